/*
 * RelativeLayout whose height is always its measured width times ratio, 1.3 by default, whatever
 * height it is offered.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 1比几比例
 */
public class SquareRelativeLayout extends RelativeLayout {

    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This calls requestLayout during construction; the value matches the field's initial 1.3.
        setRatio(1.3f);
    }
    public SquareRelativeLayout(Context context) {
        this(context, null);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    private float ratio = 1.3f;

    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 先将默认的宽高获取出来
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        // 获取默认宽度
        int childWidthSize = getMeasuredWidth();
        // A width of 300 px with ratio 1.3 gives 390 px. The cast truncates, so 301 px gives
        // 391.3, stored as 391.
        int childHeightSize = (int) (childWidthSize * ratio);
        // 高度为宽度乘以比例
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                childWidthSize, MeasureSpec.EXACTLY);
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childHeightSize, MeasureSpec.EXACTLY);
        // Passing EXACTLY specs makes RelativeLayout measure its children against, and settle on,
        // these two sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
