/*
 * Shows a paged order list filtered by status tabs and a chosen server, loading pages from the
 * server as the user pulls or picks a filter. All responses come back through one Handler: in this
 * class msg.what 2147 carries the server list, 2148 a page of orders and 2146 system info for the
 * tabs. page is the next page to request; a filter change, pull-down or onStart flag resets it to
 * 1, and a non-empty page advances it. A footer marks the end of the list, row taps open the order
 * detail screen, and two quick back presses end the app.
 */
package com.velsatia.elephant.ui.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterRvNormal;
import com.velsatia.elephant.adapter.AdapterSdList;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.PopServers;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.hall.OrderDetailSdActivity;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.RecyclerItemClickListener;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSd extends Fragment implements View.OnClickListener {
	private View view;
	@BindView(R.id.tv_game)
	TextView tv_game;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private PopServers popServers;
	/**
	 * Filled in place by the server-list response; this same list object is given to PopServers.
	 */
	private List<ServiceBean.DataBean> list_serviceName = new ArrayList<>();
	private PullToRefreshListView plv_order;
	private AdapterSdList adapter;
	AdapterRvNormal adapter_rv;
	private View footView;
	/**
	 * Rows shown by AdapterSdList; page 1 replaces them and later pages are appended.
	 */
	private JSONArray list_sd = new JSONArray();
	/**
	 * Millisecond times for the double back press; secondTime starts at 0, so the first press
	 * always counts as far apart.
	 */
	private long firstTime;
	private long secondTime;
	private long spaceTime;
	/**
	 * Stored as text for the request map and parsed to an int when checking for a short page.
	 */
	private String pagesize = "15";
	/**
	 * Filter values sent with each list request; those not assigned in this class stay empty
	 * strings.
	 */
	private String server_code = "";
	private String type_id = "";
	private String cancel_type = "";
	private String is_lock = "";
	private String is_public = "";
	private String kw = "";
	private String order_no = "";
	/**
	 * Next page to request, counting from 1.
	 */
	private int page = 1;
	/**
	 * Key of the selected status tab, sent as "status"; it stays empty until a tab is tapped.
	 */
	private String status="";
	private JSONArray list_order_status = new JSONArray();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_order, container, false);
		ButterKnife.bind(this, view);
		// initView also sets up pull-to-refresh on plv_order, so it must run first;
		// setSelectStatus below needs adapter_rv from initGameRecycleView.
		initView();
		initGameRecycleView();
		page = 1;
		// Cleared so that the onStart following creation does not reload the same page.
		Constants.IS_ORDER_START = false;
		getOrderList();

		String str_system_info = LxStorageUtils.getSystemInfo(getContext(), "all",  handler, 1);
		// Tabs are filled straight from stored info unless it is the "system_null" marker; case
		// 2146 can fill them again later.
		if (!"system_null".equals(str_system_info)) {
			JSONObject ob_system_info = JSON.parseObject(str_system_info);
			setSelectStatus(ob_system_info);
		}

		return view;
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 2147://取服务器列表
					JSONObject ob_serverCode = (JSONObject) msg.obj;
					if (ob_serverCode.getInteger("status") == 0) {
						ServiceBean serviceBean = new Gson().fromJson(ob_serverCode.toString(), ServiceBean.class);
						list_serviceName.clear();
						list_serviceName.addAll(serviceBean.getData());
					}
					break;
				case 2148://获取订单列表
					JSONObject ob_order = (JSONObject) msg.obj;
					// A non-zero status leaves the list unchanged, shows no message and ends the refresh.
					if(ob_order.getInteger("status")==0){
						JSONArray sdLists = new JSONArray();
						try {
							JSONObject data = ob_order.getJSONObject("data");
							sdLists = data.getJSONArray("lists");
						}catch (Exception ex){
							ex.printStackTrace();
						}
						// A missing "data" leaves sdLists empty; a missing "lists" can make it
						// null, which the checks below handle.
						if (page == 1) {
							list_sd.clear();
						}
						// With pagesize 15: a full page removes the footer and page goes 1 to 2; 9
						// rows show the footer and still advance page; no rows show the footer and
						// leave page as is. Removing the footer first keeps only one attached.
						if (sdLists!= null && sdLists.size() != 0) {
							if (sdLists.size() < Integer.parseInt(pagesize)) {//返回数量小于pagesize就显示没有更多，removeFooterView防止多次添加
								plv_order.getRefreshableView().removeFooterView(footView);
								plv_order.getRefreshableView().addFooterView(footView, null, false);
							} else {
								plv_order.getRefreshableView().removeFooterView(footView);
							}
							page++;
						} else {
							plv_order.getRefreshableView().removeFooterView(footView);
							plv_order.getRefreshableView().addFooterView(footView, null, false);
						}
						if (sdLists != null) {
							list_sd.addAll(sdLists);
						}
						adapter.notifyDataSetChanged();
						plv_order.onRefreshComplete();
					} else {
						plv_order.onRefreshComplete();
					}
					break;
				case 2146://系统信息
					JSONObject ob_system_info = (JSONObject) msg.obj;
					if (ob_system_info.getInteger("status") == 0) {
						JSONObject data = ob_system_info.getJSONObject("data");
						// Fresh system info only refills the tabs here; it is not saved.
						setSelectStatus(data);
					}
					break;
			}
		}
	};

	private void initView() {
		plv_order = view.findViewById(R.id.plv_order);
		adapter = new AdapterSdList(list_sd, getContext());
		plv_order.setAdapter(adapter);
		//设置footview
		footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_no_hasmore, null);
		// The server list is requested before the popup is built; its response fills
		// list_serviceName, which the popup shares.
		getServerCode();
		initPullToRefreshListView();
		popServers = new PopServers(getContext(), list_serviceName, null);
		popServers.setmOnConfirmListener(new PopServers.OnConfirmListener() {
			@Override
			public void onConfirm(int game_id, String game_name, String serversCode, String serversName) {
				tv_game.setText(game_name);
				server_code = serversCode;
				page = 1;
				getOrderList();
				plv_order.getRefreshableView().setEnabled(true);
			}
		});
	}

	private void initGameRecycleView() {
		adapter_rv = new AdapterRvNormal(list_order_status, getContext(), "value", -1);
		recyclerView.setAdapter(adapter_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				adapter_rv.setSeclection(position);
				status = list_order_status.getJSONObject(position).getString("key");
				page = 1;
				getOrderList();
			}
		}));
	}

	private void initPullToRefreshListView() {
		plv_order.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
		// In BOTH mode, pull-down reloads page 1, while pull-up requests the page already advanced
		// by the last non-empty response.
		plv_order.setMode(PullToRefreshBase.Mode.BOTH);
		plv_order.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉头部
				page = 1;
				getOrderList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉底部
				getOrderList();
			}
		});
		plv_order.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), OrderDetailSdActivity.class);
				// List positions are offset by one from indexes in list_sd.
				order_no = list_sd.getJSONObject(position-1).get("order_no").toString();
				intent.putExtra("order_no", order_no);
				startActivity(intent);
			}
		});
	}

	@OnClick(R.id.ll_game_select)
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ll_game_select:
				popServers.show();
				break;
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// onKeyDown only handles back presses while this flag is true.
			Constants.IS_FRAGMENT_ORDER_SHOWING = true;
		} else {
			Constants.IS_FRAGMENT_ORDER_SHOWING = false;
		}
	}

	//两次按返回键退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A non-repeated back press while the fragment is showing shows a toast and returns false
		// if more than 2000 ms have passed since the last one; otherwise it closes the tracked
		// activities and ends the process. For example, presses at 5000 and 6200 ms are 1200 ms
		// apart, so the app exits. Every other path returns true.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && Constants.IS_FRAGMENT_ORDER_SHOWING) {
					firstTime = System.currentTimeMillis();
					spaceTime = firstTime - secondTime;
					secondTime = firstTime;
					if (spaceTime > 2000) {
						ToastUtils.toastShort("点击第二次退出");
						return false;
					} else {
						ActivityContainer.getInstance().exit();
						System.exit(0);
					}
				}
				break;
		}
		return true;
	}

	private void getServerCode() {
		Map<String, String> map = new HashMap<>();
		map.put("type", "");
		LxRequest.getInstance().request(getContext(), WebUrl.METHOD_SERVICECODE, map, handler, 2, true, "", true);
	}

	private void getOrderList() {
		Map<String, String> map = new HashMap<>();
		map.put("page", page + "");
		map.put("pagesize", pagesize);
		map.put("kw", kw);
		map.put("server_code", server_code);
		map.put("type_id", type_id);
		map.put("is_lock", is_lock);
		map.put("is_public", is_public);
		map.put("status", status);
		map.put("cancel_type", cancel_type);
		// Sends the current page with every filter, including empty ones.
		LxRequest.getInstance().request(getContext(), WebUrl.METHOD_ORDERLIST, map, handler, 3, true, "", true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each flag triggers its own page-1 reload and is then cleared; if both are set, the list
		// is requested twice.
		if (Constants.IS_ORDER_START) {
			page = 1;
			getOrderList();//刷新
			Constants.IS_ORDER_START = false;
		}
		if (Constants.IS_GOTO_MSG_REFRESH) {
			page = 1;
			getOrderList();//刷新
			Constants.IS_GOTO_MSG_REFRESH = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	private void setSelectStatus(JSONObject data_state){
		list_order_status.clear();
		// Replaces the tabs with the "order_status" array under "sd" and passes the same array
		// back to the tab adapter.
		list_order_status.addAll(data_state.getJSONObject("sd").getJSONArray("order_status"));
		adapter_rv.setData(list_order_status);
	}
}
