/*
 * A horizontal, dimmed counter clipped to its outline shows a total and an online figure, with a
 * white-tinted arrow after the online tag. It starts GONE, and this class never changes its
 * visibility, so the owner must show it. updateCounts only replaces text.
 */
package com.tencent.wework.cloud_live.trtc.views.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.behc.diankongtong.R
import kotlinx.android.synthetic.main.layout_live_count.view.*
import unnamed.AppUtils
import unnamed.LiveCountOutlineProvider

class LiveSaleCountView : LinearLayout {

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

    private fun init() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(AppUtils.dpToPx(6f), AppUtils.dpToPx(6f), AppUtils.dpToPx(6f), AppUtils.dpToPx(6f))
        orientation = LinearLayout.HORIZONTAL
        visibility = View.GONE
        View.inflate(context, R.layout.layout_live_count, this)
        setBackgroundColor(AppUtils.getColor(com.tenpay.R.color.half_alpha_black))
        outlineProvider = LiveCountOutlineProvider()
        clipToOutline = true
        // The tinted arrow goes in the right-hand slot of the online tag's compound drawables.
        onlineCountTagTxt.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            AppUtils.getTintedDrawable(R.drawable.arrow_text_small, Color.WHITE),
            null
        )

    }

    /**
     * Both values arrive as ready-made strings, so any formatting happens at the caller. Mind the
     * order: total first, then online.
     */
    fun updateCounts(totalCount: String, onlineCount: String) {

        onlineCountTxt.text = onlineCount
        totalNumTxt.text = totalCount
    }
}
