package com.dralatec.quicklinkvpn.views;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Parcel;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.BulletSpan;

/**
 * Extends {@link android.text.style.BulletSpan} to display an ordered number.
 */
public class NumberSpan extends BulletSpan {
    public final int gapWidth;
    public final String label;

    public NumberSpan(final int gapWidth, final int number) {
        this.gapWidth = gapWidth; //left margin size, used by getLeadingMargin
        // The number is shown with a trailing period, e.g. 3 gives "3.".
        this.label = Integer.toString(number).concat(".");
    }

    /**
     * Draws the number label instead of the circular bullet.
     *
     * @param canvas text canvas.
     * @param paint text paint.
     * @param x left margin start position.
     * @param dir text layout direction (right to left or left to right).
     * @param top top edge position.
     * @param baseline baseline position.
     * @param bottom bottom edge position.
     * @param text styled text.
     * @param start span start position.
     * @param end span end position.
     * @param first true if it's the first span position.
     * @param layout text layout.
     */
    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint,
                                        int x, int dir, int top, int baseline, int bottom,
                                        CharSequence text, int start, int end, boolean first,
                                        Layout layout) {
        // Only the line where the span starts gets a label; wrapped lines keep the margin but draw
        // nothing.
        if (((Spanned) text).getSpanStart(this) == start) {
            // The paint is shared with text drawing, so its style is restored afterwards.
            final Paint.Style style = paint.getStyle();
            paint.setStyle(Paint.Style.FILL);
            if (canvas.isHardwareAccelerated()) {
                canvas.save();
                canvas.drawText(label, x + dir, baseline, paint);
                canvas.restore();
            } else {
                canvas.drawText(label, x + dir, (top + bottom) / 2.0f, paint);
            }
            paint.setStyle(style);
        }
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after BulletSpan's own fields; a reader must read in this same order.
        dest.writeInt(this.gapWidth);
        dest.writeString(label);
    }

    /**
     * Always gapWidth plus 20, e.g. 10 gives 30, for first and later lines alike.
     */
    @Override
    public final int getLeadingMargin(boolean first) {
        //ignore the super's result, we are going to use our own left margin
        return gapWidth + 20;
    }
}
