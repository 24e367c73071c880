// Replacement for MagicShow (not served): the filters that the app offers.
package com.zero.magicshow.common.utils

import com.zero.magicshow.core.filter.utils.MagicFilterType

object Constants {
    @JvmField
    val FILTER_TYPES = MagicFilterType.values()
}
