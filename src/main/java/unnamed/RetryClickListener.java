/*
 * Handles a retry click by putting the contact list back into its loading state and reloading the
 * current department through ContactLoader.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.contact.controller.ContactListActivity;

/**
 * The retry button of the contact list's load-fail state: loads the department again.
 */
public class RetryClickListener implements View.OnClickListener {
    private final ContactListActivity activity;

    public RetryClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The loading state goes up before load is called, so it is showing while the request
        // runs.
        ContactListActivity.showNoRightsView(activity, true, ContactListActivity.NoRightType.IS_LOADING);
        ContactLoader.load(ContactListActivity.getDepartment(activity),
                ContactListActivity.getLoadCallback(activity), true);
    }
}
