/*
 * Date-range dialog that adds one radio button per status entry and, when the base class hook
 * delivers the dates, adds the chosen status's key_code. Radio button ids encode list positions,
 * which lets the hook map the checked button back to its entry.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;

/**
 * 按日期和状态筛选：状态取自传入的列表（{key_code, value_show}，第一项默认选中），
 * 确定后交回开始、结束日期（yyyy-MM-dd，未选为 ""）和所选状态的 key_code。
 */
public class TimePickerLock extends DateRangeDialog {
    private JSONArray status_list;
    private RadioGroup rg_status;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(String startTime, String endTime, String status);
    }

    public TimePickerLock(Activity activity, JSONArray status_list) {
        super(activity, R.layout.pop_time_picker_lock);
        this.status_list = status_list;
        rg_status = (RadioGroup) findViewById(R.id.rg_time_status);
        // Each button gets id index plus one, so ids stay positive; the first status gets id 1,
        // which is checked by default when the list is not empty.
        for (int i = 0; i < status_list.size(); i++) {
            RadioButton button = new RadioButton(activity);
            // 按钮 id 即列表下标
            button.setId(i + 1);
            button.setText(status_list.getJSONObject(i).getString("value_show"));
            button.setTextColor(activity.getResources().getColor(R.color.dialog_text));
            rg_status.addView(button);
        }
        if (status_list.size() > 0) {
            rg_status.check(1);
        }
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    void onConfirm(String startTime, String endTime) {
        // getCheckedRadioButtonId gives -1 when nothing is checked, so an empty list yields "".
        // Example: the third button has id 3 and reads key_code from entry 2.
        int checked = rg_status.getCheckedRadioButtonId();
        String status = checked > 0 ? status_list.getJSONObject(checked - 1).getString("key_code") : "";
        if (mOnConfirmListener != null) {
            mOnConfirmListener.onConfirm(startTime, endTime, status);
        }
    }
}
