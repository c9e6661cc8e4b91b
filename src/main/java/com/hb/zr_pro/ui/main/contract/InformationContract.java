/*
 * Declares a presenter and view for an information feed. The presenter has three loads: from the
 * server, from local storage and from subscribed sources. The view shows each ResInformation and
 * exposes the page number and hide-record setting.
 */
package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResInformation;

public interface InformationContract {

    interface InformationPresenter extends Startable {

        void loadInformation();

        void loadLocalInformation();

        void loadSubscribedInformation();
    }

    interface InformationView extends BaseView<InformationPresenter> {

        void showInformation(ResInformation resInformation);

        /**
         * The page number to load, and whether the hide-record setting is on.
         */
        int getPage();

        boolean isHideRecord();
    }
}
