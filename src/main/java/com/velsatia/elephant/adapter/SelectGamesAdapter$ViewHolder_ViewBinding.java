/*
 * Binds the game-name view of a game cell holder to its item view, and clears it on unbind.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class SelectGamesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SelectGamesAdapter.ViewHolder target;

  @UiThread
  public SelectGamesAdapter$ViewHolder_ViewBinding(SelectGamesAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the field, if the cell layout lacks this id or the view is not a TextView.
    target.tv_game_name = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tv_game_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGamesAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once cleared, a later unbind throws.
    this.target = null;

    target.tv_game_name = null;
  }
}
