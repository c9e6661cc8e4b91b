/*
 * Lists the user's collected articles from the rows list. refresh restarts at page 1, scrolling
 * near the end asks for the next page, and showData or showError closes each request. Each load
 * and each delete reads the offline setting anew to choose the server or the local collections.
 * The fields page, loading and isLastPage are shared by these steps, and a successful delete
 * reloads from page 1.
 */
package com.hb.zr_pro.ui.user;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.hb.zr_pro.bean.ResCollection;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.user.contract.CollectionContract;
import com.hb.zr_pro.ui.user.history.CollectionAdapter;
import com.hb.zr_pro.ui.user.presenter.CollectionPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's collected articles, paged by 20: from the server, or the local collections in
 * offline mode. A tap opens the article, a long press removes it from the collection.
 */
public class CollectActivity extends BaseActivity<CollectionContract.View, CollectionPresenter>
        implements CollectionContract.View {
    TextView mTvTitle;
    Toolbar mToolbar;
    RecyclerView mCaRecyclerView;
    SwipeRefreshLayout mCaSwipeLayout;

    private CollectionContract.Presenter mPresenter;
    private CollectionAdapter adapter;
    private LinearLayoutManager layoutManager;
    private final List<ResCollection.RetObjBean.RowsBean> rows = new ArrayList<>();
    private int page = 1;
    private boolean loading = false;
    private boolean isLastPage = false;

    /**
     * Read from preferences on every call, not cached.
     */
    private boolean isOfflineMode() {
        return SpUtils.getBoolean(this, "key_show_offline_mode", false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_collect;
    }

    @Override
    protected void initView() {
        // no view binding class: the views are looked up here
        mTvTitle = findViewById(R.id.tv_title);
        mToolbar = findViewById(R.id.toolbar);
        mCaRecyclerView = findViewById(R.id.ca_recycler_view);
        mCaSwipeLayout = findViewById(R.id.ca_swipe_layout);
        initToolbar(mToolbar, mTvTitle, getString(R.string.collect_title));
    }

    @Override
    protected void initData() {
        applyNightMode();
    }

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mCaRecyclerView.setLayoutManager(layoutManager);
        adapter = new CollectionAdapter(this, rows);
        // A tap opens the article in FullTextActivity with its title and link.
        adapter.setOnItemClickListener(bean -> {
            Intent intent = new Intent(this, FullTextActivity.class);
            intent.putExtra("title", bean.getTitle());
            intent.putExtra("url", bean.getLink());
            // local collections are kept under the article's id
            intent.putExtra("information_id", TextUtils.isEmpty(bean.getInformationId()) ? bean.getId() : bean.getInformationId());
            startActivity(intent);
        });
        // A long press only asks for confirmation. The delete then uses the offline mode as it
        // stands when the user confirms.
        adapter.setOnItemLongClickListener(bean -> new AlertDialog.Builder(this)
                .setMessage(R.string.str_user_delete_confirm)
                .setPositiveButton(R.string.str_sure, (dialog, which) -> mPresenter.deleteCollection(bean, isOfflineMode()))
                .setNegativeButton(R.string.str_cancel, null)
                .show());
        mCaRecyclerView.setAdapter(adapter);
        mCaSwipeLayout.setOnRefreshListener(this::refresh);
        mCaRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Asks for the next page when scrolling stops within two rows of the end. For
                // example, with 20 rows and row 18 the last visible, 18 + 2 >= 20 requests page 2,
                // unless a request is open or the last page was reached.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && layoutManager.findLastVisibleItemPosition() + 2 >= adapter.getItemCount()
                        && !isLastPage && !loading) {
                    page++;
                    load();
                }
            }
        });
        refresh();
    }

    /**
     * Keeps the old rows on screen until page 1 arrives and showData clears them.
     */
    private void refresh() {
        page = 1;
        isLastPage = false;
        load();
    }

    private void load() {
        loading = true;
        mCaSwipeLayout.setRefreshing(true);
        // The mode is checked per request, so a later page comes from the other source if the
        // setting changed in between.
        if (isOfflineMode()) {
            mPresenter.loadLocalCollections(page);
        } else {
            mPresenter.loadCollections(page);
        }
    }

    @Override
    protected CollectionPresenter createPresenter() {
        return new CollectionPresenter(this);
    }

    @Override
    public void showData(ResCollection collection) {
        loading = false;
        mCaSwipeLayout.setRefreshing(false);
        // Page 1 clears the rows before the response is checked, so a failed first page leaves an
        // empty list.
        if (page == 1) {
            rows.clear();
        }
        if (collection.getRetCode() == 0 && collection.getRetObj() != null && collection.getRetObj().getRows() != null) {
            // Offline, a page of 20 rows asks for another page and a page of 7 rows ends paging.
            // With exactly 20 local items, the following page has fewer rows and ends it. Online,
            // paging ends when the rows held reach the server's total.
            rows.addAll(collection.getRetObj().getRows());
            // offline the total is the size of the page
            isLastPage = isOfflineMode() ? collection.getRetObj().getRows().size() < 20
                    : rows.size() >= collection.getRetObj().getTotal();
        } else {
            // A failed response ends paging until the next refresh. Its message is shown only for
            // the first page.
            isLastPage = true;
            if (page == 1) {
                ToastUtils.showToast(collection.getRetMsg());
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showResult(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        // A successful delete reloads from page 1 rather than removing the row from rows.
        if (resBase.getRetCode() == 0) {
            refresh();
        }
    }

    @Override
    public void setPresenter(CollectionContract.Presenter presenter) {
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
        // Clearing loading lets the scroll listener start the retry. Page 1, set by refresh, is
        // never lowered.
        loading = false;
        mCaSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(e);
    }
}
