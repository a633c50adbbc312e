/*
 * Supplies a ListView with traffic-violation rows. Callers pass the list through setData, which
 * also triggers a redraw, and getView fills one row per record with plate number, date, location,
 * cause, fine and deducted points. Until setData is called the list is null and the adapter
 * reports zero rows.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.DriverBreakInfo;

import java.util.List;

public class BreakDetailAdapter extends BaseAdapter{

    private Context mContext;
    private List<DriverBreakInfo> mData;

    public BreakDetailAdapter (Context context){
        mContext = context;
    }

    public void setData(List<DriverBreakInfo> data) {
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

        // A row view is inflated only when the list hands back no recycled one; otherwise the
        // existing view is refilled, so every field below has to be set again on each call.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.include_break_detail_item, null);
        }

        TextView cardId = convertView.findViewById(R.id.car_card);
        TextView breakTime = convertView.findViewById(R.id.break_date);
        TextView breakLocation = convertView.findViewById(R.id.break_location);
        TextView breakDetail = convertView.findViewById(R.id.break_detail);
        TextView fineAmount = convertView.findViewById(R.id.fine_amount);
        TextView deduct = convertView.findViewById(R.id.deduct_gride);

        DriverBreakInfo breakInfo = mData.get(position);

        cardId.setText(breakInfo.getPlateNum());
        breakTime.setText(breakInfo.getDate());
        breakLocation.setText(breakInfo.getLocation());
        breakDetail.setText(breakInfo.getBreakCause());
        // The fine and the deducted points are shown as plain numbers with a unit suffix appended.
        fineAmount.setText(breakInfo.getTicket()+"元");
        deduct.setText(breakInfo.getDeductMarksCount() + "分");

        return convertView;
    }
}
