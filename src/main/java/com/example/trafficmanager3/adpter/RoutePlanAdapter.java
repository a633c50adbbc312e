/*
 * Lists candidate bus routes, one row per BusPath, after setData hands in the list and asks for a
 * redraw. Each row shows the route's steps joined into one line, plus a summary of riding
 * distance, walking distance and cost.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusStep;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanAdapter extends BaseAdapter{
	private Context mContext;
	/**
	 * Null until setData is called, and getCount then reports zero rows.
	 */
	private ArrayList<BusPath> mData;
	public RoutePlanAdapter(Context context){
		this.mContext = context;
	}
	
	public void setData(ArrayList<BusPath> data){
		this.mData = data;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}
	@Override
	public BusPath getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so both texts below are rewritten for every position.
		if(convertView==null){
			convertView = View.inflate(mContext,R.layout.inclute_route_plan_item,null);
		}
		TextView title = convertView.findViewById(R.id.item_detail);
		TextView other = convertView.findViewById(R.id.item_other);
		BusPath busPath = mData.get(position);
		
		List<BusStep> steps = busPath.getSteps();
		String titleStr = "";
		// A bus step adds its line name and a walk step adds its walking distance, each followed
		// by the separator; a step with neither is skipped. For the steps walk 200, line X, walk
		// 50, the result is the walk label with 200, then X, then the walk label with 50, joined
		// by " -> ".
		for(BusStep step:steps){
			if(step.getBusLine()!=null){
				titleStr+=step.getBusLine().getBusLineName();
				titleStr+=" -> ";
			}else if(step.getWalk()!=null){
				titleStr+="步行"+step.getWalk().getDistance()+"米";
				titleStr+=" -> ";
			}
		}
		// Removes the separator left after the last step so that the line ends on a step.
		if(titleStr.endsWith(" -> ")){
			titleStr = titleStr.substring(0, titleStr.length()-" -> ".length());
		}
		
		title.setText(titleStr);
		String otherStr="乘车"+Utils.m2km(busPath.getBusDistance())+","
				+"步行"+Utils.m2km(busPath.getWalkDistance())+","
				+"花费"+busPath.getCost()+"元";
		other.setText(otherStr);
		return convertView;
	}

}
