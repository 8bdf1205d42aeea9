/*
 * Binds the single add-account row of AccountManageActivity when built, looking it up under the
 * window's decor view or a given root, and sets it back to null in unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Hand-written binding of AccountManageActivity's views (no annotation processor runs).
 */
public class AccountManageActivity_ViewBinding implements Unbinder {
  private AccountManageActivity target;

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountManageActivity_ViewBinding(AccountManageActivity target, View source) {
    this.target = target;

    // Lookup fails with an exception naming ll_add_account if the layout lacks that id or holds
    // another view type there.
    target.ll_add_account = Utils.findRequiredViewAsType(source, R.id.ll_add_account, "field 'll_add_account'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_add_account = null;
  }
}
