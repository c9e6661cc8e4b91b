/*
 * Creates each API proxy lazily and keeps it in a static field, so the whole process shares one
 * proxy per interface. Each getter checks its field under the shared lock and, when it is null,
 * builds a whole new ApiClient only to take that one interface from it. The nine getters can
 * therefore build up to nine ApiClient instances, which have in common only ApiClient's static
 * disk cache. Each getter returns its field after leaving the block; the calling thread has
 * already seen it set inside the lock.
 */
package app.network.api;

public class ApiProvider {

    static UserApi userApi;
    static AdviceApi adviceApi;
    static SubscriptionApi subscriptionApi;
    static CollectionApi collectionApi;
    static InformationApi informationApi;
    static UserGroupApi userGroupApi;
    static SettingsApi settingsApi;
    static FeedbackApi feedbackApi;
    static AdvertisementApi advertisementApi;

    /**
     * One lock guards all nine getters, so first calls for different APIs wait for each other
     * while an ApiClient is built.
     */
    protected final static Object lock = new Object();

    public static AdvertisementApi getAdvertisementApi() {
        synchronized (lock) {
            if (null == advertisementApi) {
                // Example: the first getAdvertisementApi() call builds an ApiClient, keeps only
                // its advertisement proxy and drops the other eight; a later first getAdviceApi()
                // call builds another client.
                advertisementApi = new ApiClient().getAdvertisementApi();
            }
        }

        return advertisementApi;
    }

    public static AdviceApi getAdviceApi() {
        synchronized (lock) {
            if (null == adviceApi) {
                adviceApi = new ApiClient().getAdviceApi();
            }
        }

        return adviceApi;
    }

    public static CollectionApi getCollectionApi() {
        synchronized (lock) {
            if (null == collectionApi) {
                collectionApi = new ApiClient().getCollectionApi();
            }
        }

        return collectionApi;
    }

    public static UserGroupApi getUserGroupApi() {
        synchronized (lock) {
            if (null == userGroupApi) {
                userGroupApi = new ApiClient().getUserGroupApi();
            }
        }

        return userGroupApi;
    }

    public static SubscriptionApi getSubscriptionApi() {
        synchronized (lock) {
            if (null == subscriptionApi) {
                subscriptionApi = new ApiClient().getSubscriptionApi();
            }
        }

        return subscriptionApi;
    }

    public static InformationApi getInformationApi() {
        synchronized (lock) {
            if (null == informationApi) {
                informationApi = new ApiClient().getInformationApi();
            }
        }

        return informationApi;
    }

    public static UserApi getUserApi() {
        synchronized (lock) {
            if (null == userApi) {
                userApi = new ApiClient().getUserApi();
            }
        }

        return userApi;
    }

    public static SettingsApi getSettingsApi() {
        synchronized (lock) {
            if (null == settingsApi) {
                settingsApi = new ApiClient().getSettingsApi();
            }
        }

        return settingsApi;
    }

    public static FeedbackApi getFeedbackApi() {
        synchronized (lock) {
            if (null == feedbackApi) {
                feedbackApi = new ApiClient().getFeedbackApi();
            }
        }

        return feedbackApi;
    }

}
