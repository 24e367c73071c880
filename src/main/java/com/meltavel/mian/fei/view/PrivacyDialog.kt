package com.meltavel.mian.fei.view

import android.app.Activity
import android.content.Context
import com.qmuiteam.qmui.widget.dialog.QMUIDialog

/**
 * The consent dialog of the first start; the consent, once given, is kept.
 */
object PrivacyDialog {
    private const val PREFS = "privacy"
    private const val AGREED = "agreed"

    interface OnClickBottomListener {
        fun onPositiveClick()

        fun onNegtiveClick()
    }

    /** Shows the dialog and returns true until the user has agreed; then returns false. */
    @JvmStatic
    fun showPrivacy(activity: Activity, listener: OnClickBottomListener): Boolean {
        val prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // Once agreed, nothing is shown and the caller goes on at once.
        if (prefs.getBoolean(AGREED, false)) return false
        QMUIDialog.MessageDialogBuilder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请您阅读并同意《用户协议》与《隐私政策》。本应用需要读写存储，用于选取与保存图片。")
            .setCancelable(false)
            .setCanceledOnTouchOutside(false)
            .addAction("不同意") { dialog, _ ->
                dialog.dismiss()
                // Refusing stores nothing, so the dialog comes back on the next start.
                listener.onNegtiveClick()
            }
            .addAction("同意") { dialog, _ ->
                prefs.edit().putBoolean(AGREED, true).apply()
                dialog.dismiss()
                // Runs after the consent is stored, so the listener sees it kept.
                listener.onPositiveClick()
            }
            .show()
        // True means the dialog is up and the listener decides what happens next.
        return true
    }
}
