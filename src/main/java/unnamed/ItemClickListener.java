/*
 * Click handler for a row of a debug flag page. At click time it finds the row's DebugItem among
 * the page's items and sends it as message 0 to the activity's handler.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2;
import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;

/** A click row of a debug page: the item at index, inside the table at page (or -1: on the page). */
public class ItemClickListener implements View.OnClickListener {
    private final DebugFlagActivity activity;
    private final int index;
    private final int page;

    public ItemClickListener(DebugFlagActivity activity, int index, int page) {
        this.activity = activity;
        this.index = index;
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        DebugItem[] items = DebugFlagSettingActivity2.pageItems(activity);
        // Any page other than -1 is the index of a DebugTable on the page, and index then picks
        // from that table's own items.
        if (page != -1) {
            items = ((DebugTable) items[page]).getItems();
        }
        // index must be within the chosen array; sendToTarget queues the item for the handler's
        // thread.
        DebugFlagActivity.getHandler(activity).obtainMessage(0, items[index]).sendToTarget();
    }
}
