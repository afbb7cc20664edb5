// Stands in for the native core's business card service and the server behind it: cards kept in the
// in-process store under the seed key "namecards".
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.ICreateBusinessCardCallback;
import com.tencent.weworklocal.foundation.callback.ISharedCardCommentCallback;
import com.tencent.weworklocal.foundation.callback.IUpdateBusinessCardCallback;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import org.json.JSONArray;

import java.util.Map;

/**
 * Card service; replies arrive on the main looper. Codes: 0 ok, 1 no such card, 2 the corp already has
 * this card (same name and mobile, saved by someone): the reply then carries that card.
 */
public class BusinessCardService {
    private static Map<Long, String> rows() {
        Map<Long, String> rows = CoreStore.get().table("namecards");
        synchronized (rows) {
            JSONArray seed = rows.isEmpty() ? CoreStore.get().seed.optJSONArray("namecards") : null;
            for (int i = 0; seed != null && i < seed.length(); i++) {
                BusinessCard card = BusinessCard.fromJson(seed.optJSONObject(i).toString());
                rows.put(card.requestBusinessCardInfo().cardId, card.toJson());
            }
        }
        return rows;
    }

    /** The stored card, or null. */
    public BusinessCard GetCard(long id) {
        String row = rows().get(id);
        return row == null ? null : BusinessCard.fromJson(row);
    }

    /** Makes a card from the picture at url and the fields read from it. */
    public void CreateCardByUrl(String url, WwBusinesscard.FieldInfo[] fields, ICreateBusinessCardCallback cb) {
        WwBusinesscard.ImageInfo image = new WwBusinesscard.ImageInfo();
        image.imageUrl = url == null ? "" : url;
        SaveCard(image, fields, false, cb);
    }

    /** Saves a new card of the current user. */
    public void SaveCard(WwBusinesscard.ImageInfo image, WwBusinesscard.FieldInfo[] fields, boolean manual, ICreateBusinessCardCallback cb) {
        WwBusinesscard.BusinessCard info = new WwBusinesscard.BusinessCard();
        info.image = image;
        info.fieldList = fields;
        info.isManual = manual;
        BusinessCard card = new BusinessCard(info, Application.getInstance().GetProfileManager().GetCurrentProfile().getVid());
        BusinessCard same = findSame(card);
        if (same == null) {
            synchronized (rows()) {
                long id = 1;
                for (long k : rows().keySet()) id = Math.max(id, k + 1);
                info.cardId = id;
                card = store(card);
            }
        }
        BusinessCard answer = same == null ? card : same;
        CoreStore.post(() -> cb.onResult(same == null ? 0 : 2, answer));
    }

    /** Stores the card's new fields and picture. */
    public void UpdateCard(BusinessCard card, IUpdateBusinessCardCallback cb) {
        BusinessCard same = findSame(card);
        boolean known = rows().containsKey(card.requestBusinessCardInfo().cardId);
        BusinessCard answer = same != null ? same : known ? store(card) : null;
        CoreStore.post(() -> cb.onResult(same != null ? 2 : known ? 0 : 1, answer));
    }

    /** Adds a remark (a field of type 102) to a card the corp shares. */
    public void AddSharedCardComment(long cardId, String comment, ISharedCardCommentCallback cb) {
        BusinessCard card = GetCard(cardId);
        if (card != null && comment != null && !comment.trim().isEmpty()) {
            WwBusinesscard.BusinessCard info = card.requestBusinessCardInfo();
            WwBusinesscard.FieldInfo[] list = java.util.Arrays.copyOf(info.fieldList, info.fieldList.length + 1);
            WwBusinesscard.FieldInfo remark = list[list.length - 1] = new WwBusinesscard.FieldInfo();
            remark.type = 102;
            remark.fieldValue = comment.trim();
            info.fieldList = list;
            card = store(card);
        }
        BusinessCard answer = card;
        CoreStore.post(() -> cb.onResult(answer == null ? 1 : 0, answer));
    }

    private static BusinessCard store(BusinessCard card) {
        String row = card.toJson();
        rows().put(card.requestBusinessCardInfo().cardId, row);
        return BusinessCard.fromJson(row);
    }

    private static BusinessCard findSame(BusinessCard card) {
        String name = card.getValue(1).trim(), mobile = card.getValue(4).trim();
        if (name.isEmpty()) return null;
        for (String row : rows().values().toArray(new String[0])) {
            BusinessCard other = BusinessCard.fromJson(row);
            if (other.requestBusinessCardInfo().cardId != card.requestBusinessCardInfo().cardId
                    && name.equals(other.getValue(1).trim()) && mobile.equals(other.getValue(4).trim())) {
                return other;
            }
        }
        return null;
    }
}
