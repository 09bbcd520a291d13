/*
 * RecyclerView subclass that only forwards the three standard view constructors to RecyclerView
 * and adds no behavior of its own.
 */
package cn.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ListRecycleView extends RecyclerView {

  public ListRecycleView(Context context) {
    super(context);
  }

  public ListRecycleView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ListRecycleView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

}
