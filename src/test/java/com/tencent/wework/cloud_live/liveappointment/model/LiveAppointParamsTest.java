/*
 * Round-trips a LiveAppointParams through an Intent extra that is written to a Parcel and read
 * back, then checks the restored value equals the original, so its equals has to compare every
 * value the parcel carries.
 */
package com.tencent.wework.cloud_live.liveappointment.model;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LiveAppointParamsTest {

    @Test
    public void travelsThroughAParcel() {
        LiveAppointParams params = new LiveAppointParams(42L, true, false, 3, 7L, 2);
        Intent intent = new Intent().putExtra("params", params);
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewind before reading, or createFromParcel would start after the data just written.
        parcel.setDataPosition(0);
        Intent back = Intent.CREATOR.createFromParcel(parcel);
        // Extras are unparcelled lazily on first access, so the loader must be set before
        // getParcelableExtra runs.
        back.setExtrasClassLoader(LiveAppointParams.class.getClassLoader());
        assertEquals(params, back.getParcelableExtra("params"));
        parcel.recycle();
    }
}
