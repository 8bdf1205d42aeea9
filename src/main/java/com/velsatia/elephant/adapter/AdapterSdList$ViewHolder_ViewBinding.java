/*
 * Binds the seven text views of a taken-order row holder to the row's views by id. Unbind clears
 * all seven so the holder drops its references to them.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterSdList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSdList.ViewHolder target;

  @UiThread
  public AdapterSdList$ViewHolder_ViewBinding(AdapterSdList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the field if the row layout lacks the id
    // or the view is not a TextView, so the layout and the holder's fields must change together.
    target.tv_sd_title = Utils.findRequiredViewAsType(source, R.id.tv_sd_title, "field 'tv_sd_title'", TextView.class);
    target.tv_sd_status = Utils.findRequiredViewAsType(source, R.id.tv_sd_status, "field 'tv_sd_status'", TextView.class);
    target.tv_sd_order_no = Utils.findRequiredViewAsType(source, R.id.tv_sd_order_no, "field 'tv_sd_order_no'", TextView.class);
    target.tv_sd_game_area = Utils.findRequiredViewAsType(source, R.id.tv_sd_game_area, "field 'tv_sd_game_area'", TextView.class);
    target.tv_sd_price = Utils.findRequiredViewAsType(source, R.id.tv_sd_price, "field 'tv_sd_price'", TextView.class);
    target.tv_sd_deposit = Utils.findRequiredViewAsType(source, R.id.tv_sd_deposit, "field 'tv_sd_deposit'", TextView.class);
    target.tv_sd_left_hour = Utils.findRequiredViewAsType(source, R.id.tv_sd_left_hour, "field 'tv_sd_left_hour'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSdList.ViewHolder target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After clearing, the holder keeps no reference to any view of the row.
    target.tv_sd_title = null;
    target.tv_sd_status = null;
    target.tv_sd_order_no = null;
    target.tv_sd_game_area = null;
    target.tv_sd_price = null;
    target.tv_sd_deposit = null;
    target.tv_sd_left_hour = null;
  }
}
