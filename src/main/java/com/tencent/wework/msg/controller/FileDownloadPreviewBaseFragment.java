/*
 * Shows one file with its icon, name and size, downloads it through FileDownloadEngine, the mail
 * service or a polling loop for P2P messages, and then opens, shares, saves or forwards it.
 * initData reads the arguments into fields: file identity, keys and the source type mFromType,
 * which later selects the download path, the menu items and the forward target. getFileState and
 * getDownloadProgress supply the displayed state, and refreshViewWithProgress draws it. Download
 * listeners call onDownloadCompleted and onDownloadProgress, which post delayed EVENT_ messages to
 * a main-thread handler that refreshes, opens, shares or saves. previewRequested marks an
 * automatic preview: the viewer is started for a result, so returning from it finishes this page,
 * and onDestroyView undoes the event registration and mail observer set up in initData.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.behc.diankongtong.wxapi.WXSDKEngine;
import com.tencent.qmui.R;
import com.tencent.tbs.reader.TbsFileInterfaceImpl;
import com.tencent.wework.clouddisk.controller.CloudDiskCommentActivity;
import com.tencent.wework.clouddisk.controller.CloudDiskEngine;
import com.tencent.wework.common.controller.PreviewFileParems;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.SuperFragment;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.views.DownloadProgressBar;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.wework.statistics.SS;
import com.tencent.wework.wedoc.tcntdoc2.TcntDocPermissionMgrActivity;
import com.tencent.weworklocal.common.controller.FileDownloadEngine;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MailService;
import com.tencent.weworklocal.foundation.logic.QyDiskService;
import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.pb.WwMail;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppConfig;
import unnamed.ClickGuard;
import unnamed.CloudDiskFileUtil;
import unnamed.CloudDiskProto;
import unnamed.DialogUtil;
import unnamed.DropdownMenu;
import unnamed.EncryptConfig;
import unnamed.FavoriteItemListener;
import unnamed.FavoriteManager;
import unnamed.FetchFileListener;
import unnamed.FileDownloadListener;
import unnamed.FilePreviewMenuClickListener;
import unnamed.FileReaderPlugin;
import unnamed.FileReporter;
import unnamed.FileSaver;
import unnamed.FileTypeUtil;
import unnamed.Logger;
import unnamed.MailAttachmentObserver;
import unnamed.MailFavoriteUtil;
import unnamed.MenuItemFactory;
import unnamed.MessageManager;
import unnamed.MessageTypeUtil;
import unnamed.OnlinePreviewHelper;
import unnamed.OpenAfterDownloadConfirmListener;
import unnamed.OpenImageCallback;
import unnamed.OversizeShareConfirmListener;
import unnamed.PolicyConfig;
import unnamed.PopupMenu;
import unnamed.PreviewFetchCallback;
import unnamed.QyDiskFile;
import unnamed.QyDiskForwardCheckCallback;
import unnamed.QyDiskForwardHelper;
import unnamed.QyDiskForwardResultCallback;
import unnamed.QyDiskManager;
import unnamed.QyDiskProto;
import unnamed.ResourceUtil;
import unnamed.ResultCallback;
import unnamed.SaveAfterDownloadConfirmListener;
import unnamed.SaveToCloudDiskItemListener;
import unnamed.SaveToQyDiskConfirmListener;
import unnamed.SelectHelper;
import unnamed.ShareAfterDownloadConfirmListener;
import unnamed.ShareAppMessageItemListener;
import unnamed.StringUtil;
import unnamed.TextFormatUtil;
import unnamed.ToastUtil;
import unnamed.UrlDownloadCompleteListener;
import unnamed.UrlDownloadProgressListener;
import unnamed.ViewUtil;

public class FileDownloadPreviewBaseFragment extends SuperFragment implements Handler.Callback, View.OnClickListener, DownloadProgressBar.ProgressBarListener, TopBarView.OnButtonClickedListener {
    private static final String TAG = "FilePreviewFragment";

    /**
     * Display states returned by getFileState and drawn by refreshViewWithProgress; they share
     * numbers with the EVENT_ and REQUEST_ codes, but the three sets are used in separate places
     * (state values, Message.what and activity request codes), so they do not collide.
     */
    private static final int FILE_STATE_UNDOWNLOAD = 256;
    private static final int FILE_STATE_DOWNLOADED = 257;
    private static final int FILE_STATE_DOWNLOADING = 258;
    private static final int FILE_STATE_DOWNLOAD_FAILED = 259;

    /**
     * Message.what codes handled in handleMessage; EVENT_REFRESH carries the target file state in
     * arg1, and EVENT_OPEN's arg1 becomes the quickly flag of startPreviewLoading.
     */
    private static final int EVENT_OPEN = 256;
    private static final int EVENT_REFRESH = 257;
    private static final int EVENT_SHARE_AFTER_DOWNLOAD = 258;
    private static final int EVENT_PROGRESS_TICK = 259;
    private static final int EVENT_OPEN_BY_OTHER_APP_AFTER_DOWNLOAD = 261;
    private static final int EVENT_SAVE_AFTER_DOWNLOAD = 260;

    /**
     * Open category from FileDownloadEngine.getOpenType, refreshed by updateOpenType; it decides
     * whether an automatic download is tried and which label the open button gets.
     */
    public int fileOpenType = FileDownloadEngine.OPEN_OTHER;
    /**
     * Both are recomputed by refreshDownloadState before updateStateForOpenType reads them; with
     * the defaults, disconnected and large, no automatic download would start.
     */
    private int networkState = NET_TYPE_DISCONNECTED;
    private int sizeTier = SIZE_TIER_LARGE;

    /**
     * Request codes for activities started by goForward and openCommentList; each one is routed to
     * its own branch in onActivityResult.
     */
    private static final int REQUEST_TRANSPORT_FILE = 257;
    private static final int REQUEST_TRANSPORT_FILE_CALLBACK = 258;
    private static final int REQUEST_FORWARD_FILE_CALLBACK = 259;
    private static final int REQUEST_FORWARD_FAVORITE = 261;
    private static final int REQUEST_TRANSPORT_FILE_TO_ROOM = 262;
    private static final int REQUEST_COMMENT_LIST = 263;

    /**
     * Used when a viewer is opened for a result because previewRequested was set; onActivityResult
     * finishes this page when this code comes back, whatever the result code.
     */
    private static final int REQUEST_OPEN_WITH_OTHER_APP = 260;

    // Base View
    private TopBarView topBarView = null;
    private ImageView fileTypeIcon = null;
    private TextView fileNameText = null;
    private TextView fileSizeText = null;
    private TextView seeCommentButton = null;
    private TextView tipText = null;
    private View operationView = null;
    private TextView downloadButton = null;
    private TextView onlinePreviewButton = null;
    private TextView wordingText = null;
    private TextView wordingSuffixText = null;
    private TextView stateTipsText = null;
    private DropdownMenu dropdownMenu = null;
    private TextView reloadPluginButton = null;
    private View loadingPluginView = null;

    /**
     * Together these identify the message for MessageManager lookups; messageSubId is narrowed to
     * int on every lookup.
     */
    private long conversationId = 0L;
    private long messageId = 0L;
    private long messageRemoteId = 0L;
    private long messageSubId = 0L;
    private long senderId = 0L;

    /**
     * Plain size in bytes; it drives the size tier, the oversize share check, the large-archive
     * check and the size labels.
     */
    public long mFileSize = 0L;
    /**
     * Encrypted size handed to the download engine; initData sets it to mFileSize when the
     * argument is 0.
     */
    protected long mFileEncryptSize = 0L;
    /**
     * Size text for a mail attachment whose numeric size is not positive; when set it replaces the
     * formatted size in the size label and in the share card.
     */
    private String sizeText = null;
    public String fileName = null;
    private int fileTypeResId = 0;
    /**
     * Id used by the download engine and matched by onDownloadProgress; it may also hold a file
     * path, which hasLocalFileId tests, and updates from onTPFEvent or progressCounterTick replace
     * it.
     */
    public String fileId = null;
    private String fileUrlLocal = null;
    /**
     * When set and fileId is not a plain id, the file is fetched by URL; completion and progress
     * callbacks are matched against this URL as well as against the ids.
     */
    public String fileUrl = null;
    protected String fileUrlReferer = null;
    /**
     * Key material passed unchanged to the download engine; progressCounterTick replaces aesKey
     * with the message's auth info once a P2P message becomes downloadable.
     */
    public byte[] aesKey = null;
    protected byte[] mMd5 = null;
    protected byte[] mEncryptKey = null;
    protected byte[] randomKey = null;
    protected byte[] mSessionId = null;
    /**
     * Message content type; isP2PFileType tests it for 34 and MessageTypeUtil maps it to the
     * engine's file type.
     */
    protected int msgType = 0;
    protected byte[] mAuthKey;

    private DownloadProgressBar downloadProgressBar = null;
    /**
     * Main-looper handler created in initData; every delayed open, share, save, refresh and P2P
     * tick goes through it.
     */
    private Handler handler = null;
    /**
     * From arguments; it stops automatic opening in startPreviewLoading unless the open is a
     * manual click, and it keeps previewRequested false on the automatic paths.
     */
    protected boolean disallowAutoPreview = false;
    /**
     * True when a download or open was started automatically; openAttachment and
     * openPreviewActivity then open for REQUEST_OPEN_WITH_OTHER_APP. A manual download-button
     * click clears it, and so does each completed openPreviewFile.
     */
    private boolean previewRequested = false;
    /**
     * Set when the file action type is 1; a successful download then posts the share instead of
     * the automatic open. retryDownload clears it.
     */
    private boolean shareWhenDownloaded = false;
    private boolean downloadRetried = false;
    private boolean saveWhenDownloaded = false;
    private boolean openByOtherAppWhenDownloaded = false;
    protected String fileObjectKey = "";
    /**
     * Id compared by onDownloadCompleted; downloadCloudDiskFile and progressCounterTick overwrite
     * it so the completion for the newest request is still accepted.
     */
    protected String currentFileId = null;
    /**
     * Both flags are copied into the viewer parameters; isSecretFile also keeps the more button
     * from being added to the top bar.
     */
    private boolean openWaterMask;
    private boolean isSecretFile;
    /**
     * Action requested by the caller; value 1 makes initDownloadState share instead of running the
     * automatic download logic.
     */
    private int fileActionType = 0;

    /**
     * Non-null for a mail attachment; it switches state, progress, download, share and open to the
     * mail-service paths, always indexing mail.getInfo().attachList with attachmentIndex.
     */
    private Mail mail = null;
    private int attachmentIndex = 0;
    /**
     * Created by ensureMailObserver, added when a mail download starts and removed by
     * interruptDownload or onDestroyView.
     */
    private IMailObserver mailObserver = null;
    /**
     * Source of the preview, default 1; its numeric value selects menu items, forward targets,
     * favorite handling, automatic preview and QyDisk save support throughout the class.
     */
    public int mFromType = 1;
    protected String objectId = null;
    private int commentCount = 0;
    private CloudDiskProto.FileEntry cloudEntry = null;
    private String fileTips = "";
    /**
     * Menu keys from the arguments; buildMenuItems looks for them as substrings of
     * Arrays.toString, and openPreviewActivity turns null into empty arrays before handing them to
     * the viewer.
     */
    private String[] hidePreviewMenuList;
    private String[] showPreviewMenuList;
    /**
     * Shows the online preview button and switches the download button to its secondary style in
     * updateDownloadButton.
     */
    private boolean showOnlinePreview;
    /**
     * Rejects rapid repeated taps on the online preview button in onClick.
     */
    private ClickGuard onlineClickGuard = new ClickGuard();
    /**
     * Loaded only for source 17 in initData; isQyDiskFile and isCloudShareable both return false
     * while it is null.
     */
    private QyDiskFile qyDiskFile = null;

    /**
     * Registered in initData and unregistered in onDestroyView; onTPFEvent does work only for the
     * list-update topic.
     */
    private static final String[] TOPICS = {
            "topic_message_list_message_forward",
            TOPIC_MESSAGE_LIST_UPDATE
    };

    /**
     * File flags from the arguments or from message updates, read through MessageItem helpers to
     * decide whether download and the more menu are allowed and which state tip is shown.
     */
    private int fileStateFlags;
    private boolean isFavorite = false;
    /**
     * Sender device type from the arguments; isDownloadLimited tests its two low bits.
     */
    private int senderDevType = 0;
    /**
     * Simulated progress for P2P transfers: progressMax is 60000 / 1000 * 10 = 600 and
     * progressHalfMax is 600 / 10 = 60. With one tick per 1000 ms the bar gains 1/600 per second
     * and stops at 60/600, 10%, after about 60 seconds.
     */
    int progressCounter = 0;
    int progressTimeoutMs = 60 * 1000;
    int progressIntervalMs = 1000;
    int progressMax = progressTimeoutMs / progressIntervalMs * 10;
    int progressHalfMax = progressMax / 10;

    /**
     * Button 1 is back, 2 is the title showing the file name ellipsized in the middle, and 8 is
     * the more menu; onTopBarViewButtonClicked and every later enable call use these same ids.
     */
    private void initTopBar() {
        topBarView.setButton(1, R.drawable.svg_topbar_icon_back, null);
        topBarView.setButton(2, 0, this.fileName);
        topBarView.setButtonMiddleEllipsize(2);

        // 如果是加密文件，不显示分享等其他操作按钮
        if (!isSecretFile) {
            topBarView.setButton(8, R.drawable.top_bar_btn_more, 0);
        }

        // P2P文件或不支持更多操作时禁用更多按钮
        if (isP2PFileType() || !MessageItem.enableMoreOperation(fileStateFlags)) {
            topBarView.setButtonEnabled(8, false);
        }

        topBarView.setOnButtonClickedListener(this);
    }

    /**
     * With the online preview button shown, the download button becomes the white secondary button
     * with a smaller top margin; without it, the button gets the blue primary style. It returns
     * early when detached, because setTextAppearance needs a Context.
     */
    private void updateDownloadButton() {
        Context context = getContext();
        if (context == null) {
            Logger.log(Log.WARN, TAG, "updateButton context is null");
            return;
        }
        if (showOnlinePreview) {
            ViewUtil.show(onlinePreviewButton);
            downloadButton.setTextAppearance(context, R.style.white_button_style);
            downloadButton.setTextColor(getResources().getColor(R.color.common_blue_text_color));
            downloadButton.setBackgroundResource(com.behc.diankongtong.R.drawable.white_button_background);
            // The download button sits in a FrameLayout, so its params are cast to that type
            // before the top margin is changed.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) downloadButton.getLayoutParams();
            layoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.file_preview_download_button_margin_top_small);
            downloadButton.setLayoutParams(layoutParams);
        } else {
            ViewUtil.hide(onlinePreviewButton);
            downloadButton.setTextAppearance(context, R.style.blue_button_style);
            downloadButton.setTextColor(getResources().getColor(R.color.btn_login_text_color));
            downloadButton.setBackgroundResource(R.drawable.blue_button_background);
        }
    }

    /**
     * 104857600 is 100 * 1024 * 1024, so an archive of exactly 100 MiB does not count and one byte
     * more does; the archive test looks only at the file name.
     */
    private boolean isLargeZipFile() {
        return FileDownloadEngine.isCompressFile(fileName) && mFileSize > 104857600L;
    }

    /**
     * Cleanup runs before super.onDestroyView because interruptDownload still redraws the views in
     * the failed state, and the observer and event registration refer back to this fragment.
     */
    @Override
    public void onDestroyView() {
        // Only an unfinished download is cancelled; a finished file needs no cancel.
        if (getFileState() != FILE_STATE_DOWNLOADED) {
            interruptDownload(false);
        }
        if (null != mailObserver && null != mail) {
            mail.RemoveObserver(mailObserver);
            mailObserver = null;
        }
        ResourceUtil.getEventCenter().unregister(TOPICS, this);
        super.onDestroyView();
    }

    /**
     * For mail, a missing or empty save path counts as not downloaded before the attachment's
     * download state is read: 1 maps to failed, 4 to downloaded and anything else to not
     * downloaded. Other files ask FileDownloadEngine using id, name, size and key.
     */
    protected int getFileState() {
        if (mail != null) {
            WwMail.MailAttachment mailAttachment = null;
            // Checks that the attachment list exists and is long enough for the index; otherwise
            // mailAttachment stays null.
            if (mail.getInfo().attachList != null && mail.getInfo().attachList.length > attachmentIndex) {
                mailAttachment = mail.getInfo().attachList[attachmentIndex];
            }
            String localPath = getMailService().GetMailAttachmentSavePath(mailAttachment);
            if (TextUtils.isEmpty(localPath) || !FileUtil.isFileExist(localPath)) {
                return FILE_STATE_UNDOWNLOAD;
            }

            switch (mailAttachment.downloadState) {
                case 1:
                    return FILE_STATE_DOWNLOAD_FAILED;
                case 4:
                    return FILE_STATE_DOWNLOADED;
                default:
                    return FILE_STATE_UNDOWNLOAD;
            }
        }
        if (isQyDiskFile()) {
            return FileDownloadEngine.getInstance().getFileState(fileId, fileName, mFileSize, aesKey);
        }
        return FileDownloadEngine.getInstance().getFileState(fileId, fileName, mFileSize, aesKey);
    }

    /**
     * A download is limited only while the policy switch is on and either the sender device type
     * from the arguments or the one stored on the message's file content has one of its two low
     * bits set. For example 2 & 3 = 2 limits the download and 4 & 3 = 0 does not.
     */
    private boolean isDownloadLimited() {
        if (PolicyConfig.isSenderDevLimitEnabled()) {
            if ((senderDevType & 3) > 0) {
                return true;
            }
            MessageItem message = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
            if (message != null) {
                WwRichmessage.FileMessage file = message.getFileContent();
                if (file != null && (file.senderDevType & 3) > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The items are rebuilt before every showing, so the menu follows the current download state,
     * favorite flag and policies.
     */
    private void showMoreMenu(View view) {
        buildMenuItems();
        dropdownMenu.show(view);
    }

    private void buildMenuItems() {
        dropdownMenu.setOnItemClickListener(new FilePreviewMenuClickListener(this));
        List<DropdownMenu.Item> items = new ArrayList<>();
        // Arrays.toString joins each key list into one string such as
        // "[previewMenuItem:favorite]", or "null" for a null array; the checks below search it for
        // substrings.
        String hideMenu = Arrays.toString(hidePreviewMenuList);
        String showMenu = Arrays.toString(showPreviewMenuList);
        // 转发项
        if (null != mail && getFileState() == FILE_STATE_DOWNLOADED) {
            // For mail, forward (item id 256) is offered only once the attachment is downloaded.
            items.add(new DropdownMenu.Item(R.drawable.drop_down_list_forwarding, ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_forward), 256));
        } else if (null == mail) {
            // Outside mail, source 6 gets no forward item, source 11 gets the app-message share
            // unless its key is hidden, and all other sources get forward.
            switch (mFromType) {
                case 6:
                    break;
                case 11:
                    if (!Arrays.toString(hidePreviewMenuList).contains("previewMenuItem:share:appMessage")) {
                        items.add(MenuItemFactory.create(MenuItemFactory.SHARE_APP_MESSAGE, new ShareAppMessageItemListener(this)));
                    }
                    break;
                default:
                    items.add(new DropdownMenu.Item(R.drawable.drop_down_list_forwarding, ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_forward), 256));
                    break;
            }
        }

        // 收藏项
        if (!((null != mail && mail.getInfo().attachList[attachmentIndex].type == 2) || this instanceof SaasFileDownloadPreviewFragment) && 4 != mFromType) {
            // Favorite items are skipped for mail attachments of type 2, for the Saas subclass and
            // for source 4. Source 3 with isFavorite gets cancel, source 6 gets nothing, and
            // source 11 gets the factory item unless hidden. Any other source, including 3 when it
            // is not yet a favorite, gets make-favorite.
            if (3 == mFromType && isFavorite) {
                // 如果是收藏这里进入的文件预览页面
                if (!Arrays.toString(hidePreviewMenuList).contains("previewMenuItem:favorite")) {
                    items.add(new DropdownMenu.Item(R.drawable.drop_down_list_favorite_item, ResourceUtil.getString(R.string.cancel_favorite), 258));
                }
            } else if (6 != mFromType) {
                if (11 == mFromType) {
                    if (!Arrays.toString(hidePreviewMenuList).contains("previewMenuItem:favorite")) {
                        items.add(MenuItemFactory.create(MenuItemFactory.FAVORITE, new FavoriteItemListener(this)));
                    }
                } else {
                    items.add(new DropdownMenu.Item(R.drawable.drop_down_list_favorite_item, ResourceUtil.getString(R.string.make_favorite), 258));
                }
            }
        }

        // Casting is offered only when it is enabled and the caller passed the video icon as the
        // file type resource.
        if (ResourceUtil.dlnaConfig.isEnabled() && fileTypeResId == com.behc.diankongtong.R.drawable.preview_file_video) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.dlna_drop_menu_icon, ResourceUtil.getString(com.behc.diankongtong.R.string.dlna_menu_title), 22));
        }

        // Saving to the cloud disk is offered only for sources 1 and 2, and only when the file is
        // not already a QyDisk file.
        if (AppConfig.IS_CLOUD_DISK_ENABLED && !isQyDiskFile()) {
            if (mFromType == 2 || mFromType == 1) {
                items.add(MenuItemFactory.create(MenuItemFactory.SAVE_TO_CLOUD_DISK, new SaveToCloudDiskItemListener(this)));
            }
        }

        // The share item needs WXSDKEngine to be available and checkMenuItem over both key lists,
        // combined with the share policy by isMenuItemEnabled.
        if (WXSDKEngine.getInstance().isAvailable()
                && FileDownloadEngine.isMenuItemEnabled(FileDownloadEngine.checkMenuItem(hideMenu, showMenu, "previewMenuItem:share:wechat"), PolicyConfig.canShareToWechat())) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_wechat_item, ResourceUtil.getString(R.string.common_share_to_wx), 260));
        }

        // The share-link item (268) and the permission item (269) both require isCloudShareable:
        // source 17 with an object id and a loaded qyDiskFile.
        if (isCloudShareable()) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_get_share_url_item, ResourceUtil.getString(com.behc.diankongtong.R.string.enterpris_get_share_url), 268));
        }

        if (isCloudShareable()) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_manage_permission, ResourceUtil.getString(com.behc.diankongtong.R.string.enterprise_permission_manage), 269));
        }

        // Only previews opened from source 2 get a jump back to the conversation.
        if (mFromType == 2) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_send_message_item, ResourceUtil.getString(R.string.jump_to_conversation), 257));
        }

        if (FileDownloadEngine.isMenuItemEnabled(FileDownloadEngine.checkMenuItem(hideMenu, showMenu, "previewMenuItem:saveToLocal"), PolicyConfig.canSaveToLocal())) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_save, ResourceUtil.getString(com.behc.diankongtong.R.string.save_file_to_phone), 270));
        }

        // Unlike the items above, this uses a plain substring check on the hide list and ignores
        // the show list.
        if (canSaveToQyDisk() && !hideMenu.contains("previewMenuItem:saveToQYDisk")) {
            items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_qy_disk_save_item, ResourceUtil.getString(R.string.qy_disk_file_save), 267));
        }

        if (PolicyConfig.canSaveToLocal()) {
            // Open-by-other-app is offered only for names ending in lowercase ".rar", and only
            // while saving to local storage is allowed.
            if (!StringUtil.isEmpty(fileName) && fileName.endsWith(".rar")) {
                items.add(new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_open_by_other_app, ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_tbs_open_other), 271));
            }
        }

        dropdownMenu.setData(items);
    }

    /**
     * A mail attachment is saved straight from its mail-service path. Other files are first
     * fetched with a progress display through downloadAndPreview, whose callback saves the
     * resolved path.
     */
    private void saveDownloadedFile() {
        if (mail != null) {
            WwMail.MailAttachment attach = mail.getInfo().attachList[attachmentIndex];
            // An empty attachment slot saves nothing.
            if (attach == null) {
                return;
            }
            MailService mailService = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
            String path = mailService.GetMailAttachmentSavePath(attach);
            FileSaver.getInstance().setFilePath(path).saveToPhone((SuperActivity) getActivity(), false);
        } else {
            downloadAndPreview(fileId, fileName, mFileSize, path -> saveFileToPhone(path),true);
        }
    }

    private void saveFileToPhone(String filePath) {
        FileSaver.getInstance().setFilePath(filePath).saveToPhone((SuperActivity) getActivity(), false);
    }

    /**
     * This reads the message itself, so unlike isQyDiskFile it depends neither on the source type
     * nor on a loaded qyDiskFile; it returns false when the message is not found.
     */
    private boolean isFromQyDiskFile() {
        MessageItem messageItem = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
        if (messageItem != null) {
            return messageItem.isFromQyDiskFileMessage();
        }
        return false;
    }

    private boolean isCloudShareable() {
        return mFromType == 17
                && !StringUtil.isEmpty(objectId) && qyDiskFile != null;
    }

    /**
     * Open type, network and size tier are refreshed first because updateStateForOpenType reads
     * all three. Only document and media files take an automatic path: sources 12 and 14 open an
     * already downloaded file, and other sources may start a download. The view is redrawn here
     * only while previewRequested is still false.
     */
    private void refreshDownloadState() {
        updateOpenType();
        updateNetworkState();
        updateSizeTier();
        switch (fileOpenType) {
            case FileDownloadEngine.OPEN_DOCUMENT:
            case FileDownloadEngine.OPEN_MEDIA:
                if (mFromType == 12
                        || mFromType == 14) {
                    resumeAutoPreview();
                } else {
                    updateStateForOpenType(networkState);
                }
                break;
        }
        if (!previewRequested) {
            refreshView();
        }
    }

    private void updateStateForOpenType(int netType) {
        switch (netType) {
            // On wifi, small and medium files download automatically; on mobile only small ones
            // do; when disconnected nothing starts.
            case NET_TYPE_WIFI:
                switch (sizeTier) {
                    case SIZE_TIER_SMALL:
                    case SIZE_TIER_MEDIUM:
                        previewRequested = !disallowAutoPreview;
                        // previewRequested is set before the limit check, so a limited download
                        // leaves it false and starts nothing; otherwise onDownloadClicked(false)
                        // marks this as an automatic start.
                        if (isDownloadLimited()) {
                            previewRequested = false;
                            break;
                        }
                        onDownloadClicked(false);
                        break;
                }
                break;
            // On mobile only the small tier starts; for example a 5 MiB file is medium and waits
            // for a click.
            case NET_TYPE_MOBILE:
                switch (sizeTier) {
                    case SIZE_TIER_SMALL:
                        previewRequested = !disallowAutoPreview;
                        if (isDownloadLimited()) {
                            previewRequested = false;
                            break;
                        }
                        onDownloadClicked(false);
                        break;
                }
                break;
        }
    }

    protected void updateOpenType() {
        fileOpenType = FileDownloadEngine.getInstance().getOpenType(fileName);
    }

    private void updateNetworkState() {
        if (NetworkUtil.isNetworkConnected()) {
            if (NetworkUtil.isWifi()) {
                networkState = NET_TYPE_WIFI;
            } else {
                networkState = NET_TYPE_MOBILE;
            }
        } else {
            networkState = NET_TYPE_DISCONNECTED;
        }
    }

    /**
     * Mail attachments are always large, so refreshDownloadState starts no download for them.
     * Other files are measured in whole MiB by integer division: 2,097,151 bytes is 1 MiB and
     * small, 2 MiB up to just under 10 MiB is medium, and 10 MiB or more is large.
     */
    private void updateSizeTier() {
        if (null != mail) {
            sizeTier = SIZE_TIER_LARGE;
        } else {
            int fileSizeInMb = (int) (mFileSize / (1024 * 1024));
            if (fileSizeInMb < 2) {
                sizeTier = SIZE_TIER_SMALL;
            } else if (fileSizeInMb >= 2 && fileSizeInMb < 10) {
                sizeTier = SIZE_TIER_MEDIUM;
            } else {
                sizeTier = SIZE_TIER_LARGE;
            }
        }
    }

    /**
     * The more button is disabled only while downloading, and a P2P file keeps it disabled in
     * every state.
     */
    private void updateMoreButton(int state) {
        switch (state) {
            case FILE_STATE_UNDOWNLOAD:
            case FILE_STATE_DOWNLOADED:
                topBarView.setButtonEnabled(8, true);
                break;
            case FILE_STATE_DOWNLOADING:
                topBarView.setButtonEnabled(8, false);
                break;
            case FILE_STATE_DOWNLOAD_FAILED:
                topBarView.setButtonEnabled(8, true);
                break;
        }
        if (isP2PFileType()) {
            topBarView.setButtonEnabled(8, false);
        }
    }

    private void updateTipView(int state, int openType) {
        // Once downloaded, a tip is shown only for compressed files over 100 MiB. Otherwise the
        // tip is hidden for the document, media and install open types.
        if (state == FILE_STATE_DOWNLOADED) {
            if (isLargeZipFile()) {
                ViewUtil.setVisible(tipText, true);
                tipText.setText(com.behc.diankongtong.R.string.only_support_100m_zip_file);
                ((RelativeLayout.LayoutParams) tipText.getLayoutParams())
                        .setMargins(ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.file_preview_btn_margin_horizontal),
                                ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.file_preview_tip_tv_top_margin_for_big_compress_file),
                                ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.file_preview_btn_margin_horizontal),
                                0
                        );
            } else {
                ViewUtil.hide(tipText);
            }
            return;
        }
        switch (openType) {
            case FileDownloadEngine.OPEN_DOCUMENT:
            case FileDownloadEngine.OPEN_MEDIA:
            case FileDownloadEngine.OPEN_INSTALL:
                ViewUtil.hide(tipText);
                return;
        }
        // Every other open type keeps the tip shown while the file is not downloaded.
        ViewUtil.show(tipText);
    }

    /**
     * Starts the download on the path that fits the source, then draws the downloading state with
     * the current progress. The limit check also covers callers such as retryDownload and
     * progressCounterTick that do not pass through onDownloadClicked.
     */
    private void downloadFile() {
        Log.v(TAG, "downloadFile");

        if (isDownloadLimited()) {
            PopupMenu.showMessage(getContext(), null, ResourceUtil.getString(com.behc.diankongtong.R.string.notice_mobile_file_dl_limit),
                    ResourceUtil.getString(R.string.common_ok), null);
            return;
        }

        if (mail != null) {
            // Mail progress arrives through the observer, so it is attached before
            // LoadMailAttachment starts; interruptDownload and onDestroyView remove it.
            mail.AddObserver(mailObserver);
            getMailService().LoadMailAttachment(attachmentIndex, mail);
        } else {
            // A URL is used only when fileId is empty or holds a file path; a plain id takes
            // precedence over the URL.
            if (!TextUtils.isEmpty(fileUrl) && !hasLocalFileId()) {
                downloadByUrl();
            } else if (isP2PNow()) {
                progressCounter = 0;
                handler.sendEmptyMessageDelayed(EVENT_PROGRESS_TICK, progressIntervalMs);
            } else if (isQyDiskFile()) {
                QyDiskService.getService().QyDiskReport(6, new String[]{qyDiskFile.getFileId()});
                SS.report(78502971, "file_download_clicked", 1);
                downloadCloudDiskFile(fileId);
            } else {
                downloadByKey();
            }
        }

        refreshViewWithProgress(FILE_STATE_DOWNLOADING, getDownloadProgress());
    }

    /**
     * Both the parameter and this.fileId are passed on; currentFileId takes the parameter so
     * onDownloadCompleted accepts the callback for this request.
     */
    private void downloadCloudDiskFile(final String fileId) {
        Logger.d(TAG, "handleDowloadCloudDiskFile()", fileId);
        currentFileId = fileId;

        FileDownloadEngine.getInstance()
                .downloadCloudDiskFile(fileId,
                        this.fileId, this.fileName,
                        MessageTypeUtil.toFileType(msgType), mFileEncryptSize,
                        aesKey, mEncryptKey, randomKey, mSessionId,
                        new FileDownloadListener(this));
    }

    /**
     * Progress and completion come back through two listeners built with this fragment; the URL is
     * also the id that the callbacks are matched against.
     */
    protected void downloadByUrl() {
        FileDownloadEngine.getInstance()
                .downloadByUrl(fileId, fileName, fileUrl, null, fileUrlReferer,
                        mFileEncryptSize, mEncryptKey, randomKey, mSessionId,
                        new UrlDownloadProgressListener(this),
                        new UrlDownloadCompleteListener(this));
    }

    /**
     * The key path passes the full key material and the encrypted size; its listener reports back
     * through onDownloadProgress and onDownloadCompleted.
     */
    protected void downloadByKey() {
        FileDownloadEngine.getInstance()
                .downloadFile(fileId, fileName,
                        MessageTypeUtil.toFileType(msgType), mFileEncryptSize,
                        aesKey, mEncryptKey, randomKey, mSessionId,
                        new FileDownloadListener(this));
    }

    /**
     * For example a non-empty id that is not a file path returns true, which makes downloadFile
     * use the key path even when a URL is present.
     */
    private boolean hasLocalFileId() {
        return !TextUtils.isEmpty(fileId) && !StringUtil.isFilePath(fileId);
    }

    /**
     * Reads the arguments into fields; missing keys fall back to 0, null or false, except
     * mFromType, which defaults to 1. The handler, menu, favorite flag and event registration are
     * set up even when there are no arguments.
     */
    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);

        Bundle bundle = getArguments();
        if (bundle != null) {
            conversationId = bundle.getLong("extra_key_conversation_id", 0);
            messageId = bundle.getLong("extra_key_message_id", 0);
            messageRemoteId = bundle.getLong("extra_key_message_remote_id", 0);
            messageSubId = bundle.getLong("extra_key_message_sub_id", 0);
            senderId = bundle.getLong("extra_key_message_sender_id", 0);
            fileName = bundle.getString("extra_key_file_name");
            mFileSize = bundle.getLong("extra_key_file_size", 0);
            mFileEncryptSize = bundle.getLong("extra_key_encrypt_file_size", 0);
            if (mFileEncryptSize == 0) {
                mFileEncryptSize = mFileSize;
            }
            fileTypeResId = bundle.getInt("extra_key_file_type_resource", 0);
            fileId = bundle.getString("extra_key_file_id");
            currentFileId = fileId;
            mFromType = bundle.getInt("image_message_from_type", 1);
            fileUrl = bundle.getString("extra_key_file_url", null);
            fileUrlReferer = bundle.getString("extra_key_file_url_referer", null);
            aesKey = bundle.getByteArray("extra_key_file_aeskey");
            mEncryptKey = bundle.getByteArray("extra_key_file_encryptkey");
            randomKey = bundle.getByteArray("extra_key_file_random");
            mSessionId = bundle.getByteArray("extra_key_file_sessionid");
            msgType = bundle.getInt("extra_key_msg_type", 0);
            disallowAutoPreview = bundle.getBoolean("extra_key_disallow_auto_preview", disallowAutoPreview);
            objectId = bundle.getString("extra_key_object_id");
            // When no object id was passed, it is read from the forward info in the message's file
            // content; any failure, including a missing message or data that cannot be parsed, is
            // logged and leaves objectId unchanged.
            if (StringUtil.isEmpty(objectId)) {
                try {
                    MessageItem item = MessageManager.getInstance().findMessage(conversationId, messageRemoteId, messageId, (int) messageSubId);
                    objectId = StringUtil.toText(QyDiskProto.ForwardInfo.parseFrom(item.getFileContent().qyFileForwardInfo).fileInfo.fileId);
                } catch (Exception e) {
                    Log.e(TAG,"ParserFromFile error", e);
                }
            }

            commentCount = bundle.getInt("extra_key_comment_count", 0);
            fileStateFlags = bundle.getInt("extra_key_file_state", 0);
            fileTips = bundle.getString("extra_key_file_tips");
            openWaterMask = bundle.getBoolean("open_water_mask", false);
            isSecretFile = bundle.getBoolean("is_secret_file", false);

            hidePreviewMenuList = bundle.getStringArray("extra_hide_preview_menu_list");
            showPreviewMenuList = bundle.getStringArray("extra_show_preview_menu_list");
            showOnlinePreview = bundle.getBoolean("extra_show_online_preview", false);
            mMd5 = bundle.getByteArray("extra_key_file_md5");
            mAuthKey = bundle.getByteArray("extra_key_auth_key");
            senderDevType = bundle.getInt("extra_key_sender_dev_type", 0);

            // The cloud entry is parsed only when its key is present; a parse failure leaves
            // cloudEntry null.
            if (bundle.containsKey("extra_key_file_entry")) {
                try {
                    cloudEntry = CloudDiskProto.FileEntry.parseFrom(bundle.getByteArray("extra_key_file_entry"));
                } catch (Exception e) {
                    Logger.e(TAG, "get CloudObjectEntry error");
                }
            }
            mail = bundle.getParcelable("extra_key_mail");
            attachmentIndex = bundle.getInt("extra_key_attachment_index");
            // The attachment's name and size override the name and size from the arguments. When
            // attachSize is not positive, the attachment's size text is kept for display and
            // mFileSize keeps the argument value.
            if ((mail != null) && (mail.getInfo() != null) && (mail.getInfo().attachList != null) && (mail.getInfo().attachList.length > attachmentIndex)) {
                WwMail.MailAttachment attach = mail.getInfo().attachList[attachmentIndex];
                if (null != attach) {
                    fileName = StringUtil.toText(attach.name);
                    if (attach.attachSize > 0) {
                        mFileSize = attach.attachSize;
                    } else {
                        sizeText = StringUtil.toText(attach.size);
                    }
                    // The observer exists only when the attachment slot is filled; downloadFile
                    // adds it to the mail when a download starts.
                    ensureMailObserver();
                }
            }

            // Only sources 1 and 2 pass the message id and sub id to setRelativeMessageID.
            if (1 == mFromType ||
                    2 == mFromType) {
                setRelativeMessageID(messageId, (int) messageSubId);
            }

            // 进入预览时自动发起下载并在下载完成后进行分享操作
            fileActionType = bundle.getInt("extra_key_file_action_type", 0);
            if (fileActionType == 1) {
                shareWhenDownloaded = true;
            }

            Logger.log(Log.DEBUG, TAG, "FilePreviewFragment" + "initData, mConversationId: " + conversationId + ", mMessageRemoteId: " + messageRemoteId + ", mFileId: " + fileId + ", " + msgType + ", " + this.mFileSize + ", " + mFileEncryptSize + ", " + this.mFromType + ", " + this.fileUrl + ", " + this.fileName + ", " + this.conversationId + ", " + this.fileStateFlags);

            // Any failure while loading the current QyDisk file is logged and leaves qyDiskFile
            // null, which turns off the QyDisk paths.
            if (17 == mFromType) {
                try {
                    qyDiskFile = QyDiskManager.getInstance().getCurrentFile();
                } catch (Exception e) {
                    Log.e(TAG,"get CloudObjectEntry error");
                }
            }
        }

        isFavorite = FavoriteManager.getInstance().checkSelectMessageFavoriteState(messageId);
        // The handler uses this fragment as its callback on the main looper, so posted open,
        // refresh and tick events run handleMessage on the UI thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
        this.previewRequested = false;

        // The menu is 195 dp wide, converted to pixels; buildMenuItems fills it before each
        // showing.
        dropdownMenu = new DropdownMenu(getActivity(), ResourceUtil.dp2px(195));
        ResourceUtil.getEventCenter().register(this, TOPICS);
    }

    private void ensureMailObserver() {
        if (mailObserver == null) {
            mailObserver = new MailAttachmentObserver(this);
        }
    }

    private MailService getMailService() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();
    }

    /**
     * -1 means no progress value; the downloading branch moves the bar only for values in [0, 1),
     * so -1 leaves it untouched.
     */
    private void refreshViewForState(int fileState) {
        refreshViewWithProgress(fileState, -1f);
    }

    /**
     * The download limit overrides every state. Files whose flags disallow download stop after the
     * tip is hidden, and otherwise the more button, the tip and the controls for the state are
     * set. For example, a downloaded PDF shows its size and an open button, with the progress bar
     * hidden.
     */
    private void refreshViewWithProgress(int fileState, float progress) {
        Log.v(TAG, "refreshView fileState: " + fileState + " progress: " + progress +
                " mProgress/mTotalProgress: " + ((float) progressCounter / (float) progressMax) + " isP2PNow: " + isP2PNow() + ", mIDCFileState: " + fileStateFlags);

        // 流量控制：优先级最高
        if (isDownloadLimited()) {
            this.fileSizeText.setText(FileUtil.formatSize(mFileSize));

            ViewUtil.hide(downloadButton);
            ViewUtil.hide(downloadProgressBar);
            ViewUtil.hide(wordingText);
            ViewUtil.hide(wordingSuffixText);
            ViewUtil.hide(operationView);

            // Only the tip remains visible, with an 8 dp top margin and the limit notice as its
            // text.
            ViewUtil.show(tipText);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) tipText.getLayoutParams();
            params.setMargins(params.leftMargin, ResourceUtil.dp2px(8), params.rightMargin, params.bottomMargin);
            tipText.setLayoutParams(params);
            tipText.setText(com.behc.diankongtong.R.string.notice_mobile_file_dl_limit);
            return;
        }

        ViewUtil.hide(tipText);
        // For files whose flags disallow download, initDownloadState sets the button and state
        // tip, so nothing more is drawn here.
        if (!MessageItem.enableDownload(fileStateFlags)) {
            return;
        }

        updateMoreButton(fileState);
        updateTipView(fileState, fileOpenType);

        switch (fileState) {
            case FILE_STATE_UNDOWNLOAD:
                fileSizeText.setText(FileUtil.formatSize(mFileSize));
                downloadButton.setText(com.behc.diankongtong.R.string.file_preview_start_download);

                ViewUtil.show(downloadButton);
                ViewUtil.hide(downloadProgressBar);
                updateDownloadButton();
                break;
            case FILE_STATE_DOWNLOADED:
                // While the plugin reload view is up, the downloaded view is not drawn, so
                // hideLoadingForReload decides what follows.
                if (ViewUtil.isVisible(loadingPluginView)) {
                    Logger.w(TAG, "refreshView but mfileReaderEnginLoadingView is loading");
                    return;
                }

                // A document or archive that needs the reader plugin while it is not ready gets a
                // failure message and a reload button in place of the file info, and the more menu
                // is disabled.
                if (needsReaderPlugin(fileName)) {
                    ViewUtil.hide(fileSizeText);
                    ViewUtil.hide(downloadButton);
                    ViewUtil.hide(downloadProgressBar);
                    ViewUtil.hide(onlinePreviewButton);
                    ViewUtil.show(reloadPluginButton);
                    fileNameText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.fail_to_init_file_reader_plugin));
                    fileTypeIcon.setImageResource(com.behc.diankongtong.R.drawable.file_plugin_init_failed_icon);
                    fileTypeIcon.setBackgroundResource(0);
                    topBarView.setButtonEnabled(8, false);
                    return;
                }

                ViewUtil.hide(reloadPluginButton);
                fileTypeIcon.setImageResource(fileTypeResId);
                fileNameText.setText(fileName);
                fileTypeIcon.setBackgroundResource(com.behc.diankongtong.R.drawable.message_file_type_others);

                ViewUtil.show(fileSizeText);
                fileSizeText.setText(FileUtil.formatSize(mFileSize));
                switch (fileOpenType) {
                    case FileDownloadEngine.OPEN_DOCUMENT:
                    case FileDownloadEngine.OPEN_MEDIA:
                        downloadButton.setText(com.behc.diankongtong.R.string.file_preview_open_file);
                        // Compressed files over 100 MiB keep the open button disabled, matching
                        // the tip that updateTipView shows for them.
                        if (isLargeZipFile()) {
                            downloadButton.setEnabled(false);
                        } else {
                            downloadButton.setEnabled(true);
                        }
                        break;
                    case FileDownloadEngine.OPEN_INSTALL:
                        downloadButton.setText(com.behc.diankongtong.R.string.install_app);
                        break;
                    default:
                        downloadButton.setText(com.behc.diankongtong.R.string.file_preview_open_unsupport_file);
                        break;
                }
                ViewUtil.show(downloadButton);
                updateDownloadButton();
                ViewUtil.hide(downloadProgressBar);
                break;
            case FILE_STATE_DOWNLOADING:
                // The label shows done and total sizes; for example progress 0.25 of an 8 MiB file
                // reads as 2 MiB of 8 MiB.
                fileSizeText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_downloading, FileUtil.formatSize(mFileSize * progress), FileUtil.formatSize(mFileSize)));
                ViewUtil.hide(downloadButton);
                ViewUtil.hide(onlinePreviewButton);
                ViewUtil.show(downloadProgressBar);
                // Values outside [0, 1), such as -1, 1, or Infinity or NaN from a zero total,
                // leave the bar alone. Outside P2P the bar only moves forward, so a late smaller
                // callback cannot pull it back; simulated P2P progress may set any value.
                if (progress >= 0 && progress < 1) {
                    if (isP2PNow() || progress >= downloadProgressBar.getProgress()) {
                        downloadProgressBar.setProgress(progress);
                    }
                }
                break;
            case FILE_STATE_DOWNLOAD_FAILED:
                fileSizeText.setText(FileUtil.formatSize(mFileSize));
                progressCounter = 0;
                // A failed P2P transfer is offered as a fresh start and others as a continue; the
                // tick counter is reset so a new P2P attempt starts from zero.
                downloadButton.setText(isP2PNow() ? com.behc.diankongtong.R.string.file_preview_start_download : com.behc.diankongtong.R.string.file_preview_download_continue);
                ViewUtil.show(downloadButton);
                updateDownloadButton();
                ViewUtil.hide(downloadProgressBar);
                break;
        }
    }

    /**
     * Returns true only when the extension is a document or archive type outside the text, web
     * page, video, known and known-media groups, and the reader plugin is not initialised; callers
     * then take the reload path instead of opening.
     */
    private boolean needsReaderPlugin(String filePath) {
        String fileExtName = FileUtil.getExtension(filePath);

        boolean mustOpenByTBSReader = (FileDownloadEngine.isDocumentExt(fileExtName) || FileDownloadEngine.isArchiveExt(fileExtName))
                && !FileDownloadEngine.isTextExt(fileExtName)
                && !FileDownloadEngine.isWebPageExt(fileExtName)
                && !FileDownloadEngine.isVideoExt(fileExtName)
                && !FileDownloadEngine.isKnownFile(fileExtName, filePath)
                && !FileDownloadEngine.isKnownMediaFile(fileExtName, filePath);
        Logger.d(TAG, "filePath = " + filePath + "， fileExtName=" + fileExtName + ", mustOpenByTBSReader=" + mustOpenByTBSReader + ", canOpenFileExt=" + TbsFileInterfaceImpl.canOpenFileExt(fileExtName) + ", hasFileReaderInited=" + FileReaderPlugin.isInited());
        return mustOpenByTBSReader && !FileReaderPlugin.isInited();
    }


    /**
     * Pending opens are removed first, so repeated calls collapse into one. With fromBackGround
     * the open is posted at once and arg1 becomes the quickly flag; otherwise it runs after 500
     * ms.
     */
    private void postOpenDelayed(boolean fromBackGround) {
        Message openMsg = handler.obtainMessage();
        openMsg.what = EVENT_OPEN;
        openMsg.arg1 = fromBackGround ? 1 : 0;
        handler.removeMessages(openMsg.what);
        handler.sendMessageDelayed(openMsg, fromBackGround ? 0 : 500);
    }

    /**
     * Same replace-then-post pattern for sharing; arg1 is set, but handleMessage does not read it
     * for this event.
     */
    private void postShareDelayed(boolean fromBackGround) {
        Message openMsg = handler.obtainMessage();
        openMsg.what = EVENT_SHARE_AFTER_DOWNLOAD;
        openMsg.arg1 = fromBackGround ? 1 : 0;
        handler.removeMessages(openMsg.what);
        handler.sendMessageDelayed(openMsg, fromBackGround ? 0 : 500);
    }

    /**
     * Save and open-by-other-app wait 500 ms each, and a pending event of the same kind is
     * replaced.
     */
    private void postSaveDelayed() {
        Message openMsg = handler.obtainMessage();
        openMsg.what = EVENT_SAVE_AFTER_DOWNLOAD;
        handler.removeMessages(openMsg.what);
        handler.sendMessageDelayed(openMsg, 500);
    }

    private void postOpenByOtherAppDelayed() {
        Message openMsg = handler.obtainMessage();
        openMsg.what = EVENT_OPEN_BY_OTHER_APP_AFTER_DOWNLOAD;
        handler.removeMessages(openMsg.what);
        handler.sendMessageDelayed(openMsg, 500);
    }

    /**
     * arg1 carries the state that handleMessage redraws, and a newer refresh replaces a pending
     * one.
     */
    private void postRefreshDelayed(long delayMillis, int fileState) {
        Message refreshMsg = handler.obtainMessage();
        refreshMsg.what = EVENT_REFRESH;
        refreshMsg.arg1 = fileState;
        handler.removeMessages(refreshMsg.what);
        handler.sendMessageDelayed(refreshMsg, delayMillis);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(com.behc.diankongtong.R.layout.file_preview_layout, null);
    }

    /**
     * Caches the views from mRootView; initView and the refresh methods use these fields without
     * null checks.
     */
    @Override
    public void bindView() {
        super.bindView();
        this.topBarView = (TopBarView) mRootView.findViewById(R.id.top_bar_view);
        this.fileTypeIcon = (ImageView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_type_iv);
        this.fileNameText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_name_tv);
        this.fileSizeText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_size_tv);
        this.seeCommentButton = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_see_comment);
        this.tipText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_tip_tv);
        this.operationView = mRootView.findViewById(com.behc.diankongtong.R.id.operation_view);
        this.downloadButton = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_download_btn);
        this.downloadProgressBar = (DownloadProgressBar) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_download_progress_bar);
        this.wordingText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_wording);
        this.wordingSuffixText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_wording_suffix);
        this.stateTipsText = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_state_tips);
        this.onlinePreviewButton = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.file_preview_online_btn);
        this.reloadPluginButton = (TextView) mRootView.findViewById(com.behc.diankongtong.R.id.reload_file_plugin);
        this.loadingPluginView = mRootView.findViewById(com.behc.diankongtong.R.id.loading_file_reader_plugin);
    }

    /**
     * Tests the type passed in the arguments, which stays 34 until progressCounterTick replaces
     * msgType.
     */
    private boolean isP2PFileType() {
        return msgType == 34;
    }

    /**
     * Looks the message up on each call, so the result becomes false once the message's content
     * type changes, and it is false when the message is not found.
     */
    private boolean isP2PNow() {
        MessageItem message = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
        int type = -1;
        if (message != null) {
            type = message.getContentType();
        }
        Log.d(TAG, "isP2PNow type: " + type);
        return type == 34;
    }

    /**
     * Needs a loaded qyDiskFile, which initData fetches only for source 17, plus either an object
     * id or source 11; without qyDiskFile it is false for every source.
     */
    public boolean isQyDiskFile() {
        if (qyDiskFile == null) {
            return false;
        }
        return (!StringUtil.isEmpty(objectId)) ||
                mFromType == 11;
    }

    /**
     * Applies only to P2P files whose message is found and not complex: outgoing and incoming get
     * different wording, and the operation area and tip are hidden.
     */
    private void updateWordingView() {
        MessageItem item = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
        if (item == null || item.isComplex()) {
            return;
        }

        if (isP2PFileType()) {
            if (item.isOutgoing()) {
                wordingText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_wording_send));
                wordingSuffixText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_wording_send_suffix));
            } else {
                wordingText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_wording_receive));
                wordingSuffixText.setText(ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_wording_receive_suffix));
            }
            ViewUtil.show(wordingText);
            ViewUtil.show(wordingSuffixText);

            ViewUtil.hide(operationView);
            ViewUtil.hide(tipText);
        }

    }

    /**
     * The top bar, listeners, labels and icon are set before initDownloadState, which can start an
     * automatic download or share; refreshView then draws the resulting state and
     * updateWordingView applies the P2P wording.
     */
    @Override
    public void initView() {
        super.initView();

        initTopBar();
        bindPreviewListeners();
        updateDownloadButton();

        fileNameText.setText(fileName);
        // A mail attachment with no numeric size shows the size text taken from the attachment.
        fileSizeText.setText(sizeText == null ? FileUtil.formatSize(mFileSize) : sizeText);

        updateCommentCount();
        fileTypeIcon.setImageResource(fileTypeResId);
        downloadProgressBar.setProgressBarListener(this);

        initDownloadState();
        refreshView();
        updateWordingView();
    }

    private void bindPreviewListeners() {
        downloadButton.setOnClickListener(this);
        onlinePreviewButton.setOnClickListener(this);
        reloadPluginButton.setOnClickListener(this);
    }

    /**
     * With download allowed, the state tip is hidden, and either the pending share (action 1) or
     * the automatic download logic runs; otherwise the download button is hidden and the tip is
     * shown. The tip text is chosen in a fixed order: transmitting, transmitting error, then the
     * tips passed in.
     */
    private void initDownloadState() {
        if (MessageItem.enableDownload(fileStateFlags)) {
            // INVISIBLE rather than GONE keeps the view's space in the layout.
            ViewUtil.setVisibility(stateTipsText, View.INVISIBLE);
            if (fileActionType == 1) {
                shareFile();
            } else {
                refreshDownloadState();
            }
        } else {
            ViewUtil.setVisibility(downloadButton, View.INVISIBLE);
            ViewUtil.setVisibility(stateTipsText, View.VISIBLE);
        }

        if (MessageItem.isInTransmitting(fileStateFlags)) { // 收取中
            stateTipsText.setText(getString(com.behc.diankongtong.R.string.file_preview_in_transmitting));
        } else if (MessageItem.isTransmittingError(fileStateFlags)) { // 收取失败
            stateTipsText.setText(getString(com.behc.diankongtong.R.string.file_preview_transmitting_error));
            stateTipsText.setTextColor(ResourceUtil.getColor(com.behc.diankongtong.R.color.common_warning_red_color));
        } else if (!TextUtils.isEmpty(fileTips)) { // 显示传入的提示
            stateTipsText.setText(this.fileTips);
            stateTipsText.setTextColor(ResourceUtil.getColor(com.behc.diankongtong.R.color.common_warning_red_color));
        }
    }

    /**
     * Does nothing while the fragment is not added; otherwise it reads the current state and
     * progress and draws them.
     */
    @Override
    public void refreshView() {
        super.refreshView();

        if (!isAdded()) {
            return;
        }

        float downloadProgress = getDownloadProgress();
        int fileState = getFileState();
        refreshViewWithProgress(fileState, downloadProgress);
    }

    /**
     * The comment entry is shown only for QyDisk files with the cloud disk enabled. A count cached
     * by CloudDiskEngine for the object id takes precedence over the count from the arguments, and
     * the method runs again in onResume and after the comment list returns.
     */
    private void updateCommentCount() {
        if (isQyDiskFile() && AppConfig.IS_CLOUD_DISK_ENABLED) {
            this.seeCommentButton.setVisibility(View.VISIBLE);
            long commentCount = this.commentCount;
            if (CloudDiskEngine.getInstance().hasCommentCount(objectId)) {
                commentCount = CloudDiskEngine.getInstance().getCommentCount(objectId);
            }
            this.seeCommentButton.setText(String.format(ResourceUtil.getString(com.behc.diankongtong.R.string.cloud_disk_file_list_comment_count), commentCount));
            this.seeCommentButton.setOnClickListener(this);
        }
    }

    /**
     * Mail progress is now / total, for example 300 of 1200 gives 0.25, and 0 when total is not
     * positive; QyDisk files are looked up by objectId and other files by fileId.
     */
    private float getDownloadProgress() {
        if (mail != null) {
            WwMail.MailAttachment attach = mail.getInfo().attachList[attachmentIndex];
            if (attach.total > 0) {
                return (float) attach.now / (float) attach.total;
            }
            return 0;
        } else if (isQyDiskFile()) {
            return FileDownloadEngine.getInstance().getProgress(objectId, fileName, mFileSize);
        } else {
            return FileDownloadEngine.getInstance().getProgress(fileId, fileName, mFileSize);
        }
    }

    /**
     * Both branches end in the failed state, so the button offers a new or continued download. For
     * non-mail files the pending P2P tick is removed so polling stops, and the flag goes to
     * cancelDownloadTask, which subclasses can override; this class does not read it.
     */
    private void interruptDownload(boolean tootbarClick) {
        Logger.d(TAG, "onDownloadInterupt onBackClick");
        if (mail != null) {
            mail.RemoveObserver(mailObserver);
            getMailService().StopDownloadingAttachment(attachmentIndex, mail, null);
            refreshViewForState(FILE_STATE_DOWNLOAD_FAILED);
        } else {

            handler.removeMessages(EVENT_PROGRESS_TICK);
            cancelDownloadTask(tootbarClick);
            refreshViewForState(FILE_STATE_DOWNLOAD_FAILED);
        }
    }

    protected void cancelDownloadTask(boolean tootbarClick) {
        FileDownloadEngine.getInstance().cancelDownload(fileId, MessageTypeUtil.toFileType(msgType), aesKey);
    }

    /**
     * click is true for a tap on the download button and false for automatic starts. A downloaded
     * file opens through startPreviewLoading with failure toasts forced on a tap, and an automatic
     * start posts an immediate open except for compressed files. Files not downloaded or failed
     * recheck the network first, and a file already downloading is ignored.
     */
    private void onDownloadClicked(boolean click) {
        // 流量控制优先级最高
        if (isDownloadLimited()) {
            PopupMenu.showMessage(getContext(), null, ResourceUtil.getString(com.behc.diankongtong.R.string.notice_mobile_file_dl_limit),
                    ResourceUtil.getString(R.string.common_ok), null);
            return;
        }

        switch (getFileState()) {
            case FILE_STATE_DOWNLOADED:
                if (click) {
                    startPreviewLoading(true, true);
                } else if (!FileDownloadEngine.isCompressFile(fileName)) {
                    postOpenDelayed(true);
                }
                break;
            case FILE_STATE_UNDOWNLOAD:
            case FILE_STATE_DOWNLOAD_FAILED:
                updateNetworkState();
                if (networkState != NET_TYPE_DISCONNECTED) {
                    downloadFile();
                } else {
                    ToastUtil.show(com.behc.diankongtong.R.string.file_preview_not_connected, Toast.LENGTH_LONG);
                }
                break;

        }
    }

    /**
     * The request code follows the source so onActivityResult can route the result: mail goes to
     * the room path, source 3 to favorite forwarding, 2 and 4 to favorite forward handling, 17 to
     * the QyDisk forward check, and the rest to message forwarding.
     */
    private void goForward() {
        CharSequence summary = buildForwardSummary();
        Intent extra = new Intent();
        // Files from QyDisk get a flag that asks the selector to show the tip about forwarding to
        // external folders.
        if (isCloudShareable() || isFromQyDiskFile()) {
            extra.putExtra("select_extra_key_show_tips_forward_to_external_folder", true);
        }
        if (mail != null) {
            SelectHelper.selectForMail(getActivity(), REQUEST_TRANSPORT_FILE_TO_ROOM, conversationId, messageId, String.valueOf(messageSubId));
        } else if (mFromType == 3) {
            SelectHelper.selectForForwardWithType(getActivity(), REQUEST_FORWARD_FAVORITE, 1, 0L, messageId, null, "", summary, extra, 4);
        } else if (mFromType == 2) {
            SelectHelper.selectForForward(getActivity(), REQUEST_TRANSPORT_FILE_CALLBACK, 1, 0L, messageId, null, "", summary, extra);
        } else if (mFromType == 4) {
            SelectHelper.selectForForward(getActivity(), REQUEST_FORWARD_FILE_CALLBACK, 1, 0L, messageId, null, "", summary, extra);
        } else if (this.mFromType == 17 && qyDiskFile != null) {
            // Forwarding outside the organisation is allowed only when the config permits it and
            // encryption is off.
            QyDiskManager.forwardFile(getActivity(), this.qyDiskFile, AppConfig.CAN_FORWARD_EXTERNAL && !EncryptConfig.IsEncryptEnable(), new QyDiskForwardCheckCallback(this, summary, extra));
        } else {
            SelectHelper.selectForForward(getActivity(), REQUEST_TRANSPORT_FILE, 1, conversationId, messageId, String.valueOf(messageSubId), "", summary, extra);
        }
    }

    private CharSequence buildForwardSummary() {
        return MessageItem.generateSingleForwardMessageSummaryForMulti(MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId));
    }

    /**
     * Favorites follow the source: mail attachments go through MailFavoriteUtil, and source 3 uses
     * the selected favorite entity, where removal also closes the activity. QyDisk files use the
     * cloud entry, and other messages are added by conversation, message and sub id.
     */
    private void toggleFavorite() {
        if (mail != null) {
            MailFavoriteUtil.addFavorite(getActivity(), mail, attachmentIndex);
        } else if (mFromType == 3) {
            FileTypeUtil info = FavoriteManager.getInstance().getSelectedEntity();
            if (info == null) {
                Logger.w(TAG, "invalid entity!");
                return;
            }
            if (isFavorite) {
                FavoriteManager.getInstance().cancelFavoriteByLocalId(info.localId);
                if (mFromType == 3) {
                    getActivity().finish();
                }
            } else {
                FavoriteManager.getInstance().addFavorite(info, 1, getActivity());
            }
        } else if (isQyDiskFile()) {
            CloudDiskEngine.getInstance().addFavorite(cloudEntry);
        } else {
            FavoriteManager.getInstance().addSingleFavoriteItem(conversationId, messageId, (int) messageSubId, null);
        }
    }

    private void openMessageList() {
        MessageListActivity.start(conversationId, messageId, messageRemoteId, false);
    }

    /**
     * The checks run in a fixed order: download limit, then size, then download state. 10 MiB is
     * 10,485,760 bytes, so a 12 MB file gets the oversize notice even when downloaded. A smaller
     * file that is not downloaded asks to download first, and a downloaded one is shared at once.
     */
    private void shareFile() {
        if (isDownloadLimited()) {
            PopupMenu.showMessage(getContext(), null,
                    ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_file_not_exists_cannt_share),
                    ResourceUtil.getString(R.string.common_cancel), null);
            return;
        }

        if (mFileSize > 1024 * 1024 * 10) {
            PopupMenu.showConfirm(getActivity(), ResourceUtil.getString(R.string.file_preview_download_share_oversize, 10L), null,
                    ResourceUtil.getString(R.string.common_ok), null, new OversizeShareConfirmListener(this));
            return;
        }

        if (getFileState() != FILE_STATE_DOWNLOADED) {
            PopupMenu.showConfirm(getActivity(), ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_download_share_after_download), null, ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_download_share_download), ResourceUtil.getString(R.string.common_cancel), new ShareAfterDownloadConfirmListener(this));
        } else {
            shareToWeixin();
        }
    }

    /**
     * A downloaded file is saved at once; otherwise a dialog offers to download and save, handled
     * by SaveAfterDownloadConfirmListener.
     */
    public void saveToLocal() {
        if (getFileState() != FILE_STATE_DOWNLOADED) {
            PopupMenu.showConfirm(getActivity(), ResourceUtil.getString(com.behc.diankongtong.R.string.save_file_after_download), null, ResourceUtil.getString(com.behc.diankongtong.R.string.download_and_save_file), ResourceUtil.getString(R.string.common_cancel), new SaveAfterDownloadConfirmListener(this));
        } else {
            saveDownloadedFile();
        }
    }

    /**
     * Follows the same pattern as saveToLocal: open at once when downloaded, otherwise ask through
     * OpenAfterDownloadConfirmListener.
     */
    private void openByOtherApp() {
        Logger.i(TAG, "goOpenByOtherApp");
        if (getFileState() != FILE_STATE_DOWNLOADED) {
            PopupMenu.showConfirm(getActivity(), ResourceUtil.getString(com.behc.diankongtong.R.string.open_by_other_app_after_download), null, ResourceUtil.getString(com.behc.diankongtong.R.string.download_and_open_by_other_app), ResourceUtil.getString(R.string.common_cancel), new OpenAfterDownloadConfirmListener(this));
        } else {
            doOpenByOtherApp();
        }
    }

    /**
     * Resolves the stored file by objectId for QyDisk files or by fileId otherwise and converts it
     * to an external path; the unsupported toast appears only when an activity exists and no app
     * accepts the file.
     */
    private void doOpenByOtherApp() {
        Logger.i(TAG, "doOpenByOtherApp 1");
        String filePath = getLocalFilePath(isQyDiskFile() ? objectId : fileId, fileName, mFileSize);
        String externalPath = FileUtil.toExternalPath(filePath);
        FragmentActivity activity = getActivity();
        if ((activity != null) && (!FileDownloadEngine.openByOtherApp(activity, externalPath, 0L, 0, 0L))) {
            Logger.i(TAG, "doOpenByOtherApp externalPath=" + externalPath);
            ToastUtil.show(com.behc.diankongtong.R.string.file_preview_none_support_toast, Toast.LENGTH_LONG);
        }
    }

    /**
     * Mail attachments share the attachment path converted by toSharePath, sized by the
     * attachment's text or the file on disk. Other files resolve the local copy and use mFileSize.
     * The card icon is the message-list icon from toMessageFileIcon, and the share is reported
     * only when the call returns true.
     */
    private void shareToWeixin() {
        boolean result = false;
        if (mail != null) {
            String filePath = FileDownloadEngine.getMailAttachmentPath(mail, attachmentIndex);
            filePath = FileDownloadEngine.toSharePath(filePath);
            result = WXSDKEngine.getInstance().shareFile(getActivity(), filePath, fileName, sizeText != null ? sizeText : FileUtil.formatSize(FileUtil.getFileSize(filePath)), toMessageFileIcon(fileTypeResId), false, null);
        } else {
            StatisticsUtil.report(78502564, "share_file_wx");
            String filePath = isQyDiskFile() ? objectId : fileId;
            filePath = getLocalFilePath(filePath, fileName, mFileSize);
            filePath = FileUtil.toExternalPath(filePath);
            result = WXSDKEngine.getInstance().shareFile(getActivity(), filePath, fileName, sizeText != null ? sizeText : FileUtil.formatSize(mFileSize), toMessageFileIcon(fileTypeResId), false, null);
        }

        if (result) {
            FileReporter.reportShare(fileName, messageRemoteId);
        }
    }

    /**
     * The comment list is opened for the object id; its result returns as REQUEST_COMMENT_LIST,
     * which refreshes the count.
     */
    private void openCommentList() {
        Intent intent = CloudDiskCommentActivity.makeIntent(getActivity(), objectId);
        ResourceUtil.startActivityForResult(getActivity(), REQUEST_COMMENT_LIST, intent);
    }

    /**
     * Closes the page whenever the superclass reports a revoked message; the id is not compared
     * here.
     */
    @Override
    public void doWhenMessageRevoked(long messageId) {
        super.doWhenMessageRevoked(messageId);
        this.finish();
    }

    /**
     * Back (1) publishes a static event before finishing; more (8) rebuilds and shows the menu.
     */
    @Override
    public void onTopBarViewButtonClicked(View clickedView, int buttonID) {
        switch (buttonID) {
            case 1:
                ResourceUtil.getEventCenter().publish("TOPIC_STATIC_EVENT", 1000, 0, 0, null);
                finish();
                return;
            case 8:
                showMoreMenu(clickedView);
                break;
        }
    }

    /**
     * A tap on the download button clears previewRequested, so the viewer it opens is not started
     * for a result and returning from it does not close this page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.behc.diankongtong.R.id.file_preview_download_btn:
                previewRequested = false;
                onDownloadClicked(true);
                break;
            case com.behc.diankongtong.R.id.file_preview_see_comment:
                openCommentList();
                break;
            case com.behc.diankongtong.R.id.reload_file_plugin:
                reloadFileReaderPlugin();
                break;
            case com.behc.diankongtong.R.id.file_preview_online_btn:
                if (onlineClickGuard != null && !onlineClickGuard.canClick()) {
                    Logger.d(TAG, "预览按钮重复点击");
                    return;
                }
                openOnlinePreview();
                break;
            default:
                break;
        }
    }

    /**
     * Passes the id and name as UTF-8 bytes together with the key, hash and size.
     */
    private void openOnlinePreview() {
        OnlinePreviewHelper.open(TextFormatUtil.utf8Bytes(fileId), TextFormatUtil.utf8Bytes(fileName), aesKey, mMd5, mFileSize);
    }

    /**
     * Shows the loading state, which also disables the more button, and reloads the plugin; the
     * completion callback decides between opening the file and restoring the failure view.
     */
    private void reloadFileReaderPlugin() {
        Logger.d(TAG, "reloadFileReaderPlugin");

        showLoadingForReload();
        FileReaderPlugin.reload(() -> hideLoadingAfterReload());
    }

    private void hideLoadingAfterReload() {
        hideLoadingForReload();
    }

    private void showLoadingForReload() {
        ViewUtil.show(loadingPluginView);
        ViewUtil.hide(fileTypeIcon);
        ViewUtil.hide(fileNameText);
        ViewUtil.hide(reloadPluginButton);
        ViewUtil.hide(downloadProgressBar);
        topBarView.setButtonEnabled(8, false);
    }

    /**
     * If the plugin is now ready the file opens directly and the loading view stays up, since
     * refreshView skips the downloaded view while it is visible. Otherwise the file info comes
     * back and refreshView shows the reload button again.
     */
    private void hideLoadingForReload() {
        Logger.d(TAG, "hideLoadingForReloadFileReaderEngine");
        if (FileReaderPlugin.isInited()) {
            startPreviewLoading(true, false);
            return;
        }
        ViewUtil.hide(loadingPluginView);
        ViewUtil.show(fileTypeIcon);
        ViewUtil.show(fileNameText);
        refreshView();
    }

    /**
     * The progress bar's stop control cancels with the flag set to true, as a toolbar click does.
     */
    @Override
    public void onStopClicked() {
        interruptDownload(true);
    }

    /**
     * Callbacks for other files are ignored; URL downloads report the URL as their id, so it is
     * matched too.
     */
    public void onDownloadCompleted(String fileId, int errorCode) {
        Logger.i(TAG, "callbackCompletion fileId", fileId, " errorCode: ", errorCode);
        if (TextUtils.equals(fileId, this.currentFileId) || TextUtils.equals(fileId, this.fileUrl)) {
            if (errorCode == 0) {
                // Only one follow-up action runs, in this order. shareWhenDownloaded posts
                // EVENT_SHARE_AFTER_DOWNLOAD (share), saveWhenDownloaded posts the save action, and
                // openByOtherAppWhenDownloaded posts open-by-other-app. Otherwise the file opens
                // automatically, unless it is a compressed file over 100 MiB.
                if (shareWhenDownloaded) {
                    postShareDelayed(true);
                } else if (saveWhenDownloaded) {
                    postSaveDelayed();
                } else if (openByOtherAppWhenDownloaded) {
                    postOpenByOtherAppDelayed();
                } else if (!isLargeZipFile()) {
                    postOpenDelayed(true);
                }
                // The bar is filled at once and the downloaded view is drawn 500 ms later through
                // EVENT_REFRESH.
                downloadProgressBar.setProgress(1);
                postRefreshDelayed(500, FILE_STATE_DOWNLOADED);
                FileReporter.reportDownload(fileName, senderId, messageRemoteId);
            } else if (errorCode == -5103059 || 3000 == errorCode) {
                ToastUtil.show(com.behc.diankongtong.R.string.file_preview_download_file_exprired, Toast.LENGTH_LONG);
                refreshViewForState(FILE_STATE_DOWNLOAD_FAILED);
            } else {
                if (!NetworkUtil.isNetworkConnected()) {
                    ToastUtil.show(com.behc.diankongtong.R.string.file_preview_download_fail, Toast.LENGTH_LONG);
                }
                refreshViewForState(FILE_STATE_DOWNLOAD_FAILED);
            }
        }
    }


    /**
     * Matched against fileId, not currentFileId, and against the URL. An unknown total of -1 falls
     * back to mFileSize; for example 3 MiB done of a 12 MiB file gives 0.25.
     */
    public void onDownloadProgress(String fileId, long completedSize, long totalSize) {
        if (TextUtils.equals(this.fileId, fileId) || TextUtils.equals(fileId, this.fileUrl)) {
            Log.v(TAG, "callbackDownloadProgress fileId: " + fileId + " progress: " + completedSize + " total: " + totalSize);
            if (totalSize == -1) {
                totalSize = mFileSize;
            }
            refreshViewWithProgress(FILE_STATE_DOWNLOADING, (float) completedSize / (float) totalSize);
        }
    }

    /**
     * Uses the size-decorated name if that file exists and the plain name otherwise; the last
     * engine argument is true for non-QyDisk files.
     */
    @Deprecated
    private String getLocalFilePath(String fileId, String fileName, long size) {
        String localPath = FileDownloadEngine.getFilePath(fileId, FileDownloadEngine.getSizedFileName(fileName, size), !isQyDiskFile());
        if (FileUtil.isFileExist(localPath)) {
            return localPath;
        }
        return FileDownloadEngine.getFilePath(fileId, fileName, !isQyDiskFile());
    }

    /**
     * Non-mail files are fetched under the size-decorated name, and FetchFileListener passes the
     * resulting path to the callback; isShowProgress controls both the listener and the engine's
     * progress display.
     */
    protected void downloadAndPreview(String fileId, String fileName, long size, ResultCallback<String> callback, boolean isShowProgress) {
        // A mail attachment has no file id; it is already saved under its own path.
        if (mail != null) {
            callback.onResult(FileDownloadEngine.getMailAttachmentPath(mail, attachmentIndex));
            return;
        }
        String localPath = FileDownloadEngine.getSizedFileName(fileName, size);
        FileDownloadEngine.fetchFile(fileId, localPath, !isQyDiskFile(), new FetchFileListener(this, callback, fileId, fileName, isShowProgress), isShowProgress);
    }

    /**
     * Returns false for unknown codes, which lets Handler fall back to its own handleMessage.
     */
    @Override
    public boolean handleMessage(Message msg) {
        boolean handled = true;
        switch (msg.what) {
            case EVENT_OPEN:
                startPreviewLoading(msg.arg1 > 0, false);
                break;
            case EVENT_REFRESH:
                refreshViewForState(msg.arg1);
                break;
            case EVENT_SHARE_AFTER_DOWNLOAD:
                shareToWeixin();
                break;
            case EVENT_PROGRESS_TICK:
                progressCounterTick();
                break;
            case EVENT_SAVE_AFTER_DOWNLOAD:
                saveDownloadedFile();
                break;
            case EVENT_OPEN_BY_OTHER_APP_AFTER_DOWNLOAD:
                doOpenByOtherApp();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    /**
     * The order of checks picks the viewer: attachment-type extensions (even without a mail), then
     * mail attachments, QyDisk files, images, archives, audio and finally the generic preview.
     * Images open asynchronously and count as success at once. Archives and generic files that
     * need the missing plugin start a reload and return before previewRequested is cleared or any
     * toast appears.
     */
    private void openPreviewFile(String filePath, boolean showToast) {
        boolean result = false;
        String fileExtName = FileUtil.getExtension(filePath);
        if (isAttachmentPreviewable()) {
            result = openAttachment(mail, attachmentIndex, filePath);
        } else if (mail != null) {
            result = FileDownloadEngine.openMailAttachment(getActivity(), mail, attachmentIndex, "", PolicyConfig.canOpenAttachmentInApp());
        } else if (isQyDiskFile()) {
            result = previewCloudDiskFile(filePath);
        } else if (FileDownloadEngine.isImageExt(fileExtName)) {
            FileDownloadEngine.openImage(getActivity(), filePath).setCallback(new OpenImageCallback(this, filePath)).start();
            result = true;
        } else if (FileDownloadEngine.isArchiveExt(fileExtName)) {
            String zipfilePath = FileDownloadEngine.getArchiveEntryPath(filePath, fileExtName);
            if (needsReaderPlugin(zipfilePath)) {
                reloadFileReaderPlugin();
                return;
            }
            result = openPreviewActivity(zipfilePath, filePath);
        } else if (FileDownloadEngine.isAudioExt(fileExtName)) {
            ResourceUtil.openMediaFile(filePath);
            result = true;
        } else {
            if (needsReaderPlugin(filePath)) {
                reloadFileReaderPlugin();
                return;
            }
            result = previewLocalFile(filePath);
        }

        // Cleared here so that later opens are not treated as automatic.
        previewRequested = false;
        // On failure with toasts allowed, a file with a known MIME type is first offered to other
        // apps; the toast appears when that fails or when the type is unknown.
        if (!result && showToast) {
            if (FileDownloadEngine.getMimeType(FileUtil.getExtension(filePath)) != null) {
                final FragmentActivity activity = getActivity();
                if (activity != null) {
                    if (!FileDownloadEngine.openByOtherApp(activity, filePath, 0L, 0, 0L)) {
                        Logger.w(TAG, "file_preview_none_support_toast 2", result, showToast);
                        ToastUtil.show(com.behc.diankongtong.R.string.file_preview_none_support_toast, Toast.LENGTH_LONG);
                    }
                }
            } else {
                Logger.w(TAG, "file_preview_none_support_toast 3", result, showToast);
                ToastUtil.show(com.behc.diankongtong.R.string.file_preview_none_support_toast, Toast.LENGTH_LONG);
            }
        }
    }

    /**
     * toastAnyway marks a manual open: it bypasses disallowAutoPreview and forces failure toasts.
     * quickly goes on to PreviewFetchCallback, and the fetch runs without the engine's progress
     * display.
     */
    private void startPreviewLoading(boolean quickly, boolean toastAnyway) {
        if (disallowAutoPreview && !toastAnyway) {
            return;
        }

        // 安装包类型且非手动点击时不显示进度
        if ((fileOpenType == FileDownloadEngine.OPEN_INSTALL)
                && !toastAnyway) {
        } else {
            showProgress(ResourceUtil.getString(R.string.progressing));
        }
        downloadAndPreview(fileId, fileName, mFileSize, new PreviewFetchCallback(this, toastAnyway, quickly), false);
    }

    protected String getDownloadPath() {
        return FileDownloadEngine.getDownloadPath(fileId, fileName, mFileSize);
    }

    /**
     * Picks the local path from what is known: with no fileId and a mail, the mail save path; with
     * a fileId, the engine download path; otherwise downloadUrl, which is the path passed in.
     * Known types go to the known-file viewer, for a result when previewRequested is set, and the
     * rest to the generic preview; an empty path returns false.
     */
    private boolean openAttachment(Mail mail, int index, String downloadUrl) {
        boolean result = false;
        String localPath = null;
        MailService service = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService();

        if (StringUtil.isEmpty(fileId) && index >= 0 && mail != null) {
            localPath = service.GetMailAttachmentSavePath(mail.getInfo().attachList[index]);
        } else if (!StringUtil.isEmpty(fileId)) {
            localPath = FileDownloadEngine.getDownloadPath(fileId, fileName, mFileSize);
        } else {
            localPath = downloadUrl;
        }

        if (StringUtil.isEmpty(localPath)) {
            return false;
        }

        String fileExt = FileUtil.getExtension(localPath);
        if (FileDownloadEngine.isKnownFile(fileExt, localPath)) {
            if (previewRequested) {
                result = FileDownloadEngine.previewKnownFileForResult(localPath, messageId, getActivity(), REQUEST_OPEN_WITH_OTHER_APP, conversationId);
            } else {
                result = FileDownloadEngine.previewKnownFile(localPath, getActivity(), messageId, conversationId);
            }
        } else {
            result = previewLocalFile(localPath);
        }
        return result;
    }

    /**
     * Tests the extension of the engine's local path for objectId, so it can be true for non-mail
     * files as well.
     */
    private boolean isAttachmentPreviewable() {
        return FileDownloadEngine.isAttachmentExt(FileUtil.getExtension(
                FileDownloadEngine.getLocalPath(objectId, fileName, mFileSize)));
    }

    /**
     * One polling step for P2P transfers. When the message's content type becomes 8, 15, 20 or 49,
     * its file id, key and type are copied in and downloadFile runs again on a non-P2P path, and
     * no further tick is posted. Going offline ends polling in the failed state. Otherwise the
     * counter advances, capped at progressHalfMax, and is shown as counter / progressMax, so tick
     * 30 shows 30/600 = 5%.
     */
    private void progressCounterTick() {
        MessageItem item = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
        if (item != null) {
            int type = item.getContentType();
            if (type == 8 || type == 15
                    || type == 20 || type == 49) {
                // 消息已变为可下载的类型时，刷新文件信息后重新下载
                fileId = item.getFileId();
                currentFileId = fileId;
                aesKey = item.getAuthInfo();
                msgType = item.getContentType();
                Logger.d(TAG, "refreashP2Pprogress mMsgType:", msgType, " mFileId: ", fileId, " mAesKey: ", aesKey);
                downloadFile();
                return;
            }
        }
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(com.behc.diankongtong.R.string.file_preview_download_fail, Toast.LENGTH_LONG);
            refreshViewForState(FILE_STATE_DOWNLOAD_FAILED);
            return;
        }
        progressCounter++;
        if (progressCounter >= progressHalfMax) {
            progressCounter = progressHalfMax;
        }
        onDownloadProgress(fileId, progressCounter, progressMax);
        handler.sendEmptyMessageDelayed(EVENT_PROGRESS_TICK, progressIntervalMs);
    }

    /**
     * Refreshes the comment count so that a count cached while another screen was open is shown.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateCommentCount();
    }

    /**
     * REQUEST_OPEN_WITH_OTHER_APP closes the page before the result code is checked, so leaving
     * that viewer closes this page too. super.onActivityResult is reached only for RESULT_OK,
     * since the method returns earlier otherwise.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_OPEN_WITH_OTHER_APP) {
            Logger.d(TAG, "onActivityResult from previewKnownFileForResult");
            finish();
        }

        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_TRANSPORT_FILE:
                // Cloud-shareable QyDisk files are reported and then forwarded through
                // QyDiskForwardHelper; other files forward the message to the selected target.
                if (isCloudShareable()) {
                    QyDiskService.getService().QyDiskReport(4, new String[]{qyDiskFile.getFileId()});
                    QyDiskForwardHelper.forward(this, qyDiskFile, data, new QyDiskForwardResultCallback(this));
                } else {
                    int to = SelectHelper.getSelectTarget(data);
                    MessageManager.forwardMessages(getActivity(), data, null, false, to);
                }
                break;
            case REQUEST_TRANSPORT_FILE_CALLBACK:
                if (data == null) {
                    break;
                }
                FavoriteManager.getInstance().handleForwardResult(data, true);
                break;

            case REQUEST_FORWARD_FILE_CALLBACK:
                if (data == null) {
                    break;
                }
                FavoriteManager.getInstance().handleForwardResult(data, true);
                break;

            case REQUEST_FORWARD_FAVORITE:
                if (data == null) {
                    break;
                }
                FavoriteManager.getInstance().handleFavoriteForwardResult(data);
                break;
            case REQUEST_TRANSPORT_FILE_TO_ROOM:
                // Only the first selected contact receives the attachment, sent as a file message
                // from its saved path; this request comes only from the mail branch of goForward,
                // so mail is set.
                ContactItem[] select = SelectHelper.getSelectedContacts(data);
                if (select != null && select.length > 0) {
                    final MailService mailService = getMailService();
                    final WwMail.MailAttachment attach = mail.getInfo().attachList[attachmentIndex];
                    String path = mailService.GetMailAttachmentSavePath(attach);
                    MessageManager.getInstance().sendFileMessage(select[0].getItemId(), path, false);
                    ToastUtil.show(com.behc.diankongtong.R.string.has_sent, Toast.LENGTH_LONG);
                }
                break;
            // Returning from the comment list refreshes the comment count.
            case REQUEST_COMMENT_LIST:
                if (data == null) {
                    break;
                }
                updateCommentCount();
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * File.length() returns 0 for a missing file, so a missing file counts as a mismatch unless
     * the expected size is 0.
     */
    private boolean isFileSizeMismatch(String filePath, long fileSize) {
        File localFile = new File(filePath);
        return fileSize != localFile.length();
    }

    /**
     * Starts from the path stored under fileId; when the fetched file's length differs from
     * mFileSize, CloudDiskFileUtil resolves another local file. A path without an extension is
     * refused.
     */
    private boolean previewCloudDiskFile(String filePath) {
        Logger.d(TAG, "previewCloudDiskFile", filePath);
        String localPath = getLocalFilePath(fileId, fileName, mFileSize);
        if (isFileSizeMismatch(filePath, mFileSize)) {
            localPath = CloudDiskFileUtil.resolveLocalFile(fileId, localPath, true);
        }
        if (TextUtils.isEmpty(FileUtil.getExtension(localPath))) {
            return false;
        }
        return previewLocalFile(localPath);
    }

    private boolean previewLocalFile(String filePath) {
        return openPreviewActivity(filePath, "");
    }

    /**
     * Copies the message identity, watermark and secret flags, source, QyDisk flag and menu lists
     * into the viewer parameters; null menu lists become empty arrays and stay that way in the
     * fields. Without an activity it returns false, and with previewRequested the viewer is
     * started for a result.
     */
    private boolean openPreviewActivity(String filePath, String originalPath) {
        boolean result;
        PreviewFileParems.Param param = new PreviewFileParems.Param();
        param.filePath = filePath;
        param.originalPath = originalPath;
        param.messageId = messageId;
        param.messageRemoteId = messageRemoteId;
        param.messageSubId = messageSubId;
        param.conversationId = conversationId;
        param.openWaterMask = openWaterMask;
        param.isSecretFile = isSecretFile;
        param.fromType = mFromType;
        param.isQyCloudDiskFile = isQyDiskFile();
        param.imageId = fileId;

        if (hidePreviewMenuList == null) {
            hidePreviewMenuList = new String[]{};
        }
        param.hidePreviewMenuList = hidePreviewMenuList;
        if (showPreviewMenuList == null) {
            showPreviewMenuList = new String[]{};
        }
        param.showPreviewMenuList = showPreviewMenuList;

        if (getActivity() == null) {
            return false;
        }
        if (previewRequested) {
            result = FileDownloadEngine.previewFileForResult(getActivity(), REQUEST_OPEN_WITH_OTHER_APP, param);
        } else {
            result = FileDownloadEngine.previewFile(getActivity(), true, param);
        }
        return result;
    }

    /**
     * Reached for sources 12 and 14: a downloaded file opens at once, with previewRequested set
     * unless auto preview is disallowed, while a file that is not downloaded waits for a click.
     */
    private void resumeAutoPreview() {
        int state = getFileState();
        if (state == FILE_STATE_DOWNLOADED) {
            previewRequested = !disallowAutoPreview;
            postOpenDelayed(true);
        }
    }

    /**
     * Forward events do nothing. For list updates of types 100 and 116, data carries a
     * conversation id: another conversation is skipped, and a missing, zero or non-Long value is
     * treated as this one.
     */
    @Override
    public void onTPFEvent(String topic, int type, int subCode, int reqId, Object data) {
        super.onTPFEvent(topic, type, subCode, reqId, data);

        if (TextUtils.equals(topic, "topic_message_list_message_forward")) {

        } else if (TextUtils.equals(topic, TOPIC_MESSAGE_LIST_UPDATE)) {
            if (type == 100 || type == 116) {
                long conversationId = (data instanceof Long) ? (Long) data : 0;
                if (conversationId > 0 && conversationId != this.conversationId) {
                    Logger.d(TAG, "onTPFEvent", "Not current conversation");
                    return;
                }

                List<MessageItem> messageList = MessageManager.getInstance().getMessageList(this.conversationId);
                for (MessageItem messageItem : messageList) {
                    if (messageItem.getRemoteId() == this.messageRemoteId) {
                        // Both the state flags and the file id must differ before the update is
                        // applied; the new values then redraw the page and rerun
                        // initDownloadState, which can start an automatic download.
                        if (messageItem.getFileState() != fileStateFlags && !messageItem.getFileId().equals(this.fileId)) {
                            this.fileStateFlags = messageItem.getFileState();
                            this.fileId = messageItem.getFileId();
                            Logger.log(Log.INFO, TAG, "update message file state: " + this.fileStateFlags + ", " + this.fileId);

                            refreshView();
                            initDownloadState();
                        }
                    }
                }
            }
        }
    }

    /**
     * Cloud-shareable files request and show a link for qyDiskFile; other files ask by fileId with
     * an empty store id.
     */
    private void onGetShareUrl() {
        if (isCloudShareable()) {
            QyDiskManager.getInstance().requestShareUrl(qyDiskFile);
            QyDiskManager.getInstance().showShareUrl(qyDiskFile);
        } else {
            Log.i(TAG, "onGetShareUrl mFileId " + fileId + objectId);
            QyDiskManager.getInstance().getFileShareUrlByFileIdAndStoreId("", fileId);
        }
    }

    /**
     * Opens the permission page for qyDiskFile's id and store id, or for fileId with store id 0
     * otherwise.
     */
    private void manageFilePermission() {
        if (isCloudShareable()) {
            TcntDocPermissionMgrActivity.start(getActivity(),
                    qyDiskFile.getFileId(), qyDiskFile.getStoreId(), 1);
        } else {
            Log.i(TAG, "onFilePermissionManage mFileId " + fileId + objectId);
            TcntDocPermissionMgrActivity.start(getActivity(),
                    fileId, 0L, 1);
        }
    }

    /**
     * Refused when the cloud-disk app is off, when the share-link items already apply, or for Saas
     * messages; otherwise the source table in isQyDiskSaveSupported decides.
     */
    private boolean canSaveToQyDisk() {
        if (!QyDiskManager.isCloudDiskAppEnabled() || isCloudShareable()) {
            return false;
        }

        MessageItem item = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
        if (item != null && item.getMessage().isSaasMessage()) {
            return false;
        }
        return isQyDiskSaveSupported();
    }

    /**
     * Sources 1, 2 and 7 are allowed only while encryption is off; 3, 4, 9, 11 and 13 are allowed;
     * any other source is refused.
     */
    private boolean isQyDiskSaveSupported() {
        switch (mFromType) {
            case 2:
            case 1:
            case 7:
                //加密状态下文件不能保存到企业微盘
                return !(EncryptConfig.IsEncryptEnable());
            case 3:
            case 4:
            case 13:
            case 9:
            case 11:
                return true;
        }
        return false;
    }

    /**
     * A message that came from QyDisk is forwarded as the message itself. Source 9 asks to
     * download first when the file is missing, and other files forward their download path when it
     * is not empty.
     */
    private void forwardToQyDisk() {
        if (isFromQyDiskFile()) {
            MessageItem messageItem = MessageManager.getInstance().getMessage(conversationId, messageId, (int) messageSubId);
            if (messageItem != null) {
                QyDiskManager.getInstance().forwardToCloudDisk(getActivity(), messageItem);
            } else {
                ToastUtil.showText(ResourceUtil.getString(com.behc.diankongtong.R.string.common_failed));
            }
        } else if (mFromType == 9) {
            if (getFileState() != FILE_STATE_DOWNLOADED) {
                DialogUtil.showConfirm(getActivity(),
                        ResourceUtil.getString(com.behc.diankongtong.R.string.file_preview_download_save_to_qy_disk_after_download),
                        null,
                        ResourceUtil.getString(com.behc.diankongtong.R.string.common_download),
                        ResourceUtil.getString(R.string.common_cancel),
                        new SaveToQyDiskConfirmListener(this));
            } else {
                noop();
            }
        } else {
            if (!StringUtil.isEmpty(getDownloadPath())) {
                QyDiskManager.getInstance().forwardToCloudDisk(getActivity(), getDownloadPath(), "");
            }
        }
    }

    private void noop() {
    }

    /**
     * The network is checked again before retrying; when offline, only the not-connected toast
     * appears.
     */
    private void retryDownload() {
        updateNetworkState();
        if (networkState != NET_TYPE_DISCONNECTED) {
            downloadFile();
            // A retry clears shareWhenDownloaded, so completing it does not trigger the share.
            shareWhenDownloaded = false;
            downloadRetried = true;
        } else {
            ToastUtil.show(com.behc.diankongtong.R.string.file_preview_not_connected, Toast.LENGTH_LONG);
        }
    }

    /**
     * Landscape sets the icon's top margin and the operation area's bottom margin to 15 dp, and
     * portrait sets them to 115 dp; hidden views keep their margins.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        Logger.d(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {

            if (ViewUtil.isVisible(fileTypeIcon)) {
                RelativeLayout.LayoutParams fileTypeLayoutParams = (RelativeLayout.LayoutParams) fileTypeIcon.getLayoutParams();
                fileTypeLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.dp15);
            }

            if (ViewUtil.isVisible(operationView)) {
                RelativeLayout.LayoutParams operationViewLayoutParams = (RelativeLayout.LayoutParams) operationView.getLayoutParams();
                operationViewLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.dp15);
            }

        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if (ViewUtil.isVisible(fileTypeIcon)) {
                RelativeLayout.LayoutParams fileTypeLayoutParams = (RelativeLayout.LayoutParams) fileTypeIcon.getLayoutParams();
                fileTypeLayoutParams.topMargin = ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.dp115);
            }
            if (ViewUtil.isVisible(operationView)) {
                RelativeLayout.LayoutParams operationViewLayoutParams = (RelativeLayout.LayoutParams) operationView.getLayoutParams();
                operationViewLayoutParams.bottomMargin = ResourceUtil.getDimensionPixelSize(com.behc.diankongtong.R.dimen.dp115);
            }
        }
    }
    /**
     * Tiers set by updateSizeTier; they are only compared in switch cases, never by size order.
     */
    private static final int SIZE_TIER_SMALL = 1;
    private static final int SIZE_TIER_MEDIUM = 2;
    private static final int SIZE_TIER_LARGE = 3;

    /**
     * Values set by updateNetworkState; disconnected blocks manual downloads and automatic starts
     * alike.
     */
    private static final int NET_TYPE_DISCONNECTED = 0;
    private static final int NET_TYPE_WIFI = 1;
    private static final int NET_TYPE_MOBILE = 2;

    /**
     * Maps a preview-page icon to the matching message-list icon for the share card; any icon not
     * listed, including 0, maps to the generic others icon.
     */
    private static int toMessageFileIcon(final int fileTypeResId) {
        switch (fileTypeResId) {
            case com.behc.diankongtong.R.drawable.preview_file_compress:
                return com.behc.diankongtong.R.drawable.message_file_type_compress;
            case com.behc.diankongtong.R.drawable.preview_file_html:
                return com.behc.diankongtong.R.drawable.message_file_type_html;
            case com.behc.diankongtong.R.drawable.preview_file_pdf:
                return com.behc.diankongtong.R.drawable.message_file_type_pdf;
            case com.behc.diankongtong.R.drawable.preview_file_word:
                return com.behc.diankongtong.R.drawable.message_file_type_word;
            case com.behc.diankongtong.R.drawable.preview_file_excel:
                return com.behc.diankongtong.R.drawable.message_file_type_excel;
            case com.behc.diankongtong.R.drawable.preview_file_keynote:
                return com.behc.diankongtong.R.drawable.message_file_type_keynote;
            case com.behc.diankongtong.R.drawable.preview_file_numbers:
                return com.behc.diankongtong.R.drawable.message_file_type_numbers;
            case com.behc.diankongtong.R.drawable.preview_file_pages:
                return com.behc.diankongtong.R.drawable.message_file_type_pages;
            case com.behc.diankongtong.R.drawable.preview_file_ppt:
                return com.behc.diankongtong.R.drawable.message_file_type_ppt;
            case com.behc.diankongtong.R.drawable.preview_file_txt:
                return com.behc.diankongtong.R.drawable.message_file_type_txt;
            case com.behc.diankongtong.R.drawable.preview_file_email:
                return com.behc.diankongtong.R.drawable.message_file_type_email;
            case com.behc.diankongtong.R.drawable.preview_file_audio:
                return com.behc.diankongtong.R.drawable.message_file_type_audio;
            case com.behc.diankongtong.R.drawable.preview_file_video:
                return com.behc.diankongtong.R.drawable.message_file_type_video;
            case com.behc.diankongtong.R.drawable.preview_file_image:
                return com.behc.diankongtong.R.drawable.message_file_type_image;
            case com.behc.diankongtong.R.drawable.preview_file_psd:
                return com.behc.diankongtong.R.drawable.message_file_type_psd;
            case com.behc.diankongtong.R.drawable.preview_file_flash:
                return com.behc.diankongtong.R.drawable.message_file_type_flash;
            default:
                return com.behc.diankongtong.R.drawable.message_file_type_others;
        }
    }
}
