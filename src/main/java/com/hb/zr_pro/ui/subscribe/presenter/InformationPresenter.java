package com.hb.zr_pro.ui.subscribe.presenter;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.ui.subscribe.contract.GridContract;

import i.l.e.a_2;
import i.t.c_2;

import java.util.HashMap;
import java.util.Map;

public class InformationPresenter extends BasePresenter<GridContract.GridView2> implements GridContract.GridPresenter{

    GridContract.GridView2 view;

    public InformationPresenter(GridContract.GridView2 view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    private Map<String,String> buildPageParams(String groupId, int page){
        Map<String,String> map = new HashMap<>();
        map.put("jsonParams","{\"id\":\""+groupId+"\",\"page\":\""+page+"\",\"size\":\"20\"}");
        return map;
    }

    @Override
    public void loadPage(String groupId, int page) {
        dbHelper.i(buildPageParams(groupId,page)).d(c_2.f()).a(a_2.b()).b((res) -> view.showFindMore(res), view::onError);

    }
}
