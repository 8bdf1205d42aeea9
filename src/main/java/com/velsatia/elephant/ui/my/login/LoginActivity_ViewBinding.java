/*
 * Connects each @BindView field of LoginActivity to its view inside a root view, and clears the
 * same fifteen fields again on unbind. The one-argument constructor uses the activity window's
 * decor view as the root, so the content view must already be set; the two-argument form accepts
 * any root. unbind may run only once per binding object, because it clears target and throws when
 * target is already null.
 */
package com.velsatia.elephant.ui.my.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second unbind is detected.
   */
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // getDecorView needs the window to exist, so this form only works once the activity has a
    // window with its layout set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when the id is missing or the
    // view has another type, so a layout change shows up at bind time instead of as a later null.
    target.tv_switch_register = Utils.findRequiredViewAsType(source, R.id.tv_switch_register, "field 'tv_switch_register'", TextView.class);
    target.tv_switch_login = Utils.findRequiredViewAsType(source, R.id.tv_switch_login, "field 'tv_switch_login'", TextView.class);
    // The two underline fields are plain View, so no type check is needed and findRequiredView is
    // used.
    target.view_line_register = Utils.findRequiredView(source, R.id.view_line_register, "field 'view_line_register'");
    target.view_line_login = Utils.findRequiredView(source, R.id.view_line_login, "field 'view_line_login'");
    target.rl_activity_login = Utils.findRequiredViewAsType(source, R.id.rl_activity_login, "field 'rl_activity_login'", RelativeLayout.class);
    target.rl_activity_register = Utils.findRequiredViewAsType(source, R.id.rl_activity_register, "field 'rl_activity_register'", RelativeLayout.class);
    target.ed_userName = Utils.findRequiredViewAsType(source, R.id.ed_userName, "field 'ed_userName'", EditText.class);
    target.ed_password = Utils.findRequiredViewAsType(source, R.id.ed_password, "field 'ed_password'", EditText.class);
    target.tv_login_phone = Utils.findRequiredViewAsType(source, R.id.tv_login_phone, "field 'tv_login_phone'", TextView.class);
    target.im_qq_login = Utils.findRequiredViewAsType(source, R.id.im_qq_login, "field 'im_qq_login'", ImageView.class);
    target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
    target.ed_register_mobile = Utils.findRequiredViewAsType(source, R.id.ed_register_mobile, "field 'ed_register_mobile'", EditText.class);
    target.ed_register_code = Utils.findRequiredViewAsType(source, R.id.ed_register_code, "field 'ed_register_code'", EditText.class);
    target.ed_register_password = Utils.findRequiredViewAsType(source, R.id.ed_register_password, "field 'ed_register_password'", EditText.class);
    target.ed_register_password_again = Utils.findRequiredViewAsType(source, R.id.ed_register_password_again, "field 'ed_register_password_again'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target is copied to a local and the field cleared before the views are nulled, so a second
    // call stops at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected after the activity is gone.
    target.tv_switch_register = null;
    target.tv_switch_login = null;
    target.view_line_register = null;
    target.view_line_login = null;
    target.rl_activity_login = null;
    target.rl_activity_register = null;
    target.ed_userName = null;
    target.ed_password = null;
    target.tv_login_phone = null;
    target.im_qq_login = null;
    target.tv_countdown = null;
    target.ed_register_mobile = null;
    target.ed_register_code = null;
    target.ed_register_password = null;
    target.ed_register_password_again = null;
  }
}
