/*
 * Posts the account name and password as a JSON string under "jsonParams", with the request on the
 * io scheduler and the handling on the main thread. The result is split here, so the view gets
 * either a success callback or a toast text, and transport errors go to showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.google.gson.JsonObject;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.RegisterContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the registration; a retCode of 0 reports success, any other code the server's message.
 */
public class RegisterPresenterImpl extends BasePresenter<RegisterContract.RegisterView> implements RegisterContract.RegisterPresenter {

    private final RegisterContract.RegisterView view;

    public RegisterPresenterImpl(RegisterContract.RegisterView view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void register(String account, String password, String confirmPassword) {
        JsonObject json = new JsonObject();
        json.addProperty("userName", account);
        // Only the account name and the password are put into the request.
        json.addProperty("password", password);
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        userApi.register(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resBase -> {
                    // Only code 0 reaches onRegisterSuccess; every other code is reduced to its
                    // message.
                    if (resBase.getRetCode() == 0) {
                        view.onRegisterSuccess(resBase);
                    } else {
                        view.showToast(resBase.getRetMsg());
                    }
                }, view::showError);
    }
}
