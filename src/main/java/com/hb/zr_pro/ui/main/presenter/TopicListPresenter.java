package com.hb.zr_pro.ui.main.presenter;

import android.view.View;

import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.main.contract.TopicContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Pages through the feeds of one data type and subscribes to or leaves one of them.
 */
public class TopicListPresenter extends BasePresenter<TopicContract.TopicView> implements TopicContract.TopicPresenter {

    TopicContract.TopicView view;

    public TopicListPresenter(TopicContract.TopicView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadSubscriptions(int page, int dataType) {
        // Data type 0 lists every feed.
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"dataType\":\"" + dataType + "\",\"page\":\"" + page + "\",\"size\":\"20\"}");
        subscriptionApi.getSubscriptionsByType(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showFindMore(res);
                }, view::showError);
    }

    /**
     * subscription/subscribe toggles: a feed shown as subscribed (isSelected) is left, any other
     * one is joined. The screen's onUnsubscribeResult is the one that shows the subscribed icon, so
     * a join is reported there and a leave through onSubscribeResult.
     */
    @Override
    public void updateSubscribe(View v, boolean isSelected, String id) {
        Map<String, String> map = new HashMap<>();
        String usId = SpUtils.getString(ProjectApplication.context, "user_id", "");
        map.put("jsonParams", "{\"usId\":\"" + usId + "\",\"subscribeId\":\"" + id + "\"}");
        subscriptionApi.subscribe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (isSelected) {
                        view.onSubscribeResult(res, v);
                    } else {
                        view.onUnsubscribeResult(res, v);
                    }
                }, view::showError);
    }
}
