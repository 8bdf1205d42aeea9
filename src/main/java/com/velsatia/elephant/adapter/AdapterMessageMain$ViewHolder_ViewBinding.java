/*
 * Connects the picture and four text views of a message row to AdapterMessageMain.ViewHolder, and
 * unbind clears them. The constructor and unbind must list the same five fields.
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

public class AdapterMessageMain$ViewHolder_ViewBinding implements Unbinder {
  private AdapterMessageMain.ViewHolder target;

  @UiThread
  public AdapterMessageMain$ViewHolder_ViewBinding(AdapterMessageMain.ViewHolder target, View source) {
    this.target = target;

    // The head picture is cast to ImageView and the rest to TextView. A missing view or a wrong
    // type throws with the quoted field name in the message.
    target.iv_msg_head = Utils.findRequiredViewAsType(source, R.id.iv_msg_head, "field 'iv_msg_head'", ImageView.class);
    target.tv_msg_content = Utils.findRequiredViewAsType(source, R.id.tv_msg_content, "field 'tv_msg_content'", TextView.class);
    target.tv_msg_time = Utils.findRequiredViewAsType(source, R.id.tv_msg_time, "field 'tv_msg_time'", TextView.class);
    target.tv_msg_title = Utils.findRequiredViewAsType(source, R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
    target.tv_msg_price = Utils.findRequiredViewAsType(source, R.id.tv_msg_price, "field 'tv_msg_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterMessageMain.ViewHolder target = this.target;
    // A second unbind throws here, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_msg_head = null;
    target.tv_msg_content = null;
    target.tv_msg_time = null;
    target.tv_msg_title = null;
    target.tv_msg_price = null;
  }
}
