/*
 * Shows or hides one child, the content view, when the user taps another, the handle view, inside
 * a vertical LinearLayout. Both views are named by ids given as layout attributes. After inflation
 * the handle is moved into an IndicateViewLayout, which pairs it with a rotating arrow and takes
 * its place in the original parent; this group listens for clicks on that wrapper. Each toggle
 * flips mCollapsed, rotates the arrow, animates the whole view tree while the content's visibility
 * changes, and reports the new state to the optional listener.
 */
package com.selvovel.view;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import com.km.xin.lanvator.R;

/**
 * description： 可以展开和收缩的LinearLayout,继承后，可以把任意复杂的布局放到这个里
 */
public class ExpandableViewGroup extends LinearLayout implements View.OnClickListener {
    private int mAnimationDuration;
    private Drawable mCollapseDrawable;
    /**
     * Starts true, so the content view is hidden right after inflation.
     */
    private boolean mCollapsed = true;

    OnExpandableChangeListener listener;
    /**
     * Receives the state after a tap: true when the content has just been hidden.
     */
    public interface OnExpandableChangeListener {
        void onCollapsed(boolean collapsed);
    }

    protected View targetView;
    private IndicateViewLayout indicateViewLayout;

    private int contentViewId;
    private int handlerViewId;


    public ExpandableViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public ExpandableViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public ExpandableViewGroup(Context context) {
        this(context, null);
    }

    private static boolean isPostHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    private static boolean isPostLolipop(){
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP;
    }

    private static void applyAlphaAnimation(View view, float alpha) {
        if (isPostHoneycomb()) {
            view.setAlpha(alpha);
        } else {
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }

    /**
     * On Lollipop and later, the drawable's theme attributes are resolved against the context's
     * theme.
     */
    private static Drawable getDrawable(Context context,int resId){
        Resources resources = context.getResources();
        if(isPostLolipop()){
            return resources.getDrawable(resId,context.getTheme());
        }else {
            return resources.getDrawable(resId);
        }
    }

    private static int getRealTextViewHeight(TextView textView) {
        int textHeight = textView.getLineCount() * textView.getLineHeight();
        return textHeight + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
    }

    @Override
    public void setOrientation(int orientation) {
        // Ignores the argument and always applies VERTICAL.
        super.setOrientation(LinearLayout.VERTICAL);
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        refreshView();
        if(listener!=null){
            listener.onCollapsed(mCollapsed);
        }

    }

    public void setListener(OnExpandableChangeListener listener) {
        this.listener = listener;
    }

    private void refreshView(){

        // The arrow uses the same duration attribute, but it falls back to 3000 ms for values of 1
        // or less.
        indicateViewLayout.start(mCollapsed);
        @SuppressLint("RestrictedApi") Fade fadeOut=new Fade(Fade.OUT);
        Fade fadeIn = new Fade(Fade.IN);
        TransitionSet transitionSet = new TransitionSet()
                .setOrdering(TransitionSet.ORDERING_TOGETHER)
                .setDuration(mAnimationDuration)
                .addTransition(fadeOut)
                .addTransition(new ChangeBounds())
                .addTransition(fadeIn);
        // Running the transition on the root lets views outside this group, such as siblings
        // pushed down, animate their move too.
        ViewGroup root = (ViewGroup) getRootView();
        // Must come before the visibility change, because it records the current state and
        // animates to the state after the next layout pass.
        TransitionManager.beginDelayedTransition(root, transitionSet);
        targetView.setVisibility(mCollapsed ? GONE : VISIBLE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
        // Sets the starting visibility directly, with no transition.
        targetView.setVisibility(mCollapsed ? GONE : VISIBLE);
    }

    private void findViews() {
        // Both ids are required, so a layout missing either attribute fails during inflation.
        if(contentViewId==0 || handlerViewId==0){
            throw new RuntimeException("先在布局文件中设置contentViewId 和handlerViewId " +
                    "如app:contentViewId=\"@+id/expandable_target\"  app:handlerViewId=\"@+id/expand_bt\"");
        }
        targetView = findViewById(contentViewId);
        View handleView = findViewById(handlerViewId);

        //将indicateView 放到handView旁边
        indicateViewLayout = new IndicateViewLayout(getContext());
        indicateViewLayout.setIndicateDrawable(mCollapseDrawable,handleView);
        indicateViewLayout.setAnimationDuration(mAnimationDuration);
        indicateViewLayout.setOnClickListener(this);

    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec,heightMeasureSpec);
    }



    private void log(String msg) {
        Log.d(getClass().getSimpleName(), msg);
    }

    /***
     * 是否可以收缩，不可收缩时指示View为 {@link #INVISIBLE}
     */
    public void setEnableCollapse(boolean enableCollapse) {
        // The wrapper holds the handle as well as the arrow, so both are hidden, and INVISIBLE
        // keeps their space. Call this only after inflation.
        indicateViewLayout.setVisibility(enableCollapse? VISIBLE :INVISIBLE);
    }

    public boolean ismCollapsed() {
        return mCollapsed;
    }

    public void setmCollapsed(boolean collapse) {
        // Animates like a tap but does not call the listener; it needs inflation to have finished.
        this.mCollapsed = collapse;
        refreshView();
    }

    private void init(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableViewGroup);

        // Indexes into the ExpandableViewGroup styleable: 0 duration in ms (default 300), 1 arrow
        // drawable (default btn_down), 2 content id, 3 handler id.
        this.mAnimationDuration = array.getInt(0,
                300);
        this.mCollapseDrawable = array.getDrawable(1);
        if(mCollapseDrawable==null) {
            mCollapseDrawable = getDrawable(getContext(), cn.lanvator.client.R.drawable.btn_down);
        }
        contentViewId = array.getResourceId(2,0);
        handlerViewId = array.getResourceId(3,0);
        array.recycle();
        setOrientation(VERTICAL);

    }



    public static class IndicateViewLayout extends LinearLayout {

        private ImageView imageView;
        private int animationDuration;
        private ObjectAnimator animator;

        public IndicateViewLayout(Context context) {
            this(context, null);
        }

        public IndicateViewLayout(Context context, AttributeSet attrs) {
            this(context, attrs, 0);
        }

        public IndicateViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);

            initView();

        }

        private void initView() {
            setOrientation(HORIZONTAL);
            setGravity(Gravity.CENTER_VERTICAL);


        }

        public void setIndicateDrawable(Drawable drawable, View handleView) {
            removeAllViews();
            // Takes over the handle's padding and zeroes the handle's own, so the padding
            // surrounds the handle and arrow together.
            setPadding(handleView.getPaddingLeft(), handleView.getPaddingTop(), handleView.getPaddingRight(), handleView.getPaddingBottom());
            ViewGroup parent = (ViewGroup) handleView.getParent();
            ViewGroup.LayoutParams layoutParams = handleView.getLayoutParams();
            int index = parent.indexOfChild(handleView);
            // The index and layout params are read before removal so the wrapper can return to the
            // same slot.
            parent.removeView(handleView);
            handleView.setPadding(0, 0, 0, 0);
            addView(handleView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            //将IndicateView 放到HandleView的右边，再整体加回HandleView原来的父布局
            imageView = new ImageView(getContext());
            imageView.setImageDrawable(drawable);
            addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            parent.addView(this, index, layoutParams);
        }

        public void start(boolean collapse) {
            // With one target value the animator starts from the current rotation: 0 for
            // collapsed, 180 for expanded, so a tap during an animation turns the arrow from where
            // it is.
            ObjectAnimator animator = ObjectAnimator.ofFloat(imageView,"rotation",collapse? 0:180);
            // A duration of 300 gives 300 ms; 0 or 1 gives 3000 ms.
            animator.setDuration(animationDuration>1?animationDuration:3000)
                    .start();
        }

        public void setAnimationDuration(int animationDuration) {
            this.animationDuration = animationDuration;
        }
    }
}
