package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResUserInformation;

public interface HistoryContract {

    /**
     * The BaseView side, bound to HistoryContractPresenter. Receives user info and the update and
     * logout responses.
     */
    interface HistoryContractView extends BaseView<HistoryContractPresenter> {

        void onUserInfoLoaded(ResUserInformation resUserInformation);

        void onUpdateResponse(ResBase resBase);

        void onLogoutResponse(ResBase resBase);

    }

    /**
     * The Startable side. It takes loading state, item check state, and removal or selection by
     * position.
     */
    interface HistoryContractPresenter extends Startable {

        void setLoading(boolean isLoading);

        void showUserItem(ResUserInformation.RetObjBean.RowsBean rowsBean, boolean isChecked);

        void onItemRemoved(int position);

        void onSelectionChanged(int position);

    }

}
