/*
 * Shows the user's subscription groups as a paged grid and, below it, a scrolling list of the
 * subscriptions in the selected group. Loading starts when a RefreshEvent of type 0 reaches
 * onEventMainThread. That handler clears the group state and calls reloadFirstPage, which asks the
 * presenter for groups. showGroups then builds the grid pages and requests the first page of
 * subscriptions, and showSubscriptions fills the list. The shared flags loading, noMoreData and
 * pageIndex control scroll paging and pull-to-refresh, and the "key_show_offline_mode" preference
 * decides at each step whether the presenter's local or remote calls are used. Popup menus and two
 * dialogs act on the long-pressed group or the tapped subscription.
 */
package com.hb.zr_pro.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.app.common.event.RefreshEvent;
import app.image.DensityUtils;
import app.image.QrCodeUtils;
import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.EncodeUtils;
import app.image.ThemeUtils;
import app.image.ToastUtils;

import com.google.zxing.WriterException;
import com.hb.rssai.R;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResUserGroupMul;
import com.hb.zr_pro.ui.main.contract.GroupSubscriptionContract;
import com.hb.zr_pro.ui.main.entity.GroupGridAdapter;
import com.hb.zr_pro.ui.main.entity.SubscribeAdapter;
import com.hb.zr_pro.ui.main.entity.ViewListPagerAdapter;
import com.hb.zr_pro.ui.main.presenter.SubscriptionPresenter;
import com.hb.zr_pro.ui.main.view.AddGroupDialog;
import com.hb.zr_pro.ui.main.view.AddRssDialog;
import com.hb.zr_pro.ui.main.view.CompatPopupWindow;
import com.hb.zr_pro.ui.main.view.CustomSwipeToRefresh;
import com.hb.zr_pro.ui.subscribe.AddGroupActivity;
import com.hb.zr_pro.ui.subscribe.UpdateSubscribeActivity;
import com.hb.zr_pro.widget.ParsingService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

/**
 * Acts as the view side of GroupSubscriptionContract. Every data request goes through
 * groupPresenter, and results come back through the show* callbacks below.
 */
public class SubscribeFragment extends MvpFragment<GroupSubscriptionContract.GroupSubscriptionView, SubscriptionPresenter> implements GroupSubscriptionContract.GroupSubscriptionView, Refreshable {

    /**
     * Added at the front of the QR payload in showQrCodeDialog, before the "@,@"-joined fields are
     * encoded.
     */
    public static final String PRESS_RSS_SOURCE_PREFIX = "press_rss_source|";
    @BindView(R.id.sf_rv)
    RecyclerView recyclerView;
    @BindView(R.id.sf_srl)
    CustomSwipeToRefresh refreshLayout;
    @BindView(R.id.sf_ll_no_group_subscribe)
    LinearLayout mSfLlNoGroupSubscribe;
    @BindView(R.id.sf_ll_page)
    LinearLayout mSfLlPage;
    @BindView(R.id.ist_iv_add)
    ImageView mIstIvAdd;
    @BindView(R.id.sf_ll_root)
    LinearLayout mSfLlRoot;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.points)
    LinearLayout group;
    @BindView(R.id.ist_tv_notice)
    TextView tvNotice;
    /**
     * Backs the SubscribeAdapter created in initView. It is cleared and appended in place, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<ResFindMore.RetObjBean.RowsBean> rows = new ArrayList<>();
    private BottomNavHost navCallback;
    private SubscribeAdapter adapter;
    private LinearLayoutManager layoutManager;
    private GroupSubscriptionContract.GroupSubscriptionPresenter groupPresenter;
    private AddRssDialog addRssDialog;
    private AddGroupDialog addGroupDialog;
    /**
     * The page number for group requests and for the first subscription request after a group tap.
     * Both reset paths set it to 1.
     */
    private int currentPage = 1;
    /**
     * The subscription page last requested. loadNextPage increments it, and showGroups passes it
     * when it loads the current group.
     */
    private int pageIndex = 1;
    /**
     * Set in showSubscriptions once the end is reached. It blocks loadNextPage until a reload or a
     * group change clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while a group or subscription request is in flight. loadNextPage, refresh and
     * refreshIfTokenChanged do nothing while it is set.
     */
    private boolean loading = false;
    private FragmentManager fragmentManager, groupFragmentManager;
    private Context mContext;
    private OnFragmentInteractionListener fragmentListener;
    /**
     * The grid items in order: the synthetic "all" entry, the server groups, then the "new folder"
     * entry. showGroups appends to it, and only onEventMainThread clears it.
     */
    private List<ResGroup.RetObjBean.RowsBean> groups = new ArrayList<>();
    /**
     * Holds one GridView per grid page. The same list is handed to ViewListPagerAdapter, so it is
     * refilled in place.
     */
    private List<View> gridViews = new ArrayList<>();
    /**
     * "001" is also the id given to the synthetic "all" item in showGroups, so the first load
     * selects all subscriptions.
     */
    private String currentGroupId = "001";
    /**
     * Set in onActivityCreated and consumed by the first visible call to loadLazyData, so the
     * one-time setup runs once.
     */
    private boolean pendingInit;
    /**
     * The subscription last tapped. The subscription menu, the QR dialog and the delete dialog all
     * read it.
     */
    private ResFindMore.RetObjBean.RowsBean selectedRow;
    /**
     * When true, the next non-empty subscription result plays the list layout animation, then the
     * flag is cleared. Pull-to-refresh and group taps set it again.
     */
    private boolean animateNext = true;
    /**
     * The id and name of the long-pressed group, read later by the group menu actions and by
     * showDeleteDialog(true).
     */
    private String selectedId;
    private String selectedName;
    private ViewListPagerAdapter pagerAdapter;
    private CompatPopupWindow menuPopup;
    private TextView updateTextView;
    private boolean nightMode;
    private PopupWindow groupMenuPopup;
    private Dialog qrCodeDialog;
    Dialog delDialog;
    private ImageView qrCodeImage;
    private TextView qrCodeTitle;
    private View qrCodeView;
    private List<GroupGridAdapter> gridAdapters;
    /**
     * The number of grid items per page. showGroups divides the group count by it, rounding up,
     * and passes it to each GroupGridAdapter.
     */
    private int columns = 4;
    /**
     * The token seen at the last load. refreshIfTokenChanged compares the stored token against it.
     */
    private String token = "";
    private View rootView;
    private List<View> fabViews = new ArrayList<>();
    View delDialogView, delSureButton;

    /**
     * Builds the delete confirmation dialog once. Its content view is attached in showDeleteDialog
     * after show(), and dismissing it from any path restores the activity window alpha.
     */
    private void initDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        delDialogView = LayoutInflater.from(mContext).inflate(R.layout.pop_del_subscription, null);
        delDialog = builder.create();
        delDialog.setOnDismissListener((dialog) -> {
            setWindowAlpha(1.0f);
        });
        delSureButton = delDialogView.findViewById(R.id.pds_btn_sure);
        delDialogView.findViewById(R.id.pds_btn_cancel).setOnClickListener((view) -> {
            delDialog.dismiss();
        });
    }

    /**
     * 启动离线刷新服务
     */
    private void startParsingService() {
        // Background parsing starts only when offline mode is on.
        boolean offlineMode = SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
        if (offlineMode) {
            mContext.startService(new Intent(mContext, ParsingService.class));
        }
    }

    /**
     * 删除订阅
     */
    private void showDeleteDialog(boolean isGroup) {
        // The listener is set again on every call so the click uses this call's isGroup.
        // selectedId and selectedRow are read when the button is pressed, not when the dialog
        // opens.
        delSureButton.setOnClickListener((view) -> {
            delDialog.dismiss();
            // Offline mode deletes from local storage; otherwise the presenter's remote delete or
            // unsubscribe call is used.
            if (SpUtils.getBoolean(mContext, "key_show_offline_mode", false)) {
                if (isGroup) {
                    groupPresenter.deleteLocalGroup(selectedId);
                } else {
                    groupPresenter.deleteLocalSubscription(selectedRow);
                }
            } else {
                if (isGroup) {
                    groupPresenter.deleteGroup(selectedId);
                } else {
                    groupPresenter.unsubscribe(selectedRow);
                }
            }
        });
        // Calling this while the dialog is open closes it instead of reopening it.
        if (delDialog.isShowing()) {
            delDialog.dismiss();
        } else {
            // The custom view, transparent background, animation and size are applied after
            // show(), every time the dialog opens.
            delDialog.show();
            Window window = delDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(delDialogView);
            window.setWindowAnimations(R.style.PopupAnimation);
            // The width is 80% of the screen, for example 1080 px gives 864 px. The height wraps
            // the content.
            window.setLayout(DensityUtils.getScreenWidth((Activity) mContext) * 8 / 10, WRAP_CONTENT);
            delDialog.getWindow().setGravity(Gravity.CENTER);
            // Dims the activity window while the dialog is up; the dismiss listener sets it back
            // to 1.0.
            setWindowAlpha(0.8f);
        }
    }

    @Override
    protected void loadLazyData() {
        // On the first visible call after onActivityCreated, this sets the background, starts the
        // load and records the token. Later visible calls only check whether the token has
        // changed.
        if (userVisible && pendingInit) {
            // A nonzero "key_theme" uses the theme color; 0 uses the default module background.
            if (SpUtils.getInt(mContext, "key_theme", 0) != 0) {
                mSfLlRoot.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            } else {
                mSfLlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.module_bg));
            }
            // This fragment is registered with EventBus in onCreate, so the event comes back to
            // onEventMainThread, which resets the groups and calls reloadFirstPage.
            EventBus.getDefault().post(new RefreshEvent(0));
            pendingInit = false;
            token = SpUtils.getString(mContext, "token", "");
            // Without a token, the grid and list area is hidden and the empty-state layout is
            // shown.
            if (TextUtils.isEmpty(token)) {
                mSfLlPage.setVisibility(View.GONE);
                mSfLlNoGroupSubscribe.setVisibility(View.VISIBLE);
            }
        } else {
            if (userVisible) {
                refreshIfTokenChanged();
            }
        }
    }

    /**
     * 加载更多
     */
    @Override
    protected void loadNextPage() {
        // The guards prevent a second request while one is pending and stop paging after the last
        // page. pageIndex is raised before the request, so page 1 becomes 2.
        if (!noMoreData && !loading) {
            loading = true;
            pageIndex++;
            boolean offlineMode = SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
            groupPresenter.loadSubscriptions(offlineMode, currentGroupId, pageIndex);
        }
    }

    @Override
    protected void reloadFirstPage() {
        super.reloadFirstPage();
        pageIndex = 1;
        currentPage = 1;
        noMoreData = false;
        // loading is set to true before the group request. This blocks scroll paging and refresh()
        // until showSubscriptions, showGroups or showError clears it.
        loading = true;
        // Stale rows are removed at once so the old list is not shown while the new groups load.
        if (rows.size() > 0) {
            rows.clear();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
        // This local variable shadows the token field and leaves it unchanged; it only drives the
        // empty-state check here.
        String token = SpUtils.getString(mContext, "token", "");
        if (TextUtils.isEmpty(token)) {
            mSfLlPage.setVisibility(View.GONE);
            mSfLlNoGroupSubscribe.setVisibility(View.VISIBLE);
        }
        // The null check covers calls that arrive before the views are bound.
        if (null != refreshLayout) {
            refreshLayout.setRefreshing(true);
        }
        // Offline mode reads groups from local storage; otherwise they are fetched remotely. Both
        // results arrive in showGroups.
        if (SpUtils.getBoolean(mContext, "key_show_offline_mode", false)) {
            groupPresenter.loadLocalGroups(currentPage);
        } else {
            groupPresenter.loadGroups(currentPage);
        }
    }

    /**
     * 初始化二维码弹框
     */
    void initQrCodeDialog() {
        // Builds the QR dialog and looks up its image and title views once. showQrCodeDialog
        // attaches the view and fills it each time it opens.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        qrCodeView = LayoutInflater.from(mContext).inflate(R.layout.pop_create_qrcode, null);
        qrCodeDialog = builder.create();
        qrCodeDialog.setOnDismissListener((dialog) -> {
            setWindowAlpha(1.0f);
        });
        qrCodeImage = qrCodeView.findViewById(R.id.iv_qrcode);
        qrCodeTitle = qrCodeView.findViewById(R.id.tv_title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_subscibe;
    }

    @Override
    protected void initData() {

    }

    /**
     * This triggers a full reload only when the token differs from the cached one, the new token
     * is not empty, no groups are loaded and no request is pending. In any other case the cached
     * token stays as it is, so the check runs again on the next call.
     */
    protected void refreshIfTokenChanged() {
        String newToken = SpUtils.getString(mContext, "token", "");
        if (!token.equals(newToken)) {
            if (!TextUtils.isEmpty(newToken)) {
                if (groups.size() <= 0 && !loading) {
                    token = newToken;
                    EventBus.getDefault().post(new RefreshEvent(0));
                }
            }
        }
    }

    @Override
    protected SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenter(this);
    }

    @Override
    public void setPresenter(GroupSubscriptionContract.GroupSubscriptionPresenter presenter) {
        // Guava's checkNotNull throws NullPointerException on null, so groupPresenter is never set
        // to null here.
        groupPresenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    /**
     * Both parameters are ignored; it always returns a fresh fragment with no arguments.
     */
    public static SubscribeFragment newInstance(String param1, String param2) {
        return new SubscribeFragment();
    }

    @Override
    public void showSubscriptions(ResFindMore resFindMore) {
        // Page 1 replaces the list, and later pages append to it.
        if (null != rows && pageIndex == 1) {
            rows.clear();
        }
        // Only retCode 0 adds rows and updates noMoreData. Any other code shows retMsg as a toast
        // and leaves the rows as they were.
        if (0 == resFindMore.getRetCode()) {
            if (resFindMore.getRetObj() != null && resFindMore.getRetObj().getRows().size() > 0) {
                // Null entries in the response are skipped.
                for (ResFindMore.RetObjBean.RowsBean row : resFindMore.getRetObj().getRows()) {
                    if (null != row) {
                        rows.add(row);
                    }
                }
                adapter.notifyDataSetChanged();
                if (animateNext) {
                    recyclerView.scheduleLayoutAnimation();
                }
                animateNext = false;
            }
            boolean offlineMode = SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
            if (offlineMode) {
                // In offline mode, paging ends when the reported total is below 20. For example, a
                // total of 12 ends it, while a total of 20 or more leaves it open.
                if (resFindMore.getRetObj() == null || resFindMore.getRetObj().getTotal() < 20) {
                    noMoreData = true;
                }
            } else {
                // In online mode, paging ends once the collected rows reach the total. With a
                // total of 45 and 20 rows per page, it stops after the third page (45 >= 45).
                if (resFindMore.getRetObj() == null || rows.size() >= resFindMore.getRetObj().getTotal()) {
                    noMoreData = true;
                }
            }
        } else {
            ToastUtils.showToast(resFindMore.getRetMsg());
        }
        // This runs on both the success and failure paths, so the empty-state view always matches
        // the current row count.
        if (rows.size() <= 0) {
            mSfLlNoGroupSubscribe.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            mSfLlNoGroupSubscribe.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // Clearing loading here re-enables loadNextPage and refresh. Every response and error path
        // must clear it, or paging stalls.
        loading = false;
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showActionResult(ResBase resBase) {
        // After a delete, move-to-top or similar action, the whole screen reloads through the
        // refresh event and then the server message is shown.
        EventBus.getDefault().post(new RefreshEvent(0));
        ToastUtils.showToast(resBase.getRetMsg());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // After detach, deliverUri does nothing.
        fragmentListener = null;
    }

    @Override
    protected void initView(View view) {
        rootView = view;
        layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SubscribeAdapter(rows);
        recyclerView.setAdapter(adapter);
        // The tapped row is stored before the menu opens, because every menu action reads
        // selectedRow.
        adapter.setClickListener((v, bean) -> {
            selectedRow = bean;
            showSubscribeMenu(v);
        });

        // The animation is only attached here; showSubscriptions triggers it with
        // scheduleLayoutAnimation when animateNext is set.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(mContext, R.anim.layout_animation_from_right);
        recyclerView.setLayoutAnimation(controller);

        groupFragmentManager = getFragmentManager();
        addGroupDialog = new AddGroupDialog();
        fragmentManager = getFragmentManager();
        addRssDialog = new AddRssDialog();
        mIstIvAdd.setOnClickListener((v) -> {
            addRssDialog.show(fragmentManager, "addRssDialog");
        });

        // Pull-to-refresh goes through the same event as every other reload, so it also rebuilds
        // the group grid.
        refreshLayout.setOnRefreshListener(() -> {
            animateNext = true;
            EventBus.getDefault().post(new RefreshEvent(0));
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated in onScrolled and read when scrolling stops.
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (null == adapter) {
                    loading = false;
                    return;
                }
                // When scrolling stops within two items of the end, the next page is requested.
                // For example, with 20 items and last visible position 18, 18 + 2 >= 20 triggers
                // it. loadNextPage drops the call if loading or noMoreData is set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 2) >= adapter.getItemCount()) {
                    SubscribeFragment.this.loadNextPage();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                // Unless the fixed-navigation preference is on, scrolling down (dy > 0) hides the
                // bottom navigation and any other scroll shows it.
                boolean fixedNav = SpUtils.getBoolean(mContext, "key_show_fix_navi", false);
                if (!fixedNav) {
                    navCallback.setBottomNavVisible(dy <= 0);
                }
            }
        });
        // Read once here. Both popup menus choose their background from it the first time they are
        // built.
        nightMode = SpUtils.getBoolean(mContext, "sys_night_mode", false);
        // The two dialogs are built here, so showDeleteDialog and showQrCodeDialog work only after
        // initView.
        initQrCodeDialog();
        initDeleteDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The flag is set before loadLazyData so the one-time setup can run if the fragment is
        // already visible.
        pendingInit = true;
        loadLazyData();
        // The list is cleared first so a repeated onActivityCreated does not add the button twice.
        if (fabViews.size() > 0) {
            fabViews.clear();
        }
        fabViews.add(mIstIvAdd);
        applyNightModeToViews(fabViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host context must implement BottomNavHost; the scroll listener calls it.
        navCallback = (BottomNavHost) mContext;
        // mContext is already set at this point because onAttach runs before onCreate.
        EventBus.getDefault().register(this);
    }

    @Override
    public void showUserGroups(ResUserGroupMul resUserGroupMul) {
    }

    @Override
    public void refresh() {
        // While a request is pending this does nothing, which prevents overlapping reloads.
        if (!loading) {
            EventBus.getDefault().post(new RefreshEvent(0));
            boolean offlineMode = SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
            if (offlineMode) {
                //启动解析服务
                startParsingService();
            }
        }
    }

    /**
     * Does nothing before initView has set rootView. In fullscreen the root stops fitting system
     * windows. Otherwise it fits them: above API 22 it applies night mode and, except on MIUI,
     * colors the status bar, and on API 21 and 22 it makes the window draw system bar backgrounds
     * over a "trans" background.
     */
    public void applyWindowInsets(boolean fullscreen) {
        if (null != rootView) {
            if (fullscreen) {
                mSfLlRoot.setFitsSystemWindows(false);
            } else {
                mSfLlRoot.setFitsSystemWindows(true);
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                    super.applyNightMode();
                    if (!RomUtils.isMiui()) {
                        StatusBarUtils.setStatusBarColor((Activity) mContext, R.color.module_bg);
                    }
                } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = ((Activity) mContext).getWindow();
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                    window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
                }
            }
            // Above API 19 it uses requestApplyInsets; older versions use requestFitSystemWindows.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                rootView.requestApplyInsets();
            } else {
                rootView.requestFitSystemWindows();
            }
        }
    }

    @Override
    public void showGroups(ResGroup resGroup) {
        // Codes 0 and 10013 both take the success path. Any other code shows retMsg and ends
        // loading without building the grid.
        if (resGroup.getRetCode() == 0 || resGroup.getRetCode() == 10013) {
            final boolean offlineMode = SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
            mSfLlPage.setVisibility(View.VISIBLE);
            mSfLlNoGroupSubscribe.setVisibility(View.GONE);
            if (null != resGroup.getRetObj()) {
                // This local shadows the subscription field rows only inside this block. The click
                // lambda below is outside the block, so its rows is the field.
                List<ResGroup.RetObjBean.RowsBean> rows = resGroup.getRetObj().getRows();
                if (rows.size() > 0) {
                    // The "all" item's count is the sum of the group counts, for example groups of
                    // 3 and 5 give 8.
                    int num = 0;
                    for (ResGroup.RetObjBean.RowsBean r : rows) {
                        num += r.getNum();
                    }
                    // 汇总所有分组的"全部订阅"项
                    ResGroup.RetObjBean.RowsBean all = new ResGroup.RetObjBean.RowsBean();
                    all.setName(getResources().getString(R.string.str_all_subscribe));
                    all.setNum(num);
                    // This id matches the default currentGroupId, so "all" is selected after a
                    // fresh reload.
                    all.setId("001");
                    groups.add(all);
                    groups.addAll(rows);
                }
            }
            // The "new folder" entry is added even when no groups came back. It has no id and a
            // count of -1, and tapping it opens the add-group dialog.
            ResGroup.RetObjBean.RowsBean newFolder = new ResGroup.RetObjBean.RowsBean();
            newFolder.setName(getResources().getString(R.string.str_create_new_folder));
            newFolder.setNum(-1L);
            groups.add(newFolder);
            // The page count is groups divided by columns, rounded up. For example, 5 server
            // groups plus "all" and "new folder" make 7 items, and ceil(7 / 4) = 2 pages.
            int pageCount = (int) Math.ceil(groups.size() * 1.0 / columns);
            // A new list replaces the old one, so the selection loop below updates only this
            // call's adapters.
            gridAdapters = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                GridView gridView = (GridView) View.inflate(mContext, R.layout.item_gridview, null);
                // Each page's adapter gets the whole groups list together with its page index, the
                // column count and the selected id.
                GroupGridAdapter groupGridAdapter = new GroupGridAdapter(mContext, groups, i, columns, currentGroupId);
                gridView.setAdapter(groupGridAdapter);
                gridAdapters.add(groupGridAdapter);
                gridView.setOnItemClickListener((parent, view, position, id) -> {
                    Object obj = gridView.getItemAtPosition(position);
                    if (null != obj) {
                        if (obj instanceof ResGroup.RetObjBean.RowsBean) {
                            ResGroup.RetObjBean.RowsBean r = (ResGroup.RetObjBean.RowsBean) obj;
                            final String groupId = r.getId();
                            // An empty id marks the "new folder" entry.
                            if (TextUtils.isEmpty(groupId)) {
                                addGroupDialog.show(groupFragmentManager, "addGroupDialog");
                            } else {
                                // Every adapter is cleared and redrawn, and the tapped id is
                                // marked only on the adapter for the page now shown.
                                currentGroupId = groupId;
                                for (GroupGridAdapter g : gridAdapters) {
                                    g.resetChecked();
                                    if (viewPager.getCurrentItem() == g.getPage()) {
                                        g.checkedMap.put(groupId, true);
                                    }
                                    g.notifyDataSetChanged();
                                }
                                // The list is reset and paging restarts at page 1 for the new
                                // group. loading is set so scroll paging waits until
                                // showSubscriptions clears it.
                                if (rows != null && rows.size() > 0) {
                                    rows.clear();
                                }
                                adapter.notifyDataSetChanged();
                                pageIndex = 1;
                                currentPage = 1;
                                noMoreData = false;
                                loading = true;
                                animateNext = true;
                                // This uses the offline flag captured when showGroups ran, not a
                                // fresh read of the preference.
                                groupPresenter.loadSubscriptions(offlineMode, groupId, currentPage);
                            }
                        }
                    }
                });
                gridView.setOnItemLongClickListener((parent, view, position, id) -> {
                    Object obj = gridView.getItemAtPosition(position);
                    if (null != obj) {
                        if (obj instanceof ResGroup.RetObjBean.RowsBean) {
                            ResGroup.RetObjBean.RowsBean r = (ResGroup.RetObjBean.RowsBean) obj;
                            // The long-pressed group is recorded for the group menu. Returning
                            // true consumes the long click, so the item click does not also fire.
                            selectedId = r.getId();
                            selectedName = r.getName();
                            showGroupMenu(view);
                        }
                    }
                    return true;
                });
                gridViews.add(gridView);
            }
            // The pager adapter is created once; later reloads refill the same gridViews list and
            // only notify it.
            if (viewPager.getChildCount() == 0 || null == pagerAdapter) {
                pagerAdapter = new ViewListPagerAdapter(gridViews);
                viewPager.setAdapter(pagerAdapter);
            }
            pagerAdapter.notifyDataSetChanged();
            // There is one indicator dot per page, and the first starts in the focused state.
            ImageView[] tips = new ImageView[pageCount];
            for (int i = 0; i < tips.length; i++) {
                tips[i] = new ImageView(mContext);
                if (i == 0) {
                    tips[i].setImageResource(R.mipmap.ic_page_focus);
                } else {
                    tips[i].setImageResource(R.mipmap.ic_page);
                }
                tips[i].setPadding(8, 8, 8, 8);
                group.addView(tips[i]);
            }
            final ImageView[] finalTips = tips;
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    for (int i = 0; i < pageCount; i++) {
                        if (i == position) {
                            finalTips[i].setImageResource(R.mipmap.ic_page_focus);
                        } else {
                            finalTips[i].setImageResource(R.mipmap.ic_page);
                        }
                    }
                }

            });

            // With no retObj there is nothing to list, so loading and the spinner are cleared
            // here, because showSubscriptions will not run.
            if (resGroup.getRetObj() != null) {
                groupPresenter.loadSubscriptions(offlineMode, currentGroupId, pageIndex);
            } else {
                loading = false;
                refreshLayout.setRefreshing(false);
            }
        } else {
            ToastUtils.showToast(resGroup.getRetMsg());
            refreshLayout.setRefreshing(false);
            loading = false;
        }
    }

    /**
     * The popup is built and themed on the first call only, then shown below whichever grid item
     * is passed as the anchor.
     */
    public void showGroupMenu(View anchor) {
        if (null == groupMenuPopup) {
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu_group, null);
            groupMenuPopup = new PopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true);
            groupMenuPopup.setBackgroundDrawable(new ColorDrawable());
            groupMenuPopup.setOutsideTouchable(true);
            LinearLayout llBg = popupView.findViewById(R.id.pm_ll_bg);
            TextView updateTextView = popupView.findViewById(R.id.pmg_tv_update);
            TextView delTextView = popupView.findViewById(R.id.pmg_tv_del);
            TextView topTextView = popupView.findViewById(R.id.pmg_tv_top);
            if (nightMode) {
                // The padding is saved and restored because setBackground can replace a view's
                // padding with that of the new drawable.
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_night));
                llBg.setPadding(left, top, right, bottom);
            } else {
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_day));
                llBg.setPadding(left, top, right, bottom);
            }
            // Opens AddGroupActivity in update mode for the long-pressed group's id and name.
            updateTextView.setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, AddGroupActivity.class);
                intent.putExtra("key_from", "from_update");
                intent.putExtra("key_id", selectedId);
                intent.putExtra("key_name", selectedName);
                startActivity(intent);
                groupMenuPopup.dismiss();
            });
            // The popup is dismissed first, then the shared confirmation dialog opens in group
            // mode.
            delTextView.setOnClickListener((v) -> {
                groupMenuPopup.dismiss();
                showDeleteDialog(true);
            });

            topTextView.setOnClickListener((v) -> {
                groupMenuPopup.dismiss();
                groupPresenter.moveGroupToTop(selectedId);
            });
        }
        groupMenuPopup.showAsDropDown(anchor);
    }

    /**
     * Calling this while the dialog is open closes it. Otherwise it opens the dialog, dims the
     * window to 0.4 and draws a QR code for the given subscription.
     */
    private void showQrCodeDialog(ResFindMore.RetObjBean.RowsBean bean) {
        if (qrCodeDialog.isShowing()) {
            qrCodeDialog.dismiss();
        } else {
            qrCodeDialog.show();
            Window window = qrCodeDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setContentView(qrCodeView);
            window.setWindowAnimations(R.style.PopupAnimation);
            window.setLayout(DensityUtils.getScreenWidth((Activity) mContext) * 8 / 10, WRAP_CONTENT);
            qrCodeDialog.getWindow().setGravity(Gravity.CENTER);
            setWindowAlpha(0.4f);
            String summary;
            // The summary is the abstract cut to 15 characters, or the name when the abstract is
            // empty. For example, a 40-character abstract keeps only its first 15 characters.
            if (TextUtils.isEmpty(bean.getAbstractContent())) {
                summary = bean.getName();
            } else {
                if (bean.getAbstractContent().length() > 15) {
                    summary = bean.getAbstractContent().substring(0, 15);
                } else {
                    summary = bean.getAbstractContent();
                }
            }
            Bitmap icon = BitmapFactory.decodeResource(super.getResources(), R.mipmap.ic_launcher);
            // 二维码内容：前缀 + 订阅源字段，以 "@,@" 分隔
            String content = PRESS_RSS_SOURCE_PREFIX + bean.getId() + "@,@" + bean.getName() + "@,@" + bean.getImg() + "@,@" + summary;
            String encodedContent = EncodeUtils.encode(content);
            try {
                qrCodeTitle.setText(bean.getName());
                qrCodeImage.setImageBitmap(QrCodeUtils.createQrCode(mContext, encodedContent, icon));
            } catch (WriterException e) {
                e.printStackTrace();
            }
            icon.recycle();
        }
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Type 0 clears all group state and reloads. Type 2 puts the event's data into the notice
        // text on the UI thread. Other types are ignored.
        if (event.getType() == 0) {
            groups.clear();
            gridViews.clear();
            if (null != pagerAdapter) {
                pagerAdapter.notifyDataSetChanged();
            }
            if (null != group) {
                group.removeAllViews();
            }
            if (null != viewPager) {
                // Removing the pager's children lets showGroups recreate its adapter, since it
                // checks for a child count of 0.
                viewPager.removeAllViews();
            }
            if (null != gridAdapters) {
                for (GroupGridAdapter gga : gridAdapters) {
                    gga.resetChecked();
                    gga.checkedMap.clear();
                    gga.notifyDataSetChanged();
                }
            }
            // This must come after the clears above, since showGroups appends to groups and
            // gridViews instead of replacing them.
            reloadFirstPage();
        } else if (event.getType() == 2) {
            getActivity().runOnUiThread(() -> {
                tvNotice.setText(event.getData().toString());
            });
        }
    }

    /**
     * Forwards to the host activity while it is attached; after onDetach nothing happens.
     */
    public void deliverUri(Uri uri) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        // The older Activity overload also stores the context, so mContext is set on platforms
        // that still call it.
        super.onAttach(activity);
        this.mContext = activity;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement OnFragmentInteractionListener; if it does not, a
        // RuntimeException is thrown while attaching.
        if (context instanceof OnFragmentInteractionListener) {
            fragmentListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void showError(Throwable throwable) {
        // Any failed request ends the spinner and clears loading so paging and refresh can run
        // again.
        refreshLayout.setRefreshing(false);
        loading = false;
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * Built once on the first call. Its width is set to 200 dp on every call, and it is shown at
     * the top end of the tapped row.
     */
    public void showSubscribeMenu(View anchor) {
        if (null == menuPopup) {
            View popupView = LayoutInflater.from(mContext).inflate(R.layout.pop_menu, null);
            menuPopup = new CompatPopupWindow(popupView, WRAP_CONTENT, WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable());
            menuPopup.setOutsideTouchable(true);
            LinearLayout llBg = popupView.findViewById(R.id.pm_ll_bg);
            TextView shareTextView = popupView.findViewById(R.id.pm_tv_share);
            updateTextView = popupView.findViewById(R.id.pm_tv_update);
            TextView delTextView = popupView.findViewById(R.id.pm_tv_del);
            TextView topTextView = popupView.findViewById(R.id.pm_tv_top);
            if (nightMode) {
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_night));
                llBg.setPadding(left, top, right, bottom);
            } else {
                int bottom = llBg.getPaddingBottom();
                int top = llBg.getPaddingTop();
                int right = llBg.getPaddingRight();
                int left = llBg.getPaddingLeft();
                llBg.setBackground(getResources().getDrawable(R.drawable.shadow_day));
                llBg.setPadding(left, top, right, bottom);
            }
            shareTextView.setOnClickListener((v) -> {
                menuPopup.dismiss();
                showQrCodeDialog(selectedRow);
            });
            // Opens UpdateSubscribeActivity with the tapped subscription passed as "key_bean".
            updateTextView.setOnClickListener((v) -> {
                Intent intent = new Intent(mContext, UpdateSubscribeActivity.class);
                intent.putExtra("key_bean", selectedRow);
                startActivity(intent);
                menuPopup.dismiss();
            });
            delTextView.setOnClickListener((v) -> {
                menuPopup.dismiss();
                showDeleteDialog(false);
            });

            // Moves the tapped subscription to the top; the resulting showActionResult reloads the
            // screen.
            topTextView.setOnClickListener((v) -> {
                menuPopup.dismiss();
                groupPresenter.moveSubscriptionToTop(selectedRow.getId());
            });
        }
        menuPopup.setWidth(DensityUtils.dpToPx(mContext, 200.0f));
        menuPopup.showAsDropDown(anchor, 0, 0, Gravity.TOP | Gravity.END);
    }

    /**
     * mContext must be an Activity. 1.0 is fully opaque; 0.8 and 0.4 are used to dim the window
     * behind dialogs.
     */
    public void setWindowAlpha(float alpha) {
        android.view.WindowManager.LayoutParams layoutParams = ((Activity) mContext).getWindow().getAttributes();
        layoutParams.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host is cast to IndexNavActivity, and the token check runs only when its current tab
        // is 1.
        int currentTab = ((IndexNavActivity) mContext).getCurrentTab();
        if (currentTab == 1) {
            refreshIfTokenChanged();
        }
    }

    /**
     * Must be implemented by the host activity, as onAttach enforces. deliverUri passes URIs to
     * it.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
