/*
 * After the face upload, writes the fields and the uploaded URL into the screen's business card,
 * records the local image path and sends the card to CardManager.updateCard.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.util.List;

/** The rendered card face is uploaded: updates the edited hand-entered card with it and the fields. */
public class ScanUploadSuccessCallback extends EditUploadSuccessCallback {
    public ScanUploadSuccessCallback(NameCardEditActivity activity, String path, List<WwBusinesscard.FieldInfo> fields) {
        super(activity, path, fields);
    }

    @Override
    public void onUploaded(String url) {
        BusinessCard card = NameCardEditActivity.getState(activity).businessCard;
        WwBusinesscard.BusinessCard info = card.requestBusinessCardInfo();
        // Replaces the whole field list with the fields given at construction, kept in their list
        // order.
        info.fieldList = fields.toArray(new WwBusinesscard.FieldInfo[0]);
        info.image.imageUrl = url;
        card.setInfo(info);
        card.localImagePath = path;
        // Runs last so the update carries the new info and path.
        CardManager.getInstance().updateCard(card, NameCardEditActivity.getUpdateCardCallback(activity));
    }
}
