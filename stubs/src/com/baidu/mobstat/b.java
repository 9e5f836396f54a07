package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for the Baidu analytics SDK (mobstat): a plain no-op in place of the SDK's obfuscated
 * event class {@code b}, with only the members the app calls. Nothing is recorded or sent.
 */
public final class b {

    private b() {
    }

    /**
     * Records a custom event with a label. Does nothing here.
     */
    public static void a(Context context, String eventId, String label) {
    }

    /**
     * Records a custom event with a label (called from the settings and feedback screens). Does
     * nothing here.
     */
    public static void b(Context context, String eventId, String label) {
    }
}
