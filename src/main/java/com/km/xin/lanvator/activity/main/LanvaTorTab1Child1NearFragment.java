/*
 * Shows a paged list of nearby users from the POST endpoint "api/index/index", sending the device
 * location and, once the user has applied one, the filter from the popup. The category list is
 * fetched separately and reused; until it arrives, the filter popup will not open. The popup edits
 * its own FilterBean, and on submit it copies that bean into popupFilterBean, resets paging to
 * page 1 and forces a reload, so every later page request carries the same filter. Tapping a row
 * opens UserHomeActivity for that user's id.
 */
package com.km.xin.lanvator.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.HrgApplication;
import com.km.xin.lanvator.activity.jgm.UserHomeActivity;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.utils.StringUtils2;
import com.lzy.okgo.request.PostRequest;
import com.selvovel.common.keep.base.BaseFragment;
import com.selvovel.common.keep.bean.SelectBean;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.common.utils.LogUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.checks.SelectorCheckTextView;
import com.selvovel.view.utils.RefreshLoadMoreListener;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class LanvaTorTab1Child1NearFragment extends BaseFragment {

    Unbinder bind;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private NearAdapter      lanvaTorAdapter;
    private List<SelectBean> cateList;
    FilterBean   popupFilterBean;
    PopupFilter  popupFilter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // With a null root, the root layout's own layout attributes are not applied; the container
        // decides the size.
        View view = inflater.inflate(R.layout.main_fragment_lanvator_child1, null);
        // Binding must come before initView, because initView uses lrv and lrl, which are only
        // assigned here.
        bind = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind is null if onCreateView never ran, so the guard avoids a crash; unbinding clears
        // lrv and lrl.
        if (bind != null) bind.unbind();
    }

    private void initView(View view) {
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lanvaTorAdapter = new NearAdapter(getActivity());
        lanvaTorAdapter.bindToRecyclerView(lrv);
        // A single listener object serves both pull-to-refresh and load-more, so both paths go
        // through the fragment's own loading.
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        lanvaTorAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The list is fetched on the first load and on loadDataForce (both pass false); later
        // visits pass true and skip it.
        if (!hasLoadData) loadData_();
        // cateList stays null until the category request succeeds, so each loadData retries it
        // until then.
        if (cateList == null) loadCate();
    }

    private void loadCate() {
        HttpX
                .getMethod("api/common/category")
                .execute(new HttpCallBack<BaseBeanT<List<SelectBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<List<SelectBean>> result) {
                        // The popup reads cateList only when it is first built, so categories that
                        // arrive later do not reach an existing popup.
                        cateList = result.getData();
                    }
                });
    }

    private void loadData_() {
        PostRequest postData = HttpX.postData("api/index/index");

        // The cast and getActivity() assume the fragment is attached and the application class is
        // HrgApplication.
        HrgApplication application = (HrgApplication) getActivity().getApplication();
        if (application.getLocation() != null) {
            AMapLocation aMapLocation = application.getLocation();
            postData.params("lat", aMapLocation.getLatitude());
            postData.params("lng", aMapLocation.getLongitude());
        } else {
            // Without a fix, this page goes out with no lat/lng and location is restarted, so a
            // later load can include coordinates.
            application.reStartLocation(getActivity());
        }

        //筛选数据
        if (popupFilterBean != null) {
            // These parameters are only sent after the first submit; before that the server gets
            // no filter fields at all.
            postData.params("userid", popupFilterBean.userId);
            postData.params("gender", popupFilterBean.gender);
            postData.params("start", popupFilterBean.start);
            postData.params("end", popupFilterBean.end);
            String friend_category = popupFilterBean.friend_category;
            // Submit stores "" when no tag is selected, so this check leaves friend_category out
            // of the request in that case.
            if (!TextUtils.isEmpty(friend_category)) {
                postData.params("friend_category", friend_category);
            }
        }

        // Pages hold 10 rows; the page number comes from the base fragment and is reset to 1 by
        // the popup's submit.
        postData.params("limit", 10);
        postData.params("page", getListDataPage());
        postData.execute(new HttpListCallBack<BaseBeanT<BaseListData2<NearBean>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List data, boolean isFirstPage) {
                // Rows are passed to RongUtils before the default handling adds them to the list.
                RongUtils.addUserInfoT(data);
                return super.onSuccess(data, isFirstPage);
            }
        });
    }

    public static BaseFragment getInstance() {
        return new LanvaTorTab1Child1NearFragment();
    }


    public void onFilterClick() {
        // Returns silently until categories have loaded, because the popup fills its tag list from
        // cateList once, at construction.
        if (cateList == null) return;
        // The popup is built once and reused, so its checks, range and typed user id stay the same
        // between openings.
        if (popupFilter == null) popupFilter = new PopupFilter(getActivity());
        popupFilter.show2();
    }

    /**
     * A popup keeps one instance of this bean for editing, and the fragment keeps a separate copy
     * for requests. start and end are the age bounds, matching the range bar's initial 18 to 52.
     */
    private class FilterBean {
        private int    gender           = 3;//1男 0女 3全部
        private int    start            = 18;
        private int    end              = 52;
        private String friend_category;
        private String userId;
    }

    public class PopupFilter extends PopupWindow implements OnRangeChangedListener {
        private final Activity                 activity;
        private       EditText                 etUserid;
        private       RangeSeekBar             rangeSeekBar;
        private       TextView                 ageTips;
        private       SelectorCheckTextView    allRb;
        private       SelectorCheckTextView    manRb;
        private       SelectorCheckTextView    womanRb;
        private       PopupFilterTagAdapter    adapter;
        FilterBean filterBean;

        public PopupFilter(Activity activity) {
            super(activity);
            this.activity = activity;
            filterBean = new FilterBean();
            View dialogView = LayoutInflater.from(activity)
                    .inflate(R.layout.main_fragment_lanvator_child1_filter, null);
            initView(dialogView);
            // A background drawable is set so that, together with outside-touchable and focusable,
            // touches outside and the back key can dismiss the popup.
            setBackgroundDrawable((new ColorDrawable(Color.TRANSPARENT)));
            // MATCH_PARENT both ways, so the popup fills the window.
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setContentView(dialogView);
            setAnimationStyle(R.style.BottomSheetAnim);
            setFocusable(true);
        }

        private void initView(View dialogView) {
            dialogView.findViewById(R.id.close).setOnClickListener(v -> dismiss());
            dialogView.findViewById(R.id.submit).setOnClickListener(v -> {
                onSubmitClick();
                dismiss();
            });

            etUserid = dialogView.findViewById(R.id.et_userid);
            rangeSeekBar = dialogView.findViewById(R.id.sb_range_2);
            ageTips = dialogView.findViewById(R.id.tv_age_tips);
            allRb = dialogView.findViewById(R.id.all);
            manRb = dialogView.findViewById(R.id.man);
            womanRb = dialogView.findViewById(R.id.woman);
            // The three check views toggle independently and do not clear each other;
            // onSubmitClick resolves them by priority.
            allRb.setOnClickListener(v -> allRb.setChecked(!allRb.isChecked()));
            manRb.setOnClickListener(v -> manRb.setChecked(!manRb.isChecked()));
            womanRb.setOnClickListener(v -> womanRb.setChecked(!womanRb.isChecked()));

            rangeSeekBar.setOnRangeChangedListener(this);
            // The initial range matches the FilterBean defaults of 18 and 52.
            rangeSeekBar.setProgress(18, 52);

            TagFlowLayout lb = dialogView.findViewById(R.id.lb);
            adapter = new PopupFilterTagAdapter(activity, new ArrayList<>());
            lb.setAdapter(adapter);
            lb.setOnTagClickListener(adapter);
            adapter.setNewData(cateList);

            // The popup is only built before any submit, so this branch runs on construction. It
            // defaults the gender filter to the opposite of the signed-in user's: a user with
            // gender 1 gets 0, and any other value gets 1. With no user bean it stays 3 (all).
            if (popupFilterBean == null) {
                UserBeanInfo userBean = UserBeanUtils.getUserBean();
                if(userBean!=null){
                    if(userBean.getGender()==1){
                        filterBean.gender=0;
                    }else{
                        filterBean.gender=1;
                    }
                }
            }

            if(!TextUtils.isEmpty(filterBean.userId)){
                etUserid.setText(filterBean.userId);
            }
            if(filterBean.gender==0){
                //女
                allRb.setChecked(false);
                manRb.setChecked(false);
                womanRb.setChecked(true);
            }else if(filterBean.gender==1){
                allRb.setChecked(false);
                manRb.setChecked(true);
                womanRb.setChecked(false);
            }else{
                allRb.setChecked(true);
                manRb.setChecked(false);
                womanRb.setChecked(false);
            }

        }

        private void onSubmitClick() {
            log("onSubmitClick called with");
            // Priority is all, then male, then female. For example, male and female both checked
            // gives 1. If none are checked, the previous gender value is kept.
            if (allRb.isChecked()) filterBean.gender = 3;
            else if (manRb.isChecked()) filterBean.gender = 1;
            else if (womanRb.isChecked()) filterBean.gender = 0;

            // An empty field is still stored and sent as an empty userid parameter.
            filterBean.userId=etUserid.getText().toString();
            // Only one tag position is tracked by the adapter; with none selected this yields "".
            filterBean.friend_category = adapter.getSelectItem() == null ? "" : adapter
                    .getSelectItem().getId();
            // The fragment gets a copy, so later range moves do not change the values sent by
            // later page loads.
            FilterBean copy = new FilterBean();
            copy.gender = filterBean.gender;
            copy.start = filterBean.start;
            copy.end = filterBean.end;
            copy.friend_category = filterBean.friend_category;
            copy.userId = filterBean.userId;
            popupFilterBean=copy;
            // Filtered results start again from the first page, not the page the list had reached.
            setListDataPage(1);
            loadDataForce();
        }

        private void log(String text) {
            LogUtils.log("PopupCareJuBao", text);
        }

        public void show2() {
            // Anchored to the decor view at the top with no offset, and sized MATCH_PARENT, so it
            // covers the whole window.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float min, float max, boolean
                isFromUser) {
            // The float values are truncated by the int cast, so 30.7 becomes 30.
            filterBean.start = (int) min;
            filterBean.end = (int) max;
            String text = filterBean.start + "～" + filterBean.end;
            // The top value of 52 reads as open-ended; for example 25 and 52 show as "25～52+".
            if(filterBean.end>=52) text=text+"+";
            ageTips.setText(text);
        }

        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    }

    /**
     * Supplies category tags to the flow layout and tracks which position is selected. It is wired
     * as the click listener so that clicks reach it.
     */
    public class PopupFilterTagAdapter
            extends TagAdapter<SelectBean>
            implements TagFlowLayout.OnTagClickListener {

        List<SelectBean>     datas;
        private final LayoutInflater mInflater;

        public PopupFilterTagAdapter(Activity activity, List<SelectBean> datas) {
            super(datas);
            // The same list instance is handed to the base adapter, so setNewData updates it in
            // place instead of replacing it.
            this.datas = datas;
            mInflater = LayoutInflater.from(activity);
        }

        public void setNewData(List<SelectBean> datas) {
            this.datas.clear();
            // addAll throws on a null list; onFilterClick only builds the popup once cateList is
            // non-null.
            this.datas.addAll(datas);
            notifyDataChanged();
        }

        @Override
        public View getView(
                FlowLayout parent, int position, SelectBean bean) {
            View view = mInflater.inflate(R.layout.main_fragment_lanvator_child1_filter_lb_item,
                    parent,
                    false);
            SelectorCheckTextView tv = view.findViewById(R.id.tv);
            tv.setText(bean.getTitle());
            return view;
        }

        /**
         * -1 means no tag is selected; getSelectItem returns null in that case.
         */
        int selectPosition = -1;
        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            selectPosition = position;
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            // Any unselect clears the position, even one that is not the tracked tag.
            selectPosition = -1;
        }

        public SelectBean getSelectItem(){
            return selectPosition >= 0 ? getItem(selectPosition) : null;
        }


        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return true;
        }
    }

    /**
     * Binds NearBean rows to the item layout and handles its own item clicks by opening the tapped
     * user's home page.
     */
    private class NearAdapter extends BaseQuickAdapter<NearBean, BaseViewHolder> implements
            BaseQuickAdapter.OnItemClickListener {

        public NearAdapter(FragmentActivity activity) {
            super(R.layout.main_fragment_lanvator_child1_near_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, NearBean item) {
            String nickName = StringUtils2.formateNickName(item.getNickname());
            ImageView iv = helper.getView(R.id.iv_avatar);
            GlideInit
                    .initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(iv);
            helper
                    .setText(R.id.name, nickName)
                    .setText(R.id.time, item.getDistance() + " · " + item.getLogintime())
                    .setText(R.id.sign, item.getBioStr())
                    .setText(R.id.lb, item.getFriend_categoryStr())
                    .setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.sex, item.getGender() == 1) ;

            ImageView tag = helper.getView(R.id.tag);

            // Levels 1 to 10 each map to their own badge image.
            if (item.getLevel() == 1) tag.setImageResource(R.drawable.member_level_v1);
            else if (item.getLevel() == 2) tag.setImageResource(R.drawable.member_level_v2);
            else if (item.getLevel() == 3) tag.setImageResource(R.drawable.member_level_v3);
            else if (item.getLevel() == 4) tag.setImageResource(R.drawable.member_level_v4);
            else if (item.getLevel() == 5) tag.setImageResource(R.drawable.member_level_v5);
            else if (item.getLevel() == 6) tag.setImageResource(R.drawable.member_level_v6);
            else if (item.getLevel() == 7) tag.setImageResource(R.drawable.member_level_v7);
            else if (item.getLevel() == 8) tag.setImageResource(R.drawable.member_level_v8);
            else if (item.getLevel() == 9) tag.setImageResource(R.drawable.member_level_v9);
            else if (item.getLevel() == 10) tag.setImageResource(R.drawable.member_level_v10);
            // A level of 0 or below hides the badge; positive levels show it.
            if(item.getLevel()>0) tag.setVisibility(View.VISIBLE);
            else tag.setVisibility(View.GONE);

        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
            // The int id is sent as a string extra.
            intent.putExtra("UserImageListActivity_ExtraUserId", "" + getItem(position).getId());
            startActivity(intent);
        }
    }

    /**
     * Holds one user row from the list response, with getters used by NearAdapter. The gender
     * comment means 1 is male and anything else is treated as female.
     */
    public static class NearBean {

        private int id;
        private String nickname;
        private int level;
        private int gender;//1男 非 女
        private int age;
        private String friend_category;
        private String bio;
        private String avatar;
        private String logintime;
        private String distance;
        private String url;


        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getFriend_category() {
            return friend_category;
        }

        public void setFriend_category(String friend_category) {
            this.friend_category = friend_category;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getLogintime() {
            return logintime;
        }

        public void setLogintime(String logintime) {
            this.logintime = logintime;
        }

        public String getDistance() {
            // Empty or null distance reads as "0km" instead of a blank.
            return TextUtils.isEmpty(distance)?"0km":distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getBioStr() {
            if(TextUtils.isEmpty(bio))return "";
            // Removes every newline, carriage return, tab and space, not just the ends, and adds a
            // fixed label. For example, "hi there\n" becomes the label followed by "hithere".
            return  "签名: "+Pattern.compile("[\n\r\t ]").matcher(bio).replaceAll("").trim();
        }

        public String getFriend_categoryStr() {
            // An empty category gives "" with no label; otherwise it is prefixed with "LB:".
            if(TextUtils.isEmpty(friend_category))return "";
            return "LB:"+friend_category;
        }
    }
}
