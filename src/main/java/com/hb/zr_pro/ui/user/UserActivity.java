/*
 * The profile screen of the logged-in user. onResume checks the stored token: when it is present,
 * the button says logout and the profile is fetched; otherwise the button offers login. Each field
 * row opens a dialog, and the result is sent through the presenter under the server's field name.
 * A successful update triggers a reload, so the shown values always come from the server. The last
 * loaded profile is kept in user and used to prefill the dialogs.
 */
package com.hb.zr_pro.ui.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.common.base.Preconditions;

import app.image.ImageLoader;
import app.image.SpUtils;
import app.image.ToastUtils;
import app.network.api.ApiClient;

import com.hb.rssai.R;
import com.hb.zr_pro.base.BaseActivity;
import com.hb.zr_pro.base.ErrorHandler;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUser;
import com.hb.zr_pro.ui.user.contract.UserContract;
import com.hb.zr_pro.ui.user.presenter.UserInfoPresenter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The profile of the logged-in user: nick name, sex, birthday, e-mail and signature, each changed
 * by a tap; the password change; logout (or login, when no one is logged in).
 */
public class UserActivity extends BaseActivity<UserContract.View, UserInfoPresenter> implements UserContract.View {
    TextView mUaTvNickName;
    ImageView mUaIvNickName;
    LinearLayout mUaLlNickName;
    RelativeLayout mUaRlNickName;
    ImageView mIvSex;
    TextView mUaTvSex;
    ImageView mUaIvSex;
    LinearLayout mUaLlSex;
    RelativeLayout mUaRlSex;
    ImageView mIvBirth;
    TextView mUaTvBirth;
    ImageView mUaIvBirth;
    LinearLayout mUaLlBirth;
    RelativeLayout mUaRlBirth;
    ImageView mIvEmail;
    TextView mUaTvEmail;
    ImageView mUaIvEmail;
    LinearLayout mUaLlEmail;
    RelativeLayout mUaRlEmail;
    ImageView mIvSignature;
    TextView mUaTvSinature;
    ImageView mUaIvSignature;
    TextView mUaTvSignature;
    LinearLayout mUaLlSignature;
    RelativeLayout mUaRlPhone;
    Button mUaBtnModifyPassword;
    Button mUaBtnLogin;
    LinearLayout mLlRootView;
    ImageView mUaIvBack;
    TextView mUaTvTitle;
    RelativeLayout mMfRlBg;
    LinearLayout mMfLlMySet;
    ImageView mUaIvAvatarModify;
    ImageView mUaIvUserPhoto;
    FrameLayout mFlHeader;
    TextView mUaTvId;
    ImageView mIvNickName;
    TextView uaTvDeleteAccount;

    private UserContract.Presenter mPresenter;
    /**
     * Null until onUserLoaded first succeeds; the dialogs start empty while it is null.
     */
    private ResUser.RetObjBean user;
    /**
     * Views that get extra night-mode treatment through applyNightModeToViews.
     */
    private final List<View> nightViews = new ArrayList<>();

    private boolean isLoggedIn() {
        // A missing key reads as the default "", so it counts as logged out, the same as an empty
        // token.
        return !TextUtils.isEmpty(SpUtils.getString(this, "token", ""));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_user;
    }

    @Override
    protected void initData() {
        applyNightMode();
        nightViews.add(mMfRlBg);
        nightViews.add(mUaIvAvatarModify);
        nightViews.add(mUaIvUserPhoto);
        nightViews.add(mMfLlMySet);
        applyNightModeToViews(nightViews);
        // the server offers no account deletion
        uaTvDeleteAccount.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        mUaIvBack.setOnClickListener(v -> finish());
        // The second argument is the server's field name, and the third is the current value that
        // prefills the dialog.
        mUaLlNickName.setOnClickListener(v -> editText(R.string.str_user_nick_name, "nickName", user == null ? "" : user.getNickName()));
        mUaLlEmail.setOnClickListener(v -> editText(R.string.str_user_email, "email", user == null ? "" : user.getEmail()));
        mUaLlSignature.setOnClickListener(v -> editText(R.string.str_user_signature, "description", user == null ? "" : user.getDescription()));
        // The list index maps to the stored code: index 0 (male) sends "1" and index 1 (female)
        // sends "2", the same codes that onUserLoaded maps back.
        mUaLlSex.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle(R.string.str_user_sex)
                .setItems(new String[]{getString(R.string.str_user_male), getString(R.string.str_user_female)},
                        (dialog, which) -> mPresenter.updateUser("sex", which == 0 ? "1" : "2"))
                .show());
        mUaLlBirth.setOnClickListener(v -> chooseBirth());
        mUaBtnModifyPassword.setOnClickListener(v -> startActivity(new Intent(this, PsdActivity.class)));
        mUaBtnLogin.setOnClickListener(v -> {
            if (isLoggedIn()) {
                // Removing both keys makes isLoggedIn false the next time it is checked.
                SpUtils.remove(this, "token");
                SpUtils.remove(this, "user_id");
                ToastUtils.showToast(getString(R.string.str_user_logout_success));
                finish();
            } else {
                // The screen stays open, so on return onResume checks the token again and loads
                // the profile.
                startActivity(new Intent(this, LoginActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the login or password screen refreshes both
        // the button and the data.
        if (isLoggedIn()) {
            mUaBtnLogin.setText(R.string.str_user_logout);
            mPresenter.loadUser();
        } else {
            mUaBtnLogin.setText(R.string.str_user_login);
        }
    }

    /**
     * A new EditText is made for each dialog. The value is trimmed before sending, so an entry of
     * only spaces is sent as an empty string.
     */
    private void editText(int titleId, String key, String value) {
        EditText editText = new EditText(this);
        editText.setText(value);
        new AlertDialog.Builder(this)
                .setTitle(titleId)
                .setView(editText)
                .setPositiveButton(R.string.str_sure, (dialog, which) -> mPresenter.updateUser(key, editText.getText().toString().trim()))
                .setNegativeButton(R.string.str_cancel, null)
                .show();
    }

    /**
     * The birthday is kept as yyyy-MM-dd; the picker starts at the stored one, else at today.
     */
    private void chooseBirth() {
        Calendar calendar = Calendar.getInstance();
        String birth = user == null ? "" : user.getBirth();
        // The pattern fixes where the digits are, so the parseInt calls cannot fail; any other
        // format keeps today. Calendar months are 0-based, so "1990-03-15" becomes set(1990, 2,
        // 15).
        if (!TextUtils.isEmpty(birth) && birth.matches("\\d{4}-\\d{2}-\\d{2}")) {
            calendar.set(Integer.parseInt(birth.substring(0, 4)), Integer.parseInt(birth.substring(5, 7)) - 1, Integer.parseInt(birth.substring(8, 10)));
        }
        // The picker's month is 0-based, hence month + 1, and %02d pads the parts: year 1990,
        // month 2, day 5 gives "1990-03-05".
        new DatePickerDialog(this, (picker, year, month, day) ->
                mPresenter.updateUser("birth", String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, day)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(this);
    }

    @Override
    public void onUserLoaded(ResUser resUser) {
        // On an error code or missing data, only the message is shown; the previous user and the
        // displayed values stay as they were.
        if (resUser.getRetCode() != 0 || resUser.getRetObj() == null) {
            ToastUtils.showToast(resUser.getRetMsg());
            return;
        }
        user = resUser.getRetObj();
        mUaTvId.setText(user.getUserName());
        mUaTvNickName.setText(user.getNickName());
        // Code 1 shows male, code 2 shows female, and any other value shows unset.
        mUaTvSex.setText(user.getSex() == 1 ? getString(R.string.str_user_male)
                : user.getSex() == 2 ? getString(R.string.str_user_female) : getString(R.string.str_user_unset));
        mUaTvBirth.setText(user.getBirth());
        mUaTvEmail.setText(user.getEmail());
        mUaTvSignature.setText(user.getDescription());
        if (!TextUtils.isEmpty(user.getAvatar())) {
            // The stored avatar is a relative path, joined to the static URL with "zr/" in
            // between. Without an avatar, the current image is left alone.
            ImageLoader.loadUrlCircle(this, ApiClient.STATIC_URL + "zr/" + user.getAvatar(), mUaIvUserPhoto);
        }
    }

    @Override
    public void onUpdateResponse(ResBase resBase) {
        ToastUtils.showToast(resBase.getRetMsg());
        if (resBase.getRetCode() == 0) {
            // Reloads so the screen shows the value as saved; after a failure the old values stay.
            mPresenter.loadUser();
        }
    }

    @Override
    public void setPresenter(UserContract.Presenter presenter) {
        // Guava's checkNotNull throws NullPointerException for a null presenter.
        this.mPresenter = Preconditions.checkNotNull(presenter);
    }

    @Override
    public void showMessage(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    public void showError(Throwable e) {
        ErrorHandler.handleError(e);
    }
}
