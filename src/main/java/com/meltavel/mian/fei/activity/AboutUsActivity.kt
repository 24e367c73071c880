/*
 * Shows a static about screen. The top bar gets a title and a back button that calls
 * onBackPressed. The launcher icon is drawn with rounded corners into the image view, and a fixed
 * version label is set.
 */
package com.meltavel.mian.fei.activity

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class AboutUsActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_about_us
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("关于我们")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // Glide applies the rounded-corner transform to the decoded bitmap, with a corner radius
        // of 15 pixels.
        val requestOptions = RequestOptions.bitmapTransform(RoundedCorners(15))
        Glide.with(this).load(R.mipmap.ic_launcher).apply(requestOptions).into(findViewById<ImageView>(R.id.iv_about_us))
        val tvVersion = findViewById<TextView>(R.id.tv_app_version)
        tvVersion.text = "V1.1"
    }
}
