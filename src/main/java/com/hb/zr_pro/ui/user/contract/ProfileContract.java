package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;

public interface ProfileContract {

    /**
     * An empty pairing: this BaseView side is typed on Presenter, which extends Startable.
     */
    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends Startable {

    }

}
