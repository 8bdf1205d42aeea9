/*
 * Looks up twenty views of the order-publishing screen by resource id and stores each one in a
 * field of a PubStandardOrderActivity, then clears those fields on unbind. Construction does every
 * lookup at once, searching either the window's decor view or a supplied root. unbind nulls the
 * target reference first and then every view field, so an instance binds once and unbinds once.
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
 * Holds the activity between binding and unbinding; the target field also serves as the flag that
 * records whether unbind has already run.
 */
public class PubStandardOrderActivity_ViewBinding implements Unbinder {
  private PubStandardOrderActivity target;

  @UiThread
  public PubStandardOrderActivity_ViewBinding(PubStandardOrderActivity target) {
    // Searches from the window's decor view, which covers the whole content hierarchy; the layout
    // must already be set on the activity, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PubStandardOrderActivity_ViewBinding(PubStandardOrderActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing id
    // or a view of another type throws, and the quoted text names the field in that error, so
    // layout ids and field types must stay in step.
    target.tv_pub_service_code = Utils.findRequiredViewAsType(source, R.id.tv_pub_service_code, "field 'tv_pub_service_code'", TextView.class);
    target.tv_pub_order_title = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_title, "field 'tv_pub_order_title'", TextView.class);
    target.tv_pub_rank_type_inscription = Utils.findRequiredViewAsType(source, R.id.tv_pub_rank_type_inscription, "field 'tv_pub_rank_type_inscription'", TextView.class);
    target.tv_pub_hero_num = Utils.findRequiredViewAsType(source, R.id.tv_pub_hero_num, "field 'tv_pub_hero_num'", TextView.class);
    target.ed_pub_explain = Utils.findRequiredViewAsType(source, R.id.ed_pub_explain, "field 'ed_pub_explain'", EditText.class);
    target.ed_pub_order_price = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_price, "field 'ed_pub_order_price'", EditText.class);
    target.ed_pub_order_time = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_time, "field 'ed_pub_order_time'", EditText.class);
    target.ed_pub_game_account = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_account, "field 'ed_pub_game_account'", EditText.class);
    target.ed_pub_game_pw = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_pw, "field 'ed_pub_game_pw'", EditText.class);
    target.ed_pub_game_actor = Utils.findRequiredViewAsType(source, R.id.ed_pub_game_actor, "field 'ed_pub_game_actor'", EditText.class);
    target.ed_pub_check_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_check_mobile, "field 'ed_pub_check_mobile'", EditText.class);
    target.ed_pub_order_safeprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_safeprice, "field 'ed_pub_order_safeprice'", EditText.class);
    target.ed_pub_order_speedprice = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_speedprice, "field 'ed_pub_order_speedprice'", EditText.class);
    target.ed_pub_require = Utils.findRequiredViewAsType(source, R.id.ed_pub_require, "field 'ed_pub_require'", EditText.class);
    target.ed_pub_order_mobile = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_mobile, "field 'ed_pub_order_mobile'", EditText.class);
    target.ed_pub_order_QQ = Utils.findRequiredViewAsType(source, R.id.ed_pub_order_QQ, "field 'ed_pub_order_QQ'", EditText.class);
    target.tv_pub_order_group = Utils.findRequiredViewAsType(source, R.id.tv_pub_order_group, "field 'tv_pub_order_group'", TextView.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.radiobutton_public = Utils.findRequiredViewAsType(source, R.id.radiobutton_public, "field 'radiobutton_public'", RadioButton.class);
    target.radiobutton_private = Utils.findRequiredViewAsType(source, R.id.radiobutton_private, "field 'radiobutton_private'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PubStandardOrderActivity target = this.target;
    // A second call finds target already null and throws IllegalStateException instead of
    // repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields so the instance is marked as spent; the assignments below go
    // through the local copy read above.
    this.target = null;

    // After these assignments any activity code that reads one of these fields gets null, so such
    // reads must not run after unbind.
    target.tv_pub_service_code = null;
    target.tv_pub_order_title = null;
    target.tv_pub_rank_type_inscription = null;
    target.tv_pub_hero_num = null;
    target.ed_pub_explain = null;
    target.ed_pub_order_price = null;
    target.ed_pub_order_time = null;
    target.ed_pub_game_account = null;
    target.ed_pub_game_pw = null;
    target.ed_pub_game_actor = null;
    target.ed_pub_check_mobile = null;
    target.ed_pub_order_safeprice = null;
    target.ed_pub_order_speedprice = null;
    target.ed_pub_require = null;
    target.ed_pub_order_mobile = null;
    target.ed_pub_order_QQ = null;
    target.tv_pub_order_group = null;
    target.radioGroup = null;
    target.radiobutton_public = null;
    target.radiobutton_private = null;
  }
}
