/*
 * Binds the single image view into ExtendShowPicActivity.im_show and clears it on unbind. A second
 * call to unbind throws, because the first call nulls target.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ExtendShowPicActivity_ViewBinding implements Unbinder {
  private ExtendShowPicActivity target;

  @UiThread
  public ExtendShowPicActivity_ViewBinding(ExtendShowPicActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendShowPicActivity_ViewBinding(ExtendShowPicActivity target, View source) {
    this.target = target;

    // Required lookup: a missing id or a view that isn't an ImageView raises an error that names
    // im_show.
    target.im_show = Utils.findRequiredViewAsType(source, R.id.im_show, "field 'im_show'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendShowPicActivity target = this.target;
    // Guards against a second unbind on the same binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.im_show = null;
  }
}
