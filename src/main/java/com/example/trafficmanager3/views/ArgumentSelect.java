/*
 * A text label that works as a toggle chip: each press flips a selected flag and swaps the text
 * color and background drawable between a theme look and an unselected look, and callers read the
 * state through isSelect.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

import com.example.trafficmanager3.R;

public class ArgumentSelect extends TextView {

    private boolean isSelect;

    public ArgumentSelect(Context context) {
        this(context, null);
    }

    public ArgumentSelect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArgumentSelect(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Gives the unselected look, matching the false default of isSelect, so the view and the flag
     * agree before any touch.
     */
    private void init() {
        setTextColor(getResources().getColor(R.color.font_color3));
        setBackgroundDrawable(getResources().getDrawable(R.drawable.argument_select_unselect));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isSelect) {
                    setTextColor(getResources().getColor(R.color.font_color3));
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.argument_select_unselect));
                } else {
                    setTextColor(getResources().getColor(R.color.theme_color));
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.argument_select_select));
                }
                // The flag flips after the look is set from its old value, so pressing an
                // unselected label selects it; this happens on DOWN, once per press.
                isSelect = !isSelect;
                break;
        }
        return super.onTouchEvent(event);
    }

    public boolean isSelect() {
        return isSelect;
    }
}
