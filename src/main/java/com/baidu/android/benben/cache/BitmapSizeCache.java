/*
 * Sizes cached bitmaps by the bytes their pixels occupy, so the limit handed to the cache counts
 * bytes rather than entries.
 */
package com.baidu.android.benben.cache;

import android.graphics.Bitmap;

import com.baidu.android.benben.util.SizedCache;

final class BitmapSizeCache extends SizedCache {
    final ImageLoader owner;

    BitmapSizeCache(ImageLoader imageLoader, int maxSize) {
        super(maxSize);
        owner = imageLoader;
    }

    @Override
    protected final int sizeOf(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        // Row stride times row count: a 400-byte row and height 50 count as 20000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }
}
