/*
 * Connects FragmentMain's fields to the views of its inflated layout and routes clicks on four
 * containers to its onClick. The constructor looks up each required view, failing when a view is
 * absent or has the wrong type. It keeps the clickable views so that unbind can detach their
 * listeners later. unbind nulls every fragment field the constructor set, so the fragment must not
 * touch those fields after unbinding.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

/**
 * Hand-written binding of FragmentMain's views and click handler (no annotation processor runs).
 */
public class FragmentMain_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; that null is how a repeated unbind is detected.
   */
  private FragmentMain target;

  /**
   * Kept only so that unbind can remove the click listeners. Of these four views, only ll_my_order
   * is also a field of the fragment.
   */
  private View ll_my_order_view;
  private View ll_go_hall_view;
  private View ll_go_pub_view;
  private View ll_not_login_view;

  @UiThread
  public FragmentMain_ViewBinding(final FragmentMain target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is not in source or the view is not of the given
    // class. The quoted text names the field in that error message.
    target.plv_message = Utils.findRequiredViewAsType(source, R.id.plv_message, "field 'plv_message'", PullToRefreshListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    // ll_my_order is both a field and a click target. It is found once as a plain View and then
    // cast, so the field and the listener refer to the same view.
    view = Utils.findRequiredView(source, R.id.ll_my_order, "field 'll_my_order' and method 'onClick'");
    target.ll_my_order = Utils.castView(view, R.id.ll_my_order, "field 'll_my_order'", LinearLayout.class);
    ll_my_order_view = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a rapid double
    // tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.ll_my_order_null = Utils.findRequiredViewAsType(source, R.id.ll_my_order_null, "field 'll_my_order_null'", LinearLayout.class);
    target.ll_my_order_not_login = Utils.findRequiredViewAsType(source, R.id.ll_my_order_not_login, "field 'll_my_order_not_login'", LinearLayout.class);
    target.ll_order_time = Utils.findRequiredViewAsType(source, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
    target.ll_order_status = Utils.findRequiredViewAsType(source, R.id.ll_order_status, "field 'll_order_status'", LinearLayout.class);
    // Click-only views: the description names just the method, so the error for a missing view
    // mentions onClick.
    view = Utils.findRequiredView(source, R.id.ll_go_hall, "method 'onClick'");
    ll_go_hall_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_go_pub, "method 'onClick'");
    ll_go_pub_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_not_login, "method 'onClick'");
    ll_not_login_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMain target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fields assigned by the constructor are cleared; the fragment's other state is left
    // as it is.
    target.plv_message = null;
    target.scrollView = null;
    target.ll_my_order = null;
    target.ll_my_order_null = null;
    target.ll_my_order_not_login = null;
    target.ll_order_time = null;
    target.ll_order_status = null;

    // Each listener references target, so detaching them stops the views from keeping the fragment
    // reachable through this binding.
    ll_my_order_view.setOnClickListener(null);
    ll_my_order_view = null;
    ll_go_hall_view.setOnClickListener(null);
    ll_go_hall_view = null;
    ll_go_pub_view.setOnClickListener(null);
    ll_go_pub_view = null;
    ll_not_login_view.setOnClickListener(null);
    ll_not_login_view = null;
  }
}
