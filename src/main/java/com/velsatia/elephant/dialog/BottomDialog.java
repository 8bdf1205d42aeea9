/*
 * Dialog whose constructor inflates the given layout under the ElephantDialog_Bottom theme and
 * pins the window to the bottom edge.
 */
package com.velsatia.elephant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.velsatia.elephant.R;

/**
 * 底部弹出的对话框：内容为 layout，占满宽度。
 */
public class BottomDialog extends Dialog {

    public BottomDialog(Context context, int layout) {
        super(context, R.style.ElephantDialog_Bottom);
        setContentView(layout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Full width replaces the usual inset dialog width, and the height follows the content.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
