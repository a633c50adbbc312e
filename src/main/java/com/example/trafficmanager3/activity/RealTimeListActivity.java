/*
 * Shows locally stored real-time records as two linked lists. initData loads every RealTime from
 * the DAO and groups the records by getSuqy. The left list shows one representative record per
 * group, and the right list shows the records of the selected group. Tapping a left item swaps the
 * right list's data and moves the selection marker. Tapping a right item opens a full-screen popup
 * with that record's position text and image. initView must run before initData, because initData
 * feeds the adapters that initView creates.
 */
package com.example.trafficmanager3.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.RealChildAdapter;
import com.example.trafficmanager3.adpter.RealParentAdapter;
import com.example.trafficmanager3.entity.RealTime;
import com.example.trafficmanager3.utils.DBHelper;
import com.example.trafficmanager3.utils.ImageUtils;
import com.example.trafficmanager3.views.TitleView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: 实时列表
 */
public class RealTimeListActivity extends BaseActivity {

    /**
     * Holds one RealTime per group, the first one met in load order, so each group's label comes
     * from that record.
     */
    private RealParentAdapter mParentAdapter;
    private RealChildAdapter mChildAdapter;
    /**
     * Stays null when the table is empty, because initData returns before creating it.
     */
    private HashMap<String,List<RealTime>> mTitleData; //子集数据，key为辖区
    /**
     * Anchor view below which the detail popup is shown.
     */
    private View mPopupLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_time);
        initView();
        initData();
    }

    @Override
    public void initData() {
        List<RealTime> data = DBHelper.getInstance().getSession().getRealTimeDao().loadAll();
        // With no stored rows nothing is bound, and both lists stay empty.
        if (data == null || data.size() == 0) {
            return;
        }
        mTitleData = new HashMap<>();
        List<RealTime> parentData = new ArrayList<>();
        for (RealTime realTime : data) {
            // Grouping keeps load order within each group. For example, rows A(x), B(y), C(x) give
            // groups x=[A,C] and y=[B], and the parent list [A,B].
            if (mTitleData.containsKey(realTime.getSuqy())) {
                mTitleData.get(realTime.getSuqy()).add(realTime);
            } else {
                List<RealTime> list = new ArrayList<>();
                list.add(realTime);
                mTitleData.put(realTime.getSuqy(), list);
                parentData.add(realTime);
            }
        }
        // The right list starts on the group of the first loaded row, which is also parent item 0,
        // so the two lists agree before any tap.
        List<RealTime> item0 = mTitleData.get(data.get(0).getSuqy());
        mChildAdapter.setData(item0);
        mParentAdapter.setData(parentData);
    }

    private void initView() {
        mPopupLocation = findViewById(R.id.popup_location);
        TitleView titleView = findViewById(R.id.title_view);
        titleView.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView parent = findViewById(R.id.real_list_parent);
        parent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String str = mParentAdapter.getItem(position).getSuqy();
                if (mTitleData.containsKey(str)) {
                    List<RealTime> data = mTitleData.get(str);
                    mChildAdapter.setData(data);
                    mParentAdapter.setSelector(position);
                }
            }
        });
        // The listeners read the adapter fields only when clicked, so creating the adapters after
        // registering the listeners still works.
        mParentAdapter = new RealParentAdapter(getContext());
        parent.setAdapter(mParentAdapter);

        ListView child = findViewById(R.id.real_list_child);
        child.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RealTime time = mChildAdapter.getItem(position);
                showRealTrafficPopup(time);
            }
        });
        mChildAdapter = new RealChildAdapter(getContext());
        child.setAdapter(mChildAdapter);
    }

    /**
     * 显示实时路况详情
     *
     * @param realTime
     */
    private void showRealTrafficPopup(RealTime realTime) {
        // Builds a new popup on each call. A tap anywhere on its content dismisses it.
        View view = View.inflate(getContext(), R.layout.include_real_time_traffic_popup, null);
        final PopupWindow mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        view.startAnimation(animation);
        ImageView imageView = view.findViewById(R.id.real_time_img);
        TextView textView = view.findViewById(R.id.real_time_title);
        View animationShow = view.findViewById(R.id.animation_show);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        textView.setText(realTime.getPosition());
        // Appending the current time makes each request URL distinct, so caches keyed by URL do
        // not return an earlier snapshot.
        ImageLoader.getInstance().displayImage(realTime.getImgurl() + "?" + System.currentTimeMillis(), imageView, ImageUtils.getListOptions());
        // Slides the content panel up from one parent height below into place over 500 ms, while
        // the whole view fades in over 300 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0);
        translateAnimation.setDuration(500);
        animationShow.startAnimation(translateAnimation);
        mPopupWindow.setContentView(view);
        // Translucent black backdrop behind the popup content.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAsDropDown(mPopupLocation);
    }
}
