/*
 * Finds twenty-eight views of the standard order screen and stores them in a
 * StandardOrderActivity; unbind later sets all of them back to null. These views run from the
 * action bar and scroll container to the rank, point, price and time fields. Both constructors end
 * in the two-argument form, which performs every lookup immediately, so binding is complete as
 * soon as construction returns. The target reference is the only state kept, and clearing it in
 * unbind makes a second unbind fail fast.
 */
package com.velsatia.elephant.ui.pub;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * One instance serves one activity and one bind-and-unbind cycle; creating it is what fills the
 * view fields.
 */
public class StandardOrderActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind relies on that to detect repeat calls.
   */
  private StandardOrderActivity target;

  @UiThread
  public StandardOrderActivity_ViewBinding(StandardOrderActivity target) {
    // Passing the decor view lets one search cover every view in the window, provided the
    // activity's layout has already been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StandardOrderActivity_ViewBinding(StandardOrderActivity target, View source) {
    // Set before the lookups; if any lookup throws, the constructor fails and no instance exists
    // to unbind.
    this.target = target;

    // A required lookup throws if R.id.actionbar is absent from the hierarchy or is not a
    // RelativeLayout; every line below follows the same rule with its own id and type.
    target.actionbar = Utils.findRequiredViewAsType(source, R.id.actionbar, "field 'actionbar'", RelativeLayout.class);
    target.tv_actionbar_title = Utils.findRequiredViewAsType(source, R.id.tv_actionbar_title, "field 'tv_actionbar_title'", TextView.class);
    target.im_down = Utils.findRequiredViewAsType(source, R.id.im_down, "field 'im_down'", ImageView.class);
    target.ll_all = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'll_all'", LinearLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.tv_order_servers = Utils.findRequiredViewAsType(source, R.id.tv_order_servers, "field 'tv_order_servers'", TextView.class);
    target.tv_order_dailian_type = Utils.findRequiredViewAsType(source, R.id.tv_order_dailian_type, "field 'tv_order_dailian_type'", TextView.class);
    target.tv_order_rank_type = Utils.findRequiredViewAsType(source, R.id.tv_order_rank_type, "field 'tv_order_rank_type'", TextView.class);
    target.tv_order_cur_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_dan, "field 'tv_order_cur_dan'", TextView.class);
    target.tv_order_aim_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_aim_dan, "field 'tv_order_aim_dan'", TextView.class);
    // Bound as EditText, unlike the TextView rows around it; changing the widget type for this id
    // in the layout would make this cast fail, and the same holds for the inscription and
    // hero-number entries.
    target.ed_order_cur_point = Utils.findRequiredViewAsType(source, R.id.ed_order_cur_point, "field 'ed_order_cur_point'", EditText.class);
    target.tv_order_last_dan = Utils.findRequiredViewAsType(source, R.id.tv_order_last_dan, "field 'tv_order_last_dan'", TextView.class);
    target.tv_order_need_count = Utils.findRequiredViewAsType(source, R.id.tv_order_need_count, "field 'tv_order_need_count'", TextView.class);
    target.tv_order_cur_win_count = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_win_count, "field 'tv_order_cur_win_count'", TextView.class);
    target.tv_order_cur_def_count = Utils.findRequiredViewAsType(source, R.id.tv_order_cur_def_count, "field 'tv_order_cur_def_count'", TextView.class);
    target.tv_order_standard_price = Utils.findRequiredViewAsType(source, R.id.tv_order_standard_price, "field 'tv_order_standard_price'", TextView.class);
    target.tv_order_standard_time = Utils.findRequiredViewAsType(source, R.id.tv_order_standard_time, "field 'tv_order_standard_time'", TextView.class);
    target.ed_order_inscription = Utils.findRequiredViewAsType(source, R.id.ed_order_inscription, "field 'ed_order_inscription'", EditText.class);
    target.ed_order_hero_num = Utils.findRequiredViewAsType(source, R.id.ed_order_hero_num, "field 'ed_order_hero_num'", EditText.class);
    // Each LinearLayout id is looked up on its own, independently of the text and edit views bound
    // above, so every one of these ids must be present in the layout with that type.
    target.ll_type_location = Utils.findRequiredViewAsType(source, R.id.ll_type_location, "field 'll_type_location'", LinearLayout.class);
    target.ll_type_promotion = Utils.findRequiredViewAsType(source, R.id.ll_type_promotion, "field 'll_type_promotion'", LinearLayout.class);
    target.ll_order_cur_dan = Utils.findRequiredViewAsType(source, R.id.ll_order_cur_dan, "field 'll_order_cur_dan'", LinearLayout.class);
    target.ll_order_rank_type = Utils.findRequiredViewAsType(source, R.id.ll_order_rank_type, "field 'll_order_rank_type'", LinearLayout.class);
    target.ll_inscription = Utils.findRequiredViewAsType(source, R.id.ll_inscription, "field 'll_inscription'", LinearLayout.class);
    target.ll_hero_num = Utils.findRequiredViewAsType(source, R.id.ll_hero_num, "field 'll_hero_num'", LinearLayout.class);
    target.ll_order_aim_dan = Utils.findRequiredViewAsType(source, R.id.ll_order_aim_dan, "field 'll_order_aim_dan'", LinearLayout.class);
    target.ll_cur_point = Utils.findRequiredViewAsType(source, R.id.ll_cur_point, "field 'll_cur_point'", LinearLayout.class);
    target.tv_toast = Utils.findRequiredViewAsType(source, R.id.tv_toast, "field 'tv_toast'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StandardOrderActivity target = this.target;
    // Throws on the second call because the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields below, which are reached through the local copy read above, so the
    // guard is set before any view field is touched.
    this.target = null;

    // Every field set in the constructor is reset here; a field added to the constructor needs a
    // matching line in this list, or the activity keeps that view after unbind.
    target.actionbar = null;
    target.tv_actionbar_title = null;
    target.im_down = null;
    target.ll_all = null;
    target.scrollView = null;
    target.tv_order_servers = null;
    target.tv_order_dailian_type = null;
    target.tv_order_rank_type = null;
    target.tv_order_cur_dan = null;
    target.tv_order_aim_dan = null;
    target.ed_order_cur_point = null;
    target.tv_order_last_dan = null;
    target.tv_order_need_count = null;
    target.tv_order_cur_win_count = null;
    target.tv_order_cur_def_count = null;
    target.tv_order_standard_price = null;
    target.tv_order_standard_time = null;
    target.ed_order_inscription = null;
    target.ed_order_hero_num = null;
    target.ll_type_location = null;
    target.ll_type_promotion = null;
    target.ll_order_cur_dan = null;
    target.ll_order_rank_type = null;
    target.ll_inscription = null;
    target.ll_hero_num = null;
    target.ll_order_aim_dan = null;
    target.ll_cur_point = null;
    target.tv_toast = null;
  }
}
