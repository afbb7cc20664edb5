/*
 * Receives ContactLoader results for ContactListActivity and applies them only while the screen
 * still shows the department that was loaded.
 */
package unnamed;

import com.tencent.wework.contact.controller.ContactListActivity;
import com.tencent.wework.contact.controller.ContactListActivity.NoRightType;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.List;

/**
 * Puts a finished load into the contact list, or shows the fail or no-member state. A load of a
 * department the screen has since left is dropped.
 */
public class ContactLoadCallback implements ContactLoader.LoadCallback {
    private final ContactListActivity activity;

    public ContactLoadCallback(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(int errorCode, Department department, List<ContactItem> items) {
        Department current = ContactListActivity.getDepartment(activity);
        // Both ids fall back to 0 for null, so a top-level load matches a screen that shows no
        // department; a finishing screen takes nothing.
        long currentId = current == null ? 0 : current.getRemoteId();
        long loadedId = department == null ? 0 : department.getRemoteId();
        if (activity.isFinishing() || currentId != loadedId) {
            return;
        }
        if (errorCode != 0) {
            // On failure the existing rows stay in place and the load-fail view shows.
            ContactListActivity.showNoRightsView(activity, true, NoRightType.LOAD_FAIL);
            return;
        }
        ContactListActivity.getAdapter(activity).updateDataList(items);
        ContactListActivity.getContactList(activity).setSelection(0);
        // Passing isEmpty shows the no-member view for an empty department and hides it otherwise.
        ContactListActivity.showNoRightsView(activity, items.isEmpty(), NoRightType.IS_NO_MEMBER);
        // The footer's over-limit notice depends on the loaded rows.
        activity.refreshView();
    }
}
