/*
 * Lists districts in the left pane and highlights one row by index. setData replaces the rows and
 * setSelector moves the highlight; both redraw the whole list.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.RealTime;

import java.util.List;

/**
 * 实时路况列表左侧：每个辖区一行，选中的一行高亮
 */
public class RealParentAdapter extends BaseAdapter {

    private Context mContext;
    private List<RealTime> mData;
    /**
     * Index of the highlighted row; it starts at 0, so the first district is highlighted before
     * any selection is made.
     */
    private int mSelector;

    public RealParentAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<RealTime> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setSelector(int selector) {
        mSelector = selector;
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
            convertView = View.inflate(mContext, R.layout.include_real_parent_item, null);
        }
        TextView name = (TextView) convertView.findViewById(R.id.real_parent_name);
        name.setText(mData.get(position).getSuqy());
        // With selector 2, row 2 gets a white background and theme-coloured text while all other
        // rows get the line colour and the normal font colour; both properties are set on every
        // bind, so recycled rows never keep an old highlight.
        boolean selected = position == mSelector;
        name.setBackgroundColor(selected ? Color.WHITE : mContext.getResources().getColor(R.color.line_color));
        name.setTextColor(mContext.getResources().getColor(selected ? R.color.theme_color : R.color.font_color));
        return convertView;
    }
}
