/*
 * Hair-style sticker editor that mirrors the clothing editor, using a picker of twenty hair
 * drawables over the loaded photo. It also loads a dialog ad and a banner ad, but only after the
 * image path loads, because the else branch returns first. Saving locks sticker_view, merges the
 * photo with the sticker layer off the UI thread, and writes a PNG. It then unlocks the view and
 * calls saveSuccess on the UI thread.
 */
package com.meltavel.mian.fei.activity.function

import android.content.Context
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.util.ImageUtils
import kotlinx.android.synthetic.main.activity_fun_hair_style.*
import org.jetbrains.anko.startActivity

class HairStyleActivity : BaseFunActivity() {
    override fun getContentViewId(): Int = R.layout.activity_fun_hair_style

    companion object {

        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<HairStyleActivity>("imagePath" to path)
        }
    }

    override fun init() {
        super.init()
        topBar.setTitle("换发型")

        // A failed load returns before either ad is requested.
        if (loadImagePath()) {

            initImage()

            initSticker(sticker_view, recycler_hair_style, getData())
        } else return

        //加载弹窗广告
        loadDialogAd()

        //显示广告
        showBannerAd(bannerView)
    }

    /**
     * Drawable ids passed to initSticker as the hair-style choices; new styles are added here.
     */
    private fun getData(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_hair_style01,
            R.mipmap.ic_hair_style02,
            R.mipmap.ic_hair_style03,
            R.mipmap.ic_hair_style04,
            R.mipmap.ic_hair_style05,
            R.mipmap.ic_hair_style06,
            R.mipmap.ic_hair_style07,
            R.mipmap.ic_hair_style08,
            R.mipmap.ic_hair_style09,
            R.mipmap.ic_hair_style10,
            R.mipmap.ic_hair_style11,
            R.mipmap.ic_hair_style12,
            R.mipmap.ic_hair_style13,
            R.mipmap.ic_hair_style14,
            R.mipmap.ic_hair_style15,
            R.mipmap.ic_hair_style16,
            R.mipmap.ic_hair_style17,
            R.mipmap.ic_hair_style18,
            R.mipmap.ic_hair_style19,
            R.mipmap.ic_hair_style20
        )
    }

    override fun doSave() {
        showLoading("")
        // The lock is held until the UI thread resumes after the save, covering both the capture
        // and the file write.
        sticker_view.isLocked = true
        Thread {
            // The merge and the PNG write happen off the UI thread so the loading indicator stays
            // responsive.
            val combineBitmap = ImageUtils.combineBitmap(
                miv_pic.bitmap,
                sticker_view.createBitmap()
            )
            val file = ImageUtils.saveBitmapPNG(this, combineBitmap)
            // View updates and saveSuccess must run on the UI thread, so they are posted back
            // here.
            runOnUiThread {
                sticker_view.isLocked = false
                saveSuccess(file)
            }
        }.start()
    }
}
