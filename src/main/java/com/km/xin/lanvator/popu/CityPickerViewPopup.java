/*
 * A three-level cascading picker on three TextWheelPicker wheels, fed from "api/common/area" by
 * parent id ("pid"). The top-level list is fetched once with a null pid and kept in the static
 * child1Data, so later instances reuse it. Picking in wheel one clears wheels two and three and
 * loads level two; picking in wheel two clears wheel three and loads level three. After each load
 * the first item is selected and its children are loaded in turn. pendingId1 and pendingId2 hold
 * the newest requested parents so that stale replies are dropped. Submit passes the three current
 * beans to SubmitClick.
 */
package com.km.xin.lanvator.popu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.wheelpicker.widget.TextWheelPicker;
import com.wheelpicker.widget.TextWheelPickerAdapter;
import com.selvovel.common.keep.base.BaseActivityComm;
import com.selvovel.common.keep.bean.SelectBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CityPickerViewPopup extends PopupWindow {
    private final Activity activity;
    SubmitClick submitClick;
    /**
     * Static, so it is shared by every instance and kept for the life of the process; it is never
     * refreshed once set.
     */
    private static List<SelectBean> child1Data;
    /**
     * Parent id of the newest level-two request. A reply whose id differs is ignored.
     */
    private String pendingId1;
    /**
     * Parent id of the newest level-three request. loadData(1, ...) clears it, so any level-three
     * reply from the earlier branch is dropped.
     */
    private String pendingId2;

    public void setSubmitClick(SubmitClick submitClick) {
        this.submitClick = submitClick;
    }

    private TextWheelPicker child1;
    private TextWheelPicker child2;
    private TextWheelPicker child3;

    public CityPickerViewPopup(Activity context) {
        super(context);
        this.activity = context;
        View inflate = LayoutInflater.from(context).inflate(R.layout.pop_date_pick_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);
        // Must follow initView, because initValue2 reads the wheels' adapters.
        initValue2();
    }

    /**
     * On the first use it fetches the top level; that reply stores child1Data and calls back here,
     * which then takes the cached branch. That branch shows the list, selects item 0 and loads its
     * children.
     */
    private void initValue2() {
        if (child1Data == null) {
            loadData(0, null);
        } else {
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
     * Index 0 loads the top level, 1 loads wheel two and 2 loads wheel three. Recording the
     * pending id before sending lets onSuccess reject old replies. For example, picking A and then
     * B sets pendingId1 to A and then B, so A's late reply fails the equals check and is dropped.
     * Index 0 is never checked this way.
     */
    private void loadData(int index, String id) {
        if (index == 1) {
            pendingId1 = id;
            pendingId2 = null;
        } else if (index == 2) {
            pendingId2 = id;
        }
        HttpX.getMethod("api/common/area").params("pid", id).execute(
                new HttpCallBack<BaseBeanT<List<SelectBean>>>((BaseActivityComm) this.activity) {
                    @Override
                    protected void onSuccess(BaseBeanT<List<SelectBean>> response) {
                        if ((index == 1 && !TextUtils.equals(id, pendingId1))
                                || (index == 2 && !TextUtils.equals(id, pendingId2))) {
                            return;
                        }
                        if (index == 0) {
                            child1Data = response.getData();
                            initValue2();
                        } else if (index == 1) {
                            ChildAdapter adapter = (ChildAdapter) child2.getAdapter();
                            List<SelectBean> data = response.getData();
                            adapter.setData(data);
                            // When level two is empty, no level-three load follows, so wheel three
                            // is cleared here directly.
                            if (data.size() > 0) {
                                child2.setCurrentItem(0);
                                loadData(2, data.get(0).getId());
                            } else {
                                ((ChildAdapter) child3.getAdapter()).setData(new ArrayList<>());
                            }

                        } else if (index == 2) {
                            ChildAdapter adapter = (ChildAdapter) child3.getAdapter();
                            adapter.setData(response.getData());
                            // Replies for a selection that is no longer current are ignored
                            // above, so a late reply cannot overwrite a newer one.
                            child3.setCurrentItem(0);

                        }

                    }
                }.setShowProgress(false)
        );
    }

    private void initView(View inflate) {
        // Converts 16dp to pixels; for example, a density of 3.0 gives 48px.
        float textSize = 16 * activity.getResources().getDisplayMetrics().density; // 16dp
        // The layout's year, month and day wheels hold levels one, two and three.
        child1 = inflate.findViewById(R.id.year);
        child2 = inflate.findViewById(R.id.month);
        child3 = inflate.findViewById(R.id.day);

        child1.setVisibleItemCount(7);
        child2.setVisibleItemCount(7);
        child3.setVisibleItemCount(7);


        child1.setTextSize(textSize);
        child2.setTextSize(textSize);
        child3.setTextSize(textSize);

        ChildAdapter adapter1 = new ChildAdapter();
        ChildAdapter adapter2 = new ChildAdapter();
        ChildAdapter adapter3 = new ChildAdapter();

        // All three adapters start on the same empty list instance, and each is replaced by its
        // own list on the next setData.
        List<SelectBean> list = new ArrayList<>();
        adapter1.setData(list);
        adapter2.setData(list);
        adapter3.setData(list);

        child1.setAdapter(adapter1);
        child2.setAdapter(adapter2);
        child3.setAdapter(adapter3);

        child1.setOnWheelPickedListener((picker, position, item, fromUser) -> {
            log("initView() called with: a = [" + picker + "]");
            log("initView() called with: b = [" + position + "]");
            log("initView() called with: c = [" + item + "]");
            log("initView() called with: d = [" + fromUser + "]");
            // The lower wheels are cleared before the request, so children of the old choice are
            // not shown while the new reply is pending.
            adapter2.setData(new ArrayList<>());
            adapter3.setData(new ArrayList<>());

            // getItemBean returns null when wheel one has no data, and then nothing is loaded.
            SelectBean itemBean = adapter1.getItemBean(position);
            if (itemBean != null) {
                loadData(1, itemBean.getId());
            }
        });

        child2.setOnWheelPickedListener((picker, position, item, fromUser) -> {
            // Same pattern one level down: wheel three is emptied, then refilled by the
            // level-three load.
            adapter3.setData(new ArrayList<>());

            SelectBean itemBean = adapter2.getItemBean(position);
            if (itemBean != null) {
                loadData(2, itemBean.getId());
            }
        });


        inflate.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });

        inflate.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });

        inflate.findViewById(R.id.submit).setOnClickListener(v -> {
            onSubmitClick();
        });

    }

    private void log(String s) {
        LogUtils.log("CityPickerViewPopup", s);
    }

    private void onSubmitClick() {
        // Dismisses first, then reports. getItemBean gives null for any empty wheel, so any
        // argument may be null.
        dismiss();

        if (submitClick != null) {
            ChildAdapter adapter1 = (ChildAdapter) child1.getAdapter();
            ChildAdapter adapter2 = (ChildAdapter) child2.getAdapter();
            ChildAdapter adapter3 = (ChildAdapter) child3.getAdapter();
            submitClick.onClick(adapter1.getItemBean(child1.getCurrentItem()),
                    adapter2.getItemBean(child2.getCurrentItem())
                    , adapter3.getItemBean(child3.getCurrentItem()));
        }
    }

    void show() {

    }

    /**
     * Type 2 only hides wheel three; onSubmitClick still reads it, so its current bean is still
     * passed to the listener. Any other type shows it.
     */
    public void show2(int type) {
        if (type == 2) {
            child3.setVisibility(View.GONE);
        } else {
            child3.setVisibility(View.VISIBLE);
        }

        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }


    /**
     * Keeps its own reference to the list so that getItemText and getItemBean can read rows by
     * index.
     */
    private class ChildAdapter extends TextWheelPickerAdapter<SelectBean> {
        List<SelectBean> datas;

        @Override
        public void setData(List<SelectBean> data) {
            log("setData() called with: data = [" + data + "]");
            this.datas = data;
            super.setData(data);
        }


        @Override
        public String getItemText(int i) {
            // A single space stands in for rows that are missing or past the end, so the wheel
            // never gets a null title.
            if (datas == null) {
                return " ";
            }
            if (datas.size() <= i) {
                return " ";
            }

            return datas.get(i).getTitle();
        }

        public SelectBean getItemBean(int i) {
            // Null is returned only for a null or empty list; otherwise the index goes straight to
            // get.
            if (datas == null || datas.size() < 1) {
                return null;
            } else {
                return datas.get(i);
            }

        }
    }

    /**
     * Any argument may be null when its wheel is empty at submit time.
     */
    public interface SubmitClick {
        void onClick(SelectBean data1, SelectBean data2, SelectBean data3);
    }
}
