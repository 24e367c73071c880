/*
 * Robolectric tests of the editor screens. Each test opens an editor the way its show method does,
 * acts on it through its views, saves, and checks the saved file and its pixels. The sticker, hair
 * style and clothes editors must draw their first item over the centre while a corner keeps the
 * grey. The words editor must write in the picked red, and the filter editor must save what it
 * shows. Bad paths and empty text must be refused.
 */
package com.meltavel.mian.fei

import android.Manifest
import android.app.Activity
import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.meltavel.mian.fei.activity.function.ClothesActivity
import com.meltavel.mian.fei.activity.function.FilterActivity
import com.meltavel.mian.fei.activity.function.HairStyleActivity
import com.meltavel.mian.fei.activity.function.PreviewPicActivity
import com.meltavel.mian.fei.activity.function.StickersActivity
import com.meltavel.mian.fei.activity.function.WordsActivity
import com.meltavel.mian.fei.view.ColorPickerDialog
import com.zero.magicshow.core.widget.MagicImageView
import com.zero.magicshow.stickers.StickerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EditorsTest {
    private val grey = Color.rgb(128, 128, 128)

    @Before
    fun grantStorage() {
        // Storage is granted before each test so that the editors can read the picture and write
        // into the app's folder.
        shadowOf(app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Opens the editor as its show() does, with path as the picture. */
    private fun open(show: (Context, String) -> Unit, path: String): AppCompatActivity {
        // show starts the editor from a plain host activity; that intent is taken back and used to
        // build the editor, so the test runs with the same extras show puts in.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        show(host, path)
        val intent = host.nextStarted()!!
        @Suppress("UNCHECKED_CAST")
        val editor = Class.forName(intent.component!!.className) as Class<AppCompatActivity>
        return Robolectric.buildActivity(editor, intent).setup().get().also { idle() }
    }

    private fun AppCompatActivity.tapItem(recycler: Int, position: Int) {
        findViewById<RecyclerView>(recycler).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        idle()
    }

    /** Saves, and returns the saved picture after checking it opens in the preview. */
    private fun AppCompatActivity.save(): android.graphics.Bitmap {
        findViewById<View>(R.id.top_bar_right_text).performClick()
        val preview = awaitStarted()
        assertEquals(PreviewPicActivity::class.java.name, preview.component!!.className)
        val path = preview.getStringExtra("path")!!
        // The saved file must lie under App.imgPath.
        assertTrue(path.startsWith(app().imgPath))
        return BitmapFactory.decodeFile(path)
    }

    private fun placeStickerAndSave(show: (Context, String) -> Unit, recycler: Int) {
        val editor = open(show, picture(200, 200, grey).path)
        editor.tapItem(recycler, 0)
        val saved = editor.save()
        assertEquals(200, saved.width)
        // The centre must differ from the grey picture, so a sticker was drawn in, while the pixel
        // at 2,2 stays grey, so the layer did not cover that corner.
        assertNotEquals(grey, saved.getPixel(100, 100))
        assertEquals(grey, saved.getPixel(2, 2))
    }

    @Test
    fun hairStyle() = placeStickerAndSave(HairStyleActivity::show, R.id.recycler_hair_style)

    @Test
    fun stickers() = placeStickerAndSave(StickersActivity::show, R.id.recycler_stickers)

    @Test
    fun clothes() = placeStickerAndSave(ClothesActivity::show, R.id.recycler_clothes)

    @Test
    fun wordsInThePickedColour() {
        val editor = open(WordsActivity::show, picture(200, 200, grey).path)
        editor.findViewById<View>(R.id.qiv2_text_color).performClick()
        idle()
        val picker = editor.supportFragmentManager.findFragmentByTag("words-color") as ColorPickerDialog
        (picker.requireView() as android.view.ViewGroup).getChildAt(3).performClick()
        idle()
        editor.findViewById<EditText>(R.id.et_content).setText("字字")
        editor.findViewById<View>(R.id.qtv_sure).performClick()
        val saved = editor.save()
        val pixels = IntArray(200 * 200).also { saved.getPixels(it, 0, 200, 0, 0, 200, 200) }
        // Some pixel must be strongly red with little green, taken as a stroke of the text; the
        // grey 128 fails both bounds.
        assertTrue(pixels.any { Color.red(it) > 200 && Color.green(it) < 60 })
    }

    @Test
    fun filter() {
        val editor = open(FilterActivity::show, picture(60, 60, Color.rgb(200, 40, 40)).path)
        editor.tapItem(R.id.recycler_filter, 1)
        assertTrue(editor.findViewById<RecyclerView>(R.id.recycler_filter).findViewHolderForAdapterPosition(1)!!.itemView.isSelected)
        val shown = editor.findViewById<MagicImageView>(R.id.miv_pic).bitmap.getPixel(30, 30)
        val saved = editor.save().getPixel(30, 30)
        // The saved pixel must match the one MagicImageView shows, so saving applies the same
        // filter.
        assertEquals(shown, saved)
        // Equal red and green at the centre show that filter 1 changed the input's 200 red against
        // 40 green.
        assertEquals(Color.red(saved), Color.green(saved))
    }

    @Test
    fun errorPaths() {
        // An empty path and a missing file must each give the error toast and close the editor.
        for (path in listOf("", app().cacheDir.path + "/missing.png")) {
            val editor = open(StickersActivity::show, path)
            assertEquals("图片有误或不存在！", lastToast())
            assertTrue(editor.isFinishing)
        }
        val words = open(WordsActivity::show, picture(50, 50, grey).path)
        words.findViewById<View>(R.id.qtv_sure).performClick()
        assertEquals("请输入文字", lastToast())
        val layer = words.findViewById<StickerView>(R.id.sticker_view).createBitmap()
        // With no text confirmed, the layer's centre stays fully transparent.
        assertEquals(0, layer.getPixel(layer.width / 2, layer.height / 2))
    }
}
