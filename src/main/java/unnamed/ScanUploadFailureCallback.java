/*
 * Adds nothing to EditUploadFailureCallback; it behaves the same for the screen it is built with.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** The edited card's face could not be uploaded. */
public class ScanUploadFailureCallback extends EditUploadFailureCallback {
    public ScanUploadFailureCallback(NameCardEditActivity activity) {
        super(activity);
    }
}
