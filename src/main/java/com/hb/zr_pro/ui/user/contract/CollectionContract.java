package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollection;

public interface CollectionContract {

    /**
     * The screen, bound to its Presenter; it receives a page of collections and the delete
     * response.
     */
    interface View extends BaseView<CollectionContract.Presenter> {

        void showData(ResCollection resCollection);

        void showResult(ResBase resBase);

    }

    /**
     * The Startable side: loads a page (from the server or the local store) and removes one
     * collection.
     */
    interface Presenter extends Startable {

        void loadCollections(int page);

        void loadLocalCollections(int page);

        void deleteCollection(ResCollection.RetObjBean.RowsBean rowsBean, boolean local);

    }

}
