/*
 * Draws a five-slot star rating: mGrade selected star bitmaps first, then unselected ones until
 * five slots are filled. Both bitmaps are decoded once in init, and setGrade stores the grade and
 * invalidates so that onDraw repaints the row from mGrade.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.utils.ScreenUtils;

/**
 * describe : 五角星级显示的view
 *
 */

public class StartSelectView extends View{

    private Bitmap mSelect;
    private Bitmap mUnSelect;

    /**
     * Count of selected stars. It is 0 by default, so a fresh view shows five unselected stars. A
     * value above 5 draws that many selected stars and no unselected ones.
     */
    private int mGrade;

    private Paint mPaint;

    public StartSelectView(Context context) {
        this(context, null);
    }

    public StartSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StartSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * 初始化采用解析drawable转换成Bitmap
     */
    private void init() {
        mSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.start_select);
        mUnSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.start_unselect);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each star fills a dip2px(30) square, but left advances only dip2px(25), so neighbours
        // overlap. For grade 3, in dip2px units, the selected stars start at 0, 25 and 50, and the
        // unselected ones at 75 and 100, so the row spans 130.
        int left = 0;
        for(int i=1; i <= mGrade; i++)
        {
            RectF rectF = new RectF(left, 0, left + ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px(getContext(), 30));
            canvas.drawBitmap(mSelect, null, rectF, mPaint);
            left += ScreenUtils.dip2px(getContext(), 25);
        }

        for ( int i = mGrade; i < 5; i++)
        {
            RectF rectF = new RectF(left, 0, left + ScreenUtils.dip2px(getContext(), 30), ScreenUtils.dip2px(getContext(), 30));
            canvas.drawBitmap(mUnSelect, null, rectF, mPaint);
            left += ScreenUtils.dip2px(getContext(), 25);
        }
    }

    /**
     *
     * @param grade 设置要显示的星级
     */
    public void setGrade(int grade){
        this.mGrade = grade;
        invalidate();
    }
}
