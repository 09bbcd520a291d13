// Working replacement of the EasyRefreshLayout library (com.ajguan.library), written from its
// callers in this app.
package com.ajguan.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Pull-to-refresh around one content view (the child from the layout). Its first child is the
 * refresh header, which sits just above the content. Pulling the content down while it is at its
 * top scrolls the header into view; letting go once the header is fully shown starts refreshing:
 * the header stays shown and every EasyEvent's onRefreshing runs, until refreshComplete.
 */
public class EasyRefreshLayout extends ViewGroup {
    private static final float DRAG_RATE = 0.5f;

    private final List<EasyEvent> easyEvents = new ArrayList<>();
    private final HeaderView refreshHeader;
    private final int touchSlop;
    private LoadModel loadModel = LoadModel.NONE;
    private boolean enablePullToRefresh = true;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public EasyRefreshLayout(Context context) {
        this(context, null);
    }

    public EasyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeader = new HeaderView(context);
        addView(refreshHeader, new LayoutParams(LayoutParams.MATCH_PARENT,
                (int) (60 * context.getResources().getDisplayMetrics().density)));
    }

    public void addEasyEvent(EasyEvent easyEvent) {
        easyEvents.add(easyEvent);
    }

    public void setLoadMoreModel(LoadModel loadModel) {
        // The model is stored but never read, so this stub never calls an EasyEvent's onLoadMore;
        // the library's layout calls it when it loads more at the bottom.
        this.loadModel = loadModel;
    }

    public void setEnablePullToRefresh(boolean enablePullToRefresh) {
        this.enablePullToRefresh = enablePullToRefresh;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends the refreshing state and hides the header. */
    public void refreshComplete() {
        refreshing = false;
        refreshHeader.reset();
        // The header jumps out of view at once here, where the library's layout scrolls it back
        // with an animation.
        scrollTo(0, 0);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != refreshHeader) return child;
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        View content = getContentView();
        if (content != null) {
            content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        refreshHeader.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(refreshHeader.getLayoutParams().height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        View content = getContentView();
        if (content != null) {
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
        refreshHeader.layout(left, top - refreshHeader.getMeasuredHeight(),
                left + refreshHeader.getMeasuredWidth(), top);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enablePullToRefresh || refreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                View content = getContentView();
                boolean atTop = content == null || !content.canScrollVertically(-1);
                if (!dragging && atTop && ev.getY() - downY > touchSlop) {
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enablePullToRefresh || refreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                dragging = true;
                float offset = Math.max(0, (ev.getY() - downY) * DRAG_RATE);
                scrollTo(0, -(int) offset);
                refreshHeader.pull(offset >= refreshHeader.getHeight());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && -getScrollY() >= refreshHeader.getHeight()
                        && refreshHeader.getHeight() > 0) {
                    startRefresh();
                } else {
                    refreshHeader.reset();
                    scrollTo(0, 0);
                }
                return true;
            default:
                return true;
        }
    }

    private void startRefresh() {
        refreshing = true;
        refreshHeader.refreshing();
        scrollTo(0, -refreshHeader.getHeight());
        for (EasyEvent event : new ArrayList<>(easyEvents)) {
            event.onRefreshing();
        }
    }

    /** Pull-to-refresh and load-more events. */
    public interface EasyEvent {
        void onLoadMore();

        void onRefreshing();
    }

    private static class HeaderView extends TextView implements IRefreshHeader {
        HeaderView(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            reset();
        }

        void reset() {
            setText("下拉刷新");
        }

        void pull(boolean canRelease) {
            setText(canRelease ? "释放立即刷新" : "下拉刷新");
        }

        @Override
        public void refreshing() {
            setText("正在刷新...");
        }
    }
}
