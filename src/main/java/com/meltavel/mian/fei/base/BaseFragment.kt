/*
 * Base of the fragments: it inflates getLayoutId without attaching it to the container, since the
 * fragment manager adds the view itself, and calls initKotlinWidget once the view exists, so that
 * it can look up views.
 */
package com.meltavel.mian.fei.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/**
 * Inflates the layout of getLayoutId and calls initKotlinWidget once the view exists.
 */
abstract class BaseFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initKotlinWidget()
    }

    protected abstract fun getLayoutId(): Int

    protected abstract fun initKotlinWidget()
}
