/*
 * Builds one full-bleed image page per banner entry for a ViewPager and forwards taps together
 * with the tapped entry. Pages are created on demand in instantiateItem and removed in
 * destroyItem, and each page view is also the key object the pager tracks.
 */
package com.example.trafficmanager3.adpter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.entity.BannerInfo;
import com.example.trafficmanager3.utils.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 首页轮播图：每页一张图片，点击交给监听
 */
public class HomeBannerAdapter extends PagerAdapter {

    private Context mContext;
    private List<BannerInfo> mData;
    private OnItemClickListener mListener;

    public HomeBannerAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<BannerInfo> data) {
        mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    /**
     * Returning POSITION_NONE makes the pager drop and rebuild every page on each data change, so
     * a replaced banner list never shows stale images.
     */
    @Override
    public int getItemPosition(Object object) {
        // 数据更新后重建所有页
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final BannerInfo info = mData.get(position);
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The default image fills the page until the loader replaces it.
        image.setImageResource(R.drawable.default_img);
        ImageLoader.getInstance().displayImage(info.getImgUrl(), image, ImageUtils.getListOptions());
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time, so a listener set after the pages exist still receives
                // clicks.
                if (mListener != null) {
                    mListener.onClick(v, info);
                }
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public interface OnItemClickListener {
        void onClick(View view, BannerInfo data);
    }
}
