/*
 * Draws a horizontal battery icon: a stroked rounded body, a small cap to its right, and a filled
 * bar whose width follows a 0 to 100 level, with an optional "N%" label at the far right edge.
 * Colors, text size, cap width and the label switch are read from the BatteryView styleable in the
 * constructor, and initPaint then builds the three paints from those values. setPro clamps the
 * level and requests a redraw. onMeasure stores the spec sizes that onDraw uses for every
 * rectangle, and the label's width is taken out of the space left for the icon.
 */
package com.example.chemai.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.example.chemai.R;

/**
 * Title:  特斯拉的效果，电池电量的自定义view。
 */
public class TeslaBetterView extends View {

    public static Typeface typeFace;
    // 画电池的画笔。
    private Paint mBatteryPaint;
    // 画电量的画笔。
    private Paint mPowerPaint;
    // 电池笔触的粗细。
    private float mBatteryStroke = 3;
    // 电池小头的宽度。
    private float mCapWidth;
    // 电池矩形。
    private RectF mBatteryRect, mPowerRect, mCapRect;


    /**
     * Battery level; setPro keeps it within 0 to 100, starting full.
     */
    private int power = 100;
    /**
     * 显示文字用的画笔。
     */
    private Paint mPaint;
    /**
     * 测量得到的控件尺寸。
     */
    private int specHeightSize, specWidthSize;
    /**
     * 文字大小。
     */
    private float textSize;
    /**
     * 文本的宽度。
     */
    private float textWidth;
    // 电池边框、正常电量、低电量的颜色。
    private int batteryColor, powerColor, lowPowerColor;
    //是否显示文本。
    private boolean isShowText;

    /**
     * The other two constructors delegate here; styleable entries are read by index 0 to 5, each
     * with a default when the attribute is absent.
     */
    public TeslaBetterView(Context context, AttributeSet attrs, int defStyleAttr) {

        super(context, attrs, defStyleAttr);

        textWidth = 0f;

        TypedArray typedArray=context.obtainStyledAttributes(attrs,R.styleable.BatteryView);

        textSize = typedArray.getDimension(1,22);
        batteryColor=typedArray.getColor(0,Color.argb(255, 150, 150, 150));
        powerColor=typedArray.getColor(4,Color.argb(255, 0, 255, 0));
        lowPowerColor=typedArray.getColor(2,Color.argb(255, 255, 0, 0));
        isShowText=typedArray.getBoolean(5,false);
        mCapWidth=typedArray.getDimension(3,20);

        // Recycle only after every value has been read from the array.
        typedArray.recycle();

        // Must run after the attribute reads, since the paints copy batteryColor and textSize.
        initPaint();

    }

    /**
     * Out-of-range input is clamped, so -5 becomes 0 and 150 becomes 100; invalidate schedules
     * onDraw with the new level.
     */
    public void setPro(int power){
        //不能小于0
        if(power<0)
            power=0;
        //不能大于100
        else if(power>100)
            power=100;
        this.power = power;
        invalidate();
    }

    public TeslaBetterView(Context context) {
        this(context, null);

    }

    public TeslaBetterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public void initPaint() {

        mBatteryPaint = new Paint();
        // 画笔颜色。
        mBatteryPaint.setColor(batteryColor);
        // 抗锯齿。
        mBatteryPaint.setAntiAlias(true);
        // 设置画笔样式，空心。
        mBatteryPaint.setStyle(Paint.Style.STROKE);
        // 笔触宽度。
        mBatteryPaint.setStrokeWidth(mBatteryStroke);

        // 画电池里面的内容的画笔。
        mPowerPaint = new Paint();
        mPowerPaint.setAntiAlias(true);
        // 设定里面填充
        mPowerPaint.setStyle(Paint.Style.FILL);
        //画字
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setTextSize(textSize);
        mPaint.setColor(getResources().getColor(
                R.color.white));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The sizes are used as given regardless of spec mode, so the icon scales to whatever the
        // parent offers.
        specWidthSize = MeasureSpec.getSize(widthMeasureSpec);
        specHeightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(specWidthSize, specHeightSize);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 设置电量的颜色。
        if (power <= 20) {
            mPowerPaint.setColor(lowPowerColor);
        } else {
            mPowerPaint.setColor(powerColor);
        }

        // 设置字。
        if(isShowText){
            String text=power+"%";
            Rect bounds=new Rect();
            mPaint.getTextBounds(text,0,text.length(),bounds);
            int tWidth=bounds.width();
            int tHeight=bounds.height();
            // Kept in the field so the rectangles below reserve room for the label.
            textWidth=tWidth;
            Paint.FontMetrics metrics = mPaint.getFontMetrics();
            float top  =metrics.top;
            float bottom  =metrics.bottom;
            // Centers the text vertically: top is negative and bottom positive, so height 60, top
            // -20 and bottom 6 give 30 + 10 - 3 = 37.
            int baseY=(int) (specHeightSize/2-top/2-bottom/2);
            canvas.drawText(text,specWidthSize-textWidth,baseY,mPaint);
        }else {
            // Reset so the icon regains the full width when the label is hidden.
            textWidth = 0;
        }
        // The body's right edge leaves the cap width plus a 10 px gap; width 300, label 40 and cap
        // 20 give 230.
        mBatteryRect = new RectF(2, 2, specWidthSize - textWidth - 10 - mCapWidth, specHeightSize - 4);

        // The cap spans from the body's edge to 10 px before the label, covering roughly the
        // middle half of the height.
        mCapRect = new RectF(specWidthSize - textWidth - 10 - mCapWidth, (specHeightSize - 2)*0.25f,
                specWidthSize - textWidth - 10, (specHeightSize - 4)*0.75f);
        // 电量低于20时按20绘制。
        mPowerRect = new RectF(mBatteryStroke, mBatteryStroke,
                power < 20 ? (specWidthSize-textWidth - 10 - mCapWidth-2) / 100 * 20-2
                        : (specWidthSize-textWidth-10-mCapWidth - 2) / 100 * power-2,
                specHeightSize - (mBatteryStroke + 2) - 2);

        // 画矩形圆角。
        canvas.drawRoundRect(mBatteryRect,5,5,mBatteryPaint);
        canvas.drawRoundRect(mCapRect, 5,5, mBatteryPaint);
        // The fill is drawn last so it lies over the body; its width is the inner span divided by
        // 100 times the level, minus 2, with any level under 20 drawn as 20. An inner span of 228
        // at level 50 gives 112.
        canvas.drawRoundRect(mPowerRect, 5, 5, mPowerPaint);

    }
}
