/*
 * Finds the clicked folder among the current debug page's items and opens a page one level deeper.
 * The new page's intent extends this page's index paths with where the folder was found.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2;
import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;

/** A folder row: opens the folder's page with the path extended by the folder's place. */
public class FolderClickListener implements View.OnClickListener {
    private final DebugFlagActivity activity;
    private final DebugItem folder;

    public FolderClickListener(DebugFlagActivity activity, DebugItem folder) {
        this.activity = activity;
        this.folder = folder;
    }

    @Override
    public void onClick(View v) {
        DebugItem[] items = DebugFlagSettingActivity2.pageItems(activity);
        int depth = DebugFlagActivity.getPageIndex(activity);
        // t == -1 scans the top-level items, and each later t that holds a DebugTable scans that
        // table's rows. A folder at items[2] gives i = 2, t = -1; one at row 1 of the table at
        // items[4] gives i = 1, t = 4.
        for (int t = -1; t < items.length; t++) {
            DebugItem[] row = t == -1 ? items : items[t] instanceof DebugTable ? ((DebugTable) items[t]).getItems() : null;
            for (int i = 0; row != null && i < row.length; i++) {
                // Matching is by name and type, so the first equal entry wins, and no match opens
                // nothing.
                if (row[i].mName.equals(folder.mName) && row[i].mType == folder.mType) {
                    activity.startActivity(DebugFlagActivity.createIntent(activity,
                            DebugFlagActivity.appendIndex(activity, i, DebugFlagActivity.getIndexes(activity), depth),
                            DebugFlagActivity.appendIndex(activity, t, DebugFlagActivity.getTableIndexes(activity), depth),
                            depth + 1));
                    return;
                }
            }
        }
    }
}
