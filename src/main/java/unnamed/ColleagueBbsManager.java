/*
 * Process-wide singleton between the colleague-board screens and ColleagueBbsService: it caches
 * one PostCollection per list type, forwards publish and follow requests to the service, and fans
 * results out to weakly held listeners. Every publish or follow goes through notifying, so on
 * success all registered post listeners get the changed post before the caller's own callback
 * runs. Each time a tag listener registers, the topic list is fetched again and sent to every tag
 * listener.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The colleague board on the app side: one shared post collection per list type (1 followed,
 * 2 created), publishing and following through the core, and the topic list for listeners.
 * Screens that show posts are told of posts that changed.
 */
public class ColleagueBbsManager {
    private static final ColleagueBbsManager INSTANCE = new ColleagueBbsManager();
    /**
     * Keyed by list type; each collection is created on first request and kept for the life of the
     * process.
     */
    private final SparseArray<PostCollection> collections = new SparseArray<>();
    /**
     * Weak keys: a listener with no other strong reference drops out without any remove call, so
     * callers must keep their own reference.
     */
    private final Set<TagListener> tagListeners = Collections.newSetFromMap(new WeakHashMap<>());
    private final Set<PostListener> postListeners = Collections.newSetFromMap(new WeakHashMap<>());

    public interface TagListener {
        void onTagsUpdated(Tag[] tags);
    }

    public interface PostListener {
        void onUpdatePostInfo(ArrayList<PostCompleteInfo> posts);
    }

    public static ColleagueBbsManager getInstance() {
        return INSTANCE;
    }

    public PostCollection getPostCollection(int listType) {
        PostCollection collection = collections.get(listType);
        if (collection == null) {
            collection = new PostCollection(listType);
            collections.put(listType, collection);
        }
        return collection;
    }

    public boolean isTopicEnabled() {
        return ColleagueBbsService.getService().isTopicEnabled();
    }

    /** Registers the listener (held weakly) and fetches the topics for all listeners. */
    public void addTagListener(TagListener listener) {
        tagListeners.add(listener);
        ColleagueBbsService.getService().getTagList((errorCode, tags) -> {
            if (errorCode != 0) return;
            // Iterates over a copy so that a listener registering another one during the callback
            // cannot break the loop; a failed fetch notifies nobody.
            for (TagListener l : new ArrayList<>(tagListeners)) l.onTagsUpdated(tags);
        });
    }

    /** Held weakly. */
    public void addPostListener(PostListener listener) {
        postListeners.add(listener);
    }

    public void publishPost(String title, String content, BBSUserInfo userInfo, String[] pics, boolean anonymous,
                            long[] tagIds, ColleagueBbsService.PostCallback callback) {
        PostCompleteInfo post = new PostCompleteInfo();
        post.title = title;
        post.content = content;
        post.author = userInfo;
        post.isAnonymous = anonymous;
        // Null picture or topic arrays become empty ones before the post goes to the service.
        post.picUrls = pics != null ? pics : new String[0];
        post.tagIds = tagIds != null ? tagIds : new long[0];
        ColleagueBbsService.getService().publishPost(post, notifying(callback));
    }

    public void followPost(long postId, boolean follow, ColleagueBbsService.PostCallback callback) {
        ColleagueBbsService.getService().followPost(postId, follow, notifying(callback));
    }

    private ColleagueBbsService.PostCallback notifying(ColleagueBbsService.PostCallback callback) {
        return (errorCode, post) -> {
            if (errorCode == 0) {
                // Listeners always get a one-element list holding the post the service returned.
                ArrayList<PostCompleteInfo> changed = new ArrayList<>(Collections.singletonList(post));
                for (PostListener l : new ArrayList<>(postListeners)) l.onUpdatePostInfo(changed);
            }
            // The caller's callback also runs on failure, and it may be null.
            if (callback != null) callback.onResult(errorCode, post);
        };
    }

    /** The posts of one list, kept in the order of the comparator given to sort. */
    public static class PostCollection {
        private final int listType;
        private final ArrayList<ColleaguePostItem> items = new ArrayList<>();
        private Comparator<ColleaguePostItem> comparator;

        PostCollection(int listType) {
            this.listType = listType;
        }

        /**
         * Kept so that later updatePosts calls restore the same order.
         */
        public void sort(Comparator<ColleaguePostItem> comparator) {
            this.comparator = comparator;
            items.sort(comparator);
        }

        public void clear() {
            items.clear();
        }

        /** Adds or replaces posts by id, drops those no longer in this list; returns how many are new. */
        public int updatePosts(List<PostCompleteInfo> posts) {
            // Each incoming post first removes any item with the same id and is re-added only if
            // it still belongs, by isFollowed for type 1 and isCreator for any other type; e.g. in
            // the followed list, post 7 arriving unfollowed is removed and counts 0, while a new
            // followed post 9 is added and counts 1.
            int added = 0;
            for (PostCompleteInfo post : posts) {
                boolean known = items.removeIf(item -> item.postInfo.postId == post.postId);
                if (listType == 1 ? post.isFollowed : post.isCreator) {
                    items.add(new ColleaguePostItem(post));
                    if (!known) added++;
                }
            }
            // Without a comparator, replaced posts move to the end in arrival order.
            if (comparator != null) items.sort(comparator);
            return added;
        }

        public int size() {
            return items.size();
        }

        public ColleaguePostItem get(int index) {
            return items.get(index);
        }
    }
}
