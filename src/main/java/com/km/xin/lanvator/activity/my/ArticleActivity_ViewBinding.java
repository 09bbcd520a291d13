/*
 * Binds ArticleActivity's rich text view from the root view, using the window's decor view when no
 * root is given, and clears that reference on unbind. Calling unbind twice throws.
 */
package com.km.xin.lanvator.activity.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.km.xin.lanvator.R;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

public class ArticleActivity_ViewBinding implements Unbinder {
  private ArticleActivity target;

  public ArticleActivity_ViewBinding(ArticleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ArticleActivity_ViewBinding(ArticleActivity target, View source) {
    this.target = target;

    // Throws if the layout has no rich_tv or that view is not a TextViewHtmlContent.
    target.tv = Utils.findRequiredViewAsType(source, R.id.rich_tv, "field 'tv'", TextViewHtmlContent.class);
  }

  @Override
  public void unbind() {
    ArticleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv = null;
  }
}
