/*
 * Continues a card save once the rendered face is uploaded. It notes the local file on the
 * activity's edit state and wraps the returned URL as the card image. It then hands that image,
 * with the entered fields, to the card manager, whose result goes to the activity's save callback.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.util.List;

/** The rendered card face is uploaded: saves the hand-entered card with it as its picture. */
public class EditUploadSuccessCallback implements ConversationService.FtnUploadSuccessCallback {
    protected final NameCardEditActivity activity;
    protected final String path;
    protected final List<WwBusinesscard.FieldInfo> fields;

    public EditUploadSuccessCallback(NameCardEditActivity activity, String path, List<WwBusinesscard.FieldInfo> fields) {
        this.activity = activity;
        this.path = path;
        this.fields = fields;
    }

    @Override
    public void onUploaded(String url) {
        NameCardEditActivity.NameCardEditState state = NameCardEditActivity.getState(activity);
        // The local path is set before scanCard runs, so the edit state's card already holds it
        // when the save callback runs.
        state.businessCard.localImagePath = path;
        WwBusinesscard.ImageInfo image = new WwBusinesscard.ImageInfo();
        // Only the URL is filled in; every other ImageInfo field keeps its default.
        image.imageUrl = url;
        CardManager.getInstance().scanCard(image, fields, true, NameCardEditActivity.getSaveCardCallback(activity));
    }
}
