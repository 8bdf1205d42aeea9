/*
 * Assigns ExtendEarnListActivity's tab bar and pull-to-refresh list from its view tree when built
 * and clears both in unbind, so a caller builds it after setContentView and unbinds at most once.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

/**
 * Hand-written binding of ExtendEarnListActivity's views (no annotation processor runs).
 */
public class ExtendEarnListActivity_ViewBinding implements Unbinder {
  private ExtendEarnListActivity target;

  @UiThread
  public ExtendEarnListActivity_ViewBinding(ExtendEarnListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendEarnListActivity_ViewBinding(ExtendEarnListActivity target, View source) {
    this.target = target;

    // The quoted field text only labels the error raised when the id is missing or its view is not
    // a CommonTabLayout.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendEarnListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the target before nulling the fields makes any later unbind hit the check above.
    this.target = null;

    target.tab_layout = null;
    target.plv = null;
  }
}
