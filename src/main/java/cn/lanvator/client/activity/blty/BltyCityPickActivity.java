/*
 * Lets the user pick a city from a server-provided list and returns it to the caller as an
 * activity result. The city list is fetched once, kept in a static field shared by all instances,
 * and sorted by pinyin. It is then flattened into typed rows for a three-column grid: a location
 * row, a hot-cities header, hot city cells, pinyin headers and city names. Typing in the search
 * box swaps in filtered name rows and hides the letter ruler, and clearing it rebuilds the full
 * list. A pick stores the city id and name in shared preferences before the activity finishes.
 */
package cn.lanvator.client.activity.blty;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.BmapUtils;
import cn.lanvator.client.view.RulerWidget;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.BaseMultiItemEntity;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.common.utils.SPUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.OneKeyClearEditText;

import com.ajguan.library.EasyRefreshLayout;
import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class BltyCityPickActivity extends BaseActivity {


    @BindView(R.id.ruler)
    RulerWidget ruler;
    @BindView(R.id.base_tool_bar)
    RelativeLayout baseToolBar;
    @BindView(R.id.search)
    OneKeyClearEditText search;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    /**
     * Views are bound before initView uses them. The application is asked to restart location when
     * it has no fix or a coordinate is zero or negative, so the location row can later show a
     * city.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blty_city_picker);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
        HrgApplication myApplication = (HrgApplication) getApplicationContext();
        AMapLocation mylocation = myApplication.getLocation();
        if (mylocation == null || (mylocation.getLongitude() <= 0 || mylocation.getLatitude() <= 0)) {
            myApplication.reStartLocation(this);
        }
    }

    private void initView() {

        // The grid has three columns; getSpanSize lets hot-city cells take one column each while
        // every other row spans all three.
        lrv.setLayoutManager(new GridLayoutManager(this, 3));
        GridItemDecoration decoration = new GridItemDecoration(this, 15);
        decoration.setContentBgColor(Color.parseColor("#f9f9f9"));
        decoration.setFirstViewShowSpace(-15);
        decoration.setVerticalSpan(15);
        lrv.addItemDecoration(decoration);

        CityAdapter adapter = new CityAdapter();
        // Attaching through bindToRecyclerView makes this adapter the one that later methods fetch
        // back with lrv.getAdapter() and cast to CityAdapter.
        adapter.bindToRecyclerView(lrv);
        adapter.setEmptyView(R.layout.default_empty_view, lrv);

        lrl.addEasyEvent(new EasyRefreshLayout.EasyEvent() {

            @Override
            public void onLoadMore() {

            }

            @Override
            public void onRefreshing() {
                // Pull to refresh delegates to BaseActivity's loadDataForce; the spinner is
                // stopped by refreshComplete, either in initData__() or in the network success
                // callback.
                loadDataForce();
            }
        });

        search.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Every text change re-filters, and an empty or blank query restores the full
                // grouped list.
                initData__(s.toString());

            }
        });

        ruler.setOnTouchingLetterChangedListener(sectionName -> onLetterChange(sectionName));
    }

    /**
     * Scrolls to the first pinyin header at or after the touched section. The scan starts at index
     * 1 to skip the location row, and compareTo is case-sensitive, hence the uppercasing. Example:
     * touching c gives C; with headers BEIJING then CHANGSHA, BEIJING sorts below C, so the grid
     * jumps to CHANGSHA. If no header qualifies, toPosition stays 0 and the grid scrolls to the
     * top.
     */
    private void onLetterChange(String sectionName) {

        CityAdapter abcAdapter = (CityAdapter) lrv.getAdapter();

        sectionName = sectionName.toUpperCase();

        int toPosition = 0;

        List<BaseMultiItemEntity> data = abcAdapter.getData();

        if (data.size() > 0) {
            for (int i = 1; i < data.size(); i++) {

                BaseMultiItemEntity entity = data.get(i);
                if (entity.getItemType() == 4 &&
                        ((CityBean) entity.getObject()).getPinyin().compareTo(sectionName) >= 0) {
                    toPosition = i;
                    break;
                }
            }

            lrv.scrollToPosition(toPosition);
        }
    }


    /**
     * Sorted city list shared by every instance of this activity for the life of the process. It
     * is null until the first successful download, and once it is set later visits skip the
     * request.
     */
    static List<CityBean> list;

    /**
     * Filters by substring: the trimmed, uppercased query must occur in the city name joined with
     * its pinyin. For example, " bei " becomes BEI and keeps any city whose name-plus-pinyin
     * contains BEI. Matches become plain name rows without headers, location or hot cells, so the
     * ruler is hidden because it has no headers to jump to.
     */
    private void initData__(String s) {

        s = s.trim().toUpperCase();

        if (TextUtils.isEmpty(s)) {
            initData__();
            return;
        }

        // city data not loaded yet
        if (list == null) {
            return;
        }

        ruler.setVisibility(View.GONE);

        List<BaseMultiItemEntity> mylist = new ArrayList<>();

        for (int i = 0, size = list.size(); i < size; i++) {
            CityBean cityBean = list.get(i);

            String nameAndPinyin = cityBean.getName() + cityBean.getPinyin();
            if (nameAndPinyin.indexOf(s) >= 0) {

                mylist.add(new BaseMultiItemEntity().setItemType(5).setObject(cityBean));
            }
        }

        CityAdapter cityAdapter = (CityAdapter) lrv.getAdapter();
        cityAdapter.setNewData(mylist);
    }

    /**
     * Uses the cached static list when it is present; only the first load in a process goes to the
     * network.
     */
    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);

        if (list == null) {
            loadData__();
        } else {
            initData__();
        }
    }

    /**
     * On success this stops the spinner, replaces the shared list and sorts it in place by pinyin
     * before rebuilding. Both the header grouping in initData__() and the ruler scan depend on
     * that ascending order.
     */
    private void loadData__() {
        HttpX.getMethod("api/common/cities")
                .execute(new HttpCallBack<BaseBeanT<BaseListData2<CityBean>>>(this) {

                    @Override
                    protected void onSuccess(BaseBeanT<BaseListData2<CityBean>> response) {


                        lrl.refreshComplete();

                        list = response.getData().getList();

                        Collections.sort(list,new Comparator<CityBean>(){

                            @Override
                            public int compare(CityBean o1, CityBean o2) {
                                return o1.getPinyin().compareTo(o2.pinyin);
                            }
                        });

                        initData__();
                    }
                });
    }

    /**
     * Rebuilds the full grid from the shared list. The spinner is stopped and the ruler shown even
     * when the list is empty, and in that case the adapter keeps its old rows. Inside this method,
     * list is the new row list and this.list is the static city list.
     */
    private void initData__() {

        ruler.setVisibility(View.VISIBLE);

        lrl.refreshComplete();

        List<CityBean> list1 = list;

        if (list1 == null || list1.size() < 1) {
            return;
        }

        List<BaseMultiItemEntity> list = new ArrayList<>();

        BaseMultiItemEntity location = new BaseMultiItemEntity();

        HrgApplication myApplication = (HrgApplication) getApplication();
        AMapLocation mylocation = myApplication.getLocation();
        // The location row is always added. Its object stays null unless the last fix has a city
        // name, and in that case convertLocation leaves the label as laid out.
        if (mylocation != null && !TextUtils.isEmpty(mylocation.getCity())) {
            location.setObject(myApplication.getLocation());
        }

        list.add(location.setItemType(1));
        list.add(new BaseMultiItemEntity().setItemType(2));


        // Hot cities keep the list's pinyin order; only an is_hot value of "1" counts.
        for (CityBean cityBean : this.list) {
            if ("1".equals(cityBean.getIs_hot())) {
                list.add(new BaseMultiItemEntity().setItemType(3).setObject(cityBean));
            }
        }

        int currentItemType = 4;

        // A header is emitted before a city whenever its pinyin differs from the previous city's,
        // so equal pinyin values share one header. Example: pinyin A, A, B produce header A, name,
        // name, header B, name.
        for (int i = 0, size = this.list.size(); i < size; i++) {

            CityBean cityBean = this.list.get(i);
            if (i == 0) {
                list.add(new BaseMultiItemEntity().setItemType(currentItemType).setObject(cityBean));
            } else {
                CityBean previous = this.list.get(i - 1);
                if (!previous.getPinyin().equals(cityBean.getPinyin())) {
                    list.add(new BaseMultiItemEntity().setItemType(currentItemType).setObject(cityBean));
                }
            }

            list.add(new BaseMultiItemEntity().setItemType(5).setObject(cityBean));
        }

        CityAdapter cityAdapter = (CityAdapter) lrv.getAdapter();
        cityAdapter.setNewData(list);
    }

    /**
     * Returns the pick under the extra key CityBean. It holds a CityBean for list picks and the
     * fallback, but the AMapLocation itself for the location row, so the receiver must check the
     * type.
     */
    private void onPickSuccess(Parcelable city) {
        Intent intent = new Intent();
        intent.putExtra("CityBean", city);
        setResult(Activity.RESULT_OK, intent);
        close();
    }

    /**
     * Maps each row type to a layout, sizes grid spans and handles taps, reading the activity's
     * shared list to match a located city.
     */
    private class CityAdapter extends BaseMultiItemQuickAdapter<BaseMultiItemEntity, BaseViewHolder> implements BaseQuickAdapter.SpanSizeLookup, BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

        public CityAdapter() {
            super(new ArrayList<>());
            addItemType(1, R.layout.activity_blty_city_picker_item_location);
            addItemType(2, R.layout.activity_blty_city_picker_item_hots_tag);
            addItemType(3, R.layout.activity_blty_city_picker_item_hots);
            addItemType(4, R.layout.activity_blty_city_picker_item_pingying);
            addItemType(5, R.layout.activity_blty_city_picker_item_name);
            setSpanSizeLookup(this);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BaseMultiItemEntity item) {

            int itemType = item.getItemType();

            if (itemType == 5) {
                convertName(helper, item);
            } else if (itemType == 4) {
                convertPing(helper, item);
            } else if (itemType == 3) {
                convertHot(helper, item);
            } else if (itemType == 1) {
                convertLocation(helper, item);
            }
        }

        private void convertLocation(BaseViewHolder helper, BaseMultiItemEntity item) {

            if (item.getObject() != null) {
                helper.setText(R.id.location_name, ((AMapLocation) item.getObject()).getCity());
            }

            // The retry listener is reattached on every bind, so a recycled view always calls
            // onLocationAgain.
            helper.getView(R.id.location_again).setOnClickListener(v -> onLocationAgain());
        }

        private void convertName(BaseViewHolder helper, BaseMultiItemEntity item) {
            helper.setText(R.id.city_name, ((CityBean) item.getObject()).getName());
        }

        private void convertPing(BaseViewHolder helper, BaseMultiItemEntity item) {
            helper.setText(R.id.pingying_tv, ((CityBean) item.getObject()).getPinyin());
        }

        private void convertHot(BaseViewHolder helper, BaseMultiItemEntity item) {
            helper.setText(R.id.tv, ((CityBean) item.getObject()).getName());
        }

        /**
         * Spans are counted out of three columns: a hot-city cell takes one, so three fit per
         * line, and every other row fills the line.
         */
        @Override
        public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
            int itemType = getItem(position).getItemType();
            return itemType == 3 ? 1 : 3;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        }

        /**
         * Name and hot cells save the city id and name and finish. The location row instead looks
         * for a listed city whose name, suffix-stripped name or id equals the fix's city or city
         * code. The loop never breaks, so the last match wins. If nothing matches, nothing is
         * saved and a toast asks the user to choose from the list.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

            BaseMultiItemEntity item = getItem(position);
            int itemType = item.getItemType();

            if (itemType == 3 || itemType == 5) {

                CityBean cb = (CityBean) item.getObject();

                SPUtils.put(BltyCityPickActivity.this, "location_city_id", cb.getId());
                SPUtils.put(BltyCityPickActivity.this, "location_city", cb.getName());

                onPickSuccess(cb);

            } else if (itemType == 1) {

                AMapLocation myLocation = (AMapLocation) item.getObject();

                String id = "";
                String name = "";

                if (myLocation != null) {
                    String city = myLocation.getCity();
                    String cityCode = myLocation.getCityCode();

                    if (list != null) {

                        for (int i = 0; i < list.size(); i++) {
                            CityBean cb = list.get(i);

                            if (cb.getName().equals(city)
                                    || getCitySimpleName(cb.getName()).equals(getCitySimpleName(city))
                                    || cityCode.equals(cb.getId())) {

                                id = cb.getId();
                                name = cb.getName();
                            }
                        }
                    }
                }

                if (!TextUtils.isEmpty(id)) {

                    SPUtils.put(BltyCityPickActivity.this, "location_city_id", id);
                    SPUtils.put(BltyCityPickActivity.this, "location_city", name);

                    onPickSuccess(myLocation);
                } else {
                    toast("找不到匹配的城市ID，请从列表中选择城市");
                }
            }
        }
    }

    /**
     * Parcelable city record; an is_hot value of "1" marks a hot city.
     */
    public static class CityBean implements Parcelable {


        private String id;
        private String is_hot;
        private String name;
        private String pinyin;

        public CityBean() {
        }

        /**
         * Fields are read in the same order writeToParcel writes them; changing one order without
         * the other would shift values between fields.
         */
        protected CityBean(Parcel in) {
            id = in.readString();
            is_hot = in.readString();
            name = in.readString();
            pinyin = in.readString();
        }

        public static final Creator<CityBean> CREATOR = new Creator<CityBean>() {
            @Override
            public CityBean createFromParcel(Parcel in) {
                return new CityBean(in);
            }

            @Override
            public CityBean[] newArray(int size) {
                return new CityBean[size];
            }
        };

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIs_hot() {
            return is_hot;
        }

        public void setIs_hot(String is_hot) {
            this.is_hot = is_hot;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }


        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(is_hot);
            dest.writeString(name);
            dest.writeString(pinyin);
        }

        public int describeContents() {
            return 0;
        }
    }


    /**
     * Drops one trailing 区 or 市. Otherwise it drops a trailing 自治州, but only from names longer
     * than three characters, so differently suffixed names compare equal. Example: 广州市 becomes 广州,
     * and an empty or null name is returned unchanged.
     */
    private String getCitySimpleName(String cityName) {

        String simpleName = cityName;

        if (!TextUtils.isEmpty(simpleName)) {
            int index = simpleName.length() - 1;
            String temp = simpleName.substring(index);
            if ("区".equals(temp) || "市".equals(temp)) {
                simpleName = simpleName.substring(0, index);
            } else if (simpleName.length() > 3) {
                index = simpleName.length() - 3;
                String temp2 = simpleName.substring(index);
                if ("自治州".equals(temp2)) {
                    simpleName = simpleName.substring(0, index);
                }
            }
        }

        return simpleName;
    }

    /**
     * Requests a fresh fix and, outside search mode, puts it into row 0 and redraws it. A fix with
     * a city name stores its coordinates. It overwrites the stored city name only while no city id
     * has been saved.
     */
    private void onLocationAgain() {
        BmapUtils.doLocation(this, amaplocation -> {

            if (ruler.getVisibility() == View.VISIBLE) {
                // the full list is shown, its first item is the location entry
                CityAdapter cityAdapter = (CityAdapter) lrv.getAdapter();
                cityAdapter.getItem(0).setObject(amaplocation);
                cityAdapter.notifyItemChanged(0);
            }

            if (!TextUtils.isEmpty(amaplocation.getCity())) {

                if (TextUtils.isEmpty(SPUtils.getString(this, "location_city_id"))) {

                    SPUtils.put(this, "location_city", amaplocation.getCity());
                }

                SPUtils.putFloat(this, "location_latitude", (float) amaplocation.getLatitude());
                SPUtils.putFloat(this, "location_longitude", (float) amaplocation.getLongitude());
            }
        });
    }

    /**
     * Backing out with no saved city id still returns a result: a fixed default city is saved and
     * returned. Otherwise the activity closes with no result.
     */
    @OnClick(R.id.base_nav_back)
    public void onViewClicked() {

        if (TextUtils.isEmpty(SPUtils.getString(getApplicationContext(), "location_city_id"))) {

            CityBean cityBean = new CityBean();
            cityBean.setId("440100");
            cityBean.setName("广州市");

            SPUtils.put(this, "location_city_id", cityBean.getId());
            SPUtils.put(this, "location_city", cityBean.getName());

            onPickSuccess(cityBean);
        } else {
            close();
        }
    }
}
