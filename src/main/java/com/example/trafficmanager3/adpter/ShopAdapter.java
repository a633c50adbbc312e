/*
 * Lists data-plan packages as rows. Each row shows one FlowInfo's flow amount with an M suffix,
 * next to a single carrier label that is shared by all rows.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.FlowInfo;

import java.util.List;

public class ShopAdapter extends BaseAdapter{
	private Context mContext;
	private List<FlowInfo> mData;
	private String mName;
	
	public ShopAdapter(Context context,int type){
		mContext = context;
		// The type picks one of three fixed labels. Any other value leaves mName null for every
		// row.
		if(type==1){
			mName = "中国移动流量包";
		}else if(type==2){
			mName = "中国联通流量包";
		}else if(type==3){
			mName = "中国电信流量包";
		}
	}
	
	public void setData(List<FlowInfo> list){
		mData = list;
		notifyDataSetChanged();
	}
	
	
	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}

	@Override
	public FlowInfo getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows get both texts rewritten for the current position.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.include_shop_item, null);
		}
		TextView size = convertView.findViewById(R.id.item_size);
		TextView name = convertView.findViewById(R.id.carrieroperator);
		// The flow value is concatenated as it is, so a flow of 500 appears as 500M.
		size.setText(mData.get(position).getFlow()+"M");
		name.setText(mName);
		return convertView;
	}

}
