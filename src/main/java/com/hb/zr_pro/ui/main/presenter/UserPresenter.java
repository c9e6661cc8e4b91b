package com.hb.zr_pro.ui.main.presenter;

import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.main.contract.WeekContract;

import i.l.e.a_2;
import i.t.c_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Every request carries the user id read from shared preferences under "user_id"; when absent it
 * is sent as an empty string.
 */
public class UserPresenter extends BasePresenter<WeekContract.WeekPresenter> implements WeekContract.WeekView {

    WeekContract.WeekPresenter view;

    public UserPresenter(WeekContract.WeekPresenter view) {
        this.view = view;
        this.view.attachView(this);
    }

    @Override
    public void start() {

    }

    private Map<String, String> buildUserIdParams() {
        Map<String, String> queryMap = new HashMap<>();
        String data = "{\"userId\":\"" + SpUtils.getString(ProjectApplication.cxt, "user_id", "") + "\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    private Map<String, String> buildUserIdQuery() {
        Map<String , String> queryMap = new HashMap<>();
        // Builds the same map as the params method above; either can be used for any of these
        // calls.
        String json = "{\"userId\":\"" + SpUtils.getString(ProjectApplication.cxt, "user_id", "") + "\"}";
        queryMap.put("jsonParams", json);
        return queryMap;
    }

    @Override
    public void showEmpty() {
        retrofitService.getWeek(buildUserIdQuery())
                .d(c_2.f())
                .a(a_2.b())
                .b(res -> {
                    // Only return code 0 reaches the data callbacks; otherwise the server message
                    // is shown instead.
                    if (res.getRetCode() == 0) {
                        view.showWeek(res);
                    } else {
                        view.showMessage(res.getRetMsg());
                    }

                }, view::showError);
    }

    @Override
    public void refreshWeek() {
        retrofitService.getUser(buildUserIdQuery())
                .d(c_2.f())
                .a(a_2.b())
                .b(res -> {
                    if (res.getRetCode() == 0) {
                        view.showUser(res);
                    } else {
                        view.showMessage(res.getRetMsg());
                    }
                },view::showError);
    }

    @Override
    public void hideLoading() {
        retrofitService.submitUserId(buildUserIdParams())
                .d(c_2.f())
                .a(a_2.b())
                .b(res -> {
                    // Passes the result through without checking its return code, unlike the two
                    // calls above.
                    view.showResult(res);
                }, view::showError);
    }
}
