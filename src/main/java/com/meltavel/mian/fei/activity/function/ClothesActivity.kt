/*
 * Clothing-sticker editor, opened through show with an "imagePath" extra. It loads that image with
 * BaseFunActivity's helpers and attaches a picker of clothing drawables to sticker_view. Saving
 * flattens the photo and the sticker layer into one PNG on a worker thread, then hands the file to
 * saveSuccess on the UI thread. Setup only continues when loadImagePath reports success.
 */
package com.meltavel.mian.fei.activity.function

import android.content.Context
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.util.ImageUtils
import kotlinx.android.synthetic.main.activity_fun_clothes.*
import org.jetbrains.anko.startActivity

class ClothesActivity : BaseFunActivity() {

    override fun getContentViewId(): Int = R.layout.activity_fun_clothes

    companion object {

        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<ClothesActivity>("imagePath" to path)
        }
    }

    override fun init() {
        super.init()
        topBar.setTitle("换衣服")


        // When the path cannot be loaded, neither the image nor the sticker picker is set up.
        if (loadImagePath()) {

            initImage()

            // The picker list and the sticker canvas are tied together here, so chosen items land
            // on sticker_view.
            initSticker(sticker_view, recycler_clothes, getData())
        }
    }

    /**
     * Drawable ids handed to initSticker as the selectable clothing images; a new item is added by
     * appending its id here.
     */
    private fun getData(): ArrayList<Int> {
        return arrayListOf(
            R.mipmap.ic_clothes01,
            R.mipmap.ic_clothes02,
            R.mipmap.ic_clothes03,
            R.mipmap.ic_clothes04,
            R.mipmap.ic_clothes05,
            R.mipmap.ic_clothes06,
            R.mipmap.ic_clothes07,
            R.mipmap.ic_clothes08,
            R.mipmap.ic_clothes09,
            R.mipmap.ic_clothes10,
            R.mipmap.ic_clothes11,
            R.mipmap.ic_clothes12,
            R.mipmap.ic_clothes13,
            R.mipmap.ic_clothes14,
            R.mipmap.ic_clothes15,
            R.mipmap.ic_clothes16,
            R.mipmap.ic_clothes17,
            R.mipmap.ic_clothes18,
            R.mipmap.ic_clothes19,
            R.mipmap.ic_clothes20,
            R.mipmap.ic_clothes21,
            R.mipmap.ic_clothes22,
            R.mipmap.ic_clothes23,
            R.mipmap.ic_clothes24,
            R.mipmap.ic_clothes25,
            R.mipmap.ic_clothes26,
            R.mipmap.ic_clothes27,
            R.mipmap.ic_clothes28,
            R.mipmap.ic_clothes30,
            R.mipmap.ic_clothes31,
            R.mipmap.ic_clothes32,
            R.mipmap.ic_clothes33,
            R.mipmap.ic_clothes34,
            R.mipmap.ic_clothes35,
            R.mipmap.ic_clothes36,
            R.mipmap.ic_clothes37,
            R.mipmap.ic_clothes38,
            R.mipmap.ic_clothes39,
            R.mipmap.ic_clothes40,
            R.mipmap.ic_clothes41
        )
    }

    override fun doSave() {
        showLoading("")
        // The sticker view stays locked from before its bitmap is captured until the UI thread
        // resumes after the file is written.
        sticker_view.isLocked = true
        Thread {
            // The base photo and the sticker layer are merged off the UI thread, so a large image
            // does not block the screen.
            val combineBitmap = ImageUtils.combineBitmap(
                miv_pic.bitmap,
                sticker_view.createBitmap()
            )
            val file = ImageUtils.saveBitmapPNG(this, combineBitmap)
            // Unlocking the view and reporting the saved file touch views, so both run back on the
            // UI thread.
            runOnUiThread {
                sticker_view.isLocked = false
                saveSuccess(file)
            }
        }.start()
    }
}
