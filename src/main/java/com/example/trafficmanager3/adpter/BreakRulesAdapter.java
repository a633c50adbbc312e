/*
 * Lists the fixed violation texts from a string array resource, one per row in the platform's
 * single-line item layout.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/**
 * 常见违法行为的列表，内容来自 R.array.break_rules
 */
public class BreakRulesAdapter extends BaseAdapter {

    private Context mContext;
    private String[] mData;

    public BreakRulesAdapter(Context context) {
        mContext = context;
        // Read once here and never replaced, so getCount and getView need no null check.
        mData = context.getResources().getStringArray(R.array.break_rules);
    }

    @Override
    public int getCount() {
        return mData.length;
    }

    @Override
    public String getItem(int position) {
        return mData[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are inflated only when there is no recycled view; the text is then always
        // overwritten.
        if (convertView == null) {
            convertView = View.inflate(mContext, android.R.layout.simple_list_item_1, null);
        }
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(mData[position]);
        return convertView;
    }
}
