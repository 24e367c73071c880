/*
 * Static holder for the ad app id and slot code ids, exposed through getters and setters, plus
 * global ad switches, counters and intervals. adDisable is read by AdActivity and AdFragment to
 * bypass AdManager entirely.
 */
package com.meltavel.mian.fei.ad;

/**
 * 广告配置参数
 */
public class AdConfig {
    /**
     * These ids are private and mutable. The setters replace them and the getters return whatever
     * value is current.
     */
    private static String AD_APP_ID = "YOUR_AD_APP_ID";

    public static final String AD_LOG_TAG = "广告TAG";

    private static String SplashCodeId = "YOUR_SPLASH_CODE_ID";
    private static String VideoCodeId = "YOUR_VIDEO_CODE_ID";
    private static String DialogCodeId = "YOUR_DIALOG_CODE_ID";
    private static String BannerCodeId = "YOUR_BANNER_CODE_ID";

    /**
     * 广告开关
     */
    public static boolean isShowAd = true;
    /**
     * 显示视频广告的次数
     */
    public static int showVideoCount = 0;
    /**
     * 显示插入广告的次数
     */
    public static int showDialogAdCount = 0;
    /**
     * 显示插入广告的间隔
     */
    public static int dialogAdAmount = 6;
    /**
     * 激励广告的间隔
     */
    public static int rewardAmount = 8;

    /**
     * When true, video and interstitial requests in AdActivity and AdFragment invoke their close
     * callbacks immediately, and banners are not shown.
     */
    public static boolean adDisable = false;

    public static String getAdAppId() {
        return AD_APP_ID;
    }

    public static String getSplashCodeId() {
        return SplashCodeId;
    }

    public static String getVideoCodeId() {
        return VideoCodeId;
    }

    public static String getDialogCodeId() {
        return DialogCodeId;
    }

    public static String getBannerCodeId() {
        return BannerCodeId;
    }

    public static void setAdAppId(String adAppId) {
        AD_APP_ID = adAppId;
    }

    public static void setSplashCodeId(String splashCodeId) {
        SplashCodeId = splashCodeId;
    }

    public static void setVideoCodeId(String videoCodeId) {
        VideoCodeId = videoCodeId;
    }

    public static void setDialogCodeId(String dialogCodeId) {
        DialogCodeId = dialogCodeId;
    }

    public static void setBannerCodeId(String bannerCodeId) {
        BannerCodeId = bannerCodeId;
    }
}
