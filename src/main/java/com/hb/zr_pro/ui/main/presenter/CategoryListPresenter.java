/*
 * Builds JSON request strings by hand from the category, the feed ids and the stored user id. It
 * sends them through subscriptionApi on an IO thread and hands each result or error to the view on
 * the main thread. The view is bound in the constructor, and every request carries the user id
 * that userId() reads at the moment of the call.
 */
package com.hb.zr_pro.ui.main.presenter;

import android.text.TextUtils;
import android.view.View;

import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.ui.main.contract.SubscribeContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the feeds of one category, subscribes to all the given ones at once, and subscribes to or
 * leaves a single one.
 */
public class CategoryListPresenter extends BasePresenter<SubscribeContract.SubscribeView> implements SubscribeContract.SubscribePresenter {

    SubscribeContract.SubscribeView view;

    /**
     * Registers itself with the view at once, so the view holds this presenter before any request
     * is sent.
     */
    public CategoryListPresenter(SubscribeContract.SubscribeView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadCategory(String category) {
        // Always asks for the first page of 20 feeds in the category, for the current user id.
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"category\":\"" + category + "\",\"userId\":\"" + userId() + "\",\"page\":\"1\",\"size\":\"20\"}");
        subscriptionApi.getSubscriptionCategories(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showFindMore(res);
                }, view::showError);
    }

    @Override
    public void subscribeAll(List<String> ids) {
        // The map here is typed String to Object, unlike the string-to-string maps of the other
        // requests.
        Map<String, Object> map = new HashMap<>();
        // The ids go as one comma-separated string.
        map.put("jsonParams", "{\"usId\":\"" + userId() + "\",\"ids\":\"" + TextUtils.join(",", ids) + "\"}");
        subscriptionApi.subscribeList(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.onSubscribeAllResult(res);
                }, view::showError);
    }

    /**
     * subscription/subscribe toggles: a feed shown as subscribed (isSelected) is left, any other
     * one is joined, and reported through onSubscribeResult.
     */
    @Override
    public void updateSubscribe(View v, boolean isSelected, String id, String name, String link) {
        // The body is the same for a join and a leave; isSelected only chooses which view callback
        // gets the result.
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"usId\":\"" + userId() + "\",\"subscribeId\":\"" + id + "\"}");
        subscriptionApi.subscribe(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (isSelected) {
                        view.onUnsubscribeResult(res, v);
                    } else {
                        view.onSubscribeResult(res, v);
                    }
                }, view::showError);
    }

    /**
     * Read from shared preferences on each call; with no stored "user_id", the requests carry an
     * empty string.
     */
    private String userId() {
        return SpUtils.getString(ProjectApplication.context, "user_id", "");
    }
}
