/*
 * Checks that the hall's grid, drop-down and game-list adapters mark only the selected row, by
 * building rows through getView and reading text colours or check-mark visibility. A row built for
 * the selected position is passed back as convertView for another position, so a recycled view
 * must lose the highlight. Negative selections must mark nothing. The game list is checked for
 * highlighting a default game by its unaltered name until an explicit selection replaces it.
 */
package com.velsatia.elephant;

import android.app.Application;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.velsatia.elephant.adapter.AdapterGridViewNormalCircle;
import com.velsatia.elephant.adapter.ListDropDownAdapter;
import com.velsatia.elephant.adapter.Myadapter_lv1;
import com.velsatia.elephant.bean.ServiceBean;
import com.velsatia.elephant.constains.JsonConstants;
import com.velsatia.elephant.network.LxRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** Selection highlighting of the hall's grid, drop-down and game adapters. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a row as a list would, with a FrameLayout parent; passing a previous row as convert
     * exercises view reuse.
     */
    private View row(BaseAdapter adapter, int position, View convert) {
        return adapter.getView(position, convert, new FrameLayout(app));
    }

    private int color(View row, int id) {
        return ((TextView) row.findViewById(id)).getCurrentTextColor();
    }

    /**
     * Resolves a colour resource to the value that getCurrentTextColor returns, so colours compare
     * as ints.
     */
    private int c(int res) {
        return ContextCompat.getColor(app, res);
    }

    @Test
    public void gridAndDropDownHighlightOnlyTheSelectionEvenInRecycledRows() {
        AdapterGridViewNormalCircle grid = new AdapterGridViewNormalCircle(app, JSON.parseArray(JsonConstants.HALL_PRICE), "price");
        grid.setSeclection(1);
        View selected = row(grid, 1, null);
        assertEquals(c(R.color.white), color(selected, R.id.tv_grid_item));
        // Row 0 is built from the selected row's view and must drop back to the normal text
        // colour.
        assertEquals(c(R.color.color_text), color(row(grid, 0, selected), R.id.tv_grid_item));
        grid.setSeclection(-1);
        assertEquals(c(R.color.color_text), color(row(grid, 1, null), R.id.tv_grid_item));

        ListDropDownAdapter drop = new ListDropDownAdapter(app, JSON.parseArray(JsonConstants.HALL_ORDER_TYPE));
        drop.setSelection(1);
        selected = row(drop, 1, null);
        assertEquals(View.VISIBLE, selected.findViewById(R.id.tv_drop_check).getVisibility());
        assertEquals(View.INVISIBLE, row(drop, 0, selected).findViewById(R.id.tv_drop_check).getVisibility());
        // A selection of -2 matches no position, so no row shows the check mark.
        drop.setSelection(-2);
        assertEquals(View.INVISIBLE, row(drop, 1, null).findViewById(R.id.tv_drop_check).getVisibility());
    }

    @Test
    public void gameListHighlightsTheDefaultGameByItsPlainNameUntilOneIsPicked() {
        Net.server();
        Net.Recorder h = new Net.Recorder();
        LxRequest.getGameInfoRequest(app, h, 1);
        JSONObject reply = h.reply(2146);
        List<ServiceBean.DataBean> games = new Gson().fromJson(reply.toJSONString(), ServiceBean.class).getData();
        for (ServiceBean.DataBean g : games) {
            // Display names get a suffix, so the default game can only match through the raw names
            // in the JSON array passed to the adapter.
            g.setGame_name(g.getGame_name() + "  (2)");
        }
        Myadapter_lv1 lv1 = new Myadapter_lv1(games, app, "", reply.getJSONArray("data"));
        // The default is given by the plain name of row 1, taken from the untouched reply data.
        lv1.setDefaultGame(reply.getJSONArray("data").getJSONObject(1).getString("game_name"));
        assertEquals(c(R.color.app_color), color(row(lv1, 1, null), R.id.tv_lv_item));
        assertEquals(c(R.color.color_text), color(row(lv1, 0, null), R.id.tv_lv_item));
        // An explicit selection of row 0 takes over, and the default row 1 loses the highlight.
        lv1.setSeclection(0);
        assertEquals(c(R.color.app_color), color(row(lv1, 0, null), R.id.tv_lv_item));
        assertEquals(c(R.color.color_text), color(row(lv1, 1, null), R.id.tv_lv_item));
    }
}
