/*
 * Binds each @BindView field of ExtendMainActivity to its view and clears them again. The
 * one-argument constructor searches the activity's window decor view, and the two-argument one
 * searches any given root. Each lookup uses Butter Knife's Utils, which throws an exception naming
 * the field when the view is missing or of the wrong type. unbind may run only once, and
 * afterwards the activity's view fields are null.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class ExtendMainActivity_ViewBinding implements Unbinder {
  private ExtendMainActivity target;

  @UiThread
  public ExtendMainActivity_ViewBinding(ExtendMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendMainActivity_ViewBinding(ExtendMainActivity target, View source) {
    // The target is kept only so unbind can reach the same activity later.
    this.target = target;

    target.tv_nickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tv_nickname'", TextView.class);
    target.tv_money_earn = Utils.findRequiredViewAsType(source, R.id.tv_money_earn, "field 'tv_money_earn'", TextView.class);
    target.tv_money_earn_last = Utils.findRequiredViewAsType(source, R.id.tv_money_earn_last, "field 'tv_money_earn_last'", TextView.class);
    target.tv_team_today = Utils.findRequiredViewAsType(source, R.id.tv_team_today, "field 'tv_team_today'", TextView.class);
    target.tv_team_yesterday = Utils.findRequiredViewAsType(source, R.id.tv_team_yesterday, "field 'tv_team_yesterday'", TextView.class);
    target.tv_team_invite = Utils.findRequiredViewAsType(source, R.id.tv_team_invite, "field 'tv_team_invite'", TextView.class);
    target.tv_team_junior = Utils.findRequiredViewAsType(source, R.id.tv_team_junior, "field 'tv_team_junior'", TextView.class);
    target.tv_rules = Utils.findRequiredViewAsType(source, R.id.tv_rules, "field 'tv_rules'", TextView.class);
    target.tv_my_earn = Utils.findRequiredViewAsType(source, R.id.tv_my_earn, "field 'tv_my_earn'", TextView.class);
    target.tv_my_earn_extend = Utils.findRequiredViewAsType(source, R.id.tv_my_earn_extend, "field 'tv_my_earn_extend'", TextView.class);
    target.tv_my_earn_team = Utils.findRequiredViewAsType(source, R.id.tv_my_earn_team, "field 'tv_my_earn_team'", TextView.class);
    target.ll_earn_today = Utils.findRequiredViewAsType(source, R.id.ll_earn_today, "field 'll_earn_today'", LinearLayout.class);
    target.ll_earn_yes = Utils.findRequiredViewAsType(source, R.id.ll_earn_yes, "field 'll_earn_yes'", LinearLayout.class);
    target.tv_earn_today = Utils.findRequiredViewAsType(source, R.id.tv_earn_today, "field 'tv_earn_today'", TextView.class);
    target.tv_earn_yes = Utils.findRequiredViewAsType(source, R.id.tv_earn_yes, "field 'tv_earn_yes'", TextView.class);
    // The two underline views are bound as plain View, so no type check is made for them.
    target.view_earn_today = Utils.findRequiredView(source, R.id.view_earn_today, "field 'view_earn_today'");
    target.view_earn_yes = Utils.findRequiredView(source, R.id.view_earn_yes, "field 'view_earn_yes'");
  }

  @CallSuper
  @Override
  public void unbind() {
    ExtendMainActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, each bound field is null, so activity code must not read these views once unbind
    // has run.
    target.tv_nickname = null;
    target.tv_money_earn = null;
    target.tv_money_earn_last = null;
    target.tv_team_today = null;
    target.tv_team_yesterday = null;
    target.tv_team_invite = null;
    target.tv_team_junior = null;
    target.tv_rules = null;
    target.tv_my_earn = null;
    target.tv_my_earn_extend = null;
    target.tv_my_earn_team = null;
    target.ll_earn_today = null;
    target.ll_earn_yes = null;
    target.tv_earn_today = null;
    target.tv_earn_yes = null;
    target.view_earn_today = null;
    target.view_earn_yes = null;
  }
}
