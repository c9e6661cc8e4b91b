/*
 * Declares a presenter and view for data groups. The presenter loads a ResDataGroup, splits it
 * into two row lists that its getters return, and the view shows the groups and can cache the
 * response.
 */
package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResDataGroup;

import java.util.List;

public interface DataGroupContract {

    interface DataGroupPresenter extends Startable {

        void loadDataGroups();

        void splitDataGroups(ResDataGroup resDataGroup);

        /**
         * Returns the rows of group type 0; getRankingGroups returns those of type 1.
         */
        List<ResDataGroup.RetObjBean.RowsBean> getCategoryGroups();

        List<ResDataGroup.RetObjBean.RowsBean> getRankingGroups();
    }

    interface DataGroupView extends BaseView<DataGroupPresenter> {

        void showDataGroups();

        void cacheDataGroup(ResDataGroup resDataGroup);
    }
}
