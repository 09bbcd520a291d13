/*
 * Feeds paged list responses into the BaseQuickAdapter of a ListRecycleView paired with a
 * ListRefreshLayout. The page number comes from the host BaseActivity or BaseFragment through
 * getListDataPage. Page 1 replaces the adapter data, later pages append, and a page shorter than
 * PageSize ends load-more. The items are taken from BaseBeanT.getData, either as a List or as a
 * BaseListData's list. Token errors go to login, 500 shows a retry view that calls the host's
 * loadDataForce, and other codes empty the list. Subclasses may transform each page by overriding
 * onSuccess(List, boolean).
 */
package cn.selvovel.common.keep.http.callback;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.http.Constant;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.bean.BaseListData;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

/**
 * 默认的处理ListData数据类 结构： list code msg
 */

public abstract class HttpListCallBack<T extends BaseBeanT> extends SimpleCommonCallback<T> {

    /**
     * A page with fewer items than this is taken as the last page.
     */
    public static final int PageSize = 10;
    protected BaseQuickAdapter baseQuickAdapter;
    /**
     * Layout resource shown when the list is empty.
     */
    int defaultEmptyView;
    boolean noDataShowEmptyView;
    BaseActivity baseActivity;
    BaseFragment baseFragment;
    ListRecycleView listRecycleView;
    protected ListRefreshLayout listRefreshLayout;

    public HttpListCallBack(BaseFragment baseFragment, ListRecycleView listRecycleView, ListRefreshLayout listRefreshLayout) {
        super(baseFragment);
        this.baseFragment = baseFragment;
        this.listRecycleView = listRecycleView;
        this.listRefreshLayout = listRefreshLayout;
        // The ListRecycleView must already have its adapter set, because init checks it during
        // construction.
        init(baseFragment.getListDataPage());
    }

    public HttpListCallBack(BaseActivity baseActivity, ListRecycleView listRecycleView, ListRefreshLayout listRefreshLayout) {
        super(baseActivity);
        this.baseActivity = baseActivity;
        this.listRecycleView = listRecycleView;
        this.listRefreshLayout = listRefreshLayout;
        init(baseActivity.getListDataPage());
    }

    @Override
    public void onStart(Request<T, ? extends Request> request) {
        super.onStart(request);
        // Exactly one of baseActivity and baseFragment is set, depending on the constructor used.
        int thisPage = baseActivity != null ? baseActivity.getListDataPage() : baseFragment.getListDataPage();
        if (thisPage == 1) {
            // Only the first page shows the loading state, and not during a pull-to-refresh, so a
            // single indicator is visible.
            if (this.listRefreshLayout != null && !this.listRefreshLayout.isRefreshing()) {
                this.listRefreshLayout.setLoading();
            }
        }
    }

    protected void init(int thisPage) {
        RecyclerView.Adapter adapter = this.listRecycleView.getAdapter();
        // Construction fails with a RuntimeException unless the adapter is a BaseQuickAdapter.
        if (adapter == null || !(adapter instanceof BaseQuickAdapter)) {
            throw new RuntimeException("选设置ListRecycleView的适配器为BaseQuickAdapter");
        }
        baseQuickAdapter = (BaseQuickAdapter) adapter;
        // List requests skip the progress dialog by default; calling setShowProgress(true) after
        // construction turns it back on.
        setShowProgress(false);
        defaultEmptyView = R.layout.default_empty_view;
        noDataShowEmptyView = true;
    }

    public Activity getActivity() {
        return baseActivity != null ? baseActivity : baseFragment.getActivity();
    }

    public HttpListCallBack<T> setDefaultEmptyView(int defaultEmptyView) {
        this.defaultEmptyView = defaultEmptyView;
        return this;
    }

    public HttpListCallBack<T> setNoDataShowEmptyView(boolean noDataShowEmptyView) {
        this.noDataShowEmptyView = noDataShowEmptyView;
        return this;
    }

    @Override
    public void onError(Response<T> response) {
        super.onError(response);
        // Both the pull-to-refresh and the load-more indicators are stopped, whatever the page.
        this.listRefreshLayout.refreshComplete();
        baseQuickAdapter.loadMoreComplete();
    }

    @Override
    public void onSuccess(T resultVo, Call call, okhttp3.Response response) {
        this.listRefreshLayout.refreshComplete();
        baseQuickAdapter.loadMoreComplete();
        boolean isActivity = baseActivity != null;
        // A null result from a failed parse clears the list and shows the empty view.
        if (resultVo == null) {
            baseQuickAdapter.setNewData(Collections.emptyList());
            baseQuickAdapter.setEmptyView(defaultEmptyView);
            return;
        }
        switch (resultVo.getCode()) {
            case Constant.HttpCodeForSuccess:
                // pageItems stays null when data is missing or is neither a List nor a
                // BaseListData.
                List<Object> pageItems = null;
                if (null != resultVo.getData()) {
                    if (resultVo.getData() instanceof List) {
                        pageItems = (List<Object>) resultVo.getData();
                    } else if (resultVo.getData() instanceof BaseListData) {
                        pageItems = ((BaseListData) resultVo.getData()).getList();
                    }
                }

                int thisPage = isActivity ? baseActivity.getListDataPage() : baseFragment.getListDataPage();
                if (thisPage == 1) {
                    // Re-enabled on each first page because an earlier short page may have
                    // disabled it.
                    baseQuickAdapter.setEnableLoadMore(true);
                    if (pageItems == null || pageItems.size() < 1) {
                        // With noDataShowEmptyView false, an empty first page leaves the adapter's
                        // previous data in place.
                        if (noDataShowEmptyView) {
                            baseQuickAdapter.setNewData(Collections.emptyList());
                            baseQuickAdapter.setEmptyView(defaultEmptyView);
                        }
                    } else {
                        List<Object> l = onSuccess(pageItems, true);
                        baseQuickAdapter.setNewData(l);
                    }
                    // Example: page 1 returning 4 items shows those 4, then 4 < 10 disables
                    // load-more and shows its end; 10 items leave load-more enabled.
                    if (null == pageItems || pageItems.size() < PageSize) {
                        //不足一页，没有更多数据了
                        baseQuickAdapter.setEnableLoadMore(false);
                        baseQuickAdapter.loadMoreEnd();
                    }
                } else {
                    // Example: page 2 with 10 items appends all 10 and keeps load-more on; page 3
                    // with 0 items appends nothing and ends load-more.
                    if (null != pageItems && pageItems.size() > 0) {
                        List<Object> l = onSuccess(pageItems, false);
                        baseQuickAdapter.addData(l);
                    }
                    if (null == pageItems || pageItems.size() < PageSize) {
                        //不足一页，没有更多数据了
                        baseQuickAdapter.setEnableLoadMore(false);
                        baseQuickAdapter.loadMoreEnd();
                    }
                }
                break;
            case Constant.HttpCodeForTokenError:
                // No toast here; the stored user is cleared and the host opens login.
                UserBeanUtils.clearUserBean(getActivity(), false);
                if (isActivity) {
                    UserBeanUtils.goLoginForTokenError(baseActivity);
                } else {
                    UserBeanUtils.goLoginForTokenError(baseFragment);
                }
                break;
            case 500:
                toast(resultVo.getMsg());
                // The retry view replaces the list, and a tap reloads through the host.
                onErrorNet(listRecycleView, v -> onErrorNetClick());
                break;
            default:
                // toast ignores a null msg, so an error without a message only clears the list.
                toast(resultVo.getMsg());
                baseQuickAdapter.setNewData(Collections.emptyList());
                baseQuickAdapter.setEmptyView(defaultEmptyView);
                break;
        }
    }

    /**
     * 普通的网络错误页面
     *
     * @param listener        点击重新加载数据
     */
    public static void onErrorNet(ListRecycleView listRecycleView, View.OnClickListener listener) {
        // Static so other code can show the retry view; the adapter must be a BaseQuickAdapter or
        // the cast throws.
        BaseQuickAdapter adapter = (BaseQuickAdapter) listRecycleView.getAdapter();
        adapter.setNewData(Collections.emptyList());
        View emptyView = LayoutInflater.from(listRecycleView.getContext()).inflate(R.layout.default_error_net, null);
        emptyView.findViewById(R.id.error_net).setOnClickListener(listener);
        adapter.setEmptyView(emptyView);
    }

    private void onErrorNetClick() {
        // The fragment host is tried first, matching which constructor was used.
        if (baseFragment != null) {
            baseFragment.loadDataForce();
        } else if (baseActivity != null) {
            baseActivity.loadDataForce();
        }
    }

    /**
     * Hook receiving the raw page items, with firstRequest true for page 1; whatever list it
     * returns is what the adapter shows or appends.
     */
    protected List onSuccess(List t, boolean firstRequest) {
        return t;
    }

}
