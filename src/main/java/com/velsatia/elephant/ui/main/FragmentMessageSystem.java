package com.velsatia.elephant.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.constains.WebUrl;
import com.velsatia.elephant.sqlite.SystemMsgDao;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.widget.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 系统消息: the system notices the push receiver stored for the current user, newest first. A
 * notice with is_can_click "true" opens its page (the help page with its id).
 */
public class FragmentMessageSystem extends Fragment {

    private View view;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_list, container, false);
        ListView lv_message = (ListView) view.findViewById(R.id.lv_message);
        adapter = new SimpleAdapter(getContext(), list, R.layout.item_message_notice,
                new String[]{"title", "time", "content"},
                new int[]{R.id.tv_notice_title, R.id.tv_notice_time, R.id.tv_notice_content});
        lv_message.setAdapter(adapter);
        lv_message.setEmptyView(view.findViewById(R.id.tv_message_empty));
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Map<String, Object> item = list.get(position);
                if ("true".equals(item.get("is_can_click"))) {
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("url", WebUrl.H5_HELP);
                    intent.putExtra("title", (String) item.get("title"));
                    intent.putExtra("help_id", (String) item.get("id"));
                    startActivity(intent);
                }
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();
        String master_id = LxStorageUtils.getUserInfo(getContext(), "master_id");
        JSONArray rows = new SystemMsgDao(getContext()).getList(master_id);
        for (int i = 0; i < rows.size(); i++) {
            list.add(rows.getJSONObject(i));
        }
        adapter.notifyDataSetChanged();
    }
}
