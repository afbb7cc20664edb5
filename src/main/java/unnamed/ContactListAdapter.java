/*
 * ListView adapter for the contact screen, holding a flat list of ContactItem rows that are either
 * departments or users, refilled through updateDataList after each load. setDepartment clears
 * stale rows when the shown department changes, and setWaterMaskEnabled switches row backgrounds
 * so that a mask drawn under the list shows through.
 */
package unnamed;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.contact.controller.ContactListActivity;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.model.Department;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the contact list: sub-departments with their member count, then members with their job.
 */
public class ContactListAdapter extends BaseAdapter {
    private final ContactListActivity activity;
    private final List<ContactItem> items = new ArrayList<>();
    private Department department;
    private boolean waterMaskEnabled;

    public ContactListAdapter(ContactListActivity activity) {
        this.activity = activity;
    }

    /** Switching to another department drops the rows of the previous one. */
    public void setDepartment(Department department) {
        // A null department counts as id 0; e.g. going from 5 to 5 keeps the rows, 5 to 8 or 5 to
        // null clears them, and null to null keeps them.
        long old = this.department == null ? 0 : this.department.getRemoteId();
        if (department == null ? old != 0 : department.getRemoteId() != old) {
            updateDataList(null);
        }
        this.department = department;
    }

    /** With the water mask on, rows are transparent so the list's mask shows through them. */
    public void setWaterMaskEnabled(boolean enabled) {
        waterMaskEnabled = enabled;
        notifyDataSetChanged();
    }

    public void updateDataList(List<ContactItem> list) {
        // The given list is copied in; null leaves the adapter empty.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the live row list, not a copy.
     */
    public List<ContactItem> getContactItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getItemId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are, so every text and the background below are set
        // again on each bind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.contact_list_item, parent, false);
        ContactItem item = items.get(position);
        TextView name = row.findViewById(R.id.contact_item_name);
        TextView detail = row.findViewById(R.id.contact_item_detail);
        // Department rows show the name and member count; user rows show the display name and job.
        if (item.mType == ContactItem.TYPE_DEPARTMENT) {
            name.setText(item.mDepartment.getInfo().name);
            detail.setText(AppUtils.getString(R.string.contact_department_member_count,
                    item.mDepartment.getInfo().userCount));
        } else {
            name.setText(item.mUser.getDisplayName());
            detail.setText(item.mUser.getJob());
        }
        if (waterMaskEnabled) {
            row.setBackgroundColor(Color.TRANSPARENT);
        } else {
            row.setBackgroundResource(com.tencent.R.drawable.common_item_background_color);
        }
        return row;
    }
}
