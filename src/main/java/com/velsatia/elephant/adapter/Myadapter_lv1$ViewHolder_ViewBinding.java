/*
 * Binds the one label view of a first-level picker row holder to its item view, and clears it on
 * unbind.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class Myadapter_lv1$ViewHolder_ViewBinding implements Unbinder {
  private Myadapter_lv1.ViewHolder target;

  @UiThread
  public Myadapter_lv1$ViewHolder_ViewBinding(Myadapter_lv1.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the row layout lacks this id or the view is not a TextView.
    target.tv_lv_item = Utils.findRequiredViewAsType(source, R.id.tv_lv_item, "field 'tv_lv_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Myadapter_lv1.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind throws.
    this.target = null;

    target.tv_lv_item = null;
  }
}
