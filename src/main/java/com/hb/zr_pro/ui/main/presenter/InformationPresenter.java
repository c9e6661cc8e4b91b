/*
 * Loads articles for the view from three sources: the general list and the user's subscribed list
 * through informationApi, and a stored page through ReadRecords. Both remote calls run on the IO
 * scheduler and return on the Android main thread. They then pass through filterDeleted, which can
 * drop rows before showInformation is called. The local path copies each stored Information into
 * the same ResInformation row type, so the view receives one response shape from every source. All
 * three paths page by view.getPage(), with 20 rows per page.
 */
package com.hb.zr_pro.ui.main.presenter;

import app.image.ReadRecords;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.bean.Information;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.ui.main.contract.InformationContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InformationPresenter extends BasePresenter<InformationContract.InformationView> implements InformationContract.InformationPresenter {

    InformationContract.InformationView view;

    /**
     * Registers itself with the view at construction, so the view field is set before any load
     * runs.
     */
    public InformationPresenter(InformationContract.InformationView view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadInformation() {
        // The page number is read from the view when the request is built, not when the response
        // arrives.
        informationApi.getInfoList(buildPageParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(information -> {
            filterDeleted(information);
        }, view::showError);
    }

    @Override
    public void loadLocalInformation() {
        // Turns the 1-based page into a row range: page 1 gives from 0 and to 20, and page 3 gives
        // from 40 and to 60.
        int from = (view.getPage() - 1) * 20 + 1 - 1;
        int to = view.getPage() * 20;
        List<Information> infos = ReadRecords.queryPage(Information.class, from, to, "pubTime");
        // The else branch is reached only when queryPage returns null. An empty page is shown as
        // success with total 0.
        if (null != infos && infos.size() >= 0) {
            // Copies every field of each stored record into a response row, so the view treats
            // local and remote results alike.
            List<ResInformation.RetObjBean.RowsBean> rowsBeans = new ArrayList<>();
            for (Information info : infos) {
                ResInformation.RetObjBean.RowsBean row = new ResInformation.RetObjBean.RowsBean();
                row.setId(info.getId());
                row.setTitle(info.getTitle());
                row.setCount(info.getCount());
                row.setAbstractContent(info.getAbstractContent());
                row.setContent(info.getContent());
                row.setLink(info.getLink());
                row.setImageUrls(info.getImageUrls());
                row.setAuthor(info.getAuthor());
                row.setWhereFrom(info.getWhereFrom());
                row.setPubTime(info.getPubTime());
                row.setOprTime(info.getOprTime());
                row.setDataType(info.getDataType());
                row.setDeleteFlag(info.isDeleteFlag());
                row.setClickGood(info.getClickGood());
                row.setClickNotGood(info.getClickNotGood());
                row.setSubscribeId(info.getSubscribeId());
                rowsBeans.add(row);
            }
            ResInformation information = new ResInformation();
            information.setRetCode(0);
            ResInformation.RetObjBean retObjBean = new ResInformation.RetObjBean();
            // Total is the number of rows on this page, not the count of all stored records.
            retObjBean.setTotal(infos.size());
            information.setRetObj(retObjBean);
            retObjBean.setTotal(infos.size());
            retObjBean.setRows(rowsBeans);
            view.showInformation(information);
        } else {
            view.showMessage("no data.");
            view.showError(null);
        }
    }

    @Override
    public void loadSubscribedInformation() {
        // Works like loadInformation but calls getUserInfoList, with the same page parameters and
        // the same deletion filter.
        informationApi.getUserInfoList(buildPageParams()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(information -> {
            filterDeleted(information);
        }, view::showError);
    }

    /**
     * Drops rows that ReadRecords reports as deleted, but only while the hide-record setting is on.
     * Otherwise the response is shown exactly as received.
     */
    private void filterDeleted(ResInformation information) {
        if (view.isHideRecord()) {
            List<ResInformation.RetObjBean.RowsBean> rows = new ArrayList<>();
            // A response with a nonzero retCode goes to the view unchanged; with retCode 0,
            // getRetObj is expected to be non-null here.
            if (information.getRetCode() == 0) {
                ResInformation.RetObjBean retObjBean = information.getRetObj();
                if (null != retObjBean.getRows() && retObjBean.getRows().size() > 0) {
                    List<ResInformation.RetObjBean.RowsBean> rowsBeans = retObjBean.getRows();
                    for (ResInformation.RetObjBean.RowsBean rowsBean : rowsBeans) {
                        boolean isDeleted = ReadRecords.isDeleted(rowsBean.getId());
                        if (!isDeleted) {
                            rows.add(rowsBean);
                        }
                    }
                    // Kept rows are collected in a new list during the loop, and only afterwards
                    // is the old list cleared and swapped out, so the list is not changed while it
                    // is being iterated.
                    retObjBean.getRows().clear();
                    retObjBean.setRows(rows);
                }
            }
        }
        view.showInformation(information);
    }

    private Map<String, String> buildPageParams() {
        Map<String, String> map = new HashMap<>();
        // For page 2 the value is {"page":"2","size":"20"}.
        map.put("jsonParams", "{\"page\":\"" + view.getPage() + "\",\"size\":\"20\"}");
        return map;
    }
}
