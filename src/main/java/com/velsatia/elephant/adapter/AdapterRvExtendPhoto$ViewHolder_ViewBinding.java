/*
 * Binds the picture and download views of a promotion-picture holder to its item view, and clears
 * them on unbind.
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

public class AdapterRvExtendPhoto$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRvExtendPhoto.ViewHolder target;

  @UiThread
  public AdapterRvExtendPhoto$ViewHolder_ViewBinding(AdapterRvExtendPhoto.ViewHolder target, View source) {
    this.target = target;

    // Throws if the item layout lacks either id or the view has another type, and names the field
    // in the message.
    target.iv_photo = Utils.findRequiredViewAsType(source, R.id.iv_photo, "field 'iv_photo'", ImageView.class);
    target.tv_download = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'tv_download'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRvExtendPhoto.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a second unbind throw instead of clearing twice.
    this.target = null;

    target.iv_photo = null;
    target.tv_download = null;
  }
}
