/*
 * Fills a list of sellers, one row per SellerInfo passed to setData. Each row shows a logo loaded
 * through the Universal Image Loader, the seller name, a grade widget fed with the business score,
 * and an introduction text.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.SellerInfo;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.utils.logs.LogImpl;
import com.example.trafficmanager3.views.RoundImageView;
import com.example.trafficmanager3.views.StartSelectView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SellerAdapter extends BaseAdapter{
	/**
	 * Stays null until setData, and getCount treats that as an empty list.
	 */
	private List<SellerInfo> mData;
	private Context mContext;
	
	public SellerAdapter(Context context){
		mContext = context;
	}

	public void setData(List<SellerInfo> list){
		mData = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return mData==null?0:mData.size();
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
		// Recycled rows are reused, so every view is set again for the new position.
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.include_seller_item, null);
		}
		
		SellerInfo sellerInfo = mData.get(position);
		
		RoundImageView logo = convertView.findViewById(R.id.seller_logo);
		
		// ImageUtils builds the logo address from the stored logo with a 44 by 44 size, and the
		// result is logged under a fixed tag. The same call is made again for the display request.
		String url = ImageUtils.getImageBySimple(mContext, sellerInfo.getBusinessLogo(), 44, 44, true);
		LogImpl.getInstance().d("AskSky",url);
		
		// displayImage loads the image in the background into the logo view, using the list
		// display options from ImageUtils.
		ImageLoader.getInstance().displayImage(ImageUtils.getImageBySimple(mContext, sellerInfo.getBusinessLogo(), 44, 44, true), logo,ImageUtils.getListOptions());
		
		TextView name = convertView.findViewById(R.id.seller_name);
		name.setText(sellerInfo.getBusinessName());
		
		StartSelectView start = convertView.findViewById(R.id.start_select);
		start.setGrade(sellerInfo.getBusinessScore());
		
		TextView detail = convertView.findViewById(R.id.seller_detail);
		detail.setText(sellerInfo.getBussIntroducte());
		
		return convertView;
	}

}
