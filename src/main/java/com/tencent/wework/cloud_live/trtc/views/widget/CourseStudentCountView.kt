/*
 * A vertical, dimmed LinearLayout clipped to its outline shows a state label with a trailing arrow
 * above a bold student count. It starts GONE and appears only after setContentVisible(true).
 * updateStateLabel picks the label text from a live-state code, and updateUI rewrites the count.
 * Each of the two sets a different child TextView, so they can be called in any order. The label
 * is preset to the course text, so it reads that way until updateStateLabel is first called.
 */
package com.tencent.wework.cloud_live.trtc.views.widget

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.behc.diankongtong.R
import kotlinx.android.synthetic.main.cloud_live_normal_course_student_count_layout.view.*
import unnamed.AppUtils
import unnamed.CourseCountOutlineProvider
import unnamed.LiveStateUtil

class CourseStudentCountView: LinearLayout {

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    private fun init() {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        setPadding(AppUtils.dpToPx(6.0f), AppUtils.dpToPx(6.0f), AppUtils.dpToPx(6.0f), AppUtils.dpToPx(6.0f))
        orientation = LinearLayout.VERTICAL
        // GONE rather than INVISIBLE, so the hidden view takes no room in its parent's layout.
        visibility = View.GONE
        View.inflate(context, R.layout.cloud_live_normal_course_student_count_layout, this)
        setBackgroundColor(AppUtils.getColor(com.tenpay.R.color.half_alpha_black))
        outlineProvider = CourseCountOutlineProvider()
        // Clipping to the outline makes the background and children follow the shape from
        // CourseCountOutlineProvider instead of the plain rectangle.
        clipToOutline = true
        cloud_live_normal_course_student_number_label.text = AppUtils.getString(
            R.string.cloud_live_course_state_and_time,
            ""
        )
        val arrow = AppUtils.getDrawable(R.drawable.cloud_live_audience_count_arrow_icon)
        cloud_live_normal_course_student_number_label.setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            arrow,
            null
        )
    }

    fun setContentVisible(visible: Boolean) {
        visibility = if (visible) View.VISIBLE else View.GONE

    }

    fun updateStateLabel(liveState: Int){
        // Course is tested before training, so a code both checks accept gets the course text. Any
        // other code falls through to the watching-count tag, which is fetched without a format
        // argument.
        if(LiveStateUtil.isCourseState(liveState)){
            cloud_live_normal_course_student_number_label.text = AppUtils.getString(
                R.string.cloud_live_course_state_and_time,
                ""
            )
        }else if(LiveStateUtil.isTrainingState(liveState)){
            cloud_live_normal_course_student_number_label.text = AppUtils.getString(
                R.string.cloud_live_training_state_and_time,
                ""
            )
        }else{
            cloud_live_normal_course_student_number_label.text = AppUtils.getString(
                R.string.cloud_live_watching_count_tag
            )
        }
    }

    fun updateUI(count: Int) {
        val countStr = count.toString()
        val countStrLength = countStr.length

        val text = AppUtils.getString(R.string.cloud_live_course_student_count, count)
        val spannable = SpannableString(text)
        // The 15 dip size covers only the first countStrLength characters. For example, count 128
        // enlarges characters 0 to 2, which are the digits only where the formatted string begins
        // with the number.
        spannable.setSpan(
            AbsoluteSizeSpan(15, true),
            0,
            countStrLength,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // Bold spans the whole formatted text, not only the digits.
        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            text.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        cloud_live_normal_course_student_number.text = spannable
    }
}
