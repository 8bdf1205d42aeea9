/*
 * Confirm-or-cancel prompt: any button click dismisses first, and only the confirm button then
 * starts the target page from the stored activity.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 提示框：显示 content，确定按钮文字为 button，点确定打开 target 页。
 */
public class GoToDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private Class<?> target;

    /**
     * target goes into an explicit Intent, so it must be an activity class declared in the
     * manifest.
     */
    public GoToDialog(Activity activity, String content, String button, Class<?> target) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        this.target = target;
        // dialog_warming must contain tv_dialog_content, btn_dialog_confirm and btn_dialog_cancel.
        setContentView(R.layout.dialog_warming);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        btn_confirm.setText(button);
        btn_confirm.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (v.getId() == R.id.btn_dialog_confirm) {
            activity.startActivity(new Intent(activity, target));
        }
    }
}
