/*
 * Binds the fragment's picture view and its HTML text view, and sends taps on the submit view to
 * the fragment's onViewClicked through ButterKnife's DebouncingOnClickListener. unbind reverses
 * this: it clears both fields and the click listener and drops the fragment reference.
 */
package cn.lanvator.client.activity.blty;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class BltyGirlBaoMing1Fragment_ViewBinding implements Unbinder {
  private BltyGirlBaoMing1Fragment target;

  private View view2131297328;

  public BltyGirlBaoMing1Fragment_ViewBinding(final BltyGirlBaoMing1Fragment target, View source) {
    this.target = target;

    View view;
    target.ivPic = Utils.findRequiredViewAsType(source, R.id.iv_pic, "field 'ivPic'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_tv, "field 'tv'", TextViewHtmlContent.class);
    view = Utils.findRequiredView(source, R.id.submit, "method 'onViewClicked'");
    view2131297328 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BltyGirlBaoMing1Fragment target = this.target;
    // The target is nulled on the first unbind, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPic = null;
    target.tv = null;

    // The listener is detached before the view reference is dropped, so the view no longer holds
    // the fragment through the anonymous listener.
    view2131297328.setOnClickListener(null);
    view2131297328 = null;
  }
}
