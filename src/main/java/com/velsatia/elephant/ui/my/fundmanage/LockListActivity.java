/*
 * Lists the user's frozen-fund records page by page, with a filter for date range and status. The
 * incoming money_lock extra is split so its last two characters show in a separate view. Every
 * fetch goes through getLockList, which sends the current filter fields and page number. The
 * handler appends the returned rows to list_total, the same array the adapter displays. Pulling
 * down or confirming the filter resets the page to 1 so the list is replaced, while pulling up
 * loads the next page.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterLockList;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.constains.JsonConstants;
import com.velsatia.elephant.dialog.TimePickerLock;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 功能：冻结记录页面
 */
public class LockListActivity extends BaseActivity {

  @BindView(R.id.tv_money_lock)
  TextView tv_money_lock;
  @BindView(R.id.tv_money_lock_1)
  TextView tv_money_lock_1;
  @BindView(R.id.plv_lock)
  PullToRefreshListView plv_lock;
  private AdapterLockList adapter;
  private TimePickerLock pop;
  /**
   * Next page to request; it advances only when a reply brings rows, so an empty page is asked for
   * again on the next pull-up.
   */
  private int page = 1;
  private String start_date = "";
  private String end_date = "";
  private String status = "";
  /**
   * Shared by reference with the adapter, so it is changed in place and must not be reassigned.
   */
  private JSONArray list_total = new JSONArray();

  @SuppressLint("HandlerLeak")
  private Handler handler = new Handler(){
    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      switch (msg.what){
        case 2146:
          JSONObject object = (JSONObject) msg.obj;
          // This local holds the reply status and shadows the status filter field.
          int status = object.getInteger("status");
          if (status == 0){
            JSONArray lists = new JSONArray();
            JSONObject data =null;
            // If data cannot be read as an object or is absent, lists stays the empty array and
            // nothing is added.
            try{
              data = object.getJSONObject("data");
            }catch (Exception e){
              e.printStackTrace();
            }
            if (data != null){
              lists = data.getJSONArray("lists");
            }
            // Page 1 replaces the list. Example: a first load with 10 rows clears the list, adds
            // 10 and moves page to 2; a pull-up then fetches page 2 and appends.
            if (page == 1){
              list_total.clear();
            }
            if (lists.size() != 0){
              page ++;
            }
            list_total.addAll(lists);
            // The adapter must exist by the time a reply is handled; onCreate sends the first
            // request before initPullToRefreshListView creates it.
            adapter.notifyDataSetChanged();
            plv_lock.onRefreshComplete();
          }else {
            ToastUtils.toastShort(object.getString("message"));
            // Refresh is completed on both branches so the pull gesture ends whatever the status.
            plv_lock.onRefreshComplete();
          }
          break;
        default:
          break;
      }
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock);
    initView();
    initPullToRefreshListView();
  }

  private void initView() {
    setTitle("冻结明细");
    String money_lock = getIntent().getStringExtra("money_lock");
    // 金额的最后两位单独显示
    try{
      // Example: "1250.00" shows "1250." and "00"; a null or one-character value throws, and the
      // catch shows the whole value in the first view.
      tv_money_lock.setText(money_lock.substring(0,money_lock.length() - 2));
      tv_money_lock_1.setText(money_lock.substring(money_lock.length() - 2));
    }catch (Exception e){
      tv_money_lock.setText(money_lock);
      e.printStackTrace();
    }
    getLockList();
    // The filter dialog's status options come from a JSON constant parsed once here.
    pop = new TimePickerLock(this, JSON.parseArray(JsonConstants.LOCK_TYPE));
    addActionButton(R.mipmap.ic_calendar_search, new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pop.show();
      }
    });
    pop.setmOnConfirmListener(new TimePickerLock.OnConfirmListener() {
      @Override
      public void onConfirm(String startTime, String endTime, String myStatus) {
        start_date = startTime;
        end_date = endTime;
        status = myStatus;
        // A new filter starts from page 1 so the handler replaces the old results.
        page = 1;
        getLockList();
        pop.dismiss();
      }
    });
  }

  private void initPullToRefreshListView() {
    adapter = new AdapterLockList(list_total,this);
    plv_lock.setAdapter(adapter);
    plv_lock.setEmptyView(LayoutInflater.from(LockListActivity.this)
        .inflate(R.layout.layout_emptyview,null));
    // BOTH enables pull-down refresh and pull-up loading on the same list.
    plv_lock.setMode(PullToRefreshBase.Mode.BOTH);
    plv_lock.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {


      @Override
      public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        getLockList();
      }

      @Override
      public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        getLockList();
      }
    });
  }


  private void getLockList(){
    Map<String,String> map = new HashMap<>();
    map.put("start_date",start_date);
    map.put("end_date",end_date);
    map.put("status",status);
    map.put("page",page+"");
    // Before a filter is chosen, start_date, end_date and status go out as empty strings.
    LxRequest.getInstance().request(this,WebUrl.METHOD_LOCK,map,handler,1,true,"",true);
  }

}
