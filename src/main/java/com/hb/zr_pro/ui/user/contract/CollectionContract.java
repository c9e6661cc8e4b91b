package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollection;

public interface CollectionContract {

    /**
     * Despite the name, this extends BaseView typed on CollectionView. CollectionView, the
     * Startable side, receives the check, delete and removal calls.
     */
    interface CollectionPresenter extends BaseView<CollectionContract.CollectionView> {

        void onCollectionLoaded(ResCollection resCollection);

        void onDeleteResponse(ResBase resBase);

    }

    interface CollectionView extends Startable {

        void setCollectionChecked(ResCollection.RetObjBean.RowsBean rowsBean, boolean isChecked);

        void onItemDeleted(int position);

        void onCollectionRemoved(int size);

    }

}
