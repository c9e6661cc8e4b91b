/*
 * Adds RSS subscriptions and lists groups, either through the server or in local storage via
 * ReadRecords. Remote calls send a one-entry map whose jsonParams value is a hand-built JSON
 * string. They run on the io scheduler and deliver to the view on the Android main thread, with
 * failures going to showError. Local calls read and write Group and Subscription records directly.
 * They wrap the outcome in ResBase or ResGroup so the view receives the same shapes as from the
 * server.
 */
package com.hb.zr_pro.ui.main.presenter;

import android.text.TextUtils;

import app.image.DateFormats;
import app.image.ReadRecords;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.contract.GroupContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AddSubscriptionPresenter extends BasePresenter<GroupContract.GroupView> implements GroupContract.GroupPresenter {

    GroupContract.GroupView view;

    /**
     * Registers this presenter with the view so the view can call back into it.
     */
    public AddSubscriptionPresenter(GroupContract.GroupView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * A null value makes escapeJson return null, which string concatenation writes as the text
     * null inside the quotes, giving "groupId":"null" when no group id is passed.
     */
    private Map<String, String> buildSubscriptionParams(String name, String link, String groupId) {
        Map<String, String> queryMap = new HashMap<>();
        String json = "{\"name\":\"" + escapeJson(name) + "\",\"url\":\"" + escapeJson(link) + "\",\"groupId\":\"" + escapeJson(groupId) + "\"}";
        queryMap.put("jsonParams", json);
        return queryMap;
    }

    // escapes backslashes and quotes so a value cannot break out of its JSON string
    private static String escapeJson(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped so the backslashes added for quotes
        // are not doubled again; input a"b\c becomes a\"b\\c.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private Map<String, String> buildGroupPageParams() {
        Map<String, String> queryMap = new HashMap<>();
        // Requests the first page of 20 groups, with both numbers sent as strings.
        String data = "{\"page\":\"1\",\"size\":\"20\"}";
        queryMap.put("jsonParams", data);
        return queryMap;
    }

    @Override
    public void loadGroups() {
        // userGroupApi is inherited from BasePresenter; observing on the main thread lets the view
        // touch widgets inside the callback.
        userGroupApi.getUserGroupList(buildGroupPageParams())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showGroup(res);
                }, view::showError);
    }

    @Override
    public void addSubscription(String reqName, String reqUrl, String reqGroupId) {
        subscriptionApi.addRssByUser(buildSubscriptionParams(reqName, reqUrl, reqGroupId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(res -> {
                    view.showResult(res);
                }, view::showError);
    }

    public void addLocalSubscription(String reqName, String reqUrl) {
        addLocalSubscription(reqName, reqUrl, null);
    }

    /**
     * When the store has no groups, a group named 未分组 is created and its id replaces any
     * reqGroupId passed in. A subscription whose name already exists is not saved again, yet the
     * view still receives a success result with retCode 0.
     */
    public void addLocalSubscription(String reqName, String reqUrl, String reqGroupId) {
        List<Group> groups = ReadRecords.findAll(Group.class);
        String subId = reqGroupId;
        if (groups == null || groups.size() <= 0) {
            // create group
            subId = createGroupWithName("未分组");
        }

        List<Subscription> subs = ReadRecords.query(Subscription.class, "name", new String[]{reqName});
        if (subs == null || subs.size() <= 0) {
            Subscription subscription = new Subscription();
            subscription.setId(UUID.randomUUID().toString());
            subscription.setName(reqName);
            subscription.setLink(reqUrl);
            // With no group id given or created, the first stored group is used; groups is
            // non-empty here because the empty case set the id.
            if (TextUtils.isEmpty(subId))
                subscription.setGroupId(groups.get(0).getId());
            else
                subscription.setGroupId(subId);

            ReadRecords.save(subscription);
        }
        ResBase resBase = new ResBase();
        resBase.setRetCode(0);
        resBase.setRetMsg("success");
        view.showResult(resBase);
    }

    /**
     * Returns the new group's random UUID so callers can attach subscriptions to it.
     */
    public String createGroup(String name) {
        Group group = new Group();
        group.setId(UUID.randomUUID().toString());
        // The group's user id is taken from the view.
        group.setUserId(view.getUserId());
        group.setName(name);
        group.setCreateTime(DateFormats.DEFAULT_FORMAT.format(new Date()));
        ReadRecords.save(group);
        return group.getId();
    }

    /**
     * Saves a group by the same steps as createGroup; addLocalSubscription uses it for the default
     * group.
     */
    public String createGroupWithName(String name) {
        Group group = new Group();
        group.setId(UUID.randomUUID().toString());
        group.setUserId(view.getUserId());
        group.setName(name);
        group.setCreateTime(DateFormats.DEFAULT_FORMAT.format(new Date()));
        ReadRecords.save(group);
        return group.getId();
    }

    @Override
    public void loadLocalGroups() {
        List<Group> groups = ReadRecords.findAll(Group.class);
        // Each stored group becomes one row whose num is the count of subscriptions queried by
        // that group's id, so three groups mean three queries; total is the group count.
        if (groups != null && groups.size() >= 0) {
            ResGroup resGroup = new ResGroup();
            resGroup.setRetCode(0);
            ResGroup.RetObjBean retObj = new ResGroup.RetObjBean();
            retObj.setTotal(groups.size());
            List<ResGroup.RetObjBean.RowsBean> rows = new ArrayList<>();
            List<Subscription> subs = null;
            for (Group gp : groups) {
                subs = ReadRecords.query(Subscription.class, "groupId", new String[]{gp.getId()});
                ResGroup.RetObjBean.RowsBean row = new ResGroup.RetObjBean.RowsBean();
                row.setId(gp.getId());
                row.setName(gp.getName());
                row.setNum(subs != null ? subs.size() : 0);
                rows.add(row);
            }
            if (subs != null)
                subs.clear();
            retObj.setRows(rows);
            resGroup.setRetObj(retObj);
            view.showGroup(resGroup);
        } else {
            // Reached when findAll returns null; the view gets a message and then showError with a
            // null argument.
            view.showMessage("no data.");
            view.showError(null);
        }
    }
}
