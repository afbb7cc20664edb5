/*
 * Debug row of type 3; subclasses return the rows grouped under its caption.
 */
package com.tencent.wework.setting.model;

/** A captioned group of rows on the same page. */
public abstract class DebugTable extends DebugItem {
    public DebugTable(String name) {
        super(3, name);
    }

    public abstract DebugItem[] getItems();
}
