/*
 * Fills a home menu grid from a list given at construction; each cell is one text view with its
 * icon drawn above the title.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.HomeItemSelect;

import java.util.ArrayList;

/**
 * 首页菜单：图标在上，标题在下
 */
public class HomeMenuAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<HomeItemSelect> mData;

    public HomeMenuAdapter(Context context, ArrayList<HomeItemSelect> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // The list must be non-null; there is no empty fallback as in the other list adapters.
        return mData.size();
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
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_home_menu_item, null);
        }
        // The item layout's root is itself the TextView, so the inflated view is cast directly.
        TextView title = (TextView) convertView;
        title.setText(mData.get(position).getTitle());
        // Only the top drawable is set; the zeros leave the other three sides without an image.
        title.setCompoundDrawablesWithIntrinsicBounds(0, mData.get(position).getIcoId(), 0, 0);
        return convertView;
    }
}
