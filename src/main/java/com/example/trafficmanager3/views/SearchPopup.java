/*
 * A full-screen search overlay that subclasses fill in. show inflates an input, a cancel text, a
 * result list and an empty-state view inside a focusable PopupWindow. Each non-empty text change
 * asks getShowData for matches and shows them at once. The SearchDataListener passed along, or
 * setSearchData, lets results that arrive later replace the list. An item tap dismisses the popup
 * and hands the position and item to onItemClickListener. The popup and adapter exist only after
 * show, so dismiss and setSearchData must come after it.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.trafficmanager3.R;
import com.example.trafficmanager3.adpter.SnsSearchResultAdapter;

import java.util.List;

public abstract class SearchPopup {

    private PopupWindow mPopupWindow;
    private Context mContext;
    private View mParent;
    private SnsSearchResultAdapter mAdapter;
    /**
     * The last non-empty query text, handed to the adapter together with every data set.
     */
    private String searchStr;
    private View mSearchNothing;
    private SearchDataListener mListener;

    public SearchPopup(Context context, View parent) {
        mContext = context;
        mParent = parent;
    }

    public void show() {
        View view = View.inflate(mContext, R.layout.include_search_popup, null);
        mPopupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams
                .MATCH_PARENT);
        final EditText input = view.findViewById(R.id.search_input);
        TextView cancel = view.findViewById(R.id.search_text);
        mSearchNothing = view.findViewById(R.id.search_nothing);
        final ListView listView = view.findViewById(R.id.search_result_list);
        mAdapter = new SnsSearchResultAdapter(mContext);
        listView.setAdapter(mAdapter);
        // A new listener is made on every show, bound to that show's adapter and empty-state view.
        mListener = new SearchDataListener() {
            @Override
            public void showData(List<String> data) {
                mAdapter.setData(data, searchStr);
                if (data.size() == 0) {
                    mSearchNothing.setVisibility(View.VISIBLE);
                } else {
                    mSearchNothing.setVisibility(View.GONE);
                }
            }
        };
        input.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                input.setHint("");
            }
        });
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the field returns early, so the last results and the empty-state view
                // stay as they were.
                if (s.length() == 0) {
                    return;
                }
                searchStr = s.toString();
                listView.setBackgroundColor(Color.parseColor("#FFFFFF"));
                // The returned list is shown straight away; a null return is treated like an empty
                // one and shows the empty-state view.
                List<String> data = getShowData(s.toString(), mListener);
                mAdapter.setData(data, searchStr);
                if (data == null || data.size() == 0) {
                    mSearchNothing.setVisibility(View.VISIBLE);
                } else {
                    mSearchNothing.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Focus is cleared and the popup dismissed before the subclass callback, so the
                // popup is already gone when onItemClickListener runs.
                input.clearFocus();
                mPopupWindow.dismiss();
                onItemClickListener(position, mAdapter.getItem(position));
            }
        });
        mPopupWindow.setContentView(view);


        // Focus lets the EditText receive keyboard input; with a background set, the focusable
        // popup can also close on back or on a tap outside it.
        ColorDrawable dw = new ColorDrawable(Color.WHITE);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setTouchable(true);
        // 设置可以获取集点
        mPopupWindow.setFocusable(true);
        mPopupWindow.showAtLocation(mParent, Gravity.NO_GRAVITY, 0, 0);

    }

    public void dismiss() {
        mPopupWindow.dismiss();
    }

    /**
     * Replaces the shown results from outside the text watcher; the list must not be null, since
     * its size is read.
     */
    public void setSearchData(List<String> data) {
        mAdapter.setData(data, searchStr);
        if (data.size() == 0) {
            mSearchNothing.setVisibility(View.VISIBLE);
        } else {
            mSearchNothing.setVisibility(View.GONE);
        }
    }

    public abstract void onItemClickListener(final int position, String item);

    public abstract List<String> getShowData(String search, SearchDataListener listener);

    public interface SearchDataListener {
        void showData(List<String> data);
    }
}
