/*
 * Provides a pull-to-refresh container built on EasyRefreshLayout with load-more turned off. It
 * can show the refreshing header from code, and it scrolls the content back to offset 0 after the
 * refresh callback runs and on refreshComplete.
 */
package com.selvovel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.ajguan.library.EasyRefreshLayout;
import com.ajguan.library.IRefreshHeader;
import com.ajguan.library.LoadModel;
import com.selvovel.common.utils.LogUtils;
import com.selvovel.view.utils.RefreshLoadMoreListener;

public class ListRefreshLayout extends EasyRefreshLayout {

    public ListRefreshLayout(Context context) {
        this(context, null);
    }

    public ListRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The one-argument constructor delegates here, so load-more is turned off for both.
        setLoadMoreModel(LoadModel.NONE);
    }


    public void setRefreshListener(final RefreshLoadMoreListener listener) {
        addEasyEvent(listener);
    }

    public void setLoading() {
        View view = getChildAt(0);
        if (view != null) {
            if (view instanceof IRefreshHeader) {
                IRefreshHeader refreshHeader = (IRefreshHeader) view;
                refreshHeader.refreshing();
                int height = view.getMeasuredHeight();
                // A negative y shows the header: a header measured at 150 px gives scrollTo(0,
                // -150). An unmeasured header (height 0) gives scrollTo(0, -120).
                scrollTo(0, -(height > 0 ? height : 120));
            }

        }
    }

    private void log(String msg) {
        LogUtils.log(this, msg);
    }

    @Override
    public void addEasyEvent(final EasyEvent event) {
        // Each registered event is wrapped so that the layout scrolls back to 0 once the event's
        // own onRefreshing returns.
        super.addEasyEvent(new EasyEvent() {
            @Override
            public void onRefreshing() {
                event.onRefreshing();
                scrollTo(0, 0);
            }

            @Override
            public void onLoadMore() {
                event.onLoadMore();
            }
        });
    }


    @Override
    public void refreshComplete() {
        super.refreshComplete();
        scrollTo(0, 0);
    }
}
