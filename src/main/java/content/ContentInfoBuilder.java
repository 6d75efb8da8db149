/*
 * CompatBuilder wraps a ContentInfoCompat.Builder and forwards each setter; PlatformBuilder only
 * inherits, so both give the same result.
 */
package content;

import android.content.ClipData;
import android.net.Uri;
import android.os.Bundle;

import androidx.core.view.ContentInfoCompat;

/**
 * Builders of a ContentInfoCompat. Both build through ContentInfoCompat.Builder, which picks the
 * platform form from API 31 itself.
 */
public final class ContentInfoBuilder {
    public interface Builder {
        void setLinkUri(Uri linkUri);

        void setExtras(Bundle extras);

        ContentInfoCompat build();
    }

    public static class CompatBuilder implements Builder {
        /**
         * Public, so properties without a forwarding setter can still be set on the wrapped
         * builder before build.
         */
        public final ContentInfoCompat.Builder builder;

        public CompatBuilder(ClipData clip, int source) {
            builder = new ContentInfoCompat.Builder(clip, source);
        }

        @Override
        public final void setLinkUri(Uri linkUri) {
            builder.setLinkUri(linkUri);
        }

        @Override
        public final void setExtras(Bundle extras) {
            builder.setExtras(extras);
        }

        @Override
        public final ContentInfoCompat build() {
            return builder.build();
        }
    }

    /**
     * Adds nothing: building through it equals building through a CompatBuilder with the same clip
     * and source.
     */
    public static final class PlatformBuilder extends CompatBuilder {
        public PlatformBuilder(ClipData clip, int source) {
            super(clip, source);
        }
    }
}
