/*
 * Pairs a presenter that loads one page of likes with a view that receives the ResUserLike result
 * for that page.
 */
package com.hb.zr_pro.ui.user.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResUserLike;

public interface LikeContract {

    /**
     * The Startable side. loadLikes takes a page number.
     */
    interface LikeContractPresenter extends Startable {

        void loadLikes(int page);

    }

    interface LikeContractView extends BaseView<LikeContract.LikeContractPresenter> {

        /**
         * Receives the ResUserLike produced by a loadLikes call.
         */
        void showUserLike(ResUserLike resUserLike);

    }

}
