/*
 * Shows a business card's fields as an editable list so the user can correct or fill them in, then
 * saves them through CardManager. initData reads the card, source URL and fromType from the
 * intent. initView sorts the card's fields into a fixed type order, adds a blank row for each
 * missing type and a trailing remark row, and binds them to NameCardValueAdapter. Manually entered
 * cards show a drawn NameCardEditView that mirrors the row values; scanned cards show the card
 * photo instead. The finish button runs saveCard, which rebuilds FieldInfo records from the
 * adapter and creates, updates or scan-saves the card depending on fromType. Public static
 * wrappers forward to private methods and hand out the state, views and callbacks to code outside
 * the class.
 */
package com.tencent.wework.namecard.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.views.KeyboardListenerRelativeLayout;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.model.MediaSendData;
import com.tencent.wework.namecard.view.MagnifyingImageView;
import com.tencent.wework.namecard.view.NameCardEditView;
import com.tencent.weworklocal.foundation.callback.ICreateBusinessCardCallback;
import com.tencent.weworklocal.foundation.callback.ISharedCardCommentCallback;
import com.tencent.weworklocal.foundation.callback.IUpdateBusinessCardCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import unnamed.PopupItem;
import unnamed.FileImageLoader;
import unnamed.PopupMenu;
import unnamed.BitmapUtil;
import unnamed.StringUtil;
import unnamed.FileUtil;
import unnamed.Logger;
import unnamed.ResourceUtil;
import unnamed.UserManager;
import unnamed.DelayShowSoftInputRunnable;
import unnamed.ImageLoadCallback;
import unnamed.ScanUploadSuccessCallback;
import unnamed.ScanUploadFailureCallback;
import unnamed.EditUploadSuccessCallback;
import unnamed.EditUploadFailureCallback;
import unnamed.PhoneOrTelDialogListener;
import unnamed.UserInfoCallback;
import unnamed.CreateCardCallback;
import unnamed.UpdateCardCallback;
import unnamed.SaveCardListener;
import unnamed.CommentCallback;
import unnamed.KeyboardStateListener;
import unnamed.ImageClickListener;
import unnamed.EditViewClickListener;
import unnamed.ImageLongClickListener;
import unnamed.NameCardValueAdapter;
import unnamed.CardManager;
import unnamed.BubblePopup;
import unnamed.ProfileUtil;
import unnamed.ValueItemAnimator;

public class NameCardEditActivity extends SuperActivity implements TopBarView.OnButtonClickedListener, NameCardValueAdapter.Listener {
    /**
     * Holds all mutable editing data: the card, the adapter and its items, image size, scale
     * factor and the original company names compared at save time.
     */
    private NameCardEditState state = new NameCardEditState();

    private NameCardEditViews views = new NameCardEditViews();
    /**
     * Posts delayShowSoftInputRunnable 200 ms after buildValueItems binds the rows.
     */
    private Handler mHandler = new Handler();
    private Runnable delayShowSoftInputRunnable = new DelayShowSoftInputRunnable(this);

    /**
     * Handed to CardManager.createCard when fromType is 1.
     */
    private ICreateBusinessCardCallback createCardCallback = new CreateCardCallback(this);

    /**
     * Handed to CardManager.updateCard when fromType is 2 and the card is not manual.
     */
    private IUpdateBusinessCardCallback updateCardCallback = new UpdateCardCallback(this);

    /**
     * Handed to CardManager.scanCard when fromType is 3 and the card is not manual.
     */
    private CardManager.SaveCallback saveCardCallback = new SaveCardListener(this);

    /**
     * Not used inside this class except through getCommentCallback.
     */
    private ISharedCardCommentCallback commentCallback = new CommentCallback(this);
    /**
     * Attached to the root layout by bindKeyboardListener so keyboard show and hide events reach
     * it.
     */
    private KeyboardListenerRelativeLayout.KeyboardListener keyboardListener = new KeyboardStateListener(this);

    /**
     * Static forwarders like this one let code outside the class call private methods such as
     * showSoftInputOnFirstItem without holding more than the activity reference.
     */
    public static void showSoftInputOnFirstItem(NameCardEditActivity activity) {
        activity.showSoftInputOnFirstItem();
    }

    public static void adjustCardImageFromBitmap(NameCardEditActivity activity, Bitmap bitmap) {
        activity.adjustCardImage(bitmap);
    }

    public static void showRepeatedCardDialog(NameCardEditActivity activity, BusinessCard businessCard) {
        activity.showRepeatedCardDialog(businessCard);
    }

    /**
     * Despite its name this only calls showCardDetail, which swaps in the given card and opens the
     * detail screen.
     */
    public static void updateCardAndShowDetail(NameCardEditActivity activity, BusinessCard businessCard, boolean fromScan) {
        activity.showCardDetail(businessCard, fromScan);
    }

    public static NameCardEditState getState(NameCardEditActivity activity) {
        return activity.state;
    }

    public static ISharedCardCommentCallback getCommentCallback(NameCardEditActivity activity) {
        return activity.commentCallback;
    }

    public static void playExpandAnimation(NameCardEditActivity activity) {
        activity.playExpandAnimation();
    }

    public static void playShrinkAnimation(NameCardEditActivity activity) {
        activity.playShrinkAnimation();
    }

    public static NameCardEditViews getViews(NameCardEditActivity activity) {
        return activity.views;
    }

    public static IUpdateBusinessCardCallback getUpdateCardCallback(NameCardEditActivity activity) {
        return activity.updateCardCallback;
    }

    public static CardManager.SaveCallback getSaveCardCallback(NameCardEditActivity activity) {
        return activity.saveCardCallback;
    }

    /**
     * The three extras written here are the ones initData reads back; enter_anim and exit_anim are
     * not set, so the activity keeps its default transitions unless the caller adds them.
     */
    public static Intent createIntent(Activity activity, BusinessCard businessCard, String url, int fromType) {
        Intent intent = new Intent(activity, NameCardEditActivity.class);
        intent.putExtra("name_card_data", businessCard);
        intent.putExtra("name_card_url", url);
        intent.putExtra("name_card_from_type", fromType);
        return intent;
    }

    @Override // com.tencent.wework.common.controller.SuperActivity
    public void initData(Context context, AttributeSet attributeSet) {
        // The superclass runs first, then the intent extras fill the state before any view exists.
        super.initData(context, attributeSet);

        if (getIntent() != null) {
            this.state.businessCard = (BusinessCard) getIntent().getParcelableExtra("name_card_data");
            this.state.cardUrl = getIntent().getStringExtra("name_card_url");
            // fromType defaults to 1, which saveCard treats as creating a new card from cardUrl.
            this.state.fromType = getIntent().getIntExtra("name_card_from_type", 1);
            // Passing the current field as the default keeps the persistent animation when the
            // extra is missing.
            this.state.enterAnim = getIntent().getIntExtra("enter_anim", this.state.enterAnim);
            this.state.exitAnim = getIntent().getIntExtra("exit_anim", this.state.exitAnim);
        }

        // isManual stays false when there is no card or no card info; it decides whether the photo
        // or the drawn edit view is shown and how saveCard stores the card.
        if (this.state.businessCard != null && this.state.businessCard.requestBusinessCardInfo() != null) {
            this.state.isManual = this.state.businessCard.requestBusinessCardInfo().isManual;
        }

        // The adapter is created here but only attached to the RecyclerView in initValueList.
        this.state.valueAdapter = new NameCardValueAdapter(this);
        this.state.valueAdapter.setManual(this.state.isManual);

        // Applies the same pair finish uses, so entering and leaving share one transition.
        overridePendingTransition(this.state.enterAnim, this.state.exitAnim);
    }

    @Override // com.tencent.wework.common.controller.SuperActivity
    public View initLayout(LayoutInflater layoutInflater) {
        setContentView(R.layout.activity_name_card_edit);
        return null;
    }

    /**
     * initView's steps dereference every field set here, so bindView has to run before it.
     */
    @Override // com.tencent.wework.common.controller.SuperActivity
    public void bindView() {
        this.views.rootLayout = (KeyboardListenerRelativeLayout) findViewById(com.tencent.R.id.root);
        this.views.topBarView = (TopBarView) findViewById(com.tencent.qmui.R.id.top_bar_view);
        this.views.cardImageContainer = (RelativeLayout) findViewById(R.id.card_image_container);

        this.views.cardImage = (MagnifyingImageView) findViewById(R.id.card_image);
        this.views.valueList = (RecyclerView) findViewById(R.id.card_value_list);
        this.views.editView = (NameCardEditView) findViewById(R.id.edit_view);
    }

    @Override // com.tencent.wework.common.controller.SuperActivity
    public void initView() {
        // initCardImage runs before initValueList so editView visibility is already set when
        // buildValueItems mirrors values into it; setValueToEditView skips a view that is GONE.
        bindKeyboardListener();
        initTopBarView();
        initCardImage();
        initValueList();
    }

    @Override // android.app.Activity
    public void finish() {
        super.finish();
        // Hides the keyboard so it does not stay open over the screen returned to.
        ResourceUtil.hideSoftInput(this);
        overridePendingTransition(this.state.enterAnim, this.state.exitAnim);
    }

    @Override // android.app.Activity
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 carries a picked image; request 2 is the detail screen started by
        // showCardDetail.
        switch (requestCode) {
            case 1:
                if (resultCode == SuperActivity.RESULT_OK && data != null) {
                    try {
                        // The image comes from the first entry of the returned list; a null or
                        // empty list, or a wrong element type, throws and lands in the catch
                        // below, which only logs.
                        List list = (List) data.getSerializableExtra("album_extra_key_extra_data");
                        if (list.get(0) != null) {
                            String contentPath = ((MediaSendData) list.get(0)).getContentPath();
                            this.views.cardImage.setImage(contentPath);
                        }
                    } catch (Throwable th) {
                        Logger.e("NameCardEditActivity", "onActivityResult ", th);
                    }
                    break;
                }
                break;
            case 2:
                // Whatever the detail screen returns, this editor closes behind it.
                finish();
                break;
        }
    }

    private void initTopBarView() {
        // Button ids: 1 is back, 2 the title, 8 the finish button that saveCard and hasAnyValue
        // act on.
        this.views.topBarView.setButton(1, com.tencent.qmui.R.drawable.svg_topbar_icon_back, 0);
        // fromType 3, the scan path in saveCard, gets the "new card" title; all other types get
        // the edit title.
        this.views.topBarView.setButton(2, 0, this.state.fromType == 3 ? com.tencent.qmui.R.string.name_card_edit_new_title : com.tencent.qmui.R.string.name_card_edit_title);
        this.views.topBarView.setButton(8, 0, com.tencent.qmui.R.string.finish);
        this.views.topBarView.setOnButtonClickedListener(this);
    }

    private void bindKeyboardListener() {
        this.views.rootLayout.setOnKeyboardStateChangedListener(this.keyboardListener);
    }

    private void initValueList() {
        this.views.valueList.setLayoutManager(new LinearLayoutManager(this));
        this.views.valueList.setAdapter(this.state.valueAdapter);
        this.views.valueList.setItemAnimator(new ValueItemAnimator());

        // The listener is set before buildValueItems binds data, so the first rows already report
        // clicks and changes here.
        this.state.valueAdapter.setListener(this);

        buildValueItems();
    }

    /**
     * Turns the card's field list into adapter rows in display order; with no card nothing is
     * bound, no rows exist and the keyboard is not scheduled.
     */
    private void buildValueItems() {
        if (this.state.businessCard == null) {
            return;
        }

        // Keys are sort keys, appended in ascending order 1 to 9, so iterating the array by index
        // yields name, job, company, mobile, phone, email, address, website, remark.
        this.state.itemsByType = new SparseArray<>();

        this.state.itemsByType.append(toSortKey(1), new ArrayList());
        this.state.itemsByType.append(toSortKey(3), new ArrayList());
        this.state.itemsByType.append(toSortKey(2), new ArrayList());
        this.state.itemsByType.append(toSortKey(4), new ArrayList());
        this.state.itemsByType.append(toSortKey(5), new ArrayList());
        this.state.itemsByType.append(toSortKey(6), new ArrayList());
        this.state.itemsByType.append(toSortKey(101), new ArrayList());
        this.state.itemsByType.append(toSortKey(103), new ArrayList());
        this.state.itemsByType.append(toSortKey(102), new ArrayList());

        if (this.state.businessCard.getAllFieldList().size() > 0) {
            Iterator<WwBusinesscard.FieldInfo> it = this.state.businessCard.getAllFieldList().iterator();
            while (it.hasNext()) {
                WwBusinesscard.FieldInfo field = it.next();
                // A known type's built-in title replaces the server's field name; an unknown type
                // keeps its own name but maps to sort key 100, which has no list, so it is dropped
                // below.
                String fieldTitle = StringUtil.nullToEmpty(field.fieldName);
                String fieldValue = StringUtil.nullToEmpty(field.fieldValue);
                String titleByType = getTitleByType(field.type);
                Logger.d("NameCardEditActivity", "updateValueListFromData", field.type, fieldTitle, titleByType, fieldValue);
                if (!StringUtil.isEmpty(titleByType)) {
                    fieldTitle = titleByType;
                }
                // Fields whose title is still empty, unknown types with no field name, are logged
                // and skipped.
                if (StringUtil.isEmpty(fieldTitle)) {
                    Logger.d("NameCardEditActivity", "missing title", field.type, fieldTitle, fieldValue);
                } else {
                    if (field.type == 2) {
                        // Records the company values as loaded so isCorpNameChanged can compare
                        // them with the values present at save time.
                        this.state.corpNames.add(fieldValue);
                    }
                    NameCardValueAdapter.ValueItem valueItem = new NameCardValueAdapter.ValueItem(field.type, fieldTitle, fieldValue);
                    // Keeping the original FieldInfo lets saveCard carry its location and lets
                    // onItemContentClick crop that region from the photo.
                    valueItem.fieldInfo = field;
                    List<NameCardValueAdapter.ValueItem> typeSortedList = this.state.itemsByType.get(toSortKey(field.type));
                    if (typeSortedList != null) {
                        typeSortedList.add(valueItem);
                    }
                }
            }
            Logger.i("NameCardEditActivity", "NameCardEditActivity.updateValueListFromData oldCorpName: " + (this.state.corpNames == null ? "null" : Integer.valueOf(this.state.corpNames.size())));
        }

        this.state.valueItems = new ArrayList();
        List<NameCardValueAdapter.ValueItem> commentSortedList = null;
        // The remark group is held back so it is always appended last; any other empty group gets
        // one blank placeholder row.
        for (int i = 0; i < this.state.itemsByType.size(); i++) {
            List<NameCardValueAdapter.ValueItem> group = this.state.itemsByType.valueAt(i);
            int type = fromSortKey(this.state.itemsByType.keyAt(i));
            if (type == 102) {
                commentSortedList = group;
            } else if (group == null || group.size() == 0) {
                String title = getTitleByType(type);
                if (StringUtil.isEmpty(title)) {
                    Logger.d("NameCardEditActivity", "missing title", type, title);
                } else {
                    NameCardValueAdapter.ValueItem placeholder = new NameCardValueAdapter.ValueItem(type, title, "");
                    // The placeholder's FieldInfo carries only the type, so its location stays
                    // unset and clicks on it do not show a bubble.
                    WwBusinesscard.FieldInfo fieldInfo = new WwBusinesscard.FieldInfo();
                    fieldInfo.type = type;
                    placeholder.fieldInfo = fieldInfo;
                    this.state.valueItems.add(placeholder);
                }
            } else {
                this.state.valueItems.addAll(group);
            }
        }

        // A remark row is always present: either the card's own remark fields or one new empty row
        // titled from the remark string.
        if (commentSortedList == null || commentSortedList.size() == 0) {
            NameCardValueAdapter.ValueItem commentItem = new NameCardValueAdapter.ValueItem(32);
            commentItem.mType = 102;
            commentItem.mTitle = ResourceUtil.getString(com.tencent.qmui.R.string.name_card_remark);
            this.state.valueItems.add(commentItem);
        } else {
            this.state.valueItems.addAll(commentSortedList);
        }

        this.state.valueAdapter.bindData(this.state.valueItems);
        fillEditView();
        // The finish button starts enabled only if some row already has a value.
        this.views.topBarView.setButtonEnabled(8, hasAnyValue());
        // Delayed so the list has a chance to lay out its first child, which
        // showSoftInputOnFirstItem reads.
        this.mHandler.postDelayed(this.delayShowSoftInputRunnable, 200);
    }

    private void showSoftInputOnFirstItem() {
        if (this.views.valueList == null) {
            return;
        }
        // getChildAt(0) is the first laid-out child, not necessarily adapter position 0 if the
        // list has scrolled.
        View childAt = this.views.valueList.getChildAt(0);
        if (childAt == null) {
            // If nothing is laid out yet the method gives up without focusing any row.
            Logger.e("NameCardEditActivity", "delayShowSoftInput view == null");
            return;
        }
        RecyclerView.ViewHolder childViewHolder = this.views.valueList.getChildViewHolder(childAt);
        if (childViewHolder instanceof NameCardValueAdapter.ValueViewHolder) {
            ResourceUtil.showSoftInput(((NameCardValueAdapter.ValueViewHolder) childViewHolder).editText);
        }
        this.state.valueAdapter.focusFirstEditItem();
    }

    /**
     * Maps a field type to its display position: types 2 and 3 swap so job comes before company,
     * and 101, 103, 102 map to 7, 8, 9 so website follows address and remark is last; e.g. 103
     * gives 8. Any other type gives 100.
     */
    private int toSortKey(int type) {
        switch (type) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            default:
                switch (type) {
                    case 101:
                        return 7;
                    case 102:
                        return 9;
                    case 103:
                        return 8;
                    default:
                        return 100;
                }
        }
    }

    /**
     * Reverses toSortKey for keys 1 to 9, e.g. 8 gives 103; any other key, including 100, yields
     * 7.
     */
    private int fromSortKey(int sortKey) {
        switch (sortKey) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 2;
            case 4:
                return 4;
            case 5:
                return 5;
            case 6:
                return 6;
            case 7:
                return 101;
            case 8:
                return 103;
            case 9:
                return 102;
            default:
                return 7;
        }
    }

    /**
     * Returns an empty string for types without a built-in title; callers use that emptiness to
     * drop fields or skip placeholders.
     */
    private String getTitleByType(int type) {
        switch (type) {
            case 1:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_name);
            case 2:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_corp);
            case 3:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_job);
            case 4:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_mobile);
            case 5:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_tel);
            case 6:
                return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_email);
            default:
                switch (type) {
                    case 101:
                        return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_address);
                    case 102:
                        return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_comment);
                    case 103:
                        return ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_website);
                    default:
                        return "";
                }
        }
    }

    /**
     * Compares the loaded and edited company names as unordered collections: different sizes mean
     * changed, otherwise both lists are sorted in place and compared item by item. Example: loaded
     * [B, A] and edited [A, B] both sort to [A, B], so the result is false.
     */
    private boolean isCorpNameChanged(List<String> list) {
        if (this.state.corpNames == null) {
            // With no loaded list, any non-null new list counts as a change.
            return list != null;
        } else if (list == null) {
            return true;
        } else {
            if (this.state.corpNames.size() != list.size()) {
                return true;
            }
            // Sorting mutates state.corpNames itself, so its order after a save no longer matches
            // the card's field order.
            Collections.sort(this.state.corpNames);
            Collections.sort(list);
            int i = 0;
            while (i < this.state.corpNames.size()) {
                if (!this.state.corpNames.get(i).equals(list.get(i))) {
                    return true;
                }
                i++;
            }
            return false;
        }
    }

    private void initCardImage() {
        // Manual cards have no photo, so the drawn edit view takes its place.
        if (this.state.isManual) {
            this.views.cardImage.setVisibility(View.GONE);
            this.views.editView.setVisibility(View.VISIBLE);
        } else {
            this.views.cardImage.setVisibility(View.VISIBLE);
            this.views.editView.setVisibility(View.GONE);
        }

        this.views.cardImage.setCenterFit(true);
        this.views.cardImage.setOnClickListener(new ImageClickListener(this));
        this.views.editView.setOnClickListener(new EditViewClickListener(this));
        this.views.cardImage.setOnLongClickListener(new ImageLongClickListener(this));

        Logger.d("NameCardEditActivity", "image url", this.state.cardUrl);
        // Without a card there is no picture to show.
        if (this.state.businessCard == null) {
            return;
        }
        // If the loader returns a drawable right away it is used now; otherwise the method stops
        // here and any later result goes to ImageLoadCallback.
        BitmapDrawable bitmapDrawable = FileImageLoader.getInstance().load(StringUtil.nullToEmpty(this.state.businessCard.getImageInfo().imageUrl), 0L, null, 0, null, null, null, new ImageLoadCallback(this));
        if (bitmapDrawable == null) {
            return;
        }

        Bitmap bitmap = bitmapDrawable.getBitmap();
        if (bitmap == null) {
            return;
        }
        // Width and height are recorded before rotation; saveCard sends them with the card and
        // showBubble passes them to the popup.
        this.state.imageWidth = bitmap.getWidth();
        this.state.imageHeight = bitmap.getHeight();

        // Rotates by 360 minus the stored angle, e.g. an angle of 90 rotates by 270;
        // adjustCardImage then sizes the view from the rotated bitmap.
        Bitmap rotate = BitmapUtil.rotate(360 - ((int) this.state.businessCard.getImageInfo().imageAngle), bitmap);
        adjustCardImage(rotate);
        this.views.cardImage.setImageBitmap(rotate);
    }

    /**
     * Shows a cropped region of the card photo in a popup next to the photo view.
     */
    private void showBubble(View view, Bitmap bitmap, int x, int y) {
        // One popup is created lazily and reused; a visible one is dismissed first so its content
        // can be replaced.
        if (this.views.bubblePopup == null) {
            this.views.bubblePopup = new BubblePopup(this);
        }

        if (this.views.bubblePopup.isShowing()) {
            this.views.bubblePopup.dismiss();
        }

        this.views.bubblePopup.setContent(bitmap, x, y, this.state.imageWidth, this.state.imageHeight, this.state.mScaleFactor, this.state.isBubbleShowing, 0.8f);
        this.views.bubblePopup.show(view);
    }

    /**
     * Sizes the image view so the bitmap fills the container's height at its aspect ratio.
     * Example: container height 600, margins 20 and 20, bitmap 1000x500 gives scale factor 1.2 and
     * width 560 * 1000 / 500 = 1120.
     */
    private void adjustCardImage(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Logger.d("NameCardEditActivity", "adjustCardImage", width, height);
        if (width == 0 || height == 0) {
            return;
        }

        // Relies on the container's layout height being an explicit pixel value; MATCH_PARENT or
        // WRAP_CONTENT are negative constants and would give a negative factor and width.
        int containerHeight = this.views.cardImageContainer.getLayoutParams().height;

        // Stored for showBubble, which hands it to the popup alongside the original image size.
        this.state.mScaleFactor = ((float) containerHeight) / ((float) height);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) this.views.cardImage.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int bottomMargin = layoutParams.bottomMargin;
        Logger.d("NameCardEditActivity", "adjustCardImage", containerHeight, topMargin, bottomMargin);
        // Multiplying before dividing keeps the integer division from truncating the ratio to a
        // whole number.
        layoutParams.width = ((containerHeight - topMargin) - bottomMargin) * width / height;
    }

    private void saveCard() {
        // With no adapter items the method returns before any progress dialog is shown.
        if (this.state.valueAdapter.getItems() == null) {
            Logger.w("NameCardEditActivity", "doCreateNameCard getItemDataArray == null");
            return;
        }
        showProgress(ResourceUtil.getString(com.tencent.qmui.R.string.common_waiting));

        List<WwBusinesscard.FieldInfo> fields = new ArrayList();
        List<String> newCorpNames = new ArrayList();

        // Every non-null row becomes a field, including blank placeholders, so the saved list
        // covers every type on screen.
        for (NameCardValueAdapter.ValueItem valueItem : this.state.valueAdapter.getItems()) {
            if (valueItem != null) {
                if (StringUtil.isEmpty(valueItem.mValue)) {
                    // An empty or null value is stored as "" so later trimming and the company
                    // name list see a string.
                    valueItem.mValue = "";
                }
                WwBusinesscard.FieldInfo fieldInfo = new WwBusinesscard.FieldInfo();
                fieldInfo.type = valueItem.mType;
                fieldInfo.fieldName = StringUtil.trimValue(valueItem.mTitle);
                fieldInfo.fieldValue = StringUtil.trimValue(valueItem.mValue);
                if (fieldInfo.type == 2) {
                    // The untrimmed value goes into the company list while the trimmed one is
                    // saved, so surrounding spaces count as a company change.
                    newCorpNames.add(valueItem.mValue);
                }
                if (valueItem.fieldInfo != null) {
                    // Carries the field's region on the photo over into the saved record.
                    fieldInfo.location = valueItem.fieldInfo.location;
                }
                fields.add(fieldInfo);
            }
        }

        // The result is left in state where code outside this method can read it after saving.
        this.state.corpNameChanged = isCorpNameChanged(newCorpNames);
        Logger.i("NameCardEditActivity", String.format(Locale.CHINA, "NameCardEditActivity.onSave newCorpName: %d isCorpNameChange: %s", newCorpNames.size(), this.state.corpNameChanged));

        switch (this.state.fromType) {
            case 1:
                // fromType 1 creates a card from the image URL and the edited fields.
                CardManager.getInstance().createCard(this.state.cardUrl, fields, this.createCardCallback);
                break;
            case 2:
                if (this.state.businessCard == null || this.state.businessCard.requestBusinessCardInfo() == null) {
                    return;
                }
                // A manual card has no photo, so the drawn edit view is saved as a JPEG and
                // uploaded; the success callback receives the local path and fields.
                if (this.state.isManual) {
                    String imagePath = saveCardImageToFile();
                    if (ProfileUtil.isProfileExist()) {
                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnUploadFileOnPath(true, imagePath, new ScanUploadSuccessCallback(this, imagePath, fields), new ScanUploadFailureCallback(this));
                        return;
                    }
                    return;
                }
                WwBusinesscard.BusinessCard requestBusinessCardInfo = this.state.businessCard.requestBusinessCardInfo();
                // The card gets exactly the edited fields, in adapter order.
                requestBusinessCardInfo.fieldList = fields.toArray(new WwBusinesscard.FieldInfo[0]);
                // The recorded unrotated image size is written into the card before the update
                // request.
                requestBusinessCardInfo.image.imageHeight = this.state.imageHeight;
                requestBusinessCardInfo.image.imageWidth = this.state.imageWidth;
                this.state.businessCard.setInfo(requestBusinessCardInfo);
                CardManager.getInstance().updateCard(this.state.businessCard, this.updateCardCallback);
                break;
            case 3:
                if (this.state.isManual) {
                    String imagePath = saveCardImageToFile();
                    if (ProfileUtil.isProfileExist()) {
                        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().FtnUploadFileOnPath(true, imagePath, new EditUploadSuccessCallback(this, imagePath, fields), new EditUploadFailureCallback(this));
                        return;
                    }
                    return;
                }
                // Which counter is reported depends on the adapter's scan mode.
                if (this.state.valueAdapter.isScanMode()) {
                    StatisticsUtil.reportCount(78502870, "card_mobile_scan_edit", 1);
                } else {
                    StatisticsUtil.reportCount(78502870, "card_mobile_scan_save", 1);
                }
                WwBusinesscard.ImageInfo imageInfo = this.state.businessCard.getImageInfo();
                imageInfo.imageHeight = this.state.imageHeight;
                imageInfo.imageWidth = this.state.imageWidth;
                // isManual is false here, because the manual branch above always returns.
                CardManager.getInstance().scanCard(imageInfo, fields, this.state.isManual, this.saveCardCallback);
                break;
            default:
                // An unrecognised fromType closes the progress dialog and saves nothing.
                dismissProgress();
                break;
        }
    }

    /**
     * Offers mobile and landline as the row's type; each entry is tagged with its title string id
     * and the listener gets the row position.
     */
    private void showPhoneOrTelDialog(int position) {
        ArrayList<PopupItem> items = new ArrayList();
        items.add(new PopupItem(ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_mobile), com.tencent.qmui.R.string.name_card_item_title_mobile));
        items.add(new PopupItem(ResourceUtil.getString(com.tencent.qmui.R.string.name_card_item_title_tel), com.tencent.qmui.R.string.name_card_item_title_tel));

        PopupMenu.show(this, null, items, new PhoneOrTelDialogListener(this, position));
    }

    @Override // com.tencent.wework.common.views.TopBarView.OnButtonClickedListener
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        switch (buttonId) {
            case 1:
                // Back closes the screen without saving; only button 8 saves.
                finish();
                return;
            case 2:
            case 4:
            case 16:
            default:
                return;
            case 8:
                saveCard();
                return;
        }
    }

    /**
     * Copies each row's value into the drawn card; only manual cards use it.
     */
    private void fillEditView() {
        if (this.state.isManual && this.state.valueItems != null) {
            for (NameCardValueAdapter.ValueItem valueItem : this.state.valueItems) {
                setValueToEditView(valueItem.mType, valueItem.mValue);
            }
        }
    }

    /**
     * Writes one row's value into the matching slot on the drawn card; hidden or absent views are
     * skipped, and remark (102) or unknown types have no slot and are ignored.
     */
    private void setValueToEditView(int type, CharSequence value) {
        if (this.views.editView == null || this.views.editView.getVisibility() == View.GONE) {
            return;
        }

        switch (type) {
            case 1:
                this.views.editView.setName(value);
                return;
            case 2:
                this.views.editView.setCorp(value);
                return;
            case 3:
                this.views.editView.setPosition(value);
                return;
            case 4:
                this.views.editView.setMobile(value);
                return;
            case 5:
                this.views.editView.setLindLine(value);
                return;
            case 6:
                this.views.editView.setEmail(value);
                return;
            default:
                switch (type) {
                    case 101:
                        this.views.editView.setAddress(value);
                        return;
                    case 103:
                        this.views.editView.setWebsite(value);
                        return;
                }
        }
    }

    /**
     * Renders the drawn card from its drawing cache into a JPEG at quality 95 and returns the file
     * path, or "" if writing fails, including when the cache bitmap is null.
     */
    private String saveCardImageToFile() {
        this.views.editView.setDrawingCacheEnabled(true);
        Bitmap drawingCache = this.views.editView.getDrawingCache();
        String exportImagePath = FileUtil.getExportImagePath("jpg");
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(exportImagePath);
            drawingCache.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            try {
                fileOutputStream.close();
            } catch (Exception e) {
                Logger.e("NameCardEditActivity", e);
            }
            this.views.editView.setDrawingCacheEnabled(false);
            return exportImagePath;
        } catch (Exception e2) {
            Logger.w("NameCardEditActivity", "saveMyQRCode: ", e2);
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e3) {
                    Logger.e("NameCardEditActivity", e3);
                }
            }
            return "";
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e4) {
                    Logger.e("NameCardEditActivity", e4);
                }
            }
            // Other throwables are rethrown after the stream is closed.
            throw th;
        }
    }

    /**
     * True as soon as one row has a non-empty value; placeholders hold "" and do not count, so a
     * card with only blank rows keeps the finish button disabled.
     */
    private boolean hasAnyValue() {
        if (this.state.valueAdapter.getItems() == null) {
            return false;
        }
        for (NameCardValueAdapter.ValueItem valueItem : this.state.valueAdapter.getItems()) {
            if (valueItem != null && !StringUtil.isEmpty(valueItem.mValue)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scales the photo or drawn card to 0.8 over 300 ms while ShrinkCardAnimation cuts the
     * container's height by 20%.
     */
    private void playShrinkAnimation() {
        if (this.views.editView == null) {
            return;
        }
        // The content shrinks toward its top centre, and
        // fill-after keeps it at 0.8 until the expand animation runs.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        if (this.state.isManual) {
            this.views.editView.startAnimation(scaleAnimation);
        } else {
            this.views.cardImage.startAnimation(scaleAnimation);
        }
        if (this.views.cardImageContainer != null) {
            ShrinkCardAnimation shrinkCardAnimation = new ShrinkCardAnimation();
            shrinkCardAnimation.setDuration(300);
            this.views.cardImageContainer.startAnimation(shrinkCardAnimation);
        }
    }

    /**
     * Reverses playShrinkAnimation: the view scales back from 0.8 to 1.0 and the container grows
     * by 25%. Example: a 400 px container shrinks to 320, then 320 + 320 * 0.25 gives 400 again,
     * since 0.8 * 1.25 = 1.
     */
    private void playExpandAnimation() {
        if (this.views.editView == null) {
            return;
        }
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleAnimation.setRepeatMode(Animation.RESTART);
        scaleAnimation.setDuration(300);
        scaleAnimation.setFillAfter(true);
        if (this.state.isManual) {
            this.views.editView.startAnimation(scaleAnimation);
        } else {
            this.views.cardImage.startAnimation(scaleAnimation);
        }
        if (this.views.cardImageContainer != null) {
            ExpandCardAnimation expandCardAnimation = new ExpandCardAnimation();
            expandCardAnimation.setDuration(300);
            this.views.cardImageContainer.startAnimation(expandCardAnimation);
        }
    }

    /**
     * Does nothing for a null card or one without info; otherwise the current state.businessCard
     * must be non-null, because its local image path is read before the swap.
     */
    private void showCardDetail(BusinessCard businessCard, boolean fromScan) {
        if (businessCard == null || businessCard.requestBusinessCardInfo() == null) {
            return;
        }

        String str = this.state.businessCard.localImagePath;
        this.state.businessCard = businessCard;
        // A non-empty local image path from the old card always overwrites the new card's.
        if (!StringUtil.isEmpty(str)) {
            this.state.businessCard.localImagePath = str;
        }
        NameCardDetailActivity.DetailParams detailParams = new NameCardDetailActivity.DetailParams();
        detailParams.businessCard = this.state.businessCard;
        detailParams.isEditable = true;
        detailParams.enterAnim = com.tencent.qmui.R.anim.activity_pop_up;
        detailParams.exitAnim = com.tencent.qmui.R.anim.activity_pop_down;
        detailParams.fromScan = fromScan;
        // Request code 2 makes onActivityResult close this editor when the detail screen returns.
        ResourceUtil.startActivityForResult(this, 2, NameCardDetailActivity.createIntent(this, detailParams));
        ResourceUtil.getEventCenter().sendEvent("scan_region_finish", 0, 0, 0, null);
    }

    /**
     * Looks up the user who owns the duplicate card; any exception while reading the shared info
     * or its vid is logged and the lookup is skipped.
     */
    private void showRepeatedCardDialog(BusinessCard businessCard) {
        if (businessCard == null) {
            Logger.w("NameCardEditActivity", "mUpdateBusinessCardCallback card is null");
            return;
        }
        long vid;
        try {
            vid = businessCard.requestSharedBusinessCardInfo().userinfo.vid;
        } catch (Exception e) {
            Logger.e("NameCardEditActivity", "showRepeatedNameCardDialog get vid error");
            return;
        }
        // UserInfoCallback receives the card along with the looked-up user.
        UserManager.getUserByIdWithScene(vid, 15, 0L, new UserInfoCallback(this, businessCard));
    }

    @Override // unnamed.NameCardValueAdapter.Listener
    public void onValueAction(int actionType, int position) {
        // Action 16 opens the mobile or landline chooser for the row, 48 appends a new row with
        // fixed placeholder texts, and 32 or any other action is ignored.
        switch (actionType) {
            case 16:
                showPhoneOrTelDialog(position);
                return;
            case 32:
            default:
                return;
            case 48:
                this.state.valueAdapter.addValueItem("add title", "add value");
                return;
        }
    }

    @Override // unnamed.NameCardValueAdapter.Listener
    public void onItemContentClick(int actionType, int position, WwBusinesscard.FieldInfo info) {
        // Only scanned cards have a photo to crop, so manual cards ignore content clicks.
        if (this.state.isManual) {
            return;
        }
        if (info == null || info.location == null) {
            Logger.w("NameCardEditActivity", "onItemContentClick", "fieldInfo == null || fieldInfo.location == null");
            return;
        }

        int x = (int) info.location.xAxis;
        int y = (int) info.location.yAxis;
        int width = (int) info.location.width;
        int height = (int) info.location.height;
        Logger.d("NameCardEditActivity", "Bubble", x, y, width, height);
        // A location whose x + y or width + height is zero is treated as absent, e.g. x = 0 and y
        // = 0 shows nothing.
        if (x + y == 0 || width + height == 0) {
            return;
        }

        Bitmap cropRegion = this.views.cardImage.cropRegion(x, y, width, height);
        showBubble(this.views.cardImage, cropRegion, x, y);
    }

    @Override // unnamed.NameCardValueAdapter.Listener
    public void onItemContentChange(int actionType, int position, WwBusinesscard.FieldInfo info, CharSequence charSequence) {
        // The finish button is re-checked on every edit, before the null check, so it reflects
        // even rows without field info.
        this.views.topBarView.setButtonEnabled(8, hasAnyValue());

        if (info == null) {
            Logger.w("NameCardEditActivity", "onItemContentChange", "fieldInfo == null");
            return;
        }
        // Only actions 0 and 16 mirror the new text into the drawn card.
        switch (actionType) {
            case 0:
            case 16:
                setValueToEditView(info.type, charSequence);
                return;
        }
    }

    /**
     * Grows the container from its height at the first frame: each frame sets height = start +
     * start * 0.25 * t, with t running from 0 to 1.
     */
    class ExpandCardAnimation extends Animation {
        private int cardHeight;
        private ViewGroup.LayoutParams cardLayoutParams;

        ExpandCardAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Layout params and starting height are captured only when t is exactly 0, and every
            // later frame relies on them.
            if (interpolatedTime == 0.0f) {
                this.cardLayoutParams = views.cardImageContainer.getLayoutParams();
                this.cardHeight = this.cardLayoutParams.height;
            }
            this.cardLayoutParams.height = this.cardHeight + ((int) (((float) this.cardHeight) * 0.25f * interpolatedTime));
            views.cardImageContainer.setLayoutParams(this.cardLayoutParams);
            views.cardImageContainer.invalidate();
        }
    }

    /**
     * Shrinks the container from its starting height: each frame sets height = start - start * 0.2
     * * t, so a 500 px container ends at 400.
     */
    class ShrinkCardAnimation extends Animation {
        private int cardHeight;
        private ViewGroup.LayoutParams cardLayoutParams;

        ShrinkCardAnimation() {
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            if (interpolatedTime == 0.0f) {
                this.cardLayoutParams = views.cardImageContainer.getLayoutParams();
                this.cardHeight = this.cardLayoutParams.height;
            }
            this.cardLayoutParams.height = this.cardHeight - ((int) (((float) this.cardHeight) * 0.2f * interpolatedTime));
            views.cardImageContainer.setLayoutParams(this.cardLayoutParams);
            views.cardImageContainer.invalidate();
        }
    }

    /**
     * View references filled by bindView and read by the init methods, animations and outside code
     * through getViews.
     */
    public static class NameCardEditViews {
        NameCardEditViews() {
        }

        KeyboardListenerRelativeLayout rootLayout = null;
        TopBarView topBarView = null;

        RelativeLayout cardImageContainer = null;
        public MagnifyingImageView cardImage = null;
        RecyclerView valueList = null;

        /**
         * Created on the first showBubble call and reused afterwards.
         */
        BubblePopup bubblePopup = null;

        NameCardEditView editView = null;
    }

    /**
     * Editing state shared between this activity and outside code through getState.
     */
    public static class NameCardEditState {
        NameCardEditState() {
        }

        /**
         * 1 creates, 2 updates an existing card and 3 saves a newly scanned card, as dispatched in
         * saveCard.
         */
        int fromType;
        String cardUrl;
        /**
         * Size of the loaded photo before rotation, sent with the card when it is saved.
         */
        public int imageWidth;
        public int imageHeight;
        List<NameCardValueAdapter.ValueItem> valueItems = null;

        public BusinessCard businessCard = null;

        public NameCardValueAdapter valueAdapter = null;
        boolean isDefaultValid = true;
        /**
         * Company values as loaded, compared with the edited ones in isCorpNameChanged.
         */
        List<String> corpNames = new ArrayList();
        public boolean corpNameChanged = false;
        /**
         * Per-type row lists keyed by sort key, rebuilt by buildValueItems.
         */
        SparseArray<List<NameCardValueAdapter.ValueItem>> itemsByType = null;
        /**
         * Container height divided by bitmap height, set by adjustCardImage and passed to the
         * bubble popup.
         */
        float mScaleFactor = 1.0f;
        public boolean isManual = false;
        public boolean isBubbleShowing = false;
        boolean isSaving = false;

        /**
         * Used as both enter and exit transition unless the intent supplies others.
         */
        int enterAnim = com.tencent.qmui.R.anim.persistent;
        int exitAnim = com.tencent.qmui.R.anim.persistent;
    }
}
