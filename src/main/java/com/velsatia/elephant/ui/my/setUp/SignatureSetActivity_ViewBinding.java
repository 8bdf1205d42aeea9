/*
 * Binds the single signature EditText of a SignatureSetActivity by id and sets that field to null
 * on unbind. The window's decor view is the search root unless another root is passed in.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SignatureSetActivity_ViewBinding implements Unbinder {
  private SignatureSetActivity target;

  @UiThread
  public SignatureSetActivity_ViewBinding(SignatureSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignatureSetActivity_ViewBinding(SignatureSetActivity target, View source) {
    this.target = target;

    target.ed_signature = Utils
        .findRequiredViewAsType(source, R.id.ed_signature, "field 'ed_signature'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reading target and clearing it first makes a second unbind throw, instead of touching the
    // activity again.
    SignatureSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_signature = null;
  }
}
