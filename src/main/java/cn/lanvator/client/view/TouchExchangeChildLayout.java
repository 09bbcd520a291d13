/*
 * A RelativeLayout subclass that adds no behaviour of its own. Each constructor passes straight to
 * the matching parent constructor, so it lays out children exactly as RelativeLayout does.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class TouchExchangeChildLayout extends RelativeLayout {

    public TouchExchangeChildLayout(Context context) {
        super(context);
    }

    public TouchExchangeChildLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchExchangeChildLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
