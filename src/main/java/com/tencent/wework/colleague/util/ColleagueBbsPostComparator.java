/*
 * Builds one comparator per list type: ascending by the chosen time, then by post id, then
 * reverses the whole chain so both keys run descending. For example, times 5, 7, 7 with ids 1, 2,
 * 3 sort as (7, 3), (7, 2), (5, 1).
 */
package com.tencent.wework.colleague.util;

import java.util.Comparator;

import unnamed.ColleaguePostItem;

/**
 * Orders of the post lists: newest first by create time (created list) or update time (followed list),
 * newer ids first on equal times, as the core pages them.
 */
public final class ColleagueBbsPostComparator {
    public enum OrderType {
        ORDER_TYPE_CREATED, ORDER_TYPE_FOLLOWED
    }

    private ColleagueBbsPostComparator() {
    }

    public static Comparator<ColleaguePostItem> create(OrderType type) {
        Comparator<ColleaguePostItem> byTime = type == OrderType.ORDER_TYPE_CREATED
                ? Comparator.comparingInt(item -> item.postInfo.createTime)
                : Comparator.comparingInt(ColleaguePostItem::getUpdateTime);
        return byTime.thenComparingLong(item -> item.postInfo.postId).reversed();
    }
}
