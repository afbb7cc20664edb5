/*
 * A static factory for PopupWindows with shared styling.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

import com.behc.diankongtong.R;

/** Popup windows with the app's look. */
public class PopupWindowHelper {
    /** A focusable popup of the content on a white background, closed by a touch outside. */
    public static PopupWindow createPopupWindow(View content, Context context, int width, int height, int animStyle) {
        // The final true makes the popup focusable, so it receives key events such as back.
        PopupWindow popup = new PopupWindow(content, width, height, true);
        // A non-null background matters for setOutsideTouchable, because on older Android versions
        // an outside touch dismisses the popup only when a background is set.
        popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.common_white_bg_color)));
        popup.setOutsideTouchable(true);
        // animStyle is a style resource applied to the popup's show and hide transitions.
        popup.setAnimationStyle(animStyle);
        return popup;
    }
}
