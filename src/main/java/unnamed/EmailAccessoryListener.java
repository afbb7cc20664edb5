/*
 * Carries the panel's email switch into the panel's private setting helper as the email's
 * availability; this listener saves nothing itself.
 */
package unnamed;

import com.tencent.wework.friends.views.BusinessCardEditPanel;
import com.tencent.wework.setting.views.CommonItemView;

/** The panel's email switch: marks the email shown or hidden, pending until confirm. */
public class EmailAccessoryListener implements CommonItemView.OnSwitchChangedListener {
    private final BusinessCardEditPanel panel;

    public EmailAccessoryListener(BusinessCardEditPanel panel) {
        this.panel = panel;
    }

    @Override
    public void onToggleChanged(CommonItemView view, boolean isActive) {
        // isActive passes through unchanged: on means available.
        BusinessCardEditPanel.accessPrivateSettingHelper(panel).setEmailAvailable(isActive);
    }
}
