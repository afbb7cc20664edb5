/*
 * Starts the contact list for a result, packing the message's ids, summary and a select target
 * into a bundle under "extra_key_saved_data". getSelectTarget reads that target back from the
 * returned intent, and getSelectedContacts takes the picked contacts from DataCache.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.wework.contact.controller.ContactListActivity;
import com.tencent.wework.contact.model.ContactItem;

/**
 * Opens the contact list to pick where a message goes; what is forwarded rides in the
 * "extra_key_saved_data" bundle the list echoes back with its result.
 */
public class SelectHelper {
    public static void selectForMail(Activity activity, int requestCode, long conversationId, long messageId, String subId) {
        // Mail uses target 2 and a count of 1, selectForForward uses target 1, and getSelectTarget
        // returns 0 when no target came back.
        selectForForwardWithType(activity, requestCode, 1, conversationId, messageId, subId, "", null, null, 2);
    }

    public static void selectForForward(Activity activity, int requestCode, int count, long conversationId, long messageId, String subId, String title, CharSequence summary, Intent extra) {
        selectForForwardWithType(activity, requestCode, count, conversationId, messageId, subId, title, summary, extra, 1);
    }

    public static void selectForForwardWithType(Activity activity, int requestCode, int count, long conversationId, long messageId, String subId, String title, CharSequence summary, Intent extra, int target) {
        if (activity == null) return;
        Bundle saved = new Bundle();
        saved.putLong("conversation_id", conversationId);
        saved.putLong("message_id", messageId);
        // subId must be null, empty or a decimal int: null or empty gives 0, and any other text
        // makes parseInt throw NumberFormatException.
        saved.putInt("sub_id", subId == null || subId.isEmpty() ? 0 : Integer.parseInt(subId));
        saved.putCharSequence("summary", summary);
        saved.putInt("select_target", target);
        Intent intent = new Intent(activity, ContactListActivity.class).putExtra("extra_key_set_result", true).putExtra("extra_key_saved_data", saved);
        // Merged after the two keys above, so extras with the same names replace them.
        if (extra != null && extra.getExtras() != null) intent.putExtras(extra.getExtras());
        activity.startActivityForResult(intent, requestCode);
    }

    public static int getSelectTarget(Intent data) {
        Bundle saved = data == null ? null : data.getBundleExtra("extra_key_saved_data");
        return saved == null ? 0 : saved.getInt("select_target");
    }

    public static ContactItem[] getSelectedContacts(Intent data) {
        // data is only null-checked; the contacts come from DataCache, and anything other than a
        // ContactItem array gives null.
        Object items = data == null ? null : DataCache.getInstance().get("extra_key_select_result");
        return items instanceof ContactItem[] ? (ContactItem[]) items : null;
    }
}
