// Stands in for the native client core's colleague board service and the server behind it.
package com.tencent.weworklocal.foundation.logic;

import com.alibaba.fastjson.JSON;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.Tag;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Colleague board over the core store. Topics, the anonymous identity and the first posts come from
 * the seed's "posts" key; published posts and follows are stored and read back. List type 1 is the
 * posts the current user follows (newest update first), 2 those they wrote (newest first).
 */
public final class ColleagueBbsService {
    public static final int ERROR_NOT_FOUND = 1;
    public static final int ERROR_INVALID = 2;
    private static final ColleagueBbsService INSTANCE = new ColleagueBbsService();

    public interface GetAnonyInfoCallback {
        void onResult(int errorCode, BBSUserInfo info);
    }

    public interface PostListCallback {
        void onResult(int errorCode, PostCompleteInfo[] posts);
    }

    public interface PostCallback {
        void onResult(int errorCode, PostCompleteInfo post);
    }

    public interface TagListCallback {
        void onResult(int errorCode, Tag[] tags);
    }

    public static ColleagueBbsService getService() {
        return INSTANCE;
    }

    public boolean isAnonymousEnabled() {
        return config().optBoolean("anonymousEnabled");
    }

    public boolean isTopicEnabled() {
        return config().optBoolean("topicEnabled");
    }

    public void getAnonyInfo(Object request, GetAnonyInfoCallback callback) {
        BBSUserInfo info = anonymous();
        CoreStore.post(() -> callback.onResult(info == null ? ERROR_NOT_FOUND : 0, info));
    }

    public void getTagList(TagListCallback callback) {
        Tag[] tags = parse(config().optJSONArray("tags"), Tag[].class);
        CoreStore.post(() -> callback.onResult(0, tags));
    }

    /** The list as the last first-page answer left it in the client's cache. */
    public void getCachedSelfRelatedPostList(int listType, PostListCallback callback) {
        PostCompleteInfo[] cached = board().cache.getOrDefault(listType, new PostCompleteInfo[0]);
        CoreStore.post(() -> callback.onResult(0, cached));
    }

    /** Up to count posts of the list at or before the cursor time (0: from the newest). */
    public void getSelfRelatedPostList(int listType, int lastUpdateTime, int count, PostListCallback callback) {
        Board board = board();
        long me = currentVid();
        List<Rec> recs = new ArrayList<>(board.posts.values());
        recs.sort((a, b) -> a.time(listType) != b.time(listType)
                ? Integer.compare(b.time(listType), a.time(listType)) : Long.compare(b.p.postId, a.p.postId));
        List<PostCompleteInfo> page = new ArrayList<>();
        for (Rec rec : recs) {
            boolean inList = listType == 1 ? rec.followers.contains(me) : rec.creator == me;
            if (inList && (lastUpdateTime <= 0 || rec.time(listType) <= lastUpdateTime) && page.size() < count) {
                page.add(rec.view(me));
            }
        }
        PostCompleteInfo[] result = page.toArray(new PostCompleteInfo[0]);
        if (lastUpdateTime <= 0) board.cache.put(listType, result);
        CoreStore.post(() -> callback.onResult(0, result));
    }

    /** Stores a new post by the current user; answers with it as stored. */
    public void publishPost(PostCompleteInfo post, PostCallback callback) {
        if (post.title == null || post.title.trim().isEmpty()) {
            CoreStore.post(() -> callback.onResult(ERROR_INVALID, null));
            return;
        }
        Board board = board();
        Rec rec = new Rec();
        rec.p = JSON.parseObject(JSON.toJSONString(post), PostCompleteInfo.class);
        rec.p.postId = ++board.lastId;
        rec.p.createTime = rec.p.updateTime = (int) (System.currentTimeMillis() / 1000);
        if (rec.p.isAnonymous && rec.p.author == null) rec.p.author = anonymous();
        rec.creator = currentVid();
        board.posts.put(rec.p.postId, rec);
        PostCompleteInfo stored = rec.view(rec.creator);
        CoreStore.post(() -> callback.onResult(0, stored));
    }

    /** Follows or stops following (unstars) a post for the current user. */
    public void followPost(long postId, boolean follow, PostCallback callback) {
        Rec rec = board().posts.get(postId);
        long me = currentVid();
        if (rec != null && follow) rec.followers.add(me);
        if (rec != null && !follow) rec.followers.remove(me);
        PostCompleteInfo post = rec == null ? null : rec.view(me);
        CoreStore.post(() -> callback.onResult(rec == null ? ERROR_NOT_FOUND : 0, post));
    }

    private static JSONObject config() {
        JSONObject config = CoreStore.get().seed.optJSONObject("posts");
        return config == null ? new JSONObject() : config;
    }

    private static <T> T parse(Object json, Class<T> type) {
        return JSON.parseObject(json == null ? "[]" : json.toString(), type);
    }

    private static BBSUserInfo anonymous() {
        JSONObject info = config().optJSONObject("anonymous");
        return info == null ? null : parse(info, BBSUserInfo.class);
    }

    private static long currentVid() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getVid();
    }

    private static synchronized Board board() {
        Map<String, Board> table = CoreStore.get().table("colleague_bbs");
        return table.computeIfAbsent("board", k -> new Board());
    }

    /** A stored post (seed: {"p": post, "creator": vid, "followers": [vid]}). */
    public static final class Rec {
        public PostCompleteInfo p;
        public long creator;
        public Set<Long> followers = new HashSet<>();

        int time(int listType) {
            return listType == 1 ? p.updateTime : p.createTime;
        }

        /** The post as the reader sees it: its author and the reader's relation to it. */
        PostCompleteInfo view(long reader) {
            PostCompleteInfo post = JSON.parseObject(JSON.toJSONString(p), PostCompleteInfo.class);
            User user = CoreStore.get().users.get(creator);
            if (!post.isAnonymous) {
                post.author = new BBSUserInfo();
                post.author.name = user == null ? "" : user.getDisplayName();
                post.author.imageUrl = user == null ? "" : user.getHeadUrl();
            }
            post.isCreator = creator == reader;
            post.isFollowed = followers.contains(reader);
            return post;
        }
    }

    /** The board's rows in the store, and the client's cache of first pages. */
    private static final class Board {
        final Map<Long, Rec> posts = new HashMap<>();
        final Map<Integer, PostCompleteInfo[]> cache = new HashMap<>();
        long lastId;

        Board() {
            for (Rec rec : parse(config().optJSONArray("posts"), Rec[].class)) {
                rec.p.updateTime = Math.max(rec.p.updateTime, rec.p.createTime);
                posts.put(rec.p.postId, rec);
                lastId = Math.max(lastId, rec.p.postId);
            }
        }
    }
}
