/*
 * Pairs a view and a presenter for the interest list: the presenter loads interests and the view
 * receives the rows to show.
 */
package com.hb.zr_pro.ui.guide.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResInterest;

import java.util.List;

public interface InterestContract {

    interface InterestView extends BaseView<InterestPresenter> {

        void showInterests(List<ResInterest.RetObjBean.RowsBean> interests);

    }

    interface InterestPresenter extends Startable {

        void loadInterests();

    }

}
