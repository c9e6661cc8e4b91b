/*
 * Sends a user name and password to userApi.login on an IO thread and reports the outcome on the
 * main thread. A zero retCode goes to showLoginSuccess, any other code shows the server's retMsg,
 * and stream errors go to showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.LoginContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class LoginPresenter extends BasePresenter<LoginContract.View> implements LoginContract.Presenter {

    private LoginContract.View view;

    public LoginPresenter(LoginContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void login(String name, String pwd) {

        userApi.login(buildLoginParams(name, pwd))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resLogin -> {
                    if (resLogin.getRetCode() == 0) {
                        view.showLoginSuccess(resLogin);
                    } else {
                        view.showMessage(resLogin.getRetMsg());
                    }
                }, view::showError);
    }

    public Map<String, String> buildLoginParams(String name, String pwd) {
        Map<String, String> map = new HashMap<>();
        // Both values pass through escapeJson. A null value stays null and is concatenated as the
        // text null inside the quotes.
        map.put("jsonParams", "{\"userName\":\"" + escapeJson(name) + "\",\"password\":\"" + escapeJson(pwd) + "\"}");
        return map;
    }

    // escapes backslashes and quotes so the value stays inside its JSON string
    private static String escapeJson(String value) {
        // Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
        // not doubled again. For example, a"b\ becomes a\"b\\.
        return value == null ? null : value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
