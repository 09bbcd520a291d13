/*
 * Vertical LinearLayout that shows or hides one content descendant, toggled from a handler
 * descendant. init reads the animation duration (300 ms default), the indicator drawable (btn_down
 * by default) and the two required view ids. onFinishInflate finds those views, hides the content
 * while collapsed and moves the handler into an IndicateViewLayout placed in the handler's old
 * slot, next to a rotating indicator image. A click on that wrapper flips mCollapsed, rotates the
 * indicator, runs a transition over the root view while changing the content's visibility, then
 * notifies the listener.
 */
package cn.selvovel.view;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;
import androidx.transition.TransitionSet;

import cn.lanvator.client.R;

/**
 * VISIBLE = 0,INVISIBLE = 4,GONE = 8
 *
 */
@SuppressLint("NewApi")
public class ExpandableViewGroup extends LinearLayout implements OnClickListener {

  /**
   * Starting collapsed means the content is GONE right after inflation.
   */
  private boolean mCollapsed = true;//默认折叠
  private int mAnimationDuration;
  private Drawable mCollapseDrawable;
  private int contentViewId;
  private int handlerViewId;
  protected View targetView;
  private IndicateViewLayout indicateViewLayout;//带drawable的button容器
  /**
   * Optional; a null listener is simply not notified.
   */
  OnExpandableChangeListener listener;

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

  private static boolean isPostLolipop() {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
  }

  /**
   * On API 11+ this sets the alpha property directly. Below that, a zero-length AlphaAnimation
   * with fillAfter keeps the view drawn at that alpha.
   */
  private static void applyAlphaAnimation(View v, float alpha) {
    if (isPostHoneycomb()) {
      v.setAlpha(alpha);
    } else {
      AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
      alphaAnimation.setDuration(0);
      alphaAnimation.setFillAfter(true);
      v.startAnimation(alphaAnimation);
    }
  }

  /**
   * The theme-aware getDrawable overload is only used from API 21.
   */
  private static Drawable getDrawable(Context ctx, int resId) {
    Resources res = ctx.getResources();
    if (isPostLolipop()) {
      return res.getDrawable(resId, ctx.getTheme());
    } else {
      return res.getDrawable(resId);
    }

  }

  private static int getRealTextViewHeight(TextView textView) {
    // Lines times line height plus compound padding; e.g. 3 lines of 40 px with 8 px top and
    // bottom give 120 + 16 = 136.
    int textHeight = textView.getLineCount() * textView.getLineHeight();
    return textHeight + textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
  }

  /**
   * The argument is ignored, so the layout stays vertical, including for the call made in init.
   */
  @Override
  public void setOrientation(int orientation) {
    //只支持竖向布局
    super.setOrientation(LinearLayout.VERTICAL);
  }

  @Override
  public void onClick(View v) {
    // The state flips before the refresh, so the listener receives the new state.
    mCollapsed = !mCollapsed;
    refreshView();
    if (listener != null){
      listener.onCollapsed(mCollapsed);
    }
  }

  public void setListener(OnExpandableChangeListener listener) {
    this.listener = listener;
  }

  /**
   * 折叠或者展开targetView
   */
  private void refreshView() {
    indicateViewLayout.start(mCollapsed);

    //Fade是个淡入淡出的过程
    Transition fadeOut = new Fade(Fade.OUT);
    Transition changeBound = new ChangeBounds();
    Transition fadeIn = new Fade(Fade.IN);
    // Fade-out, bounds change and fade-in run together for the same duration.
    TransitionSet transitionSet = new TransitionSet().setOrdering(TransitionSet.ORDERING_TOGETHER)
        .setDuration(mAnimationDuration)
        .addTransition(fadeOut).addTransition(changeBound).addTransition(fadeIn);

    //开始 targetView的 折叠/展开过程
    TransitionManager.beginDelayedTransition((ViewGroup) getRootView(), transitionSet);
    targetView.setVisibility(mCollapsed ? GONE : VISIBLE);
  }

  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();

    findViews();
    // Setting the initial visibility directly applies the starting state without an animation.
    targetView.setVisibility(mCollapsed ? GONE : VISIBLE);
  }

  private void findViews() {
    // getResourceId returns 0 for a missing attribute, so both ids must be set in the layout.
    if (contentViewId == 0 || handlerViewId == 0) {
      throw new RuntimeException("先在布局文件中设置" +
                                 "contentViewId " +
                                 "和handlerViewId " +
                                 "如app:contentViewId=\"@+id/expandable_target\" " +
                                 " app:handlerViewId=\"@+id/expand_bt\"");
    }
    targetView = findViewById(contentViewId);
    View expandHandler = findViewById(handlerViewId);
    // The wrapper, not the handler itself, receives the click listener.
    indicateViewLayout = new IndicateViewLayout(getContext());
    indicateViewLayout.setIndicateDrawable(mCollapseDrawable, expandHandler);
    indicateViewLayout.setAnimationDuration(mAnimationDuration);
    indicateViewLayout.setOnClickListener(this);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  private void log(String msg) {
    Log.d(getClass().getSimpleName(), msg);
  }

  /***
   * 使该组件可以进行折叠
   */
  public void setEnableCollapse(boolean enable) {
    // INVISIBLE hides the indicator but keeps its space, so the layout does not shift.
    indicateViewLayout.setVisibility(enable ? VISIBLE : View.INVISIBLE);
  }

  public boolean ismCollapsed() {
    return mCollapsed;
  }

  /**
   * 设置折叠还是展开
   */
  public void setmCollapsed(boolean mCollapsed) {
    // Unlike a click, this setter animates but does not notify the listener.
    this.mCollapsed = mCollapsed;
    refreshView();
  }

  private void init(AttributeSet attrs) {
    TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableViewGroup);
    mAnimationDuration = typedArray.getInt(R.styleable.ExpandableViewGroup_evg_animationDuration, 300);
    mCollapseDrawable = typedArray.getDrawable(R.styleable.ExpandableViewGroup_evg_collapseDrawable);
    if (mCollapseDrawable == null) {
      //获取默认的drawable
      mCollapseDrawable = getDrawable(getContext(), R.drawable.btn_down);
    }
    contentViewId = typedArray.getResourceId(R.styleable.ExpandableViewGroup_evg_contentView, 0);
    handlerViewId = typedArray.getResourceId(R.styleable.ExpandableViewGroup_evg_handlerView, 0);

    typedArray.recycle();

    //强制设置本view为竖直排列的
    setOrientation(VERTICAL);
  }

  /**
   * Horizontal row that takes the handler's place in its parent and holds the handler followed by
   * an indicator image.
   */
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

    public IndicateViewLayout(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView();
    }

    /***
     * 初始化
     */
    private void initView() {
      setOrientation(HORIZONTAL); //水平方式排列
      setGravity(Gravity.CENTER_VERTICAL);
    }

    /****
     *
     * @param drawable 控制折叠/展开的drawable
     * @param expandHandler 包含有 指示器 的view
     */
    public void setIndicateDrawable(Drawable drawable, View expandHandler) {//使用了expandHandler原来的布局参数
      removeAllViews();
      // The handler's padding moves to the wrapper and is then zeroed on the handler, so the
      // spacing is not applied twice.
      setPadding(expandHandler.getPaddingLeft(), expandHandler.getPaddingTop(),
          expandHandler.getPaddingRight(), expandHandler.getPaddingBottom());

      //使用了expandHandler原来的布局参数
      ViewGroup viewParent = (ViewGroup) expandHandler.getParent();
      ViewGroup.LayoutParams params = expandHandler.getLayoutParams();
      int index = viewParent.indexOfChild(expandHandler);
      viewParent.removeView(expandHandler);
      //添加包含 指示按钮的组件
      expandHandler.setPadding(0, 0, 0, 0);
      addView(expandHandler, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));
      //添加指示器
      imageView = new ImageView(getContext());

      imageView.setImageDrawable(drawable);
      addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT));

      //并将自己添加进去,使用原来expandHandler的params
      viewParent.addView(this, index, params);
    }

    /**
     * 开始执行动画 动画是 旋转动画
     * @param mCollapsed 是否处于折叠状态
     */
    public void start(boolean mCollapsed) {
      // The rotation animates from its current value to 0 when collapsed and 180 when expanded, so
      // repeated toggles alternate between the two angles.
      ObjectAnimator animator = ObjectAnimator.ofFloat(imageView, "rotation", mCollapsed ? 0 : 180);
      // Durations of 1 or less fall back to 3000 ms; e.g. 300 gives 300 ms and 0 gives 3000 ms.
      animator.setDuration(animationDuration > 1 ? animationDuration : 3000).start();
    }

    /**
     * 设置动画时间
     */
    public void setAnimationDuration(int animationDuration) {
      this.animationDuration = animationDuration;
    }
  }

  /**
   * 当collapse状态改变后调用
   */
  public interface OnExpandableChangeListener {
    /**
     * isCollapsed is the state after the change: true means the content is now hidden.
     */
    void onCollapsed(boolean isCollapsed);
  }
}
