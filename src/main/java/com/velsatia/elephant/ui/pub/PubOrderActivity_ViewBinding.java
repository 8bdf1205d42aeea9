/*
 * Binds the views of a screen's layout to fields of a PubOrderActivity and later releases them.
 * The constructor looks up each view by its resource id under a root view, checks its type, and
 * stores it in the matching activity field. unbind() reverses this by nulling the same fields. A
 * binding can be cleared only once.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Holds the activity whose fields it fills, so unbind() can later reach the same instance.
 */
public class PubOrderActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); a null value marks the bindings as
   * already cleared.
   */
  private PubOrderActivity target;

  @UiThread
  public PubOrderActivity_ViewBinding(PubOrderActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubOrderActivity_ViewBinding(PubOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the quoted field when the id is absent
    // under source or the view is not of the given class, so every listed view must exist in the
    // layout.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radiobutton_public = Utils.findRequiredViewAsType(source, R.id.radiobutton_public, "field 'radiobutton_public'", RadioButton.class);
    target.radiobutton_private = Utils.findRequiredViewAsType(source, R.id.radiobutton_private, "field 'radiobutton_private'", RadioButton.class);
    target.ed_pub_order_title = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_title, "field 'ed_pub_order_title'", EditText.class);
    target.ed_pub_order_price = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_price, "field 'ed_pub_order_price'", EditText.class);
    target.ed_pub_order_safeprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_safeprice, "field 'ed_pub_order_safeprice'", EditText.class);
    target.ed_pub_order_speedprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_speedprice, "field 'ed_pub_order_speedprice'", EditText.class);
    target.ed_pub_order_hours = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_hours, "field 'ed_pub_order_hours'", EditText.class);
    target.ed_pub_game_account = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_account, "field 'ed_pub_game_account'", EditText.class);
    target.ed_pub_game_pw = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_pw, "field 'ed_pub_game_pw'", EditText.class);
    target.ed_pub_game_actor = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_actor, "field 'ed_pub_game_actor'", EditText.class);
    target.ed_pub_explain = Utils.findRequiredViewAsType(source, R.id.ed_pub_explain, "field 'ed_pub_explain'", EditText.class);
    target.ed_pub_require = Utils.findRequiredViewAsType(source, R.id.ed_pub_require, "field 'ed_pub_require'", EditText.class);
    target.ed_pub_order_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_mobile, "field 'ed_pub_order_mobile'", EditText.class);
    target.ed_pub_order_QQ = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_QQ, "field 'ed_pub_order_QQ'", EditText.class);
    target.ed_pub_check_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_check_mobile, "field 'ed_pub_check_mobile'", EditText.class);
    target.tv_pub_service_code = Utils.findRequiredViewAsType(source, R.id.tv_pub_service_code, "field 'tv_pub_service_code'", TextView.class);
    target.tv_pub_order_group = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_group, "field 'tv_pub_order_group'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubOrderActivity target = this.target;
    // A second unbind() call stops here, so each binding instance can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later call hits the check above.
    this.target = null;

    // Dropping these references leaves the activity holding no views after unbind; each field set
    // in the constructor is nulled here.
    target.radioGroup = null;
    target.radiobutton_public = null;
    target.radiobutton_private = null;
    target.ed_pub_order_title = null;
    target.ed_pub_order_price = null;
    target.ed_pub_order_safeprice = null;
    target.ed_pub_order_speedprice = null;
    target.ed_pub_order_hours = null;
    target.ed_pub_game_account = null;
    target.ed_pub_game_pw = null;
    target.ed_pub_game_actor = null;
    target.ed_pub_explain = null;
    target.ed_pub_require = null;
    target.ed_pub_order_mobile = null;
    target.ed_pub_order_QQ = null;
    target.ed_pub_check_mobile = null;
    target.tv_pub_service_code = null;
    target.tv_pub_order_group = null;
  }
}
