/*
 * A full-width horizontal bar inflates two guide buttons whose click handlers the caller attaches
 * separately: the right wrap through setWechatShareClicked and the left through
 * setChatShareClicked. updateShare2ChatText switches the chat-share label and icon between the
 * sales and member-invite variants. hideLeftGuideButton drops the left button entirely.
 */
package com.tencent.wework.cloud_live.trtc.views.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.behc.diankongtong.R
import kotlinx.android.synthetic.main.bottom_bar_guide_share.view.*
import unnamed.AppUtils

class GuideShareView: LinearLayout {
    constructor(context: Context?): super(context){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context,attrs){
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle){
        init()
    }

    private fun init(){
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL

        setPadding(
            AppUtils.dpToPx(1f),
            AppUtils.dpToPx(1f),
            AppUtils.dpToPx(1f),
            AppUtils.dpToPx(1f)
        )

        // Inflating with this as root attaches the layout's views as children, and the synthetic
        // view properties used below look them up.
        View.inflate(context, R.layout.bottom_bar_guide_share, this)
    }

    fun setWechatShareClicked(clickListner: View.OnClickListener){
        rightGuideBtnWrap.setOnClickListener(clickListner)
    }

    fun setChatShareClicked(clickListner: View.OnClickListener){
        leftGuideBtnWrap.setOnClickListener(clickListner)
    }

    fun updateShare2ChatText(isSales: Boolean) {
        if (isSales) {
            // Relative drawables put the icon on the start side, which follows the layout
            // direction; the zeros leave the other three sides empty.
            share2chatTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.cloud_live_invite_share_sales_white_icon,
                0, 0, 0
            )
            share2chatTxt.text = AppUtils.getString(R.string.cloud_live_spread_menu)
        } else {
            share2chatTxt.setCompoundDrawablesRelativeWithIntrinsicBounds(
                R.drawable.cloud_live_invite_member,
                0, 0, 0
            )
            share2chatTxt.text = AppUtils.getString(R.string.cloud_live_invite_members)
        }
    }

    fun hideLeftGuideButton(){
        // GONE removes the wrap from layout and frees its space in the row; nothing in this class
        // shows it again.
        leftGuideBtnWrap.visibility = View.GONE
    }
}
