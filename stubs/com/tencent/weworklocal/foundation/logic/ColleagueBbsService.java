// Stands in for the native client core's colleague board service and the server behind it.
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.Tag;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Colleague board over the core store: posts, followers, topics and the anonymous identity come from
 * the seed's "posts" key; published posts and follows are stored and read back. List type 1 is the
 * posts the current user follows (by update time), 2 the posts they wrote (by create time). Answers
 * arrive on the main looper.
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
        BBSUserInfo info = board().anonymous;
        CoreStore.post(() -> callback.onResult(info == null ? ERROR_NOT_FOUND : 0, copy(info)));
    }

    public void getTagList(TagListCallback callback) {
        JSONArray list = config().optJSONArray("tags");
        Tag[] tags = new Tag[list == null ? 0 : list.length()];
        for (int i = 0; i < tags.length; i++) {
            tags[i] = new Tag();
            tags[i].id = list.optJSONObject(i).optLong("id");
            tags[i].name = list.optJSONObject(i).optString("name");
        }
        CoreStore.post(() -> callback.onResult(0, tags));
    }

    /** The list as the last first-page answer left it in the client's cache. */
    public void getCachedSelfRelatedPostList(int listType, PostListCallback callback) {
        PostCompleteInfo[] cached = board().cache.get(listType);
        CoreStore.post(() -> callback.onResult(0, cached == null ? new PostCompleteInfo[0] : cached));
    }

    /** Up to count posts of the list at or before the cursor (0: from the newest). */
    public void getSelfRelatedPostList(int listType, int lastUpdateTime, int count, PostListCallback callback) {
        Board board = board();
        long me = currentVid();
        List<PostCompleteInfo> page = new ArrayList<>();
        synchronized (board) {
            List<Rec> recs = new ArrayList<>(board.posts.values());
            recs.sort((a, b) -> a.time(listType) != b.time(listType)
                    ? Integer.compare(b.time(listType), a.time(listType)) : Long.compare(b.p.postId, a.p.postId));
            for (Rec rec : recs) {
                boolean inList = listType == 1 ? rec.followers.contains(me) : rec.creator == me;
                if (inList && (lastUpdateTime <= 0 || rec.time(listType) <= lastUpdateTime) && page.size() < count) {
                    page.add(view(rec, me));
                }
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
        rec.p = copy(post);
        rec.creator = currentVid();
        rec.p.createTime = rec.p.updateTime = (int) (System.currentTimeMillis() / 1000);
        rec.p.author = post.isAnonymous ? copy(post.author != null ? post.author : board.anonymous) : null;
        synchronized (board) {
            rec.p.postId = ++board.lastId;
            board.posts.put(rec.p.postId, rec);
        }
        PostCompleteInfo stored = view(rec, rec.creator);
        CoreStore.post(() -> callback.onResult(0, stored));
    }

    /** Follows or stops following (unstars) a post for the current user. */
    public void followPost(long postId, boolean follow, PostCallback callback) {
        Rec rec = board().posts.get(postId);
        long me = currentVid();
        if (rec != null) {
            synchronized (board()) {
                if (follow) rec.followers.add(me); else rec.followers.remove(me);
            }
        }
        PostCompleteInfo post = rec == null ? null : view(rec, me);
        CoreStore.post(() -> callback.onResult(rec == null ? ERROR_NOT_FOUND : 0, post));
    }

    private static JSONObject config() {
        JSONObject config = CoreStore.get().seed.optJSONObject("posts");
        return config == null ? new JSONObject() : config;
    }

    private static long currentVid() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getVid();
    }

    private static Board board() {
        Map<String, Board> table = CoreStore.get().table("colleague_bbs");
        synchronized (table) {
            Board board = table.get("board");
            if (board == null) {
                board = new Board(config());
                table.put("board", board);
            }
            return board;
        }
    }

    /** The post as the reader sees it: with its author and the reader's relation to it. */
    private static PostCompleteInfo view(Rec rec, long reader) {
        PostCompleteInfo post = copy(rec.p);
        if (!post.isAnonymous) {
            User user = CoreStore.get().users.get(rec.creator);
            post.author = new BBSUserInfo();
            post.author.name = user == null ? "" : user.getDisplayName();
            post.author.imageUrl = user == null ? "" : user.getHeadUrl();
        }
        post.isCreator = rec.creator == reader;
        post.isFollowed = rec.followers.contains(reader);
        return post;
    }

    private static BBSUserInfo copy(BBSUserInfo info) {
        if (info == null) return null;
        BBSUserInfo copy = new BBSUserInfo();
        copy.name = info.name;
        copy.imageUrl = info.imageUrl;
        return copy;
    }

    private static PostCompleteInfo copy(PostCompleteInfo post) {
        PostCompleteInfo copy = new PostCompleteInfo();
        copy.postId = post.postId;
        copy.title = post.title;
        copy.content = post.content;
        copy.author = copy(post.author);
        copy.isAnonymous = post.isAnonymous;
        copy.picUrls = post.picUrls == null ? new String[0] : post.picUrls.clone();
        copy.tagIds = post.tagIds == null ? new long[0] : post.tagIds.clone();
        copy.createTime = post.createTime;
        copy.updateTime = post.updateTime;
        return copy;
    }

    /** A stored post: who wrote it and who follows it. */
    private static final class Rec {
        PostCompleteInfo p;
        long creator;
        final Set<Long> followers = new HashSet<>();

        int time(int listType) {
            return listType == 1 ? p.updateTime : p.createTime;
        }
    }

    /** The board's rows in the store, and the client's cache of first pages. */
    private static final class Board {
        final Map<Long, Rec> posts = new HashMap<>();
        final Map<Integer, PostCompleteInfo[]> cache = new HashMap<>();
        BBSUserInfo anonymous;
        long lastId;

        Board(JSONObject config) {
            JSONObject anon = config.optJSONObject("anonymous");
            if (anon != null) {
                anonymous = new BBSUserInfo();
                anonymous.name = anon.optString("name");
                anonymous.imageUrl = anon.optString("imageUrl");
            }
            JSONArray list = config.optJSONArray("posts");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject o = list.optJSONObject(i);
                Rec rec = new Rec();
                rec.p = new PostCompleteInfo();
                rec.p.postId = o.optLong("postId");
                rec.p.title = o.optString("title");
                rec.p.content = o.optString("content");
                rec.p.isAnonymous = o.optBoolean("anonymous");
                rec.p.author = rec.p.isAnonymous ? anonymous : null;
                rec.p.createTime = o.optInt("createTime");
                rec.p.updateTime = o.optInt("updateTime", rec.p.createTime);
                rec.creator = o.optLong("creator");
                JSONArray ids = o.optJSONArray("followers");
                for (int j = 0; ids != null && j < ids.length(); j++) rec.followers.add(ids.optLong(j));
                ids = o.optJSONArray("tagIds");
                rec.p.tagIds = new long[ids == null ? 0 : ids.length()];
                for (int j = 0; j < rec.p.tagIds.length; j++) rec.p.tagIds[j] = ids.optLong(j);
                posts.put(rec.p.postId, rec);
                lastId = Math.max(lastId, rec.p.postId);
            }
        }
    }
}
