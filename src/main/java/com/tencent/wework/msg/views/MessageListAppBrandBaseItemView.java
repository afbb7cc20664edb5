/*
 * Base class for chat items that show a mini-program card. bindMessage records the message's
 * LinkMessage and parses a WeAppMessage from it lazily through getWeAppMessage; the parsed result
 * is cached until a different LinkMessage object is bound. It then requests the sender's user info
 * and calls the subclass's bindContent, which uses the protected helpers to fill the icon, name,
 * title, screenshot and bottom bar. A tap launches the mini program and a long press shows the
 * popup menu. The static request and set methods give outside callback classes access to private
 * members.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.mm.api.AppBrandVisitScene;
import com.tencent.mm.api.IAppBrandLauncher;
import com.tencent.mm.api.IdKey_78503230;
import com.tencent.mm.plugin.appbrand.config.WebUrlFutureCallback;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import java.lang.ref.SoftReference;

import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.AppIdClickListener;
import unnamed.AppUtils;
import unnamed.ConversationManager;
import unnamed.DeleteClickListener;
import unnamed.FileImageRequest;
import unnamed.ForwardClickListener;
import unnamed.ImageLoader;
import unnamed.ItemBinder;
import unnamed.MenuItemListener;
import unnamed.MoreClickListener;
import unnamed.PopupMenu;
import unnamed.RevokeClickListener;
import unnamed.StringUtils;
import unnamed.ThumbLoadCallback;
import unnamed.UserFetchCallback;
import unnamed.UserManager;
import unnamed.WeAppUtils;

public abstract class MessageListAppBrandBaseItemView extends MessageListCommonItemView {
    private SoftReference<Bitmap> thumbRef;
    /**
     * Parsed once per LinkMessage and reused by every helper. It is cleared in bindMessage when
     * the link message object changes.
     */
    private WwRichmessage.WeAppMessage weAppMessage;
    private WwRichmessage.LinkMessage linkMessage;

    protected ImageView iconView;
    protected TextView titleView;
    protected TextView descView;
    protected ImageView screenshotView;
    protected MessageListItemViewBottomBar bottomBar;

    private final MessageKey emptyKey = new MessageKey(0L, "");

    private boolean loaded = false;
    /**
     * Taken from each bound message and passed into the file request for the thumbnail.
     */
    private boolean isSaasMessage = false;

    static class MessageKey {
        public long msgid;
        public String text;

        public MessageKey(long msgid, String text) {
            this.msgid = msgid;
            this.text = text;
        }
    }

    // 供外部回调类访问私有成员的入口
    public static void requestDumpAppInfo(MessageListAppBrandBaseItemView view) {
        view.dumpAppInfo();
    }

    public static void requestSaveThumbnail(MessageListAppBrandBaseItemView view, Bitmap bitmap,
            WwRichmessage.WeAppMessage message) {
        view.saveThumbnail(bitmap, message);
    }

    /**
     * Returns the value it stored, so a callback can assign and test it in one expression.
     */
    public static boolean setLoaded(MessageListAppBrandBaseItemView view, boolean loaded) {
        view.loaded = loaded;
        return loaded;
    }

    public MessageListAppBrandBaseItemView(Context context) {
        super(context);
    }

    @Override
    protected boolean showsContent() {
        return true;
    }

    @Override
    protected boolean showPopupMenu() {
        // Menu order is forward, revoke (only when canRevoke allows), more, delete, and then an
        // appid item in debug builds.
        PopupMenu.Builder builder = new PopupMenu.Builder();
        builder.addItem(AppUtils.getString(R.string.forward), new ForwardClickListener(this));

        if (canRevoke()) {
            builder.addItem(AppUtils.getString(R.string.revoke), new RevokeClickListener(this));
        }

        builder.addItem(AppUtils.getString(R.string.more_sel), new MoreClickListener(this));
        builder.addItem(AppUtils.getString(com.tencent.R.string.delete), new DeleteClickListener(this));

        if (AppConfig.instance.isDebugEnabled()) {
            builder.addItem("appid", new AppIdClickListener(this));
        }

        PopupMenu.show(getContext(), null, builder.getItems(), new MenuItemListener(this, builder));
        return true;
    }

    /**
     * Shows the app id and name as JSON indented by 3 spaces in a debug dialog. It does nothing
     * when no mini-program message can be parsed, and any exception is swallowed.
     */
    private void dumpAppInfo() {
        WwRichmessage.WeAppMessage message = getWeAppMessage();
        if (message == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject();
            object.put("appId", message.appid);
            object.put("appName", message.appName);
            AppUtils.showDebugText("dump", object.toString(3));
        } catch (Exception e) {
        }
    }

    @Override
    public void bindMessage(ItemBinder router, MessageItem messageItem) {
        super.bindMessage(router, messageItem);

        isSaasMessage = messageItem.getMessage().isSaasMessage();

        WwRichmessage.LinkMessage message = messageItem.getLinkMessage();
        // The check compares references, so binding the same LinkMessage object again keeps the
        // parsed message and the thumbnail reference.
        if (linkMessage != message) {
            weAppMessage = null;
            thumbRef = null;
            linkMessage = message;
        }

        // get sender info
        UserManager.getUserByIdWithScene(new long[]{messageItem.getMessageInfo().sender}, 10, 0L,
                new UserFetchCallback(this));

        // Fills the cache before bindContent, so every helper it calls reads the same parsed
        // message.
        getWeAppMessage();
        bindContent();
    }

    @Override
    protected void onItemClick() {
        openMiniProgram();
    }

    private void openMiniProgram() {
        WwRichmessage.WeAppMessage message = getWeAppMessage();
        if (message == null) {
            return;
        }
        String path = message.pagepath;
        // 该小程序需附带会话的 esid
        if ("YOUR_WEAPP_APPID".equals(message.appid)) {
            path += "&esid=" + mConversationRemoteId;
        }

        try {
            // Single chats pass 1007 and every other chat passes 1008 into the visit-scene
            // transform.
            int scene = ConversationManager.getInstance().isSingleChat(mConversationId)
                    ? 1007
                    : 1008;
            // Any exception while building or launching is swallowed, so a failed launch leaves
            // the tap with no visible effect.
            IAppBrandLauncher.get()
                    .obtain(message.username, message.appid)
                    .enterPath(path)
                    .pkgType(message.pkginfoType)
                    .version(message.version)
                    .fromScene(IdKey_78503230.FromScene.CONVERSATION)
                    .visitScene(AppBrandVisitScene.transformScene(WeAppUtils.getSceneNote(message.appid, message.pagepath), scene))
                    .observeOn(new WebUrlFutureCallback(getActivity(), getEncodedLinkUrl()))
                    .launch(getActivity());
        } catch (Exception e) {
        }
    }

    /**
     * URL-encodes the link message's linkUrl. It falls back to an empty result when encoding
     * throws, for example when no link message is bound.
     */
    private String getEncodedLinkUrl() {
        String ret = "";
        try {
            ret = StringUtils.urlEncode(getLinkMessage().linkUrl);
        } catch (Exception e) {
        }
        return ret;
    }

    /**
     * Does nothing without a parsed message. Each null view argument is skipped on its own, so
     * subclasses may leave either view unset.
     */
    protected void bindIconAndName(ImageView iconView, TextView titleView) {
        WwRichmessage.WeAppMessage message = getWeAppMessage();
        if (message == null) {
            return;
        }
        if (iconView != null) {
            ImageLoader.getInstance().loadIcon(getContext(), message.weappIconUrl, R.drawable.item_icon_app_brand, false, iconView, null);
        }
        if (titleView != null) {
            titleView.setText(message.appName);
        }
    }

    protected void bindTitle(TextView titleView) {
        if (titleView == null) {
            return;
        }
        WwRichmessage.WeAppMessage message = getWeAppMessage();
        if (message == null) {
            return;
        }
        String msgTitle = message.title;

        titleView.setText(msgTitle);
        // An empty title hides the view, so the card takes no space for it.
        titleView.setVisibility(StringUtils.isEmpty(msgTitle) ? View.GONE : View.VISIBLE);
    }

    protected void bindScreenshot(ImageView screenshotView) {
        loadThumb(screenshotView, getWeAppMessage());
    }

    /**
     * Picks a thumbnail source in this order: an existing local file at thumbUrl, then a remote
     * thumbUrl, then a download by thumbFileId. If both thumbUrl and thumbFileId are empty, the
     * default picture is shown. If thumbUrl is a local path whose file is missing and there is no
     * file id, no branch runs and the view keeps its current image.
     */
    protected void loadThumb(ImageView imageView, final WwRichmessage.WeAppMessage message) {
        if (imageView == null) {
            return;
        }
        if (message == null) {
            return;
        }

        if (TextUtils.isEmpty(message.thumbUrl)
                && TextUtils.isEmpty(message.thumbFileId)) {
            imageView.setImageResource(com.tencent.qmui.R.drawable.default_pic);
            return;
        }

        Context context = imageView.getContext();
        if (FileUtil.isLocalPath(message.thumbUrl) && FileUtil.isFileExist(message.thumbUrl)) {
            ImageLoader.getInstance().loadLocalImage(context, message.thumbUrl, imageView);
        } else if (!TextUtils.isEmpty(message.thumbUrl) && !FileUtil.isLocalPath(message.thumbUrl)) {            //确认thumburl 存在
            ImageLoader.getInstance().loadUrlImage(context, message.thumbUrl,
                    -1, 3, imageView, null);
        } else if (!TextUtils.isEmpty(message.thumbFileId)) {
            // The file request carries the id, size, AES key and MD5 of the thumbnail.
            // ThumbLoadCallback receives this view and the message for the loaded result.
            FileImageRequest request = new FileImageRequest(message.thumbFileId, message.thumbSize, message.thumbAESKey, null, null,
                    null, message.thumbMD5.getBytes(), 3, isSaasMessage);
            ImageLoader.getInstance().loadFileImage(context, request, com.tencent.qmui.R.drawable.default_pic,
                    new ThumbLoadCallback(this, imageView, message));
        }
    }

    /**
     * The cache path is the screenshots directory with the thumbnail's MD5 string appended
     * directly. The file is written only if it is not already there. thumbUrl is then pointed at
     * the local path, so the next loadThumb takes the local-file branch.
     */
    private void saveThumbnail(Bitmap bitmap, WwRichmessage.WeAppMessage message) {
        String path = FileUtil.getStoragePath("imagecache/screenshots");
        path += message.thumbMD5;

        if (!FileUtil.isFileExist(path)) {
            FileUtil.saveBitmap(bitmap, path);
        }

        message.thumbUrl = path;
    }

    protected void bindBottomBar(MessageListItemViewBottomBar bottomBar) {
        if (bottomBar == null) {
            return;
        }
        bottomBar.setContent(R.drawable.ic_app_brand_we_app_logo_share_center_inside,
                AppUtils.getString(R.string.app_brand_entrance));
    }


    /**
     * Called at the end of every bindMessage, after the cache has been filled.
     */
    abstract protected void bindContent();

    protected WwRichmessage.LinkMessage getLinkMessage() {
        return linkMessage;
    }

    /**
     * A null parse result is not cached, so each later call parses again until a message is found.
     */
    private WwRichmessage.WeAppMessage getWeAppMessage() {
        if (weAppMessage != null) {
            return weAppMessage;
        }
        weAppMessage = WeAppUtils.parseWeAppMessage(getLinkMessage());
        return weAppMessage;
    }

}
