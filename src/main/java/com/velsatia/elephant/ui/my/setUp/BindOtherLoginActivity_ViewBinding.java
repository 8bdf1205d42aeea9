/*
 * Looks up the QQ status TextView of BindOtherLoginActivity in a view tree and assigns it, then
 * clears it on unbind. The one-argument constructor roots the lookup at the window's decor view.
 * unbind() works once; a second call throws IllegalStateException.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class BindOtherLoginActivity_ViewBinding implements Unbinder {
  private BindOtherLoginActivity target;

  @UiThread
  public BindOtherLoginActivity_ViewBinding(BindOtherLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindOtherLoginActivity_ViewBinding(BindOtherLoginActivity target, View source) {
    this.target = target;

    target.tv_isBind_QQ = Utils.findRequiredViewAsType(source, R.id.tv_isBind_QQ, "field 'tv_isBind_QQ'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindOtherLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_isBind_QQ = null;
  }
}
