/*
 * Shows the user's check-in records in a list that loads page by page and can be pulled down to
 * refresh. onCreate asks the presenter for page 1. A pull-down reloads page 1, and stopping a
 * scroll near the end calls loadNextPage to request the next page. Each result arrives in
 * showCheckIn, which clears the list for page 1 and appends rows for later pages. It sets
 * allLoaded once the row count equals the server's total. The loading flag blocks the scroll path
 * while a request is pending, and showError rolls back a failed page increment.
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
import com.hb.zr_pro.bean.ResCheckIn;
import com.hb.zr_pro.ui.user.history.CheckInAdapter;
import com.hb.zr_pro.ui.user.contract.RecordContract;
import com.hb.zr_pro.ui.user.presenter.RecordPresenter;

import java.util.ArrayList;
import java.util.List;

public class CheckInActivity extends BaseActivity<RecordContract.CheckInView, RecordPresenter>
        implements RecordContract.CheckInView {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.cia_recycler_view)
    RecyclerView mCiaRecyclerView;
    @BindView(R.id.cia_swipe_layout)
    SwipeRefreshLayout mCiaSwipeLayout;
    private LinearLayoutManager layoutManager;
    private CheckInAdapter adapter;
    RecordContract.CheckInPresenter presenter;
    /**
     * Number of the last page requested. It starts at 1, and reloadFirstPage sets it back to 1.
     */
    private int page = 1;
    /**
     * Set when the rows held match the reported total, and cleared only by reloadFirstPage. While
     * it is set, loadNextPage requests nothing.
     */
    private boolean allLoaded = false;
    /**
     * True from a request until its result or error arrives. It keeps loadNextPage from starting a
     * second request on top of one.
     */
    private boolean loading = false;
    /**
     * Rows the adapter is built over. They are cleared on a page 1 result and appended to for
     * every later page.
     */
    List<ResCheckIn.RetObjBean.RowsBean> items = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_in;
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mCiaRecyclerView.setLayoutManager(layoutManager);
        // Sets the spinner's end offset to 24dp. applyDimension turns that into pixels for this
        // screen's density.
        mCiaSwipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mCiaSwipeLayout.setOnRefreshListener(() -> reloadFirstPage());

        // Load the next page once the list is scrolled close to its end
        mCiaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Refreshed on every scroll so the idle check knows how far down the list has been
            // shown.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Before any rows have arrived there is nothing to page through, so the loading
                // state and spinner are reset and no request is made.
                if (adapter == null) {
                    loading = false;
                    mCiaSwipeLayout.setRefreshing(false);
                    return;
                }
                // Pages only when scrolling stops with the last visible item within two of the
                // end. With 20 items, position 18 passes (18 + 2 >= 20) but position 17 does not
                // (19 < 20).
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
        if (allLoaded || loading) {
            return;
        }

        mCiaSwipeLayout.setRefreshing(true);
        loading = true;
        // The page is raised before the request, so showCheckIn sees page > 1 and appends instead
        // of clearing.
        page++;
        presenter.loadRecords(page);
    }

    @Override
    protected void reloadFirstPage() {
        // With page back at 1, showCheckIn drops the old rows when the result comes in. Clearing
        // allLoaded lets paging run again.
        page = 1;
        loading = true;
        allLoaded = false;
        mCiaSwipeLayout.setRefreshing(true);
        presenter.loadRecords(page);
    }

    @Override
    protected void initData() {

        // The toolbar's own title stays empty because mTvTitle carries the title text.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            // Both the navigation icon and the title text close the screen.
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
            mTvTitle.setText(getResources().getString(R.string.check_in_title));
        }

        super.applyNightMode();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter field must already be set when super.onCreate returns, or this call throws
        // a NullPointerException.
        presenter.loadRecords(page);
    }

    @Override
    protected RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    public void showCheckIn(ResCheckIn checkIn) {
        // A page 1 result always drops the old rows, even when its retCode turns out to be an
        // error.
        if (items != null && page == 1) {
            items.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        loading = false;
        mCiaSwipeLayout.setRefreshing(false);
        if (checkIn.getRetCode() == 0) {
            if (checkIn.getRetObj().getRows() != null && checkIn.getRetObj().getRows().size() > 0) {
                items.addAll(checkIn.getRetObj().getRows());
                if (adapter == null) {
                    // The adapter is given the shared items list. Later pages add to that list and
                    // only notify the adapter.
                    adapter = new CheckInAdapter(this, items);
                    mCiaRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // Uses an exact match with the server's total. If the total is 25, allLoaded is set
            // once the appended rows reach 25.
            if (items.size() == checkIn.getRetObj().getTotal()) {
                allLoaded = true;
            }
        } else {
            // A nonzero retCode shows the returned message and appends nothing.
            ToastUtils.showToast(checkIn.getRetMsg());
        }
    }

    @Override
    public void setPresenter(RecordContract.CheckInPresenter presenter) {
        // Guava's checkNotNull throws a NullPointerException for a null presenter.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * The page is lowered only while a request is pending and only above page 1. A failed request
     * for page 3 leaves page at 2, so the next call asks for 3 again.
     */
    @Override
    public void showError(Throwable error) {
        // A failed next page is asked for again on the next scroll.
        if (loading && page > 1) page--;
        loading = false;
        mCiaSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(error);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }
}
