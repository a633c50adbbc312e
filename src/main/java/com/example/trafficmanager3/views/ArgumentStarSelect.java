/*
 * A five-star rating control: touches map the finger's x position to a grade from 0 to 5, and
 * drawing paints that many filled stars followed by empty ones. The grade lives only in mGrade,
 * which touch sets and getGrade reads, and each change calls invalidate so onDraw repaints.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.utils.ScreenUtils;

public class ArgumentStarSelect extends View {

    private int mGrade;
    private Paint mPaint;
    private Bitmap mSelect;
    private Bitmap mUnSelect;
    /**
     * A fixed 114dp span used to turn a touch x into a grade; it is not taken from the measured
     * size of the view.
     */
    private int mWidth;

    public ArgumentStarSelect(Context context) {
        this(context, null);
    }

    public ArgumentStarSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArgumentStarSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.argument_star_select);
        mUnSelect = BitmapFactory.decodeResource(getResources(), R.mipmap.argument_star_unselect);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mWidth = ScreenUtils.dip2px(getContext(), 114);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Stars are 20dp squares placed every 25dp, so five of them span 4 × 25 + 20 = 120dp; the
        // first loop draws mGrade filled stars, and the second adds empty ones until there are
        // five.
        int left = 0;
        for (int i = 1; i <= mGrade; i++) {
            RectF rectF = new RectF(left, 0, left + ScreenUtils.dip2px(getContext(), 20), ScreenUtils.dip2px
                    (getContext(), 20));
            canvas.drawBitmap(mSelect, null, rectF, mPaint);
            left += ScreenUtils.dip2px(getContext(), 25);
        }
        for (int i = mGrade; i < 5; i++) {
            RectF rectF = new RectF(left, 0, left + ScreenUtils.dip2px(getContext(), 20), ScreenUtils.dip2px
                    (getContext(), 20));
            canvas.drawBitmap(mUnSelect, null, rectF, mPaint);
            left += ScreenUtils.dip2px(getContext(), 25);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Float division, then truncation. With x = mWidth, 5 - 1 = 4. With x = mWidth /
                // 2, 5 - 2 = 3. Any x beyond mWidth gives 5 - 0 = 5. Below mWidth / 5, and left of
                // the view, the grade stays 0.
                mGrade = Math.max(0, 5 - (int) (mWidth / Math.max(event.getX(), 0)));
                invalidate();
                break;
        }
        // Consuming every event, DOWN included, makes the view receive the MOVE events that
        // follow, so the grade tracks a drag.
        return true;
    }

    public int getGrade() {
        return mGrade;
    }
}
