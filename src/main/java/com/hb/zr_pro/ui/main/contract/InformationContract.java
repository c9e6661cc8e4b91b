package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResInformation;

/**
 * Contract for the paged information feed.
 */
public interface InformationContract {

    interface InformationView extends Startable {

        void loadInformation();

        void refreshInformation();

        void clearCache();
    }

    interface InformationPresenter extends BaseView<InformationView> {

        void showInformation(ResInformation resInformation);

        /**
         * The page number and loading flag let the view keep paging in step with the presenter.
         */
        int getPage();

        boolean isLoading();
    }
}
