package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;

public interface ProfileContract {

    /**
     * An empty pairing: this BaseView side is typed on PlaceholderView, which extends Startable.
     */
    interface PlaceholderPresenter extends BaseView<PlaceholderView> {
    }

    interface PlaceholderView extends Startable {

    }

}
