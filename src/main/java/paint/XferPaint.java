/*
 * A Paint whose constructors can preset a Porter-Duff transfer mode alongside the usual flags, and
 * which ignores requests to set text locales.
 */
package paint;

import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.LocaleList;

public final class XferPaint extends Paint {
    public XferPaint() {}

    public XferPaint(int flags) {
        super(flags);
    }

    public XferPaint(PorterDuff.Mode mode) {
        setXfermode(new PorterDuffXfermode(mode));
    }

    public XferPaint(PorterDuff.Mode mode, int flags) {
        super(flags);
        setXfermode(new PorterDuffXfermode(mode));
    }

    /**
     * Left empty, so a locale list passed here never reaches the base Paint.
     */
    @Override
    public final void setTextLocales(LocaleList localeList) {
    }
}
