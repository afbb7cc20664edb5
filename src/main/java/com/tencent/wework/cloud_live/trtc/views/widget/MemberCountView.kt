/*
 * A fixed-width, full-height horizontal container with a background drawable; it only inflates its
 * member-count layout. It exposes no methods, so whoever holds it reaches its children through the
 * layout's ids.
 */
package com.tencent.wework.cloud_live.trtc.views.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import com.behc.diankongtong.R
import unnamed.AppUtils

class MemberCountView: LinearLayout {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init()
    }

    private fun init(){
        layoutParams = LayoutParams(AppUtils.dpToPx(112f), LayoutParams.MATCH_PARENT)
        orientation = HORIZONTAL
        background = AppUtils.getDrawable(R.drawable.live_room_big_circle_bg)
        // Padding is horizontal only, AppUtils.dpToPx(20f) on each side, so the content spans the
        // full height.
        setPadding(AppUtils.dpToPx(20f),AppUtils.dpToPx(0f), AppUtils.dpToPx(20f), AppUtils.dpToPx(0f))
        inflate(context, R.layout.view_member_count, this)
    }
}
