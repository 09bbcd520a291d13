/*
 * A radio button that paints a numeric badge over its normal drawing. All constructors chain to
 * the three-argument one, which wraps click handling and reads the badge settings from XML. setNum
 * and setDrawNumBg store new values and trigger a redraw. onDraw then draws the badge after the
 * superclass drawing: nothing when the count is not positive, a circle for one digit, and a
 * rounded rectangle for wider counts.
 */
package com.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.km.xin.lanvator.R;
import com.selvovel.common.utils.PhoneInfo;

/**
 * 可显示数字的RadioButton
 */
public class RadioButtonNum extends AppCompatRadioButton {
	private int num;
	private int numTextFontSize;
	private int drawNumBg;
	private boolean isDrawNum;// 判断中间是否显示数字
	private int rbPaddingTop;// 显示数字的背景距离上面的高度
	private int rbPaddingRight;// 显示数字的背景距离右边的距离
	/**
	 * Caller's listener, stored by the setOnClickListener override and run after the button checks
	 * itself.
	 */
	OnClickListener onClickListener;

	public RadioButtonNum(Context context) {
		this(context, null);
	}

	public RadioButtonNum(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RadioButtonNum(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
		initAttr(attrs);
	}

	private void initView() {
		// The wrapper goes to super directly, because the override below only stores listeners.
		// Every click therefore checks the button before forwarding to the caller.
		super.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				setChecked(true);
				if (onClickListener != null) {
					onClickListener.onClick(view);
				}
			}
		});
	}

	private void initAttr(AttributeSet attrs) {
		TypedArray attributes = getContext()//
				.obtainStyledAttributes(attrs, R.styleable.RadioButtonNum);
		// Attributes are read by position in the styleable array. The defaults are a count of 0
		// (no badge), a red background, text size 10, digits shown and offsets of 6, all sizes in
		// dp scaled by density at draw time.
		num = attributes.getInt(2, 0);
		drawNumBg = attributes.getColor(1, Color.RED);
		numTextFontSize = attributes.getInt(3, 10);
		isDrawNum = attributes.getBoolean(0, true);
		rbPaddingRight = attributes.getInt(4, 6);
		rbPaddingTop = attributes.getInt(5, 6);
		attributes.recycle();
	}

	@Override
	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	/**
	 * 设置需要显示底层的数字
	 */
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
		super.onDraw(canvas);
		drawNum(canvas);
	}

	/**
	 * 描绘显示的数字
	 */
	private void drawNum(Canvas canvas) {
		// Zero or negative counts draw no badge at all.
		if (num > 0) {
			canvas.save();
			String sNum = "" + num;
			Paint fillPaint = getTextPaint();
			float nWidth = fillPaint.measureText(sNum);
			Paint.FontMetrics fontMetrics = fillPaint.getFontMetrics();
			float fontHeight = fontMetrics.descent - fontMetrics.ascent;
			// The radius is half the font height, so the circle just fits one line of text.
			float r = fontHeight / 2;
			float anchorWidth = getTextPaint().measureText(getText().toString()) + getMeasuredWidth();
			// Example: a view width of 100, text width 40, r 10, density 2 and padding 6 give
			// 140/2 - 5 + 12 = 77.
			float x = anchorWidth / 2 - r / 2 + rbPaddingRight * PhoneInfo.getScreenMetrics(getContext()).density;
			// With r 10, padding 6 and density 2, the badge centre sits at 10 + 12 = 22 from the
			// top.
			float y = r + rbPaddingTop * PhoneInfo.getScreenMetrics(getContext()).density;
			// Two or more digits get a pill whose width is the text width plus 3 dp on each side,
			// with corner radius r.
			if (num < 10) {
				// 单个数字就画个圆
				canvas.drawCircle(x, y, r, fillPaint);
			} else {
				// 多个数字就画个矩形
				canvas.drawRoundRect(new RectF(x - nWidth / 2 - 3 * PhoneInfo.getScreenMetrics(getContext()).density, y - r,//
						x + nWidth / 2 + 3 * PhoneInfo.getScreenMetrics(getContext()).density, y + r), r, r, fillPaint);
			}
			// With digits turned off, only the coloured shape remains.
			if (isDrawNum) {
				fillPaint.setColor(Color.WHITE);
				RectF oval = new RectF(x - r, y - r, x + r, y + r);
				// 垂直居中
				int baseY = (int) (oval.centerY() - fontMetrics.top / 2 - fontMetrics.bottom / 2);
				canvas.drawText(sNum, oval.centerX(), baseY, fillPaint);
			}
			canvas.restore();
		}
	}

	/**
	 * Builds a new paint on every call. Centre alignment makes the drawText x the middle of the
	 * digits.
	 */
	private Paint getTextPaint() {
		Paint fillPaint = new Paint();
		float density = PhoneInfo.getScreenMetrics(getContext()).density;
		fillPaint.setTextSize(density * numTextFontSize);
		fillPaint.setColor(drawNumBg);
		fillPaint.setAntiAlias(true);
		fillPaint.setTextAlign(Paint.Align.CENTER);
		fillPaint.setStyle(Paint.Style.FILL);
		return fillPaint;
	}

}
