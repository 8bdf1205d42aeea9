/*
 * Shows promotion material: a horizontal strip of pictures, one promotional phrase at a time and a
 * promotion link, all loaded by one request in onCreate. The response on the handler refills the
 * photo array shared with the adapter and the phrase array, then shows the phrase at word_index
 * and the link. Taps copy the shown phrase or link, cycle to the next phrase, or open QQ/TIM or
 * WeChat. The adapter is also given the handler, and a message with what 2161 carrying a URL
 * starts an image download.
 */
package com.velsatia.elephant.ui.my.extend;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;
import com.velsatia.elephant.adapter.AdapterRvExtendPhoto;
import com.velsatia.elephant.base.BaseActivity;
import com.velsatia.elephant.network.LxRequest;
import com.velsatia.elephant.utils.ImgDonwload;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.ToastUtils;
import com.velsatia.elephant.constains.WebUrl;

import java.util.HashMap;
import java.util.Map;

public class ExtendCreateActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_spread_url)
    TextView tv_spread_url;
    @BindView(R.id.tv_spread_words)
    TextView tv_spread_words;

    private AdapterRvExtendPhoto adapter_rv;
    private JSONArray list_photos = new JSONArray();//照片数据
    private JSONArray list_spread_words = new JSONArray();//话术
    /**
     * Index of the phrase shown in tv_spread_words; it is kept across reloads and only used while
     * it is below the current phrase count.
     */
    private int word_index=0;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2161:
                    // msg.obj is converted with toString, so whatever object is sent here becomes
                    // the URL passed to the downloader.
                    String url = msg.obj.toString();
                    ImgDonwload.donwloadImg(ExtendCreateActivity.this, url);
                    break;
                case 2146:
                    JSONObject object = (JSONObject) msg.obj;
                    if (object.getInteger("status") == 0) {
                        JSONObject object_data = object.getJSONObject("data");
                        // Both arrays are cleared and refilled in place because the adapter holds
                        // list_photos itself.
                        list_photos.clear();
                        list_photos.addAll(object_data.getJSONArray("spread_pictures"));
                        adapter_rv.notifyDataSetChanged();

                        list_spread_words.clear();
                        list_spread_words.addAll(object_data.getJSONArray("spread_words"));
                        // The index check keeps an old index from reading past a shorter new list;
                        // the text then keeps its previous value.
                        if (word_index < list_spread_words.size()) tv_spread_words.setText(list_spread_words.getString(word_index));

                        tv_spread_url.setText(object_data.getString("spread_url"));
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extend_create);

        // The adapter is created before getExtendInfo so the response can notify it.
        initView();
        initPhotoRecycleView();
        getExtendInfo();
    }

    private void initView() {
        setTitle("创建推广");
    }

    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_copy_writing://复制文案
                // Copies whatever the view currently shows, so before a response arrives it copies
                // the layout's initial text.
                LxUtils.copyContent(this,tv_spread_words.getText().toString());
                break;
            case R.id.tv_copy_link://复制链接
                LxUtils.copyContent(this,tv_spread_url.getText().toString());
                break;
            case R.id.tv_change_writing://换一换
                // Wraps to the first phrase after the last one. Example: with 3 phrases, index 2
                // goes to 0 and index 1 goes to 2. With no phrases, size - 1 is -1, so the index
                // is set to 0 and the guard below leaves the text unchanged.
                if(word_index>=list_spread_words.size()-1){
                    word_index=0;
                }else{
                    word_index++;
                }
                if (word_index < list_spread_words.size()) tv_spread_words.setText(list_spread_words.getString(word_index));
                break;
            case R.id.tv_share_qq://分享到QQ
                LxUtils.openQQorTim(this);
                break;
            case R.id.tv_share_wx://分享到微信
                LxUtils.openWx(this);
                break;
        }
    }

    /**
     * 初始化照片的recycleview
     */
    private void initPhotoRecycleView() {
        adapter_rv = new AdapterRvExtendPhoto(list_photos, this, handler);
        recyclerView.setAdapter(adapter_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 推广信息
     */
    private void getExtendInfo() {
        Map<String, String> map = new HashMap<>();
        // The map is empty; the request is defined by the method constant alone.
        LxRequest.getInstance().request(this, WebUrl.METHOD_ACCOUNT_INVITE_INFO, map, handler, 1, true, "", true);
    }
}
