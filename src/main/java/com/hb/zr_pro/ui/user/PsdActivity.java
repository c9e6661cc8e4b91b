/*
 * Runs the change-password screen. On confirm it checks the three fields in a fixed order and
 * toasts only the first problem. If all pass, it sends the old, new and repeated password to the
 * presenter. Answers arrive in onPsdResult, which shows the server message and closes the screen
 * on retCode 0, or in showError.
 */
package com.hb.zr_pro.ui.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.google.common.base.Preconditions;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.user.contract.PsdContract;
import com.hb.zr_pro.ui.user.presenter.PsdPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：修改密码界面
 */
public class PsdActivity extends BaseActivity<PsdContract.View, PsdPresenter> implements PsdContract.View{


    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.pa_et_old_psd)
    EditText mPaEtOldPsd;
    @BindView(R.id.pa_et_new_psd)
    EditText mPaEtNewPsd;
    @BindView(R.id.pa_et_new_spsd)
    EditText mPaEtNewSpsd;
    @BindView(R.id.pa_btn_sure)
    Button mPaBtnSure;
    @BindView(R.id.llRootView)
    LinearLayout mLlRootView;
    @BindView(R.id.mf_ll_my_set)
    LinearLayout mMfLlMySet;
    /**
     * Views passed to applyNightModeToViews. The list is cleared before refilling so a repeated
     * initEvent does not add mMfLlMySet twice.
     */
    List<View> contentViews = new ArrayList<>();

    PsdContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_psd;
    }

    @Override
    protected void initEvent() {
        mPaBtnSure.setOnClickListener(v -> {
            // Values are trimmed, so leading or trailing spaces neither count toward the length
            // limit nor reach the presenter.
            String oldPsd = mPaEtOldPsd.getText().toString().trim();
            String newPsd = mPaEtNewPsd.getText().toString().trim();
            String againPsd = mPaEtNewSpsd.getText().toString().trim();
            // Each check returns null when the field is fine, or else the message to show, and the
            // first failure ends the click. E.g. an old password "abc" fails on length (3 < 6)
            // before the new fields are checked.
            String oldPsdMsg = validateOldPsd(oldPsd);
            if (oldPsdMsg != null) {
                showMessage(oldPsdMsg);
                return;
            }
            String newPsdMsg = validateNewPsd(newPsd);
            if (newPsdMsg != null) {
                showMessage(newPsdMsg);
                return;
            }
            String againPsdMsg = validateNewPsdAgain(againPsd);
            if (againPsdMsg != null) {
                showMessage(againPsdMsg);
                return;
            }
            // The match is checked last, after both new values passed their own checks, and equals
            // compares case-sensitively.
            String matchMsg = checkPsdMatch(newPsd, againPsd);
            if (matchMsg != null) {
                showMessage(matchMsg);
                return;
            }
            presenter.changePsd(oldPsd, newPsd, againPsd);
        });

        if (contentViews.size() > 0) {
            contentViews.clear();
        }

        contentViews.add(mMfLlMySet);
        // Night-mode styling goes only to the views in the list, here the settings container.
        applyNightModeToViews(contentViews);
    }

    @Override
    protected void initData() {
        mToolbar.setTitle("");
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
            actionBar.setDisplayShowTitleEnabled(false);
            mToolbar.setNavigationIcon(R.mipmap.ic_left);
            mToolbar.setNavigationOnClickListener(v -> finish());
            mTvTitle.setOnClickListener(v -> finish());
        }

        super.applyNightMode();

        // The title text is set after applyNightMode.
        mTvTitle.setText(getResources().getString(R.string.str_psd_title));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns the mismatch message when the two values differ, otherwise null.
     */
    private String checkPsdMatch(String password, String confirmPwd) {
        if (!confirmPwd.equals(password)) {
            return getResources().getString(R.string.str_psd_diffent);
        }
        return null;
    }

    private String validateOldPsd(String oldPassword) {
        if (TextUtils.isEmpty(oldPassword)) {
            return getResources().getString(R.string.str_input_old_psd);
        } else if (oldPassword.length() < 6 || oldPassword.length() > 16) {
            return getResources().getString(R.string.str_psd_length_error);
        }
        return null;
    }

    /**
     * Same length rule as the old password; only the empty-field message differs.
     */
    private String validateNewPsd(String newPassword) {
        if (TextUtils.isEmpty(newPassword)) {
            return getResources().getString(R.string.str_input_new_psd);
        } else if (newPassword.length() < 6 || newPassword.length() > 16) {
            return getResources().getString(R.string.str_psd_length_error);
        }
        return null;
    }

    /**
     * Same rule again, with its own message for an empty confirm field.
     */
    private String validateNewPsdAgain(String password) {
        if (TextUtils.isEmpty(password)) {
            return getResources().getString(R.string.str_again_input_new_psd);
        } else if (password.length() < 6 || password.length() > 16) {
            return getResources().getString(R.string.str_psd_length_error);
        }
        return null;
    }

    @Override
    protected PsdPresenter createPresenter() {
        return new PsdPresenter(PsdActivity.this);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void setPresenter(PsdContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showError(Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void onPsdResult(ResBase bean) {
        ToastUtils.showToast(bean.getRetMsg());
        // The message is shown whatever the code, but only retCode 0 closes the screen, so the
        // user can retry after a failure.
        if (bean.getRetCode() == 0) {
            finish();
        }
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }
}
