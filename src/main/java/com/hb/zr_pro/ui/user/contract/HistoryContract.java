package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUserInformation;

public interface HistoryContract {

    /**
     * The BaseView side, bound to HistoryContractPresenter. Receives a page of history and the
     * clear and delete responses.
     */
    interface HistoryContractView extends BaseView<HistoryContractPresenter> {

        void showHistory(ResUserInformation resUserInformation);

        void showClearResult(ResBase resBase);

        void showDeleteResult(ResBase resBase);

    }

    /**
     * The Startable side. It loads a page of the server's or the local history, clears it, or
     * deletes one record.
     */
    interface HistoryContractPresenter extends Startable {

        void loadPage(int page);

        void loadLocalRecords(int page);

        void clearRecords(boolean local);

        void deleteRecord(ResUserInformation.RetObjBean.RowsBean rowsBean, boolean local);

    }

}
