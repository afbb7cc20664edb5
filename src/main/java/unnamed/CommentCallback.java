/*
 * Gives the shared-card comment callback the same handling as CreateCardCallback, bound to a
 * name-card edit screen, and adds no behaviour of its own.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.callback.ISharedCardCommentCallback;

/** After the remark went onto the corp's existing card, opens that card's detail. */
public class CommentCallback extends CreateCardCallback implements ISharedCardCommentCallback {
    public CommentCallback(NameCardEditActivity activity) {
        super(activity);
    }
}
