/*
 * Supplies groups and applies subscription changes for a manage-subscription screen. There is a
 * remote path through the user-group and subscription APIs and a local path through ReadRecords.
 * Local methods run on the caller's thread and answer with hand-made ResGroup or ResBase objects
 * with code 0 and "success", so the view gets the same response types from both paths. Remote
 * calls run on the io scheduler and report on the main thread.
 */
package com.hb.zr_pro.ui.subscribe.presenter;

import app.image.ReadRecords;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Group;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.SubParams;
import com.hb.zr_pro.bean.Subscription;
import com.hb.zr_pro.ui.subscribe.contract.UpdateSubscribeContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionManagePresenter extends BasePresenter<UpdateSubscribeContract.View> implements UpdateSubscribeContract.Presenter{

    UpdateSubscribeContract.View view;

    public SubscriptionManagePresenter(UpdateSubscribeContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String,String> buildPageParams(int page){
        Map<String,String> map = new HashMap<>();
        // The page size is fixed at 20. For example, page 1 gives {"page":"1","size":"20"}.
        map.put("jsonParams","{\"page\":\""+page+"\",\"size\":\"20\"}");
        return map;
    }


    @Override
    public void loadGroups(int page) {
        userGroupApi.getUserGroupList(buildPageParams(page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((group) -> view.showGroups(group), view::onError);

    }

    @Override
    public void loadLocalGroups() {

        // Reads every stored group without paging, so the local answer holds all groups in one
        // page.
        List<Group> groups = ReadRecords.findAll(Group.class);

        ResGroup res = new ResGroup();
        res.setRetCode(0);
        res.setRetMsg("success");

        ResGroup.RetObjBean bean = new ResGroup.RetObjBean();
        List<ResGroup.RetObjBean.RowsBean> rows = new ArrayList<>();
        for (Group group : groups) {
            ResGroup.RetObjBean.RowsBean rowBean = new ResGroup.RetObjBean.RowsBean();
            rowBean.setName(group.getName());
            rowBean.setId(group.getId());
            // Each local row's subscription count is set to 0.
            rowBean.setNum(0L);
            rows.add(rowBean);
        }

        bean.setRows(rows);
        // The total equals the number of rows; for example, three stored groups give a total of 3
        // and three rows.
        bean.setTotal(groups.size());
        res.setRetObj(bean);

        view.showGroups(res);
    }

    @Override
    public void updateSubscription(Map<String,Object> params) {

        // The params map goes to the API as given, so the caller builds the whole request body.
        subscriptionApi.modifySubscription(params).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> view.showSubscriptionResult(res), view::onError);

    }

    @Override
    public void moveSubscription(String subId, String groupId) {
        // Changes only the groupId of the local Subscription row whose id matches, and sends no
        // remote request.
        ReadRecords.update(Subscription.class,"id",new String[]{subId},"groupId",new String[]{groupId});

        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showSubscriptionResult(base);
    }

    @Override
    public void stop() {

    }

    @Override
    public void saveSubscriptionLocally(SubParams params) {

        final Subscription subscription = new Subscription();
        subscription.setId(params.getId());
        subscription.setName(params.getName());
        subscription.setLink(params.getLink());
        subscription.setImg(params.getImg());
        subscription.setAbstractContent(params.getAbstractContent());
        // The group id is taken from the dataType field of SubParams.
        subscription.setGroupId(params.getDataType());

        // The id comes from params, so it must be filled in by the caller before saving.
        ReadRecords.save(subscription);

        ResBase base = new ResBase();
        base.setRetCode(0);
        base.setRetMsg("success");
        view.showSubscriptionResult(base);
    }
}
