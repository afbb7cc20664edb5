// Stand-in for the native client core's business card model (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A card with the user who saved it (ownerVid); parcels as its JSON record. */
public class BusinessCard implements Parcelable {
    private WwBusinesscard.BusinessCard info;
    private final long ownerVid;
    public String localImagePath;

    public BusinessCard(WwBusinesscard.BusinessCard info, long ownerVid) {
        this.info = info;
        this.ownerVid = ownerVid;
    }

    public WwBusinesscard.BusinessCard requestBusinessCardInfo() {
        return info;
    }

    public void setInfo(WwBusinesscard.BusinessCard info) {
        this.info = info;
    }

    public List<WwBusinesscard.FieldInfo> getAllFieldList() {
        List<WwBusinesscard.FieldInfo> list = new ArrayList<>();
        for (WwBusinesscard.FieldInfo f : info.fieldList) {
            if (f != null) list.add(f);
        }
        return list;
    }

    public WwBusinesscard.ImageInfo getImageInfo() {
        return info.image;
    }

    public long getOwnerVid() {
        return ownerVid;
    }

    /** The sharing record; userinfo is null for a card nobody has saved yet. */
    public WwBusinesscard.SharedBusinessCardInfo requestSharedBusinessCardInfo() {
        WwBusinesscard.SharedBusinessCardInfo shared = new WwBusinesscard.SharedBusinessCardInfo();
        shared.card = info;
        if (ownerVid != 0) {
            shared.userinfo = new Common.UserInfo();
            shared.userinfo.vid = ownerVid;
            User user = CoreStore.get().users.get(ownerVid);
            shared.userinfo.name = user == null ? "" : user.getDisplayName();
        }
        return shared;
    }

    /** The value of the first field of this type, or "". */
    public String getValue(int type) {
        for (WwBusinesscard.FieldInfo f : getAllFieldList()) {
            if (f.type == type) return f.fieldValue;
        }
        return "";
    }

    /** The record: id, owner, manual, image {url, angle, width, height}, fields [{type, name, value, loc [x, y, w, h]}]. */
    public JSONObject toJson() {
        try {
            JSONObject image = new JSONObject().put("url", info.image.imageUrl).put("angle", info.image.imageAngle)
                    .put("width", info.image.imageWidth).put("height", info.image.imageHeight);
            JSONArray fields = new JSONArray();
            for (WwBusinesscard.FieldInfo f : getAllFieldList()) {
                JSONObject o = new JSONObject().put("type", f.type).put("name", f.fieldName).put("value", f.fieldValue);
                if (f.location != null) {
                    o.put("loc", new JSONArray().put(f.location.xAxis).put(f.location.yAxis).put(f.location.width).put(f.location.height));
                }
                fields.put(o);
            }
            return new JSONObject().put("id", info.cardId).put("owner", ownerVid).put("manual", info.isManual)
                    .put("image", image).put("fields", fields);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static BusinessCard fromJson(JSONObject o) {
        WwBusinesscard.BusinessCard info = new WwBusinesscard.BusinessCard();
        info.cardId = o.optLong("id");
        info.isManual = o.optBoolean("manual");
        JSONObject image = o.optJSONObject("image");
        if (image != null) {
            info.image.imageUrl = image.optString("url");
            info.image.imageAngle = (float) image.optDouble("angle", 0);
            info.image.imageWidth = image.optInt("width");
            info.image.imageHeight = image.optInt("height");
        }
        JSONArray fields = o.optJSONArray("fields");
        info.fieldList = new WwBusinesscard.FieldInfo[fields == null ? 0 : fields.length()];
        for (int i = 0; i < info.fieldList.length; i++) {
            JSONObject f = fields.optJSONObject(i);
            WwBusinesscard.FieldInfo field = info.fieldList[i] = new WwBusinesscard.FieldInfo();
            field.type = f.optInt("type");
            field.fieldName = f.optString("name");
            field.fieldValue = f.optString("value");
            JSONArray loc = f.optJSONArray("loc");
            if (loc != null) {
                field.location = new WwBusinesscard.Location();
                field.location.xAxis = (float) loc.optDouble(0);
                field.location.yAxis = (float) loc.optDouble(1);
                field.location.width = (float) loc.optDouble(2);
                field.location.height = (float) loc.optDouble(3);
            }
        }
        return new BusinessCard(info, o.optLong("owner"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
        dest.writeString(localImagePath);
    }

    public static final Creator<BusinessCard> CREATOR = new Creator<BusinessCard>() {
        @Override
        public BusinessCard createFromParcel(Parcel in) {
            try {
                BusinessCard card = fromJson(new JSONObject(in.readString()));
                card.localImagePath = in.readString();
                return card;
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
        }

        @Override
        public BusinessCard[] newArray(int size) {
            return new BusinessCard[size];
        }
    };
}
