/*
 * Debug callback that shows, as a short toast, the result of converting a cloud id to local ids,
 * labelled with the item's name.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2.CloudToLocalIdItem;
import com.tencent.weworklocal.foundation.logic.DepartmentService;

import java.util.Arrays;

/** Shows the local ids that the corp's cloud id converts to. */
public class LocalIdCallback implements DepartmentService.ConvertIdsCallback {
    private final CloudToLocalIdItem item;

    public LocalIdCallback(CloudToLocalIdItem item) {
        this.item = item;
    }

    @Override
    public void onResult(int errorCode, long[] ids) {
        // An errorCode of 0 means success, so ids 3 and 7 show as "[3, 7]" after the name; any
        // other code shows as "error" and the code, such as "error 5".
        DebugUtils.toast(item.mName + ": " + (errorCode == 0 ? Arrays.toString(ids) : "error " + errorCode), Toast.LENGTH_SHORT);
    }
}
