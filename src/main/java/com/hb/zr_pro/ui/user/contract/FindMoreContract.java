package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResFindMore;

public interface FindMoreContract {

    /**
     * The Startable side: loads a page (from the server or the local store), removes a
     * subscription and moves one to the top.
     */
    interface Presenter extends Startable {

        void loadList(int page);

        void loadLocalList(int page);

        void moveToTop(String subscribeId);

        void deleteSubscription(ResFindMore.RetObjBean.RowsBean rowsBean, boolean local);

    }

    /**
     * Bound to Presenter through BaseView's type argument. Receives loaded rows and action
     * results.
     */
    interface View extends BaseView<Presenter> {
        void showFindMore(ResFindMore resFindMore);
        void showResult(ResBase resBase);
    }

}
