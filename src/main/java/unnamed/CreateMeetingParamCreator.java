/*
 * Parcelable creator for CreateMeetingActivity_Param. Rebuilding delegates to the constructor that
 * reads from the Parcel, and newArray returns an array of nulls of the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.tencent.wework.multitalk.controller.meeting.api.CreateMeetingActivity_Param;

public final class CreateMeetingParamCreator implements Parcelable.Creator<CreateMeetingActivity_Param> {
	@Override
	public CreateMeetingActivity_Param createFromParcel(Parcel source) {
		return new CreateMeetingActivity_Param(source);
	}

	@Override
	public CreateMeetingActivity_Param[] newArray(int size) {
		return new CreateMeetingActivity_Param[size];
	}
}
