/*
 * Shows a confirmation message with an OK and a cancel button and sends their clicks, plus the
 * dialog being cancelled, to one DialogListener. The constructor inflates the layout and wires
 * OkButtonListener, CancelButtonListener and DialogCancelListener to this dialog. Each of them
 * reads the package-private listener field only when it fires, so setListener must have been
 * called before the user can press anything.
 */
package com.baidu.xf.shopping.ui.confirm;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.xf.shopping.R;

/**
 * 确认对话框
 */
public final class ConfirmDialog extends Dialog {

    /** 监听器 */
    DialogListener listener;

    /** 消息view */
    private TextView messageView;

    /** ok按钮 */
    private Button okButton;

    /** 取消按钮 */
    private Button cancelButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.beauty_confirm_dialog);
        messageView = (TextView) findViewById(R.id.message);
        okButton = (Button) findViewById(R.id.okBtn);
        cancelButton = (Button) findViewById(R.id.cancelBtn);
        okButton.setOnClickListener(new OkButtonListener(this));
        cancelButton.setOnClickListener(new CancelButtonListener(this));
        // Cancelling the dialog itself (for example with the back key) reports the same onCancel
        // as the cancel button.
        setOnCancelListener(new DialogCancelListener(this));
    }

    /** 设置消息 */
    public final void setMessage(final int message) {
        // The int is passed to TextView.setText(int), so it is a string resource id, not literal
        // text.
        messageView.setText(message);
    }

    /** 设置监听器 */
    public final void setListener(final DialogListener listener) {
        this.listener = listener;
    }
}
