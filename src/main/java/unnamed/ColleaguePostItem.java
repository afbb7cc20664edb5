/*
 * Wraps one board post for list display and builds its long-press menu of copy and follow actions.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** A post in a list. */
public class ColleaguePostItem {
    /**
     * The service's post object itself; the follow label and the follow action both read
     * isFollowed from it at the moment the menu is built.
     */
    public final PostCompleteInfo postInfo;

    public ColleaguePostItem(PostCompleteInfo postInfo) {
        this.postInfo = postInfo;
    }

    public int getUpdateTime() {
        return postInfo.updateTime;
    }

    /** The long-press menu: copy the text and, with withFollow, follow or unfollow the post. */
    public void showActionMenu(Activity activity, boolean withFollow) {
        ActionSheet sheet = new ActionSheet();
        sheet.addAction(activity.getString(R.string.colleague_post_copy), (dialog, which) -> {
            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            // The title doubles as the clip label, and the copied text is the title, a line break,
            // then the content.
            clipboard.setPrimaryClip(ClipData.newPlainText(postInfo.title, postInfo.title + "\n" + postInfo.content));
        });
        if (withFollow) {
            // The action flips the current follow state and passes no callback; the list still
            // learns of the change through the manager's post listeners.
            sheet.addAction(activity.getString(postInfo.isFollowed ? R.string.post_unstar : R.string.post_star),
                    (dialog, which) -> ColleagueBbsManager.getInstance().followPost(postInfo.postId, !postInfo.isFollowed, null));
        }
        PopupMenu.show(activity, null, sheet);
    }
}
