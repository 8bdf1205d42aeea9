/*
 * Shows picture URLs from a JSON array in a RecyclerView. Each bound item loads its URL through
 * LxUtils.setImage and gets two click handlers. A tap on the picture opens ExtendShowPicActivity,
 * and the download label posts a message to the handler given by the caller, so what is done with
 * the URL is up to that handler's owner. A null array shows no items.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.velsatia.elephant.R;
import com.velsatia.elephant.ui.my.extend.ExtendShowPicActivity;
import com.velsatia.elephant.utils.LxUtils;

/**
 * Promotion pictures (invite_info spread_pictures, plain URLs). A tap on a picture shows it in ExtendShowPicActivity
 * ("img_url"); its download button sends 2161 with the URL as obj to the handler.
 */
public class AdapterRvExtendPhoto extends RecyclerView.Adapter<AdapterRvExtendPhoto.ViewHolder> {
    private JSONArray lists;
    private Context context;
    private Handler handler;

    public AdapterRvExtendPhoto(JSONArray lists, Context context, Handler handler) {
        this.lists = lists;
        this.context = context;
        this.handler = handler;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_extend_photo, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The URL is final so both listeners capture the one bound at this position. The listeners
        // are replaced on every bind, so a recycled holder never keeps an earlier item's URL.
        final String url = lists.getString(position);
        LxUtils.setImage(context, url, holder.iv_photo);
        holder.iv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ExtendShowPicActivity.class);
                intent.putExtra("img_url", url);
                context.startActivity(intent);
            }
        });
        holder.tv_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Message.obtain reuses a pooled message; the handler's owner must switch on what
                // 2161 and read the URL from obj.
                Message msg = Message.obtain();
                msg.what = 2161;
                msg.obj = url;
                // sendMessage queues the message on the handler's looper, so the handler runs
                // after this click returns.
                handler.sendMessage(msg);
            }
        });
    }

    @Override
    public int getItemCount() {
        return null != lists ? lists.size() : 0;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView iv_photo;
        @BindView(R.id.tv_download)
        TextView tv_download;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
