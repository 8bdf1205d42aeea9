/*
 * Notice dialog that takes its title, content and button text from its arguments; the button only
 * closes it.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.velsatia.elephant.R;

/**
 * 说明框：标题、正文和一个关闭按钮。
 */
public class ToastDialog extends Dialog {

    public ToastDialog(Activity activity, String title, String content, String button) {
        super(activity, R.style.ElephantDialog);
        setContentView(R.layout.dialog_toast);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        ((TextView) findViewById(R.id.tv_dialog_content)).setText(content);
        TextView btn_confirm = (TextView) findViewById(R.id.btn_dialog_confirm);
        btn_confirm.setText(button);
        // Closing reports nothing back to the caller.
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
