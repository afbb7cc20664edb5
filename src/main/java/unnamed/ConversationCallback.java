/*
 * Debug-settings callback that toasts how many conversation ids were returned for a key's list.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2.ConversationListByKeyItem;
import com.tencent.weworklocal.foundation.logic.ConversationService;

/** Shows how many conversations the key's list holds. */
public class ConversationCallback implements ConversationService.ConversationListCallback {
    private final ConversationListByKeyItem item;

    public ConversationCallback(ConversationListByKeyItem item) {
        this.item = item;
    }

    @Override
    public void onResult(int errorCode, long[] conversationIds) {
        // Success shows e.g. "name: 3 conversations" from the length of the id array; any nonzero
        // code shows "error N" instead.
        DebugUtils.toast(item.mName + ": " + (errorCode == 0 ? conversationIds.length + " conversations" : "error " + errorCode), Toast.LENGTH_SHORT);
    }
}
