/*
 * Shows the stored order push notices in the shared FragmentMessageList list, filling it through
 * getRows from PushMessageDao, and swaps the list for a login prompt when no user is logged in. On
 * each resume it first sets which of the two panels is visible and then reloads through loadList
 * with the current login state. A tap with a non-empty order_no opens OrderDetailSdActivity for
 * that number.
 */
package com.velsatia.elephant.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.sqlite.PushMessageDao;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.ui.my.login.LoginActivity;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;

import java.util.Map;

/**
 * 订单消息: the order notices the push receiver stored for the logged-in user (master_id), newest
 * first. Logged out it shows a login prompt instead. A notice opens its order. refreshList() and
 * checkLogin() may be called before the view exists; they then do nothing.
 */
public class FragmentMessageOrder extends FragmentMessageList {

    /**
     * The list panel and the login prompt; checkLogin keeps exactly one of them visible.
     */
    private View fl_message_list;
    private View ll_message_login;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the base onCreateView having set the shared view field; if either panel id is
        // missing from that layout, checkLogin fails on a null view.
        fl_message_list = view.findViewById(R.id.fl_message_list);
        ll_message_login = view.findViewById(R.id.ll_message_login);
        view.findViewById(R.id.btn_message_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), LoginActivity.class));
            }
        });
        return view;
    }

    @Override
    protected void onMessageClick(Map<String, Object> item) {
        // The row value is an Object, so a missing key or one whose text is empty opens nothing.
        Object order_no = item.get("order_no");
        if (order_no != null && StringUtil.isNotNull(order_no.toString())) {
            Intent intent = new Intent(getContext(), OrderDetailSdActivity.class);
            intent.putExtra("order_no", order_no.toString());
            startActivity(intent);
        }
    }

    @Override
    protected JSONArray getRows(String master_id) {
        return new PushMessageDao(getContext()).getList(master_id);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visibility is settled before the reload, so a user who has logged out sees the prompt
        // instead of the list panel.
        checkLogin();
        refreshList();
    }

    /**
     * 重新读取当前用户的订单消息
     */
    public void refreshList() {
        // Guards calls made before onCreateView or after detach, when there is no view or no
        // context.
        if (view == null || getContext() == null) {
            return;
        }
        loadList(LxUtils.isLogin(getContext()));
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
