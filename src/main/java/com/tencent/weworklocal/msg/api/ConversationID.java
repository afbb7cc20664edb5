/*
 * Wraps a conversation's numeric local id as a Parcelable so it can travel in an Intent or Bundle
 * between screens; the parcel holds only that one long.
 */
package com.tencent.weworklocal.msg.api;

import android.os.Parcel;
import android.os.Parcelable;

/** A conversation's local id, passed between screens. */
public class ConversationID implements Parcelable {
    public static final Creator<ConversationID> CREATOR = new Creator<ConversationID>() {
        @Override
        public ConversationID createFromParcel(Parcel in) {
            // Reads exactly the one long that writeToParcel writes, so adding a field means
            // changing both methods in the same order.
            return new ConversationID(in.readLong());
        }

        @Override
        public ConversationID[] newArray(int size) {
            return new ConversationID[size];
        }
    };

    private final long id;

    public ConversationID(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
    }
}
