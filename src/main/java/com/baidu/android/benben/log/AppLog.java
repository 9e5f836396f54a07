/*
 * Each method maps to one android.util.Log level: debug to d, log to i, warn to w, error to e, and
 * all three trace calls to v. Each call writes its own fixed text.
 */
package com.baidu.android.benben.log;

import android.util.Log;

/**
 * The app's logger. Calls carry no message, so each writes a fixed line under one tag.
 */
public final class AppLog {
    private static final String TAG = "benben";

    public static void debug() {
        Log.d(TAG, "debug");
    }

    public static void log() {
        Log.i(TAG, "log");
    }

    public static void warn() {
        Log.w(TAG, "warn");
    }

    public static void error() {
        Log.e(TAG, "error");
    }

    /** Entry into a traced method. */
    public static void trace() {
        Log.v(TAG, "trace");
    }

    /** A request about to be sent. */
    public static void traceRequest() {
        Log.v(TAG, "request");
    }

    /** A search request about to be sent. */
    public static void traceSearchRequest() {
        Log.v(TAG, "search request");
    }
}
