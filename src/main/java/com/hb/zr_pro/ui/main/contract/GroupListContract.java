/*
 * A presenter and view pair for a group list: loadGroupList asks for the data, and showGroupList
 * receives the ResGroup result.
 */
package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResGroup;

public interface GroupListContract {

    interface GroupListPresenter extends Startable {

        void loadGroupList();
    }

    interface GroupListView extends BaseView<GroupListPresenter> {

        void showGroupList(ResGroup resGroup);
    }
}
