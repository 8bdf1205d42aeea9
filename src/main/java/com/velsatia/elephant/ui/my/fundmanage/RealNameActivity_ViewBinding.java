/*
 * Binds the ID number and name fields, the photo preview, the add-photo image and the change-photo
 * text of the real-name screen, and clears them on unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Uses the window's decor view as the search root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an ID is missing from the layout or its view has another
    // type, so all five views must exist.
    target.ed_IDCard = Utils.findRequiredViewAsType(source, R.id.ed_IDCard, "field 'ed_IDCard'", EditText.class);
    target.ed_realName = Utils.findRequiredViewAsType(source, R.id.ed_realName, "field 'ed_realName'", EditText.class);
    target.im_show = Utils.findRequiredViewAsType(source, R.id.im_show, "field 'im_show'", ImageView.class);
    target.im_add = Utils.findRequiredViewAsType(source, R.id.im_add, "field 'im_add'", ImageView.class);
    target.tv_im_change = Utils.findRequiredViewAsType(source, R.id.tv_im_change, "field 'tv_im_change'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws, since target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to the bound views.
    target.ed_IDCard = null;
    target.ed_realName = null;
    target.im_show = null;
    target.im_add = null;
    target.tv_im_change = null;
  }
}
