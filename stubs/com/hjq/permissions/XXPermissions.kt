// Replacement for XXPermissions (not served): checks the permissions, asks the platform for the
// missing ones (runtime ones in the permission request, all-files access on its settings page),
// then reports what is granted and what is denied.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

class XXPermissions private constructor(private val activity: ComponentActivity) {
    private val permissions = ArrayList<String>()

    fun permission(permission: String) = apply { permissions.add(permission) }

    fun permission(permissions: Array<String>) = apply { this.permissions.addAll(permissions) }

    fun request(callback: OnPermissionCallback) {
        val missing = permissions.filter { !isGranted(activity, arrayOf(it)) }
        when {
            missing.isEmpty() -> report(callback)
            // When all-files access is missing, only its settings page opens and the other missing
            // permissions are not asked for in this request; XXPermissions asks for both kinds.
            Permission.MANAGE_EXTERNAL_STORAGE in missing -> ask(
                ActivityResultContracts.StartActivityForResult(),
                Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, packageUri(activity)),
                callback
            )
            else -> ask(ActivityResultContracts.RequestMultiplePermissions(), missing.toTypedArray(), callback)
        }
    }

    private fun <I> ask(contract: ActivityResultContract<I, *>, input: I, callback: OnPermissionCallback) {
        lateinit var launcher: ActivityResultLauncher<I>
        launcher = activity.activityResultRegistry.register("XXPermissions" + nextKey++, contract) {
            launcher.unregister()
            report(callback)
        }
        launcher.launch(input)
    }

    private fun report(callback: OnPermissionCallback) {
        val (granted, denied) = permissions.partition { isGranted(activity, arrayOf(it)) }
        if (granted.isNotEmpty()) callback.onGranted(granted.toMutableList(), denied.isEmpty())
        if (denied.isNotEmpty()) {
            callback.onDenied(denied.toMutableList(), denied.any { !activity.shouldShowRequestPermissionRationale(it) })
        }
    }

    companion object {
        /** Request code of the app's details page opened by [startPermissionActivity]. */
        const val REQUEST_CODE = 1025
        private var nextKey = 0

        @JvmStatic
        fun with(activity: ComponentActivity) = XXPermissions(activity)

        @JvmStatic
        fun isGranted(context: Context, permissions: Array<String>) = permissions.all {
            if (it == Permission.MANAGE_EXTERNAL_STORAGE) Environment.isExternalStorageManager()
            else context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Ignores permissions and always opens the app's details page; XXPermissions picks the
         * settings page that suits the permissions given.
         */
        @JvmStatic
        fun startPermissionActivity(activity: Activity, permissions: Array<String>) {
            activity.startActivityForResult(
                Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri(activity)), REQUEST_CODE
            )
        }

        private fun packageUri(context: Context) = Uri.parse("package:" + context.packageName)
    }
}
