/*
 * Dialog button handler that asks the BBS manager to stop following the item's post. On a non-zero
 * error code it shows the unstar-failed toast, but only while the weak reference still holds its
 * object; a success does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;

import java.lang.ref.WeakReference;

/** Unstars the post; the lists drop it once the core has stored that, or the screen says it failed. */
public class UnstarClickListener implements DialogInterface.OnClickListener {
    private final ColleaguePostItem item;
    /**
     * Held weakly so that a pending request does not keep the referenced object from being
     * collected.
     */
    private final WeakReference<?> activityRef;

    public UnstarClickListener(ColleagueFollowedPostListActivity activity, ColleaguePostItem item, WeakReference<?> activityRef) {
        this.item = item;
        this.activityRef = activityRef;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ColleagueBbsManager.getInstance().followPost(item.postInfo.postId, false, (errorCode, post) -> {
            // A cleared reference means the screen is gone, so the failure is dropped without a
            // toast.
            if (errorCode != 0 && activityRef.get() != null) {
                ToastUtil.show(AppUtils.getString(R.string.colleague_unstar_failed));
            }
        });
    }
}
