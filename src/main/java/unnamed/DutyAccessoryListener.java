/*
 * Passes the duty switch's state to the edit panel's private-setting helper, which it reaches
 * through the panel's static accessor.
 */
package unnamed;

import com.tencent.wework.friends.views.BusinessCardEditPanel;
import com.tencent.wework.setting.views.CommonItemView;

/** The panel's duty switch: marks the duty shown or hidden, pending until confirm. */
public class DutyAccessoryListener implements CommonItemView.OnSwitchChangedListener {
    private final BusinessCardEditPanel panel;

    public DutyAccessoryListener(BusinessCardEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onToggleChanged(CommonItemView view, boolean isActive) {
        BusinessCardEditPanel.accessPrivateSettingHelper(panel).setDutyAvailable(isActive);
    }
}
