/*
 * Shows news entries as single-title rows from a list supplied through setData, reporting zero
 * rows while the list is null.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.SnsInfo;

import java.util.List;

/**
 * 资讯列表：每行一条标题
 */
public class SnsListAdapter extends BaseAdapter {

    private Context mContext;
    private List<SnsInfo> mData;

    public SnsListAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<SnsInfo> data) {
        // The caller's list is kept itself, not copied, and the view redraws at once.
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * Returns the raw entry, so callers cast it to SnsInfo.
     */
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
        // Shares the generic title-item layout with other lists; recycled rows are reused and only
        // their title rewritten.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_title_item, null);
        }
        ((TextView) convertView.findViewById(R.id.item_title)).setText(mData.get(position).getTitle());
        return convertView;
    }
}
