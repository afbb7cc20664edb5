// Stand-in for the native client core's business card model (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

import java.util.ArrayList;
import java.util.List;

/** A card with the user who saved it (ownerVid); stored and parcelled as its JSON (Gson). */
public class BusinessCard implements Parcelable {
    private WwBusinesscard.BusinessCard info;
    private long ownerVid;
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

    /** The record: {"ownerVid", "info": {"cardId", "isManual", "image", "fieldList"}} with the message's field names. */
    public String toJson() {
        info.fieldList = getAllFieldList().toArray(new WwBusinesscard.FieldInfo[0]);
        return new Gson().toJson(this);
    }

    public static BusinessCard fromJson(String json) {
        BusinessCard card = new Gson().fromJson(json, BusinessCard.class);
        if (card.info == null) card.info = new WwBusinesscard.BusinessCard();
        return card;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson());
    }

    public static final Creator<BusinessCard> CREATOR = new Creator<BusinessCard>() {
        @Override
        public BusinessCard createFromParcel(Parcel in) {
            return fromJson(in.readString());
        }

        @Override
        public BusinessCard[] newArray(int size) {
            return new BusinessCard[size];
        }
    };
}
