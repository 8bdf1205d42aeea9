/*
 * Binds SetupActivity's four view fields with Butter Knife. The constructor looks each view up by
 * id under a root view and assigns it to the activity field. unbind clears those fields and the
 * stored target, and a second call throws.
 */
package com.velsatia.elephant.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SetupActivity_ViewBinding implements Unbinder {
  private SetupActivity target;

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target) {
    // With no root given, the window's decor view is used, so the lookups search the whole
    // activity content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupActivity_ViewBinding(SetupActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name goes into the error message.
    target.tv_storage = Utils.findRequiredViewAsType(source, R.id.tv_storage, "field 'tv_storage'", TextView.class);
    target.tv_payPW = Utils.findRequiredViewAsType(source, R.id.tv_payPW, "field 'tv_payPW'", TextView.class);
    target.ll_line_login = Utils.findRequiredViewAsType(source, R.id.ll_line_login, "field 'll_line_login'", LinearLayout.class);
    target.rl_login_other = Utils.findRequiredViewAsType(source, R.id.rl_login_other, "field 'rl_login_other'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetupActivity target = this.target;
    // Nulling target first makes unbind single-use, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_storage = null;
    target.tv_payPW = null;
    target.ll_line_login = null;
    target.rl_login_other = null;
  }
}
