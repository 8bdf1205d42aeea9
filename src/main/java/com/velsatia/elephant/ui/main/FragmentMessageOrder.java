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
import com.velsatia.elephant.sqlite.PushMessageDao;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 订单消息: the order notices the push receiver stored for the logged-in user (master_id), newest
 * first. Logged out it shows a login prompt instead. A notice opens its order. refreshList() and
 * checkLogin() may be called before the view exists; they then do nothing.
 */
public class FragmentMessageOrder extends Fragment {

    private View view;
    private View fl_message_list;
    private View ll_message_login;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> list = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_message_list, container, false);
        fl_message_list = view.findViewById(R.id.fl_message_list);
        ll_message_login = view.findViewById(R.id.ll_message_login);
        ListView lv_message = (ListView) view.findViewById(R.id.lv_message);
        adapter = new SimpleAdapter(getContext(), list, R.layout.item_message_notice,
                new String[]{"title", "time", "content"},
                new int[]{R.id.tv_notice_title, R.id.tv_notice_time, R.id.tv_notice_content});
        lv_message.setAdapter(adapter);
        lv_message.setEmptyView(view.findViewById(R.id.tv_message_empty));
        lv_message.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Object order_no = list.get(position).get("order_no");
                if (order_no != null && StringUtil.isNotNull(order_no.toString())) {
                    Intent intent = new Intent(getContext(), OrderDetailSdActivity.class);
                    intent.putExtra("order_no", order_no.toString());
                    startActivity(intent);
                }
            }
        });
        view.findViewById(R.id.btn_message_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        checkLogin();
        refreshList();
    }

    /**
     * 重新读取当前用户的订单消息
     */
    public void refreshList() {
        if (view == null || getContext() == null) {
            return;
        }
        list.clear();
        if (LxUtils.isLogin(getContext())) {
            String master_id = LxStorageUtils.getUserInfo(getContext(), "master_id");
            JSONArray rows = new PushMessageDao(getContext()).getList(master_id);
            for (int i = 0; i < rows.size(); i++) {
                list.add(rows.getJSONObject(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 未登录时显示登录提示
     */
    public void checkLogin() {
        if (view == null || getContext() == null) {
            return;
        }
        boolean isLogin = LxUtils.isLogin(getContext());
        fl_message_list.setVisibility(isLogin ? View.VISIBLE : View.GONE);
        ll_message_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
    }
}
