/*
 * A top bar that inflates its own layout and shows or hides a count on its right button.
 */
package com.tencent.wework.wedoc.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.behc.diankongtong.R
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.common.views.TopBarView

class DocTopbarView(context: Context, attr: AttributeSet) : TopBarView(context, attr) {

    override fun initLayout(inflater: LayoutInflater?): View? {
        // Inflates with this view as the parent, so the children are attached here rather than
        // returned.
        LayoutInflater.from(context).inflate(R.layout.doc_top_bar_view, this)
        return null
    }

    // 右上角数字，超过99时显示99。
    fun setTopbarRightBtn4RightTopText(num: String) {
        val rightTv = findViewById<ConfigurableTextView>(R.id.top_bar_right_button1_text)
        rightTv.visibility = View.VISIBLE
        // Values above 99 display as 99, so "150" shows 99 while "7" shows 7. Smaller values keep
        // their original text, so "07" stays "07". Text that is not an integer throws
        // NumberFormatException.
        rightTv.text = (if (num.toInt() > 99) 99 else num).toString()
    }

    fun setTopbarRightBtn4RightTopTextGone() {
        val rightTv = findViewById<ConfigurableTextView>(R.id.top_bar_right_button1_text)
        rightTv.visibility = View.GONE
    }
}
