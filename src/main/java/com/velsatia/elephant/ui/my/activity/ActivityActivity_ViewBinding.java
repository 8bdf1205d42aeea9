/*
 * Binds ActivityActivity's drop-down menu with Butter Knife. The other views there are found by
 * hand after their layout is inflated. unbind clears the field and the stored target, and can run
 * only once.
 */
package com.velsatia.elephant.ui.my.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.yyydjk.library.DropDownMenu;

public class ActivityActivity_ViewBinding implements Unbinder {
  private ActivityActivity target;

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ActivityActivity_ViewBinding(ActivityActivity target, View source) {
    this.target = target;

    // Throws if the layout has no dropDownMenu id or that view is not a DropDownMenu.
    target.mDropDownMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityActivity target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDropDownMenu = null;
  }
}
