/*
 * Butter Knife view binding for FragmentHall. The constructor looks up four required views in the
 * source layout, assigns them to the fragment's fields, and wires a debounced click on
 * ll_float_button to target.onClick. unbind reverses all of this and may run only once.
 */
package com.velsatia.elephant.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velsatia.elephant.R;
import com.velsatia.elephant.widget.button.DraggableFrameLayout;
import com.yyydjk.library.DropDownMenu;

public class FragmentHall_ViewBinding implements Unbinder {
  private FragmentHall target;

  /**
   * Kept separately so that unbind can still remove the click listener after the fragment field
   * has been nulled.
   */
  private View ll_float_button_view;

  @UiThread
  public FragmentHall_ViewBinding(final FragmentHall target, View source) {
    this.target = target;

    target.ed_search = Utils.findRequiredViewAsType(source,
        R.id.ed_search, "field 'ed_search'", EditText.class);
    target.mDropDownMenu = Utils.findRequiredViewAsType(source,
        R.id.dropDownMenu, "field 'mDropDownMenu'", DropDownMenu.class);
    View view;
    view = Utils.findRequiredView(source,
        R.id.ll_float_button, "field 'll_float_button' and method 'onClick'");
    target.ll_float_button = Utils.castView(view,
        R.id.ll_float_button, "field 'll_float_button'", LinearLayout.class);
    ll_float_button_view = view;
    // DebouncingOnClickListener drops clicks that follow each other too quickly, and forwards the
    // rest to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.my_drag = Utils.findRequiredViewAsType(source,
        R.id.my_drag, "field 'my_drag'", DraggableFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FragmentHall target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ed_search = null;
    target.mDropDownMenu = null;
    target.ll_float_button = null;
    target.my_drag = null;

    ll_float_button_view.setOnClickListener(null);
    ll_float_button_view = null;
  }
}
