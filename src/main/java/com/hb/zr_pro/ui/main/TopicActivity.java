/*
 * Shows topic groups in a two-column grid and loads them through DataGroupListPresenter at
 * creation and on each swipe refresh. The presenter answers with showDataGroup or showError, and
 * both stop the refresh spinner. showDataGroup puts a summary entry first that carries the sum of
 * every group's count, then appends the groups to the topics list that the adapter displays.
 */
package com.hb.zr_pro.ui.main;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.ui.main.contract.DataGroupListContract;
import com.hb.zr_pro.ui.main.presenter.DataGroupListPresenter;
import com.hb.zr_pro.ui.main.entity.TopicAdapter;

import java.util.ArrayList;
import java.util.List;

public class TopicActivity extends BaseActivity<DataGroupListContract.DataGroupListView, DataGroupListPresenter> implements DataGroupListContract.DataGroupListView {

    GridLayoutManager layoutManager;
    private TopicAdapter adapter;
    /**
     * Shared with the adapter, which is built on this same list, so every change is followed by a
     * notify call.
     */
    List<ResDataGroup.RetObjBean.RowsBean> topics = new ArrayList<>();

    @Override
    protected void initEvent() {
        layoutManager = new GridLayoutManager(this, 2);
        mTaRv.setLayoutManager(layoutManager);
        // A refresh empties the list before loading, so that showDataGroup can append a fresh set,
        // with a new summary entry, without duplicates.
        mTaSrl.setOnRefreshListener(() -> {
            //清空列表
            if (topics.size() > 0) topics.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
            mTaSrl.setRefreshing(true);
            presenter.loadData();
        });
    }

    @Override
    protected void initData() {
        mToolbar.setTitle("");
        // 设置toolbar
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //将默认的title 隐藏
            actionBar.setDisplayShowTitleEnabled(false);
            //设置返回箭头
            actionBar.setDisplayHomeAsUpEnabled(false);
            // The title text and the back navigation are set only when an action bar is present.
            mTvTitle.setText(getResources().getString(R.string.str_all_topic));
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(view -> finish());
            mTvTitle.setOnClickListener(view -> finish());
        }
        super.applyNightMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on super.onCreate having bound the views and set the presenter, as both are used
        // straight after it.
        mTaSrl.setRefreshing(true);
        presenter.loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic;
    }

    @Override
    protected DataGroupListPresenter createPresenter() {
        return new DataGroupListPresenter(this);
    }

    @Override
    public void setPresenter(DataGroupListContract.DataGroupListPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @BindView(R.id.ta_rv)
    RecyclerView mTaRv;
    @BindView(R.id.ta_srl)
    SwipeRefreshLayout mTaSrl;
    DataGroupListContract.DataGroupListPresenter presenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public void showError(Throwable e) {
        mTaSrl.setRefreshing(false);
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showDataGroup(ResDataGroup group) {
        if (group.getRetCode() == 0) {
            if (group.getRetObj() != null) {
                //计算总数
                int total = 0;
                for (ResDataGroup.RetObjBean.RowsBean row : group.getRetObj().getRows()) {
                    total += row.getNum();
                }
                ResDataGroup.RetObjBean.RowsBean bean = new ResDataGroup.RetObjBean.RowsBean();
                bean.setName(getResources().getString(R.string.str_all_source));
                bean.setNum(total);
                bean.setVal(0);
                topics.add(bean);
                topics.addAll(group.getRetObj().getRows());
                // The adapter is made on the first response and reused after that, notified
                // because it shares the topics list.
                if (adapter == null) {
                    adapter = new TopicAdapter(this, topics);
                    mTaRv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            // A non-zero code toasts the server's message and leaves the list as it was.
            ToastUtils.showToast(group.getRetMsg());
        }
        mTaSrl.setRefreshing(false);
    }

}
