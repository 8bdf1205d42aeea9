package com.velsatia.elephant.ui.main;

import android.content.Intent;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.sqlite.SystemMsgDao;
import com.velsatia.elephant.widget.WebViewActivity;

import java.util.Map;

/**
 * 系统消息: the system notices the push receiver stored for the current user, newest first. A
 * notice with is_can_click "true" opens its page (the help page with its id).
 */
public class FragmentMessageSystem extends FragmentMessageList {

    @Override
    protected void onMessageClick(Map<String, Object> item) {
        if ("true".equals(item.get("is_can_click"))) {
            Intent intent = new Intent(getContext(), WebViewActivity.class);
            intent.putExtra("url", WebUrl.H5_HELP);
            intent.putExtra("title", (String) item.get("title"));
            intent.putExtra("help_id", (String) item.get("id"));
            startActivity(intent);
        }
    }

    @Override
    protected JSONArray getRows(String master_id) {
        return new SystemMsgDao(getContext()).getList(master_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList(true);
    }
}
