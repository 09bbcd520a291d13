/*
 * Three-wheel popup for picking a region hierarchy loaded level by level from api/common/area,
 * where each level is requested with the id of the item chosen on the wheel above. The top level
 * is cached in a static list shared by all instances, so only the first popup fetches it; later
 * ones fill the first wheel from the cache and go straight to the second level. Picking on the
 * first or second wheel clears the wheels below and reloads them, and pendingId1/pendingId2 record
 * the newest request per level so late replies are dropped. Submit passes the three current beans
 * to SubmitClick.
 */
package cn.lanvator.client.popu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.utils.LogUtils;

import com.wheelpicker.widget.TextWheelPicker;
import com.wheelpicker.widget.TextWheelPickerAdapter;

import java.util.ArrayList;
import java.util.List;

public class CityPickerViewPopup extends PopupWindow {
    private Activity activity;
    private TextWheelPicker child1;
    private TextWheelPicker child2;
    private TextWheelPicker child3;

    public CityPickerViewPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_date_pick_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可关闭
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);
        // Runs after initView so the adapters exist when cached data is applied.
        initValue2();
    }

    void show() {

    }

    public void setSubmitClick(SubmitClick submitClick) {
        this.submitClick = submitClick;
    }

    /**
     * With no cache it requests the top level, whose reply stores the list and calls this method
     * again; with a cache it fills the first wheel, selects its first item and loads that item's
     * children. An empty cached list leaves the lower wheels untouched.
     */
    private void initValue2() {
        if (child1Data == null) loadData(0, null);
        else {
            ChildAdapter adapter = (ChildAdapter) child1.getAdapter();
            adapter.setData(child1Data);
            adapter.notifyDataSetChanged();
            if (child1Data.size() > 0) {
                child1.setCurrentItem(0);
                loadData(1, child1Data.get(0).getId());
            }
        }
    }

    /**
     * Static, so it outlives the popup and is reused by every later instance in the process; it is
     * only assigned when the top level is loaded, which happens only while it is null.
     */
    private static List<SelectBean> child1Data;
    private String pendingId1;
    private String pendingId2;

    /**
     * index selects the level: 0 loads the top level with a null pid, 1 loads the second wheel for
     * a top-level id, 2 loads the third for a second-level id. Starting level 1 also clears
     * pendingId2, so a level-2 reply still in flight for the previous parent no longer matches and
     * is dropped.
     */
    private void loadData(int index, String id) {
        if (index == 1) {
            pendingId1 = id;
            pendingId2 = null;
        } else if (index == 2) {
            pendingId2 = id;
        }
        // Example: picking A then B on the first wheel sets pendingId1 to A, then B; when A's
        // reply arrives A differs from B and it returns, so only B's children reach the second
        // wheel. Level 0 replies are not filtered.
        HttpX.getMethod("api/common/area").params("pid", id).execute(new HttpCallBack<BaseBeanT<List<SelectBean>>>((BaseActivityComm) activity) {
            @Override
            protected void onSuccess(BaseBeanT<List<SelectBean>> t) {
                // Replies for a selection that is no longer current are ignored, so a late reply
                // cannot overwrite a newer one.
                if ((index == 1 && !TextUtils.equals(id, pendingId1))
                        || (index == 2 && !TextUtils.equals(id, pendingId2))) {
                    return;
                }
                if (index == 0) {
                    child1Data = t.getData();
                    initValue2();
                } else if (index == 1) {
                    ChildAdapter adapter = (ChildAdapter) child2.getAdapter();
                    List<SelectBean> data = t.getData();
                    adapter.setData(data);
                    // A non-empty second level auto-selects its first item and chains into level
                    // 2, so one pick on the first wheel refreshes both lower wheels.
                    if (data.size() > 0) {
                        child2.setCurrentItem(0);
                        SelectBean bean = data.get(0);
                        loadData(2, bean.getId());
                    } else {//没有值清空第三个
                        ChildAdapter adapter3 = (ChildAdapter) child3.getAdapter();
                        adapter3.setData(new ArrayList<>());
                    }
                } else if (index == 2) {
                    ChildAdapter adapter = (ChildAdapter) child3.getAdapter();
                    adapter.setData(t.getData());
                    child3.setCurrentItem(0);
                }
            }
        }.setShowProgress(false));
    }

    private void initView(View inflate) {
        // Text size in pixels from 16 density-independent units, e.g. 48 px at density 3.
        float textSize = activity.getResources().getDisplayMetrics().density * 16;
        // The ids come from the date-picker layout, which this popup reuses; year, month and day
        // hold the three region levels.
        child1 = inflate.findViewById(R.id.year);
        child2 = inflate.findViewById(R.id.month);
        child3 = inflate.findViewById(R.id.day);
        child1.setVisibleItemCount(7);
        child2.setVisibleItemCount(7);
        child3.setVisibleItemCount(7);
        child1.setTextSize(textSize);
        child2.setTextSize(textSize);
        child3.setTextSize(textSize);
        ChildAdapter child1Adapter = new ChildAdapter();
        ChildAdapter child2Adapter = new ChildAdapter();
        ChildAdapter child3Adapter = new ChildAdapter();

        ArrayList<SelectBean> beanList = new ArrayList<>();


        // All three adapters start on the same empty list until data arrives.
        child1Adapter.setData(beanList);
        child2Adapter.setData(beanList);
        child3Adapter.setData(beanList);
        child1.setAdapter(child1Adapter);
        child2.setAdapter(child2Adapter);
        child3.setAdapter(child3Adapter);

        child1.setOnWheelPickedListener((picker, index, item, finished) -> {
            log("initView() called with: a = [" + picker + "]");
            log("initView() called with: b = [" + index + "]");
            log("initView() called with: c = [" + item + "]");
            log("initView() called with: d = [" + finished + "]");
            // Lower wheels are emptied first so they show blanks, not the old children, while the
            // new request is pending.
            child2Adapter.setData(new ArrayList<>());
            child3Adapter.setData(new ArrayList<>());
            SelectBean itemBean = child1Adapter.getItemBean(index);
            if (itemBean != null) loadData(1, itemBean.getId());
        });

        child2.setOnWheelPickedListener((picker, index, item, finished) -> {
            child3Adapter.setData(new ArrayList<>());
            SelectBean itemBean = child2Adapter.getItemBean(index);
            if (itemBean != null) loadData(2, itemBean.getId());
        });


        inflate.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.submit).setOnClickListener(v -> onSubmitClick());

    }

    private void log(String s) {
        LogUtils.log("CityPickerViewPopup", s);
    }


    /**
     * The popup is dismissed before the beans are read; a wheel whose list is empty yields a null
     * bean.
     */
    private void onSubmitClick() {
        dismiss();
        if (submitClick != null) {
            ChildAdapter adapter1 = (ChildAdapter) child1.getAdapter();
            ChildAdapter adapter2 = (ChildAdapter) child2.getAdapter();
            ChildAdapter adapter3 = (ChildAdapter) child3.getAdapter();

            SelectBean selectBean1 = adapter1.getItemBean(child1.getCurrentItem());
            SelectBean selectBean2 = adapter2.getItemBean(child2.getCurrentItem());
            SelectBean selectBean3 = adapter3.getItemBean(child3.getCurrentItem());
            submitClick.onClick(selectBean1, selectBean2, selectBean3);
        }
    }

    public interface SubmitClick {
        void onClick(SelectBean first, SelectBean second, SelectBean third);
    }

    SubmitClick submitClick;

    /**
     * Keeps its own reference to the list so beans, not just titles, can be read back by index.
     */
    private class ChildAdapter extends TextWheelPickerAdapter<SelectBean> {//TODO 仅支持 SelectBean 数据
        List<SelectBean> datas;

        @Override
        public void setData(List<SelectBean> data) {
            CityPickerViewPopup.this.log("setData() called with: data = [" + data + "]");
            this.datas = data;
            super.setData(data);
        }

        /**
         * A missing list or an index past the end shows a single space, so empty wheels render
         * blank rows.
         */
        @Override
        public String getItemText(int i) {
            if (datas == null) return " ";
            if (datas.size() <= i) return " ";
            return datas.get(i).getTitle();
        }

        public SelectBean getItemBean(int index) {
            if (datas == null) return null;
            if (datas.size() < 1) return null;
            return datas.get(index);
        }
    }

    /**
     * Passing 2 hides the third wheel for a two-level pick; any other value shows it. The popup is
     * then anchored full-window at the top of the decor view.
     */
    public void show2(int childCount) {
        if (childCount == 2) {
            child3.setVisibility(View.GONE);
        } else {
            child3.setVisibility(View.VISIBLE);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }
}
