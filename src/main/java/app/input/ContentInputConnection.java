/*
 * Wraps an InputConnection so that committed content goes to a CallbackDispatcher first; the
 * wrapped connection's commitContent runs only when the dispatcher returns false.
 */
package app.input;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public final class ContentInputConnection extends InputConnectionWrapper {

    public final ContentCommitListener callback;

    public ContentInputConnection(InputConnection inputConnection, CallbackDispatcher callback) {
        // false means the wrapped target cannot be replaced later through setTarget.
        super(inputConnection, false);
        this.callback = callback;
    }

    @Override
    public final boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle bundle) {
        InputContentInfoCompat wrapped;

        // Below API 25, or for a null info, the dispatcher receives null while the raw info still
        // reaches the fallback.
        if (inputContentInfo == null || Build.VERSION.SDK_INT < 25) {
            wrapped = null;
        } else {
            wrapped = new InputContentInfoCompat(new InputContentInfoCompat.InputContentInfoApi25(inputContentInfo));
        }

        boolean handled = ((CallbackDispatcher) this.callback).commitContent(wrapped, flags, bundle);

        if (handled) {
            return true;
        }

        return super.commitContent(inputContentInfo, flags, bundle);
    }
}
