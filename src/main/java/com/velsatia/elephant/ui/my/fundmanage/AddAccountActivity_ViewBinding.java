/*
 * Sets AddAccountActivity's two account inputs and its real-name text from the view tree when
 * built; unbind nulls all three after checking the binding was not already cleared.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Hand-written binding of AddAccountActivity's views (no annotation processor runs).
 */
public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAccountActivity_ViewBinding(AddAccountActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another class throws when the binding is
    // built instead of leaving the field null.
    target.ed_account = Utils.findRequiredViewAsType(source, R.id.ed_account, "field 'ed_account'", EditText.class);
    target.ed_account_again = Utils.findRequiredViewAsType(source, R.id.ed_account_again, "field 'ed_account_again'", EditText.class);
    target.tv_realName = Utils.findRequiredViewAsType(source, R.id.tv_realName, "field 'tv_realName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the fields be cleared after the instance reference is
    // already null.
    AddAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_account = null;
    target.ed_account_again = null;
    target.tv_realName = null;
  }
}
