/*
 * Collects the choices for a standardized order and keeps a price and time quote in step with
 * them. getGame and doGame pick the game from list_game, getPubCondition asks for that game's
 * conditions, and setData turns the reply into wheel pickers. Each picker callback writes an
 * input_ field and calls calculateOrder. calculateOrder checks that every field the chosen game
 * and type need is set, and clears the quote if one is missing. With a full set, calculateRequest
 * sends all fields, a successful reply fills object_order_info, and the btn_sure click passes that
 * quote and the game fields to PubStandardOrderActivity.
 */
package com.velsatia.elephant.ui.pub;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.dialog.PopupListView;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.LxStorageUtils;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.MyWheelPickerUtil;
import com.velsatia.elephant.utils.StringUtil;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 发布标准化订单
 */
public class StandardOrderActivity extends BaseActivity {
    @BindView(R.id.im_down)
    ImageView im_down;
    @BindView(R.id.tv_order_servers)
    TextView tv_order_servers;
    @BindView(R.id.tv_order_dailian_type)
    TextView tv_order_dailian_type;
    @BindView(R.id.tv_order_rank_type)
    TextView tv_order_rank_type;
    /**
     * Row for the point entry; clearAll hides it, and only the rank type for game "1" shows it
     * again.
     */
    @BindView(R.id.ll_cur_point)
    LinearLayout ll_cur_point;

    @BindView(R.id.ll_order_cur_dan)
    LinearLayout ll_order_cur_dan;
    @BindView(R.id.ll_order_aim_dan)
    LinearLayout ll_order_aim_dan;
    @BindView(R.id.ed_order_cur_point)
    EditText ed_order_cur_point;

    @BindView(R.id.ll_order_rank_type)
    LinearLayout ll_order_rank_type;
    @BindView(R.id.ll_inscription)
    LinearLayout ll_inscription;
    @BindView(R.id.ll_hero_num)
    LinearLayout ll_hero_num;
    @BindView(R.id.ed_order_inscription)
    EditText ed_order_inscription;
    @BindView(R.id.ed_order_hero_num)
    EditText ed_order_hero_num;
    @BindView(R.id.tv_order_cur_dan)
    TextView tv_order_cur_dan;
    @BindView(R.id.tv_order_aim_dan)
    TextView tv_order_aim_dan;

    /**
     * Rows for the last dan and the count to gain; only the "position" type shows them.
     */
    @BindView(R.id.ll_type_location)
    LinearLayout ll_type_location;
    @BindView(R.id.tv_order_last_dan)
    TextView tv_order_last_dan;
    @BindView(R.id.tv_order_need_count)
    TextView tv_order_need_count;

    /**
     * Rows for the win and loss counts; only the "upgrade" type shows them.
     */
    @BindView(R.id.ll_type_promotion)
    LinearLayout ll_type_promotion;
    @BindView(R.id.tv_order_cur_win_count)
    TextView tv_order_cur_win_count;
    @BindView(R.id.tv_order_cur_def_count)
    TextView tv_order_cur_def_count;

    @BindView(R.id.tv_order_standard_price)
    TextView tv_order_standard_price;
    @BindView(R.id.tv_order_standard_time)
    TextView tv_order_standard_time;
    @BindView(R.id.tv_toast)
    TextView tv_toast;

    @BindView(R.id.ll_all)
    LinearLayout ll_all;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_actionbar_title)
    TextView tv_actionbar_title;
    /**
     * Anchor view under which the game popup opens when the title is tapped.
     */
    @BindView(R.id.actionbar)
    RelativeLayout actionbar;

    /**
     * Game chooser built on list_game; its confirm listener sends every pick through doGame.
     */
    private PopupListView popup_game;
    /**
     * Data of the latest accepted price reply; clearPriceTime nulls it, and btn_sure reads null as
     * no quote.
     */
    private JSONObject object_order_info;
    /** The params of the price request whose reply may set the quote; null after a reset. */
    private Map<String, String> map_quote;

    /**
     * Choice lists behind the wheels. Each is cleared and refilled in place, except list_game,
     * which the game-list reply replaces with a new array.
     */
    private JSONArray list_game = new JSONArray();
    private JSONArray list_server = new JSONArray();
    private JSONArray list_dai_type = new JSONArray();
    private JSONArray list_rank_type = new JSONArray();
    private JSONArray list_dan_cur = new JSONArray();
    private JSONArray list_dan_aim = new JSONArray();
    private JSONArray list_dan_last = new JSONArray();
    private JSONArray list_win_count = new JSONArray();
    private JSONArray list_need_count = new JSONArray();

    /**
     * Each input_ field holds the code of one choice, and an empty string means not chosen, which
     * calculateOrder treats as incomplete.
     */
    private String input_game_id = "";
    /**
     * Last game id doGame accepted; each new id is compared with it, so picking the current game
     * again keeps the form as it is.
     */
    private String input_game_id_last = "";
    private String input_game_name = "";
    private String input_dai_type = "";
    /**
     * Last order type the type wheel acted on; clearAll resets it so the same type picked after a
     * game switch still rebuilds the form.
     */
    private String input_dai_type_last = "";
    private String input_server_code = "";
    private String input_rank_type = "";
    private String input_dan_cur = "";
    private String input_dan_aim = "";//期望段位
    private String input_cur_point = "";
    private String input_dan_last = "";//当前段位
    private String input_need_count = "";//提升星数
    private String input_win_count = "";
    private String input_def_count = "";
    private String input_inscription = "";//铭文
    private String input_hero_num = "";//英雄数量

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_standard_order);
        initView();
    }

    /**
     * Index into list_game of the game shown first, read from the starting intent's "position"
     * extra with 0 as default; getGame uses it, so it must be below the list's size.
     */
    private int position = 0;

    /**
     * Fills list_game from stored data before getGame reads it. If nothing is returned, list_game
     * stays empty and the form stays blank until a game-list reply reaches handler.
     */
    private void initView() {
        setTitle("");
        // The popup starts on the still-empty list_game and gets data through setData once a list
        // exists.
        popup_game = new PopupListView(this, list_game, "game_id", "game_name", true);
        im_down.setVisibility(View.VISIBLE);
        if ("elephant".equals("elephant")) {
            tv_toast.setText("星辰陪玩全程为你提供担保服务");
        } else if ("elephant".equals("baozi")) {
            tv_toast.setText("橙子游戏全程为你提供担保服务");
        }
        JSONArray list_temp = LxStorageUtils.getGameServerInfo(this, handler, 1);
        if (list_temp != null) {
            list_game.clear();
            list_game.addAll(list_temp);
            popup_game.setData(list_game);
        }
        try {
            // The try keeps the default index 0 if reading the extra throws.
            position = getIntent().getIntExtra("position", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        getGame();
        setLoseFocus();
    }

    /**
     * Handles taps from the layout. A picker whose wheel is built from an earlier choice refuses
     * to open until that choice is set, because its wheel does not exist before then.
     */
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_order_type://以下点击事件为发布标准单
                LxUtils.hideSoftInput(this);
                MyWheelPickerUtil.showWheelDaiType();
                break;
            case R.id.ll_order_servers:
                MyWheelPickerUtil.showWheelServer();
                LxUtils.hideSoftInput(this);
                break;
            case R.id.ll_order_rank_type:
                LxUtils.hideSoftInput(this);
                MyWheelPickerUtil.showWheelRankType();
                break;
            case R.id.ll_order_cur_dan:
                LxUtils.hideSoftInput(this);
                // The dan wheels are built only in setData's type callback, so a type must be
                // picked first.
                if (StringUtil.isNull(input_dai_type)) {
                    ToastUtils.toastShort("请先选择代练类型");
                    return;
                }
                MyWheelPickerUtil.showWheelCurDan();
                break;
            case R.id.ll_order_cur_def:
                // The win and loss wheels are built in the upgrade type's current-dan callback, so
                // a current dan must come first.
                if (StringUtil.isNull(input_dan_cur)) {
                    ToastUtils.toastShort("请先选择当前段位");
                    return;
                }
                MyWheelPickerUtil.showWheelDefCount();
                break;
            case R.id.ll_order_cur_win:
                if (StringUtil.isNull(input_dan_cur)) {
                    ToastUtils.toastShort("请先选择当前段位");
                    return;
                }
                MyWheelPickerUtil.showWheelWinCount();
                break;
            case R.id.ll_order_aim_dan:
                LxUtils.hideSoftInput(this);
                if (StringUtil.isNull(input_dai_type)) {
                    ToastUtils.toastShort("请先选择代练类型");
                    return;
                }
                MyWheelPickerUtil.showWheelAimDan();
                break;
            // These rows are visible only for the position type, whose callback already built
            // their wheels.
            case R.id.ll_order_last_dan:
                LxUtils.hideSoftInput(this);
                MyWheelPickerUtil.showWheelLastDan();
                break;
            case R.id.ll_order_need_count:
                LxUtils.hideSoftInput(this);
                MyWheelPickerUtil.showWheelNeedCount();
                break;
            case R.id.btn_sure://下一步
                // object_order_info is null until a price reply succeeds and again after any
                // reset, so this blocks moving on without a live quote.
                if (object_order_info == null) {
                    ToastUtils.toastShort("请先完善好相关要求,在进行下一步!");
                    return;
                }
                // Game "2" reads inscription and hero count from the boxes at this point. Only an
                // empty inscription blocks the step; an empty hero count is passed on as it is.
                if ("2".equals(input_game_id)) {
                    input_inscription = ed_order_inscription.getText().toString().trim();
                    input_hero_num = ed_order_hero_num.getText().toString().trim();
                    if (StringUtil.isNull(input_inscription)) {
                        ToastUtils.toastShort("请先完善好相关要求,在进行下一步!");
                        return;
                    }
                }
                // The quote travels as a JSON string in the "object" extra, with the game and
                // server codes alongside.
                Intent intent = new Intent(this, PubStandardOrderActivity.class);
                intent.putExtra("object", object_order_info.toJSONString());
                intent.putExtra("game_id", input_game_id);
                intent.putExtra("game_name", input_game_name);
                intent.putExtra("server_code", input_server_code);
                intent.putExtra("inscription", input_inscription);
                intent.putExtra("hero_num", input_hero_num);
                startActivity(intent);
                break;
        }
    }

    /**
     * Takes the game at position and hands it to doGame. With an empty list both strings stay
     * empty, and doGame does nothing because they match input_game_id_last's initial empty value.
     * Each call also sets the title tap to open the game popup, and popup picks go through doGame.
     */
    private void getGame() {
        if (list_game.size() != 0) {
            // game_id is read as an Integer and made into a string, so later checks compare
            // against "1" and "2".
            input_game_id = list_game.getJSONObject(position).getInteger("game_id") + "";
            input_game_name = list_game.getJSONObject(position).getString("game_name");
        }
        doGame(input_game_name, input_game_id);
        tv_actionbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup_game.showPopupWindow(actionbar);
                popup_game.setmOnConfirmListener(new PopupListView.OnConfirmListener() {
                    @Override
                    public void onConfirm(String name, String id) {
                        doGame(name, id);
                    }
                });
            }
        });
    }

    /**
     * Acts only when id differs from input_game_id_last, and clears the whole form first. Ids "1"
     * and "2" stay on this screen, set their rows and request conditions; any other id opens
     * PubOrderActivity with that id and closes this one. Example: id "2" hides the rank type row
     * and shows inscription, hero count, current and aim dan rows, while id "1" does the opposite.
     */
    private void doGame(String name, String id) {
        if (!id.equals(input_game_id_last)) {//游戏切换
            clearAll();
            if ("1".equals(id) || "2".equals(id)) {//刷新数据
                ll_order_rank_type.setVisibility("2".equals(id) ? View.GONE : View.VISIBLE);
                ll_inscription.setVisibility("1".equals(id) ? View.GONE : View.VISIBLE);
                ll_hero_num.setVisibility("1".equals(id) ? View.GONE : View.VISIBLE);
                ll_order_cur_dan.setVisibility("1".equals(id) ? View.GONE : View.VISIBLE);
                ll_order_aim_dan.setVisibility("1".equals(id) ? View.GONE : View.VISIBLE);
                input_game_id = id;
                input_game_id_last = id;
                input_game_name = name;
                tv_actionbar_title.setText(input_game_name + "代练");
                // getPubCondition passes handler, and a successful conditions reply is what
                // setData turns into this game's wheels.
                getPubCondition();
            } else {//跳走
                startActivity(PubOrderActivity.class, "game_id", id);
                finish();
            }
        }
    }

    /**
     * Widest reset, used on a game switch: clears every dependent choice through clearSelection,
     * then server, type and rank type. It also hides the point row and forgets
     * input_dai_type_last.
     */
    private void clearAll() {
        clearSelection();
        tv_order_servers.setText("");
        input_server_code = "";

        tv_order_dailian_type.setText("");
        input_dai_type = "";

        tv_order_rank_type.setText("");
        input_rank_type = "";
        ll_cur_point.setVisibility(View.GONE);
        input_dai_type_last = "";
    }

    /**
     * Resets every choice below the order type, in both text and field, and ends with
     * clearPriceTime. Setting the point box's text fires its watcher, which calls calculateOrder
     * after the dan fields above are already empty.
     */
    private void clearSelection() {
        tv_order_last_dan.setText("");
        input_dan_last = "";
        tv_order_need_count.setText("");
        input_need_count = "";

        tv_order_cur_dan.setText("");
        input_dan_cur = "";
        tv_order_aim_dan.setText("");
        input_dan_aim = "";

        ed_order_cur_point.setText("");
        input_cur_point = "";

        tv_order_cur_win_count.setText("");
        input_win_count = "";
        tv_order_cur_def_count.setText("");
        input_def_count = "";

        ed_order_inscription.setText("");
        input_inscription = "";
        ed_order_hero_num.setText("");
        input_hero_num = "";
        clearPriceTime();
    }

    /**
     * Drops only the win and loss counts, for when a new current dan rebuilds those wheels; unlike
     * clearSelection it does not touch the quote itself.
     */
    private void clearGamePoint() {
        tv_order_cur_win_count.setText("");
        tv_order_cur_def_count.setText("");

        input_win_count = "";
        input_def_count = "";
    }

    /**
     * Withdraws the quote. object_order_info null blocks btn_sure, and map_quote null makes the
     * wrapper handler in calculateRequest ignore a reply still on its way.
     */
    private void clearPriceTime() {
        object_order_info = null;
        map_quote = null;
        // These zero texts show that no quote is held.
        tv_order_standard_price.setText("0.00元");
        tv_order_standard_time.setText("0.00小时");
    }

    /**
     * Turns a conditions reply into wheels. Servers are always built, team types only for game
     * "1", and order types get a callback that builds the dan and count wheels from the chosen
     * type's own entry. Each pick stores the code, shows the title and calls calculateOrder.
     */
    private void setData(JSONObject ob_data) {
        list_server.clear();
        list_server.addAll(ob_data.getJSONArray("servers"));
        // A server pick alone calls calculateOrder, which keeps the quote cleared until the other
        // required fields are set.
        MyWheelPickerUtil.initWheelServer(list_server, this, new MyWheelPickerUtil.onItemSelect() {
            @Override
            public void onSelect(String title, String code, int position) {
                input_server_code = code;
                tv_order_servers.setText(title);
                calculateOrder();
            }
        });
        // Game "2" gets no team type wheel; doGame hides its row and calculateOrder does not ask
        // for it.
        if ("1".equals(input_game_id)) {
            list_rank_type.clear();
            list_rank_type.addAll(ob_data.getJSONArray("team_types"));
            MyWheelPickerUtil.initWheelRankType(list_rank_type, this, new MyWheelPickerUtil.onItemSelect() {
                @Override
                public void onSelect(String title, String code, int position) {
                    input_rank_type = code;
                    tv_order_rank_type.setText(title);
                    calculateOrder();
                }
            });
        }
        list_dai_type.clear();
        list_dai_type.addAll(ob_data.getJSONArray("types"));
        MyWheelPickerUtil.initWheelDaiType(list_dai_type, this, new MyWheelPickerUtil.onItemSelect() {

            @Override
            public void onSelect(final String title, final String code, final int position) {
                input_dai_type = code;
                tv_order_dailian_type.setText(title);
                if (!input_dai_type.equals(input_dai_type_last)) {//如果当前的选择跟之前的不同，则刷新页面
                    input_dai_type_last = input_dai_type;
                    // Runs before the branch below, so the rebuilt wheels start with no leftover
                    // choices from the old type.
                    clearSelection();
                    // position is the picked index in list_dai_type, so object holds this type's
                    // own dan and count lists.
                    final JSONObject object = list_dai_type.getJSONObject(position);
                    // The "others" type leaves for PubOrderActivity with the game id and name and
                    // closes this screen.
                    if ("others".equals(code)) {
                        startActivity(PubOrderActivity.class, "game_id", input_game_id, "game_name", input_game_name);
                        finish();
                    } else if ("rank".equals(code)) {//判断是排位代练
                        ll_order_cur_dan.setVisibility(View.VISIBLE);
                        ll_order_aim_dan.setVisibility(View.VISIBLE);
                        ll_type_location.setVisibility(View.GONE);
                        ll_type_promotion.setVisibility(View.GONE);
                        if ("1".equals(input_game_id)) {//英雄联盟，则显示输入当前点星
                            ll_cur_point.setVisibility(View.VISIBLE);
                            ll_hero_num.setVisibility(View.GONE);
                            ll_inscription.setVisibility(View.GONE);
                        } else if ("2".equals(input_game_id)) {//王者荣耀，则显示铭文
                            ll_cur_point.setVisibility(View.GONE);
                            ll_hero_num.setVisibility(View.VISIBLE);
                            ll_inscription.setVisibility(View.VISIBLE);
                        }
                        //***1,添加数据到wheel中 . 2,设置和初始值
                        list_dan_cur.clear();
                        // Rank fills the start wheel from "dans" and the target wheel from
                        // "end_dans", so the two wheels can list different dans.
                        list_dan_cur.addAll(object.getJSONArray("dans"));
                        MyWheelPickerUtil.initWheelCurDan(list_dan_cur, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect_cur_dan() {
                            @Override
                            public void onSelect(String title, String code, int position, int position_child) {
                                input_dan_cur = code;
                                tv_order_cur_dan.setText(title);
                                calculateOrder();
                            }
                        });
                        list_dan_aim.clear();
                        list_dan_aim.addAll(object.getJSONArray("end_dans"));
                        MyWheelPickerUtil.initWheelAimDan(list_dan_aim, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect() {
                            @Override
                            public void onSelect(String title, String code, int position) {
                                input_dan_aim = code;
                                tv_order_aim_dan.setText(title);
                                calculateOrder();
                            }
                        });
                    } else if ("position".equals(code)) {//跳位代练，
                        ll_order_cur_dan.setVisibility(View.GONE);
                        ll_order_aim_dan.setVisibility(View.GONE);
                        ll_cur_point.setVisibility(View.GONE);
                        ll_order_cur_dan.setVisibility(View.GONE);
                        ll_type_location.setVisibility(View.VISIBLE);
                        ll_type_promotion.setVisibility(View.GONE);
                        //***1,添加数据到wheel中 . 2,设置和初始值
                        list_dan_last.clear();
                        // The position type fills its last-dan wheel from "dans" and the count
                        // wheel from "nums".
                        list_dan_last.addAll(object.getJSONArray("dans"));
                        MyWheelPickerUtil.initWheelLastDan(list_dan_last, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect() {
                            @Override
                            public void onSelect(String title, String code, int position) {
                                input_dan_last = code;
                                tv_order_last_dan.setText(title);
                                calculateOrder();
                            }
                        });
                        list_need_count.clear();
                        list_need_count.addAll(object.getJSONArray("nums"));
                        MyWheelPickerUtil.initWheelNeedCount(list_need_count, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect() {
                            @Override
                            public void onSelect(String title, String code, int position) {
                                input_need_count = code;
                                tv_order_need_count.setText(title);
                                calculateOrder();
                            }
                        });
                    } else if ("upgrade".equals(code)) {//升级代练
                        ll_order_cur_dan.setVisibility(View.GONE);
                        ll_order_aim_dan.setVisibility(View.GONE);
                        ll_cur_point.setVisibility(View.GONE);
                        ll_order_cur_dan.setVisibility(View.VISIBLE);
                        ll_type_location.setVisibility(View.GONE);
                        ll_type_promotion.setVisibility(View.VISIBLE);
                        //***1,添加数据到wheel中 . 2,设置和初始值
                        list_dan_cur.clear();
                        list_dan_cur.addAll(object.getJSONArray("dans"));
                        MyWheelPickerUtil.initWheelCurDan(list_dan_cur, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect_cur_dan() {
                            @Override
                            public void onSelect(String title, String code, int position, int position_child) {
                                input_dan_cur = code;
                                tv_order_cur_dan.setText(title);
                                // Each new current dan rebuilds the win and loss wheels from that
                                // dan's child entry, and clearGamePoint drops the earlier counts,
                                // so calculateOrder then withdraws the quote instead of asking
                                // with the old counts.
                                // Example: with position 2 and position_child 1 the choices come
                                // from list_dan_cur[2].child[1].num.
                                list_win_count.clear();
                                list_win_count.addAll(list_dan_cur.getJSONObject(position).getJSONArray("child").getJSONObject(position_child).getJSONArray("num"));
                                clearGamePoint();
                                calculateOrder();
                                MyWheelPickerUtil.initWheelWinCount(list_win_count, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect() {
                                    @Override
                                    public void onSelect(String title, String code, int position) {
                                        input_win_count = code;
                                        tv_order_cur_win_count.setText(title);
                                        calculateOrder();
                                    }
                                });
                                MyWheelPickerUtil.initWheelDefCount(list_win_count, StandardOrderActivity.this, new MyWheelPickerUtil.onItemSelect() {
                                    @Override
                                    public void onSelect(String title, String code, int position) {
                                        input_def_count = code;
                                        tv_order_cur_def_count.setText(title);
                                        calculateOrder();
                                    }
                                });
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Handles replies by msg.what: 2146 carries the game list, 2147 the game's conditions and 2148
     * a price quote. Each reads "status", where 0 means "data" holds the result; any other value
     * shows "message" as a toast.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        // The list is replaced, stored, and passed through getGame again. getGame
                        // picks list_game[position] once more, and doGame ignores it if that game
                        // is already chosen.
                        list_game = object.getJSONArray("data");
                        popup_game.setData(list_game);
                        LxStorageUtils.saveGameServerInfo(StandardOrderActivity.this, list_game);
                        getGame();
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147:
                    JSONObject obj_condition = (JSONObject) msg.obj;
                    if (obj_condition.getInteger("status") == 0) {
                        setData(obj_condition.getJSONObject("data"));
                    } else {
                        ToastUtils.toastShort(obj_condition.getString("message"));
                    }
                    break;
                case 2148:
                    JSONObject obj_price = (JSONObject) msg.obj;
                    if (obj_price.getInteger("status") == 0) {
                        // A successful quote sets object_order_info, which lets btn_sure continue,
                        // and shows its reference price and time.
                        object_order_info = obj_price.getJSONObject("data");
                        tv_order_standard_price.setText(object_order_info.getString("reference_price") + "元");
                        tv_order_standard_time.setText(object_order_info.getString("reference_time") + "小时");
                    } else  {
                        String message = obj_price.getString("message");
                        // A message about a correct dan clears only the target dan so it can be
                        // picked again. The other choices stay, and the quote stays cleared from
                        // the request.
                        if (message.contains("正确的段位")) {//如果是选择段位时的报错
                            tv_order_aim_dan.setText("");
                            input_dan_aim = "";
                        }
                        ToastUtils.toastShort(message);
                    }
                    break;
            }
        }
    };

    /**
     * 获取游戏对应的代练条件
     */
    public void getPubCondition() {
        // Sends only input_game_id, so doGame sets it before calling this.
        Map<String, String> map = new HashMap<>();
        map.put("game_id", input_game_id);
        LxRequest.getInstance().request(this,
                WebUrl.METHOD_PUB_CREATE_CONDITION,
                map,
                handler,
                2,
                true, "", true);
    }

    /**
     * 当前点星与铭文输入框内容变化后的处理
     */
    public void setLoseFocus() {
        // Adds watchers to the point and inscription boxes, which cap what can be entered.
        ed_order_cur_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_cur_point = ed_order_cur_point.getText().toString().trim();
                // Text that does not parse counts as 0 and is kept, while a number above 100
                // empties the box. Example: "120" is cleared and "100" stays.
                int cur_point = 0;
                try {
                    cur_point = Integer.parseInt(input_cur_point);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                if (cur_point > 100) {
                    // Setting the text inside afterTextChanged runs this watcher again with an
                    // empty box, and that pass also calls calculateOrder.
                    ed_order_cur_point.setText("");
                    input_cur_point = "";
                }
                // Every edit re-runs calculateOrder, so a change in the point either asks for a
                // new quote or withdraws the old one.
                calculateOrder();
            }
        });

        ed_order_inscription.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                input_inscription = ed_order_inscription.getText().toString().trim();
                int cur_inscription = 0;
                try {
                    cur_inscription = Integer.parseInt(input_inscription);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Same rule with a limit of 150. This watcher does not call calculateOrder, and
                // btn_sure reads the box again before moving on.
                if (cur_inscription > 150) {
                    ed_order_inscription.setText("");
                    input_inscription = "";
                }
            }
        });
    }

    /**
     * Gate before any price request: each missing field the current game and type need clears the
     * quote and stops. Game "1" always needs server, type and team type; rank adds current dan,
     * aim dan and point, position adds last dan and count, and upgrade adds current dan, win and
     * loss. Example: game "1", position type, last dan set but no count, stops at the count and
     * shows 0.00元.
     */
    public void calculateOrder() {//计算当前的代练参考信息
        if (StringUtil.isNull(input_server_code)) { clearPriceTime(); return; }
        if (StringUtil.isNull(input_dai_type)) { clearPriceTime(); return; }
        if ("1".equals(input_game_id)) {
            if (StringUtil.isNull(input_rank_type)) { clearPriceTime(); return; }
            if ("rank".equals(input_dai_type)) {
                if (StringUtil.isNull(input_dan_cur)) { clearPriceTime(); return; }
                if (StringUtil.isNull(input_dan_aim)) { clearPriceTime(); return; }
                if (StringUtil.isNull(input_cur_point)) { clearPriceTime(); return; }
            } else if ("position".equals(input_dai_type)) {
                if (StringUtil.isNull(input_dan_last)) { clearPriceTime(); return; }
                if (StringUtil.isNull(input_need_count)) { clearPriceTime(); return; }
            } else if ("upgrade".equals(input_dai_type)) {
                if (StringUtil.isNull(input_dan_cur)) { clearPriceTime(); return; }
                if (StringUtil.isNull(input_win_count)) { clearPriceTime(); return; }
                if (StringUtil.isNull(input_def_count)) { clearPriceTime(); return; }
            } else if ("others".equals(input_dai_type)) {
                // The "others" type returns without clearing, since its type callback has already
                // left this screen.
                return;
            }
        } else if ("2".equals(input_game_id)) {
            // For game "2" only the rank type gets a quote; any other type clears it.
            if (!"rank".equals(input_dai_type)) { clearPriceTime(); return; }
            if (StringUtil.isNull(input_dan_cur)) { clearPriceTime(); return; }
            if (StringUtil.isNull(input_dan_aim)) { clearPriceTime(); return; }
        }
        // Reached with a complete set, or for a game "1" type not named above, or for a game other
        // than "1" and "2", where no field is checked.
        calculateRequest();
    }

    /**
     * Clears the old quote first, then sends every field, empty ones included. dan_start comes
     * from the last dan for the position type and from the current dan otherwise, and star_start
     * and star_end repeat the current and aim dans.
     */
    public void calculateRequest() {
        clearPriceTime();
        Map<String, String> map = new HashMap<>();
        map.put("server_code", input_server_code);
        map.put("type", input_dai_type);
        map.put("team_type", input_rank_type);
        if ("position".equals(input_dai_type)) {
            map.put("dan_start", input_dan_last);
        } else {
            map.put("dan_start", input_dan_cur);
        }
        map.put("dan_end", input_dan_aim);
        map.put("point", input_cur_point);
        map.put("need_num", input_need_count);
        map.put("win_num", input_win_count);
        map.put("lose_num", input_def_count);
        map.put("star_start", input_dan_cur);
        map.put("star_end", input_dan_aim);
        map.put("inscription", input_inscription);
        map.put("hero_num", input_hero_num);
        // Assigned after clearPriceTime, which nulls it; the wrapper below compares this exact map
        // by identity.
        map_quote = map;
        LxRequest.getInstance().request(this,
                WebUrl.METHOD_PUB_CALCULATE,
                map,
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only the reply to the latest request, with no reset after it, reaches the quote.
                        if (map_quote == map) handler.handleMessage(msg);
                    }
                },
                3,
                false, "", true);
    }

}
