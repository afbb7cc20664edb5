/*
 * Adds no screen behaviour beyond SuperActivity. Its nested Params carries one live's id and six
 * display texts between screens as a Parcelable. Writing and reading must keep the same order: the
 * id as a long, then title, time, description, user name, corp name and cover URL. Adding a field
 * means adding it at the same spot on both sides.
 */
package com.tencent.wework.cloud_live.trtc;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.common.controller.SuperActivity;

/** The live's share screen; its Params are what the share cards are built from. */
public class TRTCShareActivity extends SuperActivity {

    /** A live as the share cards show it; texts are never null. */
    public static class Params implements Parcelable {
        public long mLivingId;
        public String mTitleStr = "";
        public String mTimeStr = "";
        public String mDescStr = "";
        public String mUserName = "";
        public String mCorpName = "";
        public String mCoverUrl = "";

        public Params() {
        }

        /**
         * Reads in exactly the order writeToParcel writes. Because writing turns null into an
         * empty string, each text reads back non-null.
         */
        protected Params(Parcel in) {
            mLivingId = in.readLong();
            mTitleStr = in.readString();
            mTimeStr = in.readString();
            mDescStr = in.readString();
            mUserName = in.readString();
            mCorpName = in.readString();
            mCoverUrl = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(mLivingId);
            // A text set to null after construction is still written as an empty string, so the
            // rule that texts are never null holds on the receiving side.
            for (String s : new String[] {mTitleStr, mTimeStr, mDescStr, mUserName, mCorpName, mCoverUrl}) {
                dest.writeString(s == null ? "" : s);
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The platform rebuilds Params from a Parcel through this static field, which must be
         * named CREATOR.
         */
        public static final Creator<Params> CREATOR = new Creator<Params>() {
            @Override
            public Params createFromParcel(Parcel in) {
                return new Params(in);
            }

            @Override
            public Params[] newArray(int size) {
                return new Params[size];
            }
        };
    }
}
