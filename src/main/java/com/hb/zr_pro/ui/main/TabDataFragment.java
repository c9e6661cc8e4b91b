/*
 * Shows one tab of news rows in a paged, pull-to-refresh list, and the page type from the
 * arguments picks the source: type 0 asks the presenter for general information, and type 1 asks
 * for subscribed items (or local ones in offline mode) once a token is stored. Loading starts in
 * onActivityCreated through loadLazyData, goes on through loadNextPage when scrolling nears the
 * end, and restarts through reloadFirstPage on swipe, the retry button or EventBus events. The
 * presenter reads pageNum through getPage and answers with showInformation or showError, which
 * clear the loading flag and fill the shared rows list the adapter displays. The loading and
 * noMoreData flags stop loadNextPage while a request is outstanding or after the last page.
 * Opening an item can record it as read, then starts a Custom Tab or FullTextActivity.
 */
package com.hb.zr_pro.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import com.app.common.event.EventMessage;
import com.app.common.event.RefreshEvent;

import app.image.ReadRecords;
import app.image.SpUtils;
import app.image.StringUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.content.FullTextActivity;
import com.hb.zr_pro.ui.main.contract.InformationContract;
import com.hb.zr_pro.ui.main.presenter.InformationPresenter;
import com.hb.zr_pro.ui.main.entity.NewsListAdapter;
import com.hb.zr_pro.ui.user.LoginActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The hosting activity must implement OnFragmentInteractionListener, checked in onAttach, and
 * BottomNavHost, cast in onCreate.
 */
public class TabDataFragment extends MvpFragment<InformationContract.InformationView, InformationPresenter> implements InformationContract.InformationView {

    /**
     * Bundle key for the page type, written by newInstance and read in onCreate; the loading code
     * acts only on the values 0 and 1.
     */
    public static final String ARG_PAGE = "args_page";

    //请求的数据
    private ResInformation.RetObjBean retObject;

    //外部监听
    private OnFragmentInteractionListener listener;

    //控制是否加载
    private boolean needLoad;
    //页码
    private int pageNum = 1;
    //当前页面对应类型
    private int pageType;

    private NewsListAdapter adapter;

    //没有更多数据
    private boolean noMoreData;

    /**
     * Set when a request is issued and cleared by showInformation or showError; loadNextPage does
     * nothing while it is true.
     */
    private boolean loading;

    boolean scrollMarkRead;//滚动已读

    private int titleColor;
    private int contentColor;

    private boolean loadImage;
    private boolean markReadOnOpen;
    private LinearLayoutManager layoutManager;
    /**
     * Rows of every loaded page in display order; the adapter is given this same list, so each
     * change here is followed by a notify call.
     */
    private List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
    /**
     * Filled by loadPreferences from the stored line font size setting.
     */
    private float listFontSize = 0;
    private InformationContract.InformationPresenter presenter;
    private Context context;
    /**
     * Puts the page type in the arguments Bundle so that it survives recreation of the fragment;
     * onCreate reads it back into pageType.
     */
    public static TabDataFragment newInstance(int page) {
        TabDataFragment fragment = new TabDataFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void loadLazyData() {
        // needLoad is set in onActivityCreated and cleared at the end of this block, so the first
        // request runs at most once per onActivityCreated, and only if userVisible is true at that
        // moment.
        if (userVisible && needLoad) {
            if (pageType == 1) {
                // Without a stored token no request is made: the spinner and the status views are
                // reset, and a login screen opens only when key_show_subscribe is set.
                if (!TextUtils.isEmpty(SpUtils.get(context, "token", ""))) {
                    if (SpUtils.get(context, "key_show_offline_mode", false)) {
                        presenter.loadLocalInformation();
                    } else {
                        presenter.loadSubscribedInformation();
                    }
                } else {
                    mHfLl.setVisibility(View.GONE);
                    loading = false;
                    mFtdSwipeLayout.setRefreshing(false);
                    mIncludeLoadFail.setVisibility(View.GONE);
                    mIncludeNoData.setVisibility(View.GONE);
                    mFtdRecyclerView.setVisibility(View.VISIBLE);
                    if (SpUtils.get(context, "key_show_subscribe", false)) {
                        // The application context is not an Activity, so starting an activity from
                        // it needs FLAG_ACTIVITY_NEW_TASK.
                        Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        ProjectApplication.context.startActivity(intent);
                    }
                }
            } else if (pageType == 0) {
                //初始化即获取一次数据
                presenter.loadInformation();
            }
            // Cleared even when no request was made (no token, or a page type other than 0 and 1),
            // so the lazy load is not tried again.
            needLoad = false;
        }
    }

    @Override
    protected void loadNextPage() {
        // The null check skips paging while the views are not bound.
        if (!noMoreData && !loading && mFtdSwipeLayout != null) {
            mFtdSwipeLayout.setRefreshing(true);
            loading = true;
            // Incremented before the request because the presenter reads the page number back
            // through getPage; after page 1 has loaded, this call asks for page 2.
            pageNum++;
            //获取页面对应的新闻数据，进行加载
            if (pageType == 0) {
                presenter.loadInformation();
            } else if (pageType == 1) {
                if (SpUtils.get(context, "key_show_offline_mode", false)) {
                    presenter.loadLocalInformation();
                } else {
                    presenter.loadSubscribedInformation();
                }
            }
        }
    }

    @Override
    protected void initView(View view) {
        // Kept in a field because the scroll listener reads the visible positions from it.
        layoutManager = new LinearLayoutManager(context);
        mFtdRecyclerView.setLayoutManager(layoutManager);
        //读取文字大小和图片设置参数
        loadPreferences();
        //创建适配器
        if (adapter == null) {
            // Built only once, with the current preferences and the rows list; later changes to
            // the settings reach it through setPreferences.
            adapter = new NewsListAdapter(rows, loadImage, markReadOnOpen, scrollMarkRead, listFontSize, titleColor, contentColor);
            mFtdRecyclerView.setAdapter(adapter);
        }
        adapter.setOnItemClickListener(this::openItem);
        mFtdSwipeLayout.setOnRefreshListener(() -> reloadFirstPage());
        mLlfBtnReTry.setOnClickListener(v -> reloadFirstPage());
        // onScrolled stores the first and last visible positions, and onScrollStateChanged uses
        // them once scrolling stops.
        mFtdRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisible;
            int firstVisible;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (adapter == null) {
                    loading = false;
                    mFtdSwipeLayout.setRefreshing(false);
                    return;
                }
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // 若剩余留3个itemView时，就开始拉取下一页
                    if (lastVisible + 2 >= adapter.getItemCount()) {
                        loadNextPage();
                    }
                }
                //滚动标记已读
                if (SpUtils.get(context, "key_scroll_mark_read", false)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Every row above the first visible one counts as scrolled past and is
                        // stored as read; if no item is visible, firstVisible is -1 and the loop
                        // does not run.
                        for (int i = 0; i < firstVisible; i++) {
                            if (!ReadRecords.isRead(rows.get(i).getId())) {
                                List<LocalRecord> records = ReadRecords.query(LocalRecord.class, "id", new String[]{rows.get(i).getId()});
                                // The isRead() check is followed by a query so a record is never
                                // saved twice for one id.
                                if (records == null || records.size() <= 0) {
                                    ReadRecords.save(new LocalRecord(rows.get(i).getId(), rows.get(i).getTitle()));
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisible = layoutManager.findLastVisibleItemPosition();
                firstVisible = layoutManager.findFirstVisibleItemPosition();
                // Unless key_show_fix_navi is set, a scroll step of more than 30 pixels down hides
                // the host's bottom navigation and more than 30 up shows it; smaller steps leave
                // it as it is.
                if (!SpUtils.get(context, "key_show_fix_navi", false)) {
                    if (dy > 0 && dy > 30) {
                        host.setBottomNavVisible(false);
                    } else if (dy < -30) {
                        host.setBottomNavVisible(true);
                    }
                }
            }
        });
    }

    /**
     * 读取文字大小和图片设置参数
     */
    private void loadPreferences() {
        // Reads the settings into fields that the adapter constructor and setPreferences take.
        loadImage = SpUtils.get(context, "isLoadImage", false);
        markReadOnOpen = SpUtils.get(context, "key_is_read", true);
        scrollMarkRead = SpUtils.get(context, "key_scroll_mark_read", false);
        // The stored value maps to 10 plus a tenth of it: the default 40 gives 40 / 10.0 + 10.0 =
        // 14.0.
        listFontSize = SpUtils.get(context, "key_list_line_font_size", 40) / 10.0F + 10.0F;
        titleColor = getResources().getColor(R.color.color_data_title);
        contentColor = getResources().getColor(R.color.color_data_content);
    }

    /**
     * 打开所选新闻
     */
    private void openItem(final int position) {
        // An empty list means nothing has loaded yet, so a wait message is shown instead of
        // opening the item.
        if (rows.size() > 0) {
            ResInformation.RetObjBean.RowsBean item = rows.get(position);
            // An item with neither a link nor abstract content has nothing to open, so only an
            // error toast is shown.
            if (TextUtils.isEmpty(item.getLink()) && TextUtils.isEmpty(item.getAbstractContent())) {
                ToastUtils.showToast(getResources().getString(R.string.str_turn_link_error));
            } else {
                // A read record is stored only when key_is_read is on (default true), and the
                // query first makes sure each id is stored once.
                if (SpUtils.get(context, "key_is_read", true)) {
                    List<LocalRecord> records = ReadRecords.query(LocalRecord.class, "id", new String[]{item.getId()});
                    if (records == null || records.size() <= 0) {
                        ReadRecords.save(new LocalRecord(item.getId(), item.getTitle()));
                    }
                }
                // With key_chrome_custom_tab set, the link opens in a Custom Tab; otherwise
                // FullTextActivity receives the fields of the item as extras.
                if (SpUtils.get(context, "key_chrome_custom_tab", false)) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    CustomTabsIntent customTabsIntent = builder.build();
                    customTabsIntent.launchUrl(context, Uri.parse(item.getLink()));
                } else {
                    Intent intent = new Intent(context, FullTextActivity.class);
                    intent.putExtra("title", item.getTitle());
                    intent.putExtra("url", item.getLink());
                    intent.putExtra("information_id", item.getId());
                    intent.putExtra("pubDate", item.getPubTime());
                    intent.putExtra("whereFrom", item.getWhereFrom());
                    intent.putExtra("abstractContent", item.getAbstractContent());
                    intent.putExtra("clickGood", item.getClickGood());
                    intent.putExtra("clickNotGood", item.getClickNotGood());
                    intent.putExtra("id", item.getId());
                    intent.putExtra("subscribeImg", item.getSubscribeImg());
                    intent.putExtra("count", item.getCount());
                    // The offline marker is added for any page type other than 0 while offline
                    // mode is on.
                    if (pageType != 0 && SpUtils.get(context, "key_show_offline_mode", false)) {
                        intent.putExtra("from", "offline");
                    }
                    // list_ids carries the list that StringUtils.resInformationIds builds from all
                    // loaded rows.
                    intent.putStringArrayListExtra("list_ids", StringUtils.resInformationIds(rows));
                    startActivity(intent);
                }
            }
        } else {
            ToastUtils.showToast(getResources().getString(R.string.str_wait_load));
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.context = activity;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Arms the one-time first load and tries it at once.
        needLoad = true;
        loadLazyData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Does nothing after onDetach, which clears the listener.
     */
    public void dispatchUri(Uri uri) {
        if (listener != null)
            listener.onFragmentInteraction(uri);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments Bundle set by newInstance.
        pageType = getArguments().getInt(ARG_PAGE);
        // The host is also cast to BottomNavHost, and a host that does not implement it throws
        // ClassCastException here.
        host = (BottomNavHost) context;
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        //响应列表页的更新点击事件
        if (event.getType() == 0) {
            reloadFirstPage();
        }
    }

    @Subscribe
    public void onEventMainThread(EventMessage event) {
        //设置页修改了列表设置：重新读取并交给适配器，再重新加载
        if (event.getType() == 0 && adapter != null) {
            loadPreferences();
            adapter.setPreferences(loadImage, markReadOnOpen, listFontSize);
            reloadFirstPage();
        }
    }

    /**
     * 释放资源
     */
    @Override
    protected void reloadFirstPage() {
        //清除对应数据缓存,清空对应数据进行重新加载
        if (rows.size() > 0) {
            // Clearing and notifying before the request leaves the list empty while page 1 loads.
            rows.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
        if (retObject != null) retObject = null;
        // Reset so that the presenter reads page 1 through getPage, loadNextPage waits for the
        // answer, and paging can go past a previously reached end.
        pageNum = 1;
        loading = true;
        noMoreData = false;
        // The request is made only when the views are bound.
        if (mFtdSwipeLayout != null) {
            mFtdSwipeLayout.setRefreshing(true);
            //获取页面对应的新闻数据，进行加载
            if (pageType == 0) {
                presenter.loadInformation();
            } else if (pageType == 1) {
                if (SpUtils.get(context, "key_show_offline_mode", false)) {
                    presenter.loadLocalInformation();
                } else {
                    presenter.loadSubscribedInformation();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean isHideRecord() {
        // Returns the stored hide-record setting.
        return SpUtils.get(context, "key_hide_record", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A positive key_next_num triggers one full redraw of the list and is then reset to 0, so
        // later resumes skip the redraw.
        if (SpUtils.get(context, "key_next_num", 0) > 0) {
            if (adapter != null) adapter.notifyDataSetChanged();
            SpUtils.put(context, "key_next_num", 0);
        }
    }

    /**
     * The view fields below are filled and cleared by TabDataFragment_ViewBinding.
     */
    @BindView(R.id.ftd_recycler_view)
    RecyclerView mFtdRecyclerView;
    @BindView(R.id.ftd_swipe_layout)
    SwipeRefreshLayout mFtdSwipeLayout;
    @BindView(R.id.llf_btn_re_try)
    Button mLlfBtnReTry;
    @BindView(R.id.include_load_fail)
    View mIncludeLoadFail;
    @BindView(R.id.include_no_data)
    View mIncludeNoData;
    @BindView(R.id.hf_ll)
    LinearLayout mHfLl;

    /**
     * Set in onCreate from the attached context; the scroll listener uses it to show or hide the
     * bottom navigation.
     */
    BottomNavHost host;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_data;
    }

    @Override
    protected InformationPresenter createPresenter() {
        return new InformationPresenter(this);
    }

    @Override
    public void setPresenter(InformationContract.InformationPresenter presenter) {
        // Rejects null with NullPointerException; every load request goes through the presenter
        // stored here.
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public int getPage() {
        return pageNum;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        // Clears loading and the spinner so that paging and refresh can start again; the list
        // stays visible and the error goes to ErrorHandler.
        mHfLl.setVisibility(View.GONE);
        loading = false;
        mFtdSwipeLayout.setRefreshing(false);
        mIncludeLoadFail.setVisibility(View.GONE);
        mIncludeNoData.setVisibility(View.GONE);
        mFtdRecyclerView.setVisibility(View.VISIBLE);
        ErrorHandler.handleError(e);
    }

    @Override
    public void showInformation(ResInformation information) {
        mHfLl.setVisibility(View.GONE);
        loading = false;
        mFtdSwipeLayout.setRefreshing(false);
        // Code 0 is success: the rows are taken in and the paging end is checked.
        if (information.getRetCode() == 0) {
            retObject = information.getRetObj();
            mIncludeLoadFail.setVisibility(View.GONE);
            mIncludeNoData.setVisibility(View.GONE);
            mFtdRecyclerView.setVisibility(View.VISIBLE);
            if (retObject.getRows() != null && retObject.getRows().size() > 0) {
                // Page 1 replaces the rows, so a page 1 already loaded by a refresh is not shown twice.
                if (pageNum == 1) rows.clear();
                rows.addAll(retObject.getRows());
                loadPreferences();
                // For page 1 the list is redrawn whole; for a later page only the appended range
                // is announced, e.g. 20 rows plus a page of 20 gives notifyItemRangeInserted(20,
                // 20).
                if (pageNum == 1 && rows != null && rows.size() > 0) {
                    adapter.notifyDataSetChanged();
                } else {
                    //这里不再刷新整个列表，item插入(局部刷新)的动画就能刷新了
                    adapter.notifyItemRangeInserted(rows.size() - retObject.getRows().size(), retObject.getRows().size());
                }
            }
            // In offline mode a response whose total is under 20 ends paging; online, paging ends
            // once the loaded rows reach the total, e.g. two pages of 20 against a total of 40.
            if (SpUtils.get(context, "key_show_offline_mode", false)) {
                if (retObject.getTotal() < 20) {
                    noMoreData = true;
                }
            } else {
                if (rows.size() >= retObject.getTotal()) {
                    noMoreData = true;
                }
            }
        } else if (information.getRetCode() == 10013) {
            // For code 10013 the no-data view replaces the list only while nothing is loaded; rows
            // already shown stay.
            if (rows.size() <= 0) {
                mIncludeNoData.setVisibility(View.VISIBLE);
                mIncludeLoadFail.setVisibility(View.GONE);
                mFtdRecyclerView.setVisibility(View.GONE);
            }
        } else {
            // Any other code shows the load-fail view, whose retry button reloads page 1, and
            // toasts the server's message.
            mIncludeNoData.setVisibility(View.GONE);
            mIncludeLoadFail.setVisibility(View.VISIBLE);
            mFtdRecyclerView.setVisibility(View.GONE);
            ToastUtils.showToast(information.getRetMsg());
        }
    }

    /**
     * Fragment向宿主发送信息
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by dispatchUri with the Uri to pass to the host.
         */
        void onFragmentInteraction(Uri uri);
    }

}
