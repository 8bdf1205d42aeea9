/*
 * List screen shared by the locally stored notice types. A subclass supplies a user's rows through
 * getRows, handles taps in onMessageClick, and calls loadList whenever the list should refresh.
 * loadList reads the current master_id from storage, copies each returned row into the adapter's
 * backing list, and notifies the adapter.
 */
package com.velsatia.elephant.ui.main;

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
import com.velsatia.elephant.utils.LxStorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单消息、系统消息的基类: the notices the push receiver stored, listed in fragment_message_list
 * (title, time, content) with its empty text. loadList reads them again from getRows; a tapped
 * notice goes to onMessageClick.
 */
public abstract class FragmentMessageList extends Fragment {

    /**
     * Kept so that subclasses can reach views of the inflated layout after onCreateView.
     */
    protected View view;
    private SimpleAdapter adapter;
    /**
     * Each row is a fastjson JSONObject, which is a Map<String, Object>. SimpleAdapter reads
     * title, time and content straight from it.
     */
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
                // position indexes list directly, because the adapter wraps this same list and no
                // header views are added.
                onMessageClick(list.get(position));
            }
        });
        return view;
    }

    /**
     * 点击了一条消息
     */
    protected abstract void onMessageClick(Map<String, Object> item);

    /**
     * 该用户（master_id）存下的消息，最新的在前
     */
    protected abstract JSONArray getRows(String master_id);

    /**
     * 清空列表，load 时重新读取当前用户的消息
     */
    protected void loadList(boolean load) {
        // Clearing first means loadList(false) simply leaves the list empty.
        list.clear();
        if (load) {
            // Read on every call, so a change of logged-in user is picked up on the next load.
            String master_id = LxStorageUtils.getUserInfo(getContext(), "master_id");
            JSONArray rows = getRows(master_id);
            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.getJSONObject(i));
            }
        }
        // adapter is created in onCreateView, so loadList must not be called before the view
        // exists.
        adapter.notifyDataSetChanged();
    }
}
