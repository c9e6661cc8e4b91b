/*
 * Resets a forgotten password through the server. The radio group decides whether the account is
 * matched by e-mail or by mobile number. submit reads the user name and the matching contact
 * field, stops with a toast when either is empty, and posts both as one JSON string under the
 * "jsonParams" key. The reply is handled on the main thread: its message is always shown, and the
 * screen closes only on retCode 0.
 */
package com.hb.zr_pro.ui.user;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonObject;
import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ErrorHandler;

import java.util.HashMap;
import java.util.Map;

import app.image.ToastUtils;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server to reset the password of an account, by its e-mail or by its mobile number.
 */
public class ForgetActivity extends BaseActivity {
    TextView mTvTitle;
    Toolbar mToolbar;
    AppCompatRadioButton mFaRbEmail;
    AppCompatRadioButton mFaRbRepresentation;
    RadioGroup mFaRg;
    EditText mFaEtEmail;
    EditText mFaEtUserName;
    EditText mFaEtUserMobile;
    Button mFaBtnSure;
    LinearLayout mLlRootView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget;
    }

    @Override
    protected void initData() {
        applyNightMode();
    }

    @Override
    protected void initView() {
        initToolbar(mToolbar, mTvTitle, getString(R.string.str_forget_psd));
    }

    @Override
    protected void initEvent() {
        mFaBtnSure.setOnClickListener(v -> submit());
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void submit() {
        String userName = mFaEtUserName.getText().toString().trim();
        // Any checked id other than the mobile button counts as e-mail, including -1 when nothing
        // is checked, so e-mail is the default mode.
        boolean byEmail = mFaRg.getCheckedRadioButtonId() != R.id.fa_rb_representation;
        // Only the field for the chosen mode is read; text left in the other field is ignored.
        String contact = (byEmail ? mFaEtEmail : mFaEtUserMobile).getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            ToastUtils.showToast(getString(R.string.str_input_account));
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToast(getString(byEmail ? R.string.str_input_email : R.string.str_input_mobile));
            return;
        }
        JsonObject json = new JsonObject();
        json.addProperty("userName", userName);
        // The property name follows the mode, so the request carries exactly two properties:
        // userName and one of "email" or "mobile".
        json.addProperty(byEmail ? "email" : "mobile", contact);
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        BasePresenter.userApi.forget(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // The server's message is shown whatever the code, so a refusal stays on
                    // screen and the user can correct the input; request errors go to ErrorHandler
                    // and also leave the screen open.
                    ToastUtils.showToast(res.getRetMsg());
                    if (res.getRetCode() == 0) {
                        finish();
                    }
                }, ErrorHandler::handleError);
    }
}
