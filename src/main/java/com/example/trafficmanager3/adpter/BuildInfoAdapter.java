/*
 * Shows a list of construction notices, each row filled with title, content and time. The list is
 * supplied later through setData, so the adapter is empty until then.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.ConstructionInfo;

import java.util.List;

/**
 * 施工信息列表：标题、内容和施工时间
 */
public class BuildInfoAdapter extends BaseAdapter {

    private Context mContext;
    private List<ConstructionInfo> mData;

    public BuildInfoAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<ConstructionInfo> data) {
        // The caller's list is kept by reference, not copied; later edits to it show only after
        // another refresh.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Null data, before the first setData, counts as zero rows, so the list view calls nothing
        // else.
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
        // Reuses recycled rows and rewrites all three fields, so no stale text carries over.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_build_info_item, null);
        }
        ConstructionInfo info = mData.get(position);
        ((TextView) convertView.findViewById(R.id.build_title)).setText(info.getTitle());
        ((TextView) convertView.findViewById(R.id.build_content)).setText(info.getContent());
        ((TextView) convertView.findViewById(R.id.build_time)).setText(info.getTime());
        return convertView;
    }
}
