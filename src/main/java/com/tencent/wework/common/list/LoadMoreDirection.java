/*
 * Edges of a list that page in more rows; BOTH means either edge.
 */
package com.tencent.wework.common.list;

/** Where a list loads more: above its first row, below its last, or both. */
public enum LoadMoreDirection {
    TOP, BOTTOM, BOTH
}
