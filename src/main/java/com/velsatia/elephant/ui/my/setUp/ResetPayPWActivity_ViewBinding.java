/*
 * Looks up five views of a ResetPayPWActivity by id inside a root view, stores them in the
 * activity's fields, and sets those fields back to null on unbind. The one-argument constructor
 * uses the window's decor view as that root, so the layout must already be set. Each binding may
 * be unbound only once.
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

public class ResetPayPWActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind runs, and is null afterwards to mark the binding as
   * cleared.
   */
  private ResetPayPWActivity target;

  @UiThread
  public ResetPayPWActivity_ViewBinding(ResetPayPWActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetPayPWActivity_ViewBinding(ResetPayPWActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an IllegalStateException naming the quoted field if the id is
    // absent or the view there is not of the given type.
    target.tv_mobile = Utils
        .findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_getVerification = Utils
        .findRequiredViewAsType(source, R.id.tv_getVerification, "field 'tv_getVerification'",
            TextView.class);
    target.ed_code = Utils
        .findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.ed_new_password = Utils
        .findRequiredViewAsType(source, R.id.ed_new_password, "field 'ed_new_password'",
            EditText.class);
    target.ed_new_password_again = Utils
        .findRequiredViewAsType(source, R.id.ed_new_password_again, "field 'ed_new_password_again'",
            EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetPayPWActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_mobile = null;
    target.tv_getVerification = null;
    target.ed_code = null;
    target.ed_new_password = null;
    target.ed_new_password_again = null;
  }
}
