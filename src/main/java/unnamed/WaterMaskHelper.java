/*
 * Builds a drawable that repeats the login user's display name over its whole bounds at a slant,
 * in a resource colour at 14dp text size. The name is read once, when getWaterMask is called, so a
 * change of user needs a new drawable.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.User;

/**
 * The water mask laid over lists when the corporation asks for one: the login user's name,
 * tiled faintly at an angle.
 */
public class WaterMaskHelper {

    public static Drawable getWaterMask() {
        User user = LoginSession.getLoginUser();
        return new MaskDrawable(user == null ? "" : user.getDisplayName());
    }

    private static class MaskDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final String text;

        MaskDrawable(String text) {
            this.text = text;
            paint.setColor(AppUtils.getColor(R.color.contact_water_mask_text));
            paint.setTextSize(AppUtils.dp2px(14f));
        }

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            // step is the horizontal gap between copies of the name; rows are half a step apart.
            int step = AppUtils.dp2px(120f);
            canvas.save();
            // Negative degrees turn the grid 20 degrees counterclockwise on screen, about the
            // centre of the bounds.
            canvas.rotate(-20, b.exactCenterX(), b.exactCenterY());
            // The grid runs half the width and half the height past each edge. Example: bounds 400
            // wide and 200 high give x from -200 to below 600 and y from -100 to below 300.
            for (int y = b.top - b.height() / 2; y < b.bottom + b.height() / 2; y += step / 2) {
                for (int x = b.left - b.width() / 2; x < b.right + b.width() / 2; x += step) {
                    canvas.drawText(text, x, y, paint);
                }
            }
            // Restores the matrix saved above, so the caller's canvas is not left rotated.
            canvas.restore();
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent, because only the text pixels are painted.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
