/*
 * Assigns the title, time and HTML body views from NotificationDetailActivity's view tree to its
 * package-private fields titleTv, timeTv and tv, and sets them to null on unbind. The one-argument
 * constructor searches the window's decor view, so setContentView must come before
 * ButterKnife.bind, as it does in onCreate.
 */
package cn.lanvator.client.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

/**
 * Binds the title, time and HTML text view, all required, so a layout missing one fails when
 * binding.
 */
public class NotificationDetailActivity_ViewBinding implements Unbinder {
  private NotificationDetailActivity target;

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotificationDetailActivity_ViewBinding(NotificationDetailActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTv'", TextView.class);
    // rich_tv is cast to TextViewHtmlContent, the type that loadData's setHtmlContent call needs.
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_tv, "field 'tv'", TextViewHtmlContent.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationDetailActivity target = this.target;
    // Target is cleared first, so unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.timeTv = null;
    target.tv = null;
  }
}
