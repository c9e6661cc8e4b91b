package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResDataGroup;

import java.util.List;

/**
 * Contract for choosing data groups.
 */
public interface DataGroupContract {

    interface DataGroupView extends Startable {

        void showEmpty();

        void showDataGroup(ResDataGroup resDataGroup);

        /**
         * Returns the rows the user has selected, as distinct from every loaded row.
         */
        List<ResDataGroup.RetObjBean.RowsBean> getSelectedRows();

        List<ResDataGroup.RetObjBean.RowsBean> getRows2();
    }

    /**
     * Loads groups and hands the response back to the view.
     */
    interface DataGroupPresenter extends BaseView<DataGroupView> {

        void loadData();

        void loadDataGroup(ResDataGroup resDataGroup);
    }
}
