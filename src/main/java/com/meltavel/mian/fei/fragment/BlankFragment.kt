/*
 * Gives the base class a layout id, then sets a fixed title on that layout's top bar.
 */
package com.meltavel.mian.fei.fragment

import com.meltavel.mian.fei.R
import com.meltavel.mian.fei.base.BaseFragment
import com.qmuiteam.qmui.widget.QMUITopBarLayout

/**
 * A simple [Fragment] subclass.
 *
 */
class BlankFragment : BaseFragment() {

    override fun getLayoutId(): Int {
        return R.layout.fragment_blank
    }

    override fun initKotlinWidget() {
        // Needs the fragment's view already created, and a QMUITopBarLayout with id topBar in it.
        view!!.findViewById<QMUITopBarLayout>(R.id.topBar).setTitle("Test")
    }
}
