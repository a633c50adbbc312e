/*
 * Lists expressways by name in a ListView and tints each name's background to match its reported
 * status. setData replaces the list and redraws, and a null list yields no rows. Each getView call
 * reuses a recycled row when one is given, sets the name, then picks one of three background
 * drawables from the status value.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.ExpyStatus;

import java.util.List;

public class ExpyStatusAdapter extends BaseAdapter{

    private Context mContext;
    private List<ExpyStatus> mData;

    public ExpyStatusAdapter (Context context) {
        mContext = context;
    }

    public void setData(List<ExpyStatus> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The row layout is inflated only when no recycled view is supplied.
            convertView = View.inflate(mContext, R.layout.include_expy_status_item, null);
        }

        TextView expyName = convertView.findViewById(R.id.expy_name);

        // Only statuses 0, 1 and 2 set a background; any other value leaves the background the
        // view already had, which for a recycled row is the previous item's.
        ExpyStatus expyStatus = mData.get(position);
        expyName.setText(expyStatus.getHighSpeedName());
        //0是封闭 1是开放 2是部分开放
        if (expyStatus.getHighSpeedStatus() == 1) {
            expyName.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.status_open_bg));
        } else if (expyStatus.getHighSpeedStatus() == 0) {
            expyName.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.status_close_bg));
        } else if (expyStatus.getHighSpeedStatus() == 2) {
            expyName.setBackgroundDrawable(mContext.getResources()
                    .getDrawable(R.drawable.status_some_open_bg));
        }

        return convertView;
    }
}
