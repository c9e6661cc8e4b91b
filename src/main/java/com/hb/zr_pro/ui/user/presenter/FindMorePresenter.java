/*
 * Manages the user's subscription list: loads it from the server or from local Subscription
 * records, moves a subscription to the top, and deletes one. Server calls use subscriptionApi on
 * an IO thread and deliver results to the view on the main thread. Local paths query ReadRecords
 * directly and build the same ResFindMore or ResBase objects the server returns, so the view
 * treats both sources alike. Deleting a local subscription also deletes the Information records
 * tied to it. Each request body is one jsonParams entry holding a hand-built JSON string with the
 * stored user id.
 */
package com.hb.zr_pro.ui.user.presenter;

import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.user.contract.FindMoreContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindMorePresenter extends BasePresenter<FindMoreContract.View> implements FindMoreContract.Presenter {

    /**
     * The view that receives every result. The constructor registers this presenter with it.
     */
    FindMoreContract.View view;

    public FindMorePresenter(FindMoreContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadList(int page) {
        subscriptionApi.getUserSubscriptions(buildListParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resFindMore -> {
                    view.showFindMore(resFindMore);
                }, view::showError);
    }

    @Override
    public void moveToTop(String subscribeId) {
        // The result goes to showResult as returned. The presenter does not reload the list
        // afterwards, so the view decides whether to refresh.
        subscriptionApi.updateSubscriptionSort(buildMoveToTopParams(subscribeId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(resBase -> {
                    view.showResult(resBase);
                }, view::showError);
    }

    @Override
    public void deleteSubscription(ResFindMore.RetObjBean.RowsBean bean, boolean local) {
        // A local item is removed locally and success is reported with no
        // server call. Otherwise the server subscribe call is made.
        if (local) {
            removeSubscription(bean);
            ResBase base = new ResBase();
            base.setRetCode(0);
            base.setRetMsg("success");
            view.showResult(base);
        } else {
            subscriptionApi.subscribe(buildSubscribeParams(bean.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resBase -> {
                        view.showResult(resBase);
                    }, view::showError);
        }
    }

    private void removeSubscription(ResFindMore.RetObjBean.RowsBean bean) {
        // Matching works as for collections, with link as the fallback key. Each subscription
        // found is deleted by id, along with every Information row whose subscribeId equals that
        // id, so its stored articles go too.
        List<Subscription> subscriptions = ReadRecords.query(Subscription.class, "id", new String[]{bean.getId()});
        if (subscriptions!=null&&subscriptions.size()>0){
            for (Subscription s
                    : subscriptions) {
                ReadRecords.deleteWhere(Subscription.class, "id", new String[]{s.getId()});
                ReadRecords.deleteWhere(Information.class, "subscribeId", new String[]{s.getId()});
            }
        }else {
            subscriptions = ReadRecords.query(Subscription.class, "link", new String[]{bean.getLink()});
            for (Subscription s
                    : subscriptions) {
                ReadRecords.deleteWhere(Subscription.class, "id", new String[]{s.getId()});
                ReadRecords.deleteWhere(Information.class, "subscribeId", new String[]{s.getId()});
            }
        }
    }

    @Override
    public void loadLocalList(int page) {
        // Paging works as for collections but is ordered by the sort column. Page 2 gives min 21
        // and passes 20 and 40 to queryPage.
        int min = (page - 1) * 20 + 1;
        List<Subscription> subscriptions = ReadRecords.queryPage(Subscription.class, min - 1, page * 20, "sort");
        if (subscriptions!=null&&subscriptions.size()>=0){
            ResFindMore resFindMore = new ResFindMore();
            resFindMore.setRetCode(0);
            ResFindMore.RetObjBean retObjBean = new ResFindMore.RetObjBean();
            List<ResFindMore.RetObjBean.RowsBean> beanList = new ArrayList<>();
            for (Subscription s : subscriptions) {
                ResFindMore.RetObjBean.RowsBean b = new ResFindMore.RetObjBean.RowsBean();
                b.setId(s.getId());
                // The local groupId is copied into userGroupId. The other fields map one to one.
                b.setUserGroupId(s.getGroupId());
                b.setAbstractContent(s.getAbstractContent());
                b.setName(s.getName());
                b.setLink(s.getLink());
                b.setFindCount(s.getFindCount());
                b.setImg(s.getImg());
                b.setPubTime(s.getPubTime());
                b.setLastTime(s.getLastTime());
                b.setSort(s.getSort());
                beanList.add(b);
            }
            retObjBean.setRows(beanList);
            // total is the count on this page, not across all stored subscriptions.
            retObjBean.setTotal(subscriptions.size());
            resFindMore.setRetObj(retObjBean);
            view.showFindMore(resFindMore);
        }else {
            view.showMessage("no data.");
            view.showError(null);
        }
    }

    private Map<String, String> buildListParams(int page) {
        Map<String, String> map = new HashMap<>();
        // Every value is sent as a JSON string, including isTag. For page 1 and user u1 the body
        // is {"userId":"u1","isTag":"false","page":"1","size":"20"}.
        map.put("jsonParams", "{\"userId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\",\"isTag\":\"false\",\"page\":\"" + page + "\",\"size\":\"20\"}");
        return map;
    }

    private Map<String, String> buildSubscribeParams(String subscribeId) {
        Map<String, String> map = new HashMap<>();
        // The subscribe and move-to-top bodies are identical. The user id goes under usId here,
        // not userId as in the list call.
        map.put("jsonParams", "{\"usId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\",\"subscribeId\":\"" + subscribeId + "\"}");
        return map;
    }

    /**
     * For subscription s9 and user u1 this gives {"usId":"u1","subscribeId":"s9"}.
     */
    private Map<String, String> buildMoveToTopParams(String subscribeId) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"usId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\",\"subscribeId\":\"" + subscribeId + "\"}");
        return map;
    }
}
