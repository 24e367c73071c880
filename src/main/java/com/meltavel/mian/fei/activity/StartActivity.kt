/*
 * Entry screen that asks PrivacyDialog to show its privacy prompt. Accepting opens
 * LauncherActivity and declining just closes. If showPrivacy returns false, no prompt is pending
 * and LauncherActivity opens at once.
 */
package com.meltavel.mian.fei.activity

import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseActivity
import com.meltavel.mian.fei.view.PrivacyDialog
import org.jetbrains.anko.startActivity

class StartActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_start

    override fun init() {
        // The listener only fires when showPrivacy returns true.
        if (!PrivacyDialog.showPrivacy(this, object : PrivacyDialog.OnClickBottomListener {
                override fun onPositiveClick() {
                    startActivity<LauncherActivity>()
                    finish()
                }

                override fun onNegtiveClick() {
                    finish()
                }

            })) {
            startActivity<LauncherActivity>()
            finish()
        }
    }
}
