/*
 * Loads one page of a group's feeds from the inherited userGroupApi on an IO thread, then delivers
 * the result or the error to its view on the main thread.
 */
package com.hb.zr_pro.ui.subscribe.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.subscribe.contract.GridContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class GroupSubscriptionsPresenter extends BasePresenter<GridContract.GridView> implements GridContract.GridPresenter{

    GridContract.GridView view;

    /**
     * Registers itself with the view on construction, so the view holds its presenter as soon as
     * this object exists.
     */
    public GroupSubscriptionsPresenter(GridContract.GridView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    /**
     * Builds the single "jsonParams" form value. For example, groupId "g1" and page 2 give
     * {"id":"g1","page":"2","size":"20"}, asking for 20 feeds per page.
     */
    private Map<String,String> buildPageParams(String groupId, int page){
        Map<String,String> map = new HashMap<>();
        map.put("jsonParams","{\"id\":\""+groupId+"\",\"page\":\""+page+"\",\"size\":\"20\"}");
        return map;
    }

    @Override
    public void loadPage(String groupId, int page) {
        // Success goes to showFindMore and failure to onError, both on the main thread.
        userGroupApi.getUserGroupSubList(buildPageParams(groupId,page)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((res) -> view.showFindMore(res), view::onError);

    }
}
