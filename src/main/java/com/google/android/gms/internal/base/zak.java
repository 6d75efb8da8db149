package com.google.android.gms.internal.base;

import android.graphics.drawable.Drawable;

import androidx.collection.LruCache;

public final class zak extends LruCache<Object, Drawable> {
    /**
     * Drawable cache of at most 10 drawables.
     */
    public zak() {
        super(10);
    }
}
