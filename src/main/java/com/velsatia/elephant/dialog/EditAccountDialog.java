/*
 * Shows one account's number as the title and offers edit, delete and cancel. Edit closes the
 * dialog and passes the account object to the edit screen. Delete leaves the dialog open until the
 * server reply reaches deleteHandler. Only a reply with status 0 closes it and notifies the
 * caller's handler, so a failed delete keeps it open with the server message shown.
 */
package com.velsatia.elephant.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.my.fundmanage.EditAccountActivity;
import com.velsatia.elephant.utils.ToastUtils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 提现账户操作（长按列表项）：编辑打开 EditAccountActivity（账户作为 Serializable "object"），
 * 删除请求 bank/delete，成功后向传入的 Handler 发送 2087 刷新列表。
 * 编辑保存后列表由 AccountManageActivity.onStart 重新加载。
 */
public class EditAccountDialog extends Dialog implements View.OnClickListener {
    private Activity activity;
    private JSONObject account;
    private Handler handler;

    public EditAccountDialog(Activity activity, JSONObject account, Handler handler) {
        super(activity, R.style.ElephantDialog);
        this.activity = activity;
        this.account = account;
        this.handler = handler;
        setContentView(R.layout.dialog_edit_account);
        ((TextView) findViewById(R.id.tv_dialog_title)).setText(account.getString("bank_account"));
        findViewById(R.id.tv_edit_account).setOnClickListener(this);
        findViewById(R.id.tv_delete_account).setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_edit_account:
                dismiss();
                Intent intent = new Intent(activity, EditAccountActivity.class);
                // fastjson's JSONObject implements Serializable, so this cast holds.
                intent.putExtra("object", (Serializable) account);
                activity.startActivity(intent);
                break;
            case R.id.tv_delete_account:
                Map<String, String> map = new HashMap<>();
                map.put("id", account.getString("id"));
                LxRequest.getInstance().request(activity, WebUrl.METHOD_BANK_DELETE, map, deleteHandler, 1, true, "", true);
                break;
            default:
                dismiss();
                break;
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages with any other what value are ignored. The server message is toasted
            // whether or not the delete succeeded.
            if (msg.what == 2146) {
                JSONObject object = (JSONObject) msg.obj;
                ToastUtils.toastShort(object.getString("message"));
                if (object.getInteger("status") == 0) {
                    dismiss();
                    handler.sendEmptyMessage(2087);
                }
            }
        }
    };
}
