// Replacement for MagicShow (not served): the engine that a picture view is built into; the GL
// renderer is replaced by plain views, so building only ties the engine to the view.
package com.zero.magicshow.core

import com.zero.magicshow.common.base.MagicBaseView

class MagicEngine private constructor(val view: MagicBaseView) {
    class Builder {
        fun build(view: MagicBaseView) = MagicEngine(view)
    }
}
