package com.hb.zr_pro.ui.main.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.main.contract.FollowContract;

import i.l.e.a_2;
import i.t.c_2;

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
        this.view.attachView(this);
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
        retrofitService.updateSettings(buildSettingsParams(paramBool, paramTime))
                .d(c_2.f())
                .a(a_2.b())
                .b(res -> {
                    view.onFollowResult(res);
                }, view::showFollowError);
    }

    @Override
    public void showUnfollowState(long paramBool, long paramTime) {
        retrofitService.updateSettings(buildSettingsParams(paramBool, paramTime))
                .d(c_2.f())
                .a(a_2.b())
                .b(res -> {
                    view.onUnfollowResult(res);
                }, view::showUnfollowError);
    }
}
