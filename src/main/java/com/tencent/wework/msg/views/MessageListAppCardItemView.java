/*
 * A vertical card that shows a title, a subject, a description and an image. The constructor runs
 * initData, initLayout and initView in that order, so the children exist before any lookup. Each
 * child view is found on first use and then cached. Each setter writes only when its child is
 * visible, so a child hidden in the layout never receives content.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.ImageViewUtil;

public class MessageListAppCardItemView extends LinearLayout {
    private static final String TAG = "MessageListAppCardItemView";

    private TextView titleTextView = null;
    private TextView subjectTextView = null;
    private TextView descriptionTextView = null;
    private PhotoImageView imageView = null;

    /**
     * Each getter looks its view up once after inflation and returns the cached reference on later
     * calls.
     */
    private TextView getTitleTextView() {
        if (this.titleTextView == null) {
            this.titleTextView = (TextView) findViewById(R.id.message_list_app_card_title_text_view);
        }
        return this.titleTextView;
    }

    private TextView getSubjectTextView() {
        if (this.subjectTextView == null) {
            this.subjectTextView = (TextView) findViewById(R.id.message_list_app_card_subject_text_view);
        }
        return this.subjectTextView;
    }

    private TextView getDescriptionTextView() {
        if (this.descriptionTextView == null) {
            this.descriptionTextView = (TextView) findViewById(R.id.message_list_app_card_description_text_view);
        }
        return this.descriptionTextView;
    }

    private PhotoImageView getImageView() {
        if (this.imageView == null) {
            this.imageView = (PhotoImageView) findViewById(R.id.message_list_app_card_image_view);
        }
        return this.imageView;
    }

    /**
     * The layout is inflated in the constructor, so the setters can be called as soon as
     * construction finishes.
     */
    public MessageListAppCardItemView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initData(context, attrs);
        initLayout(LayoutInflater.from(context));
        initView();
    }

    public void initData(Context context, AttributeSet attrs) {

    }

    public View initLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.message_list_app_card_item_layout, this);
    }

    public void initView() {
        // Stacks the inflated children vertically.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void setTitle(CharSequence titleText) {
        // A hidden title view is not updated and keeps its earlier text. The same rule applies to
        // the subject, the description and the image.
        if (ImageViewUtil.isVisible(getTitleTextView())) {
            getTitleTextView().setText(titleText);
        }
    }

    public void setSubject(CharSequence subjectText) {
        if (ImageViewUtil.isVisible(getSubjectTextView())) {
            getSubjectTextView().setText(subjectText);
        }
    }

    public void setDescription(CharSequence descriptionText) {
        if (ImageViewUtil.isVisible(getDescriptionTextView())) {
            getDescriptionTextView().setText(descriptionText);
        }
    }

    public void setImage(String iconUrl, int defaultIconResId) {
        if (ImageViewUtil.isVisible(getImageView())) {
            // defaultIconResId is passed to setContact along with iconUrl.
            getImageView().setContact(iconUrl, defaultIconResId);
        }
    }
}
