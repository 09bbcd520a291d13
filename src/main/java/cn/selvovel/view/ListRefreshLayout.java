/*
 * EasyRefreshLayout set up with load-more turned off. Every registered event is wrapped so the
 * layout scrolls back to 0 when refreshing starts and again after refreshComplete. setLoading
 * shows the refresh state by hand by scrolling the header into view.
 */
package cn.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.selvovel.common.utils.LogUtils;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.LoadModel;

/**
 * 配置过的刷新组件
 *
 */
public class ListRefreshLayout extends EasyRefreshLayout {
  public ListRefreshLayout(Context context) {
    this(context, null);
  }

  public ListRefreshLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    // The one-argument constructor delegates here, so both constructors turn load-more off.
    setLoadMoreModel(LoadModel.NONE); //不使用加载更多
  }

  public void setRefreshListener(RefreshLoadMoreListener listener) {
    // This goes through the overridden addEasyEvent, so the listener gets the scroll-back wrapper.
    addEasyEvent(listener);
  }

  /**
   * 手动显示刷新头部的刷新状态
   */
  public void setLoading() {

    // The first child is treated as the header, but only when it implements IRefreshHeader.
    View c = getChildAt(0);
    if (c != null && c instanceof IRefreshHeader) {
      ((IRefreshHeader) c).refreshing();

      int h = c.getMeasuredHeight();

      // A negative y scroll reveals the header above the content; an unmeasured header (height 0)
      // uses 120 px instead.
      scrollTo(0, -(h > 0 ? h : 120));
    }
  }

  private void log(String msg) {
    LogUtils.log(this, msg);
  }

  /**
   * 包装传入的事件，刷新时将布局滚回原位
   */
  @Override
  public void addEasyEvent(final EasyEvent easyEvent) {
    super.addEasyEvent(new EasyEvent() {
      @Override
      public void onLoadMore() {
        easyEvent.onLoadMore();
      }

      @Override
      public void onRefreshing() {
        easyEvent.onRefreshing();
        // The scroll back runs after the wrapped listener's own onRefreshing.
        scrollTo(0, 0);
      }
    });
  }

  @Override
  public void refreshComplete() {
    super.refreshComplete();

    //刷新完成后滚回原位
    scrollTo(0, 0);
  }
}
