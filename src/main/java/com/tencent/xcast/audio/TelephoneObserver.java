/*
 * Bridges phone call state into a native audio device manager. addTelephoneObserver stores the
 * native pointer and lazily creates one shared listener and PhoneStatusMonitor. The listener
 * forwards a call start to onInterruptionBegan and a call end, after a delay, to
 * onInterruptionEnded. All state is static, and callers can read and clear mPhoneInterruptFlag to
 * learn that a call began.
 */
package com.tencent.xcast.audio;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import unnamed.PhoneStatusMonitor;

public class TelephoneObserver {

    private static PhoneStatusMonitor mPhoneStatusMonitor;
    private static PhoneStatusMonitor.Listener mPhoneStatusListener;
    /**
     * Set to true only when a call starts; a call ending leaves it set, and only reset, add or
     * remove clear it.
     */
    private static boolean mPhoneInterruptFlag = false;
    static long nativeAudioDeviceManager;

    private static native void onInterruptionBegan(long ptr);
    static native void onInterruptionEnded(long ptr);

    public static boolean getPhoneInterruptFlag(){
        return mPhoneInterruptFlag;
    }

    public static void resetPhoneInterruptFlag(){
        mPhoneInterruptFlag = false;
    }

    /*
     * 初始化来电监听器，初始化只调用一次即可
     */
    public static void addTelephoneObserver(Context context, long nativePtr) {
        // Overwritten on every call even if the monitor already exists, so later callbacks use the
        // newest pointer.
        nativeAudioDeviceManager = nativePtr;
        if (mPhoneStatusListener == null) {
            mPhoneStatusListener = new MyPhoneStatusListener();
        }
        if (mPhoneStatusMonitor == null) {
            mPhoneStatusMonitor = new PhoneStatusMonitor(context, mPhoneStatusListener);
        }

        mPhoneInterruptFlag = false;
    }

    public static void removeTelephoneObserver() {
        //取消来电监听，不需要的时候调用
        mPhoneInterruptFlag = false;
        if(mPhoneStatusMonitor != null) {
            // Nulling the monitor after uninit lets a later add build a fresh one.
            mPhoneStatusMonitor.uninit();
            mPhoneStatusMonitor = null;
        }
        mPhoneStatusListener = null;
    }

    static class MyPhoneStatusListener implements PhoneStatusMonitor.Listener {

        private MyPhoneStatusListener() {}

        @Override
        public void onCallStateChanged(boolean phoneWorking) {
            Log.w("MyPhoneStatusListener", "onCallStateChanged, isCalling:" + phoneWorking);
            if (phoneWorking) {
                onInterruptionBegan(nativeAudioDeviceManager);
                mPhoneInterruptFlag = true;
            } else {
                //通话结束后延迟2秒再通知中断结束
                Handler handler = new Handler();
                // The 2000 ms callback reads nativeAudioDeviceManager when it runs, not when
                // posted.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        onInterruptionEnded(nativeAudioDeviceManager);
                    }
                }, 2000);
            }
        }
    }
}
