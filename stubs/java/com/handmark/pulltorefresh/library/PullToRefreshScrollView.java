/*
 * Stand-in for the PullToRefresh library's scroll view (see PullToRefreshBase).
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds a plain ScrollView with no id and no layout attributes. The library instead builds
     * its own ScrollView subclass from the attributes and gives it an id.
     */
    @Override
    protected ScrollView createRefreshableView(Context context) {
        return new ScrollView(context);
    }
}
