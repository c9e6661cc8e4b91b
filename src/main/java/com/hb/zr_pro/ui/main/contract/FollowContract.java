package com.hb.zr_pro.ui.main.contract;

import com.hb.zr_pro.base.BaseView;
import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;

/**
 * Contract for following a blogger; each call carries both user ids.
 */
public interface FollowContract {

    interface FollowView extends Startable {

        void showFollowState(long bloggerID, long currentUserID);

        void showUnfollowState(long bloggerID, long currentUserID);
    }

    /**
     * Follow and unfollow report success and error through separate callbacks.
     */
    interface FollowPresenter extends BaseView<FollowView> {

        void onFollowResult(ResBase resBase);

        void showFollowError(Throwable throwable);

        void onUnfollowResult(ResBase resBase);

        void showUnfollowError(Throwable throwable);
    }
}
