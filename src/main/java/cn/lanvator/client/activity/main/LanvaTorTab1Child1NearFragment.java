/*
 * Shows a paged list of nearby users fetched by POST from "api/index/index", with a filter popup
 * that narrows the results. Each page request adds the application's last location, when it has
 * one, and the active filter bean, which stays null until the popup's submit button is first
 * pressed. NearAdapter draws each NearBean row, and a row tap opens UserHomeActivity with that
 * user's id. Submitting the popup copies its working values into popupFilterBean, resets the page
 * to 1 and forces a reload, so later page loads reuse the same filter. PopupFilterTagAdapter keeps
 * at most one selected tag position for a flow layout.
 */
package cn.lanvator.client.activity.main;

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

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.utils.StringUtils2;
import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.LogUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.checks.SelectorCheckTextView;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.lzy.okgo.request.PostRequest;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.regex.Pattern;

public class LanvaTorTab1Child1NearFragment extends BaseFragment {
    /**
     * ButterKnife fills lrv and lrl when onCreateView binds, and the binding sets them back to
     * null in onDestroyView.
     */
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    private NearAdapter lanvaTorAdapter;

    public static BaseFragment getInstance() {
        return new LanvaTorTab1Child1NearFragment();
    }


    /**
     * Holds the ButterKnife binding so onDestroyView can release the view references it set.
     */
    Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the layout root's own layout_ parameters are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.main_fragment_lanvator_child1, null);
        // Binding has to come before initView, which reads lrv and lrl.
        bind = ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * The same RefreshLoadMoreListener object is given to the refresh layout and to the adapter's
     * load-more, so pull-to-refresh and paging go through one handler.
     */
    private void initView(View v) {
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        lanvaTorAdapter = new NearAdapter(getActivity());
        lanvaTorAdapter.bindToRecyclerView(lrv);
        RefreshLoadMoreListener rl = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(rl);
        lanvaTorAdapter.setOnLoadMoreListener(rl, lrv);

    }
    /**
     * A request goes out only when hasLoadData is false; page handling is left to the base fragment
     * and the list callback.
     */
    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        if (!hasLoadData) loadData_();
    }

    /**
     * Builds one page request: location first, then filter values, then the paging parameters.
     */
    private void loadData_() {
        PostRequest p = HttpX.postData("api/index/index");
        HrgApplication hrgApplication = (HrgApplication) getActivity().getApplication();
        // With no location yet, the request goes out without lat and lng, and the application is
        // asked to start locating again.
        if (hrgApplication.getLocation() != null) {
            AMapLocation location = hrgApplication.getLocation();
            p.params("lat",location.getLatitude());
            p.params("lng",location.getLongitude());
        }else {
            hrgApplication.reStartLocation(getActivity());
        }
        // Filter parameters are sent only after a submit. friend_category is sent only when it is
        // non-empty, and onSubmitClick sets it to "".
        if (popupFilterBean != null){
            p.params("userid",popupFilterBean.userId);
            p.params("gender",popupFilterBean.gender);
            p.params("start",popupFilterBean.start);
            p.params("end",popupFilterBean.end);
            String friendCategory = popupFilterBean.friend_category;
            if (!TextUtils.isEmpty(friendCategory)) p.params("friend_category", friendCategory);
        }
        // Page size is 10, and the page number comes from the base fragment's list paging state.
        p.params("limit", 10);
        p.params("page", getListDataPage());
        // The callback is handed the fragment, list and refresh layout. Each page of rows goes to
        // RongUtils.addUserInfoT before the default list handling runs.
        p.execute(new HttpListCallBack<BaseBeanT<BaseListData2<NearBean>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List data_, boolean firstRequest) {
                RongUtils.addUserInfoT(data_);
                return super.onSuccess(data_, firstRequest);
            }
        });
    }

    /**
     * The adapter is its own item click listener. It registers itself in the constructor, so a tap
     * on a row reaches onItemClick.
     */
    private class NearAdapter extends BaseQuickAdapter<NearBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public NearAdapter(FragmentActivity a) {
            super(R.layout.main_fragment_lanvator_child1_near_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder holder, NearBean bean) {
            String nickName = StringUtils2.formateNickName(bean.getNickname());
            ImageView iv = holder.getView(R.id.iv_avatar);
            GlideInit.initUser(mContext, bean.getAvatar()).error(R.drawable.my_not_login_head_portrait_).into(iv);
            // The time text joins the distance and the login time. For example, distance "1.2km"
            // and login time "today" give "1.2km · today", and an empty distance shows as "0km".
            // The sex view shows the age and is checked only when gender is 1.
            holder.setText(R.id.name, nickName).
                    setText(R.id.time, bean.getDistance() + " · " + bean.getLogintime()).
                    setText(R.id.sign, bean.getBioStr()).
                    setText(R.id.lb, bean.getOccupation_txt()).
                    setText(R.id.sex, bean.getAge() + "").
                    setChecked(R.id.sex, bean.getGender() == 1);
            // Levels 1 to 10 each pick their own badge image, and the badge is shown for any level
            // above 0.
            ImageView tag = holder.getView(R.id.tag);
            if (bean.getLevel() == 1) tag.setImageResource(R.drawable.member_level_v1);
            else if (bean.getLevel() == 2) tag.setImageResource(R.drawable.member_level_v2);
            else if (bean.getLevel() == 3) tag.setImageResource(R.drawable.member_level_v3);
            else if (bean.getLevel() == 4) tag.setImageResource(R.drawable.member_level_v4);
            else if (bean.getLevel() == 5) tag.setImageResource(R.drawable.member_level_v5);
            else if (bean.getLevel() == 6) tag.setImageResource(R.drawable.member_level_v6);
            else if (bean.getLevel() == 7) tag.setImageResource(R.drawable.member_level_v7);
            else if (bean.getLevel() == 8) tag.setImageResource(R.drawable.member_level_v8);
            else if (bean.getLevel() == 9) tag.setImageResource(R.drawable.member_level_v9);
            else if (bean.getLevel() == 10) tag.setImageResource(R.drawable.member_level_v10);
            if (bean.getLevel() > 0) tag.setVisibility(View.VISIBLE);// 会员
            else tag.setVisibility(View.GONE);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            NearBean item = getItem(position);
            Intent intent = new Intent(getActivity(), UserHomeActivity.class);
            // The id is sent as a string, so id 42 becomes "42".
            intent.putExtra("UserImageListActivity_ExtraUserId", item.getId()+"");
            LanvaTorTab1Child1NearFragment.this.startActivity(intent);
        }
    }

    /**
     * Row model for the list. Several getters return display text, with a label or a default,
     * rather than the raw field.
     */
    public static class NearBean {
        private int id;
        private String nickname;
        private int level;
        private int gender;
        private int age;
        private String friend_category;
        private String bio;
        private String avatar;
        private String logintime;
        private String distance;
        private String occupation_txt;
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
            // A null or empty distance reads as "0km".
            return TextUtils.isEmpty(distance) ? "0km" : distance;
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

        public String getBioStr(){
            if (TextUtils.isEmpty(bio)) return "";
            // Every newline, carriage return, tab and space is removed before the label is added.
            // For example, bio "hi there\nyou" gives the label followed by "hitherey" then "ou",
            // that is "hithereyou".
            return "签名: " + Pattern.compile("[\n\r\t ]").matcher(bio).replaceAll("").trim();
        }

        public String getFriend_categoryStr(){
            // Returns "" when there is no category, otherwise the category after the "LB:" prefix.
            if (TextUtils.isEmpty(friend_category)) return "";
            return "LB:"+friend_category;
        }

        public String getOccupation_txt() {
            // Returns labelled text, not the raw field, and returns "" when the field is null or
            // empty.
            if (TextUtils.isEmpty(occupation_txt))
                return "";
            return "职业:"+occupation_txt;
        }

        public void setOccupation_txt(String occupation_txt) {
            this.occupation_txt = occupation_txt;
        }
    }

    /**
     * The popup is built lazily once and then reused, so its widgets keep their state between
     * openings. popupFilterBean is the filter used by loadData_.
     */
    PopupFilter popupFilter;
    FilterBean popupFilterBean;

    //筛选
    public void onFilterClick() {
        if (popupFilter == null) {
            popupFilter = new PopupFilter(getActivity());
        }
        popupFilter.show2();
    }


    /**
     * Full-screen popup with a transparent background. It is focusable so the user id box can take
     * typed input, and a touch outside it closes it.
     */
    public class PopupFilter extends PopupWindow implements OnRangeChangedListener {
        private final Activity activity;
        private TextView ageTips;
        private SelectorCheckTextView manRb;
        private SelectorCheckTextView womanRb;
        /**
         * Working values edited by the popup. The range listener writes start and end here as the
         * thumbs move, but nothing reaches the request until submit copies them.
         */
        FilterBean filterBean;
        private SelectorCheckTextView allRb;
        private RangeSeekBar rangeSeekBar;
        private EditText etUserid;

        public PopupFilter(Activity activity) {
            super(activity);
            this.activity = activity;
            filterBean = new FilterBean();
            View contentView = LayoutInflater.from(activity).inflate(R.layout.main_fragment_lanvator_child1_filter, null);
            initView(contentView);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setContentView(contentView);
            setAnimationStyle(R.style.BottomSheetAnim);
            setFocusable(true);
        }

        private void initView(View v) {
            // Closing does not submit, so edits made since the last submit are not applied to
            // requests. Age values already written to filterBean still carry into the next submit.
            v.findViewById(R.id.close).setOnClickListener(view -> dismiss());
            v.findViewById(R.id.submit).setOnClickListener(view -> {
                onSubmitClick();
                dismiss();
            });
            etUserid = v.findViewById(R.id.et_userid);
            rangeSeekBar = v.findViewById(R.id.sb_range_2);
            ageTips = v.findViewById(R.id.tv_age_tips);

            allRb = v.findViewById(R.id.all);
            manRb = v.findViewById(R.id.man);
            womanRb = v.findViewById(R.id.woman);
            // The three options toggle on their own and are not exclusive. onSubmitClick settles
            // several checked options by taking all first, then man, then woman.
            allRb.setOnClickListener(view -> allRb.setChecked(!allRb.isChecked()));
            manRb.setOnClickListener(view -> manRb.setChecked(!manRb.isChecked()));
            womanRb.setOnClickListener(view -> womanRb.setChecked(!womanRb.isChecked()));

            // The listener is registered before the initial 18 to 52 range is set.
            rangeSeekBar.setOnRangeChangedListener(this);
            rangeSeekBar.setProgress(18, 52);
            // Before any filter exists, the default gender is the opposite of the logged-in
            // user's. A user with gender 1 gets 0, and any other gender gets 1. When no user is
            // stored, the default of 3 stays.
            if (popupFilterBean == null) {
                UserBeanInfo myUserBean = (UserBeanInfo) UserBeanUtils.getUserBean();
                if (myUserBean!=null){
                    if (myUserBean.getGender()==1){
                        filterBean.gender = 0;
                    }else {
                        filterBean.gender = 1;
                    }
                }
            }
            if (!TextUtils.isEmpty(filterBean.userId))  etUserid.setText(filterBean.userId);
            // Gender 0 checks woman, 1 checks man, and any other value, such as the default 3,
            // checks all.
            if (filterBean.gender == 0) {//女
                allRb.setChecked(false);
                manRb.setChecked(false);
                womanRb.setChecked(true);
            } else if (filterBean.gender == 1) {
                allRb.setChecked(false);
                manRb.setChecked(true);
                womanRb.setChecked(false);
            } else {
                allRb.setChecked(true);
                manRb.setChecked(false);
                womanRb.setChecked(false);
            }
        }


        /**
         * Maps the checked option to a gender code: all gives 3, man gives 1, woman gives 0. If
         * nothing is checked, the previous code is kept.
         */
        private void onSubmitClick() {
            log("onSubmitClick called with");
            if (allRb.isChecked()) {
                filterBean.gender = 3;
            } else if (manRb.isChecked()) {
                filterBean.gender = 1;
            } else if (womanRb.isChecked()) {
                filterBean.gender = 0;
            }
            filterBean.userId = etUserid.getText().toString();
            filterBean.friend_category = "";
            // A copy of the popup's bean becomes the active filter, so later range moves do not
            // change the values sent by later page loads.
            FilterBean copy = new FilterBean();
            copy.gender = filterBean.gender;
            copy.start = filterBean.start;
            copy.end = filterBean.end;
            copy.friend_category = filterBean.friend_category;
            copy.userId = filterBean.userId;
            popupFilterBean = copy;
            // The page is reset to 1 before the forced load, so results with the new filter start
            // from the first page.
            LanvaTorTab1Child1NearFragment.this.setListDataPage(1);
            LanvaTorTab1Child1NearFragment.this.loadDataForce();
        }

        private void log(String msg) {
            LogUtils.log("PopupCareJuBao", msg);
        }

        public void show2() {
            // Anchored to the top of the activity's decor view. Along with the MATCH_PARENT size,
            // this covers the whole window.
            showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }


        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            // Thumb values are truncated to int, so 25.7 becomes 25. When the upper end is 52 or
            // more, "+" is added, as in "18～52+".
            filterBean.start = (int) leftValue;
            filterBean.end = (int) rightValue;
            String tips = filterBean.start + "～" + filterBean.end;
            if (filterBean.end >= 52) tips = tips + "+";
            ageTips.setText(tips);
        }

        /**
         * No action is needed when a drag starts. The values are taken in onRangeChanged.
         */
        @Override
        public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }

        /**
         * No action is needed when a drag ends either.
         */
        @Override
        public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

        }
    }
    /**
     * The defaults mean all genders (3) and ages 18 to 52, the same range the seek bar starts at.
     */
    private class FilterBean {
        private int gender = 3;
        private int start = 18;
        private int end = 52;
        private String friend_category;
        private String userId;
    }

    /**
     * Tracks a single selected tag through selectPosition, which is -1 when nothing is selected.
     * onSelected and unSelected keep it current.
     */
    public class PopupFilterTagAdapter extends TagAdapter<SelectBean> implements TagFlowLayout.OnTagClickListener {
        List<SelectBean> datas;
        private final LayoutInflater mInflater;
        int selectPosition = -1;
        public PopupFilterTagAdapter(Activity activity, List<SelectBean> datas) {
            super(datas);
            this.datas = datas;
            mInflater = LayoutInflater.from(activity);
        }

        /**
         * Clears and refills the list given to the constructor in place, so any caller holding
         * that list sees the change.
         */
        public void setNewData(List<SelectBean> newData) {
            datas.clear();
            datas.addAll(newData);
            notifyDataChanged();
        }

        @Override
        public View getView(FlowLayout parent, int position, SelectBean bean) {
            // The item is inflated against the flow layout for its layout parameters but not
            // attached. The layout adds the returned view itself.
            View inflate = mInflater.inflate(R.layout.main_fragment_lanvator_child1_filter_lb_item, parent, false);
            SelectorCheckTextView tv = inflate.findViewById(R.id.tv);
            tv.setText(bean.getTitle());
            return inflate;
        }


        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            selectPosition = position;
        }

        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            selectPosition = -1;
        }

        /**
         * Returns null when no tag is selected.
         */
        public SelectBean getSelectItem() {
            if (selectPosition >= 0) {
                return getItem(selectPosition);
            }
            return null;
        }

        @Override
        public boolean onTagClick(View view, int position, FlowLayout parent) {
            return true;
        }
    }

}
