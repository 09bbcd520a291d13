/*
 * Lets the user pick a place near their current location. The first load runs an AMap POI search
 * within 1000 m of the location stored in HrgApplication, for up to 60 results, and caches them in
 * list. Later loads filter that cache by title against the header's text box instead of searching
 * again. Tapping a row returns its title as the "poi" extra with RESULT_OK. The clear button
 * returns RESULT_OK with no extra. If no location is stored yet, BmapUtils.doLocation is asked for
 * one and the search is retried.
 */
package cn.lanvator.client.activity.my.publish;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.BmapUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PickNearAddressActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    private PoiAdapter poiAdapter;
    /**
     * The search box lives in the adapter's header view, not in the bound layout, so initHeader
     * assigns it and it must run before loadData reads it.
     */
    private EditText et;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("位置", 0);

        lrv.setLayoutManager(new LinearLayoutManager(this));
        lrv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        poiAdapter = new PoiAdapter();
        poiAdapter.bindToRecyclerView(lrv);
        // Paging is off; the single search page of up to 60 items is the whole list.
        poiAdapter.setEnableLoadMore(false);
        View headerView = LayoutInflater.from(this).inflate(R.layout.activity_pick_near_address_header, null);
        initHeader(headerView);
        poiAdapter.addHeaderView(headerView);
        poiAdapter.setEmptyView(R.layout.default_empty_view);
        // The search box and "clear" stay above the empty view.
        poiAdapter.setHeaderFooterEmpty(true, false);


        // Pulling to refresh goes through this listener; loadData then either filters the cache or
        // searches again.
        RefreshLoadMoreListener listener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(listener);
    }

    private void initHeader(View headerView) {
        // Passing null leaves the result intent without a "poi" extra, so the caller sees success
        // with no place chosen.
        headerView.findViewById(R.id.clear).setOnClickListener(v -> okPickSuccess(null));
        et = headerView.findViewById(R.id.base_toolbar_title);
        et.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // An empty keyword shows a toast and skips reloading. Returning false leaves the
                // editor action to the default handling as well.
                if (TextUtils.isEmpty(v.getText().toString())) {
                    toast("请输入搜索关键词");
                } else {
                    loadDataForce();
                }
            }
            return false;
        });
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // A null or empty cache, before the first result or after a search that found nothing,
        // triggers a fresh POI search rather than filtering.
        if (list != null && list.size() > 0) {
            filterNearAddress();
        } else {
            loadNearAddress();
        }
        // This runs right away, before an asynchronous search finishes, so OnSearchResult calls
        // refreshComplete again when results arrive.
        lrl.refreshComplete();
    }

    private void filterNearAddress() {
        List<PoiItem> data = new ArrayList<>();
        // With an empty keyword, indexOf returns 0 for every title, so every cached item is kept.
        // Matching is case-sensitive: "Park" matches "City Park" at index 5, while "park" does
        // not.
        String keyword = et.getText().toString();
        for (int i = 0; i < list.size(); i++) {
            PoiItem poiItem = list.get(i);
            if (poiItem.getTitle().indexOf(keyword) >= 0) {
                data.add(poiItem);
            }
        }
        poiAdapter.setNewData(data);
    }

    private void okPickSuccess(String value) {
        Intent intent = new Intent();
        if (value != null) {
            intent.putExtra("poi", value);
        }
        setResult(RESULT_OK, intent);
        close();
    }

    /**
     * Cache of the last non-null POI search result, used for keyword filtering; it stays null
     * until a search returns a result.
     */
    List<PoiItem> list;

    private void loadNearAddress() {
        // The dialog is shown in both branches; in the locating branch it is dismissed before the
        // retry, which shows a new one.
        Dialog progressDialog = HttpX_.showProgressDialog(this);
        HrgApplication application = ((HrgApplication) getApplication());
        if (application.getLocation() != null) {
            AMapLocation location = application.getLocation();

            //keyword表示搜索字符串，
            //第二个参数表示POI搜索类型，二者选填其一
            //cityCode表示POI搜索区域，可以是城市编码也可以是城市名称，也可以传空字符串，空字符串代表全国在全国范围内进行搜索
            PoiSearch.Query query = new PoiSearch.Query("", "", location.getCityCode());
            query.setPageSize(60);// 设置每页最多返回多少条poiItem
            query.setPageNum(0);//设置查询页码
            PoiSearch poiSearch = new PoiSearch(this, query);

            //设置周边搜索的中心点以及区域
            poiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 1000));
            poiSearch.setOnPoiSearchListener(new OnSearchResult(progressDialog));
            poiSearch.searchPOIAsyn();//异步搜索
        } else {
            // After the callback, loadNearAddress reads the application's location again; if it is
            // still missing, this branch runs once more.
            BmapUtils.doLocation(this, amapLocation -> {
                progressDialog.dismiss();
                loadNearAddress();
            });
        }
    }


    /**
     * Holds the progress dialog from the search that created it, so each result closes its own
     * dialog.
     */
    private class OnSearchResult implements PoiSearch.OnPoiSearchListener {
        Dialog dialog;

        public OnSearchResult(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onPoiSearched(PoiResult poiResult, int i) {
            // The result code i is only logged; any non-null result is shown and cached.
            log("onPoiSearched() called with: poiResult = [" + poiResult + "], i = [" + i + "]");
            lrl.refreshComplete();
            dialog.dismiss();
            if (poiResult != null) {
                list = poiResult.getPois();
                poiAdapter.setNewData(poiResult.getPois());
            } else {
                // A null result clears the visible rows but leaves list unchanged, so later
                // filtering still uses the earlier cache.
                poiAdapter.setNewData(new ArrayList<>());
            }
        }

        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    }

    /**
     * Shows each POI's title in a plain one-line row and acts as its own click listener, so only
     * the title, not the coordinates, is returned to the caller.
     */
    private class PoiAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public PoiAdapter() {
            super(android.R.layout.simple_list_item_1);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, PoiItem item) {
            helper.setText(android.R.id.text1, item.getTitle());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            PoiItem poiItem = getItem(position);
            okPickSuccess(poiItem.getTitle());
        }
    }

}
