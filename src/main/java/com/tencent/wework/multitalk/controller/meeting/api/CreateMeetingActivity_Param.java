/*
 * Carries the create-meeting input between components as a Parcelable. The Parcel constructor must
 * read title, type and memberVids in exactly the order writeToParcel writes them. After any
 * mismatch, every later field is misread.
 */
package com.tencent.wework.multitalk.controller.meeting.api;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CreateMeetingParamCreator;

/** What the create-meeting screen starts with: title, meeting type and invited members. */
public class CreateMeetingActivity_Param implements Parcelable {
    public static final Creator<CreateMeetingActivity_Param> CREATOR = new CreateMeetingParamCreator();
    public String title;
    public int type;
    public long[] memberVids;

    public CreateMeetingActivity_Param() {
    }

    public CreateMeetingActivity_Param(Parcel in) {
        title = in.readString();
        type = in.readInt();
        // createLongArray returns null when a null array was written, so memberVids may be null
        // after unparcelling.
        memberVids = in.createLongArray();
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeInt(type);
        out.writeLongArray(memberVids);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
