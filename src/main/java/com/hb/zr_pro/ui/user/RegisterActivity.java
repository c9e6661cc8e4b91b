/*
 * Registration screen: it collects an account and a password typed twice, checks them locally, and
 * hands them to the presenter. Results come back through the view callbacks as toasts, and success
 * closes the screen. Clicks on five views are routed to onClick, which also toggles password
 * visibility for each field and opens the privacy policy page in OriginalActivity. Checks run in a
 * fixed order and stop at the first failure, so each tap shows at most one message.
 */
package com.hb.zr_pro.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.image.ToastUtils;
import app.network.api.ApiClient;

import com.google.common.base.Preconditions;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.ui.content.OriginalActivity;
import com.hb.zr_pro.ui.user.contract.RegisterContract;
import com.hb.zr_pro.ui.user.presenter.RegisterPresenterImpl;

/**
 * 注册页面
 */
public class RegisterActivity extends BaseActivity<RegisterContract.RegisterView, RegisterPresenterImpl> implements RegisterContract.RegisterView, View.OnClickListener {

    @BindView(R.id.ra_et_user_name)
    EditText mRaEtUserName;
    @BindView(R.id.ra_et_psd)
    EditText mRaEtPsd;
    @BindView(R.id.ra_et_sPsd)
    EditText mRaEtSPsd;
    @BindView(R.id.ra_btn_register)
    Button mRaBtnRegister;
    @BindView(R.id.ra_tv_privacy_policy)
    TextView raTvPrivacyPolicy;
    @BindView(R.id.ra_iv_back)
    ImageView mRaIvBack;
    @BindView(R.id.ra_chktv_psd_control)
    CheckedTextView mRaChktvPsdControl;
    @BindView(R.id.ra_chktv_spsd_control)
    CheckedTextView mRaChktvSpsdControl;

    /**
     * Assigned only through setPresenter, apart from the presenter that createPresenter returns.
     * Register taps call this field, so it must be set before the button is pressed.
     */
    RegisterContract.RegisterPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenterImpl createPresenter() {
        // Passes this activity as the view that the presenter reports back to.
        return new RegisterPresenterImpl(this);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        super.applyNightMode();
    }

    /**
     * Returns an error message, or null when valid, and the caller treats null as a pass. Only
     * emptiness is checked, so any non-empty account passes.
     */
    private String validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return getResources().getString(R.string.str_input_account);
        }
        return null;
    }

    /**
     * Length bounds are inclusive: 6 to 16 characters pass. For example, 5 gives the length error
     * and 16 passes. Empty input is reported before length.
     */
    private String validatePsd(String psd) {
        if (TextUtils.isEmpty(psd)) {
            return  getResources().getString(R.string.str_input_psd);
        } else if (psd.length() < 6 || psd.length() > 16) {
            return  getResources().getString(R.string.str_psd_length_error);
        }
        return null;
    }

    /**
     * Uses the same 6 to 16 rule as validatePsd but gives its own prompt for empty input.
     */
    private String validateConfirmPsd(String confirmPsd) {
        if (TextUtils.isEmpty(confirmPsd)) {
            return  getResources().getString(R.string.str_again_input_new_psd);
        } else if (confirmPsd.length() < 6 || confirmPsd.length() > 16) {
            return getResources().getString(R.string.str_psd_length_error);
        }
        return null;
    }

    /**
     * Exact, case-sensitive comparison. It runs only after both inputs passed their own checks, so
     * neither is empty here.
     */
    private String checkPsdMatch(String psd, String confirmPsd) {
        if (!confirmPsd.equals(psd)) {
            return  getResources().getString(R.string.str_psd_diffent);
        }
        return null;
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void onRegisterSuccess(ResBase resBase) {
        // Shows the server's message and then closes; the toast outlives finish(), so it stays
        // visible on the previous screen.
        ToastUtils.showToast(resBase.getRetMsg());
        finish();
    }

    @Override
    public void showError(Throwable e) {
        // Throwables go to the shared ErrorHandler rather than straight to a toast.
        ErrorHandler.handleError(e);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void setPresenter(RegisterContract.RegisterPresenter presenter) {
        // Guava throws NullPointerException on null, so a missing presenter fails here rather than
        // on the first register tap.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    @OnClick({R.id.ra_iv_back, R.id.ra_btn_register, R.id.ra_chktv_psd_control, R.id.ra_chktv_spsd_control, R.id.ra_tv_privacy_policy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ra_btn_register:
                // All three inputs are trimmed, so leading and trailing spaces neither count
                // toward length nor get sent; for example, "  abc  " counts as 3 characters.
                String account = mRaEtUserName.getText().toString().trim();
                String psd = mRaEtPsd.getText().toString().trim();
                String confirmPsd = mRaEtSPsd.getText().toString().trim();
                // 验证账户
                String accountResultMsg = validateAccount(account);
                if (accountResultMsg != null) {
                    showError(accountResultMsg);
                    return;
                }
                // 验证密码
                String psdResultMsg = validatePsd(psd);
                if (psdResultMsg != null) {
                    showError(psdResultMsg);
                    return;
                }
                // 验证确认密码
                String confirmPsdResultMsg = validateConfirmPsd(confirmPsd);
                if (confirmPsdResultMsg != null) {
                    showError(confirmPsdResultMsg);
                    return;
                }
                // 验证两次输入密码是否一致
                String matchResultMsg = checkPsdMatch(psd, confirmPsd);
                if (matchResultMsg != null) {
                    showError(matchResultMsg);
                    return;
                }
                // 校验完毕后提交注册
                mPresenter.register(account, psd, confirmPsd);
                break;
            case R.id.ra_chktv_psd_control:
                // The checked state tracks visibility, with checked meaning plain text. A tap
                // flips the state and swaps the transformation: unchecked to checked switches to
                // HideReturnsTransformationMethod, showing the characters.
                if (mRaChktvPsdControl.isChecked()) {
                    mRaChktvPsdControl.setChecked(false);
                    mRaEtPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mRaChktvPsdControl.setChecked(true);
                    mRaEtPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.ra_chktv_spsd_control:
                // Same toggle for the confirmation field, independent of the first one.
                if (mRaChktvSpsdControl.isChecked()) {
                    mRaChktvSpsdControl.setChecked(false);
                    mRaEtSPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mRaChktvSpsdControl.setChecked(true);
                    mRaEtSPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            case R.id.ra_tv_privacy_policy:
                Intent intent = new Intent(this, OriginalActivity.class);
                intent.putExtra("title", getResources().getString(R.string.str_privacy_policy));
                // The page URL is ApiClient.STATIC_URL plus a fixed path, and information_id is
                // passed empty.
                intent.putExtra("url", ApiClient.STATIC_URL + "app_update/docs/PrivacyPolicy.html");
                intent.putExtra("information_id", "");
                startActivity(intent);
                break;
            case R.id.ra_iv_back:
                // The back icon only closes the screen; nothing entered is sent.
                finish();
                break;
        }
    }

    @Override
    public void applyTheme(Activity activity) {

    }
}
