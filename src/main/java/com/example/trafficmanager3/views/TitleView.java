/*
 * Builds a title bar by inflating a fixed child layout into this FrameLayout. It offers setters
 * for five slots (left, second-left, center, second-right, right), each with an image and a text,
 * plus a background image and a divider line. The constructor inflates first, then reads the
 * TitleView styleable attributes and pushes each value through the public setters. Each image and
 * text setter also stores its value as that child's tag. The click-listener setters treat a
 * non-null tag as the sign that a part was filled, so listeners should be set after content.
 */
package com.example.trafficmanager3.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.trafficmanager3.R;

/***
 * describe : 标题栏
 *
 **/

public class TitleView extends FrameLayout {

    private static final String TAG = TitleView.class.getSimpleName();

    /**
     * Children found in the inflated layout. Every setter dereferences them, so they are usable
     * only after initView has run.
     */
    private ImageView background;
    private ImageView leftImage;
    private ImageView leftSecondImage;
    private ImageView centerImage;
    private ImageView rightImage;
    private ImageView rightSecondImage;
    private View bottomLine;

    private TextView leftText;
    private TextView leftSecondText;
    private TextView rightText;
    private TextView rightSecondText;
    private TextView centerText;

    public TitleView(Context context) {
        // A title view created in code passes null attributes, so every attribute read falls back
        // to its default: no text, zero ids and colours, and a hidden line.
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 初始化View
        // 这个步骤必须在给控件赋值之前，
        // 否则会出现空指针异常
        initView();

        // 读取配置的属性
        // 给各个控件赋值
        TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.TitleView);
        // Each resource id defaults to 0 when its attribute is absent, and it is still passed to
        // its setter, so every image slot receives a resource call.
        int buttonBg = t.getResourceId(R.styleable.TitleView_title_background, 0);
        setBackground(buttonBg);

        int leftImg = t.getResourceId(R.styleable.TitleView_title_left_image, 0);
        setLeftImage(leftImg);
        // getString returns null for an absent attribute. The null becomes the text view's tag,
        // and that later stops the matching click listener from being attached.
        String leftStr = t.getString(R.styleable.TitleView_title_left_text);
        setLeftText(leftStr);

        int centerImg = t.getResourceId(R.styleable.TitleView_title_center_image, 0);
        setCenterImage(centerImg);
        String centerStr = t.getString(R.styleable.TitleView_title_center_text);
        setCenterText(centerStr);

        int centerLeftImg = t.getResourceId(R.styleable.TitleView_title_left_second_image, 0);
        setLeftSecondImage(centerLeftImg);
        String centerLeftStr = t.getString(R.styleable.TitleView_title_left_second_text);
        setLeftSecondText(centerLeftStr);

        int centerRightImg = t.getResourceId(R.styleable.TitleView_title_right_second_image, 0);
        setRightSecondImage(centerRightImg);
        String centerRightStr = t.getString(R.styleable.TitleView_title_right_second_text);
        setRightSecondText(centerRightStr);

        int rightImg = t.getResourceId(R.styleable.TitleView_title_right_image, 0);
        setRightImage(rightImg);
        String rightStr = t.getString(R.styleable.TitleView_title_right_text);
        setRightText(rightStr);

        // An absent colour attribute yields 0, which as an ARGB colour is fully transparent, so
        // text whose colour is not set in XML is given a transparent colour.
        int leftTxColor = t.getColor(R.styleable.TitleView_title_left_text_color, 0);
        setLeftTextColor(leftTxColor);
        int leftSndTxColor = t.getColor(R.styleable.TitleView_title_left_second_text_color, 0);
        setLeftSecondTextColor(leftSndTxColor);
        int rightTxColor = t.getColor(R.styleable.TitleView_title_right_text_color, 0);
        setRightTextColor(rightTxColor);
        int righSndTxColor = t.getColor(R.styleable.TitleView_title_right_second_text_color, 0);
        setRightSecondTextColor(righSndTxColor);
        int centerTxColor = t.getColor(R.styleable.TitleView_title_center_text_color, 0);
        setCenterTextColor(centerTxColor);

        // The divider is hidden as GONE, taking no space, unless the attribute is true.
        boolean showBottomLine = t.getBoolean(R.styleable.TitleView_title_bottom_line,false);
        showBottomLine(showBottomLine);
        // Returns the typed array for reuse, so t must not be read after this.
        t.recycle();
    }

    /**
     * 执行初始化View
     */
    private void initView() {
        // Inflating with a null root drops the layout root's layout_ attributes. addView then
        // gives the child this FrameLayout's default match-parent params.
        View covertView = View.inflate(getContext(), R.layout.include_title_view, null);

        background = covertView.findViewById(R.id.title_background);
        leftImage = covertView.findViewById(R.id.title_left_img);
        leftSecondImage = covertView.findViewById(R.id.title_left_second_img);
        rightImage = covertView.findViewById(R.id.title_right_img);
        rightSecondImage = covertView.findViewById(R.id.title_right_second_img);
        centerImage = covertView.findViewById(R.id.title_center_right_image);
        leftText = covertView.findViewById(R.id.title_left_text);
        leftSecondText = covertView.findViewById(R.id.title_left_second_text);
        rightText = covertView.findViewById(R.id.title_right_text);
        rightSecondText = covertView.findViewById(R.id.title_right_second_text);
        centerText = covertView.findViewById(R.id.title_center_text);
        bottomLine = covertView.findViewById(R.id.title_divider_line);

        addView(covertView);
    }

    /**
     * 设置背景
     * @param res 导入背景的资源id
     */
    public void setBackground(int res) {
        // Overloads View.setBackground(Drawable) rather than overriding it. The id goes to the
        // background ImageView child, not to this FrameLayout's own background, and no tag is
        // stored.
        background.setImageResource(res);
    }

    /**
     * 设置最左的文字的颜色
     * @param color 字体颜色
     */
    public void setLeftTextColor(int color) {
        leftText.setTextColor(color);
    }

    /**
     * 设置最左第二个文字的颜色
     * @param color 字体颜色
     */
    public void setLeftSecondTextColor(int color) {
        leftSecondText.setTextColor(color);
    }

    /**
     * 设置右边的文字的颜色
     * @param color 字体颜色
     */
    public void setRightTextColor(int color) {
        rightText.setTextColor(color);
    }

    /**
     * 设置最右边第二个文字的颜色
     * @param color 字体颜色
     */
    public void setRightSecondTextColor(int color) {
        rightSecondText.setTextColor(color);
    }

    /**
     * 设置中间文字的颜色
     * @param color 字体颜色
     */
    public void setCenterTextColor(int color) {
        centerText.setTextColor(color);
    }

    /**
     * 设置最左侧的图片（用bitmap）
     * @param bm bitmap
     */
    public void setLeftImage(Bitmap bm) {
        // The bitmap stored as tag marks the slot as filled. A null bitmap clears the tag, and the
        // click-listener setter then skips this image.
        leftImage.setImageBitmap(bm);
        leftImage.setTag(bm);
    }

    /**
     * 设置最左侧的图片（用资源id）
     * @param res 导入图片的资源id
     */
    public void setLeftImage(int res) {
        leftImage.setImageResource(res);
        // The int id is boxed into an Integer tag, which is non-null even for 0. After
        // construction each image slot's tag is therefore non-null until a null bitmap is set.
        leftImage.setTag(res);
    }

    /**
     * 设置最左侧第二个图片（用bitmap）
     * @param bm bitmap
     */
    public void setLeftSecondImage(Bitmap bm) {
        leftSecondImage.setImageBitmap(bm);
        leftSecondImage.setTag(bm);
    }

    /**
     * 设置最左侧第二个图片（用资源id）
     * @param res 导入图片的资源id
     */
    public void setLeftSecondImage(int res) {
        leftSecondImage.setImageResource(res);
        leftSecondImage.setTag(res);
    }

    /**
     * 设置中间文字
     * @param str 显示的文字
     */
    public void setCenterText(String str) {
        centerText.setText(str);
        // The tag mirrors the text so that the click-listener setter can tell whether text was
        // set. A null string leaves the tag null.
        centerText.setTag(str);
    }

    /**
     * 设置中间图片（用bitmap）
     * @param bm bitmap
     */
    public void setCenterImage(Bitmap bm) {
        centerImage.setImageBitmap(bm);
        centerImage.setTag(bm);
    }

    /**
     * 设置中间图片（用资源id）
     * @param res 导入图片的资源id
     */
    public void setCenterImage(int res) {
        centerImage.setImageResource(res);
        centerImage.setTag(res);
    }

    /**
     * 设置最右边图片（用bitmap）
     * @param bm bitmap
     */
    public void setRightImage(Bitmap bm) {
        rightImage.setImageBitmap(bm);
        rightImage.setTag(bm);
    }

    /**
     * 设置最右边的图片（用资源id）
     * @param res 导入图片的资源id
     */
    public void setRightImage(int res) {
        rightImage.setImageResource(res);
        rightImage.setTag(res);
    }

    /**
     * 设置最右边第二个图片（用bitmap）
     * @param bm bitmap
     */
    public void setRightSecondImage(Bitmap bm) {
        rightSecondImage.setImageBitmap(bm);
        rightSecondImage.setTag(bm);
    }

    /**
     * 设置最右边第二个图片（用资源id）
     * @param res 导入图片的资源id
     */
    public void setRightSecondImage(int res) {
        rightSecondImage.setImageResource(res);
        rightSecondImage.setTag(res);
    }

    /**
     * 设置左侧文字
     * @param str 显示的文字
     */
    public void setLeftText(String str) {
        leftText.setText(str);
        leftText.setTag(str);
    }

    /**
     * 设置左侧第二个文字
     * @param str 显示的文字
     */
    public void setLeftSecondText(String str) {
        leftSecondText.setText(str);
        leftSecondText.setTag(str);
    }

    /**
     * 设置右侧文字
     * @param str 显示的文字
     */
    public void setRightText(String str) {
        rightText.setText(str);
        rightText.setTag(str);
    }

    /**
     * 设置右侧第二个文字
     * @param str 显示的文字
     */
    public void setRightSecondText(String str) {
        rightSecondText.setText(str);
        rightSecondText.setTag(str);
    }

    /**
     * 显示View的下面一条线
     * @param b  true表示显示
     */
    public void showBottomLine(Boolean b) {
        // Unboxing b throws NullPointerException if null is passed; the constructor passes a
        // primitive value.
        if (b) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }

    /**
     * 设置左侧图片和文字的点击事件
     * @param listener
     */
    public void setLeftOnClickListener(OnClickListener listener) {
        // A listener is attached only to parts whose tag is non-null at call time. Text or an
        // image set afterwards does not receive the listener, so call this after the content is in
        // place.
        if ( leftImage.getTag() != null ) {
            leftImage.setOnClickListener(listener);
        }
        if (leftText.getTag() != null) {
            leftText.setOnClickListener(listener);
        }
    }

    /**
     * 设置左侧第二个图片和文字的点击事件
     * @param listener
     */
    public void setLeftSecondOnClickListener(OnClickListener listener) {
        // Same tag rule as setLeftOnClickListener, applied to the second-left image and text.
        if (leftSecondImage.getTag() != null) {
            leftSecondImage.setOnClickListener(listener);
        }
        if (leftSecondText.getTag() != null) {
            leftSecondText.setOnClickListener(listener);
        }
    }

    /**
     * 设置中间文字的点击事件
     * @param listener
     */
    public void setCenterOnClickListener(OnClickListener listener) {
        // Text is checked before the image here, and both get the same listener when both tags are
        // set.
        if (centerText.getTag() != null) {
            centerText.setOnClickListener(listener);
        }
        if (centerImage.getTag() != null) {
            centerImage.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧图片和文字的点击事件
     * @param listener
     */
    public void setRightOnClickListener(OnClickListener listener) {
        // Same tag rule, applied to the rightmost image and text.
        if (rightImage.getTag() != null) {
            rightImage.setOnClickListener(listener);
        }
        if (rightText.getTag() != null) {
            rightText.setOnClickListener(listener);
        }
    }

    /**
     * 设置右侧第二个图片和文字的点击事件
     * @param listener
     */
    public void setRightSecondOnClickListener(OnClickListener listener) {
        // Same tag rule, applied to the second-right image and text.
        if (rightSecondImage.getTag() != null) {
            rightSecondImage.setOnClickListener(listener);
        }
        if (rightSecondText.getTag() != null) {
            rightSecondText.setOnClickListener(listener);
        }
    }
}
