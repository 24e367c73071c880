/*
 * Shows a feedback form whose submit button only displays a thank-you toast and closes the screen;
 * nothing typed into the form is read by this code.
 */
package com.meltavel.mian.fei.activity

import android.widget.TextView
import android.widget.Toast
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseActivity
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class FeedbackActivity : BaseActivity() {
    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("给点意见")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.submit).setOnClickListener {
            // The toast is created before finish is called, so it still appears as the screen
            // closes.
            Toast.makeText(this, "谢谢您的宝贵意见~", Toast.LENGTH_LONG).show()
            finish()
        }
    }

    override fun getContentViewId(): Int {
        return R.layout.activity_feedback
    }
}
