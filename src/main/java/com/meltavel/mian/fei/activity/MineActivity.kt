/*
 * Builds the settings list from four icon resources and maps each row position to a screen:
 * feedback, privacy policy, about us or user agreement. A separate button opens the user's saved
 * pictures.
 */
package com.meltavel.mian.fei.activity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.adapter.MineAdapter
import com.meltavel.mian.fei.base.BaseActivity
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton
import com.qmuiteam.qmui.widget.QMUITopBarLayout
import org.jetbrains.anko.startActivity

class MineActivity : BaseActivity() {
    override fun getContentViewId(): Int {
        return R.layout.activity_mine
    }

    override fun init() {
        findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("我的")
        findViewById<QMUITopBarLayout>(R.id.topBar).addLeftBackImageButton().setOnClickListener {
            finish()
        }
        findViewById<QMUIAlphaImageButton>(R.id.ib_mine_pic).setOnClickListener {
            startActivity<MyPicActivity>()
        }
        // The order of these icons must match the position branches in the click listener below.
        // Inserting an icon would shift every later row to a different screen.
        var data = ArrayList<Int>()
        data.add(R.mipmap.icon_set_feedback)
        data.add(R.mipmap.icon_set_privacy_policy)
        data.add(R.mipmap.icon_set_about_us)
        data.add(R.mipmap.icon_set_user_agreement)
        var adapter = MineAdapter(data)
        adapter.setOnItemClickListener { adapter, view, position ->
            when (position) {
                0 -> startActivity<FeedbackActivity>()
                // Positions 1 and 3 open the same screen, with the type choosing which rule text is
                // shown.
                1 -> PrivacyActivity.showRule(this, PrivacyActivity.ShowPolicy)
                2 -> startActivity<AboutUsActivity>()
                3 -> PrivacyActivity.showRule(this, PrivacyActivity.ShowUserAgreement)
            }
        }
        // A vertical linear layout shows one row per icon.
        findViewById<RecyclerView>(R.id.recycler_mine).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.recycler_mine).adapter = adapter
    }
}
