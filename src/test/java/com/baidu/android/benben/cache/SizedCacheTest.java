package com.baidu.android.benben.cache;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;

import com.baidu.android.benben.util.SizedCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * SizedCache as the image loader's memory cache: bounded by bitmap bytes, least recently used first out.
 */
@RunWith(RobolectricTestRunner.class)
public class SizedCacheTest {

    @Test
    public void evictsTheLeastRecentlyUsedEntriesBySize() {
        Bitmap a = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap b = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap c = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        Bitmap big = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        SizedCache cache = new BitmapSizeCache(null, 3 * 400);
        cache.put("a", a);
        cache.put("b", b);
        cache.put("c", c);
        // Putting a key again replaces its entry without counting it twice.
        cache.put("c", c);
        assertSame(a, cache.get("a"));
        assertSame(b, cache.get("b"));

        // Reading a, then b, made c the least recently used, then a; the big one needs the room of two.
        cache.put("big", big);
        assertNull(cache.get("c"));
        assertNull(cache.get("a"));
        assertSame(b, cache.get("b"));
        assertSame(big, cache.get("big"));
    }
}
