/*
 * A radio button that paints a numeric badge near the top of its label after the normal button
 * drawing. Attributes set the starting count, badge color, badge text size and two offsets. setNum
 * and setDrawNumBg change these later and repaint. Clicks always pass through an internal listener
 * that first checks the button and then forwards to the listener the caller gave.
 */
package cn.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import cn.lanvator.client.R;
import cn.selvovel.common.utils.PhoneInfo;

public class RadioButtonNum extends AppCompatRadioButton {
    private int num;//角标
    private int rbPaddingRight;//padding偏移
    private int rbPaddingTop;//padding偏移
    private int drawNumBg;//背影
    /**
     * The caller's listener. It runs after the button is checked and may be null.
     */
    View.OnClickListener onClickListener;
    private boolean isDrawNum;//是否显示数字
    private int numTextFontSize;

    public RadioButtonNum(Context context) {
        this(context, null);
    }

    public RadioButtonNum(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadioButtonNum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView installs the internal click listener on super, so it is in place before any
        // caller can register one.
        initView();
        initAttr(attrs);
    }

    private void initView() {
        // This listener is registered on super directly, because the override below only stores a
        // listener. That keeps the check-then-forward listener installed for the view's lifetime.
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setChecked(true);
                if (onClickListener != null) {
                    onClickListener.onClick(v);
                }
            }
        });
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.RadioButtonNum);
        // Defaults are count 0, red badge, text size 10, digits shown, and both offsets 6.
        num = ta.getInt(R.styleable.RadioButtonNum_rbn_num, 0);
        drawNumBg = ta.getColor(R.styleable.RadioButtonNum_rbn_drawNumBg, Color.RED);
        numTextFontSize = ta.getInt(R.styleable.RadioButtonNum_rbn_numTextFontSize, 10);
        isDrawNum = ta.getBoolean(R.styleable.RadioButtonNum_rbn_isDrawNum, true);
        // The offsets are plain numbers that drawNum scales by screen density; for example, 6 at
        // density 2 gives 12 px.
        rbPaddingRight = ta.getInt(R.styleable.RadioButtonNum_rbn_paddingRight, 6);
        rbPaddingTop = ta.getInt(R.styleable.RadioButtonNum_rbn_paddingTop, 6);
        ta.recycle();
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        //最简单的办法就是用一个变量先把监听器接收，再把自定义的监听器给super过去；
        onClickListener = l;
    }

    public void setNum(int num) {
        this.num = num;
        invalidate();
    }

    public void setDrawNumBg(int drawNumBg) {
        this.drawNumBg = drawNumBg;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 先画Button，再画角标
        super.onDraw(canvas);
        drawNum(canvas);
    }

    private void drawNum(Canvas canvas) {
        // A count of zero or less draws no badge.
        if (num <= 0) return;
        canvas.save();
        String numstr = num + "";

        Paint textPaint = getTextPaint();

        float num_str_width = textPaint.measureText(numstr);
        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        float num_str_height = fontMetrics.descent - fontMetrics.ascent;
        // The badge radius is half the text line height, so the badge fits one line of digits.
        float bg_r = num_str_height / 2;
        //获取TextView文字长度
        String str = getText().toString();
        // The label width is measured with the badge paint, so it uses the badge text size, not
        // the button's own text size.
        Paint paint = getTextPaint();
        float labelWidth = paint.measureText(str);    //返回字符串长度
        float btw = getMeasuredWidth() + labelWidth;

        float density = PhoneInfo.getScreenMetrics(getContext()).density;
        // The centre sits half a radius left of the midpoint of (width + label width), then shifts
        // right by the offset. For example, width 200, label 40, radius 10 and offset 6 at density
        // 2 give cx = 120 - 5 + 12 = 127, and cy = 12 + 10 = 22.
        float cx = btw / 2f - bg_r / 2 + rbPaddingRight * density;//圆心位置
        float cy = rbPaddingTop * density + bg_r;
        // A single digit fits in a circle. Two or more digits get a pill as wide as the text plus
        // 3 dp on each side, with corners of the badge radius.
        if (num < 10) {
            canvas.drawCircle(cx, cy, bg_r, textPaint);
        } else {
            RectF rectF = new RectF(
                    cx - (num_str_width / 2f) - 3f * density,
                    cy - bg_r,
                    cx + (num_str_width / 2f) + 3f * density,
                    cy + bg_r);
            canvas.drawRoundRect(rectF, bg_r, bg_r, textPaint);
        }
        if (isDrawNum) {
            // The same paint is switched to white after the background is filled. With isDrawNum
            // false, only the coloured background shows.
            textPaint.setColor(Color.WHITE);
            RectF bounds = new RectF(cx - bg_r, cy - bg_r, cx + bg_r, cy + bg_r);
            // This baseline centres the glyphs vertically in the badge: the midpoint of the bounds
            // minus the midpoint of the font's top and bottom. The x is cx because the paint is
            // centre-aligned.
            int baseline = (int) ((bounds.bottom + bounds.top - fontMetrics.top - fontMetrics.bottom) / 2);
            canvas.drawText(numstr, bounds.centerX(), baseline, textPaint);
        }
        canvas.restore();
    }

    private Paint getTextPaint() {
        // Each call makes a new paint, sized as numTextFontSize times density and filled with the
        // badge color.
        Paint textPaint = new Paint();
        textPaint.setTextSize(PhoneInfo.getScreenMetrics(getContext()).density * numTextFontSize);
        textPaint.setColor(drawNumBg);
        textPaint.setAntiAlias(true);//抗锯齿
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setStyle(Paint.Style.FILL);
        return textPaint;
    }
}
