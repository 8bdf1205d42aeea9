/*
 * Binds FragmentSd's game label and list and sends taps on the game selector to its onClick; it
 * uses the same ids as the published-orders binding, so both layouts must define tv_game,
 * recyclerView and ll_game_select.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.velsatia.elephant.R;

/**
 * Hand-written binding of FragmentSd's views and click handler (no annotation processor runs).
 */
public class FragmentSd_ViewBinding implements Unbinder {
  private FragmentSd target;

  /**
   * Kept only so unbind can detach the listener holding the fragment.
   */
  private View ll_game_select_view;

  @UiThread
  public FragmentSd_ViewBinding(final FragmentSd target, View source) {
    this.target = target;

    View view;
    // Throws at bind time, naming the field, if the id is missing or the type differs.
    target.tv_game = Utils.findRequiredViewAsType(source, R.id.tv_game, "field 'tv_game'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_game_select, "method 'onClick'");
    ll_game_select_view = view;
    // Debounced, so a quick repeat tap never reaches onClick.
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
    FragmentSd target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so calling unbind again throws.
    this.target = null;

    target.tv_game = null;
    target.recyclerView = null;

    ll_game_select_view.setOnClickListener(null);
    ll_game_select_view = null;
  }
}
