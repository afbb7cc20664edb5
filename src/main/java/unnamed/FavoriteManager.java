/*
 * Holds the process-wide favorites in memory. addFavorite gives each entity an increasing local id
 * and stores it, and the lookup and removal methods work on that list. The forward handlers pass a
 * selection result on to MessageManager, and the selected entity is a plain field the caller sets.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.wework.msg.model.MessageItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The user's favorites; the favorites list sets the entity it opens as the selected one. */
public class FavoriteManager {
    private static final FavoriteManager instance = new FavoriteManager();
    /**
     * Copy-on-write lets callers iterate while another thread adds or removes, without
     * ConcurrentModificationException; getFavorites hands out this live list itself.
     */
    private final List<FileTypeUtil> favorites = new CopyOnWriteArrayList<>();
    private FileTypeUtil selected;
    private long nextId = 1;

    public static FavoriteManager getInstance() { return instance; }
    public List<FileTypeUtil> getFavorites() { return favorites; }
    public FileTypeUtil getSelectedEntity() { return selected; }
    public void setSelectedEntity(FileTypeUtil entity) { selected = entity; }

    public boolean checkSelectMessageFavoriteState(long messageId) {
        // A zero messageId never matches, even when a stored favorite has messageId 0.
        for (FileTypeUtil f : favorites) if (messageId != 0 && f.messageId == messageId) return true;
        return false;
    }

    /**
     * Removes every entry with that id; an unknown id changes nothing.
     */
    public void cancelFavoriteByLocalId(long localId) { favorites.removeIf(f -> f.localId == localId); }

    public synchronized void addFavorite(FileTypeUtil entity, int scene, Activity activity) {
        // Ids start at 1 and grow by one under the lock, so two threads adding at once never share
        // an id.
        entity.localId = nextId++;
        favorites.add(entity);
        ToastUtil.show(com.behc.diankongtong.R.string.file_preview_favorited, Toast.LENGTH_SHORT);
    }

    public void addSingleFavoriteItem(long conversationId, long messageId, int subId, Object callback) {
        FileTypeUtil f = new FileTypeUtil();
        f.conversationId = conversationId;
        f.messageId = messageId;
        f.subId = subId;
        MessageItem item = MessageManager.getInstance().getMessage(conversationId, messageId, subId);
        // A missing message or file content leaves the name empty rather than null.
        f.name = item == null || item.getFileContent() == null ? "" : StringUtil.toText(item.getFileContent().fileName);
        addFavorite(f, 1, null);
    }

    /**
     * The fourth argument is the negation of showToast, while handleFavoriteForwardResult always
     * passes false there.
     */
    public void handleForwardResult(Intent data, boolean showToast) { MessageManager.forwardMessages(null, data, null, !showToast, SelectHelper.getSelectTarget(data)); }
    public void handleFavoriteForwardResult(Intent data) { MessageManager.forwardMessages(null, data, null, false, SelectHelper.getSelectTarget(data)); }
}
