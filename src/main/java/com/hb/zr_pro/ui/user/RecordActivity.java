/*
 * Shows the reading history as a paged list. page, loading and isLastPage are shared by the scroll
 * listener, load, showHistory and showError, and together they keep one request in flight at a
 * time. The offline flag is read from preferences on every load, delete and clear, so it picks
 * either the server or the local records at the moment of each call. refresh resets paging to page
 * 1, and a page-1 result replaces the list while later pages append to it. A successful delete or
 * clear always reloads from page 1 rather than editing the list in place.
 */
package com.hb.zr_pro.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.common.base.Preconditions;

import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUserInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.user.contract.HistoryContract;
import com.hb.zr_pro.ui.user.history.InfoRecordAdapter;
import com.hb.zr_pro.ui.user.presenter.BrowseHistoryPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The reading history, paged by 20: the server's history, or the local read records in offline
 * mode. A tap opens the article, a long press deletes one record, the toolbar's "clear" all.
 */
public class RecordActivity extends BaseActivity<HistoryContract.HistoryContractView, BrowseHistoryPresenter>
        implements HistoryContract.HistoryContractView {
    /**
     * Id of the toolbar's clear item, added in onCreateOptionsMenu and matched in
     * onOptionsItemSelected.
     */
    private static final int MENU_CLEAR = 1;

    TextView mTvTitle;
    Toolbar mToolbar;
    RecyclerView mRecordRecyclerView;
    SwipeRefreshLayout mRecordSwipeLayout;

    private HistoryContract.HistoryContractPresenter mPresenter;
    private InfoRecordAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * The adapter holds this same list, so rows are changed here in place and then shown with
     * notifyDataSetChanged.
     */
    private final List<ResUserInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * The page number is 1-based. It is raised before a next-page load and lowered again by
     * showError when that load fails.
     */
    private int page = 1;
    /**
     * Set true while a request is in flight, so the scroll listener cannot start a second one.
     */
    private boolean loading = false;
    private boolean isLastPage = false;

    /**
     * Read on each call rather than cached, so a change to the mode setting applies from the next
     * request.
     */
    private boolean isOfflineMode() {
        return SpUtils.getBoolean(this, "key_show_offline_mode", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record;
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, mTvTitle, getString(R.string.record_title));
    }

    @Override
    protected void initData() {
        applyNightMode();
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mRecordRecyclerView.setLayoutManager(layoutManager);
        adapter = new InfoRecordAdapter(this, rows);
        adapter.setOnItemClickListener(bean -> {
            Intent intent = new Intent(this, FullTextActivity.class);
            intent.putExtra("title", bean.getInformationTitle());
            intent.putExtra("url", bean.getInformationLink());
            // local records are kept under the article's id
            intent.putExtra("information_id", TextUtils.isEmpty(bean.getInformationId()) ? bean.getId() : bean.getInformationId());
            startActivity(intent);
        });
        // Deletion goes through a confirmation dialog and uses the mode current at the moment of
        // confirming.
        adapter.setOnItemLongClickListener(bean -> confirm(getString(R.string.str_user_delete_confirm),
                () -> mPresenter.deleteRecord(bean, isOfflineMode())));
        mRecordRecyclerView.setAdapter(adapter);
        mRecordSwipeLayout.setOnRefreshListener(this::refresh);
        mRecordRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The next page is requested once scrolling stops near the end. With 20 items and
                // the last visible index at 18, 18 + 2 = 20 >= 20, so page 2 loads; at index 17,
                // 19 < 20, so nothing happens.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 2 >= adapter.getItemCount()
                        && !isLastPage && !loading) {
                    page++;
                    load();
                }
            }
        });
        // The first load runs after the adapter is attached, because showHistory calls
        // notifyDataSetChanged on it.
        refresh();
    }

    private void refresh() {
        page = 1;
        isLastPage = false;
        load();
    }

    private void load() {
        // Set before the request starts, and cleared by showHistory or showError.
        loading = true;
        mRecordSwipeLayout.setRefreshing(true);
        if (isOfflineMode()) {
            mPresenter.loadLocalRecords(page);
        } else {
            mPresenter.loadPage(page);
        }
    }

    private void confirm(String message, Runnable action) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setPositiveButton(R.string.str_sure, (dialog, which) -> action.run())
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, MENU_CLEAR, Menu.NONE, R.string.str_user_clear).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_CLEAR) {
            confirm(getString(R.string.str_user_clear_confirm), () -> mPresenter.clearRecords(isOfflineMode()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected BrowseHistoryPresenter createPresenter() {
        return new BrowseHistoryPresenter(this);
    }

    @Override
    public void showHistory(ResUserInformation information) {
        loading = false;
        mRecordSwipeLayout.setRefreshing(false);
        // Page 1 replaces the list; every later page appends to it.
        if (page == 1) {
            rows.clear();
        }
        if (information.getRetCode() == 0 && information.getRetObj() != null && information.getRetObj().getRows() != null) {
            rows.addAll(information.getRetObj().getRows());
            // offline the total is the size of the page
            isLastPage = isOfflineMode() ? information.getRetObj().getRows().size() < 20
                    : rows.size() >= information.getRetObj().getTotal();
        } else {
            // An error code or missing rows stops further paging. The message is shown only for
            // page 1, so a failing later page ends the list silently.
            isLastPage = true;
            if (page == 1) {
                ToastUtils.showToast(information.getRetMsg());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showClearResult(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        if (resBase.getRetCode() == 0) {
            // Reloads from page 1, because the cleared list comes back from the source.
            refresh();
        }
    }

    @Override
    public void showDeleteResult(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        if (resBase.getRetCode() == 0) {
            // Reloads from page 1 instead of removing the row locally, so the list always matches
            // the source.
            refresh();
        }
    }

    @Override
    public void setPresenter(HistoryContract.HistoryContractPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        // A failed next page is asked for again on the next scroll.
        if (loading && page > 1) page--;
        loading = false;
        mRecordSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(e);
    }
}
