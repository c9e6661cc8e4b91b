/*
 * Base activity for screens built as a view paired with a presenter. onCreate sets the layout from
 * getLayoutId, binds views with ButterKnife, runs initView and initData, creates the presenter,
 * attaches this activity to it as the view type V, and finally runs initEvent; onDestroy detaches
 * the presenter again. The night-mode helpers read the "sys_night_mode" preference to style the
 * status bar and to swap view backgrounds. applyTheme and onRestart share the theme field, so a
 * stopped activity recreates itself when the stored "key_theme" value has changed.
 */
package com.hb.zr_pro.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.slidingpanelayout.widget.SlidingPaneLayout;

import butterknife.ButterKnife;

import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;
import app.image.ThemeUtils;
import app.image.KeyboardUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;

import java.util.List;

/**
 * V is the view type the presenter expects; onCreate casts this activity to V unchecked, so a
 * subclass must implement V itself.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>>
        extends AppCompatActivity implements SlidingPaneLayout.PanelSlideListener {
    /**
     * Assigned only in onCreate after initData, so it is still null inside initView and initData,
     * and it stays null when createPresenter returns null.
     */
    public T presenter;
    /**
     * Style resource id last read from "key_theme" by applyTheme or setStatusBarColor; 0 means no
     * stored theme. onRestart compares the stored value against it.
     */
    int theme = 0;

    /**
     * Passed to setContentView in onCreate, before ButterKnife binding, so the bound views must
     * exist in this layout.
     */
    protected abstract int getLayoutId();

    /**
     * Runs before createPresenter, so implementations cannot use presenter yet.
     */
    protected abstract void initData();

    /**
     * Optional hook that runs right after binding, so bound fields are already set.
     */
    protected void initView() {}

    /**
     * Last step of onCreate; the presenter, if any, is attached by then.
     */
    protected abstract void initEvent();

    /**
     * May return null; onCreate then skips attaching and onDestroy skips detaching.
     */
    protected abstract T createPresenter();

    /* Status bar style for the night-mode setting, transparent bar color. */
    protected void applyTransparentBar() {
        // Only from API 22 on (strictly above LOLLIPOP); on older devices the status bar is left
        // unchanged.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            final boolean night = SpUtils.getBoolean(this, "sys_night_mode", false);
            if(night){
                StatusBarUtils.setDarkMode(this);
            } else {
                StatusBarUtils.setLightMode(this);
            }
            // Set in both branches, after the dark or light style has been chosen.
            StatusBarUtils.setStatusBarColor(this, R.color.trans);
        }
    }

    /**
     * Status bar style for the night-mode setting, module background color.
     */
    protected void applyNightMode() {
        final int sdk = Build.VERSION.SDK_INT;
        // API 23 and above: night uses the dark style, while day asks RomUtils for dark status-bar
        // text over the module_bg color.
        if(sdk > Build.VERSION_CODES.LOLLIPOP_MR1) {
            final boolean night = SpUtils.getBoolean(this, "sys_night_mode", false);
            if (night) {
                StatusBarUtils.setDarkMode(this);
            } else {
                RomUtils.setStatusBarDarkFont(this, true);
            }
            StatusBarUtils.setStatusBarColor(this, R.color.module_bg);
        } else if(sdk<=Build.VERSION_CODES.LOLLIPOP_MR1&&sdk>=Build.VERSION_CODES.LOLLIPOP) {
            boolean nightMode = SpUtils.getBoolean(this, "sys_night_mode", false);
            if(!nightMode) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.trans)));
            }
        }
    }

    /* Swaps backgrounds and images of the given views to their night versions, then clears the list. */
    protected void applyNightModeToViews(List<View> views) {
        // Views change only in night mode with a non-empty list, so in day mode they keep their
        // XML look; afterwards the caller's list is emptied.
        boolean night = SpUtils.getBoolean(this, "sys_night_mode", false);
        if (night&&views!=null&&views.size()>0) {
            for (View view : views) {
                //xml里面view的padding属性，使用下面这4行可以save好
                int bottom = view.getPaddingBottom();
                int top = view.getPaddingTop();
                int right = view.getPaddingRight();
                int left = view.getPaddingLeft();
                // Each id picks its own night resource. The ImageView ids get a new image instead
                // of a background, so those views must really be ImageViews or the cast fails; any
                // id not listed falls back to shadow_night.
                int id = view.getId();

                if (id == R.id.bottom) {
                    view.setBackground(getResources().getDrawable(R.mipmap.bg_tab2_dark));
                }
                else if (id == R.id.bottom_bg) {
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_mask_tab_dark));
                }
                else if (id == R.id.fullscreen_content_controls) {
                    view.setBackground(getResources().getDrawable(R.mipmap.tab_bg_night));
                }

                else if (id == R.id.mf_rl_bg) {
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_me_bg_night));
                }
                else if (id == R.id.ua_iv_avatar_modify) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_avatar_modify_night);
                }
                else if (id == R.id.ua_iv_user_photo) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_def_head_night);
                }
                else if (id == R.id.sa_ll_about ||
                        id == R.id.sa_ll_font) {
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_setting_bg_4_dark));
                }
                else if (id == R.id.sa_ll_sync ||
                        id == R.id.sa_ll_article) {
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_setting_bg_2_dark));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.shadow_night));
                }

                // Restores the saved padding on every view, because setting a background drawable
                // can replace the view's padding with the drawable's own.
                view.setPadding(left, top, right, bottom);
            }
        }
        views.clear();
    }

    /**
     * Returns an empty string when no user id has been stored.
     */
    public String getStoredUserId() {
        return SpUtils.getString(this, "user_id", "");
    }

    // life cycle:
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views must be bound before initView uses them, and the presenter is
        // attached before initEvent, so event handlers can call it.
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        initView();
        initData();
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        initEvent();
    }

    /**
     * Paging hook; it does nothing unless a subclass overrides it.
     */
    protected void loadNextPage() {
    }

    @Override
    protected void onDestroy() {
        // Clearing the presenter's weak reference means later callbacks see isViewAttached as
        // false.
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    // close back:
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action-bar home (up) item acts like back, but the call still falls through to super,
        // and super's result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset) {}

    @Override
    public void onPanelOpened(View panel) {
        // Opening the sliding pane closes the screen as a swipe-back; 0 means no enter animation,
        // and in_form_left plays as the exit animation.
        finish();
        overridePendingTransition(0, R.anim.in_form_left);
    }

    @Override
    public void onPanelClosed(View panel) {}

    /**
     * Refresh hook; it does nothing unless a subclass overrides it.
     */
    protected void reloadFirstPage() {}

    protected boolean isSwipeBackEnabled() {
        return true;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Recreates the activity when the stored theme differs from the last one read. For
        // example, if theme is 0 and "key_theme" now holds a style id, coming back from the
        // stopped state rebuilds the activity with the new style.
        int nowTheme = SpUtils.getInt(BaseActivity.this, "key_theme", 0);
        if(theme!=nowTheme) {
            recreate();
        }
    }

    /**
     * Does nothing unless both views are given. The toolbar's own title is blanked so only the
     * TextView shows text, and the navigation icon finishes the activity directly.
     */
    protected void initToolbar(Toolbar toolbar, TextView title, String titleStr) {
        if (toolbar != null&&title!=null) {
            toolbar.setTitle("");
            setSupportActionBar(toolbar);
            title.setText(titleStr);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            toolbar.setNavigationOnClickListener(v -> {
                finish();
            });
        }
    }

    private void startPermissionsActivity(String[] permissions, int requestCode) {
        // The permission screen reports back through onActivityResult with this requestCode.
        PermissionsActivity.startForResult(this, requestCode, permissions);
    }

    public boolean checkPermissions(String[] needPermissions, int requestCode) {
        // Below API 23 permissions are granted at install time, so the check passes. A false
        // return means the permission screen was launched, and the caller must wait for its
        // result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (ProjectApplication.getPermissionChecker().needsPermissions(needPermissions)) {
            startPermissionsActivity(needPermissions, requestCode);
            return false;
        }
        return true;
    }

    public void hideKeyboard() {
        KeyboardUtils.hideKeyboard(this, 0, null);
    }

    /**
     * Reads the stored theme into the field. A nonzero id is applied with setTheme, followed by a
     * theme-colored status bar; 0 leaves the default theme with a transparent bar. On Android,
     * setTheme affects only views inflated after it runs.
     */
    public void applyTheme(Activity activity) {
        theme = SpUtils.getInt(BaseActivity.this, "key_theme", 0);
        if (theme != 0) {
             setTheme(theme);
            setStatusBarColor(activity);
        } else {
            if(theme == R.style.Theme_default) {
                setTransparentStatusBar(activity);
            } else {
                setTransparentStatusBar(activity);
            }
        }
    }

    public void setStatusBarColor(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From API 21: clears translucency, lets the layout extend behind the status bar, and
            // turns on bar-background drawing, which setStatusBarColor needs in order to take
            // effect.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            // Re-reads the stored theme, so the field also changes here, and a nonzero id colors
            // the bar with ThemeUtils.getThemeColor.
            theme = SpUtils.getInt(BaseActivity.this, "key_theme", 0);
            if(theme!=0){
                window.setStatusBarColor(ThemeUtils.getThemeColor(activity));
            } else{
                window.setStatusBarColor(Color.TRANSPARENT);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // API 19–20 cannot set a bar color, so the status bar is only made translucent.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Same window setup as setStatusBarColor, but the bar is always transparent and the theme
     * field is left alone.
     */
    public void setTransparentStatusBar(Activity activity){
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decorView = activity.getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
