/*
 * Robolectric tests of the home screen and the preview. Menus one to four pick a picture and start
 * the matching editor with its path, and menu five crops the picture to four by three and previews
 * the saved result. With storage refused, nothing starts. The preview deletes a picture after
 * confirmation and closes on a missing one.
 */
package com.meltavel.mian.fei

import android.app.Activity.RESULT_OK
import android.app.AppOpsManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.meltavel.mian.fei.activity.MainActivity
import com.meltavel.mian.fei.activity.function.FilterActivity
import com.meltavel.mian.fei.activity.function.HairStyleActivity
import com.meltavel.mian.fei.activity.function.PreviewPicActivity
import com.meltavel.mian.fei.activity.function.StickersActivity
import com.meltavel.mian.fei.activity.function.WordsActivity
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowEnvironment

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeTest {
    private fun home(storage: Boolean): MainActivity {
        ShadowEnvironment.addExternalDir("sdcard")
        // Storage access is set through the all files access app op: MODE_ALLOWED lets the home
        // screen through, and MODE_IGNORED refuses it.
        val mode = if (storage) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED
        shadowOf(app().getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app().applicationInfo.uid, app().packageName, mode)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun MainActivity.pick(menu: Int, picture: String) {
        findViewById<View>(menu).performClick()
        // A menu click must start a GET_CONTENT picker; it is answered with a file Uri, whose own
        // path PicSelectUtils hands on unchanged.
        assertEquals(Intent.ACTION_GET_CONTENT, answer(RESULT_OK, Intent().setData(Uri.fromFile(java.io.File(picture)))).action)
    }

    @Test
    fun menusOpenTheirEditorsWithThePickedPicture() {
        val home = home(true)
        val path = picture(40, 30, Color.RED).path
        for ((menu, editor) in listOf(
            R.id.menu1 to HairStyleActivity::class.java, R.id.menu2 to StickersActivity::class.java,
            R.id.menu3 to WordsActivity::class.java, R.id.menu4 to FilterActivity::class.java
        )) {
            home.pick(menu, path)
            val started = home.nextStarted()!!
            assertEquals(editor.name, started.component!!.className)
            // The editor must get the picked path unchanged under the imagePath extra.
            assertEquals(path, started.getStringExtra("imagePath"))
        }
    }

    @Test
    fun deniedStorageOpensNothing() {
        val home = home(false)
        // With storage refused, creation first sends the user to the all files access settings;
        // answering that with 0 and then tapping menu 1 must end in the denial toast and no
        // picker.
        assertEquals(android.provider.Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, home.answer(0).action)
        home.findViewById<View>(R.id.menu1).performClick()
        home.answer(0)
        assertEquals("权限获取失败，请前往设置中开启权限", lastToast())
        assertNull(shadowOf(home).nextStartedActivityForResult)
    }

    @Test
    fun cropSavesAFourByThreePictureAndPreviewsIt() {
        val home = home(true)
        home.pick(R.id.menu5, picture(400, 200, Color.BLUE).path)
        val crop = shadowOf(home).nextStartedActivityForResult
        // Menu five hands its 400 by 200 picture to UCrop instead of an editor.
        assertEquals(UCrop.REQUEST_CROP, crop.requestCode)
        val cropper = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop.intent).setup().get())
        shadowOf(home).callOnActivityResult(crop.requestCode, cropper.resultCode, cropper.resultIntent)
        assertEquals("图片保存成功~", lastToast())
        val preview = home.nextStarted()!!
        assertEquals(PreviewPicActivity::class.java.name, preview.component!!.className)
        val path = preview.getStringExtra("path")!!
        assertTrue(path.startsWith(app().imgPath))
        val saved = BitmapFactory.decodeFile(path)
        // A four by three crop of a 400 by 200 picture is limited by its height: 200 high and 200
        // × 4 / 3 = 266 wide after truncation, so 133,100 is its centre.
        assertEquals(266 to 200, saved.width to saved.height)
        assertEquals(Color.BLUE, saved.getPixel(133, 100))
    }

    private fun preview(path: String?) = Robolectric.buildActivity(
        PreviewPicActivity::class.java, Intent(app(), PreviewPicActivity::class.java).putExtra("path", path)
    ).setup().get()

    @Test
    fun previewDeletesThePictureAfterAsking() {
        val file = picture(10, 10, Color.GREEN)
        val preview = preview(file.path)
        // The right image of the top bar asks for deletion; confirming must remove the file, set
        // RESULT_OK for the caller and finish.
        preview.findViewById<View>(R.id.top_bar_right_image).performClick()
        idle()
        clickDialogButton("确定")
        assertFalse(file.exists())
        assertEquals(RESULT_OK, shadowOf(preview).resultCode)
        assertTrue(preview.isFinishing)
    }

    @Test
    fun previewOfAMissingPictureCloses() {
        val preview = preview(app().cacheDir.path + "/missing.png")
        assertEquals("图片有误或不存在！", lastToast())
        assertTrue(preview.isFinishing)
    }
}
