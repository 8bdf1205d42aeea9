/*
 * Binds the charge screen's payment-choice group, its two payment options, the introduction text
 * and the amount input into the fields of a ChargeActivity, and clears them again on unbind. The
 * views are looked up once, under the given root view, when the binding is constructed.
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
import com.velsatia.elephant.widget.radiobutton.PayRadioGroup;
import com.velsatia.elephant.widget.radiobutton.PayRadioPurified;

public class ChargeActivity_ViewBinding implements Unbinder {
  private ChargeActivity target;

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target) {
    // With no explicit root, the window's decor view is searched, so the layout must already be
    // set on the activity before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChargeActivity_ViewBinding(ChargeActivity target, View source) {
    this.target = target;

    // Each lookup fails fast if the id is absent or the view is not of the requested class, naming
    // the field in the error.
    target.pay_group = Utils.findRequiredViewAsType(source, R.id.pay_group, "field 'pay_group'", PayRadioGroup.class);
    target.pay_check_ali = Utils.findRequiredViewAsType(source, R.id.pay_check_ali, "field 'pay_check_ali'", PayRadioPurified.class);
    target.pay_check_wx = Utils.findRequiredViewAsType(source, R.id.pay_check_wx, "field 'pay_check_wx'", PayRadioPurified.class);
    target.tv_charge_introduction = Utils.findRequiredViewAsType(source, R.id.tv_charge_introduction, "field 'tv_charge_introduction'", TextView.class);
    target.ed_charge_num = Utils.findRequiredViewAsType(source, R.id.ed_charge_num, "field 'ed_charge_num'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChargeActivity target = this.target;
    // A second unbind is rejected rather than silently ignored, because the target reference is
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_group = null;
    target.pay_check_ali = null;
    target.pay_check_wx = null;
    target.tv_charge_introduction = null;
    target.ed_charge_num = null;
  }
}
