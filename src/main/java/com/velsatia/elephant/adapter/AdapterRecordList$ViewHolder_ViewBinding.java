/*
 * Binds the five text views of a record-list row holder to the row's views by resource id, and
 * clears them again on unbind. ButterKnife.bind in the holder's constructor reaches this class by
 * the holder's class name, so this constructor runs once per inflated row.
 */
package com.velsatia.elephant.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;

public class AdapterRecordList$ViewHolder_ViewBinding implements Unbinder {
  private AdapterRecordList.ViewHolder target;

  @UiThread
  public AdapterRecordList$ViewHolder_ViewBinding(AdapterRecordList.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row lacks the id or the view is not a TextView; the quoted field
    // name goes into that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_money = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tv_money'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRecordList.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_money = null;
    target.tv_note = null;
    target.tv_status = null;
    target.tv_time = null;
  }
}
