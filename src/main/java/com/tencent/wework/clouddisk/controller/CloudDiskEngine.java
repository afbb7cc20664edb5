/*
 * A process-wide singleton holding two in-memory stores that any page can read or change. One maps
 * object ids to comment counts; the other holds favorited file entries in the order they were
 * added. Both are concurrent collections, so pages on different threads can read and write them
 * without their own locking. Nothing here survives the process.
 */
package com.tencent.wework.clouddisk.controller;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.CloudDiskProto;
import unnamed.ToastUtil;

/** Cloud-disk state the pages share: comment counts as last seen, and favorited entries. */
public class CloudDiskEngine {
    private static final CloudDiskEngine instance = new CloudDiskEngine();
    private final Map<String, Long> commentCounts = new ConcurrentHashMap<>();
    private final List<CloudDiskProto.FileEntry> favorites = new CopyOnWriteArrayList<>();

    public static CloudDiskEngine getInstance() { return instance; }
    public boolean hasCommentCount(String objectId) { return objectId != null && commentCounts.containsKey(objectId); }
    /**
     * An unknown id gives 0, so hasCommentCount is how to tell a real count of 0 from no count
     * seen yet.
     */
    public long getCommentCount(String objectId) { Long n = commentCounts.get(objectId); return n == null ? 0 : n; }
    public void setCommentCount(String objectId, long count) { commentCounts.put(objectId, count); }
    /**
     * Returns the live list, not a copy. Being copy-on-write, it lets callers iterate while
     * entries are being added.
     */
    public List<CloudDiskProto.FileEntry> getFavorites() { return favorites; }

    public void addFavorite(CloudDiskProto.FileEntry entry) {
        if (entry == null) {
            ToastUtil.show(com.behc.diankongtong.R.string.common_failed, 0);
            return;
        }
        // Duplicates are not checked, so favoriting the same entry twice stores it twice.
        favorites.add(entry);
        ToastUtil.show(com.behc.diankongtong.R.string.file_preview_favorited, 0);
    }
}
