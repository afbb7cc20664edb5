/*
 * TextView whose link detection can be switched by a Linkify mask at run time.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.widget.TextView;

/** Message text whose links (web, e-mail, phone by Linkify mask) are made clickable. */
public class MessageItemTextView extends TextView {
    public MessageItemTextView(Context context) {
        super(context);
    }

    public MessageItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the Linkify mask (0 for none) and applies it to the current text too. */
    public void setAutoLinkMaskCompat(int mask) {
        setAutoLinkMask(mask);
        setLinksClickable(mask != 0);
        setMovementMethod(mask != 0 ? LinkMovementMethod.getInstance() : null);
        // Auto-link is applied when text is set, so the current text is set again to gain or lose
        // links. The movement method makes the links respond to taps.
        setText(getText());
    }
}
