/*
 * Hands GoToDialog the missing pay-password prompt, its button label and PasswordPayActivity as
 * the page to open.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;

import com.velsatia.elephant.ui.my.setUp.PasswordPayActivity;

/**
 * 未设置支付密码时的提示，“去设置”打开支付密码页。
 */
public class SetPayPasswordDialog extends GoToDialog {

    public SetPayPasswordDialog(Activity activity) {
        super(activity, "您还没有设置支付密码，请先设置支付密码", "去设置", PasswordPayActivity.class);
    }
}
