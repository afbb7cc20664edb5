// Stands in for the native audio engine (xcast) behind TelephoneObserver: the JNI library built from
// stubs/native/xcastaudio.c keeps each device's interruption state.
package com.tencent.xcast.audio;

import android.content.Context;

/** An audio device of the engine; it pauses while a phone call interrupts it. */
public final class AudioDeviceManager {
    static {
        System.loadLibrary("xcastaudio");
    }

    private final long ptr = nativeCreate();

    /** Registers the device with the phone-call observer. */
    public AudioDeviceManager start(Context context) {
        TelephoneObserver.addTelephoneObserver(context, ptr);
        return this;
    }

    public boolean isInterrupted() {
        return nativeIsInterrupted(ptr);
    }

    private static native long nativeCreate();

    private static native boolean nativeIsInterrupted(long ptr);
}
