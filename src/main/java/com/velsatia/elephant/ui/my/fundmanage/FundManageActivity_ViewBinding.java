/*
 * Binds the two balance text views of the fund screen by ID and clears them again on unbind.
 */
package com.velsatia.elephant.ui.my.fundmanage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class FundManageActivity_ViewBinding implements Unbinder {
  private FundManageActivity target;

  @UiThread
  public FundManageActivity_ViewBinding(FundManageActivity target) {
    // Without a given root, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FundManageActivity_ViewBinding(FundManageActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the ID is absent from the layout or the view found is not a
    // TextView.
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundManageActivity target = this.target;
    // A second unbind is rejected because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_money_total = null;
    target.tv_money_lock = null;
  }
}
