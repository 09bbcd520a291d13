package cn.lanvator.client.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.lanvator.client.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

/**
 * Binder for the article screen's single HTML text view.
 */
public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks rich_tv or it is not a TextViewHtmlContent.
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_tv, "field 'tv'", TextViewHtmlContent.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
