/*
 * Loads, pages and deletes a user's saved collections, from either the server or a local record
 * store, and reports each outcome to the bound view. Server calls go through collectionApi on an
 * IO thread and return to the view on the Android main thread. Local calls read or delete Collect
 * records through ReadRecords synchronously and wrap them in the same ResCollection or ResBase
 * shapes the server returns, so the view handles both sources alike. Each request body is a single
 * jsonParams entry holding a JSON string with the stored user id.
 */
package com.hb.zr_pro.ui.user.presenter;

import app.image.ReadRecords;
import app.image.SpUtils;

import com.hb.zr_pro.base.BasePresenter;
import com.hb.zr_pro.base.ProjectApplication;
import com.hb.zr_pro.bean.Collect;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollection;
import com.hb.zr_pro.ui.user.contract.CollectionContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionPresenter extends BasePresenter<CollectionContract.View> implements CollectionContract.Presenter {

    /**
     * The view this presenter reports to. The constructor registers this presenter back with it,
     * so the two reference each other.
     */
    CollectionContract.View view;

    public CollectionPresenter(CollectionContract.View view){
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadCollections(int page) {
        // The server response goes to showData as returned, and any error in the stream goes to
        // showError.
        collectionApi.getCollectionList(buildPageParams(page))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(collection -> {
                    view.showData(collection);
                }, view::showError);
    }

    @Override
    public void loadLocalCollections(int page) {
        // For page 1, min is 1 and queryPage gets 0 and 20. For page 3, min is 41 and it gets 40
        // and 60, ordered by oprTime.
        int min = (page - 1) * 20 + 1;
        List<Collect> collections = ReadRecords.queryPage(Collect.class, min - 1, page * 20, "oprTime");
        if (collections!=null&&collections.size()>=0){
            ResCollection resCollection = new ResCollection();
            resCollection.setRetCode(0);
            ResCollection.RetObjBean retObj = new ResCollection.RetObjBean();
            List<ResCollection.RetObjBean.RowsBean> beans = new ArrayList<>();
            for (Collect c: collections) {
                ResCollection.RetObjBean.RowsBean b = new ResCollection.RetObjBean.RowsBean();
                b.setId(c.getId());
                b.setLink(c.getLink());
                b.setTitle(c.getTitle());
                b.setImg(c.getImageUrls());
                // Local rows carry only id, link, title, image and time, and the stored oprTime
                // becomes createTime.
                b.setCreateTime(c.getOprTime());
                beans.add(b);
            }
            retObj.setRows(beans);
            // total is the number of records on this page, not the size of the whole store.
            retObj.setTotal(collections.size());
            resCollection.setRetObj(retObj);
            view.showData(resCollection);
        }else {
            view.showMessage("no data.");
            view.showError(null);
        }
    }

    public Map<String, String> buildPageParams(int page) {
        Map<String, String> map = new HashMap<>();
        // With user id u1 and page 2, the body is {"userId":"u1","page":"2","size":"20"}. A
        // missing user id becomes an empty string.
        map.put("jsonParams", "{\"userId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\",\"page\":\"" + page + "\",\"size\":\"20\"}");
        return map;
    }

    public Map<String, String> buildIdParams(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("jsonParams", "{\"userId\":\"" + SpUtils.getString(ProjectApplication.context, "user_id", "") + "\",\"id\":\"" + id + "\"}");
        return map;
    }


    @Override
    public void deleteCollection(ResCollection.RetObjBean.RowsBean bean, boolean local) {
        // A local item is removed from the local store and success is reported straight away.
        // Otherwise the server is asked to delete it, and that call is deleteCollection.
        if (local) {
            removeCollection(bean);
            ResBase base = new ResBase();
            base.setRetCode(0);
            base.setRetMsg("success");
            view.showResult(base);
        } else {
            collectionApi.deleteCollection(buildIdParams(bean.getId()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(resBase -> {
                        view.showResult(resBase);
                    }, view::showError);
        }
    }

    private void removeCollection(ResCollection.RetObjBean.RowsBean bean) {
        // Records are matched by id first. If none match, they are matched by title, and each
        // match is then deleted by its own id. In that fallback case every record sharing the
        // title is removed.
        List<Collect> collections = ReadRecords.query(Collect.class, "id", new String[]{bean.getId()});
        if (collections!=null&&collections.size()>0){
            for (Collect c :
                    collections) {
                ReadRecords.deleteWhere(Collect.class, "id", new String[]{c.getId()});
            }
        }else {
            collections = ReadRecords.query(Collect.class, "title", new String[]{bean.getTitle()});
            for (Collect c :
                    collections) {
                ReadRecords.deleteWhere(Collect.class, "id", new String[]{c.getId()});
            }
        }
    }
}
