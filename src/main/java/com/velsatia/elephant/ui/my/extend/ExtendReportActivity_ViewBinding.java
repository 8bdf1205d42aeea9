/*
 * Binds the report screen's tab layout and nine text views into the matching fields of an
 * ExtendReportActivity, and clears them again on unbind. The one-argument constructor passes the
 * activity window's decor view to the two-argument constructor, which does every lookup. unbind
 * may run only once for each binding, because it nulls target and a second call finds it null and
 * throws.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.velsatia.elephant.R;

public class ExtendReportActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null means the bindings were already cleared.
   */
  private ExtendReportActivity target;

  @UiThread
  public ExtendReportActivity_ViewBinding(ExtendReportActivity target) {
    // The decor view is the root of the whole window, so every view set by setContentView can be
    // found under it; the layout must already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendReportActivity_ViewBinding(ExtendReportActivity target, View source) {
    this.target = target;

    // Each lookup is required: ButterKnife throws when the id is missing or the view is of another
    // type, and the quoted field name goes into that error message.
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", CommonTabLayout.class);
    target.tv_earn = Utils.findRequiredViewAsType(source, R.id.tv_earn, "field 'tv_earn'", TextView.class);
    target.tv_earn_my = Utils.findRequiredViewAsType(source, R.id.tv_earn_my, "field 'tv_earn_my'", TextView.class);
    target.tv_num_click = Utils.findRequiredViewAsType(source, R.id.tv_num_click, "field 'tv_num_click'", TextView.class);
    target.tv_num_register = Utils.findRequiredViewAsType(source, R.id.tv_num_register, "field 'tv_num_register'", TextView.class);
    target.tv_num_order = Utils.findRequiredViewAsType(source, R.id.tv_num_order, "field 'tv_num_order'", TextView.class);
    target.tv_earn_team = Utils.findRequiredViewAsType(source, R.id.tv_earn_team, "field 'tv_earn_team'", TextView.class);
    target.tv_num_team_click = Utils.findRequiredViewAsType(source, R.id.tv_num_team_click, "field 'tv_num_team_click'", TextView.class);
    target.tv_num_team_register = Utils.findRequiredViewAsType(source, R.id.tv_num_team_register, "field 'tv_num_team_register'", TextView.class);
    target.tv_num_team_order = Utils.findRequiredViewAsType(source, R.id.tv_num_team_order, "field 'tv_num_team_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendReportActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that this binding no longer holds the activity once
    // unbind returns.
    this.target = null;

    // Dropping each view reference lets the views be collected once the activity is gone.
    target.tab_layout = null;
    target.tv_earn = null;
    target.tv_earn_my = null;
    target.tv_num_click = null;
    target.tv_num_register = null;
    target.tv_num_order = null;
    target.tv_earn_team = null;
    target.tv_num_team_click = null;
    target.tv_num_team_register = null;
    target.tv_num_team_order = null;
  }
}
