/*
 * Wires FragmentMy's header views into its fields and sends taps on fourteen rows and icons to the
 * fragment's single onClick, which tells them apart by the clicked view. Each clickable view is
 * also kept in a field of its own so unbind can remove its listener, because that listener holds
 * the fragment. Bind once per inflated view and unbind once; a second unbind throws.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

/**
 * Hand-written binding of FragmentMy's views and click handler (no annotation processor runs).
 */
public class FragmentMy_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private FragmentMy target;

  /**
   * Kept only to detach listeners in unbind; the fragment itself gets no field for these views.
   */
  private View ll_my_view;
  private View im_money_question_view;
  private View ll_activity_view;
  private View ll_about_view;
  private View ll_help_view;
  private View ll_setup_view;
  private View ll_kf_qq_view;
  private View ll_feedback_view;
  private View ll_money_view;
  private View ll_invite_view;
  private View ll_money_left_view;
  private View ll_money_freeze_view;
  private View ll_golden_view;
  private View rl_update_view;

  @UiThread
  public FragmentMy_ViewBinding(final FragmentMy target, View source) {
    this.target = target;

    // Reused for each clickable view in turn; its value is copied to the matching field before the
    // next lookup replaces it.
    View view;
    // The fragment fields must be non-private, as they are assigned directly; a missing id or a
    // wrong type throws with the quoted field name.
    target.im_head = Utils.findRequiredViewAsType(source, R.id.im_head, "field 'im_head'", ImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_account_name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'tv_account_name'", TextView.class);
    target.tv_money_total = Utils.findRequiredViewAsType(source, R.id.tv_money_total, "field 'tv_money_total'", TextView.class);
    target.tv_money_lock = Utils.findRequiredViewAsType(source, R.id.tv_money_lock, "field 'tv_money_lock'", TextView.class);
    target.im_update = Utils.findRequiredViewAsType(source, R.id.im_update, "field 'im_update'", ImageView.class);
    // Required even though only the tap matters: a layout without this id fails here, with the
    // message naming method 'onClick'.
    view = Utils.findRequiredView(source, R.id.ll_my, "method 'onClick'");
    ll_my_view = view;
    // ButterKnife's debouncer lets one click through and ignores further ones on any debounced
    // view until the main thread next re-enables it, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // The captured target stays reachable through this listener until unbind sets the listener
        // to null.
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.im_money_question, "method 'onClick'");
    im_money_question_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Same pattern for each remaining row: its own field, its own listener instance, the same
    // onClick.
    view = Utils.findRequiredView(source, R.id.ll_activity, "method 'onClick'");
    ll_activity_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onClick'");
    ll_about_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_help, "method 'onClick'");
    ll_help_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setup, "method 'onClick'");
    ll_setup_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The row carries no data here; what it does is decided inside the fragment's onClick.
    view = Utils.findRequiredView(source, R.id.ll_kf_qq, "method 'onClick'");
    ll_kf_qq_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_feedback, "method 'onClick'");
    ll_feedback_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money, "method 'onClick'");
    ll_money_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_invite, "method 'onClick'");
    ll_invite_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_left, "method 'onClick'");
    ll_money_left_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_money_freeze, "method 'onClick'");
    ll_money_freeze_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_golden, "method 'onClick'");
    ll_golden_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // The image im_update is bound as a field above, separately from this tap target.
    view = Utils.findRequiredView(source, R.id.rl_update, "method 'onClick'");
    rl_update_view = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentMy target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Marks the binding spent first; every later unbind throws.
    this.target = null;

    // Drops the fragment's references to views of the destroyed layout.
    target.im_head = null;
    target.tv_userName = null;
    target.tv_account_name = null;
    target.tv_money_total = null;
    target.tv_money_lock = null;
    target.im_update = null;

    // Removing the listener breaks the view-to-fragment link, then the binding lets go of the view
    // as well.
    ll_my_view.setOnClickListener(null);
    ll_my_view = null;
    im_money_question_view.setOnClickListener(null);
    im_money_question_view = null;
    ll_activity_view.setOnClickListener(null);
    ll_activity_view = null;
    ll_about_view.setOnClickListener(null);
    ll_about_view = null;
    ll_help_view.setOnClickListener(null);
    ll_help_view = null;
    ll_setup_view.setOnClickListener(null);
    ll_setup_view = null;
    ll_kf_qq_view.setOnClickListener(null);
    ll_kf_qq_view = null;
    ll_feedback_view.setOnClickListener(null);
    ll_feedback_view = null;
    ll_money_view.setOnClickListener(null);
    ll_money_view = null;
    ll_invite_view.setOnClickListener(null);
    ll_invite_view = null;
    ll_money_left_view.setOnClickListener(null);
    ll_money_left_view = null;
    ll_money_freeze_view.setOnClickListener(null);
    ll_money_freeze_view = null;
    ll_golden_view.setOnClickListener(null);
    ll_golden_view = null;
    rl_update_view.setOnClickListener(null);
    rl_update_view = null;
  }
}
