/*
 * Connects WithdrawListActivity's two total views and its pull-to-refresh list to their layout
 * ids. The views are looked up in the decor view unless a source view is given, and a missing view
 * throws. unbind nulls those fields and the target reference, so calling it twice throws
 * IllegalStateException.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class WithdrawListActivity_ViewBinding implements Unbinder {
  private WithdrawListActivity target;

  @UiThread
  public WithdrawListActivity_ViewBinding(WithdrawListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawListActivity_ViewBinding(WithdrawListActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the error when an id is missing or of the wrong type.
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_total_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_total_1, "field 'tv_money_total_1'", TextView.class);
    target.plv_withdraw = Utils.findRequiredViewAsType(source, R.id.plv_withdraw, "field 'plv_withdraw'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_total = null;
    target.tv_money_total_1 = null;
    target.plv_withdraw = null;
  }
}
