/*
 * Looks up ExtendRankActivity's list and tab bar by id from the given root and stores them in its
 * fields; unbind reverses this once, leaving both fields null.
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
 * Hand-written binding of ExtendRankActivity's views (no annotation processor runs).
 */
public class ExtendRankActivity_ViewBinding implements Unbinder {
  private ExtendRankActivity target;

  @UiThread
  public ExtendRankActivity_ViewBinding(ExtendRankActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The root may be any view that contains both ids, not only the window; the one-argument form
   * passes the decor view.
   */
  @UiThread
  public ExtendRankActivity_ViewBinding(ExtendRankActivity target, View source) {
    this.target = target;

    target.plv = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plv'", PullToRefreshListView.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendRankActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Both fields read null from here on, until a new binding assigns them again.
    target.plv = null;
    target.tab_layout = null;
  }
}
