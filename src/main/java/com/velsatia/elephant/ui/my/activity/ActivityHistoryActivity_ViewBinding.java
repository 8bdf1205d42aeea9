/*
 * Binds the views of ActivityHistoryActivity to its fields and clears them again on unbind.
 */
package com.velsatia.elephant.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

public class ActivityHistoryActivity_ViewBinding implements Unbinder {
  private ActivityHistoryActivity target;

  @UiThread
  public ActivityHistoryActivity_ViewBinding(ActivityHistoryActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityHistoryActivity_ViewBinding(ActivityHistoryActivity target, View source) {
    this.target = target;

    // findRequiredView fails with an error naming the field when the id is not found, so a missing
    // view shows up at bind time rather than as a later null.
    target.view_line_1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.view_line_3 = Utils.findRequiredView(source, R.id.view_line_3, "field 'view_line_3'");
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.tv_activity_money = Utils.findRequiredViewAsType(source, R.id.tv_activity_money, "field 'tv_activity_money'", TextView.class);
    target.plv_activity_history = Utils.findRequiredViewAsType(source, R.id.plv_activity_history, "field 'plv_activity_history'", PullToRefreshListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityHistoryActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.view_line_3 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.tv_activity_money = null;
    target.plv_activity_history = null;
  }
}
