/*
 * Shows one picture file full screen and lets the user delete it. The file path comes from the
 * "path" intent extra. If that path is null, empty or not an existing file, a toast is shown and
 * the screen closes before any button or image load is set up. Confirming the delete dialog
 * removes the file through MediaUtils, sets RESULT_OK and closes the screen.
 */
package com.meltavel.mian.fei.activity.function

import android.app.Activity
import android.graphics.Color
import android.widget.Toast
import com.bumptech.glide.Glide
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseActivity
import com.meltavel.mian.fei.util.MediaUtils
import com.qmuiteam.qmui.widget.dialog.QMUIDialog
import kotlinx.android.synthetic.main.activity_fun_preview_pic.*
import java.io.File

class PreviewPicActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_fun_preview_pic
    }

    override fun init() {
        topBar.updateBottomSeparatorColor(Color.TRANSPARENT)
        topBar.addLeftBackImageButton().setOnClickListener { finish() }
        val path = intent.getStringExtra("path")
        if (path.isNullOrEmpty() || !File(path).exists()) {
            Toast.makeText(this, "图片有误或不存在！", Toast.LENGTH_SHORT).show()
            finish()
            // The return is needed because finish() does not stop init; without it the delete
            // button and the Glide load would still be set up for a bad path.
            return
        }
        topBar.addRightImageButton(R.mipmap.ic_pic_delete, R.id.top_bar_right_image)
            .setOnClickListener {
                QMUIDialog.MessageDialogBuilder(this)
                    .setMessage("确定删除此图片？")
                    .addAction("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .addAction("确定") { dialog, _ ->
                        dialog.dismiss()
                        MediaUtils.deletePicture(this, path!!)
                        // RESULT_OK is set only on this confirm path, so a caller that started
                        // this screen for a result can tell the picture was deleted. Leaving with
                        // the back button returns no result.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                    .show()
            }
        Glide.with(this)
            .load(path)
            .into(pv_preview_pic)
    }

}
