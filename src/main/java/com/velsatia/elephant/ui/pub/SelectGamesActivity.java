/*
 * Shows a grid of games loaded from the server and, on a tap, opens one of two order screens
 * depending on the game's id. onCreate sets the layout, then initView finds the grid and issues
 * the game-info request with the activity's handler, then initGridView attaches an adapter over
 * list_game. When the handler receives message 2146 with status 0, it replaces list_game's
 * contents, refreshes the grid and saves the list to storage; the click listener reads the same
 * list by position.
 */
package com.velsatia.elephant.ui.pub;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.SelectGamesAdapter;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.ToastUtils;

/**
 * 选择游戏界面
 */
public class SelectGamesActivity extends BaseActivity {

    private GridView gridView_service_code;
    private SelectGamesAdapter adapter;



    /**
     * Shared by the adapter, the handler and the click listener; it is cleared and refilled in
     * place and never reassigned, so all three keep using the same instance.
     */
    private JSONArray list_game = new JSONArray();

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    // Any non-zero status keeps the current list and only shows the server's
                    // message as a short toast.
                    if (object.getInteger("status") == 0) {
                        // Clearing first makes each reply replace the list rather than append to
                        // it, so repeated replies do not duplicate games.
                        list_game.clear();
                        list_game.addAll(object.getJSONArray("data"));
                        adapter.notifyDataSetChanged();
                        // Saved only on success, so storage holds the same list the grid shows.
                        LxStorageUtils.saveGameServerInfo(SelectGamesActivity.this, list_game);
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_games);
        setTitle("选择游戏");
        initView();
        initGridView();
    }

    private void initGridView() {
        // handleMessage calls adapter.notifyDataSetChanged, so the reply must be handled after
        // this line has run.
        adapter = new SelectGamesAdapter(this,list_game);
        gridView_service_code.setAdapter(adapter);
        gridView_service_code.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Concatenation turns the Integer into text, so 7 becomes "7"; a missing game_id
                // becomes "null", which matches neither "1" nor "2".
                String game_id = "" + list_game.getJSONObject(position).getInteger("game_id");
                String game_name = list_game.getJSONObject(position).getString("game_name");
                // Ids 1 and 2 go to StandardOrderActivity with only the grid position; any other
                // id, such as "7", goes to PubOrderActivity with its id and name.
                if (!"1".equals(game_id) && !"2".equals(game_id)) {
                    startActivity(PubOrderActivity.class, "game_id", game_id,"game_name",game_name);
                } else {
                    startActivity(StandardOrderActivity.class, "position", position);
                }
            }
        });
    }

    private void initView() {
        gridView_service_code = (GridView) findViewById(R.id.gridView_service_code);
        // Issued before initGridView creates the adapter; this passes the handler whose 2146 case
        // processes the game list.
        LxRequest.getGameInfoRequest(this, handler, 1);
    }


}
