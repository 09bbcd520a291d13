/*
 * Gives a TextView checked, disabled and normal looks that are built in code from XML attributes
 * instead of selector resources. The constructor reads the SelectorCheckTextView attributes into
 * fields. It then builds per-side compound drawables, a text ColorStateList and a background
 * StateListDrawable, and installs them on the wrapped view. The setters only change fields and
 * return this for chaining, so nothing on screen changes until refreshView reruns the same three
 * build steps. Text colors and the background are applied only when their "use" flag is true, so
 * by default the view keeps its own text color and background.
 */
package cn.selvovel.view.checks;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanvator.client.R;

public class ChecksDelegate {


    /**
     * The view being styled. The delegate writes its compound drawables, text color and background
     * but never reads its checked state, which Android resolves through the state lists.
     */
    TextView mView;

    /**
     * Each side has a normal and a checked drawable, and a side is shown only when both drawables
     * of its pair are non-null.
     */
    private Drawable drawLeft;
    private Drawable drawLeftChecked;
    private Drawable drawTop;
    private Drawable drawTopChecked;
    private Drawable drawBottom;
    private Drawable drawBottomChecked;
    private Drawable drawRight;
    private Drawable drawRightChecked;
    private int textColor;
    private int textColorChecked;
    private int textColorDisable;
    private boolean textColorUse;
    private boolean bgColorUse;
    private int bgColor;
    private int bgStrokeColor;
    private int bgStrokeColorChecked;
    private int bgStrokeColorDisable;
    /**
     * Stroke width and corner radius are in pixels, read as dimensions from XML. The width is
     * truncated to an int when drawn, so 1.5 becomes 1.
     */
    private float bgStrokeColorWidth;
    private float bgStrokeColorCorner;
    private int bgColorChecked;
    private int bgColorDisable;

    Context mContext;

    /**
     * defStyleAttr is accepted but not passed to obtainStyledAttributes, so no default style
     * attribute is consulted.
     */
    public ChecksDelegate(TextView mView, AttributeSet attrs, int defStyleAttr) {
        this.mContext = mView.getContext();
        this.mView = mView;
        // Order matters: the three build steps below read the fields that initAttr fills.
        initAttr(attrs);
        initCompoundDrawable();
        initColor();
        initBackground();
    }

    /**
     * 刷新界面
     */
    public ChecksDelegate refreshView() {
        initCompoundDrawable();
        initColor();
        initBackground();

        mView.invalidate();
        return this;
    }

    private void initBackground() {
        // When the flag is false, the view's existing background is left untouched, on refresh as
        // well as at construction.
        if (!bgColorUse) return;

        StateListDrawable selectDrawable = new StateListDrawable();

        GradientDrawable checkDraw = new GradientDrawable();
        // A dash width and gap of 0 give a solid border. All three shapes share width and corner
        // radius and differ only in stroke and fill color.
        checkDraw.setStroke((int) bgStrokeColorWidth, bgStrokeColorChecked, 0, 0);
        checkDraw.setColor(bgColorChecked);
        checkDraw.setCornerRadius(bgStrokeColorCorner);

        GradientDrawable disabledDraw = new GradientDrawable();
        disabledDraw.setStroke((int) bgStrokeColorWidth, bgStrokeColorDisable, 0, 0);
        disabledDraw.setColor(bgColorDisable);
        disabledDraw.setCornerRadius(bgStrokeColorCorner);

        GradientDrawable normalDraw = new GradientDrawable();
        normalDraw.setStroke((int) bgStrokeColorWidth, bgStrokeColor, 0, 0);
        normalDraw.setColor(bgColor);
        normalDraw.setCornerRadius(bgStrokeColorCorner);

        //设置背景时，要注意状态添加顺序的先后，selector默认从上往下查找，找到一个状态就会采用其对应的drawable
        selectDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDraw);
        // Because disabled is added first, a view that is both disabled and checked shows
        // disabledDraw. The empty state set added last matches any state and serves as the
        // fallback.
        selectDrawable.addState(new int[]{android.R.attr.state_checked}, checkDraw);
        selectDrawable.addState(new int[]{}, normalDraw);

        mView.setBackground(selectDrawable);
    }


    private void initColor() {
        // When the flag is false, the view keeps the text color it already has.
        if (!textColorUse) return;
        // The first matching entry wins: checked views use textColorChecked, and every other state
        // falls through to the second entry, textColor.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{{android.R.attr.state_checked}, {0}},
                new int[]{textColorChecked, textColor});
        mView.setTextColor(colorStateList);
    }


    private void initCompoundDrawable() {
        // A side whose normal or checked drawable is missing stays null. Passing null clears that
        // side, so a refresh can remove a drawable set earlier.
        StateListDrawable stateListDrawableLeft = null;
        if (drawLeft != null && drawLeftChecked != null) {
            stateListDrawableLeft = new StateListDrawable();
            stateListDrawableLeft.addState(new int[]{android.R.attr.state_checked}, drawLeftChecked);
            stateListDrawableLeft.addState(new int[]{}, drawLeft);
        }

        StateListDrawable stateListDrawableTop = null;
        if (drawTop != null && drawTopChecked != null) {
            stateListDrawableTop = new StateListDrawable();
            stateListDrawableTop.addState(new int[]{android.R.attr.state_checked}, drawTopChecked);
            stateListDrawableTop.addState(new int[]{}, drawTop);
        }

        StateListDrawable stateListDrawableRight = null;
        if (drawRight != null && drawRightChecked != null) {
            stateListDrawableRight = new StateListDrawable();
            stateListDrawableRight.addState(new int[]{android.R.attr.state_checked}, drawRightChecked);
            stateListDrawableRight.addState(new int[]{}, drawRight);
        }

        StateListDrawable stateListDrawableBottom = null;
        if (drawBottom != null && drawBottomChecked != null) {
            stateListDrawableBottom = new StateListDrawable();
            stateListDrawableBottom.addState(new int[]{android.R.attr.state_checked}, drawBottomChecked);
            stateListDrawableBottom.addState(new int[]{}, drawBottom);
        }
        // The relative variant puts the first argument at the start and the third at the end, so
        // the "left" drawable appears on the right in right-to-left layouts.
        mView.setCompoundDrawablesRelativeWithIntrinsicBounds(stateListDrawableLeft, stateListDrawableTop,
                stateListDrawableRight, stateListDrawableBottom);
    }

    private void initAttr(AttributeSet attrs) {
        // These attributes are named after SelectorCheckTextView but are read the same way for
        // SelectorRadioButton, which also builds this delegate.
        TypedArray ta = mContext.obtainStyledAttributes(attrs, R.styleable.SelectorCheckTextView);

        drawLeft = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawLeft);
        drawLeftChecked = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawLeftChecked);
        drawTop = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawTop);
        drawTopChecked = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawTopChecked);
        drawRight = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawRight);
        drawRightChecked = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawRightChecked);
        drawBottom = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawBottom);
        drawBottomChecked = ta.getDrawable(R.styleable.SelectorCheckTextView_sctv_drawBottomChecked);

        // All three text colors default to the same #333333, so with textColorUse on but no colors
        // given, checked and unchecked text look identical.
        textColor = ta.getColor(R.styleable.SelectorCheckTextView_sctv_textColor, Color.parseColor("#333333"));
        textColorDisable = ta.getColor(R.styleable.SelectorCheckTextView_sctv_textColorDisable, Color.parseColor("#333333"));
        textColorChecked = ta.getColor(R.styleable.SelectorCheckTextView_sctv_textColorChecked, Color.parseColor("#333333"));
        textColorUse = ta.getBoolean(R.styleable.SelectorCheckTextView_sctv_textColorUse, false);

        bgColorUse = ta.getBoolean(R.styleable.SelectorCheckTextView_sctv_bgColorUse, false);
        // Background colors default to 0, which as an ARGB value is fully transparent. The
        // disabled stroke color is not read from any attribute here and stays 0 unless
        // setBgStrokeColorDisable is called.
        bgColor = ta.getColor(R.styleable.SelectorCheckTextView_sctv_bgColor, 0);
        bgColorDisable = ta.getColor(R.styleable.SelectorCheckTextView_sctv_bgColorDisable, 0);
        bgColorChecked = ta.getColor(R.styleable.SelectorCheckTextView_sctv_bgColorChecked, 0);
        bgStrokeColor = ta.getColor(R.styleable.SelectorCheckTextView_sctv_bgStrokeColor, 0);
        bgStrokeColorChecked = ta.getColor(R.styleable.SelectorCheckTextView_sctv_bgStrokeColorChecked, 0);
        bgStrokeColorCorner = ta.getDimension(R.styleable.SelectorCheckTextView_sctv_bgStrokeColorCorner, 0);
        bgStrokeColorWidth = ta.getDimension(R.styleable.SelectorCheckTextView_sctv_bgStrokeColorWidth, 0);

        // After recycle the TypedArray must not be read again.
        ta.recycle();

    }

    public ChecksDelegate setDrawLeft(Drawable drawLeft) {
        this.drawLeft = drawLeft;
        return this;
    }

    public ChecksDelegate setDrawLeftChecked(Drawable drawLeftChecked) {
        this.drawLeftChecked = drawLeftChecked;
        return this;
    }

    public ChecksDelegate setDrawTop(Drawable drawTop) {
        this.drawTop = drawTop;
        return this;
    }

    public ChecksDelegate setDrawTopChecked(Drawable drawTopChecked) {
        this.drawTopChecked = drawTopChecked;
        return this;
    }

    public ChecksDelegate setDrawRight(Drawable drawRight) {
        this.drawRight = drawRight;
        return this;
    }

    public ChecksDelegate setDrawRightChecked(Drawable drawRightChecked) {
        this.drawRightChecked = drawRightChecked;
        return this;
    }

    public ChecksDelegate setDrawBottom(Drawable drawBottom) {
        this.drawBottom = drawBottom;
        return this;
    }

    public ChecksDelegate setDrawBottomChecked(Drawable drawBottomChecked) {
        this.drawBottomChecked = drawBottomChecked;
        return this;
    }

    public ChecksDelegate setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ChecksDelegate setTextColorChecked(int textColorChecked) {
        this.textColorChecked = textColorChecked;
        return this;
    }

    public ChecksDelegate setTextColorDisable(int textColorDisable) {
        this.textColorDisable = textColorDisable;
        return this;
    }


    /**
     * Turning this flag off and calling refreshView does not restore an earlier text color,
     * because initColor just returns early.
     */
    public ChecksDelegate setTextColorUse(boolean textColorUse) {
        this.textColorUse = textColorUse;
        return this;
    }


    public ChecksDelegate setBgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    public ChecksDelegate setBgColorChecked(int bgColorChecked) {
        this.bgColorChecked = bgColorChecked;
        return this;
    }

    public ChecksDelegate setBgColorDisable(int bgColorDisable) {
        this.bgColorDisable = bgColorDisable;
        return this;
    }

    public ChecksDelegate setBgStrokeColor(int bgStrokeColor) {
        this.bgStrokeColor = bgStrokeColor;
        return this;
    }

    public ChecksDelegate setBgStrokeColorDisable(int bgStrokeColorDisable) {
        this.bgStrokeColorDisable = bgStrokeColorDisable;
        return this;
    }

    public ChecksDelegate setBgStrokeColorChecked(int bgStrokeColorChecked) {
        this.bgStrokeColorChecked = bgStrokeColorChecked;
        return this;
    }

    public ChecksDelegate setBgStrokeColorWidth(float bgStrokeColorWidth) {
        this.bgStrokeColorWidth = bgStrokeColorWidth;
        return this;
    }

    public ChecksDelegate setBgStrokeColorCorner(float bgStrokeColorCorner) {
        this.bgStrokeColorCorner = bgStrokeColorCorner;
        return this;
    }

    /**
     * As with the text flag, switching this off and refreshing keeps whatever background was last
     * set.
     */
    public ChecksDelegate setBgColorUse(boolean bgColorUse) {
        this.bgColorUse = bgColorUse;
        return this;
    }
}
