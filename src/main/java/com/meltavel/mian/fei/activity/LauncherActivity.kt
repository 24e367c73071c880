package com.meltavel.mian.fei.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.jetbrains.anko.startActivity

/**
 * Opened by StartActivity once the privacy terms are agreed; opens the home screen.
 */
class LauncherActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        startActivity<MainActivity>()
        // Finished so that going back from the home screen does not return here.
        finish()
    }
}
