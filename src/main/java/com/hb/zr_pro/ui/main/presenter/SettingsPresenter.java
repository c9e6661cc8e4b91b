package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.main.contract.FollowContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends a setting flag and time to the server; follow and unfollow build the same request and
 * differ only in which view callbacks get the result.
 */
public class SettingsPresenter extends BasePresenter<FollowContract.FollowPresenter> implements FollowContract.FollowView {

    FollowContract.FollowPresenter view;

    public SettingsPresenter(FollowContract.FollowPresenter view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String, String> buildSettingsParams(long paramBool, long paramTime) {
        Map<String, String> queryMap = new HashMap<>();
        // Both values are longs, so plain concatenation yields valid JSON, e.g. 1 and 30 give
        // {"set":"1","set_time":"30"}.
        String data = "{\"set\":\"" + paramBool + "\",\"set_time\":\"" + paramTime + "\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    @Override
    public void showFollowState(long paramBool, long paramTime) {
        userApi.updateSettings(buildSettingsParams(paramBool, paramTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.onFollowResult(res);
                }, view::showFollowError);
    }

    @Override
    public void showUnfollowState(long paramBool, long paramTime) {
        userApi.updateSettings(buildSettingsParams(paramBool, paramTime))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.onUnfollowResult(res);
                }, view::showUnfollowError);
    }
}
