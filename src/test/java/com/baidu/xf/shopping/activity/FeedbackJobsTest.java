/*
 * Drives the feedback screen, always opened through the settings row that a fresh settings
 * activity provides before each test. The local ApiServer records every submission and can be set
 * to refuse them; the after-hook resets it. The single test walks one draft through its life in
 * order: rejected when empty, kept by the Back dialog, refused by the server, accepted and
 * cleared, and finally discarded. Each reopening of the screen checks what the previous step left
 * behind.
 */
package com.baidu.xf.shopping.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.baidu.xf.shopping.AppDriver;
import com.baidu.xf.shopping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import localapi.ApiServer;

/**
 * Feedback, opened from the settings screen's row as a user does.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobsTest {

    private Activity settings;

    @Before
    public void openSettings() {
        settings = AppDriver.open(new Intent("xf.shopping.intent.SETTINGS"));
    }

    @After
    public void acceptFeedbackAgain() {
        // Resetting after each test stops a failed run from leaving the server refusing for later
        // tests.
        ApiServer.setRefuseFeedback(false);
    }

    private Activity openFeedback() {
        AppDriver.click(settings.findViewById(R.id.activity_setting_feedback));
        // next returns the activity the click just started.
        return AppDriver.next();
    }

    private static EditText field(Activity screen, int id) {
        return (EditText) screen.findViewById(id);
    }

    private static void pressBack(Activity screen) {
        // Only a key-down event is sent; the screen is expected to react to it alone.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AppDriver.idle(0);
    }

    private static void submit(Activity screen) {
        AppDriver.click(screen.findViewById(R.id.rightLabel));
    }

    private static void waitForToast(Activity screen, int text) {
        // Polls until the latest toast equals the resource's text.
        AppDriver.waitFor(() -> screen.getString(text).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void feedbackIsRefusedEmptyKeptAsDraftAndSentToServer() {
        Activity feedback = openFeedback();
        // A baseline is taken because the server's records may already hold earlier submissions.
        int sent = ApiServer.feedbacks().size();

        // empty text is refused
        submit(feedback);
        // The toast is checked without waiting: empty text is rejected before any request.
        assertEquals(feedback.getString(R.string.feedback_no_content), ShadowToast.getTextOfLatestToast());

        // Back with text asks: cancel stays, save keeps the draft for the next visit
        field(feedback, R.id.feedback_text).setText("搜索结果加载有点慢");
        field(feedback, R.id.feedback_contact_info).setText("qq 123456");
        pressBack(feedback);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Neutral means don't save, negative means cancel and positive means save.
        assertEquals(feedback.getString(R.string.feedback_dialog_not_save),
            ask.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(feedback.isFinishing());
        // The second Back is answered through the same ask reference, so the screen is expected to
        // reshow the dialog it built first.
        pressBack(feedback);
        AppDriver.click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(feedback.isFinishing());

        // The saved draft must refill both fields.
        feedback = openFeedback();
        assertEquals("搜索结果加载有点慢", field(feedback, R.id.feedback_text).getText().toString());
        assertEquals("qq 123456", field(feedback, R.id.feedback_contact_info).getText().toString());

        // the server refuses: failure toast, the screen and the draft stay
        ApiServer.setRefuseFeedback(true);
        submit(feedback);
        waitForToast(feedback, R.string.activity_feedback_submit_failed);
        assertFalse(feedback.isFinishing());
        // A refused submission still reaches the server and raises the count by one.
        assertEquals(sent + 1, ApiServer.feedbacks().size());

        // accepted: recorded by the server, success toast, closed, draft cleared
        ApiServer.setRefuseFeedback(false);
        submit(feedback);
        waitForToast(feedback, R.string.activity_feedback_submit_success);
        assertTrue(feedback.isFinishing());
        // The last record holds the text, then the contact, in that order.
        assertArrayEquals(new String[] {"搜索结果加载有点慢", "qq 123456"},
            ApiServer.feedbacks().get(ApiServer.feedbacks().size() - 1));
        feedback = openFeedback();
        // Success clears the draft.
        assertEquals("", field(feedback, R.id.feedback_text).getText().toString());
        assertEquals("", field(feedback, R.id.feedback_contact_info).getText().toString());

        // don't save drops a draft
        field(feedback, R.id.feedback_text).setText("再试一次");
        pressBack(feedback);
        AppDriver.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL));
        assertTrue(feedback.isFinishing());
        // After don't save, a reopened screen has no draft.
        assertEquals("", field(openFeedback(), R.id.feedback_text).getText().toString());
    }
}
