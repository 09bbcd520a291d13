package cn.selvovel.common.keep.base;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Full-screen floating screen: its layout covers the whole window over a see-through window
 * background, so with a translucent theme the screen below stays visible around the layout's own
 * content.
 */
public class BaseFloatFullActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After super.onCreate the window is stretched to the full screen, whatever size the theme
        // gives a floating window; the transparent background lets the screen below show through.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
