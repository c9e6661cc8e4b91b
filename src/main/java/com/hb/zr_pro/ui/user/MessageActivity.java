/*
 * Shows the user's messages as a paged list, with pull-to-refresh to reload page 1 and a scroll
 * listener that asks for the next page when scrolling stops near the end. Requests go through
 * presenter.loadMessageList(pageNo), and answers come back through showMessageList or showError.
 * Both clear isLoading and stop the spinner. pageNo, isLoading and isLastPage are shared among the
 * refresh handler, the scroll listener and these callbacks. messageList grows page by page, and
 * the adapter is created on the first non-empty page.
 */
package com.hb.zr_pro.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.app.common.event.MessageEvent;
import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResMessageList;
import com.hb.zr_pro.ui.user.contract.MessageContract;
import com.hb.zr_pro.ui.user.history.MessageAdapter;
import com.hb.zr_pro.ui.user.presenter.MessagePresenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageActivity extends BaseActivity<MessageContract.View, MessagePresenter> implements MessageContract.View {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.msg_recycler_view)
    RecyclerView mMsgRecyclerView;
    @BindView(R.id.msg_swipe_layout)
    SwipeRefreshLayout mMsgSwipeLayout;
    private MessageContract.Presenter presenter;
    private MessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Mutated in place and never reassigned, so the instance handed to the adapter stays the one
     * being cleared and appended to before notifyDataSetChanged.
     */
    private List<ResMessageList.RetObjBean.RowsBean> messageList = new ArrayList<>();
    /**
     * The 1-based number of the page last requested; it is raised before a next-page request and
     * lowered again if that request fails.
     */
    private int pageNo = 1;
    /**
     * Set once the list holds as many rows as the reported total, after which loadNextPage does
     * nothing until a reload.
     */
    private boolean isLastPage = false;
    /**
     * Blocks overlapping next-page requests between the request and its answer.
     */
    private boolean isLoading = false;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected void initEvent() {
        layoutManager = new LinearLayoutManager(this);
        mMsgRecyclerView.setLayoutManager(layoutManager);
        // The spinner's end offset of 24dp is converted to pixels for the screen density, for
        // example 72 px at density 3, truncated by the int cast.
        mMsgSwipeLayout.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        mMsgSwipeLayout.setOnRefreshListener(() -> reloadFirstPage());
        mMsgRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every scroll step and read when scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Before the first non-empty page arrives there is no adapter, so stopping a
                // scroll only resets the loading state and spinner.
                if (adapter == null) {
                    isLoading = false;
                    mMsgSwipeLayout.setRefreshing(false);
                    return;
                }
                // Load the next page once scrolling stops near the end of the list
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 2 >= adapter.getItemCount()) {
                    // Example: with 20 items and item 18 last visible, 18 + 2 >= 20 requests the
                    // next page; with item 17 last visible, 19 < 20 does not.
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
        // Skipped while a request is running or after the last page, so repeated scroll stops at
        // the bottom send one request.
        if (!isLastPage && !isLoading) {
            mMsgSwipeLayout.setRefreshing(true);
            this.isLoading = true;
            this.pageNo++;
            presenter.loadMessageList(pageNo);
        }
    }

    @Override
    protected void reloadFirstPage() {
        // The state is reset and the list emptied before the request, so the screen clears at once
        // and isLoading blocks scroll loads until page 1 answers.
        this.pageNo = 1;
        this.isLoading = true;
        this.isLastPage = false;
        if (messageList != null)
            messageList.clear();
        if (adapter != null)
            adapter.notifyDataSetChanged();
        mMsgSwipeLayout.setRefreshing(true);
        presenter.loadMessageList(pageNo);
    }

    @Override
    protected void initData() {
        // The toolbar's own title is blanked; the title is shown in mTvTitle, and both it and the
        // navigation icon close the screen.
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(false);
            bar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(view -> finish());
            mTvTitle.setOnClickListener(view -> finish());
            mTvTitle.setText(getResources().getString(R.string.message_title));
        }
        super.applyNightMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Page 1 is requested here, after the base setup, which needs the presenter to be assigned
        // already.
        presenter.loadMessageList(pageNo);
    }

    @Override
    protected MessagePresenter createPresenter() {
        return new MessagePresenter(this);
    }


    @Override
    public void setPresenter(MessageContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        // A failed next page is asked for again on the next scroll.
        if (isLoading && pageNo > 1) pageNo--;
        // Example: a request for page 3 fails, pageNo goes back to 2, and with isLoading cleared
        // the next scroll stop asks for page 3 again.
        isLoading = false;
        mMsgSwipeLayout.setRefreshing(false);
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showMessageList(ResMessageList message) {
        // Cleared for any answer, including a non-zero retCode.
        isLoading = false;
        mMsgSwipeLayout.setRefreshing(false);
        if (message.getRetCode() == 0) {
            // A null or empty rows list adds nothing and leaves the adapter as it is, but the
            // total is still stored below.
            if (message.getRetObj().getRows() != null && message.getRetObj().getRows().size() > 0) {
                messageList.addAll(message.getRetObj().getRows());
                if (adapter == null) {
                    adapter = new MessageAdapter(this, messageList);
                    mMsgRecyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
            // The reported total is saved, and the Handler created here posts MessageEvent(1) to
            // EventBus on this thread's looper after 1000 ms.
            SpUtils.putLong(this, "message_total_count", message.getRetObj().getTotal());
            new Handler().postDelayed(() -> {
                EventBus.getDefault().post(new MessageEvent(1));
            }, 1000);
            // Example: with a total of 25 and pages of 10, 10 and 5 rows, the list reaches 25
            // after the third page and loading stops.
            if (messageList.size() == message.getRetObj().getTotal()) {
                isLastPage = true;
                return;
            }
        } else {
            // On a non-zero retCode the server's message is shown, and the list and paging flags
            // stay as they were.
            ToastUtils.showToast(message.getRetMsg());
        }
    }
}
