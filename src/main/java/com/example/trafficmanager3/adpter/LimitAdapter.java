/*
 * Shows restriction rows, each with a date and its restricted plate digits, from a list supplied
 * through setData. The adapter reports zero rows until data arrives.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.LimitInfo;

import java.util.List;

/**
 * 限行列表：每行一个日期和当天限行尾号
 */
public class LimitAdapter extends BaseAdapter {

    private Context mContext;
    private List<LimitInfo> mData;

    public LimitAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<LimitInfo> data) {
        mData = data;
        // Refreshes the list view; the list reference is kept as passed, not copied.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can take the adapter before the first data
        // arrives.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and both texts rewritten each time.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_limit_item, null);
        }
        LimitInfo info = mData.get(position);
        ((TextView) convertView.findViewById(R.id.limit_time)).setText(info.getTime());
        ((TextView) convertView.findViewById(R.id.limit_num)).setText(info.getNum());
        return convertView;
    }
}
