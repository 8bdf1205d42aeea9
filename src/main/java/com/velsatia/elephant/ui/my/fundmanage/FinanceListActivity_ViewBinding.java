/*
 * Binds the finance screen's pull-to-refresh list and its two total-amount text views into a
 * FinanceListActivity, and clears them on unbind. The views are found under the given root, or
 * under the decor view by default.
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

public class FinanceListActivity_ViewBinding implements Unbinder {
  private FinanceListActivity target;

  @UiThread
  public FinanceListActivity_ViewBinding(FinanceListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FinanceListActivity_ViewBinding(FinanceListActivity target, View source) {
    this.target = target;

    // Each lookup throws immediately if the view is absent or of another class, naming the field.
    target.plv_finance = Utils.findRequiredViewAsType(source, R.id.plv_finance, "field 'plv_finance'", PullToRefreshListView.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_total_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_total_1, "field 'tv_money_total_1'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinanceListActivity target = this.target;
    // Unbinding twice throws, because the first call already dropped the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plv_finance = null;
    target.tv_money_total = null;
    target.tv_money_total_1 = null;
  }
}
