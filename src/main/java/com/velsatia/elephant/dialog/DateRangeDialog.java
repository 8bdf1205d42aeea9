/*
 * Shared base for start/end date dialogs. Tapping either date field opens a DatePickerDialog
 * preset from that field's text. Confirm checks the pair before calling the subclass's onConfirm.
 * Cancel, and any other view using this listener, just dismisses.
 */
package com.velsatia.elephant.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.utils.ToastUtils;

import java.util.Calendar;
import java.util.Locale;

/**
 * TimePicker 与 TimePickerLock 共用：开始、结束日期（yyyy-MM-dd，可留空），点日期用系统日期选择框选择。
 */
abstract class DateRangeDialog extends BottomDialog implements View.OnClickListener {
    protected Activity activity;
    protected TextView tv_start_time, tv_end_time;

    /**
     * The layout must contain tv_start_time, tv_end_time, btn_dialog_cancel and
     * btn_dialog_confirm; a missing id makes setOnClickListener throw.
     */
    DateRangeDialog(Activity activity, int layout) {
        super(activity, layout);
        this.activity = activity;
        tv_start_time = (TextView) findViewById(R.id.tv_start_time);
        tv_end_time = (TextView) findViewById(R.id.tv_end_time);
        tv_start_time.setOnClickListener(this);
        tv_end_time.setOnClickListener(this);
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.btn_dialog_confirm).setOnClickListener(this);
    }

    /**
     * 日期已检查（开始不晚于结束）；由调用方的监听决定何时 dismiss()
     */
    abstract void onConfirm(String startTime, String endTime);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
            case R.id.tv_end_time:
                pickDate((TextView) v);
                break;
            case R.id.btn_dialog_confirm:
                String start = tv_start_time.getText().toString();
                String end = tv_end_time.getText().toString();
                // Plain string comparison works because both values are zero-padded yyyy-MM-dd, so
                // character order equals date order. If either field is empty, the check is
                // skipped and open-ended ranges pass.
                if (start.length() > 0 && end.length() > 0 && start.compareTo(end) > 0) {
                    ToastUtils.toastShort("开始日期不能晚于结束日期");
                    return;
                }
                onConfirm(start, end);
                break;
            default:
                dismiss();
                break;
        }
    }

    private void pickDate(final TextView target) {
        Calendar calendar = Calendar.getInstance();
        String text = target.getText().toString();
        // Only a 10-character value is parsed: year at 0-4, month at 5-7, day at 8-10. Anything
        // else, including an empty field, starts the picker at today. Calendar months are 0-based,
        // hence the minus one.
        if (text.length() == 10) {
            calendar.set(Integer.parseInt(text.substring(0, 4)), Integer.parseInt(text.substring(5, 7)) - 1,
                    Integer.parseInt(text.substring(8, 10)));
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, so 1 is added back. Locale.US keeps ASCII digits,
                // so the text parses and compares correctly later.
                target.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
