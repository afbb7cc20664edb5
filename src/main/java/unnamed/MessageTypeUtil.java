/*
 * Picture types are tested before video types, so a type both tests accept maps to 2; every other
 * type, unknown ones included, maps to 1.
 */
package unnamed;

import com.tencent.wework.msg.model.MessageItem;

/** Maps message content types to the file kinds the transfer uses: 1 file, 2 image, 3 video. */
public class MessageTypeUtil {
    public static int toFileType(int msgType) {
        if (MessageItem.isFileIdModePic(msgType) || MessageItem.isWechatImage(msgType)) return 2;
        if (MessageItem.isFileIdModeVideoThumbnailPic(msgType) || MessageItem.isWechatVideo(msgType)) return 3;
        return 1;
    }
}
