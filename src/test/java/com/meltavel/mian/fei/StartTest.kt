/*
 * Robolectric tests of the start flow: the first launch shows a dialog, and agreeing passes
 * through LauncherActivity to MainActivity. The agreement is remembered, so a later launch goes
 * straight on, and disagreeing only finishes. AdScreen counts the ad close callbacks, which the
 * AdManager stub posts to the main looper.
 */
package com.meltavel.mian.fei

import com.meltavel.mian.fei.activity.LauncherActivity
import com.meltavel.mian.fei.activity.MainActivity
import com.meltavel.mian.fei.activity.StartActivity
import com.meltavel.mian.fei.ad.AdActivity
import com.meltavel.mian.fei.ad.AdConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartTest {
    private fun start(): StartActivity {
        val intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        // Checks that StartActivity is still the manifest's launcher, because the activity is then
        // built directly from its class.
        assertEquals(StartActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
    }

    @Test
    fun agreeingLeadsToHomeAndIsRemembered() {
        val first = start()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertNull(first.nextStarted())
        clickDialogButton("同意")
        val launcher = first.nextStarted()!!
        assertEquals(LauncherActivity::class.java.name, launcher.component!!.className)
        assertTrue(first.isFinishing)
        val home = Robolectric.buildActivity(LauncherActivity::class.java, launcher).setup().get()
        assertEquals(MainActivity::class.java.name, home.nextStarted()!!.component!!.className)
        assertTrue(home.isFinishing)

        // Counting the shown dialogs before the second launch proves that the second launch opens
        // no new one.
        val dialogs = ShadowDialog.getShownDialogs().size
        val later = start()
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size)
        assertEquals(LauncherActivity::class.java.name, later.nextStarted()!!.component!!.className)
        assertTrue(later.isFinishing)
    }

    @Test
    fun disagreeingClosesTheApp() {
        val activity = start()
        clickDialogButton("不同意")
        assertTrue(activity.isFinishing)
        assertNull(activity.nextStarted())
    }

    /**
     * Counts the close callbacks; init loads the dialog ad, and the test expects its close to be
     * counted once setup returns.
     */
    class AdScreen : AdActivity() {
        var closed = 0
        var dialogClosed = 0
        override fun getContentViewId() = R.layout.activity_start
        override fun init() = loadDialogAd()
        override fun adCloseCallBack() { closed++ }
        override fun adDialogCloseCallBack() { dialogClosed++ }
        fun video() = showVideoAdDelay()
    }

    /**
     * adDisable is static state, so it is reset after each test to keep it from leaking into other
     * tests.
     */
    @After
    fun enableAds() {
        AdConfig.adDisable = false
    }

    @Test
    fun adCallbacks() {
        val screen = Robolectric.buildActivity(AdScreen::class.java).setup().get()
        assertEquals(1, screen.dialogClosed)
        // The count goes to 1 after the first call and stays 1 after the second until queued
        // main-looper tasks run, then reaches 2.
        screen.video()
        assertEquals(1, screen.closed)
        screen.video()
        assertEquals(1, screen.closed)
        idle()
        assertEquals(2, screen.closed)

        AdConfig.adDisable = true
        // With ads disabled, the close is counted without idling, so the count reaches 3.
        screen.video()
        assertEquals(3, screen.closed)
    }
}
