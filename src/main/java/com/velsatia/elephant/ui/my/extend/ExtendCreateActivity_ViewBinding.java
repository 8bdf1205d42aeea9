/*
 * Fills three view fields of ExtendCreateActivity from its inflated layout when built and nulls
 * them again on unbind; the layout must already be set when the binding is built, since each
 * lookup requires its view to exist.
 */
package com.velsatia.elephant.ui.my.extend;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import android.support.v7.widget.RecyclerView;
import com.velsatia.elephant.R;

/**
 * Hand-written binding of ExtendCreateActivity's views (no annotation processor runs).
 */
public class ExtendCreateActivity_ViewBinding implements Unbinder {
  private ExtendCreateActivity target;

  @UiThread
  public ExtendCreateActivity_ViewBinding(ExtendCreateActivity target) {
    // Without an explicit root, the lookups search the whole window from the decor view down.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExtendCreateActivity_ViewBinding(ExtendCreateActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.tv_spread_url = Utils.findRequiredViewAsType(source, R.id.tv_spread_url, "field 'tv_spread_url'", TextView.class);
    target.tv_spread_words = Utils.findRequiredViewAsType(source, R.id.tv_spread_words, "field 'tv_spread_words'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExtendCreateActivity target = this.target;
    // Unbinding twice fails here, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tv_spread_url = null;
    target.tv_spread_words = null;
  }
}
