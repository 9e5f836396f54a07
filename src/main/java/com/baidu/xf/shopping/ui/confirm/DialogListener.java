package com.baidu.xf.shopping.ui.confirm;

/** 监听器 */
public interface DialogListener {
    /** 确认 */
    void onConfirm();

    /** 取消 */
    void onCancel();
}
