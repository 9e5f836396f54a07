package com.baidu.android.benben.activity;

import android.content.Intent;
import android.os.Message;

/**
 * Callbacks that ActivityHelper calls. Each role goes under several names and the helper calls
 * every name of the role, so an implementation overrides the names it uses and checks what and
 * arg1 itself. Every method does nothing unless overridden.
 */
public interface ActivityCallback {

    /** Background, what 100, on the helper's worker thread. */
    default void handleMessage(Message msg) {
    }

    /** Background, as handleMessage. */
    default void handlePrepareMessage(Message msg) {
    }

    /** Background, as handleMessage. */
    default void handleRequestResult(Message msg) {
    }

    /** Background, as handleMessage. */
    default void handleBackgroundMessage(Message msg) {
    }

    /** Background, as handleMessage. */
    default void handleRequest(Message msg) {
    }

    /** UI, what 200, on the main thread. */
    default void handleResult(Message msg) {
    }

    /** UI, as handleResult. */
    default void handleSuccessMessage(Message msg) {
    }

    /** UI, as handleResult. */
    default void handleResponse(Message msg) {
    }

    /** UI, as handleResult. */
    default void handleUiMessage(Message msg) {
    }

    /** Any other what, such as the image loader's 1003, on the main thread. */
    default void handleError(Message msg) {
    }

    /** Other what, as handleError. */
    default void forwardMessage(Message msg) {
    }

    /** Other what, as handleError. */
    default void handleExtraMessage(Message msg) {
    }

    /** Other what, as handleError. */
    default void dispatch(Message msg) {
    }

    /** The broadcast "com.baidu.android.benben.intent.MESSAGE", on the main thread. */
    default void handleIntent(Intent intent) {
    }
}
