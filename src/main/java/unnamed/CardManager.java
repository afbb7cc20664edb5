/*
 * Singleton front for the business-card service of the current profile. Each method looks the
 * service up again, turns field lists into the arrays the service takes, and passes the callback
 * through. Because the lookup happens on every call, each request goes to whichever profile is
 * current at that moment.
 */
package unnamed;

import com.tencent.weworklocal.foundation.callback.ICreateBusinessCardCallback;
import com.tencent.weworklocal.foundation.callback.IUpdateBusinessCardCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.BusinessCardService;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.util.List;

/** Saves name cards through the core's card service; answers arrive on the main looper. */
public final class CardManager {
    /**
     * Created eagerly when the class loads; getInstance always returns this same object.
     */
    private static final CardManager INSTANCE = new CardManager();

    /** Answer of scanCard: 0 and the saved card, or 2 and the card the corp already has. */
    public interface SaveCallback {
        void onResult(int errorCode, BusinessCard card);
    }

    public static CardManager getInstance() {
        return INSTANCE;
    }

    private static BusinessCardService service() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetBusinessCardService();
    }

    private static WwBusinesscard.FieldInfo[] array(List<WwBusinesscard.FieldInfo> fields) {
        // Passing a zero-length array lets toArray allocate one of the right size; a null list
        // throws here.
        return fields.toArray(new WwBusinesscard.FieldInfo[0]);
    }

    /** Makes a card from the picture at url. */
    public void createCard(String url, List<WwBusinesscard.FieldInfo> fields, ICreateBusinessCardCallback callback) {
        service().CreateCardByUrl(url, array(fields), callback);
    }

    public void updateCard(BusinessCard card, IUpdateBusinessCardCallback callback) {
        service().UpdateCard(card, callback);
    }

    /** Saves a scanned (or, with manual, a hand-entered) card with its picture. */
    public void scanCard(WwBusinesscard.ImageInfo image, List<WwBusinesscard.FieldInfo> fields, boolean manual, SaveCallback callback) {
        // The method reference adapts SaveCallback to the callback type SaveCard expects, so both
        // must keep the same int and BusinessCard shape.
        service().SaveCard(image, array(fields), manual, callback::onResult);
    }

    /** Adds the remark to a card the corp shares. */
    public void addComment(BusinessCard card, String comment, com.tencent.weworklocal.foundation.callback.ISharedCardCommentCallback callback) {
        // The shared card is identified only by the cardId taken from the card's info.
        service().AddSharedCardComment(card.requestBusinessCardInfo().cardId, comment, callback);
    }
}
