/*
 * Binds the mobile label, the code input and the countdown view of an UnBindMobileActivity by id
 * within a root view, which defaults to the window's decor view. All three fields are set to null
 * on unbind.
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

public class UnBindMobileActivity_ViewBinding implements Unbinder {
  private UnBindMobileActivity target;

  @UiThread
  public UnBindMobileActivity_ViewBinding(UnBindMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindMobileActivity_ViewBinding(UnBindMobileActivity target, View source) {
    // The target is stored before the lookups so that unbind can find it later. If any lookup
    // throws, the constructor fails and no Unbinder is returned.
    this.target = target;

    target.tv_mobile = Utils
        .findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.ed_code = Utils
        .findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_countdown = Utils
        .findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindMobileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.ed_code = null;
    target.tv_countdown = null;
  }
}
