/*
 * A floating sign-in summary paints its own background: a rounded body plus a small downward wedge
 * placed by the caller. adjustBackground fills the rectangles that onDraw reads; until it runs
 * they are all zero, so nothing visible is painted. bindSignInTask turns a sign-in task response
 * into a status line and an info line, and delegates the signed-in count text to appendReadCount.
 * Both text methods look up the two children by id on each call.
 */
package com.tencent.wework.cloud_live.trtc.views.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.behc.diankongtong.R
import com.tencent.wework.common.views.BaseRelativeLayout
import com.tencent.wework.common.views.ConfigurableTextView
import com.tencent.wework.foundation.model.pb.GroupliveCgi
import unnamed.AppUtils
import unnamed.ImageViewUtil
import unnamed.Logger

class SignInInfoFloatView constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : BaseRelativeLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Serves both as the body's corner radius and as the unit for sizing the wedge's
         * rectangle.
         */
        private val cornerRadius = AppUtils.dpToPx(7f)
        private val arrowOffset = AppUtils.dpToPx(4f).toFloat()
    }

    private val paint = Paint().apply {
        color = AppUtils.getColor(com.tencent.qmui.R.color.common_color_1)
        isAntiAlias = true
    }

    /**
     * adjustBackground fills these and onDraw reads them. anglePoint holds the arc's start and
     * sweep angles, not a position.
     */
    private val angleRect = RectF()
    private val roundCornerRect = RectF()
    private val anglePoint = PointF()

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    override fun initLayout(layoutInflater: LayoutInflater?): View? {
        return layoutInflater?.inflate(R.layout.sign_in_info_float_view_layout, this)
    }

    override fun initView() {
        super.initView()

        // ViewGroups skip onDraw by default; without this the custom background would never be
        // painted.
        setWillNotDraw(false)

        layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.WRAP_CONTENT, AppUtils.dimenPx(R.dimen.sign_in_info_float_view_height)
        )
    }

    fun adjustBackground(
        arrowHorizontalCenter: Int,
        marginLeft: Int
    ) {

        val minWidth = AppUtils.dimenPx(R.dimen.sign_in_info_float_view_min_width)
        val contentHeight = AppUtils.dimenPx(R.dimen.sign_in_info_float_view_content_height)

        // Before the first measure, measuredWidth is 0, so the minimum width is used for the body.
        val validWidth = if (measuredWidth <= 0) minWidth else measuredWidth

        Logger.d(
            "SignInInfoFloatView",
            "onPostViewMeasured adjustBackground",
            measuredWidth,
            validWidth,
            minWidth,
            arrowHorizontalCenter
        )

        //baseline
        val roundCornerWrapHeight = contentHeight.toFloat() - cornerRadius

        // A start of -135 and a sweep of 90 degrees select the quarter wedge above the arc's
        // centre, between the upper-left and upper-right diagonals.
        anglePoint.set(-135f, 90f)

        roundCornerRect.set(
            0f,
            0f,
            validWidth.toFloat(),
            roundCornerWrapHeight
        )

        // The square is 4 cornerRadius wide, centred on arrowHorizontalCenter, and its centre sits
        // cornerRadius below the body bottom. Example: with cornerRadius 14, arrowHorizontalCenter
        // 100 and contentHeight 80, the body ends at 66 and angleRect is (72, 52, 128, 108). After
        // clipping, the visible triangle runs from x 86 to 114 at y 66 down to a point at (100,
        // 80).
        angleRect.set(
            (arrowHorizontalCenter - cornerRadius * 2).toFloat(),
            roundCornerWrapHeight - cornerRadius,
            (arrowHorizontalCenter + cornerRadius * 2).toFloat(),
            roundCornerWrapHeight + cornerRadius * 3
        )

        // Left and bottom margins position the float in its parent; top and right are set to 0.
        ImageViewUtil.setMargins(
            this,
            marginLeft,
            0,
            0,
            AppUtils.dimenPx(R.dimen.sign_in_info_float_view_bottom_margin)
        )

        Logger.d(
            "SignInInfoFloatView",
            "adjustBackground roundCornerRect",
            roundCornerRect,
            "angleRect",
            angleRect,
            arrowHorizontalCenter
        )

        requestLayout()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawRoundRect(roundCornerRect, cornerRadius.toFloat(), cornerRadius.toFloat(), paint)
        // the arrow only below the body, so the translucent paint is not laid twice
        canvas.save()
        canvas.clipRect(angleRect.left, roundCornerRect.bottom, angleRect.right, angleRect.bottom)
        // With useCenter true the arc closes through its centre, so the clipped part is a filled
        // triangle rather than a curved strip.
        canvas.drawArc(angleRect, anglePoint.x, anglePoint.y, true, paint)
        canvas.restore()
    }

    fun bindSignInTask(signInTask: GroupliveCgi.GetLivingSignInTaskInfoRsp) {

        val signInStatusTxt = findViewById<ConfigurableTextView>(R.id.signInStatusTxt)
        val signInInfoTxt = findViewById<ConfigurableTextView>(R.id.signInInfoTxt)
        // Starts from the float's text colour; only the all-signed outcome sets its own.
        signInInfoTxt.setTextColor(signInStatusTxt.textColors)

        val ssb = SpannableStringBuilder()

        // The status shows as in progress only while svrStatus is not 1 and either the unread
        // count is hidden or someone is still unsigned. A task with unreadCnt 0 and the count not
        // hidden takes the over branch even when svrStatus is not 1.
        if (signInTask.signinInfo.svrStatus != 1 && (signInTask.signinInfo.hideUnreadCnt || signInTask.unreadCnt != 0)) {
            signInStatusTxt.text =
                AppUtils.getString(R.string.cloud_live_float_sign_in_status_ing)
            appendReadCount(ssb, signInTask)
        } else {
            signInStatusTxt.text =
                AppUtils.getString(R.string.cloud_live_float_sign_in_status_over)
            // With the unread count hidden, the over state still shows the signed-in count.
            if (signInTask.signinInfo.hideUnreadCnt) {
                appendReadCount(ssb, signInTask)
            } else {
                // Only this outcome sets its own colour and icon; the other paths clear the icon
                // and keep the status text's colour.
                if (signInTask.unreadCnt == 0) {
                    signInInfoTxt.text =
                        AppUtils.getString(R.string.cloud_live_float_all_signed_in)
                    signInInfoTxt.setTextColor(
                        AppUtils.getColor(com.tencent.qmui.R.color.common_color_34)
                    )
                    signInInfoTxt.setCompoundDrawablesWithIntrinsicBounds(
                        R.drawable.ic_sign_in_float_all_signed, 0, 0, 0
                    )
                } else {
                    signInInfoTxt.text = AppUtils.getString(
                        R.string.cloud_live_sign_in_task_over_desc,
                        signInTask.unreadCnt
                    )

                    ssb.append(AppUtils.getString(R.string.cloud_live_unsigned_in))
                    ssb.append(AppUtils.getString(R.string.blank_space))

                    // Span bounds come from the builder's length around the appended digits. For
                    // example, unreadCnt 7 after a prefix of length n gives the range n to n+1.
                    val unreadCntStart = ssb.length
                    ssb.append(signInTask.unreadCnt.toString())
                    val unreadCntEnd = ssb.length

                    ssb.setSpan(
                        ForegroundColorSpan(
                            AppUtils.getColor(com.tencent.qmui.R.color.common_color_44)
                        ),
                        unreadCntStart, unreadCntEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    ssb.setSpan(
                        AbsoluteSizeSpan(AppUtils.spToPx(16f).toInt()),
                        unreadCntStart, unreadCntEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )

                    ssb.append(AppUtils.getString(R.string.blank_space))
                    ssb.append(
                        AppUtils.getString(R.string.cloud_live_float_person)
                    )
                    signInInfoTxt.text = ssb
                    signInInfoTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }
            }
        }
    }

    private fun appendReadCount(
        ssb: SpannableStringBuilder,
        rsp: GroupliveCgi.GetLivingSignInTaskInfoRsp
    ) {
        // ssb arrives empty from bindSignInTask, so the shown text is exactly this label, the
        // count and the person suffix.
        val signInInfoTxt = findViewById<ConfigurableTextView>(R.id.signInInfoTxt)
        //已签到 24 人
        ssb.append(AppUtils.getString(R.string.cloud_live_signed_in))
        ssb.append(AppUtils.getString(R.string.blank_space))

        val readCntStart = ssb.length
        ssb.append(rsp.readCnt.toString())
        val readCntEnd = ssb.length

        // The read count gets the same colour as the all-signed text. Its size is
        // AppUtils.spToPx(16f) taken as pixels, because AbsoluteSizeSpan without the dip flag
        // measures in pixels.
        ssb.setSpan(
            ForegroundColorSpan(
                AppUtils.getColor(com.tencent.qmui.R.color.common_color_34)
            ),
            readCntStart, readCntEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.setSpan(
            AbsoluteSizeSpan(AppUtils.spToPx(16f).toInt()),
            readCntStart, readCntEnd, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        ssb.append(AppUtils.getString(R.string.blank_space))
        ssb.append(
            AppUtils.getString(R.string.cloud_live_float_person)
        )
        signInInfoTxt.text = ssb
        // Clears any icon left from an earlier all-signed binding, since the view may be bound
        // again.
        signInInfoTxt.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
    }
}
