/*
 * Drives a three-column picker in which picking a game fills the area column from that game's
 * areas, picking an area fills the server column, and picking a server closes the dialog and
 * reports the choice. The caller's list is held by reference, and show() rebuilds the game names
 * from it on each opening, so the caller may fill it after construction. The three name lists back
 * the adapters, so every change clears and refills them in place and then calls
 * notifyDataSetChanged. The picked game is kept in a field between the game click and the server
 * click.
 */
package com.velsatia.elephant.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velsatia.elephant.R;
import com.velsatia.elephant.bean.ServiceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择区服（底部弹出）：游戏 -> 大区 -> 服务器，取自传入的列表（调用方之后原地填充，打开时重新读取）。
 * 选中服务器后交回 (game_id, game_name, 服务器 code, 服务器名)。title 为空时标题为“选择区服”。
 */
public class PopServers extends BottomDialog {
    /**
     * Held by reference, never copied; game clicks index it by position, so its order must match
     * the names built in show().
     */
    private List<ServiceBean.DataBean> list;
    /**
     * Copies of the current game's areas and the current area's servers; row positions in the area
     * and server columns index these lists directly.
     */
    private List<ServiceBean.DataBean.AreasBean> areas = new ArrayList<>();
    private List<ServiceBean.DataBean.AreasBean.ServersBean> servers = new ArrayList<>();
    private List<String> gameNames = new ArrayList<>(), areaNames = new ArrayList<>(), serverNames = new ArrayList<>();
    private ArrayAdapter<String> gameAdapter, areaAdapter, serverAdapter;
    private ListView lv_game, lv_area, lv_server;
    /**
     * Set by a game click and cleared by show(); a server click reads it, and the server column
     * can only hold rows after a game click has filled the area column.
     */
    private ServiceBean.DataBean game;
    private OnConfirmListener mOnConfirmListener;

    public interface OnConfirmListener {
        void onConfirm(int game_id, String game_name, String serversCode, String serversName);
    }

    public PopServers(Context context, List<ServiceBean.DataBean> list, String title) {
        super(context, R.layout.pop_servers);
        this.list = list;
        // A null title keeps the layout's own text.
        if (title != null) {
            ((TextView) findViewById(R.id.tv_dialog_title)).setText(title);
        }
        lv_game = (ListView) findViewById(R.id.lv_servers_game);
        lv_area = (ListView) findViewById(R.id.lv_servers_area);
        lv_server = (ListView) findViewById(R.id.lv_servers_server);
        gameAdapter = new ArrayAdapter<>(context, R.layout.pop_item_text, R.id.tv_pop_item, gameNames);
        areaAdapter = new ArrayAdapter<>(context, R.layout.pop_item_text, R.id.tv_pop_item, areaNames);
        serverAdapter = new ArrayAdapter<>(context, R.layout.pop_item_text, R.id.tv_pop_item, serverNames);
        lv_game.setAdapter(gameAdapter);
        lv_area.setAdapter(areaAdapter);
        lv_server.setAdapter(serverAdapter);
        // Only the game and area columns keep a highlighted choice; a server click closes the
        // dialog at once.
        lv_game.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_area.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv_game.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                game = PopServers.this.list.get(position);
                // A game whose areas are null leaves the area column empty.
                areas.clear();
                if (game.getAreas() != null) {
                    areas.addAll(game.getAreas());
                }
                areaNames.clear();
                for (ServiceBean.DataBean.AreasBean area : areas) {
                    areaNames.add(area.getName());
                }
                // Drops the old area highlight, since the same position now names a different
                // area.
                lv_area.clearChoices();
                areaAdapter.notifyDataSetChanged();
                // Empties the server column until an area of the new game is picked.
                showServers(null);
            }
        });
        lv_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showServers(areas.get(position));
            }
        });
        lv_server.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ServiceBean.DataBean.AreasBean.ServersBean server = servers.get(position);
                // The dialog is dismissed first, then the listener gets the stored game's id and
                // name with the server's code and name.
                dismiss();
                if (mOnConfirmListener != null) {
                    mOnConfirmListener.onConfirm(game.getGame_id(), game.getGame_name(), server.getCode(), server.getName());
                }
            }
        });
        findViewById(R.id.btn_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void setmOnConfirmListener(OnConfirmListener mOnConfirmListener) {
        this.mOnConfirmListener = mOnConfirmListener;
    }

    @Override
    public void show() {
        // Resets all three columns, so each opening starts from the games with nothing picked and
        // reads the list's current contents.
        game = null;
        gameNames.clear();
        for (ServiceBean.DataBean item : list) {
            gameNames.add(item.getGame_name());
        }
        lv_game.clearChoices();
        gameAdapter.notifyDataSetChanged();
        areas.clear();
        areaNames.clear();
        lv_area.clearChoices();
        areaAdapter.notifyDataSetChanged();
        showServers(null);
        super.show();
    }

    /**
     * Rebuilds the server column from area; a null area, or an area whose servers are null, leaves
     * it empty.
     */
    private void showServers(ServiceBean.DataBean.AreasBean area) {
        servers.clear();
        if (area != null && area.getServers() != null) {
            servers.addAll(area.getServers());
        }
        serverNames.clear();
        for (ServiceBean.DataBean.AreasBean.ServersBean server : servers) {
            serverNames.add(server.getName());
        }
        serverAdapter.notifyDataSetChanged();
    }
}
