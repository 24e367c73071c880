/*
 * Lets the user type text, pick its colour and add it as a text sticker over a picture, then save
 * the merged image as a PNG. The colour picker, the confirm button and the ads are set up only
 * when loadImagePath() returns true. The chosen colour is kept in textColor, which the picker
 * callback, the colour swatch and the confirm button all share. Saving follows the same
 * worker-thread merge and UI-thread report used for stickers.
 */
package com.meltavel.mian.fei.activity.function

import android.content.Context
import android.graphics.Color
import android.widget.Toast
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.util.ImageUtils
import com.meltavel.mian.fei.view.ColorPickerDialog
import com.zero.magicshow.stickers.StickerUtils
import kotlinx.android.synthetic.main.activity_fun_words.*
import org.jetbrains.anko.startActivity

class WordsActivity : BaseFunActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_words
    }
    /**
     * Starts as black. Each sticker gets the value current when it is added, so a later colour
     * change does not recolour stickers already placed.
     */
    internal var textColor = Color.BLACK

    override fun init() {
        super.init()
        topBar.setTitle("文字")
        if (loadImagePath()) {
            initImage()
            qiv2_text_color.setOnClickListener {
                ColorPickerDialog(false).setColor(textColor).setOnColorListener {
                    textColor = it
                    qiv2_text_color.setBackgroundColor(textColor)
                }.show(supportFragmentManager, "words-color")
            }
            qtv_sure.setOnClickListener {
                val content = et_content.text.toString()
                // Only a truly empty string is rejected, and the field's hint is shown as the
                // toast text. Text made only of spaces is still added as a sticker.
                if (content.isEmpty()) {
                    Toast.makeText(this, et_content.hint, Toast.LENGTH_SHORT).show()
                } else {
                    StickerUtils.addTextSticker(sticker_view, content, textColor)
                }
            }
        } else return
        loadDialogAd()
        showBannerAd(bannerView)
    }

    override fun doSave() {
        showLoading("")
        sticker_view.setLocked(true)
        // The merge and the save run off the UI thread. The sticker view stays locked until
        // control is back on the UI thread, where it is unlocked and saveSuccess gets the saved
        // path.
        Thread(Runnable {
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
            context.startActivity<WordsActivity>("imagePath" to path)
        }
    }

}
