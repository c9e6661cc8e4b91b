/*
 * Runs the login screen: it checks the typed account and password locally and, only when both
 * pass, hands them to the presenter. The presenter reports back through showLoginSuccess or the
 * showError overloads. On success, the user name, token and user id go into shared preferences and
 * the screen closes. Every clickable view routes into the single onClick, which switches on the
 * view id to go back, log in, open register or forget-password, or toggle password visibility.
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

import com.google.common.base.Preconditions;

import app.image.SpUtils;
import app.image.ToastUtils;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResLogin;
import com.hb.zr_pro.ui.user.contract.LoginContract;
import com.hb.zr_pro.ui.user.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity<LoginContract.View, LoginPresenter> implements LoginContract.View, View.OnClickListener {

    @BindView(R.id.la_iv_back)
    ImageView mLaIvBack;
    @BindView(R.id.la_et_user_name)
    EditText mLaEtUserName;
    @BindView(R.id.la_et_psd)
    EditText mLaEtPsd;
    @BindView(R.id.la_btn_login)
    Button mLaBtnLogin;
    @BindView(R.id.la_tv_register)
    TextView mLaTvRegister;
    @BindView(R.id.la_chktv_psd_control)
    CheckedTextView mLaChktvPsdControl;


    /**
     * Used for the login call; it is assigned only in setPresenter, which rejects null, not in
     * createPresenter, so a login click relies on setPresenter having run.
     */
    private LoginContract.Presenter presenter;


    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData() {
        // Apart from the night mode from the base class, no data is loaded here.
        super.applyNightMode();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }



    /**
     * Five ids share this handler; la_tv_forget has no field and is bound only for its click.
     */
    @OnClick({R.id.la_iv_back, R.id.la_btn_login, R.id.la_tv_register, R.id.la_chktv_psd_control, R.id.la_tv_forget})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.la_iv_back:
                finish();
                break;
            case R.id.la_btn_login:
                // Both inputs are trimmed, so "  bob  " is sent as "bob", and a name of only
                // spaces becomes empty and fails the account check.
                String userName = mLaEtUserName.getText().toString().trim();
                String password = mLaEtPsd.getText().toString().trim();

                // The account is checked before the password and only the first error is shown;
                // the presenter is called only when both validators return null.
                String accountErrorMsg = validateAccount(userName);
                if (accountErrorMsg != null) {
                    showError(accountErrorMsg);
                    return;
                }
                String passErrorMsg = validatePassword(password);
                if (passErrorMsg != null) {
                    showError(passErrorMsg);
                    return;
                }
                presenter.login(userName, password);
                break;
            case R.id.la_tv_register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.la_tv_forget:
                startActivity(new Intent(this, ForgetActivity.class));
                break;
            case R.id.la_chktv_psd_control:
                // Checked means the password is shown as plain text: a click on a checked view
                // unchecks it and masks the text with PasswordTransformationMethod, and a click on
                // an unchecked view checks it and shows the characters.
                if (mLaChktvPsdControl.isChecked()) {
                    mLaChktvPsdControl.setChecked(false);
                    mLaEtPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mLaChktvPsdControl.setChecked(true);
                    mLaEtPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void applyTheme(Activity activity) {

    }


    /**
     * Returns the message to show, or null when the account is acceptable; only emptiness is
     * checked.
     */
    private String validateAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return getResources().getString(R.string.str_input_account);
        } else {
            return null;
        }
    }

    // The password must be 6 to 16 characters long
    private String validatePassword(String password) {
        // The length bounds are inclusive: "abc12" (5 chars) fails, "abc123" (6) passes, and 17
        // chars fail.
        if (TextUtils.isEmpty(password)) {
            return getResources().getString(R.string.str_input_psd);
        } else if(password.length() < 6 || password.length() > 16) {
            return getResources().getString(R.string.str_psd_length_error);
        } else {
            return null;
        }
    }


    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        this.presenter = Preconditions.checkNotNull(presenter);
    }

    /**
     * Throwables go to the shared ErrorHandler, while the String overload below only shows a
     * toast.
     */
    @Override
    public void showError(Throwable e) {
        ErrorHandler.handleError(e);
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showLoginSuccess(ResLogin resLogin) {
        // The name is read again from the field at success time rather than taken from the
        // response, trimmed the same way as for the request.
        String userName = mLaEtUserName.getText().toString().trim();
        SpUtils.putString(this, "sp_login_user_name", userName);
        // The password is not kept in the prefs; one kept there before is dropped.
        SpUtils.remove(this, "sp_login_password");
        // When the response has no retObj, empty strings are stored for token and user id, so
        // values from an earlier login are overwritten.
        SpUtils.putString(this, "token", resLogin.getRetObj() != null ? resLogin.getRetObj().getToken() : "");
        SpUtils.putString(this, "user_id", resLogin.getRetObj() != null ? resLogin.getRetObj().getUserId() : "");

        // Closing returns to whichever screen started the login.
        finish();
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showToast(msg);
    }



}
