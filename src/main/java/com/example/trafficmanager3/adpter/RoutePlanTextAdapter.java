/*
 * Shows one chosen bus route as a vertical list: a start row, one row per BusStep, and an end row.
 * setData supplies the steps and the two endpoints, and both getCount and getView depend on this
 * layout of positions.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.route.BusStep;
import com.example.trafficmanager3.R;

import java.util.List;

public class RoutePlanTextAdapter extends BaseAdapter{
	private List<BusStep> mSteps;
	private Context mContext;
	private PoiItem mStart;
	private PoiItem mEnd;
	public RoutePlanTextAdapter(Context context){
		this.mContext = context;
	}
	public void setData(List<BusStep> steps,PoiItem start,PoiItem end){
		this.mSteps = steps;
		this.mStart = start;
		this.mEnd = end;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		// Two extra rows frame the steps. With no steps, or before setData, the list is empty and
		// the two endpoints are not shown alone. For 3 steps this gives 5 rows.
		int count = mSteps==null?0:mSteps.size();
		if(count!=0){
			count+=2;
		}
		return count;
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
		// A fresh row is inflated on every call, so no visibility or text from an earlier row
		// carries over.
		View row = View.inflate(mContext, R.layout.include_route_plan_text_item, null);
		ImageView iv = row.findViewById(R.id.item_img);
		TextView title = row.findViewById(R.id.step_name);
		TextView hint = row.findViewById(R.id.step_count);
		row.findViewById(R.id.line_parent);
		
		// Position 0 is the start and position size+1 is the end. With 3 steps, positions 1 to 3
		// map to step indexes 0 to 2.
		if(position==0||position==mSteps.size()+1){
			iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.route_plan_start));
			String titleText = "";
			if(position==0){
				titleText = mStart.getTitle();
				// Hiding the connector above the first row, and below the last row, keeps the
				// drawn line between the two endpoints.
				row.findViewById(R.id.top).setVisibility(View.INVISIBLE);
			}else{
				titleText = mEnd.getTitle();
				row.findViewById(R.id.bottom).setVisibility(View.INVISIBLE);
			}
			title.setText(titleText);
		}else{
			row.findViewById(R.id.top).setVisibility(View.VISIBLE);
			row.findViewById(R.id.bottom).setVisibility(View.VISIBLE);
			BusStep busStep = mSteps.get(position-1);
			iv.setImageDrawable(mContext.getResources().getDrawable(R.drawable.route_plan_center));
			String titleText = "";
			if(busStep.getBusLine()!=null){
				titleText = busStep.getBusLine().getBusLineName();
				// The first and last passed stations give the boarding and alighting stops, and
				// the list size gives the station count shown in the hint. If no stations are
				// listed, only the line name is shown.
				if(busStep.getBusLine().getPassStations().size()!=0){
					titleText+="\n"+busStep.getBusLine().getPassStations().get(0).getBusStationName()+"上车";
					titleText+="\n"+busStep.getBusLine().getPassStations().get(busStep.getBusLine().getPassStations().size()-1).getBusStationName()+"下车";
					hint.setText("乘车"+busStep.getBusLine().getPassStations().size()+"站");
				}
				title.setText(titleText);
			}else if(busStep.getWalk()!=null){
				titleText = "步行"+busStep.getWalk().getDistance()+"米";
				title.setText(titleText);
			}
			
		}
		return row;
	}
}
