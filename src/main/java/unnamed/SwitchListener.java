/*
 * Stores a toggle's new state in the item, then lets the item react on the debug screen.
 */
package unnamed;

import com.tencent.wework.setting.controller.debug.DebugFlagActivity;
import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.wework.setting.views.CommonItemView;

/** A switch row of a debug page: hands the new state to its item. */
public class SwitchListener implements CommonItemView.OnSwitchChangedListener {
    private final DebugFlagActivity activity;
    private final SwitchDebugItem item;

    public SwitchListener(DebugFlagActivity activity, CommonItemView view, SwitchDebugItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void onToggleChanged(CommonItemView view, boolean checked) {
        // Written first so onSwitchChange and any later redraw see the new value; the view
        // argument, here and in the constructor, is not kept.
        item.mInitValue = checked;
        item.onSwitchChange(activity, checked);
    }
}
