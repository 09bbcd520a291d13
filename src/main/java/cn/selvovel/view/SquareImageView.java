/*
 * An image view whose height is its width times a ratio, read from siv_ratio (default 1, a square)
 * or set with setRatio.
 */
package cn.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.lanvator.client.R;

public class SquareImageView extends AppCompatImageView {
    float ratio = 1;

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
        // requestLayout makes the new ratio take effect on the next measure pass.
        requestLayout();
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.SquareImageView);
        ratio = a.getFloat(R.styleable.SquareImageView_siv_ratio, 1);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with 0 takes the spec size for AT_MOST and EXACTLY and 0 for UNSPECIFIED,
        // so the width comes from the parent.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // 高度为宽度乘以比例
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);


        // The height ignores the parent's height spec. For example, width 300 and ratio 0.75 give
        // 225, with the cast truncating any fraction.
        int childHeightSize = (int) (childWidthSize * ratio);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize,
                MeasureSpec.EXACTLY);
        // Exact specs make the image view's own measuring keep this size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
