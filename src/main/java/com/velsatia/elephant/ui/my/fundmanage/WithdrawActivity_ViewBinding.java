/*
 * Connects WithdrawActivity's seven view fields to the views in its layout and disconnects them
 * again. The one-argument constructor searches the window's decor view. The two-argument one looks
 * each id up in source and assigns the cast view to the matching field. unbind nulls the same
 * fields and the target reference, so a second call throws IllegalStateException.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of the wrong type, and the quoted field
    // name appears in that error.
    target.tv_withdrow_account = Utils.findRequiredViewAsType(source, R.id.tv_withdrow_account, "field 'tv_withdrow_account'", TextView.class);
    target.tv_cash_can_num = Utils.findRequiredViewAsType(source, R.id.tv_cash_can_num, "field 'tv_cash_can_num'", TextView.class);
    target.tv_fee_server = Utils.findRequiredViewAsType(source, R.id.tv_fee_server, "field 'tv_fee_server'", TextView.class);
    target.tv_money_real = Utils.findRequiredViewAsType(source, R.id.tv_money_real, "field 'tv_money_real'", TextView.class);
    target.tv_charge_introduction = Utils.findRequiredViewAsType(source, R.id.tv_charge_introduction, "field 'tv_charge_introduction'", TextView.class);
    target.ed_withdrow_num = Utils.findRequiredViewAsType(source, R.id.ed_withdrow_num, "field 'ed_withdrow_num'", EditText.class);
    target.ed_password_pay = Utils.findRequiredViewAsType(source, R.id.ed_password_pay, "field 'ed_password_pay'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the null check above instead of
    // clearing the fields again.
    this.target = null;

    target.tv_withdrow_account = null;
    target.tv_cash_can_num = null;
    target.tv_fee_server = null;
    target.tv_money_real = null;
    target.tv_charge_introduction = null;
    target.ed_withdrow_num = null;
    target.ed_password_pay = null;
  }
}
