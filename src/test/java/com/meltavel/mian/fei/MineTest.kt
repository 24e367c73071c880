/*
 * Robolectric tests of the mine screen and the pages it leads to. They cover the settings entries
 * and the my pictures button, and the my pictures grid with its order, deletion, empty state and
 * missing permission. They also check the feedback and about pages, the three policy pages loaded
 * from assets, and the bar title of BlankFragment.
 */
package com.meltavel.mian.fei

import android.Manifest
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltavel.mian.fei.activity.AboutUsActivity
import com.meltavel.mian.fei.activity.FeedbackActivity
import com.meltavel.mian.fei.activity.MainActivity
import com.meltavel.mian.fei.activity.MineActivity
import com.meltavel.mian.fei.activity.MyPicActivity
import com.meltavel.mian.fei.activity.PrivacyActivity
import com.meltavel.mian.fei.activity.function.PreviewPicActivity
import com.meltavel.mian.fei.fragment.BlankFragment
import com.hjq.permissions.XXPermissions
import com.qmuiteam.qmui.widget.QMUIEmptyView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MineTest {
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Test
    fun settingsButtonLeadsToMineAndItsScreens() {
        ShadowEnvironment.addExternalDir("sdcard")
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        home.findViewById<View>(R.id.qmui_dialog_edit_right_icon).performClick()
        val mine = Robolectric.buildActivity(MineActivity::class.java, home.nextStarted()).setup().get()
        val list = mine.findViewById<RecyclerView>(R.id.recycler_mine)
        // There are four entries, expected to open in order feedback, the privacy policy, about us
        // and the user agreement; an intent without a type extra reads as -1.
        assertEquals(4, list.adapter!!.itemCount)
        val opened = (0 until 4).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.performClick()
            mine.nextStarted()!!.let { intent -> intent.component!!.shortClassName to intent.getIntExtra("type", -1) }
        }
        assertEquals(listOf(
            ".activity.FeedbackActivity" to -1, ".activity.PrivacyActivity" to PrivacyActivity.ShowPolicy,
            ".activity.AboutUsActivity" to -1, ".activity.PrivacyActivity" to PrivacyActivity.ShowUserAgreement
        ), opened)
        mine.findViewById<View>(R.id.ib_mine_pic).performClick()
        assertEquals(MyPicActivity::class.java.name, mine.nextStarted()!!.component!!.className)
    }

    private fun myPictures() = Robolectric.buildActivity(MyPicActivity::class.java).setup().get()

    private fun MyPicActivity.awaitList(): RecyclerView {
        val list = findViewById<RecyclerView>(R.id.recycler_my_pic)!!
        // The list fills from a background thread, so this polls up to 100 times, 20 ms apart, for
        // about two seconds, calling idle each time; after that the list is returned as it is,
        // even if empty.
        repeat(100) { if (list.adapter!!.itemCount > 0) return list; Thread.sleep(20); idle() }
        return list
    }

    @Test
    fun myPicturesListsSavedPicturesAndDropsADeletedOne() {
        shadowOf(app()).grantPermissions(*storage)
        // Only the png extension matters for listing, so the content is not a real picture;
        // modification times 1000 and 2000 put 2.png first, as newest.
        val older = File(app().imgPath, "1.png").apply { writeText("png"); setLastModified(1000) }
        val newer = File(app().imgPath, "2.png").apply { writeText("png"); setLastModified(2000) }
        val screen = myPictures()
        val list = screen.awaitList()
        assertEquals(2, list.adapter!!.itemCount)
        // The grid has four columns, and the empty view is hidden once pictures exist.
        assertEquals(4, (list.layoutManager as GridLayoutManager).spanCount)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.empty_view).visibility)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping a picture starts the preview for a result, carrying that picture's path.
        val preview = shadowOf(screen).nextStartedActivityForResult
        assertEquals(PreviewPicActivity::class.java.name, preview.intent.component!!.className)
        assertEquals(newer.path, preview.intent.getStringExtra("path"))
        newer.delete()
        // Once the file is gone, answering RESULT_OK must reload the list from two pictures down
        // to one, the older.
        shadowOf(screen).callOnActivityResult(preview.requestCode, RESULT_OK, null)
        assertEquals(1, list.adapter!!.itemCount)
        assertTrue(older.exists())
    }

    @Test
    fun myPicturesEmptyAndWithoutPermission() {
        shadowOf(app()).grantPermissions(*storage)
        val empty = myPictures()
        empty.awaitList()
        // No picture has been written in this test yet, so the folder must be empty here.
        assertNotNull(empty.findViewById<View>(R.id.empty_view).withText("还没有我的图片哦~"))

        // Storage is denied and the request is answered with both permissions denied; the empty
        // view must then offer to grant them, and its button opens the app's detail settings.
        shadowOf(app()).denyPermissions(*storage)
        File(app().imgPath, "1.png").writeText("png")
        val screen = myPictures()
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(2) { PackageManager.PERMISSION_DENIED })
        val emptyView = screen.findViewById<QMUIEmptyView>(R.id.empty_view)
        assertNotNull(emptyView.withText("未授予访问存储权限，无法查看我的图片"))
        emptyView.withText("去授权")!!.performClick()
        shadowOf(app()).grantPermissions(*storage)
        val settings = shadowOf(screen).nextStartedActivityForResult
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.action)
        // The settings page returns with XXPermissions.REQUEST_CODE, the code BaseActivity routes
        // to turnSystemPermissionBack; with storage now granted, the list must hold 1.png.
        shadowOf(screen).callOnActivityResult(XXPermissions.REQUEST_CODE, 0, null)
        assertEquals(1, screen.awaitList().adapter!!.itemCount)
    }

    @Test
    fun feedbackAboutAndPolicyPages() {
        val feedback = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        feedback.findViewById<View>(R.id.submit).performClick()
        assertEquals("谢谢您的宝贵意见~", lastToast())
        assertTrue(feedback.isFinishing)

        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("V1.1", about.findViewById<TextView>(R.id.tv_app_version).text)

        // Each type extra maps to a title and an asset page, written as title:asset and split on
        // the colon: 0 is the privacy policy, 1 the user agreement and 2 the purchase notes.
        for ((type, page) in listOf(0 to "隐私政策:privacy_policy", 1 to "用户协议:user_agreement", 2 to "购买须知:vip")) {
            val (title, asset) = page.split(":")
            val intent = Intent(app(), PrivacyActivity::class.java).putExtra("type", type)
            val policy = Robolectric.buildActivity(PrivacyActivity::class.java, intent).setup().get()
            assertEquals(title, policy.window.decorView.barTitle())
            val web = policy.findViewById<WebView>(R.id.webView)
            assertEquals("file:///android_asset/$asset.html", shadowOf(web).lastLoadedUrl)
            // When the page finishes loading, the activity must evaluate a setQQ call in it; each
            // asset must also load page.js and hold an element of class contact.
            shadowOf(web).webViewClient.onPageFinished(web, shadowOf(web).lastLoadedUrl)
            assertTrue(shadowOf(web).lastEvaluatedJavascript.startsWith("setQQ("))
            val html = app().assets.open("$asset.html").reader().readText()
            assertTrue(html.contains("<script src=\"page.js\">") && html.contains("class=\"contact\""))
        }
        val script = app().assets.open("page.js").reader().readText()
        for (function in listOf("setCompany", "textModify", "setQQ")) assertTrue(script.contains("function $function("))
    }

    @Test
    fun blankFragmentTitlesItsBar() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = BlankFragment()
        // commitNow attaches the fragment at once, so its view exists right after this line.
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals("Test", fragment.requireView().barTitle())
    }
}
