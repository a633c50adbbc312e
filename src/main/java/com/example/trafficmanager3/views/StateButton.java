/*
 * A button whose background is a StateListDrawable rebuilt from both stored colours each time
 * either setter runs. A colour that has not been set stays 0, which ColorDrawable draws as
 * transparent.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 按钮：普通和按下各一种背景色
 */
public class StateButton extends Button {
    private int normalColor, pressedColor;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalBackgroundColor(int color) {
        normalColor = color;
        updateBackground();
    }

    public void setPressedBackgroundColor(int color) {
        pressedColor = color;
        updateBackground();
    }

    private void updateBackground() {
        StateListDrawable background = new StateListDrawable();
        // The pressed state has to come first. The empty state set matches every state and
        // StateListDrawable uses the first match, so if it came first the pressed colour would
        // never show.
        background.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(pressedColor));
        background.addState(new int[0], new ColorDrawable(normalColor));
        setBackgroundDrawable(background);
    }
}
