/*
 * Stand-in for the slider-captcha library (not served by any registry), working: a square piece
 * is cut out of the image at a random place; the user slides it along, and it matches when it is
 * dropped within a few pixels of its hole.
 */
package com.mcxtzhang.captchalib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.util.Random;

public class SwipeCaptchaView extends ImageView {
    public interface OnCaptchaMatchCallback {
        void matchSuccess(SwipeCaptchaView swipeCaptchaView);

        void matchFailed(SwipeCaptchaView swipeCaptchaView);
    }

    private final Random random = new Random();
    private final Paint paint = new Paint();
    private final int pieceSize, tolerance;
    private OnCaptchaMatchCallback callback;
    private Bitmap piece;
    private int holeX, holeY, swipeValue;

    public SwipeCaptchaView(Context context) {
        this(context, null);
    }

    public SwipeCaptchaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        pieceSize = (int) (40 * density);
        tolerance = (int) (3 * density);
        setScaleType(ScaleType.FIT_XY);
    }

    public void setOnCaptchaMatchCallback(OnCaptchaMatchCallback callback) {
        this.callback = callback;
    }

    /** Cuts a new piece at a random place in the right two thirds of the image. */
    public void createCaptcha() {
        if (getWidth() <= pieceSize || getHeight() <= pieceSize || getDrawable() == null) {
            return;
        }
        Bitmap image = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        super.onDraw(new Canvas(image));
        holeX = getWidth() / 3 + random.nextInt(getWidth() - pieceSize - getWidth() / 3);
        holeY = random.nextInt(getHeight() - pieceSize);
        piece = Bitmap.createBitmap(image, holeX, holeY, pieceSize, pieceSize);
        swipeValue = 0;
        invalidate();
    }

    public void resetCaptcha() {
        createCaptcha();
    }

    public int getMaxSwipeValue() {
        return getWidth() - pieceSize;
    }

    public void setCurrentSwipeValue(int value) {
        swipeValue = value;
        invalidate();
    }

    public void matchCaptcha() {
        if (callback == null || piece == null) {
            return;
        }
        if (Math.abs(swipeValue - holeX) <= tolerance) {
            callback.matchSuccess(this);
        } else {
            callback.matchFailed(this);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (piece == null) {
            return;
        }
        paint.setColor(Color.argb(160, 0, 0, 0));
        canvas.drawRect(holeX, holeY, holeX + pieceSize, holeY + pieceSize, paint);
        canvas.drawBitmap(piece, swipeValue, holeY, null);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawRect(swipeValue, holeY, swipeValue + pieceSize, holeY + pieceSize, paint);
        paint.setStyle(Paint.Style.FILL);
    }
}
