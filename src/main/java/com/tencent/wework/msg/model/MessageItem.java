/*
 * Read-only view over one core Message for lists and previews. Static helpers test the file-state
 * bit flags and the content-type codes. Instance getters unwrap the content as a file or link
 * message by its runtime type, and return "" or null when it is anything else, so callers never
 * meet a cast failure.
 */
package com.tencent.wework.msg.model;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import unnamed.AppUtils;
import unnamed.StringUtil;

/** One chat message as the lists and previews show it, over the core's message record. */
public class MessageItem {
    /** File state flags: the file is still being received, its receipt failed, no more menu. */
    public static final int FLAG_IN_TRANSMITTING = 1, FLAG_TRANSMITTING_ERROR = 2, FLAG_NO_MORE_OPERATION = 4;
    /** Content types of images and videos: by file id (FTN with thumbnail, CDN) or by WeChat URL. */
    public static final int TYPE_FTN_PIC = 7, TYPE_FILE_ID_PIC = 14, TYPE_WECHAT_PIC = 101,
            TYPE_FTN_VIDEO = 23, TYPE_FILE_ID_VIDEO = 5, TYPE_WECHAT_VIDEO = 103, TYPE_FILE = 8, TYPE_LINK = 13, TYPE_COMPLEX = 40;

    private final Message message;

    public MessageItem(Message message) { this.message = message; }

    /**
     * More operations need neither bit 4 nor bit 1; download needs neither bit 1 nor bit 2.
     * Example: flags 2 (receipt failed) still allows more operations but not download, while flags
     * 1 blocks both.
     */
    public static boolean enableMoreOperation(int flags) { return (flags & (FLAG_NO_MORE_OPERATION | FLAG_IN_TRANSMITTING)) == 0; }
    public static boolean enableDownload(int flags) { return (flags & (FLAG_IN_TRANSMITTING | FLAG_TRANSMITTING_ERROR)) == 0; }
    public static boolean isInTransmitting(int flags) { return (flags & FLAG_IN_TRANSMITTING) != 0; }
    public static boolean isTransmittingError(int flags) { return (flags & FLAG_TRANSMITTING_ERROR) != 0; }
    /**
     * Each test compares the raw content-type code with the constants above.
     */
    public static boolean isFileIdModePic(int type) { return type == TYPE_FTN_PIC || type == TYPE_FILE_ID_PIC; }
    public static boolean isFtnPic(int type) { return type == TYPE_FTN_PIC; }
    public static boolean isWechatImage(int type) { return type == TYPE_WECHAT_PIC; }
    public static boolean isFileIdModeVideoThumbnailPic(int type) { return type == TYPE_FTN_VIDEO || type == TYPE_FILE_ID_VIDEO; }
    public static boolean isFtnVideoThumbnailPic(int type) { return type == TYPE_FTN_VIDEO; }
    public static boolean isWechatVideo(int type) { return type == TYPE_WECHAT_VIDEO; }

    /** The one-line summary a forward shows: the file name for files, the link title, else empty. */
    public static CharSequence generateSingleForwardMessageSummaryForMulti(MessageItem item) {
        // A file takes priority over a link. The file name goes through StringUtil.toText into the
        // summary string, and anything else gives "".
        if (item == null) return "";
        if (item.getFileContent() != null) return AppUtils.getString(R.string.message_summary_file, StringUtil.toText(item.getFileContent().fileName));
        return item.getLinkMessage() != null ? item.getAppCardMessageTitle() : "";
    }

    public Message getMessage() { return message; }
    /**
     * Returns the same record as getMessage.
     */
    public Message getMessageInfo() { return message; }
    /**
     * The instanceof check yields null, not a cast error, for any other content, including null.
     */
    public WwRichmessage.FileMessage getFileContent() { return message.content instanceof WwRichmessage.FileMessage ? (WwRichmessage.FileMessage) message.content : null; }
    public WwRichmessage.LinkMessage getLinkMessage() { return message.content instanceof WwRichmessage.LinkMessage ? (WwRichmessage.LinkMessage) message.content : null; }
    public boolean isFromQyDiskFileMessage() { return getFileContent() != null && getFileContent().qyFileForwardInfo != null; }
    public boolean isComplex() { return message.contentType == TYPE_COMPLEX; }
    public boolean isOutgoing() { return message.outgoing; }
    public int getContentType() { return message.contentType; }
    /**
     * Gives "" when the message holds no file. getAuthInfo gives null in that case and otherwise
     * returns the file's aesKey array itself.
     */
    public String getFileId() { return getFileContent() == null ? "" : getFileContent().fileId; }
    public byte[] getAuthInfo() { return getFileContent() == null ? null : getFileContent().aesKey; }
    public long getRemoteId() { return message.remoteId; }
    public int getFileState() { return message.fileState; }
    public long getSendTime() { return message.sendTime; }
    /**
     * These link getters give "" both for non-link messages and for a missing field, so views can
     * set the result directly.
     */
    public CharSequence getAppCardMessageTitle() { return getLinkMessage() == null ? "" : StringUtil.nullToEmpty(getLinkMessage().title); }
    public CharSequence getAppCardMessageSubject() { return getLinkMessage() == null ? "" : StringUtil.nullToEmpty(getLinkMessage().subject); }
    public CharSequence getAppCardMessageDescription() { return getLinkMessage() == null ? "" : StringUtil.nullToEmpty(getLinkMessage().description); }
    public String getAppCardMessageIconUrl() { return getLinkMessage() == null ? "" : StringUtil.nullToEmpty(getLinkMessage().imageUrl); }
    public String getAppCardMessageLinkUrl() { return getLinkMessage() == null ? "" : StringUtil.nullToEmpty(getLinkMessage().linkUrl); }
    /** The icon a card shows while its own icon is missing. */
    public int getDefaultIcon() { return getFileContent() != null ? R.drawable.message_file_type_others : R.drawable.app_card_default_icon; }
}
