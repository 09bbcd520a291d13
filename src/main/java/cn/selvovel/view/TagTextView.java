/*
 * Shows a label ("tag") and a value text side by side by inflating a layout into this LinearLayout
 * and styling both TextViews from XML attributes. Every constructor chains to the three-argument
 * one, which inflates first and then applies the attributes, because initAttr writes into the two
 * TextViews that initView looks up. After construction, callers change content through the setText
 * overloads or reach the TextViews directly with the getters. The disable helpers restyle only the
 * value text, and setEnabledFalse also disables the container.
 */
package cn.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.common.utils.PhoneInfo;

public class TagTextView extends LinearLayout {

    private TextView textTv;
    private TextView tagTv;

    public TagTextView(Context context) {
        this(context, null);
    }

    public TagTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagTextView(Context context, AttributeSet attrs,
                       int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must stay before initAttr: both TextView fields are null until the layout is inflated
        // and searched.
        initView();
        initAttr(attrs);
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TagTextView);
        tagTv.setText(typedArray.getString(R.styleable.TagTextView_ttv_tagText));
        textTv.setText(typedArray.getString(R.styleable.TagTextView_ttv_text));

        // Weights of 0, the default, leave whatever weights the inflated layout already has. The
        // two padding values are plain integers that are scaled by screen density further down,
        // not dimension resources.
        int tagLayoutWeight = typedArray.getInteger(R.styleable.TagTextView_ttv_tagLayoutWeight, 0);
        int textLayoutWeight = typedArray.getInteger(R.styleable.TagTextView_ttv_textLayoutWeight, 0);
        int textMaxLines = typedArray.getInteger(R.styleable.TagTextView_ttv_textMaxLines, 1);
        int ttv_tagPadding = typedArray.getInteger(R.styleable.TagTextView_ttv_tagPadding, 10);
        int ttv_textPadding = typedArray.getInteger(R.styleable.TagTextView_ttv_textPadding, 10);
        int ttv_textColor = typedArray.getColor(R.styleable.TagTextView_ttv_textColor, 0xff333333);
        int ttv_tagColor = typedArray.getColor(R.styleable.TagTextView_ttv_tagColor, 0xff888888);
        int ttv_layoutBg = typedArray.getColor(R.styleable.TagTextView_ttv_layoutBg, 0xffffffff);
        int ttv_tagGravity = typedArray.getInteger(R.styleable.TagTextView_ttv_tagGravity, Gravity.LEFT);
        int ttv_textGravity = typedArray.getInteger(R.styleable.TagTextView_ttv_textGravity, Gravity.RIGHT);
        Drawable ttv_textDrawable = typedArray.getDrawable(R.styleable.TagTextView_ttv_textDrawable);
        Drawable ttv_drawableTag = typedArray.getDrawable(R.styleable.TagTextView_ttv_drawableTag);
        //单位px
        int ttv_textSize = typedArray.getDimensionPixelSize(R.styleable.TagTextView_ttv_textSize,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                        getResources().getDisplayMetrics()));

        //释放内存
        typedArray.recycle();

        // The cast needs tagTv to sit in a LinearLayout, since only LinearLayout.LayoutParams has
        // a weight. The params are changed in place, and the requestLayout call further down asks
        // for a new layout pass so the weight is used.
        if (tagLayoutWeight > 0) {
            LayoutParams params = (LayoutParams) tagTv.getLayoutParams();
            params.weight = tagLayoutWeight;
        }
        // Both TextViews share one size, in pixels because it was read with getDimensionPixelSize.
        // With no attribute it is 16sp converted to pixels, for example 32 px when density times
        // font scale is 2.0.
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ttv_textSize);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, ttv_textSize);

        if (textLayoutWeight > 0) {
            LayoutParams params = (LayoutParams) textTv.getLayoutParams();
            params.weight = textLayoutWeight;
            // The 10 px gap between the value text and its end drawable is set only when a text
            // weight was given.
            textTv.setCompoundDrawablePadding(10);
        }
        if (null != ttv_textDrawable) {
            textTv.setCompoundDrawablesWithIntrinsicBounds(null, null,
                    ttv_textDrawable, null);
        }
        if (null != ttv_drawableTag) {
            tagTv.setCompoundDrawablesWithIntrinsicBounds(ttv_drawableTag, null, null, null);
        }

        requestLayout();
        setBackgroundColor(ttv_layoutBg);
        textTv.setMaxLines(textMaxLines);
        // Long values are cut to textMaxLines, which defaults to 1, with an ellipsis at the end.
        textTv.setEllipsize(TextUtils.TruncateAt.END);

        textTv.setTextColor(ttv_textColor);
        tagTv.setGravity(ttv_tagGravity);
        tagTv.setTextColor(ttv_tagColor);

        textTv.setGravity(ttv_textGravity);
        // Padding attributes are multiplied by the display density, so the default of 10 becomes
        // 20 px at density 2.0. The value text gets this padding on its left side only.
        int textPaddingLeft = (int) (ttv_textPadding
                * PhoneInfo.getScreenMetrics(getContext()).density);
        textTv.setPadding(textPaddingLeft, 0, 0, 0);
        int layoutPadding = (int) (ttv_tagPadding
                * PhoneInfo.getScreenMetrics(getContext()).density);
        // The tag padding goes on all four sides of the first view that inflation added to this
        // container, not on tagTv itself.
        getChildAt(0)
                .setPadding(layoutPadding, layoutPadding, layoutPadding,
                        layoutPadding);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_tag_text, this);
        tagTv = findViewById(R.id.tag_text_1);
        textTv = findViewById(R.id.tag_text_2);
    }


    public TextView getTextTv() {
        return textTv;
    }

    /**
     * Changes only the value text; the tag keeps its current text.
     */
    public void setText(CharSequence text) {
        textTv.setText(text);
    }

    public void setText(CharSequence tagText, CharSequence text) {
        tagTv.setText(tagText);
        textTv.setText(text);
    }

    public TextView getTagTv() {
        return tagTv;
    }

    /**
     * 设置无效
     *
     * @param textColorId
     */
    public void setEnabledFalse(int textColorId) {
        // Disables the whole widget, recolors only the value text from the given color resource
        // id, and removes its compound drawables, where resource ids of 0 mean none on every side.
        setEnabled(false);
        textTv.setTextColor(getResources().getColor(textColorId));
        textTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 设置文本无效
     */
    public void setTextEnabledFalse() {
        // Unlike setEnabledFalse, only the value TextView is disabled and the container stays
        // enabled. The color comes from a fixed accent color resource rather than a parameter.
        textTv.setTextColor(getResources().getColor(com.ajguan.library.R.color.colorAccent));
        textTv.setEnabled(false);
        textTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
    }

    /**
     * 设置颜色
     *
     * @param color
     */
    public void setTextColor(int color) {
        // Gives tag and value the same color, replacing the separate ttv_tagColor and
        // ttv_textColor set at construction.
        tagTv.setTextColor(color);
        textTv.setTextColor(color);
    }

}
