/*
 * Binds the two frozen-amount text views and the pull-to-refresh list of the frozen-record screen,
 * and clears all three on unbind.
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

public class LockListActivity_ViewBinding implements Unbinder {
  private LockListActivity target;

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target) {
    // Looks the views up under the window's decor view, which requires the content view to be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockListActivity_ViewBinding(LockListActivity target, View source) {
    this.target = target;

    target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
    target.tv_money_lock_1 = Utils.findRequiredViewAsType(source, R.id.tv_money_lock_1, "field 'tv_money_lock_1'", TextView.class);
    // Each lookup throws if its ID is absent or its view has another type, so the layout must
    // contain all three.
    target.plv_lock = Utils.findRequiredViewAsType(source, R.id.plv_lock, "field 'plv_lock'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockListActivity target = this.target;
    // Unbinding twice throws because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_lock = null;
    target.tv_money_lock_1 = null;
    target.plv_lock = null;
  }
}
