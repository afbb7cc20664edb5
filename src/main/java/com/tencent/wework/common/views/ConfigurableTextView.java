/*
 * Plain TextView subclass with only the code and layout constructors; it adds no behaviour, so
 * styling goes through TextView's own setters.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** TextView for layouts and code that style it through the usual TextView setters. */
public class ConfigurableTextView extends TextView {
    public ConfigurableTextView(Context context) {
        super(context);
    }

    public ConfigurableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
