package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResAdviceList;
import com.hb.zr_pro.bean.ResBase;

public interface AdviceContract {

    /**
     * Extends BaseView typed on AdviceView, while AdviceView extends Startable. The roles follow
     * the supertypes, not the names.
     */
    interface AdvicePresenter extends BaseView<AdviceContract.AdviceView> {

        void onAdviceListLoaded(ResAdviceList resAdviceList);

        void onBaseResponse(ResBase resBase);

    }

    interface AdviceView extends Startable {

        void onAdviceResult(int result);

    }

}
