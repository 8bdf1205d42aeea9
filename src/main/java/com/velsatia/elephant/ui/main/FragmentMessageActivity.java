/*
 * Lists activities fetched from the server in a ListView with an empty-state text. Each onResume
 * requests page 1 again when the user is logged in, and otherwise empties the list, so logging out
 * clears what was shown. The adapter is built on the same list instance, so a reply changes that
 * list in place and then only calls notifyDataSetChanged.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterActivityList;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 活动消息: the activities from activity/lists (first page, not yet applied for), read again each
 * time the page comes back while logged in.
 */
public class FragmentMessageActivity extends Fragment {

    private AdapterActivityList adapter;
    /**
     * Created once and never replaced. The adapter holds this instance, so every change must go
     * through clear and addAll on it.
     */
    private JSONArray list = new JSONArray();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_list, container, false);
        ListView lv_message = (ListView) view.findViewById(R.id.lv_message);
        adapter = new AdapterActivityList(list, getContext());
        lv_message.setAdapter(adapter);
        // The empty text shows whenever the list is empty, including while a request is pending
        // after logout.
        lv_message.setEmptyView(view.findViewById(R.id.tv_message_empty));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (LxUtils.isLogin(getContext())) {
            getActivityListRequest();
        } else {
            list.clear();
            // onResume runs after onCreateView, so adapter already exists here.
            adapter.notifyDataSetChanged();
        }
    }

    private void getActivityListRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("page", "1");
        // Unused filters are still sent, as keys with empty values.
        map.put("game_id", "");
        map.put("activity_id", "");
        map.put("is_apply", "0");
        map.put("is_rebate", "");
        LxRequest.getInstance().request(getContext(), WebUrl.METHOD_ACTIVITY_LISTS, map, handler, 1, false, "", true);
    }

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // On a non-zero status the previous rows stay on screen and nothing is shown
                    // to the user.
                    if (object.getInteger("status") == 0) {
                        list.clear();
                        // Clearing before addAll replaces the rows instead of appending them, so
                        // repeated resumes do not duplicate entries.
                        list.addAll(object.getJSONObject("data").getJSONArray("lists"));
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
}
