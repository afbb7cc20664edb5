/*
 * Debug-settings callback that toasts the result of converting the user's ids for a
 * LocalToCloudIdItem.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2.LocalToCloudIdItem;
import com.tencent.weworklocal.foundation.logic.DepartmentService;

import java.util.Arrays;

/** Shows the cloud service ids that the user's id converts to. */
public class CloudIdCallback implements DepartmentService.ConvertIdsCallback {
    private final LocalToCloudIdItem item;

    public CloudIdCallback(LocalToCloudIdItem item) {
        this.item = item;
    }

    @Override
    public void onResult(int errorCode, long[] ids) {
        // Shows the item's name followed either by the id array, e.g. "[12, 34]", or by "error N"
        // for a nonzero code.
        DebugUtils.toast(item.mName + ": " + (errorCode == 0 ? Arrays.toString(ids) : "error " + errorCode), Toast.LENGTH_SHORT);
    }
}
