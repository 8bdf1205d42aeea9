/*
 * Edits the nickname. The field is prefilled from the nickname extra, the trimmed input is checked
 * for emptiness and sent as a change-info request, and the handler shows the server message and
 * closes the screen when status is 0.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/*
 * @Description 昵称设置
 */
public class NicknameSetActivity extends BaseActivity {

    @BindView(R.id.ed_nickName)
    EditText ed_nickName;
    /**
     * Holds the value passed in at first, then the trimmed input when the user submits.
     */
    private String nickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_set);
        setTitle("昵称");

        initView();
    }

    private void initView() {
        try {
            // getStringExtra returns null for a missing extra rather than throwing, and
            // setText(null) leaves the field empty.
            nickName = getIntent().getStringExtra("nickname");
        } catch (Exception e) {
            e.printStackTrace();
        }
        ed_nickName.setText(nickName);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject jso = (JSONObject) msg.obj;
                    ToastUtils.toastShort(jso.getString("message"));
                    // On a non-zero status the screen stays open so the user can edit and retry.
                    // On close, InfoSetActivity refetches the profile in its onStart.
                    if (jso.getInteger("status") == 0) {
                        NicknameSetActivity.this.finish();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sure_nickname:
                // Because of the trim, input made only of whitespace counts as empty.
                nickName = ed_nickName.getText().toString().trim();
                if (StringUtil.isNull(nickName)) {
                    ToastUtils.toastShort("请输入昵称");
                } else {
                    setNicknameRequest();
                }
                break;
        }
    }

    private void setNicknameRequest() {
        Map<String, String> map = new HashMap<>();
        // field names the profile attribute to change, and the new value is sent under that same
        // key.
        map.put("field", "nick_name");
        map.put("nick_name", nickName);
        LxRequest.getInstance().request(NicknameSetActivity.this, WebUrl.METHOD_CHANGEINFO, map, handler, 1, true, "", true);
    }
}
