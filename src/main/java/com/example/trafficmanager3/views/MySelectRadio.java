/*
 * A round radio-style toggle drawn by hand. onMeasure records the size, and onDraw paints a blue
 * filled oval plus an inner oval inset by mStroke, whose color shows the state. A finished touch
 * flips the state. Both touch and setSelect update isSelect, notify the listener and request a
 * redraw.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.example.trafficmanager3.utils.ScreenUtils;

public class MySelectRadio extends View {

    private int mStroke = ScreenUtils.dip2px(getContext(), 2);
    private boolean isSelect;
    private int mWidth;
    private int mHeight;
    private Paint mPaint = new Paint();
    private OnSelectListener mListener;

    public MySelectRadio(Context context) {
        this(context, null);
    }

    public MySelectRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySelectRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        RectF outside = new RectF(0, 0, mWidth, mHeight);
        // Inset by 2dp on every side, the inner oval leaves a 2dp blue ring. In a 24dp view it
        // spans 2dp to 22dp and is light blue when selected, white otherwise.
        RectF inside = new RectF(mStroke, mStroke, mWidth - mStroke, mHeight - mStroke);
        mPaint.setColor(Color.parseColor("#1B83F4"));
        canvas.drawOval(outside, mPaint);
        if (isSelect) {
            mPaint.setColor(Color.parseColor("#7DB5F2"));
            canvas.drawOval(inside, mPaint);
        } else {
            mPaint.setColor(Color.parseColor("#FFFFFF"));
            canvas.drawOval(inside, mPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The spec sizes are taken whatever the mode, so with wrap_content the view fills the
        // space the parent offers.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            isSelect = !isSelect;
            if (mListener != null) {
                mListener.onSelect(isSelect);
            }
            invalidate();
        }
        // Returning true for DOWN keeps the UP event coming to this view; only UP toggles, so one
        // tap flips the state once.
        return true;
    }

    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
        if (mListener != null) {
            mListener.onSelect(isSelect);
        }
        invalidate();
    }

    public void setSelectListener(OnSelectListener listener) {
        this.mListener = listener;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public interface OnSelectListener {
        void onSelect(boolean checked);
    }
}
