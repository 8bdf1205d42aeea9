/*
 * Shows the user's total and frozen balances and routes taps to deposit, withdrawal, account and
 * record screens. Each onStart sends a user-info request whose reply comes back to the handler. On
 * success the handler saves the returned user data and updates both balance fields and their text
 * views; on a non-zero status it shows the server message. The click method reads the stored
 * real-name status to decide whether withdrawal and account management open, show a pending notice
 * or ask for verification. It also passes the cached balance strings to the record list screens.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.SetRealNameDialog;
import com.velsatia.elephant.dialog.ToastDialog;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.widget.WebViewActivity;
import com.velsatia.elephant.constains.WebUrl;

/**
 * 功能：资金管理页面
 */
public class FundManageActivity extends BaseActivity {

  /**
   * Last balance strings from a successful reply; they stay null until one arrives, and the list
   * screens receive whatever they hold as extras.
   */
  private String money_total;
  private String money_lock;
  @BindView(R.id.tv_money_total)
  TextView tv_money_total;
  @BindView(R.id.tv_money_lock)
  TextView tv_money_lock;

  /**
   * Only message code 2146 is handled; status 0 means success, and any other status shows the
   * server's message and leaves the old balances on screen.
   */
  @SuppressLint("HandlerLeak")
  private Handler handler =
      new Handler() {
        public void handleMessage(Message msg) {
          super.handleMessage(msg);
          switch (msg.what) {
            case 2146:
              JSONObject object = (JSONObject) msg.obj;
              int status = object.getInteger("status");
              if (status == 0) {
                JSONObject object_info = object.getJSONObject("data");
                // The whole data object is stored first so later truename_status checks in click
                // see the fresh value.
                LxStorageUtils.saveUserInfo(FundManageActivity.this,object_info);
                money_total = object_info.getString("money_total");
                money_lock = object_info.getString("money_lock");
                tv_money_total.setText(money_total);
                tv_money_lock.setText(money_lock);
              }else {
                ToastUtils.toastShort(object.getString("message"));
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
    setContentView(R.layout.activity_fund_manage);
    initView();
  }

  private void initView() {
    setTitle("资金管理");
  }

  public void click(View view) {
    switch (view.getId()) {
      case R.id.im_money_question:
        ToastDialog dialog_lock =
            new ToastDialog(
                this,
                "什么是冻结资金？",
                getResources().getString(R.string.lock),
                "确定");
        dialog_lock.show();
        break;
      case R.id.ll_top_charge: // 充值
        startActivity(ChargeActivity.class);
        break;
      case R.id.ll_top_cash: // 提现
        // Any truename_status other than passed or wait, including a missing one, falls to the
        // real-name prompt; calling equals on the literal keeps a null value from throwing.
        if ("passed".equals(LxStorageUtils.getUserInfo(this,"truename_status"))) {
          // The withdrawal screen opens only when this check on the cash permission returns true;
          // otherwise nothing is started here.
          if(LxUtils.isPermission(FundManageActivity.this,"cash",true)) {
            startActivity(WithdrawActivity.class);
          }
        }else if("wait".equals(LxStorageUtils.getUserInfo(this,"truename_status"))) {
          ToastDialog dialog = new ToastDialog(this,"提示","实名认证资料上传成功，正在审核中！审核通过后，方可操作！","确认");
          dialog.show();
        }else {
          SetRealNameDialog dialog = new SetRealNameDialog(this);
          dialog.show();
        }
        break;
      // Uses the same status gate as withdrawal, differing only in the pending message and the
      // target screen.
      case R.id.ll_account: // 账号管理
        if ("passed".equals(LxStorageUtils.getUserInfo(this,"truename_status"))) {
          if(LxUtils.isPermission(FundManageActivity.this,"cash",true)) {
            startActivity(AccountManageActivity.class);
          }
        }else if("wait".equals(LxStorageUtils.getUserInfo(this,"truename_status"))) {
          ToastDialog dialog = new ToastDialog(this,"提示","实名认证资料上传成功，请耐心等待工作人员审核！审核通过后，方可操作！","确认");
          dialog.show();
        }else {
          SetRealNameDialog dialog = new SetRealNameDialog(this);
          dialog.show();
        }
        break;
      case R.id.ll_finance: // 财务明细
        // Passes money_total as read at tap time, which is still null if no reply has succeeded
        // yet.
        startActivity(FinanceListActivity.class,"money_total",money_total);
        break;
      case R.id.ll_charge: // 充值记录
        startActivity(ChargeListActivity.class,"money_total",money_total);
        break;
      case R.id.ll_withdraw: // 提现记录
        startActivity(WithdrawListActivity.class,"money_total",money_total);
        break;
      case R.id.ll_freeze: // 冻结记录
        startActivity(LockListActivity.class,"money_lock",money_lock);
        break;
      case R.id.ll_top_charge_free: // 免手续费充值
        startActivity(WebViewActivity.class,"title","免手续费充值","url",WebUrl.H5_TRANSFER);
        break;
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // Requesting in onStart rather than onCreate refreshes the balances each time the screen
    // returns to the foreground, such as after a deposit or withdrawal screen closes.
    LxRequest.getUserInfoRequest(this,handler,1,true,true);
  }
}
