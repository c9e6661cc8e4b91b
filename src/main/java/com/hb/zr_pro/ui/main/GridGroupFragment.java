/*
 * Shows the user's subscription groups as a two-column grid with pull-to-refresh and paging, and
 * offers edit, delete and move-to-top actions on each group. Pages are requested from the
 * presenter: loadGroupGrid, or loadLocalGroups for the first page in offline mode. Results come
 * back through showUserGroups or showError, and both clear the loading flag and the spinner. The
 * groups list is shared with GroupCardAdapter; after each successful load it ends with an empty
 * placeholder row that opens AddGroupActivity when tapped. A long press stores the pressed group's
 * id and name, and the popup menu and delete dialog then act on them; a RefreshEvent of type 0
 * reloads from page 1.
 */
package com.hb.zr_pro.ui.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.app.common.event.RefreshEvent;
import app.image.DensityUtils;
import app.image.GridSpacingItemDecoration;
import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.ThemeUtils;
import app.image.ToastUtils;

import com.google.common.base.Preconditions;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.ResUserGroupMul;
import com.hb.zr_pro.ui.main.contract.GroupSubscriptionContract;
import com.hb.zr_pro.ui.main.entity.GroupCardAdapter;
import com.hb.zr_pro.ui.main.presenter.SubscriptionPresenter;
import com.hb.zr_pro.ui.main.view.AddRssDialog;
import com.hb.zr_pro.ui.subscribe.AddGroupActivity;
import com.hb.zr_pro.ui.subscribe.GridActivity;
import com.hb.zr_pro.widget.ParsingService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Activities that contain this fragment must implement the
 * {link GridGroupFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {link GridGroupFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GridGroupFragment extends MvpFragment<GroupSubscriptionContract.GroupSubscriptionView, SubscriptionPresenter> implements GroupSubscriptionContract.GroupSubscriptionView, Refreshable {

    @BindView(R.id.ggf_rv)
    RecyclerView ggfRv;
    @BindView(R.id.ggf_ll_no_group_subscribe)
    LinearLayout ggfLlNoGroupSubscribe;
    @BindView(R.id.ggf_srl)
    SwipeRefreshLayout ggfSrl;
    @BindView(R.id.ist_tv_notice)
    TextView istTvNotice;
    @BindView(R.id.ist_iv_add)
    ImageView istIvAdd;
    @BindView(R.id.ggf_ll_root)
    LinearLayout ggfLlRoot;

    /**
     * Views handed to applyNightModeToViews; rebuilt in onActivityCreated so repeated calls do not
     * add duplicates.
     */
    private List<View> insetViews = new ArrayList<>();
    private boolean nightMode;
    private String groupName;
    private String groupId;
    /**
     * One-based number of the last page requested.
     */
    private int page = 1;
    /**
     * Set once the loaded rows reach the server's total; loadNextPage does nothing until
     * reloadFirstPage clears it.
     */
    private boolean noMoreData = false;
    /**
     * True while a request is outstanding; it blocks loadNextPage and refresh from sending a
     * second one.
     */
    private boolean loading = false;
    private List<ResUserGroupMul.RetObjBean.RowsBean> groups = new ArrayList<>();
    private GroupCardAdapter adapter;
    /**
     * Whether the last element of groups is the placeholder row, which must be removed before the
     * next page is appended.
     */
    private boolean footerAdded = false;
    private GridLayoutManager layoutManager;
    private BottomNavHost navCallback;
    private FragmentManager fragmentManager;
    private AddRssDialog addRssDialog;
    private PopupWindow menuPopup;
    private OnFragmentInteractionListener fragmentListener;
    /**
     * Every request goes through this; it is assigned only by setPresenter, which rejects null.
     */
    GroupSubscriptionContract.GroupSubscriptionPresenter presenter;

    /**
     * Its click listener is replaced on each showDeleteDialog call.
     */
    private View deleteSureButton;
    private Dialog deleteDialog;
    private View menuView;
    private Context context;
    /**
     * Set in onActivityCreated; loadLazyData applies the theme and loads data only while it is
     * true, then clears it.
     */
    private boolean themePending;
    private View rootView;

    /**
     * Creates a new instance of this fragment; the parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GridGroupFragment.
     */
    public static GridGroupFragment newInstance(String param1, String param2) {
        return new GridGroupFragment();
    }

    /**
     * Builds the dialog with no content; menuView becomes the window content only once the dialog
     * is shown. Dismissing restores the activity window alpha that showDeleteDialog lowers to 0.8.
     * Needs context, which onAttach sets.
     */
    private void initDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        menuView = LayoutInflater.from(context).inflate(R.layout.pop_del_subscription, null);
        deleteDialog = builder.create();
        deleteDialog.setOnDismissListener(di -> setWindowAlpha(1.0f));
        deleteSureButton = menuView.findViewById(R.id.pds_btn_sure);
        menuView.findViewById(R.id.pds_btn_cancel).setOnClickListener(v -> deleteDialog.dismiss());
    }

    /**
     * Starts ParsingService only when the offline-mode preference is on.
     */
    private void startOfflineService() {
        boolean offline = SpUtils.getBoolean(context, "key_show_offline_mode", false);
        if (offline) {
            Intent offlineService = new Intent(context, ParsingService.class);
            context.startService(offlineService);
        }
    }

    /**
     * The confirm listener is replaced on each call so that it acts on the groupId current at that
     * moment. When deleteOnConfirm is false the dialog only closes.
     */
    private void showDeleteDialog(boolean deleteOnConfirm) {
        deleteSureButton.setOnClickListener(vBtn -> {
            deleteDialog.dismiss();
            // The offline preference is read when confirm is pressed, not when the dialog opens,
            // and it decides between local and remote deletion.
            boolean offlineMode = SpUtils.getBoolean(context, "key_show_offline_mode", false);
            if (offlineMode) {
                if (deleteOnConfirm)
                    presenter.deleteLocalGroup(groupId);
            } else {
                if (deleteOnConfirm)
                    presenter.deleteGroup(groupId);
            }
        });
        // A call while the dialog is already showing closes it instead, so the method works as a
        // toggle.
        if (deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        } else {
            deleteDialog.show();
            // The window settings are applied after show() so they replace the dialog's default
            // content and size; on a 1080 px wide screen the width becomes 1080 * 8 / 10 = 864 px.
            Window window = deleteDialog.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //设置显示的view
            window.setContentView(menuView);
            //设置动画
            window.setWindowAnimations(R.style.PopupAnimation);
            //设置宽、高的布局属性
            window.setLayout(DensityUtils.getScreenWidth((Activity) context) * 8 / 10, ViewGroup.LayoutParams.WRAP_CONTENT);
            deleteDialog.getWindow().setGravity(Gravity.CENTER);
            // Dims the activity window until the dialog's dismiss listener resets it.
            setWindowAlpha(0.8f);
        }
    }

    @Override
    protected void loadLazyData() {
        // userVisible comes from the base class. A stored theme of 0 keeps the module_bg colour,
        // and any other value uses ThemeUtils' colour before the first page is loaded.
        if (userVisible && themePending) {
            int theme = SpUtils.getInt(context, "key_theme", 0);
            if (theme != 0) {
                ggfLlRoot.setBackgroundColor(ThemeUtils.getThemeColor(context));
            } else {
                ggfLlRoot.setBackgroundColor(context.getResources().getColor(R.color.module_bg));
            }
            reloadFirstPage();
            themePending = false;
        }
    }

    @Override
    protected void loadNextPage() {
        if (noMoreData || loading) {
            return;
        }
        ggfSrl.setRefreshing(true);
        loading = true;
        // page is raised before the request; showError lowers it again if the request fails.
        page += 1;
        // For example, with page 3 loaded this requests page 4, and a failure sets page back to 3.
        presenter.loadGroupGrid(page);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_grid_group;
    }

    @Override
    protected void reloadFirstPage() {
        // Resets paging. loading is set true so that refresh and loadNextPage skip until the
        // response arrives. footerAdded is cleared because the list is emptied, so showUserGroups
        // will not remove a real row.
        super.reloadFirstPage();
        page = 1;
        noMoreData = false;
        loading = true;
        footerAdded = false;
        // The adapter is told about the emptied list so stale rows are not shown while the reload
        // runs.
        if (groups.size() > 0) {
            groups.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // ggfSrl can still be null when an EventBus event arrives after onCreate but before the
        // views are bound.
        if (ggfSrl != null) {
            ggfSrl.setRefreshing(true);
        }
        // In offline mode the first page comes through loadLocalGroups, otherwise through loadGroupGrid.
        // Later pages in loadNextPage always use loadGroupGrid.
        boolean offlineMode = SpUtils.getBoolean(context, "key_show_offline_mode", false);
        if (offlineMode) {
            presenter.loadLocalGroups(page);
        } else {
            presenter.loadGroupGrid(page);
        }
    }

    public void showGroupMenu(View v) {
        // The popup is built once; its listeners read groupId and groupName at click time, so they
        // act on the most recently long-pressed group.
        if (menuPopup == null) {
            //设置contentView
            final View contentView = LayoutInflater.from(context).inflate(R.layout.pop_menu_group, null);
            menuPopup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            menuPopup.setBackgroundDrawable(new ColorDrawable());
            menuPopup.setOutsideTouchable(true);
            //设置各个控件的点击响应
            final LinearLayout llBg = contentView.findViewById(R.id.pm_ll_bg);
            final TextView tvUpdate = contentView.findViewById(R.id.pmg_tv_update);
            final TextView tvDel = contentView.findViewById(R.id.pmg_tv_del);
            final TextView tvTop = contentView.findViewById(R.id.pmg_tv_top);
            // setBackground replaces the padding with the drawable's own, so the current padding
            // is saved and restored for both themes.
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
            // Opens AddGroupActivity in update mode for the selected group.
            tvUpdate.setOnClickListener(view -> {
                Intent intent = new Intent(context, AddGroupActivity.class);
                intent.putExtra("key_from", "from_update");
                intent.putExtra("key_id", groupId);
                intent.putExtra("key_name", groupName);
                startActivity(intent);
                menuPopup.dismiss();
            });
            tvDel.setOnClickListener(view -> {
                menuPopup.dismiss();
                // Passes true so that confirming really deletes.
                showDeleteDialog(true);
            });
            tvTop.setOnClickListener(view -> {
                menuPopup.dismiss();
                presenter.moveGroupToTop(groupId);
            });
        }
        // Shows the menu anchored below the long-pressed card.
        menuPopup.showAsDropDown(v);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Drops the host reference so notifyUriSelected does nothing after detach.
        fragmentListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    @Subscribe
    public void onEventMainThread(RefreshEvent event) {
        // Types other than 0 and 2 are ignored.
        int key = event.getType();
        if (key == 0) {
            reloadFirstPage();
        } else if (key == 2) {
            // A plain @Subscribe runs on the poster's thread, so the text update is moved to the
            // UI thread.
            getActivity().runOnUiThread(() -> {
                istTvNotice.setText(event.getData().toString());
            });
        }
    }

    @Override
    protected SubscriptionPresenter createPresenter() {
        return new SubscriptionPresenter(this);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The host context must implement BottomNavHost, or this cast throws ClassCastException.
        navCallback = (BottomNavHost) context;
        // Paired with unregister in onDestroy; the fragment receives its own type-0 events posted
        // from showActionResult.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View rootView) {
        this.rootView = rootView;
        // Read once here; the popup takes its background from this value when it is first built.
        nightMode = SpUtils.getBoolean(context, "sys_night_mode", false);
        layoutManager = new GridLayoutManager(context, 2);
        ggfRv.setLayoutManager(layoutManager);
        ggfRv.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtils.dpToPx(context, 16.0f), true));
        adapter = new GroupCardAdapter(groups);
        ggfRv.setAdapter(adapter);
        adapter.setListener(new GroupCardAdapter.OnGroupClickListener() {
            @Override
            public void onItemClick(View v, ResUserGroupMul.RetObjBean.RowsBean item) {
                // An empty id marks the placeholder row, which opens AddGroupActivity in add mode
                // with the current groupId and groupName fields.
                if (TextUtils.isEmpty(item.getId())) {
                    Intent intent = new Intent(context, AddGroupActivity.class);
                    intent.putExtra("key_from", "from_add");
                    intent.putExtra("key_id", groupId);
                    intent.putExtra("key_name", groupName);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(context, GridActivity.class);
                    intent.putExtra("id", item.getId());
                    intent.putExtra("name", item.getName());
                    startActivity(intent);
                }
            }

            @Override
            public void onItemLongClick(View v, ResUserGroupMul.RetObjBean.RowsBean item) {
                // Long presses on the placeholder are ignored.
                if (!TextUtils.isEmpty(item.getId())) {
                    groupId = item.getId();
                    groupName = item.getName();
                    showGroupMenu(v);
                }
            }
        });
        ggfSrl.setOnRefreshListener(() -> reloadFirstPage());
        ggfRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Cached so onScrollStateChanged can check how near the end the list is.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                boolean fixedNav = SpUtils.getBoolean(context, "key_show_fix_navi", false);
                // Unless the fixed-navigation preference is on, scrolling content downward (dy >
                // 0) hides the bottom navigation, and any other movement shows it.
                if (!fixedNav) {
                    if (dy <= 0) {
                        //下滑时
                        navCallback.setBottomNavVisible(true);
                    } else {
                        //上滑时去除
                        navCallback.setBottomNavVisible(false);
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Without an adapter there is nothing to page, so the loading state is cleared.
                if (adapter == null) {
                    loading = false;
                    ggfSrl.setRefreshing(false);
                    return;
                }
                // Load the next page once the idle list nears its end
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 2 >= adapter.getItemCount()) {
                    loadNextPage();
                }
            }
        });
        fragmentManager = getFragmentManager();
        addRssDialog = new AddRssDialog();
        istIvAdd.setOnClickListener(v -> {
            // One AddRssDialog instance is reused for every tap.
            addRssDialog.show(fragmentManager, "addRssDialog");
        });
        initDeleteDialog();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setting the flag before loadLazyData lets the first visible load apply the theme and
        // fetch page 1.
        themePending = true;
        loadLazyData();
        if (insetViews.size() > 0) {
            insetViews.clear();
        }
        insetViews.add(istIvAdd);
        applyNightModeToViews(insetViews);
    }

    @Override
    public void refresh() {
        // Skips while a request is outstanding, which avoids resetting the list mid-load.
        if (loading) {
            return;
        }
        reloadFirstPage();
        // In offline mode the parsing service is also started after the reload is requested.
        boolean offlineMode = SpUtils.getBoolean(context, "key_show_offline_mode", false);
        if (offlineMode) {
            startOfflineService();
        }
    }

    @Override
    public void showError(Throwable t) {
        ggfSrl.setRefreshing(false);
        // Only the increment from loadNextPage is undone; a failed first-page load keeps page at
        // 1.
        if (loading && page > 1) page -= 1;
        loading = false;
        ErrorHandler.handleError(t);
    }

    @Override
    public void showGroups(ResGroup rData) {

    }

    @Override
    public void setPresenter(GroupSubscriptionContract.GroupSubscriptionPresenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showSubscriptions(ResFindMore rData) {
    }

    @Override
    public void showActionResult(ResBase res) {
        // Any action result, such as a delete or a move to the top, posts a type-0 event, which
        // makes this fragment reload from page 1.
        EventBus.getDefault().post(new RefreshEvent(0, ""));
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    /**
     * 1.0 is fully opaque; showDeleteDialog uses 0.8 to dim the screen behind the dialog.
     */
    public void setWindowAlpha(float alpha) {
        Activity activity = (Activity) context;
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.alpha = alpha;
        activity.getWindow().setAttributes(attributes);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // Both onAttach overloads set context, which the rest of the fragment relies on.
        context = activity;
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        context = activity;
        // A host that does not implement the listener interface fails attachment with a
        // RuntimeException.
        if (activity instanceof OnFragmentInteractionListener) {
            fragmentListener = (OnFragmentInteractionListener) activity;
        } else {
            throw new RuntimeException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    public void applyWindowInsets(boolean fullscreen) {
        // rootView is set in initView; before that no insets can be applied.
        if (rootView == null) {
            return;
        }
        // In fullscreen the root no longer reserves space for the system bars.
        if (fullscreen) {
            ggfLlRoot.setFitsSystemWindows(false);
        } else {
            ggfLlRoot.setFitsSystemWindows(true);
            // Above API 22 the base night-mode handling runs and the status bar is coloured unless
            // the ROM is MIUI. On API 21–22 the window draws the system bar backgrounds over a
            // transparent drawable. Below 21 only fitsSystemWindows changes.
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP_MR1) {
                super.applyNightMode();
                if (!RomUtils.isMiui())
                    StatusBarUtils.setStatusBarColor((Activity) context, R.color.module_bg);
            } else if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.LOLLIPOP_MR1
                    && android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = ((Activity) context).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
            }
        }
        // requestApplyInsets exists from API 20, so KITKAT (19) and earlier use
        // requestFitSystemWindows.
        if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            rootView.requestApplyInsets();
        } else {
            rootView.requestFitSystemWindows();
        }
    }

    public void notifyUriSelected(Uri uri) {
        if (fragmentListener != null) {
            fragmentListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void showUserGroups(ResUserGroupMul rData) {
        // Return codes 0 and 10013 are both handled as success; any other code shows the server's
        // message in a toast.
        if (rData.getRetCode() == 0 || rData.getRetCode() == 10013) {
            ggfRv.setVisibility(View.VISIBLE);
            ggfLlNoGroupSubscribe.setVisibility(View.GONE);
            // Drop the trailing "add group" placeholder before appending the new page
            if (footerAdded && groups.size() > 0) {
                groups.remove(groups.size() - 1);
            }
            if (rData.getRetObj() != null) {
                List<ResUserGroupMul.RetObjBean.RowsBean> rows = rData.getRetObj().getRows();
                if (rows.size() > 0) {
                    groups.addAll(rows);
                }
                // The placeholder has been removed at this point, so only real rows count. For
                // example, with a total of 25 and 25 rows loaded, noMoreData stops further paging.
                if (groups.size() >= rData.getRetObj().getTotal()) {
                    noMoreData = true;
                }
            }
            // No id is set on the placeholder, which is what the empty-id checks in the click
            // listeners test for.
            ResUserGroupMul.RetObjBean.RowsBean footer = new ResUserGroupMul.RetObjBean.RowsBean();
            footer.setName("");
            footer.setList(new ArrayList<>());
            groups.add(footer);
            footerAdded = true;
            adapter.notifyDataSetChanged();
            loading = false;
            ggfSrl.setRefreshing(false);
        } else {
            ToastUtils.showToast(rData.getRetMsg());
            ggfSrl.setRefreshing(false);
            loading = false;
        }
    }
}
