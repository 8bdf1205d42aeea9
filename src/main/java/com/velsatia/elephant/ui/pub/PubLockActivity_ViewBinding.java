/*
 * Binds the reason EditText of a PubLockActivity by looking up its id in a root view, which
 * defaults to the window's decor view. That field is set to null when unbind runs.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class PubLockActivity_ViewBinding implements Unbinder {
  private PubLockActivity target;

  @UiThread
  public PubLockActivity_ViewBinding(PubLockActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubLockActivity_ViewBinding(PubLockActivity target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or the view there is not an EditText.
    target.ed_reason = Utils
        .findRequiredViewAsType(source, R.id.ed_reason, "field 'ed_reason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubLockActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_reason = null;
  }
}
