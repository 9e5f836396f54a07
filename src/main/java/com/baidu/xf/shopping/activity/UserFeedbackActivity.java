/*
 * Lets the user write feedback with optional contact details and submit it. Drafts live in
 * FeedbackPrefs: onCreate restores them into the fields, submitFeedback saves them, and a
 * successful submission clears them. Submitting shows a progress dialog and sends request 1103.
 * handleMessage passes the current field texts to FeedbackSender and posts the QueryState as
 * result 2103, which handleResult turns into a toast, finishing the page on success. Pressing back
 * while either field has text opens a save, discard or cancel dialog.
 */
package com.baidu.xf.shopping.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.xf.shopping.R;
import com.baidu.xf.shopping.bean.QueryState;
import com.baidu.xf.shopping.net.FeedbackSender;
import com.baidu.xf.shopping.ui.titlebar.TitleBar;
import com.baidu.xf.shopping.util.FeedbackPrefs;

/**
 * 反馈意见页面
 * 
 * 
 * */
public class UserFeedbackActivity extends ShoppingActivity {
	EditText feedbackText;
	EditText contactInput;
	/**
	 * Stays null until the first submit, which is why handleResult checks for null before
	 * cancelling it.
	 */
	ProgressDialog progressDialog = null;
	private FeedbackSender feedbackService;
    /**
     * Built on first use and reused for every later back press.
     */
    private AlertDialog exitDialog = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.user_feedback);

		// Setup titlebar
		TitleBar titleBar = new TitleBar(this);
		titleBar.init();
		titleBar.setTitle(R.string.user_feedback_title_label);
		titleBar.getLeftButton().setVisibility(View.VISIBLE);
		titleBar.getLeftButton().setBackgroundResource(R.drawable.beauty_back_btn_menu);
		titleBar.setLeftCallback(new UserFeedbackBackHandler(this));
		titleBar.getRightButton().setVisibility(View.VISIBLE);
		titleBar.getRightButton().setBackgroundResource(R.drawable.activity_feedback_button_selector);
		titleBar.getRightButton().setText(R.string.submit_feedback_btn_text);
		titleBar.setRightCallback(new UserFeedbackSubmitHandler(this));
		feedbackText = (EditText) findViewById(R.id.feedback_text);
		contactInput = (EditText) findViewById(R.id.feedback_contact_info);
		// Restores a saved draft and places the cursor after it, so typing continues at the end of
		// the text.
		if (!TextUtils.isEmpty(FeedbackPrefs.getFeedbackContent(this))) {
			feedbackText.setText(FeedbackPrefs.getFeedbackContent(this));
            moveCursorToEnd(feedbackText);
		}
		if (!TextUtils.isEmpty(FeedbackPrefs.getFeedbackContact(this))) {
			contactInput.setText(FeedbackPrefs.getFeedbackContact(this));
            moveCursorToEnd(contactInput);
		}
		this.feedbackService = new FeedbackSender();
	}

    final void showExitDialog() {
        if (exitDialog == null) {
            exitDialog = new AlertDialog.Builder(this).setMessage(
                    getString(R.string.feedback_dialog_tips)).setPositiveButton(
                    getString(R.string.feedback_dialog_save),
                    new FeedbackSaveClickListener(this)).setNeutralButton(
                    getString(R.string.feedback_dialog_not_save),
                    new FeedbackDiscardClickListener(this)).setNegativeButton(
                    getString(R.string.feedback_dialog_cancel), new FeedbackCancelClickListener(this)).create();
        }
        exitDialog.show();
    }

    final void submitFeedback() {
        // Only the feedback text is required; an empty contact field is sent as it is.
        if (TextUtils.isEmpty(feedbackText.getText().toString())) {
            Toast.makeText(this, getText(R.string.feedback_no_content),
                    Toast.LENGTH_SHORT).show();
            feedbackText.requestFocus();
        } else {
            // The draft is saved before sending, so after a failed submit it is still stored for
            // the next visit.
            FeedbackPrefs.setFeedbackContent(this, feedbackText.getText().toString());
            FeedbackPrefs.setFeedbackContact(this, contactInput.getText().toString());
            com.baidu.mobstat.StatService.onEvent(this, "fankui_submit", "Commit");
            progressDialog = ProgressDialog.show(this, getString(R.string.user_feedback_title_label),
                    getString(R.string.activity_feedback_progressing), true);
            Message submitRequest = helper.obtainRequest();
            submitRequest.arg1 = 1103;
            helper.sendRequest(submitRequest);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The dialog opens unless both fields are empty. Returning true consumes the key, so
            // the activity stays open. With both fields empty, the key falls through to the
            // default back handling.
            if (!(TextUtils.isEmpty(contactInput.getText().toString()) && TextUtils
                    .isEmpty(feedbackText.getText().toString()))) {
                showExitDialog();
                return true;
            }
            break;
        }
        return super.onKeyDown(keyCode, event);
    }

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 100 && msg.arg1 == 1103) {
			// Reads the fields when the request is handled, not when submit was tapped, so text
			// edited in between is what gets sent.
			QueryState submitState = this.feedbackService.submitFeedback(
					feedbackText.getText().toString(), contactInput
							.getText().toString());
			Message resultMsg = helper.obtainResponse();
			resultMsg.arg1 = 2103;
			resultMsg.obj = submitState;
			helper.sendResponse(resultMsg);
		}
	}

	@Override
	public final void handleIntent(Intent intent) {
	}

	@Override
	public final void handleResult(Message msg) {
		if (msg.what == 200
				&& msg.arg1 == 2103) {
			final QueryState state = (QueryState) msg.obj;
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.cancel();
			}
			// An index of 0 is treated as success. Any other index shows the failure toast and
			// leaves the page and the saved draft in place.
			if (state.getIndex() == 0) {
				Toast.makeText(this, R.string.activity_feedback_submit_success,
						Toast.LENGTH_SHORT).show();
				FeedbackPrefs.setFeedbackContent(UserFeedbackActivity.this, "");
				FeedbackPrefs.setFeedbackContact(UserFeedbackActivity.this, "");
				finish();
			} else {
				Toast.makeText(this,
						R.string.activity_feedback_submit_failed,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public final void handleError(Message msg) {

	}

    /**
     * Common code to move cursor to the end of an EditText.
     *
     * @param text the EditText to update
     */
    private static void moveCursorToEnd(EditText text) {
        // Setting the selection to the text length puts the cursor after the last character.
        text.setSelection(text.getText().toString().length());
    }
}
