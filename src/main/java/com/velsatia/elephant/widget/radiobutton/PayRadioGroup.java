/*
 * Makes the PayRadioPurified children act as a single choice, tracked by view id. As each such
 * child is added it gets an id and the shared click listener. A click, or a child already checked
 * when added, runs check. check updates every direct child and notifies the listener only when the
 * checked id changes.
 */
package com.velsatia.elephant.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A LinearLayout whose PayRadioPurified children act as radio buttons: clicking one checks it,
 * unchecks the others and tells the listener when the checked id changes.
 */
public class PayRadioGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(PayRadioGroup group, int checkedId);
    }

    private int mCheckedId = View.NO_ID;
    private OnCheckedChangeListener mOnCheckedChangeListener;

    private final View.OnClickListener mChildClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            check(v.getId());
        }
    };

    public PayRadioGroup(Context context) {
        super(context);
    }

    public PayRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // ViewGroup routes its other addView overloads, XML inflation included, into this one, so
        // every child passes through here.
        super.addView(child, index, params);
        if (child instanceof PayRadioPurified) {
            if (child.getId() == View.NO_ID) {
                // check compares ids, so a child without one gets a unique generated id.
                child.setId(View.generateViewId());
            }
            // This replaces any click listener the child already had.
            child.setOnClickListener(mChildClick);
            if (((PayRadioPurified) child).isChecked()) {
                // If several children start checked, the last one added wins.
                check(child.getId());
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mOnCheckedChangeListener = listener;
    }

    public int getCheckedRadioButtonId() {
        return mCheckedId;
    }

    private void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof PayRadioPurified) {
                ((PayRadioPurified) child).setChecked(child.getId() == id);
            }
        }
        // Clicking the row that is already checked does not notify again.
        if (id != mCheckedId) {
            mCheckedId = id;
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(this, id);
            }
        }
    }
}
