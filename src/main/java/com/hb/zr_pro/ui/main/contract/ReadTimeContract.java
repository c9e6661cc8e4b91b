package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

/**
 * Contract for sending the stored reading time; each call carries the seconds read and the end time.
 */
public interface ReadTimeContract {

    interface ReadTimePresenter extends Startable {

        void uploadReadTimeOnExit(long readSeconds, long endTime);

        void uploadReadTime(long readSeconds, long endTime);
    }

    /**
     * The upload on exit and the upload at start report success and error through separate callbacks.
     */
    interface ReadTimeView extends BaseView<ReadTimePresenter> {

        void onExitUploadResult(ResBase resBase);

        void onExitUploadError(Throwable throwable);

        void onUploadResult(ResBase resBase);

        void onUploadError(Throwable throwable);
    }
}
