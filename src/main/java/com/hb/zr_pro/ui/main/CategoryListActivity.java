/*
 * Shows the feeds of one category in a list and lets the user subscribe to one feed, or to all
 * unchecked feeds at once. The category key, title and label come from the launching intent's
 * extras, and the category is sent to the presenter, whose rows arrive through showFindMore.
 * Subscribe and unsubscribe results always reload the category, while a subscribe-all result
 * reloads it only on success. On success each posts a RefreshEvent, plus a CategoryEvent for three
 * known categories.
 */
package com.hb.zr_pro.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.image.SpUtils;
import app.image.ToastUtils;
import com.google.common.base.Preconditions;
import com.app.common.event.CategoryEvent;
import com.app.common.event.RefreshEvent;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.main.contract.SubscribeContract;
import com.hb.zr_pro.ui.main.entity.RssAdapter;
import com.hb.zr_pro.ui.main.presenter.CategoryListPresenter;
import com.hb.zr_pro.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CategoryListActivity extends BaseActivity<SubscribeContract.SubscribeView, CategoryListPresenter> implements SubscribeContract.SubscribeView {

    /**
     * These are the extra keys read in initView, and the category value also picks which
     * CategoryEvent is posted after a change.
     */
    public final static String KEY_TITLE = "key_title";
    public final static String KEY_LABEL = "key_label";
    public final static String KEY_CATEGORY = "key_category";

    LinearLayoutManager layoutManager;
    RssAdapter adapter;
    /**
     * Set through setPresenter, and every load and subscribe call in this class goes through this
     * field.
     */
    SubscribeContract.SubscribePresenter presenter;
    @BindView(R.id.cla_rv)
    RecyclerView mClaRv;
    @BindView(R.id.cla_tv_label)
    TextView mClaTvLabel;
    @BindView(R.id.cla_iv_close)
    ImageView mClaIvClose;
    @BindView(R.id.cla_tv_title)
    TextView mClaTvTitle;
    @BindView(R.id.cla_btn_subscribe_all)
    Button mClaBtnSubscribeAll;
    /**
     * Holds the rows from the last successful non-empty load, and the subscribe-all button scans
     * it for unchecked feeds.
     */
    private List<ResFindMore.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * Cleared before each refill, so a repeated click sends no ids left over from an earlier
     * click.
     */
    List<String> selectedIds = new ArrayList<>();

    /**
     * Stays null when the intent has no extras, and is then passed to loadCategory as null.
     */
    private String category;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_category_list;
    }

    @Override
    protected CategoryListPresenter createPresenter() {
        return new CategoryListPresenter(this);
    }

    @Override
    public void setPresenter(SubscribeContract.SubscribePresenter presenter) {
        // Throws a NullPointerException at once for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    protected void initView() {
        super.initView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            category = bundle.getString(KEY_CATEGORY);
            mClaTvTitle.setText(bundle.getString(KEY_TITLE));
            mClaTvLabel.setText(bundle.getString(KEY_LABEL));
        }
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mClaRv.setLayoutManager(layoutManager);
        mClaIvClose.setOnClickListener(view -> finish());
        mClaBtnSubscribeAll.setOnClickListener(view -> {
            if (rows.size() > 0) {
                // Stays disabled until showError or onSubscribeAllResult enables it again.
                mClaBtnSubscribeAll.setEnabled(false);
                selectedIds.clear();
                // Example: rows A checked, B and C unchecked give selectedIds [B, C].
                for (ResFindMore.RetObjBean.RowsBean item : rows) {
                    if (!item.isCheck()) {
                        selectedIds.add(item.getId());
                    }
                }
                // If every row is already checked, a toast is shown, no request is sent and the
                // button is enabled again.
                if (selectedIds.size() <= 0) {
                    ToastUtils.showToast(getResources().getString(R.string.str_has_subscribe_all));
                    mClaBtnSubscribeAll.setEnabled(true);
                } else {
                    presenter.subscribeAll(selectedIds);
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.applyNightMode();
    }

    @Override
    public void showFindMore(ResFindMore findMore) {
        if (findMore.getRetCode() == 0) {
            // A null or empty row list is ignored, so the previous rows and button state stay on
            // screen.
            if (findMore.getRetObj().getRows() != null && findMore.getRetObj().getRows().size() > 0) {
                // Old rows are dropped and the adapter is notified before the new rows are added,
                // so a reload replaces the list rather than extending it.
                if (rows.size() > 0) {
                    rows.clear();
                    adapter.notifyDataSetChanged();
                }
                rows.addAll(findMore.getRetObj().getRows());
                //处理全部添加按钮
                boolean hasUnSubscribe = false;
                // The button stays visible only while at least one row is unchecked; with two rows
                // both checked it is hidden.
                for (ResFindMore.RetObjBean.RowsBean item : rows) {
                    if (!item.isCheck()) {
                        hasUnSubscribe = true;
                        break;
                    }
                }
                if (hasUnSubscribe) {
                    mClaBtnSubscribeAll.setVisibility(View.VISIBLE);
                } else {
                    mClaBtnSubscribeAll.setVisibility(View.GONE);
                }
                // The adapter and its click listener are created on the first non-empty load only,
                // and later loads just notify it.
                if (adapter == null) {
                    adapter = new RssAdapter(rows, category);
                    mClaRv.setAdapter(adapter);
                    adapter.setListener((r, v) -> {
                        // A non-empty saved token counts as logged in; without one the user is
                        // sent to the login screen and the subscription is left unchanged.
                        String token = SpUtils.getString(CategoryListActivity.this, "token", "");
                        if (!TextUtils.isEmpty(token)) {
                            // The tapped view is handed on, and the result callbacks cast their
                            // View argument to ImageView to redraw its icon.
                            presenter.updateSubscribe(v, false, r.getId(), r.getName(), r.getLink());
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                            Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                            // Starting an activity from the application context needs
                            // FLAG_ACTIVITY_NEW_TASK, and CLEAR_TOP closes anything above an
                            // existing login screen in the task.
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            ProjectApplication.context.startActivity(intent);
                        }
                    });
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.showToast(findMore.getRetMsg());
        }
    }

    @Override
    public void onSubscribeResult(ResBase response, View v) {
        // On failure the icon is set back to not subscribed, so the tapped image keeps matching
        // the server state.
        if (response.getRetCode() == 0) {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
            //刷新推荐列表和设计列表
            EventBus.getDefault().post(new RefreshEvent(0));
            // Category keys map to event codes as design 0, one 1 and today_event 2, and any other
            // category posts only the RefreshEvent.
            if ("design".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(0));//发送通知刷新设计分类
            } else if ("one".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(1));//发送通知刷新特色分类
            } else if ("today_event".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(2));//发送通知刷新今日事件分类
            }
        } else {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
            ToastUtils.showToast(response.getRetMsg());
        }
        //刷新列表
        presenter.loadCategory(category);
    }

    @Override
    public void showError(Throwable error) {
        ErrorHandler.handleError(error);
        // Re-enables the subscribe-all button so a failed request can be retried.
        mClaBtnSubscribeAll.setEnabled(true);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onUnsubscribeResult(ResBase response, View v) {
        // Mirrors onSubscribeResult: success shows the not-subscribed icon, and failure restores
        // the subscribed one.
        if (response.getRetCode() == 0) {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
            //刷新推荐列表和设计列表
            EventBus.getDefault().post(new RefreshEvent(0));
            if ("design".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(0));//发送通知刷新设计分类
            } else if ("one".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(1));//发送通知刷新特色分类
            } else if ("today_event".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(2));//发送通知刷新今日事件分类
            }
        } else {
            ((ImageView) v).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
            ToastUtils.showToast(response.getRetMsg());
        }
        //刷新列表
        presenter.loadCategory(category);
    }

    @Override
    public void onSubscribeAllResult(ResBase response) {
        // Only a successful subscribe-all reloads the category and hides the button, but the
        // button is enabled again whatever the outcome.
        if (response.getRetCode() == 0) {
            //刷新columns列表
            presenter.loadCategory(category);
            //刷新推荐列表和设计列表
            EventBus.getDefault().post(new RefreshEvent(0));
            if ("design".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(0));//发送通知刷新设计分类
            } else if ("one".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(1));//发送通知刷新特色分类
            } else if ("today_event".equals(category)) {
                EventBus.getDefault().post(new CategoryEvent(2));//发送通知刷新今日事件分类
            }
            mClaBtnSubscribeAll.setVisibility(View.GONE);
        } else {
            ToastUtils.showToast(response.getRetMsg());
        }
        mClaBtnSubscribeAll.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loads with whatever value category holds at this point, since it is assigned only in
        // initView.
        presenter.loadCategory(category);
    }

    @Override
    public int getViewType() {
        return 1;
    }
}
