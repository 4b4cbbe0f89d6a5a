/*
 * Produces a rounded copy of a bitmap. It draws an opaque mask into a new ARGB_8888 bitmap, then
 * draws the source over it with SRC_IN, so source pixels survive only where the mask is. The mask
 * is a rounded rectangle over the whole bitmap, with squares painted back over each corner that
 * should stay sharp.
 */
package com.torneza.newlink.house.house_detail.widgets.bottom.shareposter.capture;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Rounds chosen corners of a bitmap. Corners are a bit mask: CORNER_TOP_LEFT 1, CORNER_TOP_RIGHT
 * 2, CORNER_BOTTOM_LEFT 4, CORNER_BOTTOM_RIGHT 8; 15 rounds all four.
 */
public class RoundeBitmap {

    public static final int CORNER_NONE = 0;
    public static final int CORNER_TOP_LEFT = 1;
    public static final int CORNER_TOP_RIGHT = 1 << 1;
    public static final int CORNER_BOTTOM_LEFT = 1 << 2;
    public static final int CORNER_BOTTOM_RIGHT = 1 << 3;
    public static final int CORNER_ALL = CORNER_TOP_LEFT | CORNER_TOP_RIGHT | CORNER_BOTTOM_LEFT | CORNER_BOTTOM_RIGHT;

    /**
     * A new bitmap of the same size with the masked corners cut to the given radius; the source is
     * left untouched. Null gives null.
     */
    public static Bitmap fillet(Bitmap bitmap, int roundPx, int corners) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // ARGB_8888 keeps an alpha channel, which the cut-off corners need in order to be
        // transparent.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        Rect rect = new Rect(0, 0, width, height);
        RectF rectF = new RectF(rect);
        // Clears the new bitmap to fully transparent so areas outside the mask stay see-through.
        canvas.drawARGB(0, 0, 0, 0);
        // The default paint colour is opaque black; only its alpha matters, since it forms the
        // mask.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Square off the corners that are not in the mask.
        int notRounded = (corners ^ CORNER_ALL) & CORNER_ALL;
        // notRounded is the complement of the mask within the four corner bits: corners 3 (both
        // top) gives 3 ^ 15 = 12, so both bottom corners are squared. The & also drops bits above
        // 15, e.g. corners 16 gives 31 & 15 = 15 and squares all four.
        if ((notRounded & CORNER_TOP_LEFT) != 0) {
            // Each square is roundPx on a side and sits in its corner, covering the curve the
            // round rect cut there.
            canvas.drawRect(0, 0, roundPx, roundPx, paint);
        }
        if ((notRounded & CORNER_TOP_RIGHT) != 0) {
            canvas.drawRect(width - roundPx, 0, width, roundPx, paint);
        }
        if ((notRounded & CORNER_BOTTOM_LEFT) != 0) {
            canvas.drawRect(0, height - roundPx, roundPx, height, paint);
        }
        if ((notRounded & CORNER_BOTTOM_RIGHT) != 0) {
            canvas.drawRect(width - roundPx, height - roundPx, width, height, paint);
        }

        // SRC_IN keeps source pixels only where the destination mask is opaque and takes the
        // mask's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The same rect as source and destination draws the bitmap at its own size without
        // scaling.
        canvas.drawBitmap(bitmap, rect, rect, paint);
        return output;
    }
}
