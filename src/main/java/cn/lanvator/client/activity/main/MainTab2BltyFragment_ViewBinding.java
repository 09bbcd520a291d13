/*
 * Connects a MainTab2BltyFragment to its inflated layout: the constructor looks up five views by
 * id, writes them into the fragment's fields, and hooks the three header views to the fragment's
 * handlers. Utils.findRequiredView and castView throw, naming the field, when an id is missing or
 * its view has another type, so the layout must hold all five. unbind undoes this once; afterwards
 * the fragment's fields are null.
 */
package cn.lanvator.client.activity.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

/**
 * Binds the list views and the three header views; the city, search and result views also send
 * their clicks to the fragment's handlers.
 */
public class MainTab2BltyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private MainTab2BltyFragment target;

  /**
   * Held only so unbind can take the listener off the city picker; the next two fields do the same
   * for the search and result views.
   */
  private View view2131296796;

  private View view2131296797;

  private View view2131296798;

  public MainTab2BltyFragment_ViewBinding(final MainTab2BltyFragment target, View source) {
    this.target = target;

    View view;
    target.lrv = Utils.findRequiredViewAsType(source, R.id.lrv, "field 'lrv'", ListRecycleView.class);
    target.lrl = Utils.findRequiredViewAsType(source, R.id.lrl, "field 'lrl'", ListRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.city_picker, "field 'cityPicker' and method 'onCityPickViewClicked'");
    target.cityPicker = Utils.castView(view, R.id.city_picker, "field 'cityPicker'", TextView.class);
    view2131296796 = view;
    // The debouncing listener ignores further taps until the main thread has run again after the
    // first one, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCityPickViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.search_tv, "field 'searchTv' and method 'onSearchTvViewClicked'");
    target.searchTv = Utils.castView(view, R.id.search_tv, "field 'searchTv'", TextView.class);
    view2131296797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchTvViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.girl_toubiao_result, "field 'girlToubiaoResult' and method 'onToubiaoResultViewClicked'");
    target.girlToubiaoResult = Utils.castView(view, R.id.girl_toubiao_result, "field 'girlToubiaoResult'", TextView.class);
    view2131296798 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToubiaoResultViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainTab2BltyFragment target = this.target;
    // A second call throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv = null;
    target.lrl = null;
    target.cityPicker = null;
    target.searchTv = null;
    target.girlToubiaoResult = null;

    // The anonymous listeners capture the fragment; removing them means views that outlive the
    // binding no longer reach it.
    view2131296796.setOnClickListener(null);
    view2131296796 = null;
    view2131296797.setOnClickListener(null);
    view2131296797 = null;
    view2131296798.setOnClickListener(null);
    view2131296798 = null;
  }
}
