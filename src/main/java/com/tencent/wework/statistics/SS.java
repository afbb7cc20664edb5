/*
 * Static-only helper that writes each usage report as one info log line tagged SS.
 */
package com.tencent.wework.statistics;

import android.util.Log;

/** Usage counters: each report goes to the log. */
public final class SS {
    private SS() {
    }

    public static void report(int id, String key, int value) {
        Log.i("SS", "report id=" + id + " key=" + key + " value=" + value);
    }
}
