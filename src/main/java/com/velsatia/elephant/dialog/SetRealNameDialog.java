/*
 * Hands GoToDialog the missing real-name prompt, its button label and RealNameActivity as the page
 * to open.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;

import com.velsatia.elephant.ui.my.fundmanage.RealNameActivity;

/**
 * 未实名认证时的提示，“去认证”打开实名认证页。
 */
public class SetRealNameDialog extends GoToDialog {

    public SetRealNameDialog(Activity activity) {
        super(activity, "您还没有进行实名认证，请先完成实名认证", "去认证", RealNameActivity.class);
    }
}
