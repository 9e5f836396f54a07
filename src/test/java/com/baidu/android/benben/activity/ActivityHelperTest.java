package com.baidu.android.benben.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import com.baidu.android.benben.DroidApplication;
import com.baidu.android.benben.cache.ImageCache;
import com.baidu.android.benben.cache.ImageLoader;
import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import localapi.ApiServer;

/**
 * ActivityHelper as the screens use it: a callback of one dialect (as ProductDetailActivity's),
 * whose extra method hands image messages back to the helper and whose UI method displays them.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;
    private ActivityHelper helper;
    private ImageLoader imageLoader;

    private void record(String name, Message msg) {
        this.calls.add(name + " " + msg.what + "/" + msg.arg1 + "/" + msg.obj
            + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
    }

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.imageLoader = ((DroidApplication) this.activity.getApplication()).getImageLoader();
        this.helper = new ActivityHelper(this.activity, new ActivityCallback() {
            @Override
            public void handleRequestResult(Message msg) {
                record("background", msg);
            }

            @Override
            public void handleResponse(Message msg) {
                record("ui", msg);
                if (msg.what == 200 && msg.arg1 == 1003) {
                    imageLoader.handleDisplay(msg);
                }
            }

            @Override
            public void forwardMessage(Message msg) {
                record("extra", msg);
                helper.forwardMessage(msg);
            }

            @Override
            public void handleIntent(Intent intent) {
                calls.add("intent " + intent.getIntExtra("what", 0)
                    + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
            }
        });
        this.helper.init();
        this.helper.start();
    }

    @Test
    public void routesByWhatAndPassesTheBroadcast() {
        Message request = this.helper.obtainRequestMessage();
        request.arg1 = 1001;
        request.obj = "q";
        this.helper.sendRequest(request);
        AppDriver.waitFor(() -> !this.calls.isEmpty());
        assertEquals("background 100/1001/q worker", this.calls.remove(0));

        // Posted, not run on the calling thread: nothing happens until the main looper runs.
        Message result = this.helper.createMessage();
        result.arg1 = 2001;
        this.helper.dispatchMessage(result);
        Message response = this.helper.obtainResponseMessage();
        response.arg1 = 2002;
        this.helper.sendResponse(response);
        assertTrue(this.calls.isEmpty());
        AppDriver.idle(0);
        assertEquals(List.of("ui 200/2001/null main", "ui 200/2002/null main"), this.calls);
        this.calls.clear();

        // Any other what goes to the extra callbacks, on the main thread.
        this.helper.getHandler().sendEmptyMessage(300);
        AppDriver.idle(0);
        assertEquals(List.of("extra 300/0/null main"), this.calls);
        this.calls.clear();

        this.activity.sendBroadcast(new Intent("com.baidu.android.benben.intent.MESSAGE").putExtra("what", 1));
        AppDriver.idle(0);
        assertEquals(List.of("intent 1 main"), this.calls);

        // After destroy the receiver is gone.
        this.helper.destroy();
        this.activity.sendBroadcast(new Intent("com.baidu.android.benben.intent.MESSAGE").putExtra("what", 2));
        AppDriver.idle(0);
        assertEquals(1, this.calls.size());
    }

    @Test
    public void loadsAnImageOffTheMainThreadAndDisplaysIt() {
        ApiServer.start();
        String src = "http://content.example/pic/1.png";
        ImageView view = new ImageView(this.activity);
        this.imageLoader.display(ImageCache.buildImageUrl(src, "w120"), view, this.helper.getHandler(), null);
        AppDriver.idle(50);
        AppDriver.waitFor(() -> view.getTag(R.id.imgWidth) != null);
        assertEquals(List.of("extra 1003/1003/" + view + " main", "ui 200/1003/" + view + " main"), this.calls);
        assertNotNull(view.getDrawable());
        assertEquals(1, ApiServer.imageRequests(src));
    }
}
