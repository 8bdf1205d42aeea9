/*
 * Binds RegisterInfoActivity's nickname input and head image from the given root, or from the
 * window when none is passed, and releases both references in unbind.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Hand-written binding of RegisterInfoActivity's views (no annotation processor runs).
 */
public class RegisterInfoActivity_ViewBinding implements Unbinder {
  private RegisterInfoActivity target;

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterInfoActivity_ViewBinding(RegisterInfoActivity target, View source) {
    this.target = target;

    // Views are fetched in field order; if the first is missing, the exception stops construction
    // before im_head is assigned.
    target.ed_nickname = Utils.findRequiredViewAsType(source, R.id.ed_nickname, "field 'ed_nickname'", EditText.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
  }

  /**
   * CallSuper means a subclass overriding unbind must call this version so these fields are
   * cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    RegisterInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_nickname = null;
    target.im_head = null;
  }
}
