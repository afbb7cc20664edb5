/*
 * Shared base of all debug rows: a type code that each subclass constructor fixes, plus the row's
 * label.
 */
package com.tencent.wework.setting.model;

/**
 * A row of the debug flag pages. mType: 0 click item, 1 folder, 2 switch, 3 table.
 */
public abstract class DebugItem {
    public final int mType;
    public final String mName;

    protected DebugItem(int type, String name) {
        this.mType = type;
        this.mName = name;
    }
}
