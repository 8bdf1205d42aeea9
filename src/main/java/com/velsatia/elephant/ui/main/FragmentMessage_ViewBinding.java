/*
 * Binds FragmentMessage's tab indicator and pager from an inflated root into the fragment's
 * fields, and unbind clears them again so the fragment holds no views after teardown.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v4.view.ViewPager;
import com.velsatia.elephant.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * Hand-written binding of FragmentMessage's views (no annotation processor runs).
 */
public class FragmentMessage_ViewBinding implements Unbinder {
  private FragmentMessage target;

  @UiThread
  public FragmentMessage_ViewBinding(FragmentMessage target, View source) {
    this.target = target;

    // Throws at bind time, naming the field, if the id is absent or the view is of another type.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager_main = Utils.findRequiredViewAsType(source, R.id.viewPager_main, "field 'viewPager_main'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMessage target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the fields below are nulled only once.
    this.target = null;

    target.magicIndicator = null;
    target.viewPager_main = null;
  }
}
