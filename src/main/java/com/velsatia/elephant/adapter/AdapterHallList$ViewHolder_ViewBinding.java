/*
 * Connects the seven views of a hall-order row to AdapterHallList.ViewHolder, and unbind nulls
 * them again. The constructor and unbind go through the same seven fields, so a field added to the
 * holder must be added to both.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterHallList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterHallList.ViewHolder target;

  @UiThread
  public AdapterHallList$ViewHolder_ViewBinding(AdapterHallList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by ID within source and casts it to TextView. A missing view or
    // one of the wrong type throws an IllegalStateException that names the quoted field.
    target.tv_hall_rich = Utils.findRequiredViewAsType(source, R.id.tv_hall_rich, "field 'tv_hall_rich'", TextView.class);
    target.tv_hall_title = Utils.findRequiredViewAsType(source, R.id.tv_hall_title, "field 'tv_hall_title'", TextView.class);
    target.tv_hall_price = Utils.findRequiredViewAsType(source, R.id.tv_hall_price, "field 'tv_hall_price'", TextView.class);
    target.tv_hall_game_area = Utils.findRequiredViewAsType(source, R.id.tv_hall_game_area, "field 'tv_hall_game_area'", TextView.class);
    target.tv_hall_safe_money = Utils.findRequiredViewAsType(source, R.id.tv_hall_safe_money, "field 'tv_hall_safe_money'", TextView.class);
    target.tv_hall_speed_money = Utils.findRequiredViewAsType(source, R.id.tv_hall_speed_money, "field 'tv_hall_speed_money'", TextView.class);
    target.tv_hall_hours = Utils.findRequiredViewAsType(source, R.id.tv_hall_hours, "field 'tv_hall_hours'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterHallList.ViewHolder target = this.target;
    // Clearing target before the fields means a second unbind fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row's views.
    target.tv_hall_rich = null;
    target.tv_hall_title = null;
    target.tv_hall_price = null;
    target.tv_hall_game_area = null;
    target.tv_hall_safe_money = null;
    target.tv_hall_speed_money = null;
    target.tv_hall_hours = null;
  }
}
