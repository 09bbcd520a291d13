package cn.selvovel.view.utils;

import com.ajguan.library.EasyRefreshLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;

import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.FragmentCommBase;

/**
 * One listener for a list screen: pull-to-refresh reloads page 1, load-more loads the next page.
 * Both go through the host's loadDataForce(), which requests the page given by
 * getListDataPage().
 */
public class RefreshLoadMoreListener implements EasyRefreshLayout.EasyEvent, BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Only the field set by the chosen constructor is non-null. A null fragment makes getPage and
     * load throw.
     */
    private BaseActivity activity;
    private FragmentCommBase fragment;

    public RefreshLoadMoreListener(BaseActivity activity) {
        this.activity = activity;
    }

    public RefreshLoadMoreListener(FragmentCommBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshing() {
        // Refresh always restarts from page 1, whatever page was reached.
        load(1);
    }

    @Override
    public void onLoadMore() {
        load(getPage() + 1);
    }

    @Override
    public void onLoadMoreRequested() {
        // The adapter's load-more and the refresh layout's load-more both ask for the page after
        // the current one.
        load(getPage() + 1);
    }

    private int getPage() {
        return activity != null ? activity.getListDataPage() : fragment.getListDataPage();
    }

    private void load(int page) {
        if (activity != null) {
            // The page is stored before loading because loadDataForce takes its page from
            // getListDataPage.
            activity.setListDataPage(page);
            activity.loadDataForce();
        } else {
            fragment.setListDataPage(page);
            fragment.loadDataForce();
        }
    }
}
