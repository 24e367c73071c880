/*
 * Fragment counterpart of AdActivity, with the same EventBus registration between onCreate and
 * onDestroy and abstract close callbacks. It shares the static AdActivity.curVideoClass, so a
 * video it requests is claimed by the fragment's class name. AdManager is given the hosting
 * activity.
 */
package com.meltavel.mian.fei.ad;

import android.os.Bundle;

import com.meltavel.mian.fei.base.BaseFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class AdFragment extends BaseFragment {

    /**
     * 是否加载了插入广告
     */
    private boolean isShowDialog = false;
    /**
     * 是否是激励广告首次调用
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 首次调用直接回调，之后才显示激励广告
     */
    protected void showVideoAdDelay() {
        // The first call runs fragmentAdClose without an ad. Later calls request a rewarded video.
        if (isFirst) {
            isFirst = false;
            fragmentAdClose();
        } else {
            showVideoAd();
        }
    }

    /**
     * 加载激励广告
     */
    protected void showVideoAd() {
        if (AdConfig.adDisable) {
            fragmentAdClose();
            return;
        }
        // The fragment's class name is stored here, so the host AdActivity's own handler ignores
        // the close event and this fragment's handler claims it.
        AdActivity.curVideoClass = this.getClass().getName();
        AdManager.getInstance().setActivity(getActivity()).showVideoAd();
    }

    /**
     * 加载插入广告
     */
    protected void loadDialogAd() {
        if (AdConfig.adDisable) {
            fragmentAdDialogClose();
            return;
        }
        // This per-fragment flag lets only the requester react to the next interstitial close
        // event.
        isShowDialog = true;
        AdManager.getInstance().setActivity(getActivity()).loadDialogAdNew();
    }

    /**
     * 视频广告是否关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adClose(ADCloseEvent event) {
        // After a match the name is cleared, so a repeated event does not fire fragmentAdClose
        // twice.
        if (this.getClass().getName().equals(AdActivity.curVideoClass)) {
            AdActivity.curVideoClass = null;
            fragmentAdClose();
        }
    }

    /**
     * 插入广告是否关闭
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adDialogClose(ADDialogCloseEvent event) {
        if (isShowDialog) {
            isShowDialog = false;
            fragmentAdDialogClose();
        }
    }

    /**
     * 广告关闭回调
     */
    protected abstract void fragmentAdClose();

    /**
     * 插入广告关闭
     */
    protected abstract void fragmentAdDialogClose();

}
