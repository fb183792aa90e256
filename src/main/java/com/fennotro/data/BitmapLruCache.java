/*
 * Lets Volley's ImageLoader keep decoded bitmaps in an LruCache keyed by the string it passes,
 * evicting least recently used entries once the summed sizes pass maxSize.
 */
package com.fennotro.data;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Memory cache of Volley's ImageLoader; the size is counted in kilobytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Sizes are whole kilobytes, so maxSize is in KB; a 4,000-byte bitmap counts as 3.
        return value.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
