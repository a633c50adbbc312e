/*
 * Shows a list of images as swipeable pages. receiveData reads the image paths and a start index
 * from the launching intent; MyAdapter then builds one ImageView per path, and the pager opens at
 * that index. Tapping the title bar or an image closes the screen.
 */
package com.example.trafficmanager3.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.trafficmanager3.R;
import com.example.trafficmanager3.views.TitleView;

import java.util.List;

public class ViewPagerJuBaoDatilsActivity extends BaseActivity {
    /**
     * Set only by receiveData and passed to MyAdapter as its data list, so its size is the page
     * count.
     */
    List<String> filePath;//保存文件路径的list
    private int id;
    private MyAdapter myAdapter;
    private TitleView title_view;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.viewger_activity);
        ViewPager viewPager = findViewById(R.id.viewpager);
        title_view = findViewById(R.id.title_view);
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // receiveData() fills filePath and id, so it has to run before the adapter is built and the
        // start page is set.
        receiveData();
        myAdapter = new MyAdapter(this, filePath);
        viewPager.setAdapter(myAdapter);
        // id is used as a zero-based page index into filePath.
        viewPager.setCurrentItem(id);
    }

    @Override
    public void initData() {

    }

    //接收数据
    private void receiveData() {
        Intent intent = getIntent();
        // Both extras are cast without checks. id is unboxed from Integer to int, so a launching
        // intent without "id" throws NullPointerException here.
        filePath = (List<String>) intent.getSerializableExtra("filePath");
        id = (Integer) intent.getSerializableExtra("id");
    }

    class MyAdapter extends PagerAdapter {
        private Context mcontext;
        private List<String> mDatas;

        public MyAdapter(Context mcontext, List<String> mDatas) {
            this.mcontext = mcontext;
            this.mDatas = mDatas;
        }

        @Override
        public int getCount() {
            // The page count comes straight from the list, so the intent must carry a non-null
            // "filePath".
            return mDatas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The object returned from instantiateItem is the ImageView itself, so identity
            // comparison is enough to match page and view.
            return view == object;
        }

        //实例化
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(ViewPagerJuBaoDatilsActivity.this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            //前三页按位置加载对应路径到imageview中
            switch (position) {
                case 0:
                    Glide.with(mcontext).load(mDatas.get(position)).into(iv);
                    break;
                case 1:
                    Glide.with(mcontext).load(mDatas.get(position)).into(iv);
                    break;
                case 2:
                    Glide.with(mcontext).load(mDatas.get(position)).into(iv);
                    break;
            }
            // The ImageView has no parent yet, so getRootView returns the ImageView itself, and
            // the close listener is set on the image.
            View view = iv.getRootView();
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            // The same view that is added is returned as the page key, which isViewFromObject
            // compares and destroyItem removes.
            container.addView(iv);
            return iv;
        }

        //销毁
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
