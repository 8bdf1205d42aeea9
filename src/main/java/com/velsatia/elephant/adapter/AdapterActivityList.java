/*
 * Turns a JSON array of activity records into ListView rows. getView reuses a recycled row when
 * the list passes one, and keeps each row's ViewHolder in the view's tag. It then fills the six
 * text views from the record at that position, using the text helper shared from
 * AdapterRecordList. The array is kept by reference, so callers change rows by changing it and
 * notifying the adapter.
 */
package com.velsatia.elephant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velsatia.elephant.R;

import static com.velsatia.elephant.adapter.AdapterRecordList.text;

/**
 * Activities (activity/lists lists): title, reward, game and progress, status, content, application and rebate times.
 */
public class AdapterActivityList extends BaseAdapter {
    private JSONArray lists;
    private Context context;

    public AdapterActivityList(JSONArray lists, Context context) {
        this.lists = lists;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array counts as zero rows, so the list shows nothing instead of failing.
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
            // A row is inflated only when nothing is recycled. It gets parent for its layout
            // params but is not attached, since the ListView adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_activity_list, parent, false);
            holder = new ViewHolder(convertView);
            // Storing the holder as the tag lets later reuse of this view skip the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JSONObject object = lists.getJSONObject(position);
        holder.tv_title.setText(text(object, "title"));
        holder.tv_money.setText("返利 " + text(object, "reward") + " 元");
        // getIntValue yields 0 for a missing number. With done 3, need 10 and days 7 the line
        // reads 进度 3/10  期限 7 天.
        holder.tv_note.setText(text(object, "game_title") + "  进度 " + object.getIntValue("done") + "/" + object.getIntValue("need")
                + "  期限 " + object.getIntValue("days") + " 天");
        holder.tv_status.setText(text(object, "status_desc"));
        holder.tv_content.setText(text(object, "content"));
        String apply_time = text(object, "apply_time");
        String rebate_time = text(object, "rebate_time");
        // The rebate time wins over the apply time. With both set, only 返利时间 shows. With only
        // apply_time, 申请时间 shows. With neither, the line is set empty, which also clears text left
        // by a recycled row.
        holder.tv_time.setText(rebate_time.length() > 0 ? "返利时间  " + rebate_time
                : apply_time.length() > 0 ? "申请时间  " + apply_time : "");
        return convertView;
    }

    /**
     * The fields are package-visible because the binding class assigns and clears them directly.
     */
    class ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_money)
        TextView tv_money;
        @BindView(R.id.tv_note)
        TextView tv_note;
        @BindView(R.id.tv_status)
        TextView tv_status;
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
