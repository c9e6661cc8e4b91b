/*
 * Fragment base for the view/presenter pairing. onCreateView inflates getLayoutId, binds with
 * ButterKnife, runs initData and then initView on the root, creates the presenter, and attaches
 * this fragment as V; onDestroy detaches it. Lazy loading on visibility comes from LazyFragment.
 * The context kept from onAttach is cast to Activity for status-bar styling, and the night helpers
 * read "sys_night_mode".
 */
package com.hb.zr_pro.base;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;

import app.image.RomUtils;
import app.image.SpUtils;
import app.image.StatusBarUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.runtimePermissions.PermissionsActivity;

import java.util.List;

public abstract class MvpFragment<V, T extends BasePresenter<V>>
        extends LazyFragment {
    /**
     * Created again on every onCreateView, so a rebuilt view gets a fresh presenter; it may be
     * null.
     */
    public T presenter;
    /**
     * Set in onAttach; applyNightMode casts it to Activity and falls back to getActivity while it
     * is null.
     */
    private Context context;

    // life cycle:
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        // initData runs before initView here, the reverse of the activity base, and the presenter
        // is still null during both.
        initData();
        initView(view);
        presenter = createPresenter();
        if (presenter != null) {
            presenter.attachView((V) this);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Detached in onDestroy rather than onDestroyView, so the presenter outlives the view
        // until the fragment itself is destroyed.
        super.onDestroy();

        if (presenter != null) {
            presenter.detachView();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected abstract void initView(View root);

    protected abstract T createPresenter();

    protected void loadNextPage() {
    }

    protected void reloadFirstPage() {
    }

    private void startPermissionsActivity(String[] permissions, int requestCode) {
        // Launched from the host activity, which getActivity returns as null while the fragment is
        // detached.
        PermissionsActivity.startForResult(this.getActivity(), requestCode, permissions);
    }

    public boolean checkPermissions(String[] needPermissions, int requestCode) {
        // Below API 23 the check passes. A false return means the permission screen was started.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        if (ProjectApplication.getPermissionChecker().needsPermissions(needPermissions)) {
            startPermissionsActivity(needPermissions, requestCode);
            return false;
        }
        return true;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    /**
     * Unlike the activity version, there is no API-level check and no bar color: night mode gets
     * the dark style, and day mode requests dark status-bar text.
     */
    protected void applyNightMode() {
        boolean night = SpUtils.getBoolean(getContext(), "sys_night_mode", false);
        if (night){
            StatusBarUtils.setDarkMode(context!=null?((Activity)context):getActivity());
        } else {
            RomUtils.setStatusBarDarkFont(context!=null?((Activity)context):getActivity(), true);
        }
    }

    protected void applyNightModeToViews(List<View> views) {
        // Only night mode changes anything, and unlike the activity version the list is not
        // cleared afterwards.
        boolean night = SpUtils.getBoolean(getContext(), "sys_night_mode", false);
        if (night&&views!=null&&views.size()>0) {
            for (View view : views) {
                int id = view.getId();

                // Padding is saved only in branches that set a background; the image and text
                // branches leave the background, and so the padding, untouched.
                if (id == R.id.ff_zr_label2 ||
                        id == R.id.ff_zr_label1) {
                    //parent view的padding详情，使用下面这4行可以save好
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_bg_thematic_dark));
                    view.setPadding(left, top, right, bottom);
                }
                else if (id == R.id.itt_iv_data_group) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_data_group_dark);
                }
                else if (id == R.id.ist_iv_add) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_add_dark);
                }
                else if (id == R.id.itt_iv_search) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_search1_dark);
                }

                else if (id == R.id.mf_rl_bg) {
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_me_bg_night));
                    view.setPadding(left, top, right, bottom);
                }
                else if (id == R.id.mf_iv_avatar) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_def_head_night);
                }
                else if (id == R.id.mf_ll_my_service) {
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_me_bg_tab_dark));
                    view.setPadding(left, top, right, bottom);
                }
                else if (id == R.id.mf_ll_my_week) {
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_me_bg_week_dark));
                    view.setPadding(left, top, right, bottom);
                }
                else if (id == R.id.mf_ll_my_set) {
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    view.setBackground(getResources().getDrawable(R.mipmap.ic_me_bg_opr_dark));
                    view.setPadding(left, top, right, bottom);
                }

                else if (id == R.id.mf_iv_clean) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_clean_dark);
                }
                else if (id == R.id.mf_iv_night) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_night_dark);
                }
                else if (id == R.id.mf_iv_advise) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_advise_dark);
                }
                else if (id == R.id.mf_iv_coffee) {
                    ((ImageView)view).setImageResource(R.mipmap.ic_coffee_dark);
                }
                else if (id == R.id.mf_tv_night) {
                    ((TextView)view).setText(getResources().getString(R.string.str_day_mode));
                }
                else {
                    //parent view的padding详情，使用下面这4行可以save好
                    int bottom = view.getPaddingBottom();
                    int top = view.getPaddingTop();
                    int right = view.getPaddingRight();
                    int left = view.getPaddingLeft();
                    // Any id not listed above ends here and gets shadow_night, with its padding
                    // kept.
                    view.setBackground(getResources().getDrawable(R.drawable.shadow_night));
                    view.setPadding(left, top, right, bottom);
                }
            }
        }
    }
}
