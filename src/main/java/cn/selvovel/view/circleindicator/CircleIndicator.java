/*
 * Shows one dot per adapter page of a ViewPager and highlights the current one. setViewPager moves
 * the page listener to the new pager and rebuilds the dots from the adapter's count. After that,
 * each page selection calls select, which sets every child's alpha. The count is read only in
 * createDots, so a later change to the adapter shows only after setViewPager is called again.
 */
package cn.selvovel.view.circleindicator;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager; the dot of the current page is solid white, the
 * others half transparent.
 */
public class CircleIndicator extends LinearLayout {
    /**
     * The pager followed now, kept so its listener can be removed when another pager is set.
     */
    private ViewPager viewPager;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            select(position);
        }
    };

    public void setViewPager(ViewPager viewPager) {
        // The earlier pager is detached so it can no longer move the highlight.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        this.viewPager = viewPager;
        // A null pager throws a NullPointerException here.
        viewPager.addOnPageChangeListener(pageChangeListener);
        createDots();
    }

    private void createDots() {
        // Old dots are cleared first, so repeated calls don't pile up dots and fewer than two
        // pages leaves the row empty.
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // A single page needs no indicator.
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 2 each dot is 12 px with 8 px on each side, so it takes 28
        // px, and three pages need 84 px.
        int size = (int) (6 * density);
        int margin = (int) (4 * density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.OVAL);
            drawable.setColor(Color.WHITE);
            dot.setBackground(drawable);
            LayoutParams lp = new LayoutParams(size, size);
            lp.leftMargin = margin;
            lp.rightMargin = margin;
            addView(dot, lp);
        }
        // The listener fires only on changes, so the page shown at setup time is highlighted here.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // A position with no dot leaves every dot dimmed.
            getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }
}
