/*
 * Serves the group and subscription screens: listing groups and a group's subscriptions, moving
 * entries to the top, unsubscribing and deleting. Every remote request carries a single map entry,
 * jsonParams, which holds a JSON string built by concatenation in the private builders. Responses
 * are delivered to the view on the Android main thread, and errors go to showError. Local paths
 * wrap what ReadRecords returns in ResGroup, ResFindMore or ResBase objects with retCode 0, so the
 * view handles both kinds of result the same way. Local deletes cascade from a group to its
 * subscriptions and then to their Information records.
 */
package com.hb.zr_pro.ui.main.presenter;

import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.main.contract.GroupSubscriptionContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for groups and their subscriptions. Some actions go through userGroupApi or subscriptionApi
 * and report back asynchronously; others read and write local records through ReadRecords and
 * report to the view at once.
 */
public class SubscriptionPresenter extends BasePresenter<GroupSubscriptionContract.GroupSubscriptionView> implements GroupSubscriptionContract.GroupSubscriptionPresenter {

    /**
     * Set once in the constructor; every result and error from this presenter is delivered through
     * it.
     */
    private GroupSubscriptionContract.GroupSubscriptionView view;

    /**
     * Registers itself with the view so the view can drive the load and action methods.
     */
    public SubscriptionPresenter(GroupSubscriptionContract.GroupSubscriptionView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadGroups(int page) {
        // Sends the caller's 1-based page with size 20 and passes the group response straight to
        // showGroups.
        userGroupApi.getUserGroupList(buildPageParams(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(group -> {
            view.showGroups(group);
        }, view::showError);
    }

    @Override
    public void loadLocalGroups(int page) {
        // The page argument is not used here; every stored group is read in one call.
        List<Group> groups = ReadRecords.findAll(Group.class);
        List<Subscription> subscriptions = null;
        if (null != groups && groups.size() >= 0) {
            ResGroup resGroup = new ResGroup();
            resGroup.setRetCode(0);
            ResGroup.RetObjBean retObjBean = new ResGroup.RetObjBean();
            // Total is the number of groups read.
            retObjBean.setTotal(groups.size());
            List<ResGroup.RetObjBean.RowsBean> rowsBeans = new ArrayList<>();
            for (Group group : groups) {
                // Each group's num is the count of subscriptions whose groupId matches it: 3
                // matching records give num 3, and a null lookup gives 0.
                subscriptions = ReadRecords.query(Subscription.class, "groupId", new String[]{group.getId()});
                ResGroup.RetObjBean.RowsBean row = new ResGroup.RetObjBean.RowsBean();
                row.setId(group.getId());
                row.setName(group.getName());
                row.setNum(null != subscriptions ? subscriptions.size() : 0);
                rowsBeans.add(row);
            }
            if (null != subscriptions) {
                subscriptions.clear();
            }
            retObjBean.setRows(rowsBeans);
            resGroup.setRetObj(retObjBean);
            view.showGroups(resGroup);
        } else {
            view.showMessage("no data.");
            view.showError(null);
        }
    }

    @Override
    public void loadGroupGrid(int page) {
        // buildFindMoreParams sends a row offset and end rather than a page number.
        userGroupApi.getUserGroupMulList(buildFindMoreParams(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mul -> {
            view.showUserGroups(mul);
        }, view::showError);
    }

    @Override
    public void moveGroupToTop(String id) {
        // Only the group id is sent; the server's reply is passed to showActionResult as is.
        userGroupApi.updateUserGroupSort(buildGroupParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resBase -> {
            view.showActionResult(resBase);
        }, view::showError);
    }

    @Override
    public void deleteLocalGroup(String id) {
        // Subscriptions are removed before the group row, and each goes through deleteSubscription
        // first so its Information records are removed as well.
        List<Subscription> subscriptions = ReadRecords.query(Subscription.class, "groupId", new String[]{id});
        if (null != subscriptions && subscriptions.size() > 0) {
            for (Subscription sub : subscriptions) {
                deleteSubscription(sub.getName(), sub.getId());
            }
            // Removes any rows with this groupId that remain after the per-subscription deletes.
            ReadRecords.deleteWhere(Subscription.class, "groupId", new String[]{id});
        }

        ReadRecords.deleteWhere(Group.class, "id", new String[]{id});
        // The view always gets retCode 0 and "success"; no result of the deletes is checked.
        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showActionResult(base);
    }

    @Override
    public void deleteGroup(String id) {
        // Deletes on the server by id; no local records are touched here, which is what
        // deleteLocalGroup does.
        userGroupApi.deleteUserGroup(buildIdParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resBase -> {
            view.showActionResult(resBase);
        }, view::showError);
    }

    @Override
    public void unsubscribe(ResFindMore.RetObjBean.RowsBean row) {
        // Sends the stored user id with the row's id. If no user id is stored, usId is sent
        // empty.
        subscriptionApi.subscribe(buildSubscribeParams(row.getId())).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resBase -> {
            view.showActionResult(resBase);
        }, view::showError);
    }

    @Override
    public void loadSubscriptions(boolean isOffline, String id, int page) {
        // With isOffline set, the page comes from ReadRecords and is shown at once; page 2 gives
        // the range from 20 to 40.
        if (isOffline) {
            int from = (page - 1) * 20 + 1 - 1;
            int to = page * 20;
            List<Subscription> subscriptions;
            // "001" selects all subscriptions regardless of group
            if ("001".equals(id)) {
                subscriptions = ReadRecords.queryPage(Subscription.class, from, to, "sort");
            } else {
                // Any other id limits the range to subscriptions whose groupId equals that id.
                subscriptions = ReadRecords.findWhereRange(Subscription.class, "groupId", new String[]{id}, from, to);
            }
            // As in loadLocalGroups, the else branch is reached only when the lookup returns null. An
            // empty page is still shown as success.
            if (null != subscriptions && subscriptions.size() >= 0) {
                ResFindMore resFindMore = new ResFindMore();
                resFindMore.setRetCode(0);
                ResFindMore.RetObjBean retObjBean = new ResFindMore.RetObjBean();
                List<ResFindMore.RetObjBean.RowsBean> rowsBeans = new ArrayList<>();
                for (Subscription subscription : subscriptions) {
                    ResFindMore.RetObjBean.RowsBean row = new ResFindMore.RetObjBean.RowsBean();
                    row.setId(subscription.getId());
                    row.setUserGroupId(subscription.getGroupId());
                    row.setAbstractContent(subscription.getAbstractContent());
                    row.setName(subscription.getName());
                    row.setLink(subscription.getLink());
                    row.setFindCount(subscription.getFindCount());
                    row.setImg(subscription.getImg());
                    row.setPubTime(subscription.getPubTime());
                    row.setLastTime(subscription.getLastTime());
                    row.setSort(subscription.getSort());
                    rowsBeans.add(row);
                }
                retObjBean.setRows(rowsBeans);
                // Total is the number of rows on this page, not the number of stored
                // subscriptions.
                retObjBean.setTotal(subscriptions.size());
                resFindMore.setRetObj(retObjBean);
                view.showSubscriptions(resFindMore);
            } else {
                view.showMessage("no data.");
                view.showError(null);
            }
        } else {
            // When isOffline is false, the page is fetched through userGroupApi using the 1-based page
            // number and size 20.
            userGroupApi.getUserGroupSubList(buildIdPageParams(id, page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resFindMore -> {
                view.showSubscriptions(resFindMore);
            }, view::showError);
        }
    }

    @Override
    public void moveSubscriptionToTop(String id) {
        // Sends the stored user id with the subscription id, the same payload that
        // buildSubscribeParams builds.
        subscriptionApi.updateSubscriptionSort(buildUnsubscribeParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(resBase -> {
            view.showActionResult(resBase);
        }, view::showError);
    }

    @Override
    public void deleteLocalSubscription(ResFindMore.RetObjBean.RowsBean row) {
        // Passes the row's link as the fallback key, so a record whose id is not stored can still
        // be found by its link.
        deleteSubscription(row.getLink(), row.getId());
        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        // Success is reported whether or not any record matched.
        view.showActionResult(base);
    }

    private Map<String, String> buildPageParams(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"page\":\"" + page + "\",\"size\":\"20\"}");
        return map;
    }

    /**
     * Removes subscriptions and every Information record whose subscribeId equals their id.
     * Records are matched by id first, and collectLink is used only when none match: an unknown id
     * with a link shared by two records deletes both records and their articles.
     */
    private void deleteSubscription(String collectLink, String id) {
        List<Subscription> sublist = ReadRecords.query(Subscription.class, "id", new String[]{id});
        if (null != sublist && sublist.size() > 0) {
            for (Subscription sub : sublist) {
                ReadRecords.deleteWhere(Subscription.class, "id", new String[]{sub.getId()});
                ReadRecords.deleteWhere(Information.class, "subscribeId", new String[]{sub.getId()});
            }
        } else {
            List<Subscription> subscriptions = ReadRecords.query(Subscription.class, "link", new String[]{collectLink});
            for (Subscription subscription : subscriptions) {
                ReadRecords.deleteWhere(Subscription.class, "id", new String[]{subscription.getId()});
                ReadRecords.deleteWhere(Information.class, "subscribeId", new String[]{subscription.getId()});
            }
        }
    }

    private Map<String, String> buildFindMoreParams(int page) {
        Map<String, String> map = new HashMap<>();
        // Turns a 1-based page into an offset and an end: page 1 sends page "0" and size "20", and
        // page 2 sends page "20" and size "40"; num is fixed at 3.
        int idx = (page - 1) * 20 + 1 - 1;
        int size = page * 20;
        map.put("jsonParams", "{\"num\":\"3\",\"page\":\"" + idx + "\",\"size\":\"" + size + "\"}");
        return map;
    }

    private Map<String, String> buildIdPageParams(String id, int page) {
        Map<String, String> map = new HashMap<>();
        // For id "g1" and page 2 the value is {"id":"g1","page":"2","size":"20"}.
        map.put("jsonParams", "{\"id\":\"" + id + "\",\"page\":\"" + page + "\",\"size\":\"20\"}");
        return map;
    }

    private Map<String, String> buildSubscribeParams(String id) {
        Map<String, String> map = new HashMap<>();
        // user_id is read from SpUtils on each call, so a value stored later is picked up without
        // rebuilding the presenter.
        String usId = SpUtils.getString(ProjectApplication.context, "user_id", "");
        map.put("jsonParams", "{\"usId\":\"" + usId + "\",\"subscribeId\":\"" + id + "\"}");
        return map;
    }

    private Map<String, String> buildGroupParams(String groupId) {
        Map<String, String> map = new HashMap<>();
        // Wraps the id under the groupId key for updateUserGroupSort.
        map.put("jsonParams", "{\"groupId\":\"" + groupId + "\"}");
        return map;
    }

    private Map<String, String> buildIdParams(String id) {
        Map<String, String> map = new HashMap<>();
        // Used by deleteGroup; the id is placed into the JSON exactly as given.
        map.put("jsonParams", "{\"id\":\"" + id + "\"}");
        return map;
    }

    private Map<String, String> buildUnsubscribeParams(String id) {
        Map<String, String> map = new HashMap<>();
        // Builds the same payload as buildSubscribeParams; a missing user_id gives an empty usId.
        String usId = SpUtils.getString(ProjectApplication.context, "user_id", "");
        map.put("jsonParams", "{\"usId\":\"" + usId + "\",\"subscribeId\":\"" + id + "\"}");
        return map;
    }
}
