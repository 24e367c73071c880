/*
 * Lists the images saved in the app's image folder in a four-column grid and opens each one in the
 * preview screen. Loading waits for the storage permission group. Without it, an empty view offers
 * a button to the system permission page, and turnSystemPermissionBack reloads once the grant is
 * present. A preview that returns RESULT_OK removes the tapped item at the index stored just
 * before launch, and isEmpty then shows or hides the empty view.
 */
package com.meltavel.mian.fei.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.meltavel.mian.fei.App
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.adapter.MyPicAdapter
import com.meltavel.mian.fei.activity.function.PreviewPicActivity
import com.meltavel.mian.fei.base.BaseActivity
import com.meltavel.mian.fei.entity.MediaModel
import com.meltavel.mian.fei.util.MediaUtils
import com.qmuiteam.qmui.widget.QMUIEmptyView
import com.qmuiteam.qmui.widget.QMUITopBarLayout

class MyPicActivity : BaseActivity() {
    /**
     * Assigned in init. The launcher callback and isEmpty both use it, so neither may run before
     * init.
     */
    lateinit var adapter: MyPicAdapter

    /**
     * Index of the item last sent to preview, and -1 until an item is tapped.
     */
    private var previewPosition = -1

    //预览页返回成功时移除对应图片
    private val previewLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The launcher is registered as a field initializer because AndroidX requires
            // registration before the activity reaches STARTED. Only RESULT_OK changes the list.
            if (it.resultCode == Activity.RESULT_OK) {
                adapter.removeAt(previewPosition)
                isEmpty()
            }
        }

    override fun getContentViewId(): Int {
        return R.layout.activity_my_pic
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的图片")
        // A transparent separator color hides the line under the top bar.
        findViewById<QMUITopBarLayout>(R.id.topBar).updateBottomSeparatorColor(Color.TRANSPARENT)
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        adapter = MyPicAdapter(ArrayList())
        adapter.setOnItemClickListener { _, _, position ->
            val intent = Intent(this, PreviewPicActivity::class.java)
            val path = adapter.getItem(position).path
            intent.putExtra("path", path)
            // The position is stored before launching so the result callback knows which item to
            // remove.
            previewPosition = position
            previewLauncher.launch(intent)
        }
        findViewById<RecyclerView>(R.id.recycler_my_pic).layoutManager = GridLayoutManager(this, 4)
        findViewById<RecyclerView>(R.id.recycler_my_pic).adapter = adapter
        // Storage permission gates loading. A full grant loads the pictures, while a partial grant
        // or a denial shows the empty view with the authorize button.
        XXPermissions.with(this).permission(Permission.Group.STORAGE).request(object : OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                if (all) loadData() else noPermission()
            }

            override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                super.onDenied(permissions, never)
                noPermission()
            }
        })
    }

    private fun noPermission() {
        findViewById<QMUIEmptyView>(R.id.empty_view).show(
            false,
            "未授予访问存储权限，无法查看我的图片",
            null,
            "去授权",
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    //去授权
                    XXPermissions.startPermissionActivity(this@MyPicActivity, Permission.Group.STORAGE)
                }
            })
    }

    private fun loadData() {
        MediaUtils.loadPictures(
            this,
            App.getContext().imgPath,
            object : MediaUtils.LoadMediaCallback {
                override fun callback(list: ArrayList<MediaModel>) {
                    // setNewInstance replaces the whole list with the loaded pictures instead of
                    // appending to it.
                    adapter.setNewInstance(list)
                    isEmpty()
                }
            })
    }

    fun isEmpty() {
        // For example, after the last picture is removed, itemCount is 0 and the empty message is
        // shown with a blank detail line.
        if (adapter.itemCount > 0)
            findViewById<QMUIEmptyView>(R.id.empty_view).hide()
        else findViewById<QMUIEmptyView>(R.id.empty_view).show("还没有我的图片哦~", "")
    }

    override fun turnSystemPermissionBack() {
        super.turnSystemPermissionBack()
        if (XXPermissions.isGranted(this, Permission.Group.STORAGE)) {
            // The empty view shows a loading state until loadData's callback calls isEmpty, which
            // hides it or replaces it with the empty message.
            findViewById<QMUIEmptyView>(R.id.empty_view).show(true, "正在加载...", null, null, null)
            loadData()
        }
    }

}
