/*
 * Bottom dialog whose camera row sends empty message 2149 and gallery row 2150 to the caller's
 * Handler.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.velsatia.elephant.R;

/**
 * 选择图片来源（底部弹出）：拍照发送 2149，相册发送 2150。
 */
public class PopupSelectPhoto extends BottomDialog implements View.OnClickListener {
    private Handler handler;

    public PopupSelectPhoto(Activity activity, Handler handler) {
        super(activity, R.layout.pop_select_photo);
        this.handler = handler;
        findViewById(R.id.tv_photo_camera).setOnClickListener(this);
        findViewById(R.id.tv_photo_gallery).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, cancel included, closes the dialog first; cancel falls to default and sends
        // nothing.
        dismiss();
        switch (v.getId()) {
            case R.id.tv_photo_camera:
                handler.sendEmptyMessage(2149);
                break;
            case R.id.tv_photo_gallery:
                handler.sendEmptyMessage(2150);
                break;
            default:
                break;
        }
    }
}
