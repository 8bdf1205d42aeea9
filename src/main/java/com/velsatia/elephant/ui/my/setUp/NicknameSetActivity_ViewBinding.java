/*
 * Looks up the nickname EditText under the decor view when the binding is created, and sets it
 * back to null on unbind.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class NicknameSetActivity_ViewBinding implements Unbinder {
  private NicknameSetActivity target;

  @UiThread
  public NicknameSetActivity_ViewBinding(NicknameSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NicknameSetActivity_ViewBinding(NicknameSetActivity target, View source) {
    this.target = target;

    target.ed_nickName = Utils.findRequiredViewAsType(source, R.id.ed_nickName, "field 'ed_nickName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NicknameSetActivity target = this.target;
    // Clearing target before the field makes a repeated unbind fail at once with
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_nickName = null;
  }
}
