/*
 * Lists RealTime entries by their position text in the right-hand pane; the list is replaced as a
 * whole through setData and counts as empty while null.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.RealTime;

import java.util.List;

/**
 * 实时路况列表右侧：选中辖区里的路口
 */
public class RealChildAdapter extends BaseAdapter {

    private Context mContext;
    private List<RealTime> mData;

    public RealChildAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RealTime> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public RealTime getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_real_child_item, null);
        }
        // The text view is looked up on each bind, since rows keep no holder.
        TextView name = (TextView) convertView.findViewById(R.id.real_child_name);
        name.setText(mData.get(position).getPosition());
        return convertView;
    }
}
