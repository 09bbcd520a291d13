/*
 * Subclasses RecyclerView without adding behaviour; each constructor forwards its arguments to the
 * matching RecyclerView constructor.
 */
package com.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ListRecycleView extends RecyclerView {
    public ListRecycleView(Context context) {
        super(context);
    }

    public ListRecycleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ListRecycleView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
