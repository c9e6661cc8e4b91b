/*
 * Hosts the main screen: a bottom bar of four tabs (home, subscribe, find, me), each backed by a
 * fragment stacked in one frame layout, with only the chosen one shown. onCreate registers for
 * theme events, may prompt for an app update, uploads stored reading-time values when a token
 * exists and may start ParsingService; initData then creates or reuses the four fragments and
 * selects the saved tab through switchTab. Tab index 0–3 is the shared key for the fragment map
 * and the icon arrays, and, offset by 4, for the dot indicators. lastClickTime is written both by
 * tab reselection (500 ms window that triggers a refresh) and by the back key (2000 ms window that
 * exits). Read-time upload results come back through the ReadTimeView callbacks, which clear the
 * stored values on a success code.
 */
package com.hb.zr_pro.ui.main;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.common.base.Preconditions;

import com.app.common.event.ThemeEvent;
import app.update.UpdateManager;
import app.image.SpUtils;
import app.image.NetworkUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.base.LazyFragment;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;
import com.hb.zr_pro.ui.main.contract.ReadTimeContract;
import com.hb.zr_pro.ui.main.presenter.SettingsPresenter;
import com.hb.zr_pro.ui.subscribe.fragment.OpmlFragment;
import com.hb.zr_pro.ui.subscribe.fragment.RssFragment;
import com.hb.zr_pro.ui.subscribe.fragment.SiteFragment;
import com.hb.zr_pro.widget.ParsingService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements each child fragment's interaction listener and BottomNavHost so those fragments can
 * call back into it, and acts as the ReadTimeView for SettingsPresenter.
 */
public class IndexNavActivity
        extends BaseActivity<ReadTimeContract.ReadTimeView,SettingsPresenter>
        implements ReadTimeContract.ReadTimeView,View.OnClickListener,
        HomeFragment.OnFragmentInteractionListener,
        SubscribeFragment.OnFragmentInteractionListener,
        FindFragment.OnFragmentInteractionListener, MeFragment.OnFragmentInteractionListener,
        TabDataFragment.OnFragmentInteractionListener, RssFragment.OnFragmentInteractionListener,
        SiteFragment.OnFragmentInteractionListener, GridGroupFragment.OnFragmentInteractionListener,
        OpmlFragment.OnFragmentInteractionListener,
        BottomNavHost {

    /**
     * Tab icons, filled by the generated binding; initData stores them in imageViews under keys
     * 0–3.
     */
    @BindView(R.id.main_iv_home)
    ImageView mMainIvHome;
    @BindView(R.id.main_iv_subscribe)
    ImageView mMainIvSubscribe;
    @BindView(R.id.main_iv_find)
    ImageView mMainIvFind;
    @BindView(R.id.main_iv_me)
    ImageView mMainIvMe;
    /**
     * mBottom and mBottomBg are handed to applyNightModeToViews in initData; mBottomBg is also
     * what setBottomNavVisible shows and hides.
     */
    @BindView(R.id.bottom)
    LinearLayout mBottom;

    /**
     * Dot indicators under each tab, stored in imageViews under keys 4–7; switchTab shows only the
     * one for the current tab.
     */
    @BindView(R.id.main_iv_home_point)
    ImageView mMainIvHomePoint;
    @BindView(R.id.main_iv_subscribe_point)
    ImageView mMainIvSubscribePoint;
    @BindView(R.id.main_iv_find_point)
    ImageView mMainIvFindPoint;
    @BindView(R.id.main_iv_me_point)
    ImageView mMainIvMePoint;
    @BindView(R.id.bottom_bg)
    LinearLayout mBottomBg;

    private HomeFragment homeFragment;
    private SubscribeFragment subscribeFragment;
    private FindFragment findFragment;
    private MeFragment meFragment;
    /**
     * Timestamp in ms shared by tab double-click detection and double-back exit; 0 means nothing
     * recorded yet.
     */
    private long lastClickTime = 0;

    /**
     * Resource id of the last tab view passed to switchTab, or 0 before any; compared with the
     * next id to detect a reselect.
     */
    private int positionId;
    /**
     * Index 0–3 of the shown tab, saved and restored together with positionId.
     */
    protected int currentTab;

    /**
     * Bundle passed to onCreate, kept so initData can read the saved tab; null on a fresh start.
     */
    private Bundle savedState;

    private boolean nightMode;
    private final int defaultTab = 1;
    /**
     * Storage permissions checked before opening the upgrade dialog; the request code 99 routes
     * the grant back through onActivityResult.
     */
    final String[] permissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public final int permissionRequestCode = 99;
    private boolean isUpdate=false;
    /**
     * Tab index 0–3 to fragment; filled in initData and used by switchTab to hide all and show
     * one.
     */
    SparseArray<LazyFragment> fragments = new SparseArray<LazyFragment>();
    /**
     * Keys 0–3 hold tab icons and 4–7 the matching dots, so the dot for tab t sits at key 4 + t.
     */
    SparseArray<ImageView> imageViews = new SparseArray<ImageView>();

    /**
     * Unselected day icons indexed by tab; the other three arrays use the same order and are
     * picked by nightMode and by whether the tab is selected.
     */
    int[] iconIds =
            new int[] {
                    R.mipmap.main_home,
                    R.mipmap.main_subscribe,
                    R.mipmap.main_find,
                    R.mipmap.main_me
            };

    int[] selectedIconIds =
            new int[] {
                    R.mipmap.main_home_press,
                    R.mipmap.main_subscribe_press,
                    R.mipmap.main_find_press,
                    R.mipmap.main_me_press
            };

    int[] nightIconIds =
            new int[] {
                    R.mipmap.main_home_dark,
                    R.mipmap.main_subscribe_dark,
                    R.mipmap.main_find_dark,
                    R.mipmap.main_me_dark
            };
    int[] nightSelectedIconIds =
            new int[] {
                    R.mipmap.main_home_press_dark,
                    R.mipmap.main_subscribe_press_dark,
                    R.mipmap.main_find_press_dark,
                    R.mipmap.main_me_press_dark
            };

    /**
     * Set through setPresenter; the upload paths dereference it, so it must be set before onCreate
     * reaches them.
     */
    ReadTimeContract.ReadTimePresenter presenter;



    /**
     * With the stored update flag set, Wi-Fi-only mode checks for an update only while on Wi-Fi;
     * otherwise a toast is shown and the upgrade dialog opens if permissions are already held.
     */
    private void checkUpdate() {
        // 检查更新
        isUpdate = SpUtils.getBoolean(this, "isupdate", false);
        if (isUpdate) {
            boolean autoUpdate = SpUtils.getBoolean(this, "key_is_update_for_wifi", false);
            if (autoUpdate) {
                boolean isWifiConn = NetworkUtils.isWifiConnected(this);
                if (isWifiConn) {
                    UpdateManager.checkAndPrompt(this);
                }
                // Ends the Wi-Fi branch whether or not Wi-Fi is connected, so that mode never
                // shows the toast.
                return;
            } else {
                ToastUtils.showToastForDuration(getResources().getString(
                        R.string.str_find_new_ver), Toast.LENGTH_LONG);
                // When checkPermissions returns false the dialog is not opened here;
                // onActivityResult opens it when RESULT_OK arrives for permissionRequestCode.
                if (super.checkPermissions(permissions, permissionRequestCode)) {
                    UpdateManager.launchUpgradeDialog(IndexNavActivity.this);
                }
            }
        }
    }

    private void startOfflineParsing() {
        // An absent key reads as false, so the service starts only after offline mode has been
        // turned on.
        boolean isCacheParsing = SpUtils.getBoolean(this, "key_show_offline_mode", false);
        if (isCacheParsing) {
            Intent cacheService = new Intent(this, ParsingService.class);
            startService(cacheService);
        }
    }

    /**
     * Sends the reading time only when a token exists and both stored times are non-zero. A
     * missing value reads as 0 and skips the call.
     */
    private void uploadStoredReadTime() {
        // 如果已经登录
        String token = SpUtils.getString(this, "token", "");
        if (!TextUtils.isEmpty(token)) {
            long rtime = SpUtils.getLong(IndexNavActivity.this, "s_e_t", 0L);
            long stime = SpUtils.getLong(IndexNavActivity.this, "s_e_t_t", 0L);
            if (rtime!=0&&stime!=0) {
                // On a success code onUploadResult removes both keys, so the same values are not
                // sent again on the next launch.
                presenter.uploadReadTime(rtime,stime);
            }
        }
    }

    /**
     * Called only when the same tab view is selected twice in a row. Example: a reselect at 10000
     * ms with lastClickTime 0 stores 10000; another at 10300 is 300 ms later, within 500, so the
     * tab's fragment is refreshed.
     */
    private void handleDoubleClick(int tabViewId) {
        long currentTime = System.currentTimeMillis();
        // 双击检测
        if (currentTime - lastClickTime > 500) {
            lastClickTime = currentTime;
        } else {
            Log.d("zr_log","========================doDoubleClick2");
            notifyTabReselected(tabViewId);
        }
    }

    @Override
    public void onFragmentInteraction(Uri uri) {}
    /**
     * 初始化页面布局
     */
    @Override
    protected void initData() {
        // 获取存储在 SharedPreferences 中的当前模式
        nightMode = SpUtils.getBoolean(this, "sys_night_mode", false);
        // The bar and its background are styled together for the stored mode.
        List<View> viewList = new ArrayList<>();
        viewList.add(mBottom);
        viewList.add(mBottomBg);
        applyNightModeToViews(viewList);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        FragmentManager fm = getSupportFragmentManager();
        // Fewer than four fragments in the manager means a fresh start: each missing or unattached
        // tab fragment is created and added, tagged by its class simple name, in one committed
        // transaction.
        int count = fm.getFragments().size();
        if (count < 4) {
            if (homeFragment == null || !homeFragment.isAdded()) {
                homeFragment = new HomeFragment();
                ft.add(R.id.main_frame_layout, homeFragment, HomeFragment.class.getSimpleName());
            }
            if (subscribeFragment == null || !subscribeFragment.isAdded()) {
                subscribeFragment = new SubscribeFragment();
                ft.add(R.id.main_frame_layout, subscribeFragment, SubscribeFragment.class.getSimpleName());
            }
            if (findFragment == null || !findFragment.isAdded()) {
                findFragment = new FindFragment();
                ft.add(R.id.main_frame_layout, findFragment, FindFragment.class.getSimpleName());
            }
            if (meFragment == null || !meFragment.isAdded()) {
                meFragment = new MeFragment();
                ft.add(R.id.main_frame_layout, meFragment, MeFragment.class.getSimpleName());
            }

            ft.commit();
        } else {
            // Four or more means the manager already holds them; the fields are rebound by
            // matching each fragment's class simple name.
            for (Fragment frag : fm.getFragments()) {
                String fragmentName = frag.getClass().getSimpleName();
                if (fragmentName.equals(HomeFragment.class.getSimpleName())) {
                    homeFragment = (HomeFragment) frag;
                } else if (fragmentName.equals(SubscribeFragment.class.getSimpleName())) {
                    subscribeFragment = (SubscribeFragment) frag;
                } else if (fragmentName.equals(FindFragment.class.getSimpleName())) {
                    findFragment = (FindFragment) frag;
                } else if (fragmentName.equals(MeFragment.class.getSimpleName())) {
                    meFragment = (MeFragment) frag;
                } else {
                    ft.remove(frag);
                }
            }
        }

        // This order fixes tab 0 home, 1 subscribe, 2 find, 3 me, matching onClick and the icon
        // arrays.
        fragments.put(0,homeFragment);
        fragments.put(1,subscribeFragment);
        fragments.put(2,findFragment);
        fragments.put(3,meFragment);

        imageViews.put(0,mMainIvHome);
        imageViews.put(1,mMainIvSubscribe);
        imageViews.put(2,mMainIvFind);
        imageViews.put(3,mMainIvMe);
        imageViews.put(4,mMainIvHomePoint);
        imageViews.put(5,mMainIvSubscribePoint);
        imageViews.put(6,mMainIvFindPoint);
        imageViews.put(7,mMainIvMePoint);

        // On a fresh start both values stay 0, so switchTab(0, 0) selects home with no previous
        // tab view recorded.
        if (savedState != null) {
            positionId = savedState.getInt("positionId");
            currentTab = savedState.getInt("currentTab");
        }
        switchTab(positionId,currentTab);
    }

    public int getCurrentTab() {
        return this.currentTab;
    }

    /**
     * Reached from the back-key exit path; removes the stored times on code 0, then finishes and
     * ends the process whatever the code.
     */
    @Override
    public void onExitUploadResult(ResBase result) {
        if (result.getRetCode()==0) {
            SpUtils.remove(this,"s_e_t");
            SpUtils.remove(this,"s_e_t_t");
        }
        finish();
        System.exit(0);
    }
    /**
     * Maps a tab view id to its fragment as a Refreshable; an unknown id leaves it null and
     * nothing is refreshed.
     */
    public void notifyTabReselected(int tabViewId) {
        Refreshable refresh = null;
        switch (tabViewId) {
            case R.id.main_find:
                refresh = findFragment;
                break;
            case R.id.main_home:
                refresh = homeFragment;
                break;
            case R.id.main_me:
                refresh = meFragment;
                break;
            case R.id.main_subscribe:
                refresh = subscribeFragment;
                break;
        }
        if (refresh != null) {
            refresh.refresh();
        }
    }

    /**
     * 切换选择的 tab
     */
    public void setCurrentTab(int position) {
        this.currentTab = position;
    }

    /**
     * 用于Activity跳转Activity的返回码
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // Handles a failed permission request first. For RESULT_OK with the permission request
        // code, it opens the upgrade dialog.
        if (requestCode == permissionRequestCode && resultCode == PermissionsActivity.PERMISSIONS_DENIED) {
            ToastUtils.showToastForDuration(getResources().getString(R.string.ste_get_permission_fail), Toast.LENGTH_LONG);
            return;
        }
        // Any other result code, or RESULT_OK with another request code, is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case permissionRequestCode:
                        UpdateManager.launchUpgradeDialog(IndexNavActivity.this);
                        break;

                    default:
                        break;
                }
                break;
        }
    }

    /**
     * Each tab container id maps to its index 0–3; clicks arrive through the generated binding.
     */
    @OnClick({R.id.main_home, R.id.main_subscribe, R.id.main_find, R.id.main_me})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.main_home:
                switchTab(R.id.main_home,0);
                break;
            case R.id.main_subscribe:
                switchTab(R.id.main_subscribe,1);
                break;
            case R.id.main_find:
                switchTab(R.id.main_find,2);
                break;
            case R.id.main_me:
                switchTab(R.id.main_me,3);
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Kept for initData, which reads the saved positionId and currentTab from it.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
        Log.d("zr_log","==================================onCreate()");
        // Registered here and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        checkUpdate();

        // 如果已经登录
        uploadStoredReadTime();
        // 启动离线解析
        startOfflineParsing();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("zr_log","==================================onDestroy()");
        // Releases the tab maps and icon arrays by nulling them; switchTab must not run after
        // this.
        fragments.clear();
        fragments = null;
        imageViews.clear();
        imageViews = null;
        iconIds = null;
        selectedIconIds = null;
        nightIconIds = null;
        nightSelectedIconIds = null;
        // Unregister the event bus.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(ThemeEvent event) {
        // Only a ThemeEvent of type 1 recreates the activity; other types are ignored.
        if (event.getType() == 1) {
            Log.d("zr_log","=======================onEventMainThread");
            recreate();
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A first back press, or one more than 2000 ms after lastClickTime, shows a hint and
        // consumes the event. Example: presses at 5000 and 6500 ms differ by 1500, so the second
        // takes the exit branch.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            // 双击退出
            if (currentTime - lastClickTime > 2000) {
                ToastUtils.showToastForDuration(getResources().getString(R.string.ste_esc), Toast.LENGTH_SHORT);
                lastClickTime = currentTime;
                return true;
            } else {
                // When logged in with both times stored, the exit upload's callbacks finish the
                // activity and end the process; in every case the event then goes on to
                // super.onKeyUp.
                String token = SpUtils.getString(this, "token", "");
                if (!TextUtils.isEmpty(token)) {
                    long rtime = SpUtils.getLong(IndexNavActivity.this, "s_e_t", 0L);
                    long stime = SpUtils.getLong(IndexNavActivity.this, "s_e_t_t", 0L);
                    if (rtime!=0&&stime!=0) {
                        presenter.uploadReadTimeOnExit(rtime,stime);
                    }
                }
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_index_nav;
    }

    @Override
    protected void initView() {}

    @Override
    protected void initEvent() {}

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Log.d("zr_log","==================================onRestoreInstanceState()");
        // positionId is nonzero once initData restored it or a tab was clicked; only while it is
        // still 0 are the saved values applied and the tab selected here.
        if (positionId == 0) {
            positionId = savedInstanceState.getInt("positionId");
            currentTab = savedInstanceState.getInt("currentTab");
            switchTab(positionId,currentTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("positionId", positionId);
        outState.putInt("currentTab", currentTab);
        // putFragment accepts only fragments attached to this manager, hence the isAdded checks;
        // all four fields must be non-null, as initData sets them.
        FragmentManager fm = getSupportFragmentManager();
        if(homeFragment.isAdded()){
            fm.putFragment(outState, HomeFragment.class.getSimpleName(), homeFragment);
        }
        if(subscribeFragment.isAdded()){
            fm.putFragment(outState, SubscribeFragment.class.getSimpleName(), subscribeFragment);
        }
        if(findFragment.isAdded()){
            fm.putFragment(outState, FindFragment.class.getSimpleName(), findFragment);
        }
        if(meFragment.isAdded()){
            fm.putFragment(outState, MeFragment.class.getSimpleName(), meFragment);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected SettingsPresenter createPresenter() {
        return new SettingsPresenter(this);
    }

    @Override
    public void setPresenter(ReadTimeContract.ReadTimePresenter p) {
        // Guava's checkNotNull throws NullPointerException on a null presenter instead of storing
        // it.
        presenter = Preconditions.checkNotNull(p);
    }

    @Override
    public void showError(Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void showMessage(String message) {
       ToastUtils.showToast(message);
    }
    /**
     * tabViewId is the clicked view id and tab is the index from 0 to 3. The icons and dots are
     * updated, every fragment is hidden, then only the chosen one is shown in a single transaction.
     */
    private void switchTab(int tabViewId,int tab) {
        // 更换tab图标
        {
            ImageView tempView;
            int tabsSize = imageViews.size();
            for (int i = 0; i < tabsSize; i++) {
                int iconsKey = imageViews.keyAt(i);
                tempView = imageViews.get(iconsKey);
                // Keys 4–7 are dots: only key 4 + tab is VISIBLE, the rest INVISIBLE so they keep
                // their layout space. Example: tab 2 shows key 6.
                if (iconsKey >= 4) {
                    if (iconsKey == (4 + tab)){
                        tempView.setVisibility(View.VISIBLE);
                    } else {
                        tempView.setVisibility(View.INVISIBLE);
                    }
                    continue;
                }
                // Keys 0–3 are icons: the chosen index gets its pressed drawable and the rest the
                // plain one, each from the night set when nightMode is true.
                if (tab == iconsKey) {
                    if (nightMode) {
                        tempView.setImageDrawable(getResources().getDrawable(nightSelectedIconIds[iconsKey]));
                    } else {
                        tempView.setImageDrawable(getResources().getDrawable(selectedIconIds[iconsKey]));
                    }
                } else {
                    if (nightMode) {
                        tempView.setImageDrawable(getResources().getDrawable(nightIconIds[iconsKey]));
                    } else {
                        tempView.setImageDrawable(getResources().getDrawable(iconIds[iconsKey]));
                    }
                }
            }
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        int fragSize = fragments.size();
        Fragment tempFrag;
        for (int i = 0; i < fragSize; i++) {
            int fragKey = fragments.keyAt(i);
            tempFrag = fragments.get(fragKey);
            // Skips empty slots so hide is never called with null.
            if (tempFrag == null) {
                continue;
            }
            ft.hide(tempFrag);
        }
        tempFrag = fragments.get(tab);
        if (tempFrag != null) {
            ft.show(tempFrag);
            tempFrag.setUserVisibleHint(true);
        }
        setCurrentTab(tab);
        ft.commit();
        // 双击tab
        if (positionId != 0 && positionId  == (tabViewId)) {
            handleDoubleClick(tabViewId);
        }
        positionId = tabViewId;
    }

    /**
     * A failed exit upload still finishes and ends the process; the stored times remain for the
     * next launch.
     */
    @Override
    public void onExitUploadError(Throwable e) {
        finish();
        System.exit(0);
    }
    @Override
    public void onUploadResult(ResBase result) {
        // Only a success code removes the stored times; otherwise they are kept and sent again
        // from the next onCreate.
        if (result.getRetCode()==0) {
            SpUtils.remove(this,"s_e_t");
            SpUtils.remove(this,"s_e_t_t");
        }
    }

    @Override
    public void onUploadError(Throwable e) {

    }

    @Override
    public void setBottomNavVisible(boolean visible) {
        // Acts only on a change of state: showing from GONE plays R.anim.down, hiding from VISIBLE
        // plays R.anim.up, and repeated calls with the same value do nothing.
        if (visible && mBottomBg.getVisibility() == View.GONE) {
            mBottomBg.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.down);
            mBottomBg.setAnimation(animation);
        } else if (!visible && mBottomBg.getVisibility() == View.VISIBLE) {
            mBottomBg.setVisibility(View.GONE);
            Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.up);
            mBottomBg.setAnimation(animation);
        }
    }


}
