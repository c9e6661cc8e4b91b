/*
 * Runs a discovery screen with four lists: a horizontal recommend list plus design, "one" and
 * today-event sections, all filled through the presenter. Loading runs as a chain. The
 * showRecommend callback posts message 0 to RefreshHandler, which requests "design". showDesign
 * posts 1 for "one", and showOne posts 2 for "today_event" and clears mPageLoaded, so later
 * visibility only reloads when the stored login token changes. Pull-to-refresh, refresh(),
 * onResume and CategoryEvent restart all or part of that chain. The fragment also starts QR
 * scanning behind a camera permission check, subscribes from list items only when a token exists
 * (otherwise it opens login), and shows or hides the host's bottom navigation by scroll direction.
 */
package com.hb.zr_pro.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import app.image.EncodeUtils;
import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.ThemeUtils;
import app.image.ToastUtils;

import com.app.common.event.CategoryEvent;
import com.app.common.event.RefreshEvent;

import com.hb.rssai.R;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.MvpFragment;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;
import com.hb.zr_pro.ui.find.SearchActivity;
import com.hb.zr_pro.ui.main.contract.FindMoreContract;
import com.hb.zr_pro.ui.main.presenter.FindPresenter;
import com.hb.zr_pro.ui.main.entity.MyNestedScrollView;
import com.hb.zr_pro.ui.main.entity.FindMoreAdapter;
import com.hb.zr_pro.ui.main.entity.RecommendAdapter;
import com.hb.zr_pro.ui.main.entity.RssAdapter;
import com.hb.zr_pro.ui.subscribe.OfflineListActivity;
import com.hb.zr_pro.ui.subscribe.SubscribeDetailActivity;
import com.hb.zr_pro.ui.user.LoginActivity;
import com.zbar.lib.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FindFragment extends MvpFragment<FindMoreContract.FindMoreView, FindPresenter> implements FindMoreContract.FindMoreView, View.OnClickListener, Refreshable {

    Unbinder unbinder;

    /**
     * Horizontal list filled by showRecommend with every returned row, not a capped slice.
     */
    @BindView(R.id.ff_rv_official)
    RecyclerView mFfRvOfficial;              //热门推荐

    @BindView(R.id.ff_rv_design)
    RecyclerView mFfRvDesign;              //设计热点榜

    @BindView(R.id.ff_rv_event)
    RecyclerView mFfRvEvent;             //今日最热事件

    /**
     * Shows a single row: showOne keeps only the first row of its result.
     */
    @BindView(R.id.ff_rv_one)
    RecyclerView mFfRvOne;

    @BindView(R.id.ff_iv_design)
    ImageView mFfIvDesign;

    @BindView(R.id.ff_iv_event)
    ImageView mFfIvEvent;

    @BindView(R.id.ff_ll_design)
    LinearLayout mFfLlDesign;                //设计热点点击

    @BindView(R.id.ff_ll_event)
    LinearLayout mFfLlEvent;                //今日最热事件点击

    @BindView(R.id.ift_et_search)
    EditText mIftEtSearch;            //搜索框

    @BindView(R.id.ff_tv_all)
    TextView mFfTvAll;

    @BindView(R.id.ift_iv_scan)
    ImageView mIftIvScan;               //扫一扫
    @BindView(R.id.ff_srl)
    SwipeRefreshLayout mFfSrl;                         //下拉
    /**
     * This view and mFfZrLabel2 are collected into mLabelViews for night-mode styling; mFfZrLabel2
     * is also the shared element for both category transitions.
     */
    @BindView(R.id.ff_zr_label1)
    LinearLayout mFfZrLabel1;
    @BindView(R.id.ff_zr_label2)
    LinearLayout mFfZrLabel2;
    @BindView(R.id.ff_tv_design_title)
    TextView mFfTvDesignTitle;
    @BindView(R.id.ff_tv_design_label)
    TextView mFfTvDesignLabel;
    @BindView(R.id.ff_tv_today_event_title)
    TextView mFfTvTodayEventTitle;
    @BindView(R.id.ff_tv_today_event_label)
    TextView mFfTvTodayEventLabel;
    /**
     * Custom scroll container; its scroll callback records direction and its stop callback applies
     * it to the bottom navigation.
     */
    @BindView(R.id.mf_mnsv)
    MyNestedScrollView mMfMnsv;

    /**
     * Stays 1 in this class and is exposed to the presenter as a string through getPage.
     */
    private int mPage = 1;
    /*
     * 首页   精选数据
     * */
    private RecommendAdapter mOfficialAdapter;          //精选Adapter

    /**
     * The same list instance is handed to RecommendAdapter, so updates must clear and refill it in
     * place rather than assign a new list.
     */
    private List<ResFindMore.RetObjBean.RowsBean> mOfficialRows = new ArrayList<>();    //精选的数据源


    /**
     * Passed to checkPermissions before the scanner opens; all three must be granted for the scan
     * to start from onClick.
     */
    final String[] mPermissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Request code matched in onActivityResult against PermissionsActivity.PERMISSIONS_DENIED to
     * show the camera-permission failure toast.
     */
    public final int mCameraRequestCode = 98;
    /**
     * Used as a switch case label in onActivityResult, so it must stay a final field initialised
     * with a constant.
     */
    private final int mScanRequestCode = 2;
    /**
     * Assigned only through setPresenter, which rejects null; every load and subscribe call in
     * this class goes through it.
     */
    private FindMoreContract.FindMorePresenter mPresenter;
    /**
     * Design rows, capped at three per result; the list is shared with mDesignAdapter and refilled
     * in place.
     */
    private List<ResFindMore.RetObjBean.RowsBean> mDesignRows = new ArrayList<>();
    private RssAdapter mDesignAdapter;
    private List<ResFindMore.RetObjBean.RowsBean> mEventRows = new ArrayList<>();
    private RssAdapter mEventAdapter;
    private FindMoreAdapter mOneAdapter;
    private List<ResFindMore.RetObjBean.RowsBean> mOneRows = new ArrayList<>();
    /**
     * Rebuilt in onActivityCreated from the two label containers before being passed to
     * applyNightModeToViews.
     */
    private List<View> mLabelViews = new ArrayList<>();
    /**
     * The only prefix handleQrResult acts on; decoded scan text without it is ignored.
     */
    public static final String PRESS_RSS_PREFIX = "press_rss_source|";
    public static final String RSS_SOURCE_PREFIX = "rss_source|";        //RSS链接前缀
    public static final String PRESS_RSS_PREFIX_ALT = "press_rss_source|";     //订阅源分享源码前缀
    public static final String PRESS_SUB_RSS_PREFIX = "press_sub_rss_source|";     //订阅源分享源码前缀
    public static final String PRESS_COLLECTION_PREFIX = "press_collection_source|";     //收藏源分享源码前缀
    public static final String PRESS_URL_PREFIX = "press_url_source|";           //URL分享源码前缀
    /**
     * The host activity cast in onCreate; used to show or hide the bottom navigation when
     * scrolling stops.
     */
    private BottomNavHost mNavHost;
    /**
     * 0 means no movement since the last stop, 1 means the last move was upward, 2 means downward.
     */
    private int mScrollDirection = 0;
    /**
     * Last token seen; comparing it with the stored "token" value detects login or logout and
     * triggers a reload.
     */
    private String mToken =  "";
    /**
     * Set in both onAttach overloads, which run before onCreate, so the cast in onCreate and the
     * SpUtils reads can use it.
     */
    private Context mContext;

    /*
     * 页面可见且视图已创建时加载数据；否则仅在登录 token 变化时刷新
     * */
    @Override
    protected void loadLazyData() {
        // mPageLoaded is true only from onActivityCreated until message 2 of the chain, so a full
        // load with theming happens once per view creation.
        if(userVisible && mPageLoaded){
            // A stored theme number other than 0 means a custom theme, and its colour becomes the
            // refresh layout background; 0 falls back to module_bg.
            int themeNumber = SpUtils.getInt(mContext,"key_theme",0);
            if(themeNumber!=0){
                mFfSrl.setBackgroundColor(ThemeUtils.getThemeColor(mContext));
            }else {
                mFfSrl.setBackgroundColor(mContext.getResources().getColor(R.color.module_bg));
            }
            // Starts the chain; the response reaches showRecommend, which posts the first handler
            // message.
            mPresenter.loadRecommend();
            // Records the token the load was made with, so checkTokenChanged will not reload again
            // for the same login.
            mToken = SpUtils.getString(mContext,"token","");
        }else if(userVisible){
            // After the first load, becoming visible reloads only if the user logged in, logged
            // out or switched accounts.
            checkTokenChanged();
        }
    }

    /**
     * Reloads recommendations only when the stored token differs from mToken; for example "" to a
     * non-empty token after login.
     */
    protected void checkTokenChanged() {
        String newToken = SpUtils.getString(mContext,"token","");
        if(!mToken.equals(newToken)){
            mToken = newToken;
            // When views are not bound yet, the new token is still recorded, so that change will
            // not cause a reload later.
            if(mFfSrl!=null){
                mFfSrl.setRefreshing(true);
                mPresenter.loadRecommend();
            }
        }
    }

    private OnFragmentInteractionListener mListener;
    private View mRootView;

    public FindFragment() {
        // Required empty public constructor
    }

    /**
     * Both arguments are ignored; the result is the same as the no-argument constructor.
     */
    public static FindFragment newInstance(String param1, String param2) {
        return new FindFragment();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_find;
    }

    @OnClick(R.id.ift_iv_scan)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ift_iv_scan:
                // When checkPermissions returns true the scanner opens with mScanRequestCode, and
                // its result is read in onActivityResult.
                if (super.checkPermissions(mPermissions, mCameraRequestCode))
                    startActivityForResult(new Intent(mContext, CaptureActivity.class), mScanRequestCode);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Subscribe
    public void onEventMainThread(CategoryEvent event) {

        // Type 0 reloads from "design", type 1 from "one" and type 2 only "today_event"; other
        // types are ignored. Because showDesign and showOne post the next step, a type-0 event
        // also reloads the two later sections.
        if (event.getType() == 0) {

            mPresenter.loadCategory("design");

        } else if (event.getType() == 1) {

            mPresenter.loadCategory("one");

        } else if (event.getType() == 2) {

            mPresenter.loadCategory("today_event");


        }
    }

    /**
     * Chains the three sections one after another. Each show* callback posts the next step with a
     * 100 ms delay: 0 -> "design", 1 -> "one", 2 -> "today_event". The fragment is held weakly so
     * a pending message does not keep a destroyed fragment alive; after it is collected, get()
     * returns null and the message is dropped.
     */
    private static class RefreshHandler extends Handler{

        WeakReference<FindFragment> mFragment;

        public RefreshHandler(FindFragment fragment){
            mFragment = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            FindFragment fragment = mFragment.get();
            super.handleMessage(msg);
            if (fragment == null) return;
            switch (msg.what) {
                case 0:

                    fragment.mPresenter.loadCategory("design");

                    break;
                case 1:

                    fragment.mPresenter.loadCategory("one");

                    break;
                case 2:

                    fragment.mPresenter.loadCategory("today_event");
                    // Ends the first full load, so loadLazyData afterwards only checks for a token
                    // change.
                    fragment.mPageLoaded = false;
                    break;

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mContext==null) return;
        // Only reloads when the host's current tab index is 2; the cast requires the host to be
        // IndexNavActivity.
        if (((IndexNavActivity)mContext).getCurrentTab() == 2) {      //发现页面
            String newToken = SpUtils.getString(mContext, "token", "");
            // A null official adapter means no recommend data has been shown yet, so the chain
            // restarts even when the token is unchanged.
            if (!mToken.equals(newToken) || mOfficialAdapter == null) {
                mToken = newToken;
                mFfSrl.setRefreshing(true);
                mPresenter.loadRecommend();
            }
        }
    }

    @Override
    protected FindPresenter createPresenter() {
        return new FindPresenter(this);
    }

    /**
     * Set in onActivityCreated and cleared by handler message 2; read by loadLazyData to choose
     * between a full load and a token check.
     */
    boolean mPageLoaded;
    /**
     * Created with the fragment; the no-argument Handler constructor binds it to the Looper of the
     * thread that constructs the fragment.
     */
    RefreshHandler mHandler = new RefreshHandler(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mPageLoaded = true;                     //用于控制反复刷新查询数据
        // Must run after mPageLoaded is set, or loadLazyData would only check the token and skip
        // the first load.
        loadLazyData();
        // Cleared first so a repeated onActivityCreated does not add the same two views twice.
        if (mLabelViews.size()>0)mLabelViews.clear();
        mLabelViews.add(mFfZrLabel1);
        mLabelViews.add(mFfZrLabel2);
        applyNightModeToViews(mLabelViews);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must implement BottomNavHost, or this cast throws ClassCastException. The
        // subscription registers this fragment for CategoryEvent.
        mNavHost = (BottomNavHost) mContext;
        EventBus.getDefault().register(this);   //EventBus 接收方法
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it EventBus would keep delivering
        // CategoryEvent to a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initView(View view) {
        mRootView = view;
        // Only the recommend list scrolls horizontally; the other three managers keep
        // LinearLayoutManager's default vertical orientation.
        LinearLayoutManager officialLayoutManager = new LinearLayoutManager(mContext);
        officialLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mFfRvOfficial.setLayoutManager(officialLayoutManager);
        // Disabling nested scrolling lets the outer scroll view handle the gesture, so its scroll
        // and stop callbacks see all movement.
        mFfRvOfficial.setNestedScrollingEnabled(false);
        mFfRvOfficial.setHasFixedSize(true);

        LinearLayoutManager designLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager eventLayoutManager = new LinearLayoutManager(mContext);
        LinearLayoutManager oneLayoutManager = new LinearLayoutManager(mContext);

        mFfRvDesign.setNestedScrollingEnabled(false);
        mFfRvDesign.setHasFixedSize(true);

        mFfRvEvent.setNestedScrollingEnabled(false);
        mFfRvEvent.setHasFixedSize(true);

        mFfRvOne.setNestedScrollingEnabled(false);
        mFfRvOne.setHasFixedSize(true);

        mFfRvDesign.setLayoutManager(designLayoutManager);
        mFfRvEvent.setLayoutManager(eventLayoutManager);
        mFfRvOne.setLayoutManager(oneLayoutManager);

        mFfLlDesign.setOnClickListener(v -> {
            // The category key tells CategoryListActivity which section to load, and the title and
            // label are copied from the texts the last showDesign set.
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("key_category", "design");
            intent.putExtra("key_title",mFfTvDesignTitle.getText().toString());
            intent.putExtra("key_label",mFfTvDesignLabel.getText().toString());
            // Shares mFfZrLabel2 under the name "ff_zr_label2"; the target layout needs a view
            // with the same transition name for the animation. The cast requires mContext to be an
            // Activity.
            Pair<View, String> transitionActivityOptions = Pair.create(mFfZrLabel2, "ff_zr_label2");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, transitionActivityOptions);
            startActivity(intent, options.toBundle());
        });

        mFfLlEvent.setOnClickListener(v -> {
            Intent intent = new Intent(mContext, CategoryListActivity.class);
            intent.putExtra("key_category", "today_event");
            intent.putExtra("key_title",mFfTvTodayEventTitle.getText().toString());
            intent.putExtra("key_label",mFfTvTodayEventLabel.getText().toString());
            Pair<View, String> transitionActivityOptions = Pair.create(mFfZrLabel2, "ff_zr_label2");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, transitionActivityOptions);
            startActivity(intent, options.toBundle());
        });

        // Opens TopicActivity with mFfTvAll itself as the shared element "ff_tv_all".
        mFfTvAll.setOnClickListener(v -> {
            Intent intent = new Intent(mContext,TopicActivity.class);
            Pair<View, String> transitionActivityOptions = Pair.create(mFfTvAll, "ff_tv_all");
            ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation((Activity) mContext, transitionActivityOptions);
            startActivity(intent, options.toBundle());
        });

        mIftEtSearch.setOnClickListener(v -> startActivity(new Intent(mContext, SearchActivity.class)));
        // Converts 24 dp to pixels so the refresh spinner ends the same visual distance below the
        // top on every screen density.
        mFfSrl.setProgressViewOffset(true, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        // A pull reloads recommendations, and through the handler chain the other three sections
        // too.
        mFfSrl.setOnRefreshListener(() -> {
            mFfSrl.setRefreshing(true);
            mPresenter.loadRecommend();
        });

        // Once scrolling stops, the host's bottom navigation is shown or hidden by the last
        // direction: up (1) shows it and down (2) hides it. Nothing happens when the
        // fixed-navigation preference is on. The direction is then reset so a stop without
        // movement does nothing.
        mMfMnsv.setStopListener(new MyNestedScrollView.OnStopListener() {
            @Override
            public void onStop() {
                if (!SpUtils.getBoolean(mContext,"key_show_fix_navi",false)){
                    if (mScrollDirection == 1){
                        mNavHost.setBottomNavVisible(true);
                    }else if (mScrollDirection ==2){
                        mNavHost.setBottomNavVisible(false);
                    }
                    mScrollDirection = 0;
                }
            }
        });

        mMfMnsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Larger scrollY means content moved down (2, hide navigation); smaller means up
                // (1, show). For example 300 after 250 gives 2, and equal values leave the last
                // direction in place.
                if (scrollY >oldScrollY){
                    mScrollDirection = 2;
                }else if (scrollY<oldScrollY){
                    mScrollDirection = 1;
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Skips the call while a load is already showing the spinner, so repeated refresh() calls
        // do not stack requests.
        if (!mFfSrl.isRefreshing()){
            mFfSrl.setRefreshing(true);
            mPresenter.loadRecommend();
        }
    }

    /**
     * fullscreen=true lets content draw under the status bar. Otherwise the layout fits system windows
     * again and the status bar is recoloured: above API 22 through night mode and, on non-custom
     * ROMs, a colour; on API 21-22 through a transparent window background. Insets are then
     * requested again so the change takes effect.
     */
    public void applyWindowInsets(boolean fullscreen) {
        if (mRootView == null) return;
        if (fullscreen) {           //矫正状态栏遮挡
            mFfSrl.setFitsSystemWindows(false);
        }else {
            mFfSrl.setFitsSystemWindows(true);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                super.applyNightMode();
                if (! RomUtils.isMiui()){
                    StatusBarUtils.setStatusBarColor((Activity) mContext, R.color.module_bg);
                }
            }else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1&&Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                Window window = ((Activity) mContext).getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
            }
        }
        // requestApplyInsets exists from API 20, the first level above KITKAT; older versions use
        // requestFitSystemWindows.
        if(Build.VERSION.SDK_INT> Build.VERSION_CODES.KITKAT){
            mRootView.requestApplyInsets();
        }else {
            mRootView.requestFitSystemWindows();
        }
    }

    @Override
    public void showTodayEvent(ResFindMore result) {
        // A non-zero code only shows the server message. A zero code with null or empty rows
        // leaves the previous rows on screen.
        if (result.getRetCode() == 0) {
            if (result.getRetObj().getRows() != null && result.getRetObj().getRows().size() > 0) {
                // Rows are only added just before the adapter is created or notified, so a
                // non-empty list implies the adapter already exists.
                if (mEventRows.size() > 0) {
                    mEventRows.clear();
                    mEventAdapter.notifyDataSetChanged();
                }
                // Keeps at most three rows: a five-row result shows rows 0 to 2, and a two-row
                // result shows both.
                if (result.getRetObj().getRows().size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mEventRows.add(result.getRetObj().getRows().get(i));
                    }
                } else {
                    mEventRows.addAll(result.getRetObj().getRows());
                }
                mFfTvTodayEventTitle.setText(result.getRetObj().getTitle());
                mFfTvTodayEventLabel.setText(result.getRetObj().getLabel());
                // The adapter is built once over mEventRows, and later results refill that same
                // list and notify.
                if (mEventAdapter == null) {
                    mEventAdapter = new RssAdapter(mEventRows,"today_event");
                    mFfRvEvent.setAdapter(mEventAdapter);
                    mEventAdapter.setListener((bean, view) -> {

                        // Subscribing requires a stored token; the presenter gets the clicked view
                        // so the subscribe callbacks can change its icon.
                        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token",""))) {

                            mPresenter.updateSubscribe(view, false, bean.getId(), bean.getName(),bean.getLink(),isOfflineMode());

                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                            // Started from the application context, which is why
                            // FLAG_ACTIVITY_NEW_TASK is needed; CLEAR_TOP reuses an existing login
                            // screen in that task.
                            Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ProjectApplication.context.startActivity(intent);

                        }

                    });
                } else {
                    mEventAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.showToast(result.getRetMsg());
        }
    }

    @Override
    public String getPage() {
        return "" + mPage;
    }

    @Override
    public void showDesign(ResFindMore result) {
        if (result.getRetCode() == 0) {
            if (result.getRetObj().getRows() != null && result.getRetObj().getRows().size() > 0) {
                // Same refill rule as the today-event section: clear, notify, then add up to three
                // rows.
                if (mDesignRows.size() > 0) {
                    mDesignRows.clear();
                    mDesignAdapter.notifyDataSetChanged();
                }
                if (result.getRetObj().getRows().size() >= 3) {
                    for (int i = 0; i < 3; i++) {
                        mDesignRows.add(result.getRetObj().getRows().get(i));
                    }
                } else {
                    mDesignRows.addAll(result.getRetObj().getRows());
                }
                mFfTvDesignTitle.setText(result.getRetObj().getTitle());
                mFfTvDesignLabel.setText(result.getRetObj().getLabel());
                if (mDesignAdapter == null) {
                    mDesignAdapter = new RssAdapter(mDesignRows,"design");
                    mFfRvDesign.setAdapter(mDesignAdapter);
                    mDesignAdapter.setListener((bean, view) -> {

                        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token",""))) {
                            mPresenter.updateSubscribe(view, false, bean.getId(), bean.getName(),bean.getLink(),isOfflineMode());

                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                            Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ProjectApplication.context.startActivity(intent);

                        }

                    });
                } else {
                    mDesignAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.showToast(result.getRetMsg());
        }
        // Posted whatever the result code, so the "one" section still loads after a design error.
        mHandler.sendEmptyMessageDelayed(1,100);
    }

    /**
     * Forwards to the host only while attached; mListener is cleared in onDetach.
     */
    public void deliverUri(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public String getUserId() {
        // Returns "" when no user id is stored.
        return SpUtils.getString(mContext, "user_id", "");
    }

    @Override
    public void showOne(ResFindMore result) {
        if (result.getRetCode() == 0) {
            if (result.getRetObj().getRows() != null && result.getRetObj().getRows().size() > 0) {
                if (mOneRows.size() > 0) {
                    mOneRows.clear();
                    mOneAdapter.notifyDataSetChanged();
                }

                // Only the first row is used, so the section always shows exactly one item when
                // the result has rows.
                mOneRows.add(result.getRetObj().getRows().get(0)); //只取第一条即可
                if (mOneAdapter == null) {
                    mOneAdapter = new FindMoreAdapter(mOneRows);
                    mFfRvOne.setAdapter(mOneAdapter);
                    mOneAdapter.setListener((bean, view) -> {

                        if (!TextUtils.isEmpty(SpUtils.getString(mContext, "token",""))) {
                            mPresenter.updateSubscribe(view, false, bean.getId(), bean.getName(),bean.getLink(),isOfflineMode());
                        } else {
                            ToastUtils.showToast(getResources().getString(R.string.str_no_login));
                            Intent intent = new Intent(ProjectApplication.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            ProjectApplication.context.startActivity(intent);

                        }

                    });
                } else {
                    mOneAdapter.notifyDataSetChanged();
                }

            }
        } else {
            ToastUtils.showToast(result.getRetMsg());
        }
        // Posts the last step; showTodayEvent posts nothing, so the chain ends there.
        mHandler.sendEmptyMessageDelayed(2,100);
    }


    @Override
    public void onAttach(@NonNull Activity context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // The host must implement OnFragmentInteractionListener, or attaching fails with a
        // RuntimeException.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void setPresenter(FindMoreContract.FindMorePresenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter, so mPresenter is
        // never set to null here.
        this.mPresenter = com.google.common.base.Preconditions.checkNotNull(presenter);

    }

    @Override
    public void showError(Throwable e) {
        // Only stops the spinner and reports the error; unlike the show callbacks, it posts no
        // chain message.
        mFfSrl.setRefreshing(false);
        ErrorHandler.handleError(e);
    }

    @Override
    public void showRecommend(ResFindMore result) {
        mFfSrl.setRefreshing(false);
        if (result.getRetCode() == 0) {
            // Unlike the three sections, recommend keeps every returned row.
            if (result.getRetObj().getRows() != null && result.getRetObj().getRows().size() > 0) {
                if (mOfficialRows.size() > 0) {
                    mOfficialRows.clear();
                    mOfficialAdapter.notifyDataSetChanged();
                }
                mOfficialRows.addAll(result.getRetObj().getRows());

                if (mOfficialAdapter == null) {
                    mOfficialAdapter = new RecommendAdapter(mOfficialRows);
                    mFfRvOfficial.setAdapter(mOfficialAdapter);
                } else {
                    mOfficialAdapter.notifyDataSetChanged();
                }

                int currentSize = mPage * 9 + mOfficialRows.size();
                result.getRetObj().getTotal();
            }
        } else {
            ToastUtils.showToast(result.getRetMsg());
        }
        // showRecommend is the first stage: its completion posts message 0, which starts the design ->
        // one -> today_event chain. The chain continues even when the server returns an error
        // code.
        mHandler.sendEmptyMessageDelayed(0,100);
    }

    @Override
    public void showMessage(String message) {
        ToastUtils.showToast(message);
    }

    @Override
    public void onUnsubscribeResult(ResBase result, View view) {
        // The clicked view must be an ImageView. On success a RefreshEvent(0) is posted so other
        // subscribers can reload, and the icon is set to ic_subscribed; on failure it is set to
        // ic_no_subscribed.
        if (result.getRetCode() == 0){
            //eventbus  刷新
            EventBus.getDefault().post(new RefreshEvent(0));
            ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_subscribed));

        }else {
            ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_no_subscribed));

        }
        ToastUtils.showToast(result.getRetMsg());
    }

    @Override
    public void onSubscribeResult(ResBase result, View view) {
        // On success posts RefreshEvent(0) and sets ic_no_subscribed; on failure sets
        // ic_subscribed. The server message is shown either way.
        if (result.getRetCode() == 0){
            //eventbus  刷新
            EventBus.getDefault().post(new RefreshEvent(0));
            ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_no_subscribed));

        }else {
            ((ImageView) view).setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_subscribed));
        }
        ToastUtils.showToast(result.getRetMsg());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A camera request that comes back with PERMISSIONS_DENIED shows a toast; this check must
        // run before the RESULT_OK filter, which would otherwise drop it silently.
        if (requestCode == mCameraRequestCode && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            ToastUtils.showToastForDuration(getResources().getString(R.string.str_get_camera_permission_fail), Toast.LENGTH_LONG);
            return;
        }
        // Any cancelled or failed activity result, including a scan cancelled by the user, stops
        // here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case mScanRequestCode:
                // The scanner returns its text under "extra_qr_result"; it is shown raw in a toast
                // before being decoded.
                String qrResultContent = data.getStringExtra("extra_qr_result");
                ToastUtils.showToastForDuration(qrResultContent, Toast.LENGTH_LONG);
                handleQrResult(qrResultContent);
                break;
        }
    }

    private void handleQrResult(String codeResult) {
        String redirectPath;
        // The scanned text is decoded with EncodeUtils first, and only the decoded form is matched
        // against the prefix.
        String qrCode = EncodeUtils.decode(codeResult);

        if (qrCode.startsWith(PRESS_RSS_PREFIX)) {
            // After the prefix is removed, the payload is split on "@,@" and fields 0 to 3 are
            // read as id, name, image and description, so the payload needs at least four fields.
            String subId = qrCode.replace(PRESS_RSS_PREFIX, "").split("@,@")[0];
            String subName = qrCode.replace(PRESS_RSS_PREFIX, "").split("@,@")[1];
            String subImg = qrCode.replace(PRESS_RSS_PREFIX, "").split("@,@")[2];
            String subDescription = qrCode.replace(PRESS_RSS_PREFIX, "").split("@,@")[3];
            // The link is the decoded text with the combined press and rss prefixes removed
            // wherever they occur.
            redirectPath = qrCode.replace(PRESS_RSS_PREFIX+RSS_SOURCE_PREFIX, "");
            ResFindMore.RetObjBean.RowsBean bean = new ResFindMore.RetObjBean.RowsBean();
            bean.setId(subId);
            bean.setName(subName);
            bean.setLink(redirectPath);
            bean.setImg(subImg);
            bean.setAbstractContent(subDescription);
            // In offline mode the link, name, id, tag flag and image go to the offline list
            // screen; online only the subscription id is passed.
            if (isOfflineMode()) {
                Intent intent = new Intent(mContext, OfflineListActivity.class);
                intent.putExtra("key_link", bean.getLink());
                intent.putExtra("key_name", bean.getName());
                intent.putExtra("key_subscribe_id", bean.getId());
                intent.putExtra("key_is_tag", bean.isIsTag());
                intent.putExtra("key_img", bean.getImg());
                startActivity(intent);
            } else {
                Intent intent = new Intent(mContext, SubscribeDetailActivity.class);
                intent.putExtra("key_subscribe_id", bean.getId());
                startActivity(intent);
            }
        }
    }

    /**
     * 获取 离线模式
     */
    private boolean isOfflineMode() {
        // Reads the "key_show_offline_mode" preference, which is false when it was never set.
        return SpUtils.getBoolean(mContext, "key_show_offline_mode", false);
    }


    /**
     * The host must implement this interface, as checked in onAttach(Context); deliverUri forwards
     * to it.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Must be implemented by the activity that hosts this fragment.
         */
        void onFragmentInteraction(Uri uri);
    }
}
