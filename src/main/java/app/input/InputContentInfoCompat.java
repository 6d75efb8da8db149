/*
 * Gives callers one view of input-method content: a content URI, its ClipDescription, an optional
 * link URI and a permission request. From API 25 the work is delegated to a platform
 * InputContentInfo. Below that the three values are only held, the permission request does nothing
 * and no platform object is returned.
 */
package app.input;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final InputContentInfoImpl impl;

    public interface InputContentInfoImpl {
        ClipDescription getDescription();

        Uri getLinkUri();

        Object getInputContentInfo();

        void requestPermission();

        Uri getContentUri();
    }

    /**
     * The implementation is picked by SDK level at construction; on API 25 and up the values are
     * wrapped in a new platform InputContentInfo.
     */
    public InputContentInfoCompat(Uri contentUri, ClipDescription description, Uri linkUri) {
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new InputContentInfoApi25(contentUri, description, linkUri);
        } else {
            impl = new InputContentInfoBase(contentUri, description, linkUri);
        }
    }

    /**
     * Wraps an existing platform-backed implementation, as ContentInputConnection does with the
     * info the input method passed in.
     */
    public InputContentInfoCompat(InputContentInfoApi25 impl) {
        this.impl = impl;
    }

    public static final class InputContentInfoApi25 implements InputContentInfoImpl {
        public final InputContentInfo info;

        /**
         * Anything other than an InputContentInfo fails this cast with ClassCastException.
         */
        public InputContentInfoApi25(Object inputContentInfo) {
            info = (InputContentInfo) inputContentInfo;
        }

        public InputContentInfoApi25(Uri contentUri, ClipDescription description, Uri linkUri) {
            info = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return info.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return info.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return info.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            info.requestPermission();
        }

        @Override
        public final Object getInputContentInfo() {
            // Returns the wrapped platform object, which CallbackDispatcher places in the content
            // extras.
            return info;
        }
    }

    public static final class InputContentInfoBase implements InputContentInfoImpl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public InputContentInfoBase(Uri contentUri, ClipDescription description, Uri linkUri) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        /**
         * Requests nothing at this level.
         */
        @Override
        public final void requestPermission() {
            // no-op
        }

        @Override
        public final Object getInputContentInfo() {
            return null;
        }
    }
}
