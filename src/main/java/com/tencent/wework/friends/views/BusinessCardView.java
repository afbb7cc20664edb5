/*
 * Renders a business card: photo, name, subtitle rows, a verification icon, a description, a QR
 * code bitmap and two short-lived tip bubbles. Subtitle and name setters share setTextOrHide, so
 * empty values collapse their row. The description lives in both an EditText and a TextView.
 * setDescEditable shows one of them and copies the edited text across, and getDesc always reads
 * the EditText. Tip bubbles are placed from the current x and width of their anchor views, then
 * hidden 2000 ms later by posted runnables.
 */
package com.tencent.wework.friends.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rockerhieu.emojicon.EmojiconTextView;
import com.tencent.qmui.R;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.AppUtils;
import unnamed.DisplayScaleManager;
import unnamed.HideEditButtonAnimation;
import unnamed.HideSubTipsRunnable;
import unnamed.HideTipsRunnable;
import unnamed.ImageViewUtil;
import unnamed.LogUtil;
import unnamed.ShowEditButtonAnimation;
import unnamed.StringUtil;
import unnamed.ThreadUtil;
import unnamed.WorkVerificationHelper;

public class BusinessCardView extends BaseRelativeLayout implements View.OnClickListener {
    private EmojiconTextView subTextTips;
    private View editButton;
    private EmojiconTextView tipsView;
    private TextView subText1;
    private TextView subText2;
    private TextView subText3;
    private View descContainer;
    private TextView descTextView;
    private EditText descEditView;
    private View mainTextContainer;

    private TextView subText4;

    private TextView subTextView;

    private ImageView subTextIcon;

    private View realNameContainer;
    private TextView mainText;
    private View mainInfoContent;
    /**
     * Both edit-button animations are created on first use and then reused for every later toggle.
     */
    private Animation showEditAnimation;
    private Animation hideEditAnimation;
    private PhotoImageView mPhotoImageView;

    private View qrcodeImageWrap;
    private ImageView qrcodeBitmap;

    public BusinessCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setPhotoImage(String url) {
        mPhotoImageView.setContact(url);
    }

    /**
     * isMale is only logged. Null text becomes a string through safeToString. The name is shown on
     * a single line and hidden when empty.
     */
    public void setMainText(CharSequence text, boolean isMale) {
        LogUtil.d("BusinessCardView", "setMainText", "text", text, "isMale", isMale);
        setText(mainText, StringUtil.safeToString(text));
        refreshLayout();
    }

    /**
     * A maxLine above 1 lets the row wrap up to that many lines. A value of 1, 0 or less forces a
     * single line.
     */
    public void setSubTitle1(String title, int maxLine) {
        LogUtil.d("BusinessCardView", "setSubTitle1", "title", title, "maxLine", maxLine);
        setTextOrHide(subText1, title, maxLine);
        refreshLayout();
    }

    public void setSubTitle1(String title) {
        setSubTitle1(title, 1);
    }

    /**
     * Subtitles 2, 3 and 4 are always single-line and collapse with GONE when null or empty.
     */
    public void setSubTitle2(String title) {
        LogUtil.d("BusinessCardView", "setSubTitle2", "title", title);
        setText(subText2, title);
        refreshLayout();
    }

    public void setSubTitle3(String title) {
        LogUtil.d("BusinessCardView", "setSubTitle3", "title", title);
        setText(subText3, title);
        refreshLayout();
    }

    public void setSubTitle4(String title) {
        LogUtil.d("BusinessCardView", "setSubTitle4", "title", title);
        setText(subText4, title);
        refreshLayout();
    }

    /**
     * charSequence is dereferenced directly, so it must not be null. Unlike the subtitles, this
     * view is never hidden when the text is empty.
     */
    public void setSubText(CharSequence charSequence) {
        LogUtil.d("BusinessCardView", "setSubText", "text", charSequence);
        String text = charSequence.toString();
        subTextView.setText(text);
    }

    /**
     * isV wins over isQus. Only when both are false is the icon removed with GONE.
     */
    public void setSubTextIconVisible(boolean isV, boolean isQus) {
        if (isV) {
            subTextIcon.setImageResource(R.drawable.enterprise_verifyed_icon);
            subTextIcon.setVisibility(View.VISIBLE);
        } else {
            if (isQus) {
                subTextIcon.setImageResource(com.behc.diankongtong.R.drawable.enterprise_qus_icon);
                subTextIcon.setVisibility(View.VISIBLE);
            } else {
                subTextIcon.setVisibility(View.GONE);
            }
        }
    }

    public void setSubTextIconOnClickListener(OnClickListener onClickListener) {
        subTextIcon.setOnClickListener(onClickListener);
    }

    public void setDescText(CharSequence text) {
        LogUtil.d("BusinessCardView", "setDescText", "text", text);
        // Both texts are written only when
        // ImageViewUtil.setVisibility returns true.
        if (ImageViewUtil.setVisibility(descContainer, TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE)) {
            descEditView.setText(text);
            descTextView.setText(text);
        }
    }

    /**
     * Reads the EditText even in read-only mode. setDescText and setDescEditable keep it as the
     * source of the latest text.
     */
    public String getDesc() {
        return StringUtil.safeToString(descEditView.getText());
    }

    /**
     * Copying the EditText into the TextView on every call means leaving edit mode shows what the
     * user typed. The keyboard is hidden only when editing ends.
     */
    public void setDescEditable(boolean editable) {
        ImageViewUtil.setEnabled(descEditView, editable);
        ImageViewUtil.setVisible(descEditView, editable);
        ImageViewUtil.setVisible(descTextView, !editable);
        descTextView.setText(descEditView.getText());
        if (!editable) {
            AppUtils.hideSoftInput(descEditView);
        }
    }

    public void setDescEditButtonEnable(boolean editable) {
        ImageViewUtil.setEnabled(editButton, editable);
    }

    public void setDescEditButtonVisble(boolean visible) {
        // A hidden button keeps its layout space. Its enabled state then follows
        // whatever visibility resulted.
        ImageViewUtil.setVisibility(editButton, visible ? View.VISIBLE : View.INVISIBLE);
        ImageViewUtil.setEnabled(editButton, ImageViewUtil.isVisible(editButton));
        // Show and hide each run their own animation, after visibility and enabled state are
        // already applied.
        if (visible) {
            if (showEditAnimation == null) {
                showEditAnimation = new ShowEditButtonAnimation();
            }
            editButton.startAnimation(showEditAnimation);
            return;
        }
        if (hideEditAnimation == null) {
            hideEditAnimation = new HideEditButtonAnimation();
        }
        editButton.startAnimation(hideEditAnimation);
    }

    /**
     * realNameContainer is also the anchor that setTips measures to position its bubble.
     */
    public void setQusIconVisible(boolean show) {
        if (show) {
            realNameContainer.setVisibility(View.VISIBLE);
        } else {
            realNameContainer.setVisibility(View.GONE);
        }
    }

    /**
     * A null textView is ignored. The text is always written before the visibility check, so a
     * collapsed row holds the empty value. Example: ("", 3) gives GONE; ("abc", 3) gives up to 3
     * wrapped lines; ("abc", 0) gives a single line.
     */
    private static void setTextOrHide(TextView textView, String text, int maxLines) {
        if (textView != null) {
            textView.setText(text);
            if (text == null || text.length() <= 0) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                if (maxLines > 1) {
                    textView.setSingleLine(false);
                    textView.setMaxLines(maxLines);
                } else {
                    textView.setSingleLine(true);
                    textView.setMaxLines(1);
                }
            }
        }
    }

    private static void setText(TextView textView, String text) {
        setTextOrHide(textView, text, 1);
    }

    public void setQusOnClickListener(OnClickListener onClickListener) {
        realNameContainer.setOnClickListener(onClickListener);
    }

    /**
     * The layout is inflated into this view itself. Child clipping is turned off, so children can
     * draw outside the card's bounds, such as the sub tip placed with a -40 top margin.
     */
    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        View inflate = layoutInflater.inflate(com.behc.diankongtong.R.layout.business_card_layout, this);
        setBackgroundResource(R.drawable.card_info_common_bg);
        setClipChildren(false);
        setClipToPadding(false);
        return inflate;
    }

    @Override
    public void bindView() {
        super.bindView();
        mPhotoImageView = (PhotoImageView) findViewById(com.behc.diankongtong.R.id.business_card_photo_view);
        mainText = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_main_text_view);
        subTextView = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_view);
        subTextIcon = (ImageView) findViewById(com.behc.diankongtong.R.id.sub_text_icon_container);
        descEditView = (EditText) findViewById(com.behc.diankongtong.R.id.business_card_desc_edit_view);
        descTextView = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_desc_text_view);
        descContainer = findViewById(com.behc.diankongtong.R.id.business_card_desc_container_view);
        editButton = findViewById(com.behc.diankongtong.R.id.business_card_edit_button);
        tipsView = (EmojiconTextView) findViewById(com.behc.diankongtong.R.id.tips);
        subText1 = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_1);
        subText2 = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_2);
        subText3 = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_3);
        subText4 = (TextView) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_4);
        mainTextContainer = findViewById(com.behc.diankongtong.R.id.business_card_main_text_view_container);
        realNameContainer = findViewById(com.behc.diankongtong.R.id.real_name_container);
        subTextTips = (EmojiconTextView) findViewById(com.behc.diankongtong.R.id.sub_text_tips);
        mainInfoContent = findViewById(com.behc.diankongtong.R.id.main_info_content_wrap);
        qrcodeImageWrap = findViewById(com.behc.diankongtong.R.id.qrcode_card_image_warp);
        qrcodeBitmap = (ImageView) findViewById(com.behc.diankongtong.R.id.qrcode_card_bitmap);
    }

    /**
     * The content wrap height is the dimension scaled by DisplayScaleManager and truncated by the
     * int cast. For example, 200 px at scale 1.25 gives 250 px.
     */
    @Override
    public void initView() {
        super.initView();
        editButton.setOnClickListener(this);
        subTextView.setOnClickListener(this);
        mainInfoContent.getLayoutParams().height = (int) ((getResources().getDimension(com.behc.diankongtong.R.dimen.business_card_content_wrap_height) * DisplayScaleManager.getInstance().getScale()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The cursor is moved to the end of the text before the keyboard opens. Any Throwable from
        // either step is logged and not rethrown, so the click never crashes the view.
        if (id == com.behc.diankongtong.R.id.business_card_edit_button) {
            setDescEditable(true);
            try {
                descEditView.setSelection(descEditView.length());
                AppUtils.showSoftInput(descEditView);
            } catch (Throwable e) {
                LogUtil.w("BusinessCardView", "onClick", e);
            }
        } else if (id == com.behc.diankongtong.R.id.business_card_sub_text_view) {
            WorkVerificationHelper.guideWorkVerification(getContext());
        }
    }

    /**
     * Every text setter calls this, but its body is empty, so those calls have no layout effect.
     */
    public void refreshLayout() {
    }

    /**
     * Hiding uses INVISIBLE, so the bubble keeps its space. A textResId of 0 or below leaves the
     * previous text in place.
     */
    public void setTips(boolean show, int textResId) {
        if (show) {
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.INVISIBLE);
        }
        if (textResId > 0) {
            tipsView.setText(textResId);
        }
        // Widths are 0 before the first layout pass, so the tip is only centred
        // correctly once the views have been measured.
        if (realNameContainer != null && tipsView.getVisibility() == View.VISIBLE) {
            float x = realNameContainer.getX();
            RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The bubble is centred over the container and shifted right by 22 dp. The halves use
            // integer division. Example: x 100, 22 dp taken as 66 px, bubble width 81 and
            // container width 40 give 100 + 66 - 40 + 20 = 146.
            float leftMargin = x
                    + AppUtils.dip2px(22.0F)
                    - this.tipsView.getWidth() / 2
                    + this.realNameContainer.getWidth() / 2;
            RelativeLayout.LayoutParams mainTextViewLayoutParams = (RelativeLayout.LayoutParams) findViewById(com.behc.diankongtong.R.id.business_card_main_text_view_container).getLayoutParams();
            // The new params keep the bubble's current top as the top margin. Only the left margin
            // changes.
            tempLayoutParams.setMargins((int) leftMargin, this.tipsView.getTop(), 0, 0);
            this.tipsView.setLayoutParams(tempLayoutParams);
        }
    }

    /**
     * false selects the not-real-name text and true selects the unverified text. The same resource
     * id is handed to the hide runnable posted 2000 ms later.
     */
    public void showTipsTemporarily(boolean unverified) {
        int textResId;
        if (!unverified) {
            textResId = com.behc.diankongtong.R.string.user_unrealname_text;
        } else {
            textResId = com.behc.diankongtong.R.string.user_unverify_text;
        }
        setTips(true, textResId);
        ThreadUtil.runOnMainThread(new HideTipsRunnable(this, textResId), 2000);
    }

    /**
     * Works like setTips, but an empty or null string keeps the old text. The offset subtracts a
     * third of the bubble width instead of half. Example: x 200, 22 dp as 66 px, bubble width 90
     * and icon width 30 give 200 + 66 - 30 + 15 = 251.
     */
    public void setSubTips(boolean show, String text) {
        if (show) {
            subTextTips.setVisibility(View.VISIBLE);
        } else {
            subTextTips.setVisibility(View.INVISIBLE);
        }
        if (!StringUtil.isEmpty(text)) {
            subTextTips.setText(text);
        }
        if (subTextIcon != null && subTextTips.getVisibility() == View.VISIBLE) {
            float x = subTextIcon.getX();
            RelativeLayout.LayoutParams tempLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            float leftMargin = x
                    + AppUtils.dip2px(22.0F)
                    - this.subTextTips.getWidth() / 3
                    + this.subTextIcon.getWidth() / 2;
            int topMargin = ((RelativeLayout.LayoutParams) findViewById(com.behc.diankongtong.R.id.business_card_sub_text_view_container).getLayoutParams()).topMargin;
            // The top margin is a fixed -40 px, which lifts the bubble above its layout slot. That
            // slot is drawable because the card does not clip its children.
            tempLayoutParams.setMargins((int) leftMargin, -40, 0, 0);
            this.subTextTips.setLayoutParams(tempLayoutParams);
        }
    }

    /**
     * The text is passed to the hide runnable, which runs 2000 ms after the bubble is shown.
     */
    public void showSubTipsTemporarily(String text) {
        setSubTips(true, text);
        ThreadUtil.runOnMainThread(new HideSubTipsRunnable(this, text), 2000);
    }

    public void setQRCodeData(Bitmap bitmap) {
        this.qrcodeBitmap.setImageBitmap(bitmap);
    }

    public View getQrcodeImageWrap() {
        return qrcodeImageWrap;
    }

}
