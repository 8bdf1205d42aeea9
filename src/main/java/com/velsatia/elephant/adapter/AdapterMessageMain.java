/*
 * Shows a JSON array of real-time order events as list rows. getView reuses a recycled row and its
 * tagged ViewHolder, builds the text lines from the record at that position, and then loads the
 * head picture through LxUtils. The text helper comes from AdapterRecordList, and the context
 * serves both the inflater and the image loading.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

import static com.velsatia.elephant.adapter.AdapterRecordList.text;
import com.velsatia.elephant.utils.LxUtils;
import com.velsatia.elephant.utils.StringUtil;

/**
 * Real-time order events of the home page (order/real_time data): head picture, "nickname content", game and
 * order title, price and time.
 */
public class AdapterMessageMain extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterMessageMain(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives zero rows.
        return null != lists ? lists.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            // A row is inflated only when nothing is recycled, and it is not attached to parent
            // because the list adds it.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_main, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        // Nickname and content are joined with one space. For example, nickname N and content C
        // give N C.
        holder.tv_msg_content.setText(text(object, "nickname") + " " + text(object, "content"));
        holder.tv_msg_time.setText(text(object, "created_at"));
        // trim drops the joining space when game_name or title is empty. With an empty game_name
        // and title T the line shows T, not a leading space and T.
        holder.tv_msg_title.setText((text(object, "game_name") + " " + text(object, "title")).trim());
        holder.tv_msg_price.setText(text(object, "price") + " 元");
        String head_pic = text(object, "head_pic");
        // StringUtil.isNotNull decides whether the picture comes from head_pic or falls back to
        // the launcher icon. Both branches set an image, so a recycled row never keeps the
        // previous sender's picture.
        if (StringUtil.isNotNull(head_pic)) {
            LxUtils.setImage(context, head_pic, holder.iv_msg_head);
        } else {
            LxUtils.setImage(context, R.mipmap.ic_launcher, holder.iv_msg_head);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.iv_msg_head)
        ImageView iv_msg_head;
        @BindView(R.id.tv_msg_content)
        TextView tv_msg_content;
        @BindView(R.id.tv_msg_time)
        TextView tv_msg_time;
        @BindView(R.id.tv_msg_title)
        TextView tv_msg_title;
        @BindView(R.id.tv_msg_price)
        TextView tv_msg_price;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
