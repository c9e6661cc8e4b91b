/*
 * Loads, deletes and clears a user's browse history either through the inherited informationApi or
 * from the local ReadRecords store, and hands every outcome to the view. Remote paths send a map
 * whose single "jsonParams" entry holds a JSON string built by concatenation, subscribe on the io
 * scheduler and deliver on the Android main thread, with errors going to view.showError. Local
 * paths run synchronously on the calling thread and build their own success results (retCode 0,
 * retMsg "success"), so the view receives the same types as it does from the server.
 */
package com.hb.zr_pro.ui.user.presenter;

import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.LocalRecord;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUserInformation;
import com.hb.zr_pro.ui.user.contract.HistoryContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for browse history. Remote history goes through informationApi; local history is read
 * from ReadRecords and wrapped in the same ResUserInformation shape so the view handles both
 * alike.
 */
public class BrowseHistoryPresenter extends BasePresenter<HistoryContract.HistoryContractView> implements HistoryContract.HistoryContractPresenter {
    HistoryContract.HistoryContractView view;
    public BrowseHistoryPresenter(HistoryContract.HistoryContractView view) {
        this.view = view;
        // Registers this presenter with the view before the constructor returns, so the view can
        // call back as soon as construction is done.
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadPage(int page) {
        // The page number is passed through as given; the page size is fixed at 20 inside
        // buildPageParams.
        informationApi.findUserInformation(buildPageParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(information -> {
                    view.showHistory(information);
                }, view::showError);
    }

    public Map<String, String> buildPageParams(int page) {
        Map<String, String> body = new HashMap<>();
        // Every value is written as a JSON string: page 3 yields {"userId":"<stored
        // user_id>","page":"3","size":"20"}, with the id read from the "user_id" preference on
        // each call.
        String json = "{\"userId\":\"" + SpUtils.get(ProjectApplication.context, "user_id", "") + "\",\"page\":\"" + page + "\",\"size\":\"20\"}";
        body.put("jsonParams", json);
        return body;
    }

    public Map<String, String> buildDeleteParams(String userInfoId) {
        Map<String, String> body = new HashMap<>();
        // Same single-entry shape as the page params, with the row id as the "userInfoId" value.
        String json = "{\"userInfoId\":\"" + userInfoId  + "\"}";
        body.put("jsonParams", json);
        return body;
    }

    @Override
    public void loadLocalRecords(int page) {
        // Pages are 1-based with 20 rows each: page 1 passes 0 and 20 to queryPage and page 2
        // passes 20 and 40, ordered by oprTime.
        List<LocalRecord> list = ReadRecords.queryPage(LocalRecord.class, (page - 1) * 20, page * 20, "oprTime");
        // The size test holds for any list, so an empty result still reaches the view as an empty
        // page; only a null list takes the else branch.
        if (list != null && list.size() >= 0) {
            ResUserInformation information = new ResUserInformation();
            information.setRetCode(0);

            ResUserInformation.RetObjBean retObj = new ResUserInformation.RetObjBean();
            List<ResUserInformation.RetObjBean.RowsBean> rowsBeans = new ArrayList<>();
            for (LocalRecord record : list) {
                // Copies link, title and imageUrls into informationLink, informationTitle and img,
                // so local rows look like server rows.
                ResUserInformation.RetObjBean.RowsBean bean = new ResUserInformation.RetObjBean.RowsBean();
                bean.setId(record.getId());
                bean.setInformationLink(record.getLink());
                bean.setInformationTitle(record.getTitle());
                bean.setImg(record.getImageUrls());
                bean.setOprTime(record.getOprTime());
                rowsBeans.add(bean);
            }
            retObj.setRows(rowsBeans);
            // Total counts only the rows of this page, not every stored record.
            retObj.setTotal(list.size());
            information.setRetObj(retObj);

            view.showHistory(information);
        } else {
            view.showMessage("no data.");
            // The view gets the message first and then showError with a null throwable.
            view.showError(null);
        }
    }

    @Override
    public void clearRecords(boolean local) {
        if (local) {
            ReadRecords.deleteAll(LocalRecord.class);

            ResBase base = new ResBase();
            base.setRetCode(0);
            base.setRetMsg("success");
            view.showClearResult(base);
        } else {
            // The body is empty, unlike the other remote calls, which carry a jsonParams entry.
            Map<String, String> body = new HashMap<>();
            informationApi.deleteInfoByUserId(body)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(base -> {
                        view.showClearResult(base);
                    }, view::showError);
        }
    }

    @Override
    public void deleteRecord(ResUserInformation.RetObjBean.RowsBean rowsBean, boolean local) {
        if (local) {
            // Local deletes report success even when no record matched.
            removeLocalRecord(rowsBean);

            ResBase base = new ResBase();
            base.setRetCode(0);
            base.setRetMsg("success");
            view.showDeleteResult(base);
        } else {
            informationApi.deleteInfo(buildDeleteParams(rowsBean.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())

                    .subscribe(base -> {
                        view.showDeleteResult(base);
                    }, view::showError);
        }
    }

    // Deletes by id; if no record has that id, deletes the records matching the title instead.
    private void removeLocalRecord(ResUserInformation.RetObjBean.RowsBean rowsBean) {
        List<LocalRecord> idMatches = ReadRecords.query(LocalRecord.class, "id", new String[] {rowsBean.getId()});
        if (idMatches != null && idMatches.size() > 0) {
            // Each match is removed by its own id in a separate deleteWhere call.
            for (LocalRecord r : idMatches) {
                ReadRecords.deleteWhere(LocalRecord.class, "id", new String[] {r.getId()});
            }
        } else {
            // The title fallback removes every record that shares the title, so one delete can
            // remove several rows.
            List<LocalRecord> titleMatches = ReadRecords.query(LocalRecord.class, "title", new String[] {rowsBean.getInformationTitle()});
            for (LocalRecord r : titleMatches) {
                ReadRecords.deleteWhere(LocalRecord.class, "id", new String[] {r.getId()});
            }
        }
    }
}
