/*
 * Thin static front for SS.report(id, key, value). Plain counts send a value of 1, explicit values
 * pass through, and enum items report under id 0 keyed by their name.
 */
package com.tencent.wework.common.utils;

import com.tencent.wework.statistics.SS;

/** Usage counters of the screens, reported through {@link SS}. */
public final class StatisticsUtil {
    /** Counters known by name; reported under id 0 with the item's name as key. */
    public enum EmCountReportItem {
        ClickGroupMemberDisableTalk, SetJoinChatForbidden, CreateChatSortFailed, CreateChatSortSucc, DisbandChat, DisbandMsg
    }

    private StatisticsUtil() {
    }

    public static void report(int id, String key) {
        SS.report(id, key, 1);
    }

    public static void report(int id, String key, int value) {
        SS.report(id, key, value);
    }

    public static void reportCount(int id, String key, int count) {
        SS.report(id, key, count);
    }

    public static void report(EmCountReportItem item, int value) {
        SS.report(0, item.name(), value);
    }

    /** Reports the value with the time the action took, as key "item:ms". */
    public static void reportWithTime(EmCountReportItem item, int value, long millis) {
        // The duration goes into the key: DisbandChat with 250 ms reports key DisbandChat:250, so
        // each distinct time becomes its own key.
        SS.report(0, item.name() + ":" + millis, value);
    }
}
