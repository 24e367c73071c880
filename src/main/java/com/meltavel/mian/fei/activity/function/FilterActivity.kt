/*
 * Filter editor, opened with an "imagePath" extra. It shows the image and a horizontal list built
 * from Constants.FILTER_TYPES; tapping an entry marks it checked and applies that filter to
 * miv_pic. The banner and dialog ads load only after the image loads. Saving commits the current
 * filter, then writes miv_pic's bitmap as a PNG on a worker thread.
 */
package com.meltavel.mian.fei.activity.function

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.adapter.FilterAdapter
import com.meltavel.mian.fei.util.ImageUtils
import com.zero.magicshow.common.utils.Constants
import kotlinx.android.synthetic.main.activity_fun_filter.*
import org.jetbrains.anko.startActivity

/**
 * 滤镜
 */
class FilterActivity : BaseFunActivity() {

    override fun getContentViewId(): Int = R.layout.activity_fun_filter

    companion object {

        @JvmStatic
        fun show(context: Context, path: String) {
            context.startActivity<FilterActivity>("imagePath" to path)
        }

    }


    override fun init() {
        super.init()

        topBar.setTitle("滤镜")

        if (loadImagePath()) {

            initImage()

            val list = Constants.FILTER_TYPES.asList()
            val filterAdapter = FilterAdapter(list)
            // The checked mark is moved first, then the filter at the same position is applied, so
            // the list and the image stay in step.
            filterAdapter.setOnItemClickListener { _, _, position ->
                filterAdapter.updateCheckPosition(position)
                miv_pic.setFilter(filterAdapter.getItem(position))
            }
            recycler_filter.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            // The list scrolls horizontally.
            recycler_filter.adapter = filterAdapter
            (recycler_filter.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        } else return
        //显示广告
        showBannerAd(bannerView)

        //加载弹窗广告
        loadDialogAd()
    }

    /**
     * A save runs commit, waits two seconds, then reads miv_pic.bitmap. All of this happens on the
     * worker thread, and saveSuccess is posted back to the UI thread.
     */
    override fun doSave() {
        showLoading("")
        Thread {
            miv_pic.commit()
            Thread.sleep(2000)
            val file = ImageUtils.saveBitmapPNG(this, miv_pic.bitmap)
            runOnUiThread {
                saveSuccess(file)
            }
        }.start()
    }
}
