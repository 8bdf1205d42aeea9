/*
 * Connects the single text view of a grid cell to AdapterGridViewNormalCircle.ViewHolder, and
 * unbind clears it again; a second unbind throws.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterGridViewNormalCircle$ViewHolder_ViewBinding implements Unbinder {
  private AdapterGridViewNormalCircle.ViewHolder target;

  @UiThread
  public AdapterGridViewNormalCircle$ViewHolder_ViewBinding(AdapterGridViewNormalCircle.ViewHolder target, View source) {
    this.target = target;

    // The view is found by ID in source and cast to TextView. If it is missing, ButterKnife throws
    // with the quoted field name in its message.
    target.tv_grid_item = Utils.findRequiredViewAsType(source, R.id.tv_grid_item, "field 'tv_grid_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterGridViewNormalCircle.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_grid_item = null;
  }
}
