/*
 * Presenter for the profile screen. Loading sends the stored user id; an update sends a single
 * changed field. Both wrap their JSON under "jsonParams", run on the io scheduler and deliver the
 * unchecked response on the main thread, leaving the retCode checks to the view.
 */
package com.hb.zr_pro.ui.user.presenter;

import app.image.SpUtils;

import com.google.gson.JsonObject;
import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.user.contract.UserContract;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the logged-in user's profile and saves a change of one of its fields.
 */
public class UserInfoPresenter extends BasePresenter<UserContract.View> implements UserContract.Presenter {

    private final UserContract.View view;

    public UserInfoPresenter(UserContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start() {
    }

    @Override
    public void loadUser() {
        JsonObject json = new JsonObject();
        // The id comes from preferences through the application context. When the key is missing,
        // an empty id is sent.
        json.addProperty("userId", SpUtils.getString(ProjectApplication.context, "user_id", ""));
        userApi.getUser(toParams(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUserLoaded, view::showError);
    }

    /**
     * @param key the server's name of the field: nickName, sex, birth, email or description
     */
    @Override
    public void updateUser(String key, String value) {
        JsonObject json = new JsonObject();
        // One field per request, such as {"sex":"1"}; the key is used exactly as the caller gives
        // it.
        json.addProperty(key, value);
        userApi.updateUser(toParams(json))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onUpdateResponse, view::showError);
    }

    /**
     * Wraps the JSON string under the single "jsonParams" key, the form both requests use.
     */
    private Map<String, String> toParams(JsonObject json) {
        Map<String, String> params = new HashMap<>();
        params.put("jsonParams", json.toString());
        return params;
    }
}
