package com.baidu.android.benben.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Message;

import com.baidu.xf.shopping.AppDriver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * ActivityHelper as the screens use it: a callback of one dialect (as ProductDetailActivity's),
 * whose extra method hands messages back to the helper.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {
    private final List<String> calls = Collections.synchronizedList(new ArrayList<String>());
    private Activity activity;
    private ActivityHelper helper;

    private void record(String name, Message msg) {
        this.calls.add(name + " " + msg.what + "/" + msg.arg1 + "/" + msg.obj
            + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
    }

    @Before
    public void setUp() {
        this.activity = Robolectric.buildActivity(Activity.class).setup().get();
        this.helper = new ActivityHelper(this.activity, new ActivityCallback() {
            @Override
            public void handleRequestResult(Message msg) {
                record("background", msg);
            }

            @Override
            public void handleResponse(Message msg) {
                record("ui", msg);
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
        Message request = this.helper.obtainRequest();
        request.arg1 = 1001;
        request.obj = "q";
        this.helper.sendRequest(request);
        AppDriver.waitFor(() -> !this.calls.isEmpty());
        assertEquals("background 100/1001/q worker", this.calls.remove(0));

        // Posted, not run on the calling thread: nothing happens until the main looper runs.
        Message result = this.helper.obtainResponse();
        result.arg1 = 2001;
        this.helper.sendResponse(result);
        assertTrue(this.calls.isEmpty());
        AppDriver.idle(0);
        assertEquals(List.of("ui 200/2001/null main"), this.calls);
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
}
