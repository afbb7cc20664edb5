// Stand-in for the native core's rich-message protobuf messages (file, link and mini-program contents).
package com.tencent.weworklocal.foundation.model.pb;

public interface WwRichmessage {
    class FileMessage {
        public String fileId;
        public byte[] fileName, aesKey, qyFileForwardInfo;
        public long size;
        public int senderDevType;
    }

    class LinkMessage {
        public String linkUrl, title, description, imageUrl, subject;
        /** Extra info as JSON text (e.g. a mini-program card's fields). */
        public String extInfo;
    }

    class WeAppMessage {
        public String appid, appName, username, pagepath, weappIconUrl, title, thumbUrl, thumbFileId, thumbMD5, thumbAESKey;
        public int pkginfoType, version;
        public long thumbSize;
    }
}
