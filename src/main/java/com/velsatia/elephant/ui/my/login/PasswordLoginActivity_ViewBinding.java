/*
 * Looks up the three password EditText fields of PasswordLoginActivity in a view tree and assigns
 * them, then clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root. Each lookup is required, so a missing id or a wrong view type fails while
 * binding.
 */
package com.velsatia.elephant.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
  private PasswordLoginActivity target;

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordLoginActivity_ViewBinding(PasswordLoginActivity target, View source) {
    this.target = target;

    target.ed_origenpassword = Utils.findRequiredViewAsType(source, R.id.ed_origenpassword, "field 'ed_origenpassword'", EditText.class);
    target.ed_newpassword = Utils.findRequiredViewAsType(source, R.id.ed_newpassword, "field 'ed_newpassword'", EditText.class);
    target.ed_newpasswordagain = Utils.findRequiredViewAsType(source, R.id.ed_newpasswordagain, "field 'ed_newpasswordagain'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PasswordLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is nulled before the fields, so a second unbind() call hits the
    // IllegalStateException above.
    this.target = null;

    target.ed_origenpassword = null;
    target.ed_newpassword = null;
    target.ed_newpasswordagain = null;
  }
}
