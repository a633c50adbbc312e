package com.example.trafficmanager3.views;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.example.trafficmanager3.utils.logs.LogImpl;

import java.lang.ref.WeakReference;

/**
 * ViewPager that advances one page every 3000 ms and wraps to the first page after the last.
 * Holding a finger down pauses the advance.
 */
public class BannerViewPager extends ViewPager {

    private static final int NEXT_ITEM = 0;
    /**
     * Created during construction, so messages run on the constructing thread's looper.
     */
    private MyHandler mHandler = new MyHandler(getContext());
    private static final String TAG = BannerViewPager.class.getSimpleName();

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffscreenPageLimit(2);
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Starts the cycle, or starts it again without a second one running. handleMessage
        // reposts the message itself to keep it going.
        mHandler.removeMessages(NEXT_ITEM);
        mHandler.sendEmptyMessageDelayed(NEXT_ITEM, 3000);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone: the cycle ends.
        mHandler.removeMessages(NEXT_ITEM);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            LogImpl.getInstance().d(TAG, "Action down ,remove msg");
            // Removed on DOWN and reposted on UP or CANCEL, so there is no auto-advance while the
            // page is being dragged.
            mHandler.removeMessages(NEXT_ITEM);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            LogImpl.getInstance().d(TAG, "Action up ,add msg");
            mHandler.sendEmptyMessageDelayed(NEXT_ITEM, 3000);
        }
        return super.dispatchTouchEvent(ev);
    }


    private class MyHandler extends Handler {
        private WeakReference<Context> mContext;

        MyHandler(Context mContext) {
            this.mContext = new WeakReference<>(mContext);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returning without reposting ends the cycle until the next setAdapter call or
            // ACTION_UP / ACTION_CANCEL.
            if (getAdapter() == null) {
                return;
            }
            if (mContext.get() == null) {
                return;
            }
            if (msg.what == NEXT_ITEM) {
                int cur = getCurrentItem() + 1;
                if (cur >= getAdapter().getCount()) {
                    setCurrentItem(0);
                } else {
                    setCurrentItem(cur);
                }
                mHandler.sendEmptyMessageDelayed(NEXT_ITEM, 3000);
            }
        }
    }
}
