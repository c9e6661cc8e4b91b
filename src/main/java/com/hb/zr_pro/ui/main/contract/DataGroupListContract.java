/*
 * A presenter and view pair for a data-group list: loadData asks for the data, and the view
 * receives it as a ResDataGroup.
 */
package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResDataGroup;

public interface DataGroupListContract {

    interface DataGroupListPresenter extends Startable {

        void loadData();
    }

    interface DataGroupListView extends BaseView<DataGroupListPresenter> {

        void showDataGroup(ResDataGroup resDataGroup);
    }
}
