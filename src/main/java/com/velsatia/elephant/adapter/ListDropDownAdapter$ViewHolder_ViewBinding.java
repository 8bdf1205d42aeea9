/*
 * Binds the label and check-mark views of a drop-down item holder to the item view, and clears
 * them on unbind.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ListDropDownAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ListDropDownAdapter.ViewHolder target;

  @UiThread
  public ListDropDownAdapter$ViewHolder_ViewBinding(ListDropDownAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both lookups throw, naming the field, if the item layout lacks the id or holds another view
    // type there.
    target.tv_drop_item = Utils.findRequiredViewAsType(source, R.id.tv_drop_item, "field 'tv_drop_item'", TextView.class);
    target.tv_drop_check = Utils.findRequiredViewAsType(source, R.id.tv_drop_check, "field 'tv_drop_check'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListDropDownAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.tv_drop_item = null;
    target.tv_drop_check = null;
  }
}
