// Working replacement of the FlycoRoundView library (com.flyco.roundview), written from its callers
// in this app. XML attributes of the library are not read: the views start with no round
// background and the delegate's setters draw it.
package com.flyco.roundview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** A LinearLayout whose background is drawn by its RoundViewDelegate. */
public class RoundLinearLayout extends LinearLayout {
    private RoundViewDelegate delegate;

    public RoundLinearLayout(Context context) {
        super(context);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RoundViewDelegate getDelegate() {
        // Made on first use: the super constructor may already call overridden setters.
        if (delegate == null) {
            delegate = new RoundViewDelegate(this);
        }
        return delegate;
    }
}
