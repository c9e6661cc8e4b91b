/*
 * Links the offline article list with the presenter that syncs it. The view offers three outcomes:
 * articles, empty, or failure.
 */
package com.hb.zr_pro.ui.subscribe.contract;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.Information;

import java.util.List;

/**
 * 离线模式下一个订阅源的文章: 本地缓存或重新解析。回调不在主线程。
 */
public interface InformationContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showInformations(List<Information> informations);

        void showEmpty();

        void showFailure();
    }

    interface Presenter extends Startable {
        /**
         * OfflineListActivity passes its isTag extra as isApp and null as dataType.
         */
        void syncInformation(String link, String subscribeId, boolean isApp, String dataType);
    }
}
