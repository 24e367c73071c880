package com.meltavel.mian.fei.ad;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Plain stand-in for the ad service's manager: no ad is loaded or shown and a banner container
 * stays empty. Each video or dialog ad is reported closed on EventBus from the main thread once
 * the call has returned, so the screens' close callbacks run.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public AdManager setActivity(Activity activity) {
        return this;
    }

    public void loadFullVideoAd(boolean show) {
    }

    public void showBannerBottom(ViewGroup container) {
    }

    public void showVideoAd() {
        postClosed(new ADCloseEvent());
    }

    public void loadDialogAdNew() {
        postClosed(new ADDialogCloseEvent());
    }

    public void destory() {
    }

    private static void postClosed(Object event) {
        new Handler(Looper.getMainLooper()).post(() -> EventBus.getDefault().post(event));
    }
}
