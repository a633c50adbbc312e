/*
 * A two-option title switch: it inflates a layout that holds a car indicator, a people indicator
 * and two tap areas that call setSelect. setSelect shows one indicator, hides the other and
 * reports the chosen constant to the listener. Code that calls setSelect directly therefore
 * triggers the same callback as a tap.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.example.trafficmanager3.R;

public class MyCardTitleSelect extends FrameLayout {

    public static final int SELECT_CAR = 0;
    public static final int SELECT_PEOPLE = 1;
    private View mCar;
    private View mPeople;
    private onChangeListener mListener;

    public MyCardTitleSelect(Context context) {
        this(context, null);
    }

    public MyCardTitleSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyCardTitleSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View parent = View.inflate(getContext(), R.layout.include_title_select, null);
        mCar = parent.findViewById(R.id.select_car);
        mPeople = parent.findViewById(R.id.select_people);
        // Which indicator shows before the first tap comes from the layout itself, since nothing
        // here calls setSelect during setup.
        parent.findViewById(R.id.select_car_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(SELECT_CAR);
            }
        });
        parent.findViewById(R.id.select_people_click).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelect(SELECT_PEOPLE);
            }
        });
        addView(parent);
    }


    public void setOnChangeListener(onChangeListener listener) {
        this.mListener = listener;
    }

    public void setSelect(int position) {
        // Any position other than SELECT_CAR, such as 5, selects people. INVISIBLE keeps the
        // hidden indicator's space so the layout does not shift. The listener fires even when that
        // position is already selected.
        if (position == SELECT_CAR) {
            mPeople.setVisibility(View.INVISIBLE);
            mCar.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onChange(SELECT_CAR);
            }
        } else {
            mCar.setVisibility(View.INVISIBLE);
            mPeople.setVisibility(View.VISIBLE);
            if (mListener != null) {
                mListener.onChange(SELECT_PEOPLE);
            }
        }
    }

    public interface onChangeListener {

        void onChange(int position);

    }

}
