/*
 * Loads images into ImageViews by way of a handler. display tags the view and posts a delayed
 * message; handleLoad, given such a message, fills a byte-bounded memory cache from the disk or
 * database cache or, at priority 101, from the network; handleDisplay then sets the memory-cached
 * bitmap on the view. init must run first, since it builds the HTTP client, database, disk cache
 * and memory cache these methods use. Memory keys combine size and file name, so one URL at
 * different sizes caches separately.
 */
package com.baidu.android.benben.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.baidu.android.benben.loader.BaseLoader;
import com.baidu.android.benben.log.AppLog;
import com.baidu.android.benben.http.ApiException;
import com.baidu.android.benben.http.HttpRequester;
import com.baidu.android.benben.http.ResponseException;
import com.baidu.android.benben.util.SizedCache;
import com.baidu.xf.shopping.R;

public final class ImageLoader extends BaseLoader {
    private HttpRequester imageClient;
    private ImageCache imageCache;
    private SizedCache memoryCache;
    private ImageDbHelper dbHelper;
    private DatabaseRef dbRef;
    private Context context;
    private String cacheName;

    public ImageLoader(Context context, String cacheName) {
        this.context = context;
        this.cacheName = cacheName;
    }

    public final void init() {
        this.imageClient = new HttpRequester().withRequestInterceptor().withTimeoutsAndRetry();
        this.dbHelper = new ImageDbHelper(this.context);
        this.dbRef = new DatabaseRef(this.dbHelper);
        this.imageCache = new ImageCache(this.context, this.cacheName, this.dbRef);
        // One eighth of the app's memory class, in bytes
        this.memoryCache = new BitmapSizeCache(this, (((ActivityManager) this.context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass() * 1048576) / 8);
    }

    private Bitmap getMemoryBitmap(String key) {
        return (Bitmap) this.memoryCache.get(key);
    }

    /**
     * Downloads url and decodes the body; null when the body is null, undecodable, or too large to
     * decode in memory.
     */
    private static Bitmap fetchBitmap(HttpRequester httpRequester, String url) throws ResponseException {
        byte[] body = httpRequester.get(url).getBytes();
        Bitmap bitmap = null;
        if (body != null) {
            try {
                bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
            } catch (OutOfMemoryError e) {
                AppLog.warn();
            }
        }
        return bitmap;
    }

    /**
     * Does nothing when the key is already in memory. Otherwise it tries the local cache,
     * downloads only on a miss at priority 101, writes a download to the local cache, and puts
     * whatever bitmap it found into memory.
     */
    public final void handleLoad(Message message) {
        Bitmap fetchBitmap;
        Bundle data = message.getData();
        if (data != null) {
            String url = data.getString("url");
            int size = data.getInt("cate");
            // Size 1 with file name h.jpg gives the key type_1_h.jpg.
            String key = new StringBuilder("type_").append(size).append("_").append(ImageCache.getFileName(url)).toString();
            if (getMemoryBitmap(key) == null) {
                Bitmap bitmap = this.imageCache.getBitmap(url, size);
                // arg2 is the priority set by requestLoad: 101 means display found no small file,
                // 100 means it found one, so priority 100 never downloads.
                if (bitmap == null && message.arg2 == 101) {
                    try {
                        fetchBitmap = fetchBitmap(this.imageClient, url);
                    } catch (ResponseException e) {
                        e.printStackTrace();
                        // On a failed request the result falls back to bitmap, which is null on
                        // this branch.
                        fetchBitmap = bitmap;
                    } catch (ApiException e2) {
                        e2.printStackTrace();
                        fetchBitmap = bitmap;
                    }
                    // Bitmaps of 10 or fewer bytes per row are kept out of the local cache, yet
                    // still reach memory below.
                    if (!(fetchBitmap == null || fetchBitmap.getRowBytes() <= 10)) {
                        this.imageCache.saveBitmap(fetchBitmap, url, size);
                    }
                } else {
                    fetchBitmap = bitmap;
                }
                // Puts only when the key is still absent, so an existing entry is never replaced.
                if (getMemoryBitmap(key) == null && fetchBitmap != null) {
                    this.memoryCache.put(key, fetchBitmap);
                }
            }
        }
    }

    /**
     * Acts only when arg1 is 1003, as requestLoad sets it. With a url tag and a memory hit it
     * records the bitmap's width and height in tags, and sets the bitmap only when the view has no
     * unbind tag; a memory miss changes nothing.
     */
    public final void handleDisplay(Message message) {
        if (message.arg1 == 1003) {
            Bundle data = message.getData();
            if (data != null) {
                String url = data.getString("url");
                int size = data.getInt("cate");
                String fileName = ImageCache.getFileName(url);
                String key = new StringBuilder("type_").append(size).append("_").append(fileName).toString();
                ImageView imageView = (ImageView) message.obj;
                Object urlTag = imageView.getTag(R.id.keyUrl);
                Object unbindTag = imageView.getTag(R.id.keyUnbind);
                if (!fileName.equals("") && urlTag != null && getMemoryBitmap(key) != null) {
                    Bitmap memoryBitmap = getMemoryBitmap(key);
                    if (memoryBitmap != null) {
                        if (unbindTag == null) {
                            imageView.setImageBitmap(memoryBitmap);
                        }
                        imageView.setTag(R.id.imgWidth, Integer.valueOf(memoryBitmap.getWidth()));
                        imageView.setTag(R.id.imgHeight, Integer.valueOf(memoryBitmap.getHeight()));
                    }
                }
            }
        }
    }

    /**
     * Tags the view with the url and a loading status, then replaces any pending 1003 message for
     * this view with one delayed 50 ms, so calls repeated within that delay leave only the last
     * queued.
     */
    private static void requestLoad(String url, ImageView imageView, Handler handler, int priority) {
        Message message = handler.obtainMessage(1003);
        message.arg1 = 1003;
        message.arg2 = priority;
        message.obj = imageView;
        String currentUrl = (String) imageView.getTag(R.id.keyUrl);
        Object tag = imageView.getTag(R.id.keyStatus);
        // A view with no status tag is treated as 200.
        int status = tag != null ? Integer.parseInt(tag.toString()) : 200;
        // Status 200 records the url and moves to 201; at 201 only a url differing ignoring case
        // is recorded; at 202 such a url is recorded and the status resets to 201; other values
        // leave the tags alone.
        switch (status) {
            case 200:
                imageView.setTag(R.id.keyUrl, url);
                imageView.setTag(R.id.keyStatus, Integer.valueOf(201));
                break;
            case 201:
                if (currentUrl != null && !url.equalsIgnoreCase(currentUrl)) {
                    imageView.setTag(R.id.keyUrl, url);
                }
                break;
            case 202:
                if (currentUrl != null && !url.equalsIgnoreCase(currentUrl)) {
                    imageView.setTag(R.id.keyUrl, url);
                    imageView.setTag(R.id.keyStatus, Integer.valueOf(201));
                }
                break;
            default:
                break;
        }
        handler.removeMessages(1003, imageView);
        Bundle bundle = new Bundle();
        bundle.putInt("MSG_ID", 1003);
        bundle.putString("url", url);
        // Always asks for size 1, the small directory, whatever the caller shows.
        bundle.putInt("cate", 1);
        message.setData(bundle);
        handler.sendMessageDelayed(message, 50L);
    }

    /**
     * Picks priority 100 when the small file exists, else 101, which allows a download; no request
     * is made when url, handler or the disk cache is null. Either way the view is then cleared to
     * a transparent image over num or the default placeholder background, which shows until
     * handleDisplay sets a bitmap.
     */
    public final void display(String url, ImageView imageView, Handler handler, Integer num) {
        if (!(url == null || handler == null || this.imageCache == null)) {
            if (this.imageCache.hasBitmap(url)) {
                requestLoad(url, imageView, handler, 100);
            } else {
                requestLoad(url, imageView, handler, 101);
            }
        }
        imageView.setImageResource(R.drawable.beauty_bg_transparent);
        if (num != null) {
            imageView.setBackgroundResource(num.intValue());
        } else {
            imageView.setBackgroundResource(R.drawable.photo_default_middle);
        }
    }
}
