/*
 * A dialog-style screen with a confirm button, a close button and a customer-service link. Each of
 * these three clicks ends the activity, and the link first passes the stored kf_qq value to
 * LxUtils.contactKf.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;

public class LogoutActivity extends Activity {
    private String kf_qq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logout);
        // Read once here and kept in a field, so that click reuses it without another lookup.
        kf_qq = LxStorageUtils.getSystemInfo(this, "kf_qq", null, 1);
    }


    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                finish();
                break;
            case R.id.close:
                finish();
                break;
            case R.id.tv_dialog_kf://客服
                LxUtils.contactKf(kf_qq, this);
                finish();
                break;
            default:
                break;
        }
    }
}
