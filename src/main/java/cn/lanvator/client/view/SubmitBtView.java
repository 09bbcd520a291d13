/*
 * A rounded text button whose background color follows its enabled state. Every setEnabled call,
 * including the one the constructor makes, first updates the view and then restyles it through the
 * round-view delegate. Each branch applies one of two fixed colors and the same corner radius.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.flyco.roundview.RoundTextView;
import com.flyco.roundview.RoundViewDelegate;

/**
 * 设置和提交的自定义基类
 */

public class SubmitBtView extends RoundTextView {

    public SubmitBtView(Context context) {
        this(context,null,0);
    }

    public SubmitBtView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SubmitBtView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The button starts disabled, so it ignores clicks and shows the disabled color until a
        // caller enables it.
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if(enabled){
            enableTrue();
        }else{
            enableFalse();
        }
    }

    private void enableTrue(){
        RoundViewDelegate delegate = getDelegate();
        delegate.setBackgroundColor(Color.parseColor("#FF7A3F"));
        // Both branches set the same radius, so switching state changes only the color.
        delegate.setCornerRadius(10);
    }

    private void enableFalse(){
        RoundViewDelegate delegate = getDelegate();
        delegate.setCornerRadius(10);
        delegate.setBackgroundColor(Color.parseColor("#CFCFCF"));
    }

}
