/*
 * Lets the user place stickers from a fixed list of thirty drawable resources over a picture, then
 * save the merged image as a PNG. show() starts the screen with the picture path in the
 * "imagePath" extra. init runs the base setup and builds the image, the sticker picker and the ads
 * only when loadImagePath() returns true. doSave does the merge and the save on a worker thread,
 * then reports the resulting file path on the UI thread.
 */
package com.meltavel.mian.fei.activity.function

import android.content.Context
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.util.ImageUtils
import kotlinx.android.synthetic.main.activity_fun_stickers.*
import org.jetbrains.anko.startActivity

class StickersActivity : BaseFunActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_stickers
    }

    override fun init() {
        super.init()
        topBar.setTitle("贴纸")
        // Image, stickers and ads are set up only when an image path loaded.
        if (loadImagePath()) {
            initImage()
            initSticker(sticker_view, recycler_stickers, getData())
        } else return
        loadDialogAd()
        showBannerAd(bannerView)
    }

    /**
     * Returns thirty sticker drawables, in this order, which init passes to initSticker together
     * with the sticker view and the recycler list.
     */
    private fun getData(): ArrayList<Int> {
        return arrayListOf(R.mipmap.ic_stickers01, R.mipmap.ic_stickers02, R.mipmap.ic_stickers03,
            R.mipmap.ic_stickers04, R.mipmap.ic_stickers05, R.mipmap.ic_stickers06, R.mipmap.ic_stickers07,
            R.mipmap.ic_stickers08, R.mipmap.ic_stickers09, R.mipmap.ic_stickers10, R.mipmap.ic_stickers11,
            R.mipmap.ic_stickers12, R.mipmap.ic_stickers13, R.mipmap.ic_stickers14, R.mipmap.ic_stickers15,
            R.mipmap.ic_stickers16, R.mipmap.ic_stickers17, R.mipmap.ic_stickers18, R.mipmap.ic_stickers19,
            R.mipmap.ic_stickers20, R.mipmap.ic_stickers21, R.mipmap.ic_stickers22, R.mipmap.ic_stickers23,
            R.mipmap.ic_stickers24, R.mipmap.ic_stickers25, R.mipmap.ic_stickers26, R.mipmap.ic_stickers27,
            R.mipmap.ic_stickers28, R.mipmap.ic_stickers29, R.mipmap.ic_stickers30)
    }

    override fun doSave() {
        showLoading("")
        // The lock is set before the worker thread reads the sticker bitmap. It is cleared only
        // inside runOnUiThread, so the view stays locked for the whole save.
        sticker_view.setLocked(true)
        Thread(Runnable {
            // The picture's bitmap is merged with the sticker layer's bitmap. The path returned by
            // saveBitmapPNG is the value that saveSuccess receives.
            val filePath = ImageUtils.combineBitmap(miv_pic.bitmap, sticker_view.createBitmap()).let {
                ImageUtils.saveBitmapPNG(this, it)
            }
            runOnUiThread {
                sticker_view.setLocked(false)
                saveSuccess(filePath)
            }
        }).start()
    }

    companion object {
        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<StickersActivity>("imagePath" to path)
        }
    }

}
