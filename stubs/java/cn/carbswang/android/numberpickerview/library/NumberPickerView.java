/*
 * Stand-in for NumberPickerView (not served by any registry), working: a wheel of texts; the
 * chosen one is drawn in the middle with its neighbours above and below, and a vertical drag moves
 * the choice one item per item height, around the ends when the wheel wraps.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NumberPickerView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private String[] values = new String[0];
    private boolean wrap = true;
    private int current, downIndex;
    private float downY;

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        itemHeight = (int) (40 * density);
        paint.setTextSize(16 * density);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisplayedValues(String[] values, boolean needRefresh) {
        this.values = values;
        current = 0;
        invalidate();
    }

    public void setWrapSelectorWheel(boolean wrap) {
        this.wrap = wrap;
    }

    public String getContentByCurrValue() {
        return values.length == 0 ? null : values[current];
    }

    private int index(int i) {
        if (wrap) {
            return ((i % values.length) + values.length) % values.length;
        }
        return Math.max(0, Math.min(values.length - 1, i));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (values.length == 0) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            downIndex = current;
        } else {
            // The choice jumps straight to the item under the drag and stays there when the finger
            // lifts. There is no fling and no animated settling onto an item, unlike the library's
            // picker, which scrolls smoothly and can be flung.
            current = index(downIndex + Math.round((downY - event.getY()) / itemHeight));
            invalidate();
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * 3, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float middle = getHeight() / 2f;
        for (int offset = -1; offset <= 1 && values.length > 0; offset++) {
            int i = current + offset;
            if (!wrap && (i < 0 || i >= values.length)) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.parseColor("#1E6FD9") : Color.GRAY);
            canvas.drawText(values[index(i)], getWidth() / 2f, middle + offset * itemHeight - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }
}
