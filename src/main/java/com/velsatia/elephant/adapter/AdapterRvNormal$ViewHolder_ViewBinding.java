/*
 * Binds the single label view of a chip holder to its item view, and clears it on unbind.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterRvNormal$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRvNormal.ViewHolder target;

  @UiThread
  public AdapterRvNormal$ViewHolder_ViewBinding(AdapterRvNormal.ViewHolder target, View source) {
    this.target = target;

    // Throws if the chip layout lacks this id or the view is not a TextView.
    target.tv_rv_item = Utils.findRequiredViewAsType(source, R.id.tv_rv_item, "field 'tv_rv_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRvNormal.ViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_rv_item = null;
  }
}
