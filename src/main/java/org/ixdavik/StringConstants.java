package org.ixdavik;

/**
 * Names shared by the ad adapters.
 */
public class StringConstants {

    public static final String LOG_TAG = "VungleRewardedAd";
    public static final String CACHE_SOURCE = "vungle";
    public static final String USER_ID_KEY = "user_id";
}
