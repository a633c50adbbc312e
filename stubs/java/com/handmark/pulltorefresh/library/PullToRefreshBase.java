/*
 * Stand-in for the PullToRefresh library (not served by any registry), working: a header and a
 * footer around a scrolling view. Dragging down at its top (or up at its bottom) past a threshold
 * and letting go calls the listener; onRefreshComplete hides the label again.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Mode {
        DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private final Label header, footer;
    private final T refreshableView;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> listener;
    private Label pulling;
    private float startY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        threshold = (int) (48 * context.getResources().getDisplayMetrics().density);
        header = new Label(context, "Pull to refresh");
        footer = new Label(context, "Pull to load more");
        refreshableView = createRefreshableView(context);
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        super.addView(footer, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    protected abstract T createRefreshableView(Context context);

    /** Children given in a layout go into the scrolling view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * Unlike the library, whose proxy passes each label to the header when includeStart is set and
     * to the footer when includeEnd is set, this returns a single label. It returns the header
     * whenever includeStart is true, so with both flags true the footer's labels are not changed.
     */
    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return includeStart ? header : footer;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public void onRefreshComplete() {
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        detect(event);
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detect(event);
        if (pulling == null) {
            return true;
        }
        boolean released = Math.abs(event.getY() - startY) >= threshold;
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            pulling.show(released ? pulling.release : pulling.pull);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (released && listener != null) {
                pulling.show(pulling.refreshing);
                if (pulling == header) {
                    listener.onPullDownToRefresh(this);
                } else {
                    listener.onPullUpToRefresh(this);
                }
            } else {
                pulling.setVisibility(GONE);
            }
            pulling = null;
        }
        return true;
    }

    /** A drag down at the top pulls the header, a drag up at the bottom the footer. */
    private void detect(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startY = event.getY();
            pulling = null;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE && pulling == null) {
            float dy = event.getY() - startY;
            boolean fromStart = mode == Mode.BOTH || mode == Mode.PULL_FROM_START;
            boolean fromEnd = mode == Mode.BOTH || mode == Mode.PULL_FROM_END;
            if (dy > 0 && fromStart && !refreshableView.canScrollVertically(-1)) {
                pulling = header;
            } else if (dy < 0 && fromEnd && !refreshableView.canScrollVertically(1)) {
                pulling = footer;
            }
        }
    }

    private static class Label extends TextView implements ILoadingLayout {
        CharSequence pull, refreshing = "Loading...", release = "Release to refresh";

        Label(Context context, CharSequence pull) {
            super(context);
            this.pull = pull;
            setGravity(Gravity.CENTER);
            setPadding(0, 24, 0, 24);
            setVisibility(GONE);
        }

        void show(CharSequence label) {
            setText(label);
            setVisibility(VISIBLE);
        }

        @Override
        public void setPullLabel(CharSequence label) {
            pull = label;
        }

        @Override
        public void setRefreshingLabel(CharSequence label) {
            refreshing = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            release = label;
        }
    }
}
