package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResCheckIn;

public interface RecordContract {

    /**
     * This is the BaseView side, bound to CheckInPresenter through its type argument.
     */
    interface CheckInView extends BaseView<CheckInPresenter> {

        void showCheckIn(ResCheckIn resCheckIn);

    }

    interface CheckInPresenter extends Startable {

        void loadRecords(int page);

    }

}
