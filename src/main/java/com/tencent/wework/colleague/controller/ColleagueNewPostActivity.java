/*
 * Composes a new colleague post from a title, body text, picked photos, an optional anonymous
 * identity and optional topic tags, and publishes it through ColleagueBbsManager. initLayout sets
 * the content view, and bindView then sets up the editors, photo grid and anonymous panel and
 * routes the toolbar buttons to onClick. Leaving with a typed title, typed body or picked photo
 * first shows a confirmation dialog. The tag popup, its view and its background animator are
 * created on the first topic tap and reused afterwards. The static accessors give code outside the
 * class access to private fields and methods.
 */
package com.tencent.wework.colleague.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.primitives.Longs;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.tencent.qmui.R;
import com.tencent.qmui.util.QMUIStatusBarHelper;
import com.tencent.wework.colleague.view.TagCheckboxView;
import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol;

import unnamed.StringUtils;
import unnamed.ColleagueBbsManager;
import unnamed.AnonyInfoListener;
import unnamed.ColleagueTagListener;
import unnamed.ColleaguePhotoListener;
import unnamed.TitleFilterCallback;
import unnamed.TitleEditorActionListener;
import unnamed.TitleTextWatcher;
import unnamed.ContentFilterCallback;
import unnamed.PhotoSelectionListener;
import unnamed.PopupDismissListener;
import unnamed.AnimationUpdateListener;
import unnamed.AnimationEndListener;
import unnamed.PhotoAdapter;
import unnamed.PopupAnimator;
import unnamed.ColleagueConfig;
import unnamed.ExitConfirmListener;
import unnamed.PublishCallback;
import unnamed.PopupMenu;
import unnamed.InputFilterBuilder;
import unnamed.ImageViewUtil;
import unnamed.AppUtils;
import unnamed.PopupWindowHelper;

public class ColleagueNewPostActivity extends SuperActivity
        implements View.OnClickListener, TagCheckboxView.CloseListener {
    private RelativeLayout anonymousContainer;
    private PhotoImageView anonymousAvatar;
    private TextView anonymousName;
    private EmojiconEditText titleEdit, contentEdit;
    private RecyclerView photoGrid;

    private View emojiButton, anonymousButton, topicButton, postButton;
    private View mRootView;

    // 匿名信息
    public ColleagueBbsProtocol.BBSUserInfo anonymousUserInfo = null;
    /**
     * Anonymous mode starts off and becomes true only through toggleAnonymous, and only when the
     * config allows it.
     */
    private boolean isAnonymous = false, topicSelected = false;

    // view
    private PhotoAdapter photoAdapter;
    private TagCheckboxView tagCheckboxView;

    /**
     * Created lazily in showTagPopup together with tagCheckboxView and backgroundAnimator, and
     * reused after that.
     */
    private PopupWindow mPopupWindow;
    private PopupAnimator backgroundAnimator;
    private float popupAlpha = 1.0f;
    private boolean popupVisible = false;

    // 匿名信息
    private ColleagueBbsService.GetAnonyInfoCallback anonyInfoCallback = new AnonyInfoListener(this);

    // 图片点击
    private PhotoAdapter.PhotoListener photoListener = new ColleaguePhotoListener(this);

    // tag 列表信息
    private ColleagueBbsManager.TagListener tagListener = new ColleagueTagListener(this);

    /**
     * This accessor and the ones below read or write private state, or call private methods, on
     * behalf of code outside the class.
     */
    public static float setPopupAlpha(ColleagueNewPostActivity activity, float popupAlpha) {
        activity.popupAlpha = popupAlpha;
        return popupAlpha;
    }

    public static PhotoAdapter getPhotoAdapter(ColleagueNewPostActivity activity) {
        return activity.photoAdapter;
    }

    public static boolean setPopupVisible(ColleagueNewPostActivity activity, boolean popupVisible) {
        activity.popupVisible = popupVisible;
        return popupVisible;
    }

    public static EmojiconEditText getContentEdit(ColleagueNewPostActivity activity) {
        return activity.contentEdit;
    }

    public static View getPostButton(ColleagueNewPostActivity activity) {
        return activity.postButton;
    }

    public static void callSuperBackClick(ColleagueNewPostActivity activity) {
        activity.superOnBackClick();
    }

    public static void animatePopup(ColleagueNewPostActivity activity) {
        activity.playPopupAnimation();
    }

    public static void updateTopicSelected(ColleagueNewPostActivity activity) {
        activity.refreshTopicSelected();
    }

    public static EmojiconEditText getTitleEdit(ColleagueNewPostActivity activity) {
        return activity.titleEdit;
    }

    public static TagCheckboxView getTagCheckboxView(ColleagueNewPostActivity activity) {
        return activity.tagCheckboxView;
    }

    public static boolean isPopupVisible(ColleagueNewPostActivity activity) {
        return activity.popupVisible;
    }

    public static float getPopupAlpha(ColleagueNewPostActivity activity) {
        return activity.popupAlpha;
    }

    public static void updateAnonymousView(ColleagueNewPostActivity activity) {
        activity.refreshAnonymousView();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Slides in from the bottom while the previous screen stays in place; finish plays the
        // reverse pair.
        overridePendingTransition(R.anim.common_slide_bottom_in, R.anim.persistent);
        QMUIStatusBarHelper.v(this);
    }

    @Override
    public int getTopBarBackgroundColor() {
        return AppUtils.getColor(R.color.common_white_bg_color);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every time the screen returns, the keyboard reopens on the title and the topic button is
        // resynced with the popup's checked tags.
        AppUtils.showSoftInput(this.titleEdit);
        refreshTopicSelected();
    }


    @Override
    public void onPause() {
        super.onPause();
        AppUtils.hideSoftInput(this);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.persistent, R.anim.common_slide_bottom_out);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Sets the content view directly and returns null, so the base class gets no view back
        // from this method.
        mRootView = inflater.inflate(com.behc.diankongtong.R.layout.colleague_new_post_layout, null);
        setContentView(mRootView);
        return null;
    }

    @Override
    public void bindView() {
        // The editors, grid and anonymous panel are bound first; each finds its views in the
        // layout that initLayout has already set.
        initTitleEdit();
        initContentEdit();
        initPhotoGrid();
        initAnonymousView();

        this.emojiButton = mRootView.findViewById(com.behc.diankongtong.R.id.tools_bar_emoji_button);
        this.anonymousButton = mRootView.findViewById(com.behc.diankongtong.R.id.tools_bar_anonymous_button);
        this.topicButton = mRootView.findViewById(com.behc.diankongtong.R.id.tools_bar_topic_button);

        // A hidden button still gets the click listener below, and toggleAnonymous checks the
        // config again in any case.
        if (!ColleagueConfig.isAnonymousEnabled()) {
            this.anonymousButton.setVisibility(View.GONE);
        }

        if (!ColleagueBbsManager.getInstance().isTopicEnabled()) {
            this.topicButton.setVisibility(View.GONE);
        }

        this.postButton = mRootView.findViewById(com.behc.diankongtong.R.id.tools_bar_post_button);
        // Starts disabled, and submitPost also rejects an empty trimmed title; getPostButton is
        // the handle to this view outside the class.
        this.postButton.setEnabled(false);

        ImageViewUtil.setClickListeners(
                mRootView,
                this,
                com.behc.diankongtong.R.id.tools_bar_close_button,
                com.behc.diankongtong.R.id.tools_bar_photo_button,
                com.behc.diankongtong.R.id.tools_bar_anonymous_button,
                com.behc.diankongtong.R.id.tools_bar_topic_button,
                com.behc.diankongtong.R.id.tools_bar_post_button
        );
    }

    @Override
    public void initView() {
        super.initView();
    }

    // 初始化编辑
    private void initTitleEdit() {
        this.titleEdit = (EmojiconEditText) mRootView.findViewById(com.behc.diankongtong.R.id.title_edit);
        // Caps the title at 30 characters and applies a regex that matches only text without
        // newlines.
        ImageViewUtil.setInputFilters(this.titleEdit,
                InputFilterBuilder.create(new TitleFilterCallback(this))
                        .maxLength(30)
                        .regexFilter("[^\n]*", true)
                        .build()
        );
        this.titleEdit.setOnEditorActionListener(new TitleEditorActionListener(this));

        this.titleEdit.addTextChangedListener(new TitleTextWatcher(this));

        // The keyboard is requested here during binding and again in onResume.
        AppUtils.showSoftInput(this.titleEdit);
    }

    private void initContentEdit() {
        this.contentEdit = (EmojiconEditText) mRootView.findViewById(com.behc.diankongtong.R.id.content_edit);

        // Caps the body at 4000 characters and places no line restriction on it.
        ImageViewUtil.setInputFilters(this.contentEdit,
                InputFilterBuilder.create(new ContentFilterCallback(this))
                        .maxLength(4000)
                        .build()
        );
    }

    // 初始化图片组件
    private void initPhotoGrid() {
        this.photoGrid = (RecyclerView) mRootView.findViewById(com.behc.diankongtong.R.id.photo_grid);
        // Uses five photo columns, scrolling vertically and not reversed.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 5, GridLayoutManager.VERTICAL, false);
        this.photoGrid.setLayoutManager(layoutManager);
        this.photoGrid.addItemDecoration(new PhotoAdapter.PhotoSpacingDecoration());
        this.photoAdapter = new PhotoAdapter(false);
        this.photoAdapter.setPhotoListener(this.photoListener);
        this.photoAdapter.setSelectionListener(new PhotoSelectionListener(this));
        this.photoGrid.setAdapter(this.photoAdapter);
    }

    private void initAnonymousView() {
        // Uses the activity's findViewById rather than mRootView; this works because initLayout
        // has already made mRootView the content view.
        this.anonymousContainer = (RelativeLayout) findViewById(com.behc.diankongtong.R.id.anonymous_container);
        this.anonymousAvatar = (PhotoImageView) findViewById(com.behc.diankongtong.R.id.anonymous_avatar);
        this.anonymousName = (TextView) findViewById(com.behc.diankongtong.R.id.anonymous_name);
        refreshAnonymousView();

        // Requests the anonymous identity at startup, before anonymous mode is switched on; the
        // result goes to anonyInfoCallback.
        ColleagueBbsService.getService().getAnonyInfo(null, this.anonyInfoCallback);

        if (!ColleagueConfig.isAnonymousEnabled()) {
            this.anonymousContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 选择图片返回
     *
     * @param requestCode request code
     * @param resultCode  result code
     * @param data        数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Photos are added only for request code 1000 with RESULT_OK; other results go only to the
        // super call above.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            String[] selectedImagePaths = CommonImagePagerActivity.getSelectedImagePaths(data);
            if (selectedImagePaths != null) {
                photoAdapter.addPhotos(selectedImagePaths);
            }
        }
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
    }

    /**
     * Checks the title, then the body, then the photo count; a null editor counts as empty, and a
     * null adapter counts as having no photos.
     */
    private boolean hasUnsavedContent() {
        if (this.titleEdit != null && !StringUtils.isEmpty(titleEdit.getText())) {
            return true;
        }

        if (this.contentEdit != null && !StringUtils.isEmpty(contentEdit.getText())) {
            return true;
        }

        if (this.photoAdapter == null || this.photoAdapter.getPhotoCount() <= 0) {
            return false;
        }

        return true;
    }

    private void refreshAnonymousButton() {
        this.anonymousButton.setSelected(isAnonymous);
    }

    private void refreshAnonymousView() {
        this.anonymousContainer.setVisibility(isAnonymous ? View.VISIBLE : View.GONE);
        if (this.anonymousUserInfo != null) {
            this.anonymousAvatar.setContact(this.anonymousUserInfo.imageUrl);
            this.anonymousName.setText(this.anonymousUserInfo.name);
        }
    }

    @Override
    public void onBackClick() {
        // With unsaved content, the confirm choice of the exit dialog goes to ExitConfirmListener;
        // otherwise the base back handling runs at once.
        if (this.hasUnsavedContent()) {
            PopupMenu.showDialog(
                    this,
                    null,
                    AppUtils.getString(com.behc.diankongtong.R.string.colleague_post_edit_exit),
                    AppUtils.getString(com.behc.diankongtong.R.string.colleague_post_edit_exit_confirm),
                    AppUtils.getString(com.behc.diankongtong.R.string.colleague_post_edit_exit_cancel),
                    new ExitConfirmListener(this)
            );
        } else {
            super.onBackClick();
        }
    }


    @Override
    public void onClick(View view) {
        // Each case calls one handler; the close button goes through onBackClick, so it gets the
        // same unsaved-content prompt as Back.
        switch (view.getId()) {
            case com.behc.diankongtong.R.id.tools_bar_close_button: {
                onBackClick();
            }
            break;
            case com.behc.diankongtong.R.id.tools_bar_photo_button: {
                this.pickPhoto();
            }
            break;
            case com.behc.diankongtong.R.id.tools_bar_anonymous_button: {
                this.toggleAnonymous();
            }
            break;
            case com.behc.diankongtong.R.id.tools_bar_topic_button: {
                this.onTopicClick();
            }
            break;
            case com.behc.diankongtong.R.id.tools_bar_post_button: {
                this.submitPost();
            }
            break;
            default: {
            }
            break;
        }
    }

    private void pickPhoto() {
        this.photoListener.onPickPhotoRequest();
    }

    private void toggleAnonymous() {
        // Flips the flag, then forces it back to false when the config disables anonymity, so a
        // disabled config always ends in non-anonymous mode.
        this.isAnonymous = !this.isAnonymous;

        if (!ColleagueConfig.isAnonymousEnabled()) {
            this.isAnonymous = false;
        }

        // Leaving anonymous mode drops the identity, so publishPost receives null for it.
        if (!this.isAnonymous) {
            this.anonymousUserInfo = null;
        } else if (this.anonymousUserInfo == null) {
            // Entering anonymous mode again fetches the identity dropped on leaving it.
            ColleagueBbsService.getService().getAnonyInfo(null, this.anonyInfoCallback);
        }

        // Updates the button first and then the panel, both from the new flag.
        this.refreshAnonymousButton();
        this.refreshAnonymousView();
    }

    /**
     * 话题按钮点击
     */
    private void onTopicClick() {
        this.topicButton.setSelected(topicSelected);
        this.showTagPopup();
    }

    private void submitPost() {
        String title = this.titleEdit.getText().toString().trim();
        // Because of the trim, a title of only spaces counts as empty and the method returns
        // without sending anything.
        if (title.length() < 1) return;

        String content = this.contentEdit.getText().toString().trim();

        // Progress is shown before the publish call, and PublishCallback receives the result.
        this.showProgress(AppUtils.getString(com.behc.diankongtong.R.string.colleague_posting));

        String[] pics = photoAdapter.getPhotoPaths();

        // Null when the tag popup has never been opened, so the post goes out without tags.
        long[] tagIds = this.getSelectedTagIds();

        ColleagueBbsManager.getInstance().publishPost(
                title,
                content,
                this.anonymousUserInfo,
                pics,
                isAnonymous,
                tagIds,
                new PublishCallback(this)
        );
    }

    private void showTagPopup() {
        // The first call builds the tag view, a full-width popup 15/16 of the screen tall and the
        // animator, and registers the tag listener once. For example, a 1920-pixel screen gives
        // 1920 * 15 / 16 = 1800; multiplying before dividing keeps the integer result exact.
        if (mPopupWindow == null) {
            tagCheckboxView = new TagCheckboxView(this);

            tagCheckboxView.setCloseListener(this);
            tagCheckboxView.setFocusable(true);
            tagCheckboxView.setFocusableInTouchMode(true);

            this.backgroundAnimator = new PopupAnimator();
            mPopupWindow = PopupWindowHelper.createPopupWindow(
                    tagCheckboxView,
                    this,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    AppUtils.getScreenHeight() * 15 / 16,
                    com.behc.diankongtong.R.style.anim_popup_bottom
            );
            mPopupWindow.setOnDismissListener(new PopupDismissListener(this));
            ColleagueBbsManager.getInstance().addTagListener(this.tagListener);
        }

        // Starts the background fade, then shows the popup at the bottom, then hides the keyboard.
        this.playPopupAnimation();
        mPopupWindow.showAtLocation(tagCheckboxView, Gravity.BOTTOM, 0, 0);

        AppUtils.hideSoftInput(this);
    }

    // 点击关闭
    @Override
    public void onTagPopupClose() {
        // Resyncs the topic button after closing so it shows whether any tag is checked.
        mPopupWindow.dismiss();
        this.refreshTopicSelected();
    }

    private void playPopupAnimation() {
        // Fades from 0.7 to 1.0 over 250 ms. Each call installs fresh update and end listeners on
        // the same animator, which exists only after showTagPopup has run once.
        this.backgroundAnimator.setAlphaAnimation(0.7f, 1.0f, 250L);
        this.backgroundAnimator.setUpdateListener(new AnimationUpdateListener(this));
        this.backgroundAnimator.setEndListener(new AnimationEndListener(this));
        this.backgroundAnimator.start();
    }

    /**
     * 刷新话题选择状态
     */
    private void refreshTopicSelected() {
        long[] selectedTagIds = this.getSelectedTagIds();
        // The button is selected only when at least one tag is checked; a null array (popup never
        // opened) or an empty one clears it.
        if (selectedTagIds != null && selectedTagIds.length > 0) {
            this.topicButton.setSelected(true);
        } else {
            this.topicButton.setSelected(false);
        }
    }

    private long[] getSelectedTagIds() {
        if (this.tagCheckboxView == null) return null;

        // Converts the view's collection of checked ids to a primitive array with Guava's
        // Longs.toArray.
        return Longs.toArray(this.tagCheckboxView.getCheckedTagIds());
    }

    private void superOnBackClick() {
        // Calls the base class directly, so this class's unsaved-content check is skipped.
        super.onBackClick();
    }
}
