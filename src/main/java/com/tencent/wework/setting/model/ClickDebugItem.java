/*
 * Base for debug rows of type 0; each subclass runs its own action in onClick.
 */
package com.tencent.wework.setting.model;

import android.app.Activity;

/** A row that does something when tapped. */
public abstract class ClickDebugItem extends DebugItem {
    public ClickDebugItem(String name) {
        super(0, name);
    }

    public abstract void onClick(Activity activity);
}
