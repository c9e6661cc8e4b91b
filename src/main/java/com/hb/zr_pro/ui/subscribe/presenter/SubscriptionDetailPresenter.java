/*
 * Serves a subscription detail screen: it loads the subscription, loads a page of its information
 * items, and toggles the user's subscription. Every request is one "jsonParams" map with a
 * hand-built JSON string, sent on the RxJava io scheduler, with results and errors given to the
 * view on the main thread. Toggling takes two requests: checkSubscription fetches the subscription
 * record, checkState decides from its flags and owner, and then subscribe or unsubscribe sends the
 * second request. The tapped View is passed along to the result callback. The current user id is
 * read through SpUtils under the key "user_id", with an empty string as the default.
 */
package com.hb.zr_pro.ui.subscribe.presenter;

import android.text.TextUtils;
import android.view.View;

import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.ResSubscription;
import com.hb.zr_pro.ui.subscribe.contract.SubscribeDetailContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class SubscriptionDetailPresenter  extends BasePresenter<SubscribeDetailContract.DetailView> implements SubscribeDetailContract.Presenter{

    SubscribeDetailContract.DetailView view;

    public SubscriptionDetailPresenter(SubscribeDetailContract.DetailView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String,String> buildInformationParams(String id, int page){
        Map<String,String> map = new HashMap<>();
        // The page size is fixed at 20, and page and size are both sent as strings. For example,
        // id "s1" and page 2 give {"subscribeId":"s1","page":"2","size":"20"}.
        map.put("jsonParams","{\"subscribeId\":\""+id+"\",\"page\":\""+page+"\",\"size\":\"20\"}");
        return map;
    }

    private Map<String,String> buildSubscribeIdParams(String id){
        Map<String,String> map = new HashMap<>();
        map.put("jsonParams","{\"subscribeId\":\""+id+"\"}");
        return map;
    }

    @Override
    public void loadInformations(String id, int page) {
        informationApi.getInfoListById(buildInformationParams(id, page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> view.showInformations(res), view::onError);
    }
    @Override
    public void loadSubscription(String id) {
        subscriptionApi.getSubscription(buildSubscribeIdParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> view.showSubscription(res), view::onError);
    }


    /**
     * Builds the same JSON shape as buildSubscribeIdParams; checkSubscription uses this one.
     */
    private Map<String,String> buildSubscribeParams(String id){
        Map<String,String> map = new HashMap<>();
        map.put("jsonParams","{\"subscribeId\":\""+id+"\"}");
        return map;
    }

    private Map<String,String> buildSubscribeUserParams(String id){
        Map<String,String> map = new HashMap<>();
        // The user id goes under the key usId. If no id is stored, it is sent as an empty string.
        map.put("jsonParams","{\"subscribeId\":\""+id+"\",\"usId\":\""+  SpUtils.getString(ProjectApplication.context, "user_id", "") +"\"}");
        return map;
    }

    @Override
    public void checkSubscription(final View subImgView, boolean isPublic, String id) {

        // The response goes to checkState on the main thread, and checkState then starts the
        // subscribe or unsubscribe request.
        subscriptionApi.getSubscriptionsById(buildSubscribeParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> {
            checkState(res,subImgView,id);
        }, view::onError);
    }

    private Map<String ,String > buildUnsubscribeParams(String id){
        Map<String,String> map = new HashMap<>();
        // This body uses the key userId, while the subscribe body sends usId.
        map.put("jsonParams","{\"userId\":\""+ SpUtils.getString(ProjectApplication.context, "user_id", "")+"\",\"subscribeId\":\""+id+"\"}");
        return map;
    }

    public void unsubscribe(final View v, String id) {
        subscriptionApi.deleteSubscription(buildUnsubscribeParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res-> view.onUnsubscribeResult(res,v), view::onError);
    }

    public void subscribe(final View v , String id) {
        subscriptionApi.subscribe(buildSubscribeUserParams(id)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(res->view.onSubscribeResult(res,v), view::onError);
    }

    //校验订阅状态: 已订阅(本人且未删除)则取消订阅, 否则订阅
    private void checkState(ResSubscription res, final View v, String id) {
        // Worked cases: code 0 with deleteFlag true subscribes. Code 0, not deleted, with an owner
        // equal to the stored user id unsubscribes. An empty owner or a different owner
        // subscribes. Code 10013 subscribes. Any other code shows retMsg.
        if (res.getRetCode() == 0) {
            if (res.getRetObj().isDeleteFlag()) {
                subscribe(v, id);
            } else {
                if (TextUtils.isEmpty(res.getRetObj().getUserId())) {
                    subscribe(v, id);
                }else if (SpUtils.getString( ProjectApplication.context,"user_id","").equals(res.getRetObj().getUserId())){
                    unsubscribe(v, id);
                } else {
                    subscribe(v, id);
                }
            }
        } else if (res.getRetCode() == 10013) {
            subscribe(v, id);
        } else {
            view.showMessage(res.getRetMsg());
        }
    }
}
