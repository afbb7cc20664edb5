/*
 * Applies the choice from a two-item dialog on the name card edit screen. The chosen index sets
 * the type and title of the value item at the stored position, copies the type into the item's
 * field info when there is any, and redraws only that row.
 */
package unnamed;

import android.content.DialogInterface;

import com.behc.diankongtong.R;
import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** Makes the row at position a mobile (item 0) or a landline (item 1) number. */
public class PhoneOrTelDialogListener implements DialogInterface.OnClickListener {
    private final NameCardEditActivity activity;
    private final int position;

    public PhoneOrTelDialogListener(NameCardEditActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        NameCardValueAdapter adapter = NameCardEditActivity.getState(activity).valueAdapter;
        // position must still be a valid index in the adapter's list when the dialog is answered,
        // or get throws.
        NameCardValueAdapter.ValueItem item = adapter.getItems().get(position);
        // Index 0 gives type 4 and any other index gives 5; the title on the next line follows the
        // same test.
        item.mType = which == 0 ? 4 : 5;
        item.mTitle = AppUtils.getString(which == 0 ? R.string.name_card_item_title_mobile : R.string.name_card_item_title_tel);
        // fieldInfo may be null; when it is present, its type is kept in step with mType.
        if (item.fieldInfo != null) item.fieldInfo.type = item.mType;
        adapter.notifyItemChanged(position);
    }
}
