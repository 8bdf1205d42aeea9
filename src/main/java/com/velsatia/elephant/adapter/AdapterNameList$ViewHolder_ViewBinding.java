/*
 * Connects the one text view of a picker row to AdapterNameList.ViewHolder, and unbind clears it
 * again; a second unbind throws.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterNameList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterNameList.ViewHolder target;

  @UiThread
  public AdapterNameList$ViewHolder_ViewBinding(AdapterNameList.ViewHolder target, View source) {
    this.target = target;

    // The view is found by ID in source and cast to TextView. A missing view throws with the
    // quoted field name in the message.
    target.tv_lv_item = Utils.findRequiredViewAsType(source, R.id.tv_lv_item, "field 'tv_lv_item'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterNameList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_lv_item = null;
  }
}
