/*
 * An image view whose height is its width times a ratio. The ratio comes from the styleable
 * attribute at index 0 (default 1) or from setRatio, which requests a new layout.
 */
package com.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.km.xin.lanvator.R;

/**
 * 自动调节长宽，并且可以设置长宽比例
 */
public class SquareImageView extends AppCompatImageView {
	/**
	 * Height divided by width: 1 gives a square, 0.5 gives half-height.
	 */
	float ratio = 1f;

	public SquareImageView(Context context) {
		this(context, null);
	}

	public SquareImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initAttr(context, attrs);
	}

	public void setRatio(float ratio) {
		this.ratio = ratio;
		requestLayout();
	}

	private void initAttr(Context context, AttributeSet attrs) {
		TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.SquareImageView);
		ratio = attributes.getFloat(0, 1f);
		attributes.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The width is taken from the parent's spec size; an UNSPECIFIED spec yields 0.
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
		int childWidthSize = getMeasuredWidth();

		heightMeasureSpec = widthMeasureSpec =//
				MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
		// The height is the width times the ratio, truncated. For example, width 300 with ratio
		// 0.75 gives 225, passed as EXACTLY so super measures to that size.
		heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize * ratio), MeasureSpec.EXACTLY);
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}
}
