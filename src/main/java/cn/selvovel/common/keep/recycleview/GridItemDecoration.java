/*
 * Spaces out and paints behind the cells of a RecyclerView grid whose adapter is a
 * BaseQuickAdapter. getItemOffsets gives each data row, but not headers, rows past the data or
 * full-width rows, a gap sized from dp values turned into pixels with the screen density. onDraw
 * fills each data row's decorated bounds, stretched to the list's right edge, with contentBgColor.
 * The span count comes from a GridLayoutManager or StaggeredGridLayoutManager unless setSpanCount
 * overrides it. The setters only change fields, so new values apply at the next layout pass.
 */
package cn.selvovel.common.keep.recycleview;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class GridItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Kept so the span setters can read display metrics when they turn dp into pixels.
     */
    private final Activity context;
    /**
     * Gap sizes in pixels, already multiplied by the density.
     */
    private int horizontalSpan;
    private int verticalSpan;
    /**
     * Span count override; 0 or less means the layout manager's count is used.
     */
    private int mSpanCount;
    /**
     * When true, the outer edges get space too; when false, gaps go only between cells.
     */
    private boolean edgeViewShowSpace = true;
    private int contentBgColor ;

    public GridItemDecoration(Activity context, int dp) {
        this.context = context;
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // dp to px: with density 3 and 12 dp this gives 36 px; the cast drops any fraction.
        horizontalSpan = (int) (metrics.density * dp);
        verticalSpan = horizontalSpan;
        contentBgColor = Color.WHITE;
    }

    /**
     * Shifts which positions count as the first row, the only ones given top space in edge mode;
     * with 3 spans and a value of 3, positions 0 to 5 get it.
     */
    private int firstOffsetTopViewShowSpace = 0;
    public void setFirstViewShowSpace(int number ){
        firstOffsetTopViewShowSpace = number;
    }

    /**
     * Defaults to 12 dp for both gaps.
     */
    public GridItemDecoration(Activity context) {
        this(context,12);
    }

    public GridItemDecoration setSpanCount(int spanCount){
        this.mSpanCount = spanCount;
        return this;
    }

    public GridItemDecoration setContentBgColor(int contentBgColor){
        this.contentBgColor = contentBgColor;
        return this;
    }

    public GridItemDecoration setHorizontalSpan(int dp){
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        horizontalSpan = (int) (metrics.density * dp);
        return this;
    }

    public GridItemDecoration setVerticalSpan(int dp){
        DisplayMetrics metrics = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        verticalSpan = (int) (metrics.density * dp);
        return this;

    }

    public GridItemDecoration setEdgeViewShowSpace(boolean b){
        this.edgeViewShowSpace = b;
        return this;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        c.save();
        // onDraw runs before the children are drawn, so these rects sit behind the items and fill
        // the gaps with the color.
        Paint p = new Paint();
        p.setColor(contentBgColor);
        int childCount= parent.getChildCount();//得到Item的个数
        // Unlike in getItemOffsets, this cast is unchecked, so drawing requires a
        // BaseQuickAdapter.
        BaseQuickAdapter adapter = (BaseQuickAdapter) parent.getAdapter();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // Adapter position minus the header count gives the index into the data list; headers,
            // rows past the data and an empty list are skipped.
            int position = parent.getChildAdapterPosition(child) - adapter.getHeaderLayoutCount();
            if (adapter.getData().size() > 0){
                if (position < 0){
                    continue;
                }
                if (position >= adapter.getData().size()){
                    continue;
                }
            }else{
                continue;
            }

            Rect rect = new Rect();
            parent.getDecoratedBoundsWithMargins(child,rect);
            // The decorated bounds already include the gap from getItemOffsets; only the right
            // side is stretched to parent.getRight().
            rect.right = parent.getRight();
            c.drawRect(rect, p);

        }

        c.restore();
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {
        RecyclerView.Adapter adapter = parent.getAdapter();
        // Other adapters get the default offsets, which are zero.
        if (adapter == null || !(adapter instanceof BaseQuickAdapter)){
            super.getItemOffsets(outRect,view,parent,state);
            return;
        }
        BaseQuickAdapter baseQuickAdapter = (BaseQuickAdapter) adapter;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // index is the adapter position, used for span lookups; position is the data index, used
        // for the first-row test.
        int index = parent.getChildAdapterPosition(view);
        int position = index - baseQuickAdapter.getHeaderLayoutCount();
        if (baseQuickAdapter.getData().size() > 0){
            if (position < 0){
                super.getItemOffsets(outRect,view,parent,state);
                return;
            }
            if (position >= baseQuickAdapter.getData().size()){
                super.getItemOffsets(outRect,view,parent,state);
                return;
            }
        }else{
            super.getItemOffsets(outRect,view,parent,state);
            return;
        }
        int spanCount = 0;
        int spanIndex = 0;
        if (layoutManager instanceof GridLayoutManager){
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            spanCount = gridLayoutManager.getSpanCount();
            // Full-width rows get the default offsets and no gap.
            if (spanSizeLookup.getSpanSize(index) == spanCount){
                super.getItemOffsets(outRect,view,parent,state);
                return;
            }
            spanSizeLookup.getSpanGroupIndex(index,spanCount);
            // spanIndex is the column the item starts in.
            spanIndex = spanSizeLookup.getSpanIndex(index,spanCount);
        }

        if (layoutManager instanceof StaggeredGridLayoutManager){
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager)layoutManager;
            spanCount = staggeredGridLayoutManager.getSpanCount();
            StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams)view.getLayoutParams();
            if (layoutParams.isFullSpan()){
                super.getItemOffsets(outRect,view,parent,state);
                return;
            }
            spanIndex = layoutParams.getSpanIndex();
        }
        // An explicit setSpanCount wins over the layout manager's count.
        if (mSpanCount > 0){
            spanCount = mSpanCount;
        }
        // Layouts that are not grids, with no setSpanCount, leave spanCount at 0 and fall back to the
        // default offsets.
        if (spanCount < 1 || spanIndex < 0){
            super.getItemOffsets(outRect,view,parent,state);
            return;
        }
        if (edgeViewShowSpace){
            // The horizontal gap is split so every cell gets the same total width. Example: with 3
            // spans, 36 px and index 1, left and right are both 24.
            int left = (spanCount - spanIndex) * horizontalSpan / spanCount;
            int right = (spanIndex + 1) * horizontalSpan / spanCount;
            // Top space goes only to the first row of data, shifted by
            // firstOffsetTopViewShowSpace; every row gets verticalSpan at the bottom.
            outRect.set(left,position - firstOffsetTopViewShowSpace < spanCount ? verticalSpan : 0,right, verticalSpan);
        }else{
            int left = 0;
            int right = 0;
            // Total inner gap per cell when the edges get no space, e.g. 3 spans and 36 px give
            // 24: the first column gets 24 on the right, the last 24 on the left and the middle
            // ones 12 on each side, so cells stay equal in width.
            int span = horizontalSpan * (spanCount - 1) / spanCount;
            if (spanIndex == 0){
                right = span;
            }else if (spanCount - 1 == spanIndex){
                left = span;
            }else{
                left = span / 2;
                right = left;
            }
            // Top and bottom each get half, so two stacked rows end up span apart.
            int verticalSpace = span / 2;
            outRect.set(left, verticalSpace, right,verticalSpace);
        }

    }

}
