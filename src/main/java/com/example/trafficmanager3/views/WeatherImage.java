/*
 * An ImageView subclass with no drawing or state of its own. Its constructors chain down to the
 * three-argument one, passing null attributes and a zero default style attribute.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * describe : 天气ImageView
 *
 */

public class WeatherImage extends ImageView {


    public WeatherImage(Context context) {
        this(context, null);
    }

    public WeatherImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeatherImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWeather()
    {

    }
}
