/*
 * Hosts two pages in a ViewPager, cars at index 0 and drivers at index 1, kept in step with a
 * MyCardTitleSelect tab bar in both directions. The title's right button calls showSelect on the
 * current page's fragment. setRightStatus then switches that button between a delete image and
 * cancel text, based on the fragment's isSelect. initData chooses the starting page and shows a
 * loading indicator, which removeLoading hides on every second call.
 */
package com.example.trafficmanager3.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.MyFragmentAdapter;
import com.example.trafficmanager3.fragment.MyCarsFragment;
import com.example.trafficmanager3.fragment.MyDriversFragment;
import com.example.trafficmanager3.utils.Loading;
import com.example.trafficmanager3.utils.ToastUtil;
import com.example.trafficmanager3.views.MyCardTitleSelect;
import com.example.trafficmanager3.views.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyCarDriverActivity extends BaseActivity{
    private MyCardTitleSelect mCardTitleSelect;
    private TitleView mTitleView;
    private ViewPager mViewPager;
    private MyCarsFragment mCardsFragment;
    private MyDriversFragment mDriversFragment;
    /**
     * Counts removeLoading calls since the last reset; the count never passes 2.
     */
    private int loadingCount = 0;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_card);
        // initView must run first because initData reads mViewPager.
        initView();
        initData();
    }

    /**
     * 加载数据
     */
    @Override
    public void initData(){
        // Any non-zero extra opens the drivers page; a missing extra keeps the cars page. A push
        // message or the start command hands it on as text.
        String open = getIntent().getStringExtra("INTENT_OPEN_CAR_OR_DRIVER");
        if (getIntent().getIntExtra("INTENT_OPEN_CAR_OR_DRIVER",0) != 0 || (open != null && !open.equals("0"))){
            mViewPager.setCurrentItem(1);
        }
        // The indicator stays up until removeLoading has been called twice.
        Loading.getInstance().loading(getContext());
    }

    /**
     * 初始化View
     */

    private void initView() {
        mTitleView = findViewById(R.id.my_cars_title);
        mTitleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleView.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is the cars page, so the monthly-limit toast shows on every press there,
                // whatever select state follows.
                if (mViewPager.getCurrentItem() == 0){
                    mCardsFragment.showSelect();
                    ToastUtil.showToast("每月只允许变更三次！");
                }
                else {
                    mDriversFragment.showSelect();
                }
                setRightStatus();
            }
        });
        mViewPager = findViewById(R.id.my_card_view_pager);
        mCardTitleSelect = findViewById(R.id.title_select);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager());
        // The order of this list fixes the page indexes, cars 0 and drivers 1. setRightStatus and
        // the right-button handler both rely on this.
        List<Fragment> views = new ArrayList<>();
        mCardsFragment = new MyCarsFragment();
        views.add(mCardsFragment);
        mDriversFragment = new MyDriversFragment();
        views.add(mDriversFragment);
        adapter.setViews(views);
        
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            	// Swiping moves the tab highlight and refreshes the right button for the newly
            	// shown page's select state.
            	mCardTitleSelect.setSelect(position);
                setRightStatus();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mCardTitleSelect.setOnChangeListener(new MyCardTitleSelect.onChangeListener() {
            @Override
            public void onChange(int change) {
                // Tapping a tab moves the pager, which in turn fires onPageSelected.
                mViewPager.setCurrentItem(change);
            }
        });

    }

    /**
     * 设置是否显示Title中的右图
     */
    public void setRightStatus(){
        // In select mode the button shows cancel text with no image; otherwise it shows the delete
        // image with empty text.
        if (mViewPager.getCurrentItem() == 0){
            if (mCardsFragment.isSelect()){
                mTitleView.setRightText(getResources().getString(R.string.cancel));
                mTitleView.setRightImage(null);
            }
            else {
                mTitleView.setRightImage(R.mipmap.delete);
                mTitleView.setRightText("");
            }
        }
        else{
            if (mDriversFragment.isSelect()){
                mTitleView.setRightText(getResources().getString(R.string.cancel));
                mTitleView.setRightImage(null);
            }
            else {
                mTitleView.setRightImage(R.mipmap.delete);
                mTitleView.setRightText("");
            }
        }
    }

    /**
     * 用于控制进度条状态
     */
    public void removeLoading(){
    	// Worked example: the first call sets the count to 1 and does nothing. The second call
    	// reaches 2, resets to 0 and hides the indicator. A third call starts a new pair.
    	loadingCount ++;
    	if(loadingCount >= 2){
    		loadingCount = 0;
    		Loading.getInstance().remove();
    	}
    }
}
