/*
 * Shows a paged, searchable list of activity entries for one city in a main-screen tab, and lets
 * the user open, like and inspect them. Loading starts in loadData, which needs a logged-in user.
 * It fetches the user's UserBeanInfo2 into a field and then calls loadData_, which posts the city,
 * location, search title and page to the server; HttpListCallBack fills the adapter bound to lrv.
 * The city and search screens are started for a result, and onActivityResult updates the header
 * and reloads from page 1. The adapter reads the cached UserBeanInfo2 for the viewer's gender and
 * avatar when drawing rows and liking, and the nested beans hold one row with its liker and media
 * entries.
 */
package cn.lanvator.client.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.blty.BltyCityPickActivity;
import cn.lanvator.client.activity.blty.BltyGirlBaoMing1Activity;
import cn.lanvator.client.activity.blty.BltyGirlBaomingResultActivity;
import cn.lanvator.client.activity.blty.BltyGirlToubiaoResultActivity;
import cn.lanvator.client.activity.blty.BltySearchHistoryActivity;
import cn.lanvator.client.activity.blty.BltyUserLikeListActivity;
import cn.lanvator.client.activity.blty.BltyUserYueListActivity;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.CityPickerViewPopup;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.view.ImageBannerVideoLayout;
import cn.lanvator.client.view.PileAvertView;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.common.utils.SPUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.TagTextView;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.request.PostRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainTab2BltyFragment extends BaseFragment {

    private Unbinder bind;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    /**
     * Besides its text, this view's tag holds the picked city: a SelectBean or an AMapLocation
     * from onActivityResult. It stays null until a city is picked in this view, and setInitData
     * uses that null to decide whether to read the saved city.
     */
    @BindView(R.id.city_picker)
    TextView cityPicker;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.girl_toubiao_result)
    TextView girlToubiaoResult;
    CityPickerViewPopup cityPickerViewPopup;
    /**
     * Filled only from UserBeanUtils2 success callbacks. setInitData, convert and doLove all read
     * it, so the list is first requested after it has been set in loadData.
     */
    private UserBeanInfo2 userBeanInfo2;

    /**
     * Each call builds a fresh fragment with no arguments.
     */
    public static BaseFragment getInstance() {
        return new MainTab2BltyFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout is not attached here; the returned view is
        // attached by the fragment machinery.
        View view = inflater.inflate(R.layout.fragment_blty_home, null);
        bind = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // One listener serves both pull-to-refresh on lrl and load-more on the adapter, so both
        // gestures go back through this fragment.
        RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(loadMoreListener);
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        BltyAdapter baseQuickAdapter = new BltyAdapter();
        // The adapter is not kept in a field; binding it to lrv is how HttpListCallBack, which is
        // given lrv, reaches it.
        baseQuickAdapter.bindToRecyclerView(lrv);
        baseQuickAdapter.setOnLoadMoreListener(loadMoreListener);
    }

    /**
     * Runs after every successful profile fetch, so the header and the result button follow the
     * latest activity_status and gender.
     */
    private void setInitData() {
        if (cityPicker.getTag() == null) {
            String cityId = SPUtils.getString(getActivity().getApplicationContext(), "location_city_id");
            if (TextUtils.isEmpty(cityId)) {
                // With no saved city id, the picker is opened on the user's behalf. The click goes
                // to onCityPickViewClicked, so a city is asked for before the list is useful.
                cityPicker.performClick();
            } else {
                String cityName = SPUtils.getString(getActivity().getApplicationContext(), "location_city");
                cityPicker.setText(cityName);
            }
        }
        // The result button is hidden for men, as UserBeanUtils2.isMan reports, and shown
        // otherwise.
        girlToubiaoResult.setVisibility(UserBeanUtils2.isMan() ? View.GONE : View.VISIBLE);
        // activity_status 1 leads to the vote result screen, 0 (no entry) to the signup page and any
        // other value to the review result screen, as onToubiaoResultViewClicked does.
        girlToubiaoResult.setText(userBeanInfo2.getActivity_status() == 1 ? "查看投票结果" : "检查审核结果");
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        // hasLoadData is passed to the base class first. It then decides below whether the list
        // request is sent or only the header is refreshed.
        super.loadData(hasLoadData);
        // With no logged-in user, a login prompt is shown instead of sending any request.
        if (UserBeanUtils.getUserBean() == null) {
            showLoadDialog();
            return;
        }

        // The false argument is passed as is; the list request waits for this callback because
        // rows need userBeanInfo2.
        UserBeanUtils2.getUserBeanInfo2((BaseActivity) getActivity(), false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                MainTab2BltyFragment.this.userBeanInfo2 = userBeanInfo2;

                setInitData();
                if (!hasLoadData) {
                    // Only when no data has been loaded yet, so returning to an already filled tab
                    // refreshes the profile and header without requesting the list again.
                    loadData_();
                }
            }

            @Override
            public void onError(int i) {
                // On failure, only the pull-to-refresh spinner is stopped, and the list keeps what
                // it had.
                lrl.refreshComplete();
            }
        });
    }

    /**
     * Ends any running pull-to-refresh and marks the data as not loaded before showing the prompt.
     * Choosing login opens the login screen, and the other button switches MainActivity to tab 0.
     */
    private void showLoadDialog() {
        // Marks the tab as not loaded, so a later loadData call goes through the full path again.
        lrl.refreshComplete();
        loadDataClear();
        DialogSubmitUtils.showDialogInner(getActivity(), "请先登录", null, "登录", null, view -> {
            startActivity(new Intent(getActivity(), LoginOrRegiterActivity.class));
            // Clears the loaded state again after the login screen is started.
            loadDataClear();
        }, view -> ((MainActivity) getActivity()).switchTab(0));
    }

    /**
     * Builds one page request: city id from saved preferences, optional coordinates, the search
     * text as title, 10 rows per page and the current page number.
     */
    private void loadData_() {
        PostRequest request = HttpX.postData("api/activity/index");
        request.params("city", SPUtils.getString(getActivity().getApplicationContext(), "location_city_id"));
        HrgApplication application = (HrgApplication) getActivity().getApplication();
        // Coordinates are sent only when a location is cached. Otherwise location is restarted and
        // this request goes without lat and lng.
        if (application.getLocation() != null) {
            AMapLocation location = application.getLocation();
            request.params("lat", location.getLatitude());
            request.params("lng", location.getLongitude());
        } else {
            application.reStartLocation(getActivity());
        }

        SelectBean pickedCity;
        // pickedCity is assigned here but never passed to the request.
        if (cityPicker.getTag() != null && cityPicker.getTag() instanceof SelectBean) {
            pickedCity = (SelectBean) cityPicker.getTag();
        }

        // The header's search text is sent even when empty, so an empty title is a normal request.
        request.params("title", searchTv.getText().toString());
        request.params("limit", 10);
        // getListDataPage gives the page; refreshData resets it to 1 before loading. Paging past 1
        // is left to the load-more listener and the base fragment.
        request.params("page", getListDataPage());
        // HttpListCallBack gets this fragment, the list and the refresh layout. It shows
        // blty_empty_view when there are no rows.
        request.execute(new HttpListCallBack<BaseBeanT<BaseListData2<BltyListBean>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List response, boolean firstRequest) {
                // The received rows are passed to RongUtils.addUserInfoT before the base callback
                // handles them.
                RongUtils.addUserInfoT(response);
                return super.onSuccess(response, firstRequest);
            }
        }.setDefaultEmptyView(R.layout.blty_empty_view));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null) {
            // Guards against onDestroyView running when onCreateView never bound views.
            bind.unbind();
        }
    }


    @OnClick(R.id.city_picker)
    public void onCityPickViewClicked() {
        // Request code 997 must match the city branch in onActivityResult.
        startActivityForResult(new Intent(getActivity(), BltyCityPickActivity.class), 997);
    }

    /**
     * Restarts paging at page 1 and forces a load even if data was already loaded. Search and city
     * changes use it.
     */
    private void refreshData() {
        setListDataPage(1);
        loadDataForce();
    }

    @OnClick(R.id.search_tv)
    public void onSearchTvViewClicked() {
        Intent intent = new Intent(getContext(), BltySearchHistoryActivity.class);
        intent.putExtra("search_key", searchTv.getText().toString());
        // Request code 990 must match the search branch in onActivityResult. The current text is
        // passed in as search_key.
        startActivityForResult(intent, 990);
    }

    @OnClick({R.id.girl_toubiao_result})
    public void onToubiaoResultViewClicked() {
        // Fetches the profile again with true as the flag, so the choice below uses fresh
        // activity_status rather than the cached field.
        UserBeanUtils2.getUserBeanInfo2((BaseActivity) getActivity(), true, new UserBeanUtils2.CallBack() {

            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                MainTab2BltyFragment.this.userBeanInfo2 = userBeanInfo2;
                // The header label is updated first, so the button text matches the status used
                // for navigation.
                setInitData();
                if (userBeanInfo2.getActivity_status() == 1) {
                    startActivity(new Intent(MainTab2BltyFragment.this.getContext(), BltyGirlToubiaoResultActivity.class));
                } else if (userBeanInfo2.getActivity_status() == 0) {
                    // No entry yet: the signup page.
                    startActivity(new Intent(MainTab2BltyFragment.this.getContext(), BltyGirlBaoMing1Activity.class));
                } else {
                    Intent intent = new Intent(MainTab2BltyFragment.this.getContext(), BltyGirlBaomingResultActivity.class);
                    // Any other activity_status is passed on as "state" for the result screen.
                    intent.putExtra("state", userBeanInfo2.getActivity_status());
                    startActivity(intent);
                }
            }

            @Override
            public void onError(int i) {
            }
        });


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so header and list stay unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 990) {
                // The search screen returns its text under the same search_key extra it was
                // started with.
                String searchKey = data.getStringExtra("search_key");
                searchTv.setText(searchKey);
                refreshData();
            } else if (requestCode == 997) {
                Parcelable pickedCity = data.getParcelableExtra("CityBean");
                if (pickedCity instanceof BltyCityPickActivity.CityBean) {
                    BltyCityPickActivity.CityBean bean = (BltyCityPickActivity.CityBean) pickedCity;
                    // A picked city becomes a SelectBean of (pinyin, name); its title, the name,
                    // is shown and the bean is kept as the tag.
                    SelectBean selectBean = new SelectBean(bean.getPinyin(), bean.getName());
                    cityPicker.setText(selectBean.getTitle());
                    cityPicker.setTag(selectBean);
                } else if (pickedCity instanceof AMapLocation) {
                    AMapLocation aMapLocation = (AMapLocation) pickedCity;
                    // A location result is stored as the tag as is. The shown name comes from the
                    // saved location_city preference, not from the location object.
                    cityPicker.setTag(aMapLocation);
                    String cityTitle = SPUtils.getString(getActivity().getApplicationContext(), "location_city");
                    cityPicker.setText(cityTitle);
                }
                // Reloads from page 1 after any OK city result, including one whose extra matched
                // neither type and left the header as it was.
                refreshData();
            }
        }
    }

    /**
     * Draws one row per BltyListBean and handles taps on the row's child views. Only views
     * registered with addOnClickListener in convert reach onItemChildClick.
     */
    private class BltyAdapter extends BaseQuickAdapter<BltyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public BltyAdapter() {
            super(R.layout.fragment_blty_home_item);
            // The adapter is its own child-click listener, so the five registered view ids are
            // dispatched in onItemChildClick.
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BltyListBean item) {
            PileAvertView submitYueAvatars = helper.getView(R.id.submit_yue_avatar);
            // Both avatar piles get a list built fresh from the bean, which is empty when the
            // server list is null. The second argument, 3, is passed to PileAvertView as given.
            submitYueAvatars.setAvertImages(item.getApplysAvatar(), 3);
            PileAvertView likeTaAvatars = helper.getView(R.id.like_ta_avatar);
            likeTaAvatars.setAvertImages(item.getLikeAvatar(), 3);
            TagTextView submitYueTv = helper.getView(R.id.submit_yue_tv);
            // The signup count comes from the server's applys_count field, not from the size of
            // the applys list.
            submitYueTv.setText("+" + item.getApplys_count());
            TagTextView likeTaTv = helper.getView(R.id.like_ta_tv);
            // The like count is the size of likeUser, or 0 when it is null. Three likers, for
            // example, show as "+3".
            likeTaTv.setText("+" + (item.getLikeUser() == null ? 0 : item.getLikeUser().size()));
            ImageView avatarImg = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar()).error(R.drawable.my_not_login_head_portrait_).into(avatarImg);
            ImageBannerVideoLayout videoLayout = helper.getView(R.id.iv);
            videoLayout.setData(item);

            // The sex view shows the age as text and is checked when gender is 1. go_chat is
            // checked when the row is already liked and shown only when the viewer's own gender is
            // 1. The occupation line is empty when there is no occupation.
            helper.setText(R.id.name, item.getNickname()).setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.go_chat, item.is_like == 1)
                    .setText(R.id.lb, !TextUtils.isEmpty(item.getOccupation_txt()) ? "职业:" + item.getOccupation_txt() : "").setChecked(R.id.sex, item.getGender() == 1)
                    .setVisible(R.id.go_chat, userBeanInfo2.getGender() == 1)
                    .addOnClickListener(R.id.submit_yue_layout, R.id.submit_like_layout, R.id.go_chat);

            // Avatar and name are registered separately and share one branch in onItemChildClick.
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);

            // member level badge, hidden when level is 0
            ImageView level = helper.getView(R.id.tag);
            // Levels 1 through 10 each pick their own badge image; other values set no image here.
            if (item.getLevel() == 1) {
                level.setImageResource(R.drawable.member_level_v1);
            } else if (item.getLevel() == 2) {
                level.setImageResource(R.drawable.member_level_v2);
            } else if (item.getLevel() == 3) {
                level.setImageResource(R.drawable.member_level_v3);
            } else if (item.getLevel() == 4) {
                level.setImageResource(R.drawable.member_level_v4);
            } else if (item.getLevel() == 5) {
                level.setImageResource(R.drawable.member_level_v5);
            } else if (item.getLevel() == 6) {
                level.setImageResource(R.drawable.member_level_v6);
            } else if (item.getLevel() == 7) {
                level.setImageResource(R.drawable.member_level_v7);
            } else if (item.getLevel() == 8) {
                level.setImageResource(R.drawable.member_level_v8);
            } else if (item.getLevel() == 9) {
                level.setImageResource(R.drawable.member_level_v9);
            } else if (item.getLevel() == 10) {
                level.setImageResource(R.drawable.member_level_v10);
            }
            // The badge shows for any level above 0, and 0 or below hides it.
            if (item.getLevel() > 0) {
                level.setVisibility(View.VISIBLE);
            } else {
                level.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            switch (view.getId()) {
                case R.id.submit_yue_layout:
                    Intent intent = new Intent(getActivity(), BltyUserYueListActivity.class);
                    // Both list screens get the row owner's uid and the entry's activity id as uid
                    // and aid.
                    intent.putExtra("uid", getItem(position).getUid());
                    intent.putExtra("aid", getItem(position).getActivity_id());
                    startActivity(intent);
                    break;
                case R.id.submit_like_layout:
                    intent = new Intent(getActivity(), BltyUserLikeListActivity.class);
                    intent.putExtra("uid", getItem(position).getUid());
                    intent.putExtra("aid", getItem(position).getActivity_id());
                    startActivity(intent);
                    break;
                case R.id.go_chat:
                    // go_chat is only visible when the viewer's gender is 1, so only those users
                    // reach doLove.
                    doLove(position);
                    break;
                case R.id.name:
                case R.id.avatar:
                    Log.e("TAG", "uid:" + getItem(position).getUid());
                    intent = new Intent(getActivity(), UserHomeActivity.class);
                    // The profile screen takes the uid as a string under this extra key, hence the
                    // + "".
                    intent.putExtra("UserImageListActivity_ExtraUserId", getItem(position).getUid() + "");
                    startActivity(intent);
                    break;
            }
        }

        /**
         * Sends a like for the entry at position i, then updates the row locally on success
         * without reloading the list.
         */
        private void doLove(final int i) {
            final BltyListBean item = getItem(i);
            // An already liked row gets a toast and no request, so from this screen a row can only
            // go from not liked to liked.
            if (item.is_like == 1) {
                toast("请不要重复操作");
                return;
            }
            HttpX.postData("api/activity/like").params("activity_id", item.getActivity_id()).execute(new HttpCallBack<BaseBean>((BaseActivityComm) getActivity()) {
                @Override
                protected void onSuccess(BaseBean response) {

                    // The logged-in user's id comes from UserBeanInfo, while the avatar below
                    // comes from the cached userBeanInfo2.
                    UserBeanInfo userBeanInfo = (UserBeanInfo) UserBeanUtils.getUserBean();

                    // Flips the flag: 0 becomes 1, and any other value becomes 0. Since 1 returned
                    // earlier, a normal tap turns 0 into 1 and adds the viewer's entry.
                    item.is_like = item.is_like == 0 ? 1 : 0;
                    List<BltyListBean.LikeUserBean> likeUserBeans = item.getLikeUser();
                    if (likeUserBeans == null) {
                        likeUserBeans = new ArrayList<>();
                    }
                    if (item.is_like == 1) {
                        BltyListBean.LikeUserBean myLike = new BltyListBean.LikeUserBean();
                        myLike.setId(userBeanInfo.getId());
                        myLike.setAvatar(userBeanInfo2.getAvatar());
                        // The list from getLikeUser is edited in place. When the row already has
                        // one, its size and avatars, and so "+n", grow by one on redraw.
                        likeUserBeans.add(myLike);
                    } else {
                        for (BltyListBean.LikeUserBean likeUserBean : likeUserBeans) {
                            if (likeUserBean.getId() == userBeanInfo.getId()) {
                                likeUserBeans.remove(likeUserBean);
                                // Stops right after removing, so the for-each loop never steps on
                                // after the list changed, and only the first entry with the
                                // viewer's id is removed.
                                break;
                            }
                        }
                    }
                    // Redraws only this row, using position i as captured when the request was
                    // sent.
                    notifyItemChanged(i);
                }
            });

        }
    }

    /**
     * One list row as parsed from the server response: the owner's profile fields, the entry's
     * activity id and like state, and lists of likers, signups and media.
     */
    public static class BltyListBean {

        private String nickname; //用户昵称
        private int level;
        private int gender;    //性别
        private int vip;
        private int age;    //年龄
        private String avatar;    //头像
        private int vip_deadline;    //到期时间
        private String friend_category;
        private int uid;
        private int activity_id;
        /**
         * 1 means the viewer has liked this entry. The adapter reads and writes this field
         * directly, not through its accessors.
         */
        private int is_like;
        private int applys_count;//报名人数
        private String check_time_text;

        private String occupation_txt;    //职业
        /**
         * The row's media, handed to ImageBannerVideoLayout through setData on the whole bean.
         */
        private ArrayList<ImageVideoBean> images;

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

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getVip_deadline() {
            return vip_deadline;
        }

        public void setVip_deadline(int vip_deadline) {
            this.vip_deadline = vip_deadline;
        }

        public String getFriend_category() {
            return friend_category;
        }

        public void setFriend_category(String friend_category) {
            this.friend_category = friend_category;
        }

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public int getActivity_id() {
            return activity_id;
        }

        public void setActivity_id(int id) {
            this.activity_id = id;
        }

        /**
         * Like setActivity_id, this writes activity_id, so an id value set through either setter
         * ends up as the activity id.
         */
        public void setId(int id) {
            this.activity_id = id;
        }

        public int getIs_like() {
            return is_like;
        }

        public void setIs_like(int is_like) {
            this.is_like = is_like;
        }

        public int getApplys_count() {
            return applys_count;
        }

        public void setApplys_count(int applys_count) {
            this.applys_count = applys_count;
        }

        public String getCheck_time_text() {
            return check_time_text;
        }

        public void setCheck_time_text(String check_time_text) {
            this.check_time_text = check_time_text;
        }

        public String getOccupation_txt() {
            return occupation_txt;
        }

        public void setOccupation_txt(String occupation_txt) {
            this.occupation_txt = occupation_txt;
        }

        public ArrayList<ImageVideoBean> getImages() {
            return images;
        }

        public void setImages(ArrayList<ImageVideoBean> images) {
            this.images = images;
        }

        private ArrayList<LikeUserBean> likeUser;    //喜欢用户列表
        /**
         * Signup users share LikeUserBean with likers, because both are used only for an avatar
         * and an id.
         */
        private ArrayList<LikeUserBean> applys;    //报名用户列表

        public ArrayList<LikeUserBean> getLikeUser() {
            return likeUser;
        }

        public void setLikeUser(ArrayList<LikeUserBean> likeUser) {
            this.likeUser = likeUser;
        }

        public ArrayList<LikeUserBean> getApplys() {
            return applys;
        }

        public void setApplys(ArrayList<LikeUserBean> applys) {
            this.applys = applys;
        }

        /**
         * Returns a new list of liker avatars in list order, empty when likeUser is null. Changing
         * it does not change the bean.
         */
        public List<String> getLikeAvatar() {
            List<String> avatars = new ArrayList<>();
            List<LikeUserBean> likeUserBeans = getLikeUser();
            if (likeUserBeans != null) {
                for (LikeUserBean likeUserBean : likeUserBeans) {
                    avatars.add(likeUserBean.getAvatar());
                }
            }
            return avatars;
        }

        /**
         * Same as getLikeAvatar but over applys, the signup users.
         */
        public List<String> getApplysAvatar() {
            List<String> avatars = new ArrayList<>();
            List<LikeUserBean> likeUserBeans = getApplys();
            if (likeUserBeans != null) {
                for (LikeUserBean likeUserBean : likeUserBeans) {
                    avatars.add(likeUserBean.getAvatar());
                }
            }
            return avatars;
        }

        /**
         * Holds one user shown in an avatar pile; the id is matched against the viewer's id when a
         * like is undone.
         */
        public static class LikeUserBean implements Parcelable {
            private String avatar;//头像
            private int id;

            public LikeUserBean() {
            }

            /**
             * Reads avatar and then id, the same order writeToParcel writes them. Both must change
             * together or fields come back swapped.
             */
            protected LikeUserBean(Parcel in) {
                avatar = in.readString();
                id = in.readInt();
            }

            public static final Creator<LikeUserBean> CREATOR = new Creator<LikeUserBean>() {
                @Override
                public LikeUserBean createFromParcel(Parcel in) {
                    return new LikeUserBean(in);
                }

                @Override
                public LikeUserBean[] newArray(int size) {
                    return new LikeUserBean[size];
                }
            };

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(avatar);
                dest.writeInt(id);
            }
        }

        /**
         * One media item of a row. type tells image from video, and thumburl is the cover for
         * video.
         */
        public static class ImageVideoBean implements Parcelable {

            private String url;//服务器地址
            private String thumburl;//视频封面
            private String duration;
            private String type;//  image video

            public ImageVideoBean() {
            }

            /**
             * Reads the four strings in the order writeToParcel writes them (url, thumburl,
             * duration, type); the two must stay in step.
             */
            protected ImageVideoBean(Parcel in) {
                url = in.readString();
                thumburl = in.readString();
                duration = in.readString();
                type = in.readString();
            }

            public static final Creator<ImageVideoBean> CREATOR = new Creator<ImageVideoBean>() {
                @Override
                public ImageVideoBean createFromParcel(Parcel in) {
                    return new ImageVideoBean(in);
                }

                @Override
                public ImageVideoBean[] newArray(int size) {
                    return new ImageVideoBean[size];
                }
            };

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getThumburl() {
                return thumburl;
            }

            public void setThumburl(String thumburl) {
                this.thumburl = thumburl;
            }

            public String getDuration() {
                return duration;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(url);
                dest.writeString(thumburl);
                dest.writeString(duration);
                dest.writeString(type);
            }
        }
    }

}
