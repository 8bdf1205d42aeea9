/*
 * Connects the three text views of a withdrawal-account row to AdapterFinanceAccount.ViewHolder,
 * and unbind disconnects them again. Each instance serves one holder.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterFinanceAccount$ViewHolder_ViewBinding implements Unbinder {
  private AdapterFinanceAccount.ViewHolder target;

  @UiThread
  public AdapterFinanceAccount$ViewHolder_ViewBinding(AdapterFinanceAccount.ViewHolder target, View source) {
    this.target = target;

    // Each view is looked up by ID inside source and cast to TextView. A missing view or a view of
    // another type throws, and the quoted field name goes into the message.
    target.tv_bank_type = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tv_bank_type'", TextView.class);
    target.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterFinanceAccount.ViewHolder target = this.target;
    // Because target is nulled first, a second unbind throws here instead of clearing fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bank_type = null;
    target.tv_bank_account = null;
    target.tv_bank_name = null;
  }
}
