/*
 * Debug row of type 1; subclasses return the rows shown on the page it opens.
 */
package com.tencent.wework.setting.model;

/** A row that opens a page of more rows. */
public abstract class FolderDebugItem extends DebugItem {
    public FolderDebugItem(String name) {
        super(1, name);
    }

    public abstract DebugItem[] getItems();
}
