package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResAdviceList;
import com.hb.zr_pro.bean.ResBase;

public interface AdviceContract {

    /**
     * The screen, bound to its Presenter: receives a page of advice and the submit response.
     */
    interface View extends BaseView<AdviceContract.Presenter> {

        void onAdviceListLoaded(ResAdviceList resAdviceList);

        void onBaseResponse(ResBase resBase);

    }

    interface Presenter extends Startable {

        void loadAdviceList(int page);

        void addAdvice(String type, String content);

    }

}
