package com.baidu.android.benben.cache;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.GuidePrefs;
import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import localapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Product thumbnails through the app's ImageLoader, ImageCache and the helper's image step.
 */
@RunWith(RobolectricTestRunner.class)
public class ImageLoaderJobsTest {

    static final String SRC = "http://img.example/p/c3001.jpg";

    @Test
    public void thumbnailsLoadOnceThenComeFromCache() {
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
        int before = ApiServer.imageRequests(SRC);
        Activity results = AppDriver.open(new Intent("xf.shopping.intent.SEARCHRESULT").putExtra("query", "Nova"));
        ListView list = (ListView) results.findViewById(android.R.id.list);
        AppDriver.waitFor(() -> list.getChildCount() > 2);
        // the loader's 50 ms wait before it asks
        AppDriver.idle(100);
        AppDriver.waitFor(() -> shown(list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.productPic)));
        ImageView thumb = list.getChildAt(2 - list.getFirstVisiblePosition()).findViewById(R.id.productPic);
        assertEquals(120, ((BitmapDrawable) thumb.getDrawable()).getBitmap().getWidth());
        assertEquals(before + 1, ApiServer.imageRequests(SRC));

        list.performItemClick(list.getChildAt(2 - list.getFirstVisiblePosition()), 2, list.getItemIdAtPosition(2));
        Activity detail = AppDriver.next();
        ImageView picture = detail.findViewById(R.id.product_image);
        AppDriver.idle(100);
        AppDriver.waitFor(() -> shown(picture));
        assertEquals(120, ((BitmapDrawable) picture.getDrawable()).getBitmap().getWidth());
        assertEquals(before + 1, ApiServer.imageRequests(SRC));
    }

    /** Two sources that differ only after an '&' of their own query each get their own thumbnail. */
    @Test
    public void sourcesWithQueryStringsKeepTheirOwnThumbnails() {
        GuidePrefs.getInstance(RuntimeEnvironment.getApplication()).reset();
        String src = "http://img.example/show.php?size=l&id=p130";
        int before = ApiServer.imageRequests(src + "2");
        Activity results = AppDriver.open(new Intent("xf.shopping.intent.SEARCHRESULT").putExtra("query", "耳机"));
        ListView list = (ListView) results.findViewById(android.R.id.list);
        AppDriver.idle(100);
        AppDriver.waitFor(() -> thumbnails(list).size() == 3);
        assertEquals(3, new HashSet<>(thumbnails(list)).size());
        assertEquals(before + 1, ApiServer.imageRequests(src + "2"));
    }

    /** The bitmaps shown on the list's product pictures. */
    static List<Bitmap> thumbnails(ListView list) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            ImageView pic = list.getChildAt(i).findViewById(R.id.productPic);
            if (shown(pic)) {
                bitmaps.add(((BitmapDrawable) pic.getDrawable()).getBitmap());
            }
        }
        return bitmaps;
    }

    /** The loader's display step has put a loaded bitmap on the view. */
    static boolean shown(View view) {
        return view != null && view.getTag(R.id.imgWidth) != null;
    }
}
