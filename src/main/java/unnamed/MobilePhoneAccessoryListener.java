/*
 * Passes each switch change to the panel's private-setting helper, reached through the panel's
 * static accessor; the new value is isActive as it stands, and nothing is saved here.
 */
package unnamed;

import com.tencent.wework.friends.views.BusinessCardEditPanel;
import com.tencent.wework.setting.views.CommonItemView;

/** The panel's mobile phone switch: marks the mobile phone shown or hidden, pending until confirm. */
public class MobilePhoneAccessoryListener implements CommonItemView.OnSwitchChangedListener {
    private final BusinessCardEditPanel panel;

    public MobilePhoneAccessoryListener(BusinessCardEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onToggleChanged(CommonItemView view, boolean isActive) {
        BusinessCardEditPanel.accessPrivateSettingHelper(panel).setMobilePhoneAvailable(isActive);
    }
}
