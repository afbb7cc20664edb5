/*
 * Counts live instances in one static field shared by all of them. Construction increments it,
 * onCleared decrements it, and isLayoutActive reports whether any instance remains.
 */
package com.tencent.wework.multitalk.viewmodel;

import androidx.lifecycle.ViewModel;

/** State of a call's video layout; a layout is active while one of these lives. */
public class VoipLayoutViewModel extends ViewModel {
    private static int liveCount;

    public VoipLayoutViewModel() {
        liveCount++;
    }

    @Override
    protected void onCleared() {
        liveCount--;
    }

    public static boolean isLayoutActive() {
        return liveCount > 0;
    }
}
