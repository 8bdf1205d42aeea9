/*
 * Connects PasswordPayActivity's five view fields to views found by id under a root view and
 * clears them in unbind. The one-argument constructor uses the activity window's decor view as
 * that root.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PasswordPayActivity_ViewBinding implements Unbinder {
  private PasswordPayActivity target;

  @UiThread
  public PasswordPayActivity_ViewBinding(PasswordPayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordPayActivity_ViewBinding(PasswordPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent from the layout or
    // the view has another type. Each id must therefore exist in the inflated layout before
    // binding.
    target.tv_forget_pay_pw = Utils.findRequiredViewAsType(source, R.id.tv_forget_pay_pw, "field 'tv_forget_pay_pw'", TextView.class);
    target.ll_line_1 = Utils.findRequiredViewAsType(source, R.id.ll_line_1, "field 'll_line_1'", LinearLayout.class);
    target.ed_oldpassword = Utils.findRequiredViewAsType(source, R.id.ed_old_password_pay, "field 'ed_oldpassword'", EditText.class);
    target.ed_newpassword = Utils.findRequiredViewAsType(source, R.id.ed_new_password_pay, "field 'ed_newpassword'", EditText.class);
    target.ed_newpasswordagain = Utils.findRequiredViewAsType(source, R.id.ed_new_password_again_pay, "field 'ed_newpasswordagain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordPayActivity target = this.target;
    // target doubles as the bound flag: the first unbind sets it to null, so a second unbind
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_forget_pay_pw = null;
    target.ll_line_1 = null;
    target.ed_oldpassword = null;
    target.ed_newpassword = null;
    target.ed_newpasswordagain = null;
  }
}
