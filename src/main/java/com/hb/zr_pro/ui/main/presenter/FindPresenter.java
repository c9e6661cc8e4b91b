/*
 * Drives the find screen by building page, category and subscribe requests as JSON strings,
 * running them on an IO thread and delivering each answer to the view on the main thread. Each
 * category answer is routed by its name to one of three view sections. Subscribing takes one of
 * two paths. Online, it asks the server to toggle. Offline, it toggles the local Subscription
 * records itself and reports at once with a ResBase whose code is 0.
 */
package com.hb.zr_pro.ui.main.presenter;

import android.view.View;

import app.image.DateFormats;
import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.contract.FindMoreContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Loads the find page, the recommended row first and then one category section at a time, and
 * subscribes to or leaves a feed from any of its rows, on the server or, offline, locally.
 */
public class FindPresenter extends BasePresenter<FindMoreContract.FindMoreView> implements FindMoreContract.FindMorePresenter {

    FindMoreContract.FindMoreView view;

    public FindPresenter(FindMoreContract.FindMoreView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadRecommend() {
        // The recommended row; the screen's showRecommend then starts the category sections.
        subscriptionApi.getRecommendSubscriptions(buildPageParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showRecommend(res);
                }, view::showError);
    }

    @Override
    public void loadCategory(String category) {
        // The category request is sent with page 1 and size 9, so each section asks for the first
        // nine feeds only.
        subscriptionApi.getSubscriptionCategories(buildCategoryParams(category))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    // Only "design", "one" and "today_event" have a section; an answer for any
                    // other name is dropped without reaching the view.
                    if ("design".equals(category)) {
                        view.showDesign(res);
                    } else if ("one".equals(category)) {
                        view.showOne(res);
                    } else if ("today_event".equals(category)) {
                        view.showTodayEvent(res);
                    }
                }, view::showError);
    }

    /**
     * subscription/subscribe toggles: a feed shown as subscribed (selected) is left, any other one
     * is joined. The screen's onUnsubscribeResult is the one that shows the subscribed icon, so a
     * join is reported there and a leave through onSubscribeResult.
     */
    @Override
    public void updateSubscribe(View v, boolean selected, String id, String name, String link, boolean isOffline) {
        // Offline, the selected flag is ignored. A feed already stored under this id is removed,
        // otherwise it is added, and the view hears the result before this method returns.
        if (isOffline) {
            ResBase base = new ResBase();
            base.setRetCode(0);
            List<Subscription> subs = ReadRecords.query(Subscription.class, "id", new String[]{id});
            if (subs != null && subs.size() > 0) {
                // The feed's stored Information rows are removed with it, matched by subscribeId.
                ReadRecords.deleteWhere(Subscription.class, "id", new String[]{id});
                ReadRecords.deleteWhere(Information.class, "subscribeId", new String[]{id});
                base.setRetMsg("取消订阅成功");
                view.onSubscribeResult(base, v);
            } else {
                // Saved under the id from the list, so the next offline toggle of the same row
                // finds and removes it.
                Subscription subscription = new Subscription();
                subscription.setId(id);
                subscription.setName(name);
                subscription.setLink(link);
                // This may write a new group record before the subscription itself is saved.
                subscription.setGroupId(localGroupId());
                ReadRecords.save(subscription);
                base.setRetMsg("订阅成功");
                view.onUnsubscribeResult(base, v);
            }
            return;
        }
        subscriptionApi.subscribe(buildSubscribeParams(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    if (selected) {
                        view.onSubscribeResult(res, v);
                    } else {
                        view.onUnsubscribeResult(res, v);
                    }
                }, view::showError);
    }

    /**
     * The first local group, or a new "未分组" group when there is none.
     */
    private String localGroupId() {
        // With several groups, whichever one findAll returns first is used.
        List<Group> groups = ReadRecords.findAll(Group.class);
        if (groups != null && groups.size() > 0) {
            return groups.get(0).getId();
        }
        Group group = new Group();
        group.setId(UUID.randomUUID().toString());
        group.setUserId(view.getUserId());
        group.setName("未分组");
        group.setCreateTime(DateFormats.DEFAULT_FORMAT.format(new Date()));
        ReadRecords.save(group);
        return group.getId();
    }

    private Map<String, String> buildPageParams() {
        Map<String, String> map = new HashMap<>();
        // The recommended row takes its page number from the view and asks for nine feeds.
        map.put("jsonParams", "{\"userId\":\"" + view.getUserId() + "\",\"page\":\"" + view.getPage() + "\",\"size\":\"9\"}");
        return map;
    }

    private Map<String, String> buildCategoryParams(String category) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"category\":\"" + category + "\",\"userId\":\"" + view.getUserId() + "\",\"page\":\"1\",\"size\":\"9\"}");
        return map;
    }

    private Map<String, String> buildSubscribeParams(String id) {
        Map<String, String> map = new HashMap<>();
        // The user id here comes from shared preferences, while the page and category requests
        // take it from view.getUserId().
        String usId = SpUtils.getString(ProjectApplication.context, "user_id", "");
        map.put("jsonParams", "{\"usId\":\"" + usId + "\",\"subscribeId\":\"" + id + "\"}");
        return map;
    }
}
