/*
 * Pages come from the presenter as ResFindMore responses, and each one is appended to one shared
 * rows list. onCreate asks for the first page. Pull-to-refresh clears the list and starts again,
 * and an idle scroll near the end asks for the next page. Two flags keep requests in order:
 * loading blocks a second request while one is pending, and allLoaded stops paging. showFindMore
 * and showError both end the loading state. Tapping a row's control changes its subscription only
 * when a token is stored; otherwise it opens the login screen.
 */
package com.hb.zr_pro.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.app.common.event.RefreshEvent;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.ui.main.contract.TopicContract;
import com.hb.zr_pro.ui.main.presenter.TopicListPresenter;
import com.hb.zr_pro.ui.main.entity.CategoryAdapter;
import com.hb.zr_pro.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen listing one category of topics, paged from page 1 with pull-to-refresh and load-more on
 * scroll.
 */
public class TopicListActivity extends BaseActivity<TopicContract.TopicView, TopicListPresenter>
        implements TopicContract.TopicView {

    /**
     * Intent extra keys read in initView; the data type is sent with every page request this class
     * makes.
     */
    public static final String EXTRA_TITLE = "key_title";
    public static final String EXTRA_DATA_TYPE = "key_data_type";

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tla_rv)
    RecyclerView mTlaRv;

    @BindView(R.id.tla_srl)
    SwipeRefreshLayout mTlaSrl;

    /**
     * Number of the last page requested; loadNextPage raises it before asking, so the request
     * after the first is for page 2.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    /**
     * Set once the collected row count equals the server total; reloadFirstPage is the only place
     * that resets it.
     */
    private boolean allLoaded = false;
    /**
     * True from a request until showFindMore or showError; while set, loadNextPage does nothing,
     * so repeated idle scroll events cannot ask for the same page twice.
     */
    private boolean loading = false;
    private int dataType = 0;
    private String title = "";

    private CategoryAdapter adapter;
    /**
     * Cleared in place rather than reassigned, so it stays the same list object that was given to
     * the adapter.
     */
    private List<ResFindMore.RetObjBean.RowsBean> rows = new ArrayList<>();

    /**
     * Assigned through setPresenter, which rejects null; onCreate and the listeners call it
     * directly.
     */
    TopicContract.TopicPresenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topic_list;
    }

    @Override
    protected void initView() {
        super.initView();
        // The starting Intent must carry extras; if the data type key is missing, getInt yields 0.
        Bundle bundle = getIntent().getExtras();
        dataType = bundle.getInt(EXTRA_DATA_TYPE);
        title = bundle.getString(EXTRA_TITLE);
    }

    @Override
    protected void initEvent() {
        mTvTitle.setText(title);
        layoutManager = new LinearLayoutManager(this);
        mTlaRv.setLayoutManager(layoutManager);
        // The spinner moves from 0 to 24dp, converted to pixels; at density 2.0 that is 48 px.
        mTlaSrl.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                getResources().getDisplayMetrics()));
        // Pull-to-refresh reuses reloadFirstPage, which restarts from page 1.
        mTlaSrl.setOnRefreshListener(this::reloadFirstPage);
        // onScrolled records the last visible position, and the idle check uses it. With 20 items
        // and position 18 visible, 18 + 2 >= 20 asks for the next page.
        mTlaRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // There is no adapter until a non-empty page has arrived, so there is nothing to
                // page yet; the flag and spinner are cleared instead.
                if (adapter == null) {
                    loading = false;
                    mTlaSrl.setRefreshing(false);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 2 >= adapter.getItemCount()) {
                    loadNextPage(); //加载更多
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void loadNextPage() {
        // Skips when everything is loaded or a request is in flight.
        if (!allLoaded && !loading) { //加载更多
            mTlaSrl.setRefreshing(true);
            loading = true;
            page += 1;
            presenter.loadSubscriptions(page, dataType);
        }
    }

    @Override
    protected void reloadFirstPage() {
        // Empties the visible list at once, before page 1 is requested again.
        if (rows.size() > 0) rows.clear();
        if (adapter != null) adapter.notifyDataSetChanged();
        page = 1;
        // Marking loading here stops a scroll-triggered loadNextPage from running alongside the
        // reload.
        loading = true;
        allLoaded = false;
        mTlaSrl.setRefreshing(true);
        presenter.loadSubscriptions(page, dataType);
    }

    @Override
    protected void initData() {
        // The toolbar's own title stays empty and mTvTitle shows it instead; both the navigation
        // icon and the title finish the activity, but only when an action bar exists.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
        }
        super.applyNightMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mTlaSrl and presenter are used straight after this call, so both must be set by then.
        super.onCreate(savedInstanceState);
        mTlaSrl.setRefreshing(true);
        // The first request uses page 1, the field's starting value.
        presenter.loadSubscriptions(page, dataType);
    }

    @Override
    protected TopicListPresenter createPresenter() {
        return new TopicListPresenter(this);
    }

    @Override
    public void showFindMore(ResFindMore resFindMore) {
        // Code 0 is treated as success; any other code only shows retMsg.
        if (resFindMore.getRetCode() == 0) {
            if (resFindMore.getRetObj().getRows() != null
                    && resFindMore.getRetObj().getRows().size() > 0) {
                rows.addAll(resFindMore.getRetObj().getRows());
                // The adapter is created once, on the first non-empty page; later pages reuse it
                // and only notify.
                if (adapter == null) {
                    adapter = new CategoryAdapter(this, rows);
                    mTlaRv.setAdapter(adapter);
                    adapter.setListener((data, view) -> {
                        // 已登录才可操作，否则跳转登录页
                        if (!TextUtils.isEmpty(SpUtils.get(this,"token",""))) {
                            // Sends isSelected false with the row's id; the presenter answers
                            // through onSubscribeResult or onUnsubscribeResult along with the same
                            // view.
                            presenter.updateSubscribe(view, false, data.getId());
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                            // The application context is not an Activity, so
                            // FLAG_ACTIVITY_NEW_TASK is required to start the login screen from
                            // it.
                            Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ProjectApplication.context.startActivity(intent);
                        }
                    });
                }
                adapter.notifyDataSetChanged();
            }
            // Equality test: with a total of 45 and responses of 20, 20 and 5 rows, the third
            // response sets allLoaded.
            if (rows.size() == resFindMore.getRetObj().getTotal()) allLoaded = true;
        } else {
            ToastUtils.showToast(resFindMore.getRetMsg());
        }
        // Runs for both success and error codes, ending the loading state either way.
        loading = false;
        mTlaSrl.setRefreshing(false);
    }

    @Override
    public void onSubscribeResult(ResBase baseResult, View view) {
        ToastUtils.showToast(baseResult.getRetMsg());
        if (baseResult.getRetCode() == 0) {
            // 刷新广播
            EventBus.getDefault().post(new RefreshEvent(0));
            ((ImageView) view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
        } else {
            ((ImageView) view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
        }
    }

    @Override
    public void onUnsubscribeResult(ResBase baseResult, View view) {
        // Same cast rule as onSubscribeResult; here the toast comes after the icon update.
        if (baseResult.getRetCode() == 0) {
            // 刷新广播
            EventBus.getDefault().post(new RefreshEvent(0));
            ((ImageView) view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_subscribed));
        } else {
            ((ImageView) view).setImageDrawable(getResources().getDrawable(R.mipmap.ic_no_subscribed));
        }
        ToastUtils.showToast(baseResult.getRetMsg());
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(Throwable throwable) {
        // A failed request also ends loading, so a later scroll or pull can ask again.
        loading = false;
        mTlaSrl.setRefreshing(false);
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void setPresenter(TopicContract.TopicPresenter presenter) {
        // checkNotNull throws NullPointerException on null and otherwise returns its argument.
        this.presenter = Preconditions.checkNotNull(presenter);
    }
}
