/*
 * Looks up the mobile and code EditText fields and the countdown TextView of BindMobileActivity in
 * a view tree and assigns them, then clears them again on unbind. The one-argument constructor
 * roots the lookups at the window's decor view. Required lookups fail at bind time if an id is
 * missing or has the wrong type.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class BindMobileActivity_ViewBinding implements Unbinder {
  private BindMobileActivity target;

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindMobileActivity_ViewBinding(BindMobileActivity target, View source) {
    this.target = target;

    target.ed_mobile = Utils.findRequiredViewAsType(source, R.id.ed_mobile, "field 'ed_mobile'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeat unbind() throw instead of clearing again.
    this.target = null;

    target.ed_mobile = null;
    target.ed_code = null;
    target.tv_countdown = null;
  }
}
