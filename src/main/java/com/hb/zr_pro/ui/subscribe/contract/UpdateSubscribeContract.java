/*
 * Links the feed-editing screen with its presenter. Groups come from loadGroups by page or from
 * loadLocalGroups. A change goes out as a parameter map, as a move of a subscription to a group,
 * or as SubParams saved locally. Write results arrive at showSubscriptionResult.
 */
package com.hb.zr_pro.ui.subscribe.contract;

import com.hb.zr_pro.base.Startable;
import com.hb.zr_pro.bean.ResBase;
import com.hb.zr_pro.bean.ResGroup;
import com.hb.zr_pro.bean.SubParams;

import java.util.Map;

/**
 * 编辑订阅源: 分组列表, 提交修改或移动分组 (服务器或本地)。
 */
public interface UpdateSubscribeContract {

    interface View {
        void setPresenter(Presenter presenter);

        void showGroups(ResGroup resGroup);

        void showSubscriptionResult(ResBase resBase);

        void onError(Throwable throwable);

        void showMessage(String msg);
    }

    interface Presenter extends Startable {
        void stop();

        void loadGroups(int page);

        void loadLocalGroups();

        void updateSubscription(Map<String, Object> params);

        void moveSubscription(String subId, String groupId);

        void saveSubscriptionLocally(SubParams params);
    }
}
