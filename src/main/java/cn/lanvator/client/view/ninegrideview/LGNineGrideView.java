/*
 * setUrls keeps up to nine urls, replaces every child with one ImageView per url, starts an image
 * load into each, and asks for a new layout. columns() picks the column count from the number of
 * urls, and cellSize() fixes each square cell at a third of the inner width. onMeasure and
 * onLayout both use these two methods, so the height measured for the rows matches where the
 * children are placed. The children and urls are rebuilt together in setUrls, so their counts stay
 * equal.
 */
package cn.lanvator.client.view.ninegrideview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.glide.GlideInit;

import java.util.ArrayList;
import java.util.List;

/**
 * The images of a post in a grid of up to nine square cells, three to a row (two to a row for four
 * images). A tap on a cell reports its position.
 */
public class LGNineGrideView extends ViewGroup {
    private static final int MAX_COUNT = 9;

    private final List<String> urls = new ArrayList<>();
    private final int gap;
    private OnItemClickListener onItemClickListener;

    public LGNineGrideView(Context context) {
        this(context, null);
    }

    public LGNineGrideView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LGNineGrideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gap = (int) (4 * getResources().getDisplayMetrics().density);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Shows the first nine urls; null shows none.
     */
    public void setUrls(List<String> newUrls) {
        urls.clear();
        if (newUrls != null) {
            // Only the front of the list is kept: a list of 12 keeps indices 0 to 8.
            urls.addAll(newUrls.subList(0, Math.min(MAX_COUNT, newUrls.size())));
        }
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // A final copy of i lets each click listener report its own position.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, v);
                }
            });
            addView(imageView);
            GlideInit.init(getContext(), urls.get(i), R.drawable.default_img, R.drawable.default_img).into(imageView);
        }
        requestLayout();
    }

    private int columns() {
        // Example: 1 url gives 1 column, 2 give 2, 3 give 3, 4 give a 2×2 grid, and 5 to 9 give 3.
        // With 0 urls, max(1, 0) still returns 1, so the column count is never 0.
        return urls.size() == 4 ? 2 : Math.min(3, Math.max(1, urls.size()));
    }

    /**
     * A cell is a third of the width, whatever the number of columns, so cells keep one size.
     */
    private int cellSize(int width) {
        // Two gaps separate three cells. Example: an inner width of 320 with a gap of 8 gives (320
        // - 16) / 3 = 101.
        return (width - 2 * gap) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(width, 0);
            return;
        }
        int cell = cellSize(width - getPaddingLeft() - getPaddingRight());
        // Ceiling division: 5 images in 3 columns give (5 + 2) / 3 = 2 rows.
        int rows = (count + columns() - 1) / columns();
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        // Two rows of 101 with a gap of 8 give 210, plus the top and bottom padding.
        int height = rows * cell + (rows - 1) * gap + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l - getPaddingLeft() - getPaddingRight());
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // i % columns gives the column and i / columns the row: with 4 images in 2 columns, i
            // = 3 lands at column 1, row 1.
            int left = getPaddingLeft() + (i % columns) * (cell + gap);
            int top = getPaddingTop() + (i / columns) * (cell + gap);
            child.layout(left, top, left + cell, top + cell);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }
}
