/*
 * Binds and unbinds the seven view fields of an AdapterExtendRank.ViewHolder. The constructor
 * looks up each id under the source view and casts it to the declared type; ButterKnife's required
 * lookup fails at once if an id is missing or has the wrong type. unbind clears the stored target
 * first and then nulls the same seven fields, so the holder keeps no views.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterExtendRank$ViewHolder_ViewBinding implements Unbinder {
  private AdapterExtendRank.ViewHolder target;

  @UiThread
  public AdapterExtendRank$ViewHolder_ViewBinding(AdapterExtendRank.ViewHolder target, View source) {
    this.target = target;

    target.tv_num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tv_num'", TextView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_team = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tv_team'", TextView.class);
    target.tv_total_handle = Utils.findRequiredViewAsType(source, R.id.tv_total_handle, "field 'tv_total_handle'", TextView.class);
    target.im_num = Utils.findRequiredViewAsType(source, R.id.im_num, "field 'im_num'", ImageView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterExtendRank.ViewHolder target = this.target;
    // Because target is set to null on the line below, a second unbind call throws here instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_num = null;
    target.tv_nickName = null;
    target.tv_money = null;
    target.tv_team = null;
    target.tv_total_handle = null;
    target.im_num = null;
    target.im_head = null;
  }
}
