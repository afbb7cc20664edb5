/*
 * Shows a dialog previewing one message item, such as an image, text, location, video, file, web
 * link or rich text, above a positive and a negative button. Callers set the title, layout, item
 * and buttons before the first show, since onCreate reads them once: it binds title and buttons,
 * inflates the layout into the content area, fills the views of the chosen type and turns button
 * listeners into handler messages. A tap goes through ButtonClickListener to ButtonHandler on the
 * main looper, which runs the listener and then cancels the dialog. Late preview images return
 * through PreviewImageCallback or PreviewGlideListener into showPreviewImage.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qmui.R;
import com.tencent.wework.common.views.MiddleEllipsizeTextView;
import com.tencent.wework.common.views.MultiPhotoImageView;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.msg.views.MessageItemTextView;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 自定义的消息对话框
 */
public class CustomInfoDialog extends Dialog {
    private Context mContext;
    protected RelativeLayout contentLayout;
    private int customWidth;
    private int customHeight;
    /**
     * Shared by ButtonClickListener and setButton: button messages and the later cancel request go
     * to this one handler, so they run in the order they were posted.
     */
    Handler mHandler;
    TextView positiveButton;
    TextView negativeButton;
    /**
     * Message templates built by setButton; ButtonClickListener sends copies of them, and a null
     * one means the button only closes the dialog.
     */
    Message positiveMessage;
    Message negativeMessage;
    private CharSequence positiveText;
    private OnClickListener positiveListener;
    private CharSequence negativeText;
    private OnClickListener negativeListener;
    /**
     * Read in inflateContent, so setLayoutResource must be called with a real layout id before the
     * first show; -1 means unset.
     */
    private int layoutResId = -1;
    private boolean hasCustomFlag = false;
    /**
     * Item type code from the last set...Item call: 1 image, 2 text, 3 chat text, 5 location, 6
     * video, 7 file, 8 web, 9 rich; -1 means none.
     */
    private int mType = -1;
    private MessageItemTextView messageText;
    private PhotoImageView fileImage;
    private ImageView flagImage;
    private TextView locationTitleText;
    private TextView locationAddressText;
    /**
     * Holds the video thumbnail, or the logo for a web item; messageText and durationText are
     * likewise reused across item types.
     */
    private PhotoImageView videoImage;
    private MultiPhotoImageView headImage;
    private TextView headTitleText;
    private MessageItemTextView durationText;
    private MiddleEllipsizeTextView richText;
    private MessageItemTextView fromText;
    private TextView fileNameText = null;
    private TextView fileSizeText = null;
    private TextView titleText = null;
    private Boolean titleHidden = false;
    private CharSequence mTitle = null;

    /**
     * Only the item matching mType is rendered, but any other item set earlier stays here and
     * still counts in the text styling at the end of bindTypedContent.
     */
    public ImageItem imageItem;
    public TextItem textItem;
    public ChatTextItem chatTextItem;
    public LocationItem locationItem;
    public FileItem fileItem;
    public VideoItem videoItem;
    public WebItem webItem;
    public RichItem richItem;

    /**
     * Header data common to every item: a non-empty headerText or avatar list shows the head row;
     * networkLimited replaces image and video previews with a placeholder.
     */
    public static class ItemBase {

        public String headerText;
        public List<String> avatarUrls;
        public int defaultAvatarRes;

        public boolean networkLimited;
    }

    /**
     * type picks file-id, remote or local-path loading in loadPreviewImage; the key arrays go to
     * the loaders, converted to strings for the remote request.
     */
    public static class ImageItem extends ItemBase {
        public String imageUrl;
        public byte[] authKey;
        public String originalUrl;
        public String thumbnailUrl;
        public long fileIdSize;
        public long filesize;
        public byte[] md5;
        public String fileid;
        public String thumbnailFileId;
        public int type;
        public byte[] aeskey;
        public byte[] encryptKey;
        public byte[] sessionId;
        public byte[] randomKey;
        public String extraInfo;
    }

    public static class TextItem extends ItemBase {
        public CharSequence textContent;
    }

    public static class ChatTextItem extends ItemBase {
        public CharSequence[] textLines;//文字
    }

    public static class LocationItem extends ItemBase {
        public String title;
        public String address;
    }

    public static class FileItem extends ItemBase {
        public String fileSizeText;
        public String fileName;
        public String fileId;
    }

    /**
     * type picks how the thumbnail is loaded in bindTypedContent; sizeText fills the size label.
     */
    public static class VideoItem extends ItemBase {
        public byte[] authKey;
        public String fileUrl;
        public byte[] md5;
        public byte[] encryptKey;
        public byte[] sessionId;
        public byte[] randomKey;
        public byte[] aesKey;
        public String fileId;
        public String extraText;
        public String thumbnailFileId;// 视频缩略图的fileId
        public String sizeText;
        public int type;
    }

    public static class WebItem extends ItemBase {
        public String title;
        public String description;
        public String from;
        public String imageUrl;
        public String linkUrl;
    }

    /**
     * rightTextColor is a color resource id; 0 or less keeps the view's own color.
     */
    public static class RichItem extends ItemBase
    {
        public CharSequence titleText;
        public CharSequence authorName;
        public int rightTextColor;
    }

    public CustomInfoDialog(Context context) {
        this(context, R.style.AppTheme_Dialog);
        init(context);
    }

    public CustomInfoDialog(Context context, int theme) {
        super(context, theme);
        init(context);
    }

    public void setLayoutResource(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    /**
     * Applied in bindView, so it only takes effect if set before the first show.
     */
    public void setDialogTitle(CharSequence title) {
        mTitle = title;
    }

    /**
     * Overrides any title from setDialogTitle; like it, read only when the dialog is created.
     */
    public void hideTitleView() {
        titleHidden = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(com.behc.diankongtong.R.layout.custom_info_dialog_layout);


        applyWrapWidth();

        // Must precede inflateContent and bindButtons, which use the content area and the buttons
        // it looks up.
        bindView();

        inflateContent();

        // Runs after inflateContent has set the button texts, turning the stored listeners into
        // messages for ButtonClickListener.
        bindButtons();

    }

    protected void applyWrapWidth() {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        // WRAP_CONTENT sizes the window to the inflated content rather than to the theme's width.
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;

        window.setAttributes(layoutParams);
    }

    protected void bindView() {
        titleText = (TextView) findViewById(R.id.custom_dialog_title);
        if(titleHidden)
        {
            titleText.setVisibility(View.GONE);
        }
        else
        {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(mTitle);
        }
        contentLayout = (RelativeLayout) findViewById(R.id.custom_dialog_content);

        positiveButton = (TextView) findViewById(R.id.custom_dialog_postive_btn);
        negativeButton = (TextView) findViewById(R.id.custom_dialog_negative_btn);
    }

    protected void inflateContent() {
        contentLayout.setVisibility(View.VISIBLE);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Attached to contentLayout, so bindTypedContent can find the item views inside it;
        // layoutResId must name a layout that holds them.
        inflater.inflate(layoutResId, contentLayout);

        bindTypedContent();

        // A null text, when no button was configured, leaves that button empty.
        positiveButton.setText(positiveText);
        negativeButton.setText(negativeText);
    }

    protected void bindTypedContent() {
        // The body tags each type's views "type" + its code; only the views of this item's type show.
        for (int type = 1; type <= 8; type++) {
            // Example: after setVideoItem mType is 6, so the view tagged "type6" shows and those
            // tagged type1 to type5, type7 and type8 are hidden.
            View group = contentLayout.findViewWithTag("type" + type);
            if (group != null) {
                group.setVisibility(type == mType ? View.VISIBLE : View.GONE);
            }
        }
        // No item set (mType -1): only the hiding above applies, and the head and styling steps
        // are skipped.
        if (mType <= 0) {
            return;
        }

        // Used without null checks below whenever an item is set, so the layout must contain
        // head_image, head_title and head.
        headImage = (MultiPhotoImageView)contentLayout.findViewById(com.behc.diankongtong.R.id.head_image);
        headTitleText = (TextView)contentLayout.findViewById(com.behc.diankongtong.R.id.head_title);

        ItemBase itemBase = null;
        switch (mType) {
        case 1:
            itemBase = imageItem;
            if (imageItem != null) {
                fileImage = (PhotoImageView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_image);
                
                // loadPreviewImage returns at once in this case, so the placeholder stays.
                if (imageItem.networkLimited) {
                    fileImage.setImage(null, com.behc.diankongtong.R.drawable.ic_cross_network_limited);
                }
                
                // 117dp in pixels, carried by PreviewImageCallback to showPreviewImage.
                loadPreviewImage(AppUtils.dip2px(117));
            }
            break;

        case 2:
            itemBase = textItem;
            if (textItem != null) {
                messageText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_text);
                messageText.setAutoLinkMaskCompat(0);
                // Clipped to roughly two rows of 290dp; see ellipsizeText.
                ellipsizeText(messageText, textItem.textContent);
            }
            break;
        case 3:
            itemBase = chatTextItem;
            if (chatTextItem != null) {
                messageText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_chat_text);
                messageText.setAutoLinkMaskCompat(0);
                // Each line is clipped on its own and rejoined; see ellipsizeLines.
                ellipsizeLines(messageText, chatTextItem.textLines);
            }
            break;
        case 5:
            itemBase = locationItem;
            if (locationItem != null) {
                locationTitleText = (TextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_location_text);
                locationAddressText = (TextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_location_text2);

                locationTitleText.setText(locationItem.title);
                locationAddressText.setText(locationItem.address);
            }
            break;

        case 6:
            itemBase = videoItem;

            if (videoItem != null) {
                videoImage = (PhotoImageView) contentLayout.findViewById(com.behc.diankongtong.R.id.pop_video);
                // Center-fit stays off for real thumbnails and is switched on only for the
                // placeholder below.
                videoImage.setCenterFit(false);
                if (videoItem.networkLimited) {
                    videoImage.setCenterFit(true);
                    videoImage.setImage(null, com.behc.diankongtong.R.drawable.ic_cross_network_limited);                    
                } else if (MessageItem.isFileIdModeVideoThumbnailPic(videoItem.type)) {
                    if (MessageItem.isFtnVideoThumbnailPic(videoItem.type)) {
                        videoImage.setImageByFileId(videoItem.thumbnailFileId, 0, videoItem.aesKey, 0, videoItem.encryptKey, videoItem.randomKey, videoItem.sessionId);
                    }
                    else
                    {
                        videoImage.setImageByFileId(videoItem.fileId, 0, videoItem.aesKey, 1, videoItem.encryptKey, videoItem.randomKey, videoItem.sessionId);
                    }
                } else if (videoItem.fileUrl != null && videoItem.fileUrl.startsWith("http")) {
                    if (MessageItem.isWechatVideo(videoItem.type)) {
                        // The remote request passes size 0, the md5, and the auth and AES keys
                        // converted to strings.
                        RemoteImageRequest request = new RemoteImageRequest(videoItem.fileUrl, 0, videoItem.md5, StringUtil.bytesToString(videoItem.authKey), StringUtil.bytesToString(videoItem.aesKey));
                        ImageLoader.getInstance().loadImage(getContext(), request, R.drawable.default_pic, videoImage, null);
                    }
                    else
                    {
                        videoImage.setImage(videoItem.fileUrl);
                    }
                } else {
                    FileImageRequest request = new FileImageRequest(videoItem.fileUrl);
                    ImageLoader.getInstance().loadImage(getContext(), request, R.drawable.default_pic, videoImage, null);
                }
                videoImage.invalidate();
                // For video, messageText holds the size label rather than body text.
                messageText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.video_size);
                messageText.setText(videoItem.sizeText);
                durationText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.video_duration);
                durationText.setVisibility(View.VISIBLE);
            }
            break;

        case 7:
            itemBase = fileItem;
            if (fileItem != null) {
                flagImage = (ImageView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_flag_img);
                fileNameText = (TextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_file_name);
                fileSizeText = (TextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_file_size);

                // Icon chosen from the file name by FileTypeUtil.
                int flagImageRes = FileTypeUtil.getPopFileTypeImageResource(fileItem.fileName);
                flagImage.setImageResource(flagImageRes);
                fileNameText.setText(fileItem.fileName);
                fileSizeText.setText(fileItem.fileSizeText);
            }
            break;

        case 8:
            itemBase = webItem;
            if (webItem != null) {
                // Web items reuse the video, message and duration fields for the logo, title and
                // description views.
                videoImage = (PhotoImageView) contentLayout.findViewById(com.behc.diankongtong.R.id.photo_logo);
                messageText = (MessageItemTextView) contentLayout.findViewById(com.tenpay.R.id.title);
                durationText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.descraption);
                fromText = (MessageItemTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.from);
                // An empty or null imageUrl shows the bundled default picture instead of loading
                // one.
                if(TextUtils.isEmpty(webItem.imageUrl)) {
                    videoImage.setImageResource(com.behc.diankongtong.R.drawable.favorite_web_detail_default_pic);
                }
                else {
                    videoImage.setImage(webItem.imageUrl);
                }

                messageText.setText(webItem.title);
                durationText.setText(webItem.description);
                // The source row shows only when from is non-empty.
                if (!TextUtils.isEmpty(webItem.from)) {
                    fromText.setText(webItem.from);
                    fromText.setVisibility(View.VISIBLE);
                } else {
                    fromText.setVisibility(View.GONE);
                }
            }
            break;
        case 9:
            itemBase = richItem;
            if(richItem != null)
            {
                richText = (MiddleEllipsizeTextView) contentLayout.findViewById(com.behc.diankongtong.R.id.send_favorite_pop_text);

                // Example: an authorName of "abc" becomes the common_sbc_at string plus "abc";
                // names already starting with that string or "@" are kept, and empty ones stay
                // empty.
                CharSequence authorNameText = TextFormatUtil.formatText(richItem.authorName);
                if (!TextUtils.isEmpty(authorNameText) &&
                        !StringUtil.startsWith(authorNameText, AppUtils.getString(R.string.common_sbc_at))
                        && !StringUtil.startsWith(authorNameText, "@")) {
                    authorNameText = TextUtils.concat(AppUtils.getString(R.string.common_sbc_at), authorNameText);
                }

                // The leading space separates the author part from the title.
                richText.setText(richItem.titleText, TextUtils.concat(" ", authorNameText), true);
                // Positive values are read as a color resource id; 0 keeps the default color.
                if (richItem.rightTextColor > 0) {
                    richText.setRightTextColor(AppUtils.getColor(richItem.rightTextColor));
                }
                richText.setCompoundDrawablePadding(AppUtils.dip2px(4f));
                // Turns off autolink detection for the header title when it is a
                // MessageItemTextView.
                if (headTitleText instanceof MessageItemTextView) {
                    ((MessageItemTextView)headTitleText).setAutoLinkMaskCompat(0);
                }

            }

        default:
            break;
        }
        // Example: headerText "" with no avatar URLs gives false and hides the head row; either
        // one present shows it.
        boolean hasHead = false;
        if (itemBase != null) {
            hasHead = !TextUtils.isEmpty(itemBase.headerText) || !AppUtils.isEmpty(itemBase.avatarUrls);
        }
        // Header views are filled for any set item, even when the row is hidden just below.
        if (itemBase != null)
        {
            headTitleText.setText(itemBase.headerText);
            headImage.setDefaultAvataRes(itemBase.defaultAvatarRes);
            headImage.setAvatarUrls(itemBase.avatarUrls);
        }

        // Without a head, text is larger (font_size_16) and black; with a head, the content gains
        // a 10dp top margin and text is smaller (font_size_14) and gray.
        if (!hasHead) {//不显示头像
            contentLayout.findViewById(com.behc.diankongtong.R.id.head).setVisibility(View.GONE);
            // Keyed on stored items rather than mType; a text item also changes the font size,
            // while chat text keeps its size.
            if ((textItem != null || chatTextItem != null) && messageText != null) {
                if (textItem != null) {
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimension(R.dimen.font_size_16));
                }
                messageText.setTextColor(AppUtils.getColor(com.tenpay.R.color.black));
                View v = findViewById(R.id.custom_dialog_bottom_frame);
                ((RelativeLayout.LayoutParams)v.getLayoutParams()).topMargin = AppUtils.dip2px(13);
                // Setting the edited params again makes the view apply the new margin.
                v.setLayoutParams(v.getLayoutParams());
            }
        } else {//显示头像
            ((RelativeLayout.LayoutParams)contentLayout.getLayoutParams()).topMargin = AppUtils.dip2px(10);
            contentLayout.setLayoutParams(contentLayout.getLayoutParams());
            contentLayout.findViewById(com.behc.diankongtong.R.id.head).setVisibility(View.VISIBLE);
            if ((textItem != null || chatTextItem != null) && messageText != null) {
                if (textItem != null) {
                    messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimension(R.dimen.font_size_14));
                }
                messageText.setTextColor(AppUtils.getColor(com.behc.diankongtong.R.color.mail_gray));
                View v = findViewById(R.id.custom_dialog_bottom_frame);
                ((RelativeLayout.LayoutParams)v.getLayoutParams()).topMargin = AppUtils.dip2px(13);
                v.setLayoutParams(v.getLayoutParams());
            }
        }
    }

    /**
     * Clips each entry to about two rows of 290dp ending in "...", then joins the entries with
     * newlines; a null or empty array leaves the view untouched. The budget per entry is twice the
     * row width minus the ellipsis, minus any unused space in a short first row.
     */
    private void ellipsizeLines(TextView mTextView, CharSequence[] lines) {
        if(lines != null && lines.length > 0) {
            SpannableStringBuilder mTextBuilder = new SpannableStringBuilder();
            int lineCount = lines.length;

            for (int i = 0; i < lineCount; i++) {
                CharSequence line  = lines[i];
                SpannableStringBuilder lineBuilder = new SpannableStringBuilder(line);

                Paint textPaint = mTextView.getPaint();
                textPaint.setTextSize(mTextView.getTextSize());
                float ellipsisWidth = textPaint.measureText("...");

                int newLineIndex = TextUtils.indexOf(lineBuilder, "\n");
                int maxWidth = AppUtils.dip2px(290);
                // Example with dip2px(290) = 870, "..." = 30 and a 300px first row before the
                // newline: the ellipsis width becomes 30 + 570 = 600 and the budget 1740 - 600 =
                // 1140, i.e. 300 for row one and 840 for row two. A newline at index 0, or none,
                // adds nothing.
                if (newLineIndex > 0) {
                    CharSequence firstLine = lineBuilder.subSequence(0, newLineIndex);
                    float firstLineWidth = textPaint.measureText(new StringBuilder(firstLine).toString());
                    if (firstLineWidth < maxWidth) {
                        ellipsisWidth += (maxWidth - firstLineWidth);
                    }
                }

                // Entries are clipped independently; no newline follows the last one.
                mTextBuilder.append(TextUtils.ellipsize(line, (TextPaint) textPaint, maxWidth * 2 - ellipsisWidth, TextUtils.TruncateAt.END));
                if (i < lineCount - 1) {
                    mTextBuilder.append("\n");
                }
            }

            //设置文本
            mTextView.setText(mTextBuilder);
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same two-row clipping as ellipsizeLines for a single text, looking only at its first
     * newline; null or empty text leaves the view untouched.
     */
    private void ellipsizeText(MessageItemTextView mTextView, CharSequence text) {

        if(null != text && text.length() > 0) {
            StringBuilder mTextBuilder = new StringBuilder(text);

            Paint textPaint = mTextView.getPaint();
            textPaint.setTextSize(mTextView.getTextSize());
            float ellipsisWidth = textPaint.measureText("...");

            int newLineIndex = mTextBuilder.indexOf("\n");
            int maxWidth = AppUtils.dip2px(290);
            // Example: a 100px first row with 870px rows and a 30px ellipsis gives 30 + 770 = 800,
            // so the text gets 1740 - 800 = 940px.
            if (newLineIndex > 0) {
                String firstLine = mTextBuilder.substring(0, newLineIndex);
                float firstLineWidth = textPaint.measureText(firstLine);
                if(firstLineWidth < maxWidth) {
                    ellipsisWidth += (maxWidth - firstLineWidth);
                }
            }

            //设置文本
            mTextView.setText(TextUtils.ellipsize(text, (TextPaint) textPaint, maxWidth * 2 - ellipsisWidth, TextUtils.TruncateAt.END));
            mTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Starts the preview load for imageItem, which the caller has already checked for null; a
     * network-limited item keeps its placeholder.
     */
    private void loadPreviewImage(final int size){
        if(imageItem != null && imageItem.networkLimited) {
            return ;
        }
        
        BitmapDrawable bitmapDrawable = null;
        ImageCallback loadCallback = new PreviewImageCallback(this, size);
        

        // File-id mode loads the thumbnailFileId with 0 when the type is isFtnPic and that id is
        // set, otherwise the main fileid with 1; other types are loaded remotely or from a local
        // path.
        if (MessageItem.isFileIdModePic(imageItem.type)) {

            if (MessageItem.isFtnPic(imageItem.type) && !TextUtils.isEmpty(imageItem.thumbnailFileId)) {
                bitmapDrawable = FileImageLoader.getInstance().loadByFileId(imageItem.thumbnailFileId, imageItem.fileIdSize, imageItem.aeskey, 0, imageItem.encryptKey, imageItem.randomKey, imageItem.sessionId, loadCallback);
            } else {
                bitmapDrawable = FileImageLoader.getInstance().loadByFileId(imageItem.fileid, imageItem.fileIdSize, imageItem.aeskey, 1, imageItem.encryptKey, imageItem.randomKey, imageItem.sessionId, loadCallback);
            }
        } else if (MessageItem.isWechatImage(imageItem.type)) {
            RemoteImageRequest request = new RemoteImageRequest(imageItem.imageUrl, imageItem.filesize, imageItem.md5, StringUtil.bytesToString(imageItem.authKey), StringUtil.bytesToString(imageItem.aeskey));
            // Asynchronous: the bitmap comes back only through PreviewGlideListener, so
            // bitmapDrawable stays null here.
            ImageLoader.getInstance().loadBitmap(mContext, request, R.drawable.default_pic, new PreviewGlideListener(this, loadCallback));
        } else {
            // imageUrl is read as a local path here.
            bitmapDrawable = FileImageLoader.getInstance().loadByPath(imageItem.imageUrl, 1, loadCallback);
        }

        // A drawable returned directly is shown at once; otherwise default_pic shows until a
        // callback supplies the image, except for the remote-image types, which set nothing here.
        if (bitmapDrawable != null ) {
            showPreviewImage(bitmapDrawable, size);
        }else if(!MessageItem.isWechatImage(imageItem.type)){
            fileImage.setImageResource(R.drawable.default_pic, false);
        }
    }

    /**
     * Puts a loaded preview bitmap into fileImage with center-fit off; null input is ignored.
     */
    void showPreviewImage(BitmapDrawable bitmapDrawable, final int imageSize){

        if (bitmapDrawable == null ) {
            return;
        }
        Bitmap bm = bitmapDrawable.getBitmap();
        
        fileImage.setCenterFit(false);
        fileImage.setImageBitmap(bm, true);
        fileImage.invalidate();
    }

    /**
     * Both buttons share one listener, which tells them apart by view identity.
     */
    protected void bindButtons() {
        positiveButton.setOnClickListener(buttonClickListener);
        negativeButton.setOnClickListener(buttonClickListener);

        setButton(DialogInterface.BUTTON_POSITIVE, positiveText, positiveListener, null);
        setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, negativeListener, null);
    }

    /**
     * Stores the text and message for a button slot; an explicit msg wins over listener, and with
     * neither the slot's message is null, so a tap only cancels the dialog. Unknown codes throw
     * IllegalArgumentException.
     */
    public void setButton(int whichButton, CharSequence text, OnClickListener listener, Message msg) {

        if (msg == null && listener != null) {
            // what is the button code and obj the listener, which ButtonHandler unpacks.
            msg = mHandler.obtainMessage(whichButton, listener);
        }

        switch (whichButton) {

            case DialogInterface.BUTTON_POSITIVE:
                positiveText = text;
                positiveMessage = msg;
                break;

            // Neutral shares the negative slot and overwrites it.
            case DialogInterface.BUTTON_NEUTRAL:
            case DialogInterface.BUTTON_NEGATIVE:
                negativeText = text;
                negativeMessage = msg;
                break;

            default:
                throw new IllegalArgumentException("Button does not exist");
        }
    }

    /**
     * Only stored; bindButtons turns it into a message at creation, so calls made after the first
     * show do not reach the click path.
     */
    public void setPositiveButton(CharSequence text, OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(CharSequence text, OnClickListener listener) {
        try {
            negativeText = text;
        }catch (Resources.NotFoundException e){
            negativeText = "";
        }
        negativeListener = listener;
    }

    /**
     * Builds the handler that both the button messages and the cancel request use.
     */
    private void init(Context context) {
        mContext = context;

        mHandler = new ButtonHandler(this);
    }

    /**
     * Field initializer, so it exists before any constructor body and before onCreate binds it to
     * the buttons.
     */
    private ButtonClickListener buttonClickListener = new ButtonClickListener(this);

    /**
     * Runs button listeners and the cancel request on the app's main looper, whatever thread posts
     * them.
     */
    static final class ButtonHandler extends Handler {

        private final WeakReference<DialogInterface> dialogRef;

        public ButtonHandler(DialogInterface dialog) {
            super(AppUtils.appContext.getMainLooper());
            // Weak, so a queued message does not keep the dialog alive; the listener receives null
            // if the dialog was collected.
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                // Button codes are -1, -2 and -3, so they cannot clash with the cancel code 1.
                case DialogInterface.BUTTON_POSITIVE:
                case DialogInterface.BUTTON_NEGATIVE:
                case DialogInterface.BUTTON_NEUTRAL:

                    ((DialogInterface.OnClickListener) msg.obj).onClick(dialogRef.get(), msg.what);
                    DetailLogger.d("CustomDialog", "button click");
                    break;

                // Sent by ButtonClickListener after each tap; cancel also runs any cancel
                // listener, and errors are ignored.
                case 1:
                    try {
                        ((DialogInterface) msg.obj).cancel();
                    } catch (Exception e) {
                    }
            }
        }
    }

    public void setCustomSize(int width, int height) {
        customWidth = width;
        customHeight = height;
    }

    /**
     * Each set...Item call overwrites mType, so only the last one decides what is shown.
     */
    public void setImageItem(ImageItem imageItem) {
        mType = 1;
        this.imageItem = imageItem;
    }

    public void setTextItem(TextItem textItem) {
        mType = 2;
        this.textItem = textItem;
    }

    public void setLocationItem(LocationItem locationItem) {
        mType = 5;
        this.locationItem = locationItem;
    }

    public void setFileItem(FileItem fileItem) {
        mType = 7;
        this.fileItem = fileItem;
    }

    public void setChatTextItem(ChatTextItem chatTextItem) {
        mType = 3;
        this.chatTextItem = chatTextItem;
    }

    public void setVideoItem(VideoItem videoItem) {
        mType = 6;
        this.videoItem = videoItem;
    }

    public void setWebItem(WebItem webItem) {
        mType = 8;
        this.webItem = webItem;
    }
    
    public void setRichItem(RichItem richItem) {
        mType = 9;
        this.richItem = richItem;
    }
}
