/*
 * Date-range dialog on the pop_time_picker layout that passes the two dates from its base class
 * hook to an optional listener.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;

import com.velsatia.elephant.R;

/**
 * 按日期筛选：确定后交回开始、结束日期（yyyy-MM-dd，未选为 ""）。
 */
public class TimePicker extends DateRangeDialog {
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String startTime, String endTime);
    }

    public TimePicker(Activity activity) {
        super(activity, R.layout.pop_time_picker);
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    /**
     * Does nothing when no listener is set.
     */
    @Override
    void onConfirm(String startTime, String endTime) {
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm(startTime, endTime);
        }
    }
}
