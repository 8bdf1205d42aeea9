/*
 * Drives three widgets under Robolectric as a user would, then compares the resulting text or
 * callback log. The price test types into an EditText hooked by
 * EditTextFormatUtils.checkPriceNumber. The wheel test gives MyWheelPickerUtil a JSON tree, then
 * opens, taps and confirms its dialog through pick. The pull test sends synthetic gestures from
 * drag to a PullToRefreshListView. Callbacks append strings to calls, whose order the assertions
 * check, and the main looper is idled after each step so that posted work has run before views are
 * read.
 */
package com.velsatia.elephant;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.velsatia.elephant.utils.EditTextFormatUtils;
import com.velsatia.elephant.utils.MyWheelPickerUtil;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshBase;
import com.velsatia.elephant.widget.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The rules of the price input, the two-level wheel and the pull list that screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * Callback results in the order they fired; JUnit builds a new instance per test, so each test
     * starts with an empty log.
     */
    private final List<String> calls = new ArrayList<>();
    private final Activity a = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void priceKeepsOnePointTwoDecimalsNoLeadingZero() {
        EditText et = new EditText(a);
        EditTextFormatUtils.checkPriceNumber(et);
        // Three decimals go in and two stay: the 5 is cut off, not rounded, since rounding would
        // give 12.35.
        et.setText("12.345");
        assertEquals("12.34", et.getText().toString());
        et.setText("");
        // A point typed into an empty field; the expected "0.56" shows that the point gains a
        // leading zero and that the second point in "5.6" is refused.
        et.getText().append(".");
        et.getText().append("5.6");
        assertEquals("0.56", et.getText().toString());
        et.setText("0");
        // After a lone leading 0, another digit is refused, so the text stays "0" rather than
        // becoming "07".
        et.getText().append("7");
        assertEquals("0", et.getText().toString());
    }

    @Test
    public void curDanWheelHandsBackTheChildOfThePickedItem() {
        MyWheelPickerUtil.initWheelCurDan(JSON.parseArray("[{title:'A',code:'a',child:[{title:'A1',code:'a1'}]},"
                + "{title:'B',code:'b',child:[{title:'B1',code:'b1'},{title:'B2',code:'b2'}]},{title:'C',code:'c'}]"),
                a, (title, code, p, pc) -> calls.add(title + code + p + pc));
        // Picks B and then its second child B2, which logs "B2" + "b2" + "1" + "1" = "B2b211".
        pick(1, 1);
        // C has no child, so no second item is tapped and the log gets "Cc2-1": the item's own
        // title and code, with -1 as the second position. The second list still reports position 1
        // checked from the earlier pick.
        assertEquals(1, ((ListView) pick(2, -1).findViewById(R.id.lv_wheel_second)).getCheckedItemPosition());
        assertEquals("[B2b211, Cc2-1]", calls.toString());
    }

    /** Opens the wheel, picks first (and second when >= 0), confirms; returns the dialog. */
    private Dialog pick(int first, int second) {
        MyWheelPickerUtil.showWheelCurDan();
        Dialog d = ShadowDialog.getLatestDialog();
        // Lets the lists lay out their rows; before that, getChildAt has no row view to hand to
        // the click.
        shadowOf(Looper.getMainLooper()).idle();
        ListView lv1 = d.findViewById(R.id.lv_wheel_first), lv2 = d.findViewById(R.id.lv_wheel_second);
        lv1.performItemClick(lv1.getChildAt(first), first, first);
        // Lets the second list refill with the children of the item just tapped before one of them
        // is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        if (second >= 0) {
            lv2.performItemClick(lv2.getChildAt(second), second, second);
        }
        d.findViewById(R.id.tv_wheel_sure).performClick();
        assertFalse(d.isShowing());
        return d;
    }

    @Test
    public void pullDownAtTopAndUpAtEndRefreshAndClicksCountTheHeaderRow() {
        PullToRefreshListView plv = new PullToRefreshListView(a);
        a.setContentView(plv);
        List<String> data = new ArrayList<>();
        for (int i = 0; i < 30; i++) data.add("row " + i);
        plv.setAdapter(new ArrayAdapter<>(a, android.R.layout.simple_list_item_1, data));
        plv.setMode(PullToRefreshBase.Mode.BOTH);
        plv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            public void onPullDownToRefresh(PullToRefreshBase<ListView> r) { calls.add("down"); }
            public void onPullUpToRefresh(PullToRefreshBase<ListView> r) { calls.add("up"); }
        });
        // Positions count the refresh header as 0, so pos - 1 is the data index: "row 1" sits at
        // position 2 and maps to data.get(1).
        plv.setOnItemClickListener((p, v, pos, id) -> calls.add(data.get(pos - 1)));
        shadowOf(Looper.getMainLooper()).idle();
        drag(plv, 100, 500);
        plv.onRefreshComplete();
        // An upward drag while the list is still at its top must add nothing to the log.
        drag(plv, 400, 50);
        assertEquals("[down]", calls.toString());
        ListView lv = plv.getRefreshableView();
        // Scrolls to the end, so the next upward drag counts as a pull-up and logs "up".
        lv.setSelection(30);
        shadowOf(Looper.getMainLooper()).idle();
        drag(plv, 400, 50);
        lv.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < lv.getChildCount(); i++) {
            View row = lv.getChildAt(i);
            if (row instanceof TextView && "row 1".contentEquals(((TextView) row).getText())) {
                lv.performItemClick(row, lv.getPositionForView(row), 0);
            }
        }
        assertEquals("[down, up, row 1]", calls.toString());
    }

    /**
     * Sends one gesture at x = 100. It is a down at y0, five moves 10 ms apart spread evenly to
     * y1, and an up at y1. From 100 to 500, the moves land at 180, 260, 340, 420 and 500.
     */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y0, 0));
        for (int i = 1; i <= 5; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 100, y0 + (y1 - y0) * i / 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, y1, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
