/*
 * Connects LargePictureActivity to its layout. It looks up the pager and the indicator into the
 * activity's fields and attaches a debounced click listener that calls onViewSaveClicked. That
 * view is kept so unbind can detach the listener and clear every reference.
 */
package cn.selvovel.common.keep.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.circleindicator.CircleIndicator;

public class LargePictureActivity_ViewBinding implements Unbinder {
  private LargePictureActivity target;

  private View view2131297239;

  @UiThread
  public LargePictureActivity_ViewBinding(LargePictureActivity target) {
    // With no explicit source, views are looked up under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LargePictureActivity_ViewBinding(final LargePictureActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, quoting the field or method name, when the id is missing or the
    // view has another type.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.preview_pager, "field 'viewPager'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'indicator'", CircleIndicator.class);
    view = Utils.findRequiredView(source, R.id.save_img, "method 'onViewSaveClicked'");
    view2131297239 = view;
    // The debounced listener drops rapid repeat clicks, so a quick double tap starts a single
    // save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewSaveClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LargePictureActivity target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.indicator = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view2131297239.setOnClickListener(null);
    view2131297239 = null;
  }
}
