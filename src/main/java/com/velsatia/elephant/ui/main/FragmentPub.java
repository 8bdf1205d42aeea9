/*
 * Shows a paged list of orders fetched from the server, filtered by a horizontal row of status
 * tabs and a server picker. Every request result comes back through one Handler, which switches on
 * msg.what to refill the server list, replace or append order rows, or load the status tabs from
 * system info. page holds the next page number to request: each filter change, pull-down or
 * onStart refresh resets it to 1, and a non-empty response advances it. A "no more" footer appears
 * when a page comes back short or empty. Tapping a row opens that order's detail screen, and two
 * quick back presses end the app.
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
import com.velsatia.elephant.adapter.AdapterPubList;
import com.velsatia.elephant.adapter.AdapterRvNormal;
import com.velsatia.elephant.base.ActivityContainer;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.Constants;
import com.velsatia.elephant.dialog.PopServers;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.ui.pub.OrderDetailPubActivity;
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

public class FragmentPub extends Fragment implements View.OnClickListener {
	private View view;
	@BindView(R.id.tv_game)
	TextView tv_game;
	@BindView(R.id.recyclerView)
	RecyclerView recyclerView;

	private PopServers popServers;
	/**
	 * Filled in place by the server-list response; this same list object is handed to PopServers
	 * when the popup is built.
	 */
	private List<ServiceBean.DataBean> list_serviceName = new ArrayList<>();
	private PullToRefreshListView plv_pub_list;
	private AdapterPubList adapter;
	AdapterRvNormal adapter_rv;
	private View footView;
	/**
	 * Rows shown by AdapterPubList; a page-1 response replaces its contents and later pages append
	 * to it.
	 */
	private JSONArray list_pub = new JSONArray();
	/**
	 * Millisecond timestamps for the double back press; secondTime starts at 0, so the first press
	 * always counts as more than 2000 ms after the last one.
	 */
	private long firstTime;
	private long secondTime;
	private long spaceTime;
	/**
	 * Kept as text because it goes straight into the request map; it is parsed to an int only to
	 * decide whether a page came back short.
	 */
	private String pagesize = "15";
	/**
	 * Filter values sent with every list request; fields that nothing in this class assigns stay
	 * empty strings.
	 */
	private String server_code = "";
	private String type_id = "";
	private String order_status = "";
	private String price_start = "";
	private String start_date = "";
	private String end_date = "";
	private String price_end = "";
	private String is_public = "";
	private String log_unread = "";
	private String pic_unread = "";
	private String kw = "";
	private String order_no = "";
	/**
	 * Next page to request, counting from 1.
	 */
	private int page = 1;
	/**
	 * Status tabs taken from system info; a tab is shown by its "value" field and sends its "key"
	 * field when tapped.
	 */
	private JSONArray list_order_status = new JSONArray();

	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_pub, container, false);
		ButterKnife.bind(this, view);
		// initView must run first because it assigns plv_pub_list, which initPullToRefreshListView
		// uses; setSelectStatus below needs adapter_rv, which initGameRecycleView creates.
		initView();
		initGameRecycleView();
		initPullToRefreshListView();
		// Cleared before the first load so the onStart that follows creation does not request page
		// 1 a second time.
		Constants.IS_PUB_START = false;
		getPubList();

		String str_system_info = LxStorageUtils.getSystemInfo(getContext(), "all",  handler, 1);
		// When stored system info exists (anything but the "system_null" marker), the tabs are
		// filled at once; case 2146 fills them again from a fresh response.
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
				case 2148://取服务器列表
					JSONObject ob_serverCode = (JSONObject) msg.obj;
					if (ob_serverCode.getInteger("status") == 0) {
						ServiceBean serviceBean = new Gson().fromJson(ob_serverCode.toString(), ServiceBean.class);
						list_serviceName.clear();
						list_serviceName.addAll(serviceBean.getData());
					}
					break;
				case 2099://刷新订单
					// Reloads from page 1; this handler is also passed to AdapterPubList.
					page = 1;
					getPubList();
					break;
				case 2147://获取订单列表
					JSONObject ob_order = (JSONObject) msg.obj;
					int status = ob_order.getInteger("status");
					String message = ob_order.getString("message");
					if (status == 0) {
						JSONArray pubLists = new JSONArray();
						try {
							JSONObject data = ob_order.getJSONObject("data");
							pubLists = data.getJSONArray("lists");
						} catch (Exception ex) {
							ex.printStackTrace();
						}
						// If "data" is missing, the exception is logged and pubLists stays the
						// empty array made above; a missing "lists" can leave it null, which the
						// checks below allow for.
						if (page == 1) {
							list_pub.clear();
						}
						if (pubLists != null && pubLists.size() != 0) {
							// With pagesize 15: 15 rows remove the footer and page goes from 1 to
							// 2; 7 rows show the footer and page still goes to 2; 0 rows show the
							// footer and page stays.
							if (pubLists.size() < Integer.parseInt(pagesize)) {//返回数量小于pagesize就显示没有更多，removeFooterView防止多次添加
								plv_pub_list.getRefreshableView().removeFooterView(footView);
								plv_pub_list.getRefreshableView().addFooterView(footView, null, false);
							} else {
								plv_pub_list.getRefreshableView().removeFooterView(footView);
							}
							page++;
						} else {
							plv_pub_list.getRefreshableView().removeFooterView(footView);
							plv_pub_list.getRefreshableView().addFooterView(footView, null, false);
						}
						if (pubLists != null) {
							list_pub.addAll(pubLists);
						}
						adapter.notifyDataSetChanged();
						plv_pub_list.onRefreshComplete();
					} else if (status == 3 || status == 10001 || status == 2) {
						list_pub.clear();
						adapter.notifyDataSetChanged();
						LxStorageUtils.cleanMySave(getContext());//清除用户信息
						plv_pub_list.onRefreshComplete();
					} else {
						ToastUtils.toastShort(message);
						plv_pub_list.onRefreshComplete();
					}
					break;
				case 2146://系统信息
					JSONObject ob_system_info = (JSONObject) msg.obj;
					if (ob_system_info.getInteger("status") == 0) {
						JSONObject data = ob_system_info.getJSONObject("data");
						LxStorageUtils.saveSystemInfo(getContext(), data);//保存系统信息到本地
						setSelectStatus(data);
					}
					break;
			}
		}
	};

	private void initView() {
		plv_pub_list = view.findViewById(R.id.plv_order);
		adapter = new AdapterPubList(list_pub, getContext(), handler);
		plv_pub_list.setAdapter(adapter);
		//设置footview
		footView = LayoutInflater.from(getContext()).inflate(R.layout.layout_list_no_hasmore, null);
		adapter.notifyDataSetChanged();
		getServerCode();
		popServers = new PopServers(getContext(), list_serviceName, null);
		// Choosing a server shows its game name, stores its code as server_code and reloads from
		// page 1.
		popServers.setmOnConfirmListener(new PopServers.OnConfirmListener() {
			@Override
			public void onConfirm(int game_id, String game_name, String serversCode, String serversName) {
				tv_game.setText(game_name);
				server_code = serversCode;
				page = 1;
				getPubList();
				plv_pub_list.getRefreshableView().setEnabled(true);
			}
		});
	}

	private void initGameRecycleView() {
		adapter_rv = new AdapterRvNormal(list_order_status, getContext(), "value", -1);
		recyclerView.setAdapter(adapter_rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
		// Tapping a tab marks it selected, stores its "key" as order_status and reloads from page
		// 1.
		recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), new RecyclerItemClickListener.OnItemClickListener() {
			@Override
			public void onItemClick(View view, int position) {
				adapter_rv.setSeclection(position);
				order_status = list_order_status.getJSONObject(position).getString("key");
				page = 1;
				getPubList();
			}
		}));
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

	private void initPullToRefreshListView() {
		plv_pub_list.setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.layout_emptyview, null));
		// In BOTH mode, pull-down reloads page 1, while pull-up requests the current page value,
		// which the last non-empty response has already advanced.
		plv_pub_list.setMode(PullToRefreshBase.Mode.BOTH);
		plv_pub_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {//下拉头部
				page = 1;
				getPubList();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {//上拉底部
				getPubList();
			}
		});
		plv_pub_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getContext(), OrderDetailPubActivity.class);
				// The click position is reduced by one before indexing list_pub, so position 1
				// opens the order at index 0.
				order_no = list_pub.getJSONObject(position - 1).get("order_no").toString();
				intent.putExtra("order_no", order_no);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			// onKeyDown only acts on a back press while this flag is true.
			Constants.IS_FRAGMENT_PUB_SHOWING = true;
		} else {
			Constants.IS_FRAGMENT_PUB_SHOWING = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	//两次按返回键退出
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated back press while this fragment is showing is handled. A press more
		// than 2000 ms after the previous one shows a toast and returns false; a press within 2000
		// ms closes the tracked activities and ends the process. For example, presses at 10000 and
		// 11500 ms are 1500 ms apart, so the app exits. Every other path returns true.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0) && Constants.IS_FRAGMENT_PUB_SHOWING) {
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
		LxRequest.getInstance().request(getContext(), WebUrl.METHOD_SERVICECODE, map, handler, 3, true, "", true);
	}

	private void getPubList() {
		Map<String, String> map = new HashMap<>();
		map.put("order_status", order_status);
		map.put("pagesize", pagesize);
		map.put("page", page + "");
		map.put("server_code", server_code);
		map.put("type_id", type_id);
		map.put("price_start", price_start);
		map.put("price_end", price_end);
		map.put("start_date", start_date);
		map.put("end_date", end_date);
		map.put("field", "");
		map.put("kw", kw);
		map.put("is_public", is_public);
		map.put("log_unread", log_unread);
		map.put("pic_unread", pic_unread);
		// Each call sends every filter, with unset ones as empty strings, together with the
		// current page.
		LxRequest.getInstance().request(getContext(), WebUrl.METHOD_PUB_LIST, map, handler, 2, true, "", true);
	}

	@Override
	public void onStart() {
		super.onStart();
		// When the flag is set, the list reloads once from page 1 and the flag is then cleared.
		if (Constants.IS_PUB_START) {
			page = 1;
			getPubList();//刷新
			Constants.IS_PUB_START = false;
		}
	}

	private void setSelectStatus(JSONObject data_state) {
		list_order_status.clear();
		// Replaces the tabs with the "order_status" array under "pub" and hands the same array
		// back to the tab adapter.
		list_order_status.addAll(data_state.getJSONObject("pub").getJSONArray("order_status"));
		adapter_rv.setData(list_order_status);
	}
}
