/*
 * Stand-in for the PullToRefresh library (not served by any registry): the labels of the header
 * or footer that a pull shows.
 */
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
