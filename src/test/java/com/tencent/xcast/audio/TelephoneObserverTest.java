/*
 * Checks that phone call states interrupt audio and resume it 2000 ms after the call ends, and
 * that removing the observer stops this. AudioDeviceManager.start ties the device to call-state
 * changes, and TelephoneObserver keeps the interrupt flag.
 */
package com.tencent.xcast.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TelephoneObserverTest {
    @Test
    public void callInterruptsAudioAndItsEndResumesTwoSecondsLater() {
        Context context = RuntimeEnvironment.getApplication();
        AudioDeviceManager device = new AudioDeviceManager().start(context);
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Ringing interrupts at once and sets the shared interrupt flag.
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_RINGING);
        assertTrue(device.isInterrupted());
        assertTrue(TelephoneObserver.getPhoneInterruptFlag());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_IDLE);
        // After 1999 ms the audio is still interrupted, and one more millisecond resumes it, so
        // the resume is posted 2000 ms after the call goes idle.
        ShadowLooper.idleMainLooper(1999, TimeUnit.MILLISECONDS);
        assertTrue(device.isInterrupted());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertFalse(device.isInterrupted());

        // Removing the observer clears the flag, and a later off-hook state no longer interrupts.
        TelephoneObserver.removeTelephoneObserver();
        assertFalse(TelephoneObserver.getPhoneInterruptFlag());
        shadowOf(tm).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        assertFalse(device.isInterrupted());
    }
}
