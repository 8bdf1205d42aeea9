/*
 * Keeps one static Wheel per order-form field, so init and show can be called at different times.
 * show always uses the list, activity and callback of the latest init for that field. The last
 * confirmed index survives between dialogs until the next init replaces the Wheel. show inflates
 * one layout holding two ListViews, and only the current-dan wheel fills the second. On confirm,
 * select reads the checked rows back, clamps them to the list sizes, stores them and calls
 * whichever callback the Wheel holds.
 */
package com.velsatia.elephant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The wheel pickers of the standard order form. Each init* keeps its list, activity and callback
 * (replacing the earlier ones of that wheel); the matching show* opens a bottom dialog listing the
 * items' "title"s (the last pick checked) and hands the checked item's "title" and "code" to the
 * callback on "确定".
 * Items that are not objects show and hand back their own text. The current-dan wheel has a
 * second list showing the checked item's "child" array; its callback gets the child's title and code
 * with both indexes (position_child -1 when the item has no children).
 */
public class MyWheelPickerUtil {

    public interface onItemSelect {
        /**
         * position is the clamped index of the confirmed item in the list given to init.
         */
        void onSelect(String title, String code, int position);
    }

    public interface onItemSelect_cur_dan {
        /**
         * position_child is -1 when the picked item has no "child" array.
         */
        void onSelect(String title, String code, int position, int position_child);
    }

    /** What one init* call keeps for its show*, plus the last picked indexes. */
    private static class Wheel {
        final JSONArray list;
        final Activity activity;
        final onItemSelect listener;
        final onItemSelect_cur_dan listener_cur_dan;
        /**
         * The last confirmed row starts at 0 in each new Wheel, so calling init again resets the
         * checked row.
         */
        int position;
        /**
         * Only the current-dan wheel reads or writes this.
         */
        int position_child;

        Wheel(JSONArray list, Activity activity, onItemSelect listener, onItemSelect_cur_dan listener_cur_dan) {
            this.list = list;
            this.activity = activity;
            this.listener = listener;
            this.listener_cur_dan = listener_cur_dan;
        }
    }

    /**
     * Each field stays null until its init is called; show then does nothing for it.
     */
    private static Wheel wheelServer;
    private static Wheel wheelRankType;
    private static Wheel wheelDaiType;
    private static Wheel wheelCurDan;
    private static Wheel wheelAimDan;
    private static Wheel wheelLastDan;
    private static Wheel wheelNeedCount;
    private static Wheel wheelWinCount;
    private static Wheel wheelDefCount;

    public static void initWheelServer(JSONArray list, Activity activity, onItemSelect listener) {
        // A null listener_cur_dan marks an ordinary wheel, and select uses that to pick the
        // callback.
        wheelServer = new Wheel(list, activity, listener, null);
    }

    public static void initWheelRankType(JSONArray list, Activity activity, onItemSelect listener) {
        wheelRankType = new Wheel(list, activity, listener, null);
    }

    public static void initWheelDaiType(JSONArray list, Activity activity, onItemSelect listener) {
        wheelDaiType = new Wheel(list, activity, listener, null);
    }

    public static void initWheelCurDan(JSONArray list, Activity activity, onItemSelect_cur_dan listener) {
        // This is the only wheel that sets listener_cur_dan, and therefore the only one that uses
        // the second list.
        wheelCurDan = new Wheel(list, activity, null, listener);
    }

    public static void initWheelAimDan(JSONArray list, Activity activity, onItemSelect listener) {
        wheelAimDan = new Wheel(list, activity, listener, null);
    }

    public static void initWheelLastDan(JSONArray list, Activity activity, onItemSelect listener) {
        wheelLastDan = new Wheel(list, activity, listener, null);
    }

    public static void initWheelNeedCount(JSONArray list, Activity activity, onItemSelect listener) {
        wheelNeedCount = new Wheel(list, activity, listener, null);
    }

    public static void initWheelWinCount(JSONArray list, Activity activity, onItemSelect listener) {
        wheelWinCount = new Wheel(list, activity, listener, null);
    }

    public static void initWheelDefCount(JSONArray list, Activity activity, onItemSelect listener) {
        wheelDefCount = new Wheel(list, activity, listener, null);
    }

    public static void showWheelServer() {
        show(wheelServer);
    }

    public static void showWheelRankType() {
        show(wheelRankType);
    }

    public static void showWheelDaiType() {
        show(wheelDaiType);
    }

    public static void showWheelCurDan() {
        show(wheelCurDan);
    }

    public static void showWheelAimDan() {
        show(wheelAimDan);
    }

    public static void showWheelLastDan() {
        show(wheelLastDan);
    }

    public static void showWheelNeedCount() {
        show(wheelNeedCount);
    }

    public static void showWheelWinCount() {
        show(wheelWinCount);
    }

    public static void showWheelDefCount() {
        show(wheelDefCount);
    }

    /** Opens the wheel's dialog; does nothing before its init* or with an empty list. */
    private static void show(final Wheel wheel) {
        // A null list, an empty list, or an activity that is closing all return without building a
        // dialog.
        if (wheel == null || wheel.list == null || wheel.list.isEmpty() || wheel.activity.isFinishing()) {
            return;
        }
        View view = LayoutInflater.from(wheel.activity).inflate(R.layout.pop_wheel_picker, null);
        final ListView lv_first = (ListView) view.findViewById(R.id.lv_wheel_first);
        final ListView lv_second = (ListView) view.findViewById(R.id.lv_wheel_second);
        // The list may have shrunk since the last pick. For example, a stored index of 5 with a
        // new 3-item list checks row 2.
        int position = Math.min(wheel.position, wheel.list.size() - 1);
        fill(lv_first, wheel.list, position);
        if (wheel.listener_cur_dan != null) {
            // Restores the remembered child row under the restored parent row. fill clamps the
            // child index or hides the list when there are no children.
            fill(lv_second, children(wheel.list.get(position)), wheel.position_child);
            // Picking a first-level item shows its children, the first one checked.
            lv_first.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int pos, long id) {
                    // The old child index belonged to another parent, so it is reset to 0. A
                    // parent without children hides the second list.
                    fill(lv_second, children(wheel.list.get(pos)), 0);
                }
            });
        }

        final Dialog dialog = new Dialog(wheel.activity);
        // Must be called before setContentView; requesting a window feature after content is added
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // The dialog spans the full width and sits at the bottom edge, with height following
            // its content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        view.findViewById(R.id.tv_wheel_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_wheel_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the callback runs with the picker already
                // closing.
                dialog.dismiss();
                // getCheckedItemPosition returns ListView.INVALID_POSITION, which is -1, when
                // nothing is checked. For ordinary wheels the second list is never filled and its
                // value is ignored by select.
                select(wheel, lv_first.getCheckedItemPosition(), lv_second.getCheckedItemPosition());
            }
        });
        dialog.show();
    }

    /** Remembers the pick and hands it to the wheel's callback. */
    private static void select(Wheel wheel, int position, int position_child) {
        // Clamps to a valid row. For example, -1 becomes 0, and 7 in a 4-item list becomes 3.
        position = Math.max(0, Math.min(position, wheel.list.size() - 1));
        Object item = wheel.list.get(position);
        wheel.position = position;
        if (wheel.listener_cur_dan == null) {
            // Ordinary wheels report the item's own title and code.
            wheel.listener.onSelect(title(item), code(item), position);
            return;
        }
        JSONArray child = children(item);
        if (child.isEmpty()) {
            // With no children, the child index resets to 0, and the parent's title and code go
            // out with -1.
            wheel.position_child = 0;
            wheel.listener_cur_dan.onSelect(title(item), code(item), position, -1);
        } else {
            // Clamps against the children of the item picked now, which also covers a stale
            // checked row left in the second list.
            position_child = Math.max(0, Math.min(position_child, child.size() - 1));
            wheel.position_child = position_child;
            Object picked = child.get(position_child);
            wheel.listener_cur_dan.onSelect(title(picked), code(picked), position, position_child);
        }
    }

    /** Lists the titles of items with the one at checked checked; hides the list when empty. */
    private static void fill(ListView listView, JSONArray items, int checked) {
        // An empty list is hidden and keeps its previous adapter.
        if (items.isEmpty()) {
            listView.setVisibility(View.GONE);
            return;
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            titles.add(title(items.get(i)));
        }
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(),
                android.R.layout.simple_list_item_single_choice, titles));
        // For example, -1 becomes 0, and an index past the end becomes the last row.
        checked = Math.max(0, Math.min(checked, titles.size() - 1));
        listView.setItemChecked(checked, true);
        // Scrolls the checked row into view.
        listView.setSelection(checked);
        listView.setVisibility(View.VISIBLE);
    }

    private static JSONArray children(Object item) {
        // fastjson's getJSONArray gives null for a missing key; that case and non-object items
        // both become an empty array.
        JSONArray child = item instanceof JSONObject ? ((JSONObject) item).getJSONArray("child") : null;
        return child == null ? new JSONArray() : child;
    }

    private static String title(Object item) {
        // Non-object items show as their String.valueOf text, for example 5 shows as "5". A null
        // title becomes "".
        String title = item instanceof JSONObject ? ((JSONObject) item).getString("title") : String.valueOf(item);
        return title == null ? "" : title;
    }

    private static String code(Object item) {
        // An object without "code" gives null here; unlike title, it is not replaced with "".
        return item instanceof JSONObject ? ((JSONObject) item).getString("code") : String.valueOf(item);
    }
}
