package cn.selvovel.common.keep.base;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;

import cn.lanvator.client.R;

/**
 * Activity with a title bar (built here in code) above its own layout: back (closes the screen),
 * title, and an optional right-hand text/icon button that calls onRightClick(). The bar has the
 * id base_tool_bar and its back button base_nav_back.
 */
public class BaseHeadActivity extends BaseActivity {

    /**
     * Back button of the title bar.
     */
    protected View titleBack;
    /**
     * The line under the title bar.
     */
    protected View headerLine;

    private TextView titleView;
    private TextView titleRightView;

    private String title;
    private int titleIcon;
    private String titleRight;
    private int titleRightIcon;

    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // The bar height is fixed at 48dp.
        root.addView(createHead(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        headerLine = new View(this);
        headerLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // The divider is 1 pixel high, not 1dp.
        root.addView(headerLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        FrameLayout content = new FrameLayout(this);
        // Height 0 with weight 1: the content takes all the space left below the bar and the line.
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        // Inflated into the frame, so the layout's root gets FrameLayout params.
        LayoutInflater.from(this).inflate(layoutResID, content, true);
        // The built root becomes the content view; views of the bar and of the layout are both
        // found by findViewById.
        super.setContentView(root);

        // A title set before setContentView is shown now.
        if (title != null) {
            setTitle(title, titleIcon);
        }
        // Always applied, so with neither text nor icon set the right button starts hidden.
        setTitleRight(titleRight, titleRightIcon);
    }

    private View createHead() {
        RelativeLayout bar = new RelativeLayout(this);
        bar.setId(R.id.base_tool_bar);
        bar.setBackgroundColor(Color.WHITE);

        TextView back = new TextView(this);
        back.setId(R.id.base_nav_back);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(dp(12), 0, dp(12), 0);
        // The back icon comes from the theme's homeAsUpIndicator; a theme without one gets a "<"
        // text instead.
        TypedArray a = obtainStyledAttributes(new int[]{androidx.appcompat.R.attr.homeAsUpIndicator});
        int backIcon = a.getResourceId(0, 0);
        a.recycle();
        if (backIcon != 0) {
            back.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(this, backIcon), null, null, null);
        } else {
            back.setText("<");
        }
        back.setOnClickListener(v -> close());
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(back, backLp);
        titleBack = back;

        TextView right = new TextView(this);
        // A generated id lets a subclass's title view be placed relative to this button, as
        // BaseSearchActivity does.
        right.setId(View.generateViewId());
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(dp(12), 0, dp(12), 0);
        right.setCompoundDrawablePadding(dp(4));
        right.setTextColor(Color.parseColor("#333333"));
        right.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        right.setOnClickListener(v -> onRightClick());
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(right, rightLp);
        titleRightView = right;

        // Built after both side buttons exist and have ids, because a subclass's title may
        // position itself against them.
        titleView = createTitleView(back, right);
        // Added without params, so the ones createTitleView put on the view are kept.
        bar.addView(titleView);
        return bar;
    }

    /**
     * The title: one centred line of bold text. back and right are the bar's side buttons; the
     * returned view carries its RelativeLayout.LayoutParams.
     */
    protected TextView createTitleView(View back, View right) {
        TextView tv = new TextView(this);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // Capped at 240dp; longer titles end in an ellipsis.
        tv.setMaxWidth(dp(240));
        tv.setCompoundDrawablePadding(dp(4));
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tv.setTypeface(Typeface.DEFAULT_BOLD);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        tv.setLayoutParams(lp);
        return tv;
    }

    protected int dp(float value) {
        // Rounds to the nearest pixel: dp(4) at density 2.625 is 10.5, plus 0.5, truncated to 11.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * @param icon drawable shown left of the title, 0 for none
     */
    public void setTitle(String title, int icon) {
        this.title = title;
        this.titleIcon = icon;
        // Before setContentView the view doesn't exist yet; the values are kept and applied there.
        if (titleView != null) {
            titleView.setText(title);
            titleView.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0);
        }
    }

    @Override
    public void setTitle(CharSequence title) {
        // Also sets the activity title, then mirrors it into the bar without an icon; toString
        // drops any styling.
        super.setTitle(title);
        setTitle(title == null ? null : title.toString(), 0);
    }

    /**
     * The right-hand button shows the text and/or the icon (drawable id, 0 for none); with neither
     * it is hidden.
     */
    public void setTitleRight(String text, int icon) {
        this.titleRight = text;
        this.titleRightIcon = icon;
        if (titleRightView != null) {
            titleRightView.setText(text);
            titleRightView.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0);
            titleRightView.setVisibility(TextUtils.isEmpty(text) && icon == 0 ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Tap on the right-hand button of the title bar.
     */
    protected void onRightClick() {
        log("onRightClick() called");
    }
}
