/*
 * Declares an empty presenter and view pair, with the view typed on the presenter through
 * BaseView.
 */
package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;

public interface ContentContract {

    interface ContentContractPresenter extends Startable {
    }

    interface ContentContractView extends BaseView<ContentContractPresenter> {

    }

}
