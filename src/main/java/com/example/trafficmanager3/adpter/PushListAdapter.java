/*
 * Shows received push messages, each row with title, text and time, from a list handed in through
 * setData; until then the list shows no rows.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.Message;

import java.util.List;

/**
 * 推送消息列表：标题、内容、推送时间
 */
public class PushListAdapter extends BaseAdapter {

    private Context mContext;
    private List<Message> mData;

    public PushListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<Message> data) {
        // Keeps the caller's list itself and redraws at once.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Message getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when nothing is recycled, then overwrites all three texts so reused rows
        // never keep old content.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_push_item, null);
        }
        Message message = mData.get(position);
        ((TextView) convertView.findViewById(R.id.push_title)).setText(message.getTitle());
        ((TextView) convertView.findViewById(R.id.push_text)).setText(message.getText());
        ((TextView) convertView.findViewById(R.id.push_time)).setText(message.getTime());
        return convertView;
    }
}
