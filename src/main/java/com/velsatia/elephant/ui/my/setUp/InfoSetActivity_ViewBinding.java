/*
 * Binds each InfoSetActivity view field by looking up its id under a root view and checking its
 * type, and unbind sets all of those fields back to null.
 */
package com.velsatia.elephant.ui.my.setUp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class InfoSetActivity_ViewBinding implements Unbinder {
  private InfoSetActivity target;

  /**
   * Uses the window's decor view as the root, so setContentView must have run before this binding
   * is created.
   */
  @UiThread
  public InfoSetActivity_ViewBinding(InfoSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InfoSetActivity_ViewBinding(InfoSetActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view is missing or has another type, and the field name
    // given here appears in the error message.
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_nickName = Utils.findRequiredViewAsType(source, R.id.tv_nickName, "field 'tv_nickName'", TextView.class);
    target.tv_phoenNumber = Utils.findRequiredViewAsType(source, R.id.tv_phoenNumber, "field 'tv_phoenNumber'", TextView.class);
    target.tv_QQ = Utils.findRequiredViewAsType(source, R.id.tv_QQ, "field 'tv_QQ'", TextView.class);
    target.tv_signature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tv_signature'", TextView.class);
    target.tv_real_status = Utils.findRequiredViewAsType(source, R.id.tv_real_status, "field 'tv_real_status'", TextView.class);
    target.tv_real_name = Utils.findRequiredViewAsType(source, R.id.tv_real_name, "field 'tv_real_name'", TextView.class);
    target.tv_real_card = Utils.findRequiredViewAsType(source, R.id.tv_real_card, "field 'tv_real_card'", TextView.class);
    target.tv_fail_reason = Utils.findRequiredViewAsType(source, R.id.tv_fail_reason, "field 'tv_fail_reason'", TextView.class);
    // This field is bound to the toright3 id, not to an id that matches its own name.
    target.im_nickName_right = Utils.findRequiredViewAsType(source, R.id.toright3, "field 'im_nickName_right'", ImageView.class);
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.ll_real_name_id = Utils.findRequiredViewAsType(source, R.id.ll_real_name_id, "field 'll_real_name_id'", LinearLayout.class);
    target.ll_fail_reason = Utils.findRequiredViewAsType(source, R.id.ll_fail_reason, "field 'll_fail_reason'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoSetActivity target = this.target;
    // A second unbind throws instead of doing nothing. Clearing target before the fields drops
    // this binding's reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_userName = null;
    target.tv_nickName = null;
    target.tv_phoenNumber = null;
    target.tv_QQ = null;
    target.tv_signature = null;
    target.tv_real_status = null;
    target.tv_real_name = null;
    target.tv_real_card = null;
    target.tv_fail_reason = null;
    target.im_nickName_right = null;
    target.im_head = null;
    target.ll_real_name_id = null;
    target.ll_fail_reason = null;
  }
}
