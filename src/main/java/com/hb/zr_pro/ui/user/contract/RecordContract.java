package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResCheckIn;

public interface RecordContract {

    /**
     * This is the BaseView side, bound to CheckInPresenterContract through its type argument.
     */
    interface CheckInView extends BaseView<CheckInPresenterContract> {

        void showCheckIn(ResCheckIn resCheckIn);

    }

    interface CheckInPresenterContract extends Startable {

        void loadRecords(int page);

    }

}
