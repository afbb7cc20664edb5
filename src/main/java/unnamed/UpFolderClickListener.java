/*
 * Click handler for the contact list's up-folder row; every click calls the activity's static
 * parent-department request, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.contact.controller.ContactListActivity;

/**
 * The contact list's up-folder row: asks for the parent department.
 */
public class UpFolderClickListener implements View.OnClickListener {
    private final ContactListActivity activity;

    public UpFolderClickListener(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactListActivity.requestParentDepartment(activity);
    }
}
