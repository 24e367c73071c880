/*
 * Base of the app's activities: it sets the subclass's layout and then calls init, keeps at most
 * one loading dialog at a time, and forwards the return from the permission settings page to
 * turnSystemPermissionBack.
 */
package com.meltavel.mian.fei.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog

/**
 * Shows the layout of getContentViewId, then calls init.
 */
abstract class BaseActivity : AppCompatActivity() {
    protected val mContext: Context
        get() = this
    protected val mActivity: BaseActivity
        get() = this
    private var loading: QMUITipDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is set before init so that init can find its views.
        setContentView(getContentViewId())
        init()
    }

    protected abstract fun getContentViewId(): Int

    protected abstract fun init()

    fun showLoading(message: String) {
        // Dismissing first means a second call replaces the shown dialog rather than leaving it
        // open with no reference to close it.
        hideLoading()
        loading = QMUITipDialog.Builder(this)
            .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
            .setTipWord(message)
            .create()
        loading!!.show()
    }

    fun hideLoading() {
        loading?.dismiss()
        loading = null
    }

    /** Called when the app's page in the system settings, opened for a permission, returns. */
    protected open fun turnSystemPermissionBack() {}

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == XXPermissions.REQUEST_CODE) turnSystemPermissionBack()
    }
}
