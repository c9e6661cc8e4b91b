package com.hb.zr_pro.ui.content.contract;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResCollectionBean;
import com.hb.zr_pro.bean.ResInfo;
import com.hb.zr_pro.bean.ResInformation;
import com.hb.zr_pro.bean.ResShareCollection;
import com.hb.zr_pro.bean.ResSingleUserLike;

/**
 * Contract between the content item screen and its presenter: the view receives loaded
 * responses and errors, and the presenter only loads or saves what it is handed.
 */
public interface ItemContract {
    /**
     * View side; each callback takes one response type, so a new request kind needs its own
     * callback here.
     */
    interface ItemView {

        void attachView(ItemPresenter view);

        void showMessage(String message);

        void onFailure(Throwable e);

        void onInfoLoaded(ResInfo resInfo);

        void onError2(Throwable e);

        void onInformationLoaded(ResInformation resInformation);

        void onBaseLoaded(ResBase resBase);

        void onUserLikeLoaded(ResSingleUserLike resLike);


        void onShareCollectionLoaded(ResShareCollection resShareCollection);

        void onCollectionLoaded(ResCollectionBean resCollection);
    }

    /**
     * Presenter side; requests take plain ids and strings, so the view does no request building of
     * its own.
     */
    interface ItemPresenter extends Startable {

        void showInfo(ResInfo.RetObjBean retObjBean);

        void showCollectResult(String status, String message);

        /**
         * Carries the collect status together with the star, cool and remaining-count strings, so
         * the view can update them all at once.
         */
        void showCollectionAdded(String status, String star, String cool, ResCollectionBean.RetObjBean retObj, String zpgRestStr);

        void showShareInfo(ResInfo.RetObjBean retObjBean);

        void showError(String errMultiUser);

        void showFailure(String error, String message);

        void showMessage(String message);

        void showWarning(String warning);

        void showNotice(String notice);
    }
}
