/*
 * Shows a share card for a live appointment, filled from a TRTCShareActivity.Params parcel in the
 * launching intent, and saves that card as a JPEG. initData reads the parcel and, for a positive
 * living id, shows a progress view and requests a sharing code through GroupLiveService. initView
 * then fills the top bar, name, title, time, description and cover, and wires the save button.
 * Saving swaps the QR views, renders bitmapRootContainer to a bitmap, writes it under targetDir,
 * reports 0 or -1 with the path to a callback, and then restores the views.
 */
package com.tencent.wework.cloud_live.liveappointment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.tencent.qmui.R
import com.tencent.wework.cloud_live.trtc.TRTCShareActivity
import com.tencent.wework.common.controller.SuperActivity
import com.tencent.wework.common.views.BaseRelativeLayout
import com.tencent.wework.common.views.PhotoImageView
import com.tencent.wework.common.views.TopBarView
import com.tencent.wework.foundation.callback.ICommonStringCallback
import com.tencent.wework.foundation.logic.GroupLiveService
import com.tencent.wework.foundation.model.pb.GroupliveCgi

import unnamed.BaseActivityCallback
import unnamed.ImageViewUtil
import unnamed.LogUtil
import unnamed.ResourceUtil
import unnamed.SaveClickListener
import unnamed.SaveStringCallback
import unnamed.StatusBarUtil
import unnamed.TopBarClickListener
import unnamed.WxacodeCallback

class LiveAppointmentShareActivity : SuperActivity(), BaseActivityCallback {
    companion object {
        @JvmField
        var TAG = "LiveAppointmentShareActivity"

        // Entry point used by the save button listener
        @JvmStatic
        fun onSaveClicked(activity: LiveAppointmentShareActivity) {
            // Lets outside listener classes reach the private save path, which does nothing while
            // mParam is null.
            activity.saveShareImage()
        }

        fun createIntent(activity: Activity?, param: TRTCShareActivity.Params): Intent {
            // With a null activity the intent is built on the application context.
            val context = activity ?: ResourceUtil.appContext
            val intent = Intent(context, LiveAppointmentShareActivity::class.java)
            // This key must match the one read back in initData.
            intent.putExtra("PARAM_KEY", param)
            return intent
        }
    }

    /**
     * Resolved once per instance and reused for the root layout and for every status bar callback.
     */
    private val backgroundColor = ResourceUtil.getColor(R.color.common_background_color)
    private var mParam: TRTCShareActivity.Params? = null
    /**
     * Re-evaluated on each access, falling back to internal filesDir when external storage gives
     * null. The trailing slash matters because saveSharePic appends the file name directly.
     */
    private val targetDir get() = (getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES) ?: filesDir).path + "/"
    /**
     * Holds the path of the last save attempt, even one that failed, and stays empty until the
     * first save.
     */
    private var savedPicPath = ""

    override fun initData(context: Context?, attrs: AttributeSet?) {
        super.initData(context, attrs)
        // A missing extra leaves mParam null, and initTexts, initCover and saveShareImage then
        // return without doing anything.
        mParam = intent.getParcelableExtra<TRTCShareActivity.Params>("PARAM_KEY")
        LogUtil.d(TAG, "initData  -  mParam: ", mParam)
        if (mParam == null) {
            return
        }

        // A sharing code is requested only for ids above zero. Otherwise the progress view stays
        // in its layout state.
        if (mParam?.mLivingId!! > 0) {
            val req = GroupliveCgi.GetLivingWxacodeReq()
            req.livingId = mParam?.mLivingId!!
            // The progress container is made visible before the request is sent.
            findViewById<View>(com.behc.diankongtong.R.id.progress_container).visibility = View.VISIBLE
            req.livingType = 1
            GroupLiveService.getGroupLiveService().GetSharingWxaCode(req, WxacodeCallback(this))
        }

    }

    override fun initLayout(inflater: LayoutInflater?): View? {
        // The content view is set here directly, so null is returned instead of an inflated view.
        setContentView(com.behc.diankongtong.R.layout.live_appointment_video_share_activity_layout)
        return null
    }

    override fun initView() {
        super.initView();
        // Opening uses the same slide pair that finish plays on exit.
        overridePendingTransition(R.anim.common_slide_bottom_in, R.anim.common_slide_bottom_out)
        adjustSystemStatusBar(true, findViewById<BaseRelativeLayout>(com.behc.diankongtong.R.id.root_view), backgroundColor, true)
        initTopBar()
        initTexts()
        initCover()
        (findViewById<TextView>(com.behc.diankongtong.R.id.saveBtn)).setOnClickListener(SaveClickListener(this))
    }


    private fun saveShareImage() {
        mParam?.let {
            // The progress is shown before the image is rendered and written on this thread.
            showProgress("")
            saveSharePic(targetDir, SaveStringCallback(this))
        }
    }

    private fun initTopBar() {
        (findViewById<TopBarView>(com.behc.diankongtong.R.id.top_bar_view)).setBackgroundColor(ResourceUtil.getColor(R.color.common_background_color))
        (findViewById<TopBarView>(com.behc.diankongtong.R.id.top_bar_view)).setButton(1, R.drawable.s_share_status_close, 0)
        (findViewById<TopBarView>(com.behc.diankongtong.R.id.top_bar_view)).setOnButtonClickedListener(TopBarClickListener(this))
    }

    private fun initTexts() {
        val param = mParam ?: return
        initNameText()
        (findViewById<TextView>(com.behc.diankongtong.R.id.titleTxt)).text = param.mTitleStr
        ((findViewById<TextView>(com.behc.diankongtong.R.id.timeTxt))).text = param.mTimeStr
        // A null or empty description hides the divider and leaves livingBriefTxt with whatever
        // text the layout gives it.
        if (TextUtils.isEmpty(param.mDescStr)) {
            (findViewById<View>(com.behc.diankongtong.R.id.divider)).visibility = View.GONE
        } else {
            (findViewById<TextView>(com.behc.diankongtong.R.id.livingBriefTxt)).text = param.mDescStr
        }
    }

    private fun initNameText() {
        (findViewById<TextView>(com.behc.diankongtong.R.id.nameTxt)).text = mParam?.let { buildNameText(it.mUserName, it.mCorpName) }
    }

    private fun buildNameText(userName: String, corpName: String): SpannableStringBuilder {
        val userNameText = ResourceUtil.getString(com.behc.diankongtong.R.string.cloud_live_appointment_host, userName)
        // The suffix is built even for an empty company name, but it is used only when the name is
        // non-empty.
        val corpNameText = ResourceUtil.getString(R.string.common_sbc_at) + corpName
        return SpannableStringBuilder.valueOf(userNameText).let {
            // The host part gets 16sp text in one colour.
            it.setSpan(AbsoluteSizeSpan(ResourceUtil.spToPx(16.0f)), 0, userNameText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            it.setSpan(ForegroundColorSpan(ResourceUtil.getColor(R.color.common_color_18)), 0, userNameText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            // The company suffix is only appended when there is one
            if (corpName.isNotEmpty()) {
                // SPAN_INCLUSIVE_EXCLUSIVE does not extend a span over text appended at its end,
                // so the host spans stay on the host part. For example, a 9-char host text
                // followed by a 5-char suffix gets its suffix spans on 9..14.
                it.append(corpNameText)
                it.setSpan(AbsoluteSizeSpan(ResourceUtil.spToPx(12.0f)), userNameText.length, userNameText.length + corpNameText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                it.setSpan(ForegroundColorSpan(ResourceUtil.getColor(com.behc.diankongtong.R.color.outer_name_suffix)), userNameText.length, userNameText.length + corpNameText.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            it
        }
    }

    private fun initCover() {
        val param = mParam ?: return
        (findViewById<PhotoImageView>(com.behc.diankongtong.R.id.liveCover)).setImage(param.mCoverUrl, com.behc.diankongtong.R.drawable.cloud_live_detail_default_cover, null)
        // Height follows a 2.11 width-to-height ratio of the width minus 40dp. For example, at
        // 1080px wide and density 3, (1080 - 120) / 2.11 ≈ 454.97, which truncates to 454px.
        ImageViewUtil.setViewHeight(findViewById<PhotoImageView>(com.behc.diankongtong.R.id.liveCover), ((ResourceUtil.getScreenWidth() - ResourceUtil.dpToPx(40.0f)) / 2.11).toInt())
    }

    override fun onStatusBarTransparent() {
        // Moving to a transparent bar clears the adjusted colour, then repaints the status bar in
        // the page background.
        adjustSystemStatusBar(null, 0)
        StatusBarUtil.setStatusBarColor(this, backgroundColor)
    }

    override fun onStatusBarUpdate() {

    }

    override fun onStatusBarRestore() {
        // Restoring passes the background colour back in, then resets the status bar.
        adjustSystemStatusBar(null, backgroundColor)
        StatusBarUtil.resetStatusBar(this)
    }

    /**
     * The card must already have a laid-out width. Bitmap.createBitmap rejects zero width or
     * height.
     */
    private fun saveSharePic(screenShotPath: String, callback: ICommonStringCallback) {
        (this.findViewById<RelativeLayout>(com.behc.diankongtong.R.id.qrCodeContainer)).visibility = View.GONE
        (this.findViewById<RelativeLayout>(com.behc.diankongtong.R.id.savedQrCodeContainer)).visibility = View.VISIBLE
        (this.findViewById<ImageView>(com.behc.diankongtong.R.id.savedLogo)).visibility = View.VISIBLE
        LogUtil.d(TAG, "saveSharePic", (this.findViewById<LinearLayout>(com.behc.diankongtong.R.id.bitmapRootContainer)).measuredWidth, (this.findViewById<LinearLayout>(com.behc.diankongtong.R.id.bitmapRootContainer)).measuredHeight)
        val tmpFilePath = screenShotPath + "modify.jpeg"
        savedPicPath = tmpFilePath
        val card = findViewById<LinearLayout>(com.behc.diankongtong.R.id.bitmapRootContainer)
        // The card is re-measured at its current exact width with an unspecified height, so it
        // takes its full content height. It is then laid out again from the same top-left corner.
        card.measure(View.MeasureSpec.makeMeasureSpec(card.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED)
        card.layout(card.left, card.top, card.left + card.measuredWidth, card.top + card.measuredHeight)
        val bitmap = android.graphics.Bitmap.createBitmap(card.width, card.height, android.graphics.Bitmap.Config.ARGB_8888)
        card.draw(android.graphics.Canvas(bitmap))
        // runCatching turns I/O exceptions into failure, so both an exception and a false from
        // compress give -1.
        val saved = runCatching { java.io.FileOutputStream(tmpFilePath).use { bitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, it) } }
        // The callback runs synchronously, before the views are switched back.
        callback.onResult(if (saved.getOrDefault(false)) 0 else -1, tmpFilePath)
        (this.findViewById<RelativeLayout>(com.behc.diankongtong.R.id.qrCodeContainer)).visibility = View.VISIBLE
        (this.findViewById<RelativeLayout>(com.behc.diankongtong.R.id.savedQrCodeContainer)).visibility = View.GONE
        (this.findViewById<ImageView>(com.behc.diankongtong.R.id.savedLogo)).visibility = View.GONE
    }

    override fun finish() {
        super.finish()
        // Plays the same slide pair on close as on open.
        overridePendingTransition(R.anim.common_slide_bottom_in, R.anim.common_slide_bottom_out)
    }

}
