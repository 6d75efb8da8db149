// Stand-in for Google Mobile Ads: an ad error carrying its message.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    /**
     * Only a message is kept, while the SDK's AdError also carries a code and a domain.
     */
    public AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
