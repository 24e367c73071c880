/*
 * Hosts the home screen's five tool buttons and the ads around them. A tap records the button's
 * index and asks for the storage-management permission. Once that is granted, a single-picture
 * picker opens, and the picked path is routed by the index to the hair style, sticker, words or
 * filter screen, or to a 4:3 crop. The crop result returns through onActivityResult, which opens
 * the preview.
 */
package com.meltavel.mian.fei.activity

import android.content.Intent
import android.net.Uri
import android.widget.FrameLayout
import android.widget.Toast
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.meltavel.mian.fei.App
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.activity.function.FilterActivity
import com.meltavel.mian.fei.activity.function.HairStyleActivity
import com.meltavel.mian.fei.activity.function.PreviewPicActivity
import com.meltavel.mian.fei.activity.function.StickersActivity
import com.meltavel.mian.fei.activity.function.WordsActivity
import com.meltavel.mian.fei.ad.AdActivity
import com.meltavel.mian.fei.ad.AdConfig
import com.meltavel.mian.fei.ad.AdManager
import com.meltavel.mian.fei.ad.TTAdManagerHolder
import com.meltavel.mian.fei.util.MediaUtils
import com.meltavel.mian.fei.util.PicSelectUtils
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import com.yalantis.ucrop.UCrop
import java.io.File
import org.jetbrains.anko.startActivity

class MainActivity : AdActivity() {

    /**
     * Index of the last tapped menu button, from 0 to 4, and -1 until a button is tapped. The
     * picker callback reads it later, so it must be set before onMenuClick starts the permission
     * request.
     */
    private var position = -1

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("首页")
        findViewById<QMUITopBarLayout>(R.id.topBar).addRightImageButton(R.mipmap.icon_setting, R.id.qmui_dialog_edit_right_icon)
            .setOnClickListener {
                startActivity<MineActivity>()
            }
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        initView()
        showDialogAd()
    }

    override fun getContentViewId() = R.layout.activity_main

    override fun onDestroy() {
        super.onDestroy()
        AdManager.getInstance().destory()
    }

    private fun showDialogAd() {
        // When ads are disabled, nothing below runs, including the storage permission request and
        // the dialog ad load.
        if (AdConfig.adDisable) return
        AdManager.getInstance().setActivity(this).loadFullVideoAd(false)
        AdManager.getInstance().setActivity(this)
            .showBannerBottom(findViewById<FrameLayout>(R.id.bannerView))
        // The dialog ad and the ad SDK's own permission request start only from the grant
        // callback; no denial callback is overridden here.
        XXPermissions.with(this)
            .permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    loadDialogAd()
                    TTAdManagerHolder.get().requestPermissionIfNecessary(mContext)
                }
            })
    }

    private fun initView() {
        findViewById<QMUIAlphaImageButton>(R.id.menu1).setOnClickListener {
            position = 0
            onMenuClick()
        }
        findViewById<QMUIAlphaImageButton>(R.id.menu2).setOnClickListener {
            position = 1
            onMenuClick()
        }
        findViewById<QMUIAlphaImageButton>(R.id.menu3).setOnClickListener {
            position = 2
            onMenuClick()
        }
        findViewById<QMUIAlphaImageButton>(R.id.menu4).setOnClickListener {
            position = 3
            onMenuClick()
        }
        findViewById<QMUIAlphaImageButton>(R.id.menu5).setOnClickListener {
            position = 4
            onMenuClick()
        }
    }

    /**
     * The picker opens only when every requested permission is granted; a partial grant and a
     * denial show the same settings hint. showVideoAdDelay is called right after the request is
     * issued, without waiting for its outcome.
     */
    private fun onMenuClick() {
        XXPermissions.with(mActivity).permission(Permission.MANAGE_EXTERNAL_STORAGE)
            .request(object : OnPermissionCallback {
                override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                    if (all) getPermission()
                    else Toast.makeText(mActivity, "权限获取失败，请前往设置中开启权限", Toast.LENGTH_SHORT).show()
                }

                override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                    super.onDenied(permissions, never)
                    Toast.makeText(mActivity, "权限获取失败，请前往设置中开启权限", Toast.LENGTH_SHORT).show()
                }
            })
        showVideoAdDelay()
    }

    private fun getPermission() {
        PicSelectUtils.singlePic(this, object : PicSelectUtils.SinglePicListener {
            override fun onSelect(picUrl: String) {
                // For example, tapping menu3 sets position to 2, so the picked path is passed to
                // WordsActivity.
                when (position) {
                    0 -> HairStyleActivity.show(this@MainActivity, picUrl)
                    1 -> StickersActivity.show(this@MainActivity, picUrl)
                    2 -> WordsActivity.show(this@MainActivity, picUrl)
                    3 -> FilterActivity.show(this@MainActivity, picUrl)
                    4 -> {
                        //裁剪
                        var sourceUri = Uri.fromFile(File(picUrl))
                        // Naming the output after the current millisecond gives each crop its own
                        // file in the app's image folder, so the source picture is not
                        // overwritten.
                        var destinationUri = Uri.fromFile(
                            File("${App.getContext().imgPath}/${System.currentTimeMillis()}.png")
                        )
                        // UCrop starts its crop screen with this activity as the result target, so
                        // the outcome arrives in onActivityResult under UCrop.REQUEST_CROP.
                        UCrop.of(sourceUri, destinationUri)
                            .withAspectRatio(4f, 3f)
                            .start(this@MainActivity)
                    }
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, a cancelled crop or a missing intent falls through with no
        // action.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK && data != null) {

            var uri = UCrop.getOutput(data)
            var path: String = uri!!.path!!
            // The media refresh lets gallery apps list the new file. The preview screen then
            // receives the same path under the "path" extra.
            MediaUtils.refreshSystemMedia(mActivity, path)
            Toast.makeText(this, "图片保存成功~", Toast.LENGTH_SHORT).show()
            var intent = Intent(this, PreviewPicActivity::class.java)
            intent.putExtra("path", path)
            startActivity(intent)
        }
    }

}
