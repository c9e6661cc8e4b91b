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

        void setPresenter(ItemPresenter presenter);

        void showMessage(String message);

        void onFailure(Throwable e);

        void onInfoLoaded(ResInfo resInfo);

        void logError(Throwable e);

        void onRelatedLoaded(ResInformation resInformation);

        void onLikeToggled(ResBase resBase);

        void onUserLikeLoaded(ResSingleUserLike resLike);


        void onCollectionAdded(ResShareCollection resShareCollection);

        void onCollectionLoaded(ResCollectionBean resCollection);
    }

    /**
     * Presenter side; requests take plain ids and strings, so the view does no request building of
     * its own.
     */
    interface ItemPresenter extends Startable {

        void collectOffline(ResInfo.RetObjBean retObjBean);

        void toggleLike(String informationId, String status);

        /**
         * Adds the article to the user's collection; with retObj, the collection entry it already has
         * is sent along, so the server can remove it again.
         */
        void addCollection(String title, String link, String informationId, ResCollectionBean.RetObjBean retObj, String userId);

        void saveReadRecord(ResInfo.RetObjBean retObjBean);

        void loadInfo(String informationId);

        void loadCollectionStatus(String informationId, String userId);

        void loadRelated(String title);

        void loadLikeStatus(String informationId);

        void addReadCount(String informationId);
    }
}
