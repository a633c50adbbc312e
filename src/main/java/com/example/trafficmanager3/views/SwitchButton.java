/*
 * An on/off image whose selected state means on. Its own click listener flips the state and then
 * tells the listener, while setChange sets the state without telling anyone.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.example.trafficmanager3.R;

/**
 * 开关：选中为开，点击切换并通知监听者
 */
public class SwitchButton extends ImageView implements View.OnClickListener {

    private onChangClickListener mListener;

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImageResource(R.drawable.switch_button);
        // A later setOnClickListener call would replace this listener and stop the toggling.
        setOnClickListener(this);
    }

    public void setOnChangeListener(onChangClickListener listener) {
        mListener = listener;
    }

    /**
     * 只改显示，不通知监听者
     */
    public void setChange(boolean open) {
        setSelected(open);
    }

    @Override
    public void onClick(View view) {
        setSelected(!isSelected());
        if (mListener != null) {
            // Read after the flip, so isClose is true when the click turned the switch off.
            mListener.onChange(this, !isSelected());
        }
    }

    public interface onChangClickListener {
        void onChange(View view, boolean isClose);
    }
}
