/*
 * Sends the old and new password as JSON under "jsonParams" on the io scheduler. The raw response
 * reaches the view on the main thread, which decides from its retCode what to show; errors go to
 * showError.
 */
package com.hb.zr_pro.ui.user.presenter;

import com.google.gson.JsonObject;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.user.contract.PsdContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Sends the password change of the logged-in user; the screen shows the server's answer.
 */
public class PsdPresenter extends BasePresenter<PsdContract.View> implements PsdContract.Presenter {

    private final PsdContract.View view;

    public PsdPresenter(PsdContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void changePsd(String oldPsd, String newPsd, String againPsd) {
        JsonObject json = new JsonObject();
        // The JSON keys are the server's names: oldPassword and newPassword.
        json.addProperty("oldPassword", oldPsd);
        json.addProperty("newPassword", newPsd);
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        userApi.changePassword(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onPsdResult, view::showError);
    }
}
