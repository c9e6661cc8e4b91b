/*
 * Base for presenters. The attached view is held only through a WeakReference, so this reference
 * alone does not keep a destroyed activity or fragment alive. API service objects obtained from
 * ApiProvider sit in static fields that are created once, when the class loads, and shared by all
 * presenters.
 */
package com.hb.zr_pro.base;

import app.network.api.AdviceApi;
import app.network.api.ApiProvider;
import app.network.api.CollectionApi;
import app.network.api.FeedbackApi;
import app.network.api.InformationApi;
import app.network.api.SettingsApi;
import app.network.api.SubscriptionApi;
import app.network.api.UserApi;
import app.network.api.UserGroupApi;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class BasePresenter<V> {
    public final static UserApi userApi = ApiProvider.getUserApi();
    public final static AdviceApi adviceApi = ApiProvider.getAdviceApi();
    public final static SubscriptionApi subscriptionApi = ApiProvider.getSubscriptionApi();
    public final static CollectionApi collectionApi = ApiProvider.getCollectionApi();
    public final static InformationApi informationApi = ApiProvider.getInformationApi();
    public final static UserGroupApi userGroupApi = ApiProvider.getUserGroupApi();
    public final static SettingsApi settingsApi = ApiProvider.getSettingsApi();
    public final static FeedbackApi feedbackApi = ApiProvider.getFeedbackApi();

    /**
     * Null before attachView and again after detachView.
     */
    protected Reference<V> viewRef;

    /**
     * @param view the view to hold weakly
     */
    public void attachView(V view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Throws NullPointerException before attach or after detach, and returns null once the view
     * has been collected, so callers check isViewAttached first.
     */
    protected V getView() {
        return viewRef.get();
    }

    public boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
