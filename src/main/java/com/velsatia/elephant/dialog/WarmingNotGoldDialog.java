/*
 * WarmingDialog with the same message rule whose cancel and confirm buttons are relabelled after
 * the base constructor has set them up.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.os.Handler;

/**
 * 非金牌打手提示：确定后发送 2113 + code（大厅传 "4"，即 2117，去申请金牌打手）。
 */
public class WarmingNotGoldDialog extends WarmingDialog {

    public WarmingNotGoldDialog(Activity activity, Handler handler, String content, String type, String code) {
        super(activity, handler, content, type, code);
        btn_cancel.setText("知道了");
        btn_confirm.setText("申请金牌打手");
    }
}
