/*
 * Serializable holder of one local file path, so a picked file can travel in intents and bundles.
 */
package com.tencent.wework.msg.model;

import java.io.Serializable;

/** A picked media file to send: its local path. */
public class MediaSendData implements Serializable {
    private final String contentPath;

    public MediaSendData(String contentPath) {
        this.contentPath = contentPath;
    }

    public String getContentPath() {
        return contentPath;
    }
}
