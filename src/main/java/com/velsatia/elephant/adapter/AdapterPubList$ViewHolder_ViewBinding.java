/*
 * Connects the eight text views of a published-order row to AdapterPubList.ViewHolder, and unbind
 * clears them. The constructor and unbind must name the same eight fields, or unbind leaves a view
 * referenced.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterPubList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterPubList.ViewHolder target;

  @UiThread
  public AdapterPubList$ViewHolder_ViewBinding(AdapterPubList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by ID in source and casts it to TextView. A missing or mistyped
    // view throws an IllegalStateException that names the quoted field.
    target.tv_pub_title = Utils.findRequiredViewAsType(source, R.id.tv_pub_title, "field 'tv_pub_title'", TextView.class);
    target.tv_pub_status = Utils.findRequiredViewAsType(source, R.id.tv_pub_status, "field 'tv_pub_status'", TextView.class);
    target.tv_pub_order_no = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_no, "field 'tv_pub_order_no'", TextView.class);
    target.tv_pub_game_area = Utils.findRequiredViewAsType(source, R.id.tv_pub_game_area, "field 'tv_pub_game_area'", TextView.class);
    target.tv_pub_price = Utils.findRequiredViewAsType(source, R.id.tv_pub_price, "field 'tv_pub_price'", TextView.class);
    target.tv_pub_hours = Utils.findRequiredViewAsType(source, R.id.tv_pub_hours, "field 'tv_pub_hours'", TextView.class);
    // The action and lock views are required as well, even though getView hides them on many rows.
    target.tv_pub_action = Utils.findRequiredViewAsType(source, R.id.tv_pub_action, "field 'tv_pub_action'", TextView.class);
    target.tv_pub_lock = Utils.findRequiredViewAsType(source, R.id.tv_pub_lock, "field 'tv_pub_lock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPubList.ViewHolder target = this.target;
    // The first unbind nulls target, so any later call throws at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_pub_title = null;
    target.tv_pub_status = null;
    target.tv_pub_order_no = null;
    target.tv_pub_game_area = null;
    target.tv_pub_price = null;
    target.tv_pub_hours = null;
    target.tv_pub_action = null;
    target.tv_pub_lock = null;
  }
}
