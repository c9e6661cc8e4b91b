/*
 * Shows a paged list of like records fetched through LikePresenter, with pull-to-refresh and
 * loading on scroll. initEvent wires the swipe and scroll listeners. reloadFirstPage and
 * loadNextPage ask the presenter for a page, and the answer comes back through showUserLike or
 * showError. Those callbacks add rows to the list shared with LikeAdapter and update page, loading
 * and reachedEnd. onResume always restarts from page 1, so the rows are rebuilt each time the
 * screen comes back.
 */
package com.hb.zr_pro.ui.user;

import android.os.Bundle;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResUserLike;
import com.hb.zr_pro.ui.user.contract.LikeContract;
import com.hb.zr_pro.ui.user.history.LikeAdapter;
import com.hb.zr_pro.ui.user.presenter.LikePresenter;

import java.util.ArrayList;
import java.util.List;

public class UserLikeActivity extends BaseActivity<LikeContract.LikeContractView, LikePresenter>
        implements LikeContract.LikeContractView{

    /**
     * Assigned only in setPresenter, which rejects null; both page loaders call methods on it.
     */
    LikeContract.LikeContractPresenter presenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.ula_recycler_view)
    RecyclerView mUlaRecyclerView;
    @BindView(R.id.ula_swipe_layout)
    SwipeRefreshLayout mUlaSwipeLayout;
    private LikeAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The page most recently requested, starting at 1. showUserLike clears the old rows only when
     * this is 1.
     */
    private int page=1;
    /**
     * reachedEnd stops further next-page requests once the list is complete. loading blocks a
     * next-page request while a request is pending.
     */
    private boolean reachedEnd = false,loading=false;
    /**
     * Shared with LikeAdapter by reference: the adapter is built over this same list, so new rows
     * are added here and then notifyDataSetChanged is called instead of giving the adapter a new
     * list.
     */
    List<ResUserLike.RetObjBean.RowsBean> rows = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user_like;
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mUlaRecyclerView.setLayoutManager(layoutManager);
        // The spinner scales in and rests 24dp below the top. applyDimension converts that to
        // pixels, for example 48px on a screen with density 2.0.
        mUlaSwipeLayout.setProgressViewOffset(true, 0,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mUlaSwipeLayout.setOnRefreshListener(() -> {
            reloadFirstPage();
        });
        mUlaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll event so the idle check can tell how near the end of the
            // list the view is.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // With no adapter yet nothing has been shown, so a scroll stop only resets the
                // loading state and the spinner.
                if (adapter == null) {
                    loading = false;
                    mUlaSwipeLayout.setRefreshing(false);
                    return;
                }
                //界面停止滑动并且到达底部
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= adapter.getItemCount()) {
                    loadNextPage();
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void loadNextPage() {
        // Returns early once the full total is held or a request is flagged as pending.
        if (reachedEnd || loading) {
            return;
        }
        mUlaSwipeLayout.setRefreshing(true);
        page++;
        presenter.loadLikes(page);
    }
    @Override
    protected void reloadFirstPage() {
        // Resets the paging state so that showUserLike sees page 1 and clears the old rows before
        // adding new ones.
        page=1;
        loading = true;
        reachedEnd = false;
        mUlaSwipeLayout.setRefreshing(true);
        presenter.loadLikes(page);
    }



    @Override
    protected void initData() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (null != actionBar) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(view -> finish());
            mTvTitle.setOnClickListener(view -> finish());
            mTvTitle.setText(getResources().getString(R.string.user_like_title));
        }
        super.applyNightMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads from page 1 each time the activity resumes, so likes changed elsewhere show.
        reloadFirstPage();
    }

    @Override
    protected LikePresenter createPresenter() {
        return new LikePresenter(this);
    }

    @Override
    public void showUserLike(ResUserLike resUserLike) {
        // Clearing happens on every page-1 response, even one with an error code, so a failed
        // first page leaves the list empty.
        if(null!=rows&&page==1){
            rows.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        loading = false;
        mUlaSwipeLayout.setRefreshing(loading);
        // A retCode of 0 is treated as success; any other value only shows retMsg as a toast.
        if (resUserLike.getRetCode() == 0) {
            if(resUserLike.getRetObj().getRows() != null && resUserLike.getRetObj().getRows().size()>0) {
                rows.addAll(resUserLike.getRetObj().getRows());
                // The adapter is created on the first non-empty response, and later responses
                // reuse it over the same rows list.
                if(adapter==null) {
                    adapter = new LikeAdapter(this, rows);
                    mUlaRecyclerView.setAdapter(adapter);
                }else{
                    adapter.notifyDataSetChanged();
                }
            }
            // Marks the end when the accumulated count equals the server's total, for example 25
            // rows held with a total of 25. An empty first page with total 0 also ends paging,
            // since 0 equals 0.
            if(rows.size() ==resUserLike.getRetObj().getTotal()){
                reachedEnd = true;
            }
        }else{
            ToastUtils.showToast(resUserLike.getRetMsg());
        }
    }

    @Override
    public void setPresenter(LikeContract.LikeContractPresenter presenter) {
        // Guava throws NullPointerException on null, so a missing presenter fails here rather than
        // on the first page load.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable throwable) {
        // A failed next page is asked for again on the next scroll.
        if (loading && page > 1) page--;
        loading = false;
        mUlaSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }
}
