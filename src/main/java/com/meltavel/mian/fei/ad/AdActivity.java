/*
 * Registers each instance on the default EventBus from onCreate to onDestroy and turns ad-close
 * events into the overridable adCloseCallBack and adDialogCloseCallBack. A rewarded video is
 * claimed through the static curVideoClass, which holds the requester's class name. An
 * interstitial is claimed through this instance's isShowDialog flag. When AdConfig.adDisable is
 * set, each request skips AdManager and runs its callback at once.
 */
package com.meltavel.mian.fei.ad;

import android.os.Bundle;
import android.view.ViewGroup;

import com.meltavel.mian.fei.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdActivity extends BaseActivity {

    /**
     * Also written by AdFragment. Because it is matched by class name, every registered instance
     * of that class handles the close event.
     */
    public static String curVideoClass;
    /**
     * 是否加载了插入广告
     */
    protected boolean isShowDialog = false;
    /**
     * 是否是首次调用
     */
    private boolean isFirst = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 首次调用直接回调，之后才显示激励广告
     */
    protected void showVideoAdDelay() {
        // The first call runs the callback without an ad. Later calls request a rewarded video.
        if (isFirst) {
            isFirst = false;
            adCloseCallBack();
        } else {
            showVideoAd();
        }
    }

    /**
     * 加载激励广告
     */
    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            adCloseCallBack();
            return;
        }
        curVideoClass = getClass().getName();
        AdManager.getInstance().setActivity(this).showVideoAd();
    }

    /**
     * 加载插入广告
     */
    protected void loadDialogAd() {
        if (AdConfig.adDisable) {
            adDialogCloseCallBack();
            return;
        }
        // Set before loading so that this instance claims the next interstitial close event.
        // Instances whose flag is false ignore it.
        isShowDialog = true;
        AdManager.getInstance().setActivity(this).loadDialogAdNew();
    }

    protected void showBannerAd(ViewGroup viewGroup) {
        if (AdConfig.adDisable)
            return;
        AdManager.getInstance().setActivity(this).showBannerBottom(viewGroup);
    }

    /**
     * 视频广告是否关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // Events for videos requested by other classes are ignored. Clearing the name stops a
        // later event from firing the callback again.
        if (this.getClass().getName().equals(curVideoClass)) {
            curVideoClass = null;
            adCloseCallBack();
        }
    }

    /**
     * 插入广告是否关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
            adDialogCloseCallBack();
        }
    }

    /**
     * 广告关闭回调
     */
    protected void adCloseCallBack() {

    }

    /**
     * 插入广告关闭
     */
    protected void adDialogCloseCallBack() {

    }

}
