/*
 * Loads the current user's week data and profile and performs a check-in, each as a server call
 * whose only parameter is the user id stored under key user_id. Requests run on the io scheduler
 * and results reach the view on the Android main thread. loadWeek and loadUser show the data only
 * when retCode is 0 and otherwise show the server's retMsg, while checkIn passes every response to
 * showResult.
 */
package com.hb.zr_pro.ui.main.presenter;

import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.main.contract.WeekContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class UserPresenter extends BasePresenter<WeekContract.WeekView> implements WeekContract.WeekPresenter {

    WeekContract.WeekView view;

    public UserPresenter(WeekContract.WeekView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Builds the same JSON as buildUserIdQuery; the id is read anew on every call, and an unset id
     * gives "userId":"".
     */
    private Map<String, String> buildUserIdParams() {
        Map<String, String> queryMap = new HashMap<>();
        String data = "{\"userId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    private Map<String, String> buildUserIdQuery() {
        Map<String , String> queryMap = new HashMap<>();
        String json = "{\"userId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\"}";
        queryMap.put("jsonParams", json);
        return queryMap;
    }

    @Override
    public void loadWeek() {
        userApi.getWeek(buildUserIdQuery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // A nonzero retCode arrives as a normal response rather than through the error
                    // path, so its message is shown with showMessage.
                    if (res.getRetCode() == 0) {
                        view.showWeek(res);
                    } else {
                        view.showMessage(res.getRetMsg());
                    }

                }, view::showError);
    }

    @Override
    public void loadUser() {
        userApi.getUser(buildUserIdQuery())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (res.getRetCode() == 0) {
                        view.showUser(res);
                    } else {
                        view.showMessage(res.getRetMsg());
                    }
                },view::showError);
    }

    @Override
    public void checkIn() {
        userApi.checkIn(buildUserIdParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showResult(res);
                }, view::showError);
    }
}
