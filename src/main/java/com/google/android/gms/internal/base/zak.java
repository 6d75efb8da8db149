package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import cache.MemoryCache;

public final class zak extends MemoryCache<Object, Drawable> {
    /**
     * Drawable cache built with the MemoryCache argument 10.
     */
    public zak() {
        super(10);
    }
}
