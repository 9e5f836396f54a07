/*
 * onEvent ignores its arguments, unlike the SDK, which records the event.
 */
package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu analytics SDK (mobstat): a plain no-op in place of the SDK's event
 * recorder, with only the member the app calls. Nothing is recorded or sent.
 */
public final class StatService {

    private StatService() {
    }

    /**
     * Records a custom event with a label. Does nothing here.
     */
    public static void onEvent(Context context, String eventId, String label) {
    }
}
