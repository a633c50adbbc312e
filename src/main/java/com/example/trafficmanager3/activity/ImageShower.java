/*
 * Shows a single image loaded by Picasso from the "url" extra, with a default picture until it
 * loads. Any touch that reaches the activity closes it.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.example.trafficmanager3.R;
import com.squareup.picasso.Picasso;

public class ImageShower extends BaseActivity{


	private String url;
	private ImageView fangda_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);
		fangda_iv = findViewById(R.id.fangda_iv);
		url = getIntent().getStringExtra("url");
		Picasso.with(this).load(url).placeholder(R.mipmap.choose_img_default).into(fangda_iv);

	}


	@Override
	public void initData() {
	}



	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch events that no view handles reach the activity, and the first one closes the
		// viewer.
		finish();
		return true;
	}
}
