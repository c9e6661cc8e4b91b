/*
 * Builds the home screen's tab strip and pager of TabDataFragment pages from data groups, which
 * come from a week-long cache in shared preferences or from the presenter. onActivityCreated sets
 * needsRefresh and calls loadLazyData, which picks the cached groups or asks the presenter to load
 * them. The view callbacks of DataGroupContract do the rest: showDataGroups fills the titles,
 * creates the pages, attaches the adapter and wires the group dialog and tab listeners, and
 * cacheDataGroup stores a good response with a timestamp. The last-seen login token is kept in a
 * field, so lazy loading, resume and tab selection can reload the subscription page after a login
 * or logout. Page fragments are saved and restored through the child fragment manager under
 * indexed keys.
 */
package com.hb.zr_pro.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import app.image.JsonUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.RomUtils;
import app.image.ToastUtils;
import app.image.ThemeUtils;

import com.google.android.material.tabs.TabLayout;
import com.hb.rssai.R;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResDataGroup;
import com.hb.zr_pro.ui.find.SearchActivity;
import com.hb.zr_pro.ui.main.contract.DataGroupContract;
import com.hb.zr_pro.ui.main.presenter.DataGroupPresenter;
import com.hb.zr_pro.ui.main.entity.TabPagerAdapter;
import com.hb.zr_pro.ui.main.view.DataGroupDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
 *App首页的 tab
 */
public class HomeFragment extends MvpFragment<DataGroupContract.DataGroupView, DataGroupPresenter>
        implements DataGroupContract.DataGroupView, TabLayout.OnTabSelectedListener,
        TabDataFragment.OnFragmentInteractionListener, Refreshable {

    /**
     * The bound views are assigned by HomeFragment_ViewBinding and set back to null on unbind, so
     * they are only usable between those two points.
     */
    @BindView(R.id.ft_viewPager)
    ViewPager mFtViewPager;
    @BindView(R.id.hf_ll_root)
    LinearLayout mHfLlRoot;
    @BindView(R.id.itt_iv_data_group)
    ImageView mIttIvDataGroup;
    @BindView(R.id.itt_iv_search)
    ImageView ittIvSearch;
    @BindView(R.id.sys_tabLayout)
    TabLayout mSysTabLayout;

    /**
     * Overwritten from the dataFrom preference each time showDataGroups runs, where values other
     * than 0 or 1 are also handled.
     */
    private int dataSource = 0;//0 或 1，决定分组数据的来源
    /**
     * Cleared and refilled on each showDataGroups call and passed to the pager adapter; it holds
     * one title when the recommend tab is hidden, otherwise two.
     */
    private List<String> tabTitles = new ArrayList<>();
    /**
     * Filled either by restoration in onCreate or, only while still empty, by showDataGroups;
     * other methods cast entries to TabDataFragment and treat the last one as the subscription
     * page.
     */
    private List<Fragment> tabFragments = new ArrayList<>();
    private TabPagerAdapter pagerAdapter;

    /**
     * Assigned only through setPresenter, which rejects null; loadLazyData and showDataGroups call
     * it without a null check.
     */
    private DataGroupContract.DataGroupPresenter mPresenter;

    private TabDataFragment currentTabFragment;
    /**
     * Set by either onAttach overload and used for preferences and for casts to Activity,
     * FragmentActivity and IndexNavActivity.
     */
    private Context mContext;

    private OnFragmentInteractionListener listener;
    private View rootView;//fit窗口相关
    private boolean needsRefresh;// 标识页面是否需要刷新数据

    /**
     * Starts empty, so a stored login token counts as a change until loadLazyData or
     * reloadIfTokenChanged records it.
     */
    private String token = "";//用于 OnResume 方法中判断用户是登录还是注销切换

    /**
     * Rebuilt in onActivityCreated with the two header icons before they are handed to
     * applyNightModeToViews.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * Returns the cached group response, or null when nothing is stored or it is over a week old,
     * so loadLazyData falls back to the presenter. Example: a cache written eight days ago gives a
     * difference of about 691,200,000 ms, above WEEK_IN_MILLIS (604,800,000), so null is returned.
     * A missing time defaults to 0, which makes any stored string count as expired.
     */
    private ResDataGroup loadCachedDataGroup() {
        String cachedDataGroup = SpUtils.getString(mContext, "key_data_group", "");
        if (TextUtils.isEmpty(cachedDataGroup)) {
            return null;
        }

        long cachedDataGroupTime = SpUtils.getLong(mContext, "key_data_group_time", 0L);
        long currentTime = new Date().getTime();
        // 缓存超过 7 天视为过期
        if (currentTime - cachedDataGroupTime > DateUtils.WEEK_IN_MILLIS) {
            return null;
        }

        // cacheDataGroup writes this key with JsonUtils.toJson, and the same shape is read back
        // here as ResDataGroup.
        return JsonUtils.getInstance().fromJson(cachedDataGroup, ResDataGroup.class);
    }

    /**
     * Does the first load only when the fragment is visible and needsRefresh is set; later visible
     * calls just check for a login change.
     */
    @Override
    protected void loadLazyData() {
        if (userVisible && needsRefresh) {
            // A non-zero key_theme preference selects the theme colour; 0 keeps the module
            // background.
            if (SpUtils.getInt(mContext, "key_theme", 0) != 0) {
                mHfLlRoot.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            } else {
                mHfLlRoot.setBackgroundColor(mContext.getResources().getColor(R.color.module_bg));
            }
            ResDataGroup cachedDataGroup = loadCachedDataGroup();
            if (null == cachedDataGroup) {
                mPresenter.loadDataGroups();
            } else {
                mPresenter.splitDataGroups(cachedDataGroup);
            }

            // Clearing the flag makes this branch run once per onActivityCreated, and recording
            // the token gives reloadIfTokenChanged its baseline.
            needsRefresh = false;
            token = SpUtils.getString(mContext, "token", "");//判断用户是否是注销状态
            return;
        }

        if (userVisible) {
            reloadIfTokenChanged();
        }
    }

    /**
     * Compares the stored token with the last one seen; on a login or logout change it resets the
     * subscription tab, which is the last one.
     */
    protected void reloadIfTokenChanged() {
        // Preferences need a context, so before attach this returns without touching the stored
        // token.
        if (mContext == null) {
            return;
        }
        String newToken = SpUtils.getString(mContext, "token", "");
        // The new token is stored first, so a repeat call with the same token does nothing; when
        // no pages exist yet, the token is still recorded but no reload happens.
        if (!token.equals(newToken)) {
            token = newToken;
            if (mFtViewPager != null && tabFragments.size() > 0) {
                ((TabDataFragment) tabFragments.get(tabFragments.size() - 1)).reloadFirstPage();
            }
        }

    }

    /**
     * Forwards to the host set in onAttach; after onDetach clears the listener this does nothing.
     */
    public void notifyListener(Uri uri) {
        if (listener != null) {
            listener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Rebuilds the page list from fragments saved under TabDataFragment_0, TabDataFragment_1
        // and so on, stopping at the first missing index. A non-empty list keeps showDataGroups
        // from creating new pages, so restored pages keep their state.
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            TabDataFragment tabDataFragment;
            int i = 0;
            while (true) {
                tabDataFragment = (TabDataFragment) fragmentManager.getFragment(savedInstanceState, TabDataFragment.class.getSimpleName() + "_" + i);
                if (tabDataFragment == null) break;
                tabFragments.add(tabDataFragment);
                i++;
            }
        }
    }

    @Override
    protected void initView(View root) {
        // Kept so applyWindowInsets can request insets; while it is null that method does nothing.
        rootView = root;

        ittIvSearch.setOnClickListener(v -> startActivity(new Intent(mContext, SearchActivity.class)));
    }


    /**
     * Only fragments that are currently added are stored, each under its list index, which is the
     * key scheme onCreate reads back.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        FragmentManager fragmentManager = getChildFragmentManager();
        int size = tabFragments.size();
        for (int i = 0; i < size; i++) {
            if (tabFragments.get(i).isAdded()) {
                fragmentManager.putFragment(outState, TabDataFragment.class.getSimpleName() + "_" + i, tabFragments.get(i));
            }
        }
    }

    /**
     * Reloads the first page of the visible tab unless its swipe refresh is already running; at
     * position 1 it also needs a non-empty token, so the subscription page is not reloaded while
     * logged out.
     */
    @Override
    public void refresh() {
        if (mContext == null) {
            return;
        }
        if (mFtViewPager != null && tabFragments.size() > 0) {
            if (mFtViewPager.getCurrentItem() == 1) {
                if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token", "")) && !((TabDataFragment) tabFragments.get(1)).mFtdSwipeLayout.isRefreshing()) {
                    ((TabDataFragment) tabFragments.get(1)).reloadFirstPage();
                }
            } else {
                if (!((TabDataFragment) tabFragments.get(0)).mFtdSwipeLayout.isRefreshing()) {
                    ((TabDataFragment) tabFragments.get(0)).reloadFirstPage();
                }
            }
        }

    }

    /**
     * With key_hide_recommend set, only the subscription title is added and its page is created
     * with index 1; otherwise two pages are created with indexes 0 and 1. key_show_subscribe set
     * selects position 1 at the end, otherwise position 0.
     */
    @Override
    public void showDataGroups() {
        if (tabTitles != null && tabTitles.size() > 0) {
            tabTitles.clear();
        }
        boolean showSubscribe = SpUtils.getBoolean(mContext, "key_show_subscribe", false);
        dataSource = SpUtils.getInt(mContext, "dataFrom", 0);
        List entities;
        // dataFrom picks the group source: 0 uses the category groups, 1 the ranking groups,
        // and any other value gives an empty list to the dialog.
        if (dataSource == 0) {
            entities = mPresenter.getCategoryGroups();
        } else if (dataSource == 1) {
            entities = mPresenter.getRankingGroups();
        } else {
            entities = new ArrayList<>();
        }

        // The cast requires the host to be a FragmentActivity; each call replaces the click
        // listener with a dialog holding the newest groups.
        android.app.FragmentManager fragmentManager = ((FragmentActivity) mContext).getFragmentManager();
        DataGroupDialog dataGroupDialog = new DataGroupDialog();
        dataGroupDialog.setData(mContext, entities);

        mIttIvDataGroup.setOnClickListener(v -> dataGroupDialog.show(fragmentManager, "commentDialog"));
        // 是否隐藏“推荐”菜单
        if (SpUtils.getBoolean(mContext, "key_hide_recommend", false)) {
            tabTitles.add(getResources().getString(R.string.str_subscription));
            mSysTabLayout.addTab(mSysTabLayout.newTab().setText(tabTitles.get(0)));
        } else {
            tabTitles.add(getResources().getString(R.string.str_recommend));
            tabTitles.add(getResources().getString(R.string.str_subscription));
            mSysTabLayout.addTab(mSysTabLayout.newTab().setText(tabTitles.get(1)));
            mSysTabLayout.addTab(mSysTabLayout.newTab().setText(tabTitles.get(0)));

        }

        if (tabFragments.size() <= 0) {
            if (tabTitles.size() == 1) {
                currentTabFragment = TabDataFragment.newInstance(1);
                tabFragments.add(currentTabFragment);
            } else {
                for (int i = 0; i < tabTitles.size(); i++) {
                    currentTabFragment = TabDataFragment.newInstance(i);
                    tabFragments.add(currentTabFragment);
                }
            }


        }
        mSysTabLayout.addOnTabSelectedListener(this);
        mFtViewPager.setOffscreenPageLimit(0);
        // The adapter is built once; later calls only notify it after the lists have been
        // refilled.
        if (pagerAdapter == null) {
            pagerAdapter = new TabPagerAdapter(getChildFragmentManager(), tabTitles, tabFragments);
            mFtViewPager.setAdapter(pagerAdapter);
        }
        pagerAdapter.notifyDataSetChanged();

        // Styles the titles only: a selected tab gets bold 20sp text in a custom view and an
        // unselected one gets 15sp, and the custom view is inflated the first time either callback
        // meets a tab.
        mSysTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTextColor(mSysTabLayout.getTabTextColors());
                tv.setTypeface(Typeface.DEFAULT_BOLD);// 设置粗体


                tv.setTextSize(20);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.custom_tab_layout_text);
                }
                TextView tv = tab.getCustomView().findViewById(android.R.id.text1);
                tv.setTypeface(Typeface.DEFAULT);// 设置默认字体，去除粗体
                tv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv.setTextSize(15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        if (showSubscribe) {
            mFtViewPager.setCurrentItem(1);
        } else {
            mFtViewPager.setCurrentItem(0);
        }

        // setupWithViewPager keeps swipes and tab clicks in step and fills the tabs from the
        // adapter's page titles.
        mSysTabLayout.setupWithViewPager(mFtViewPager);
    }

    @Override
    protected void initData() {

    }


    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Dropping the listener stops notifyListener from reaching a detached host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The cast requires the host activity to be IndexNavActivity. The token is only rechecked
        // when that activity's current tab is 0, this one.
        if (((IndexNavActivity) mContext).getCurrentTab() == 0) {
            reloadIfTokenChanged();
        }

    }

    /**
     * Creates a new instance of this fragment; the parameters are not used.
     *
     * @return A new instance of fragment HomeFragment.
     */
    public static HomeFragment newInstance(String param1, String param2) {
        return new HomeFragment();
    }

    @Override
    protected DataGroupPresenter createPresenter() {
        return new DataGroupPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    /**
     * Switches the root between drawing under the system bars (fullscreen) and fitting inside
     * them, then asks for insets again. When fitting on API 23 and above it applies night mode
     * and, except on MIUI, colours the status bar; on API 21 and 22 it makes the window draw bar
     * backgrounds over a transparent background.
     */
    public void applyWindowInsets(boolean fullscreen) {
        if (rootView != null) {
            if (fullscreen) {
                mHfLlRoot.setFitsSystemWindows(false);
            } else {
                mHfLlRoot.setFitsSystemWindows(true);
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
            // requestApplyInsets exists from API 20, so older versions use
            // requestFitSystemWindows.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                rootView.requestApplyInsets();
            } else {
                rootView.requestFitSystemWindows();
            }
        }

    }

    /**
     * needsRefresh is set before loadLazyData so the first load can run at once if the fragment is
     * already visible.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        needsRefresh = true;
        loadLazyData();
        if (tabViews.size() > 0) {
            tabViews.clear();
        }
        tabViews.add(mIttIvDataGroup);
        tabViews.add(ittIvSearch);
        applyNightModeToViews(tabViews);

    }

    /**
     * Only responses with retCode 0 are stored; the JSON and the current time go under the keys
     * loadCachedDataGroup reads, starting a new seven-day window.
     */
    @Override
    public void cacheDataGroup(ResDataGroup group) {
        if (null == group || group.getRetCode() != 0) {
            return;
        }
        String json = JsonUtils.toJson(group);
        SpUtils.putString(mContext, "key_data_group", json);
        SpUtils.putLong(mContext, "key_data_group_time", new Date().getTime());
    }

    /**
     * Moves the pager to the tapped tab; position 1, the subscription tab when both tabs are
     * shown, also checks for a login change.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        mFtViewPager.setCurrentItem(tab.getPosition());

        if (tab.getPosition() == 1) {
            reloadIfTokenChanged();
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Both overloads store the context, but only the Context overload demands the listener
     * interface.
     */
    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        mContext = context;

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // A host that does not implement OnFragmentInteractionListener makes attaching throw.
        if (context instanceof OnFragmentInteractionListener) {
            listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * checkNotNull throws NullPointerException on null, so a null presenter is never stored here.
     */
    @Override
    public void setPresenter(DataGroupContract.DataGroupPresenter presenter) {
        mPresenter = com.google.common.base.Preconditions.checkNotNull(presenter);
    }

    /**
     * Errors go to ErrorHandler and messages to a toast, which are the two ways the presenter
     * reports back.
     */
    @Override
    public void showError(Throwable throwable) {
        ErrorHandler.handleError(throwable);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    /**
     * 绑定activity的接口信息
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

}
