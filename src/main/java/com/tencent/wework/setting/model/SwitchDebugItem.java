/*
 * Debug row of type 2 that carries a starting switch state and hands each toggle, with the host
 * activity, to onSwitchChange.
 */
package com.tencent.wework.setting.model;

import android.app.Activity;

/** A row with a switch; mInitValue is the state it shows first. */
public abstract class SwitchDebugItem extends DebugItem {
    public boolean mInitValue;

    public SwitchDebugItem(String name, boolean initValue) {
        super(2, name);
        this.mInitValue = initValue;
    }

    public abstract void onSwitchChange(Activity activity, boolean checked);
}
