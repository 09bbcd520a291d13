/*
 * Sets NotificationDetailActivity's titleTv, timeTv and tv from title_tv, time_tv and rich_tv when
 * ButterKnife.bind runs, and releases them on unbind. The one-argument constructor uses the
 * window's decor view as the search root.
 */
package com.km.xin.lanvator.activity.my;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if its id is missing or the view
    // has another type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_tv, "field 'tv'", TextViewHtmlContent.class);
  }

  @Override
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Unbinding twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.tv = null;
  }
}
