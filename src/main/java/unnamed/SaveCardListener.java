/*
 * Reuses CreateCardCallback with its flag fixed to true and offers it as a
 * CardManager.SaveCallback; nothing else is added.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** Ends the save of a scanned or hand-entered card; the detail opens as from a scan. */
public class SaveCardListener extends CreateCardCallback implements CardManager.SaveCallback {
    public SaveCardListener(NameCardEditActivity activity) {
        super(activity, true);
    }
}
