/*
 * Gives one screen a worker-thread loop, a main-thread loop and a broadcast hook; init, start and
 * destroy must run in that order, since destroy uses what both earlier calls create. send routes
 * each message by its what, and image messages go from forwardMessage to the worker's loadImage
 * and come back to the main thread as what 200. The static liveHelpers list is the only state
 * shared by all helpers.
 */
package com.baidu.android.benben.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.baidu.android.benben.DroidApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs a screen's messages by their what: 100 on a worker thread, 200 on the main thread, any
 * other what on the main thread through the "extra" callbacks. It also passes the broadcast
 * "com.baidu.android.benben.intent.MESSAGE" to handleIntent.
 */
public final class ActivityHelper {
    /** Helpers between init and destroy, so release can end them all. Main thread only. */
    private static final List<ActivityHelper> liveHelpers = new ArrayList<ActivityHelper>();

    final Activity activity;
    final ActivityCallback callback;
    private Handler uiHandler;
    private HandlerThread workerThread;
    /**
     * Null until start runs, so a what 100 send or a forwardMessage call before start fails with a
     * NullPointerException.
     */
    private Handler workerHandler;
    private BroadcastReceiver receiver;

    public ActivityHelper(Activity activity, ActivityCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Creates the main-thread handler and registers the broadcast receiver.
     */
    public void init() {
        this.uiHandler = new UiHandler(this);
        this.receiver = new MessageReceiver(this);
        this.activity.registerReceiver(this.receiver, new IntentFilter("com.baidu.android.benben.intent.MESSAGE"));
        // A helper stays listed from here until its own destroy; release finishes the screens but
        // leaves them listed.
        liveHelpers.add(this);
    }

    /**
     * Starts the worker thread.
     */
    public void start() {
        this.workerThread = new HandlerThread("helper");
        this.workerThread.start();
        this.workerHandler = new WorkerHandler(this, this.workerThread.getLooper());
    }

    /**
     * Drops pending messages, unregisters the receiver and stops the worker. Safe after release.
     */
    public void destroy() {
        liveHelpers.remove(this);
        this.activity.unregisterReceiver(this.receiver);
        // Passing null clears every pending message and callback, so no late result reaches the
        // departing screen.
        this.uiHandler.removeCallbacksAndMessages(null);
        // quit discards whatever the worker still has queued and ends its loop.
        this.workerThread.quit();
    }

    /**
     * Quits the application: every live screen finishes and every worker stops.
     */
    public void release() {
        // Walks a copy so the list may change while screens finish; every listed helper must
        // already be started, since its worker thread is used directly.
        for (ActivityHelper helper : new ArrayList<ActivityHelper>(liveHelpers)) {
            helper.activity.finish();
            helper.workerThread.quit();
        }
    }

    /**
     * The main-thread handler, to which the image loader posts its 1003 messages.
     */
    public Handler getHandler() {
        return this.uiHandler;
    }

    public Message obtainRequest() {
        return Message.obtain(null, 100);
    }

    public Message obtainResponse() {
        return Message.obtain(null, 200);
    }

    /**
     * What 100 goes to the worker thread, anything else to the main thread.
     */
    private void send(Message msg) {
        (msg.what == 100 ? this.workerHandler : this.uiHandler).sendMessage(msg);
    }

    public void sendRequest(Message msg) {
        send(msg);
    }

    /**
     * Posts to the main thread; it does not run the message on the calling thread.
     */
    public void sendResponse(Message msg) {
        send(msg);
    }

    /**
     * Loads an image message (data MSG_ID 1003) on the worker thread, then hands it back to the
     * main thread with what 200. Other messages are ignored.
     */
    public void forwardMessage(Message msg) {
        if (msg.getData().getInt("MSG_ID") == 1003) {
            // A copy is queued because the original is recycled once its current handler returns;
            // unless its what is 100, WorkerHandler passes the copy to loadImage.
            this.workerHandler.sendMessage(Message.obtain(msg));
        }
    }

    /**
     * Worker thread: fills the image loader's memory cache, then sends a copy with what 200,
     * keeping arg1, obj and data, for the screen to display.
     */
    final void loadImage(Message msg) {
        ((DroidApplication) this.activity.getApplication()).getImageLoader().handleLoad(msg);
        Message result = Message.obtain(msg);
        // Changing what makes UiHandler hand the result to the UI callbacks rather than to the
        // extra ones.
        result.what = 200;
        this.uiHandler.sendMessage(result);
    }
}
