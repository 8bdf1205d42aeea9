package com.velsatia.elephant.widget.radiobutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * A checkable row for a PayRadioGroup: a RelativeLayout holding the row's own children (icon,
 * text) plus a check mark on the right. android:checked="true" in XML checks it initially.
 */
public class PayRadioPurified extends RelativeLayout implements Checkable {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    private final ImageView mCheckMark;
    private boolean mChecked;

    public PayRadioPurified(Context context) {
        this(context, null);
    }

    public PayRadioPurified(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayRadioPurified(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setClickable(true);
        mCheckMark = new ImageView(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        lp.addRule(CENTER_VERTICAL);
        addView(mCheckMark, lp);
        setChecked(attrs != null && attrs.getAttributeBooleanValue(ANDROID_NS, "checked", false));
    }

    /** Shows the checked mark when checkedId is this row's id, the unchecked one otherwise. */
    public void setChangeImg(int checkedId) {
        setChecked(checkedId == getId());
    }

    @Override
    public void setChecked(boolean checked) {
        mChecked = checked;
        mCheckMark.setImageResource(checked ? android.R.drawable.radiobutton_on_background
                : android.R.drawable.radiobutton_off_background);
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }
}
