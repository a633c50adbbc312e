/*
 * Shows one of three states: nothing, the right bitmap or the error bitmap, drawn at the top-left
 * corner. setStatus stores the state and invalidates. The view measures to the right bitmap's size
 * whatever the layout asks.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.trafficmanager3.R;

/**
 * describe : 显示对错状态的view
 *
 */

public class StatusView extends View{

    public final static int STATUS_UNDEFINED = 0;
    public final static int STATUS_TRUE = 1;
    public final static int STATUS_FALSE = 2;

    /**
     * Field initializers run after the View super constructor returns, so getResources() is usable
     * here. Both bitmaps are decoded once per instance.
     */
    private Bitmap mRight = BitmapFactory.decodeResource(getResources(), R.mipmap.right);
    private Bitmap mError = BitmapFactory.decodeResource(getResources(), R.mipmap.error);

    private Paint mPaint;

    private int mStatus;

    public StatusView(Context context) {
        this(context, null);
    }

    public StatusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A status other than the three constants draws nothing.
        if ( mStatus == STATUS_UNDEFINED)
        {
            mPaint.setColor(Color.parseColor("#00000000"));
            canvas.drawPaint(mPaint);
        }else if ( mStatus == STATUS_TRUE){
            // The undefined branch leaves this paint at zero alpha, and drawBitmap applies the
            // paint's alpha. Resetting to opaque black here keeps the bitmap visible after a
            // switch from the undefined state.
            mPaint.setColor(Color.parseColor("#000000"));
            canvas.drawBitmap(mRight, 0, 0, mPaint);
        }else if ( mStatus == STATUS_FALSE)
        {
            mPaint.setColor(Color.parseColor("#000000"));
            canvas.drawBitmap(mError, 0, 0, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        //以对的图的大小为准（也即默认的大小）
        setMeasuredDimension(mRight.getWidth(), mRight.getHeight());
    }

    public void setStatus(int status)
    {
        this.mStatus = status;
        invalidate();
    }
}
