/*
 * Shows search result strings and colors every part of each string that matches the regex passed
 * with setData.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.trafficmanager3.R;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SnsSearchResultAdapter extends BaseAdapter{
	private Context mContext;
	private List<String> mData;
	private String mRegex;
	public SnsSearchResultAdapter(Context context){
		this.mContext = context;
	}
	
	public void setData(List<String> data,String regex){
		mData = data;
		mRegex = regex;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mData==null?0:mData.size();
	}
	@Override
	public String getItem(int position) {
		return mData.get(position);
	}
	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = View.inflate(mContext, R.layout.include_search_result_item, null);
		}
		TextView title = convertView.findViewById(R.id.search_result_title);
		// A null or empty pattern means the row shows plain text with no spans.
		if(TextUtils.isEmpty(mRegex)){
			title.setText(mData.get(position));
		}else{
			String str = mData.get(position);
			SpannableString ss = new SpannableString(str);
			// The pattern is compiled again for each row. An invalid expression throws
			// PatternSyntaxException from Pattern.compile.
			Pattern pattern = Pattern.compile(mRegex);
			Matcher matcher = pattern.matcher(ss);
			// Each match gets its own span in one fixed color. For the text "bus stop" and the
			// pattern "s", the characters at indexes 2 and 4 are colored.
			while(matcher.find()){
				ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#f0484e"));
				// EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of a match from taking
				// the color.
				ss.setSpan(span, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			title.setText(ss);
		}
		return convertView;
	}

}
