/*
 * Wraps a permission request so that the callback runs only when every listed permission is
 * granted; a denial shows a toast asking the user to enable the permission in settings.
 */
package com.meltavel.mian.fei.util

import android.widget.Toast
import androidx.activity.ComponentActivity
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

object MyPermissionsUtils {
    /** Asks for the permissions and runs the callback once all of them are granted. */
    @JvmStatic
    fun requestPermissionsTurn(activity: ComponentActivity, callback: Runnable, permissions: Array<String>) {
        XXPermissions.with(activity).permission(permissions).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                // A partial grant also calls onGranted, with all false; then nothing runs.
                if (all) callback.run()
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                Toast.makeText(activity, "权限获取失败，请前往设置中开启权限", Toast.LENGTH_SHORT).show()
            }
        })
    }
}
