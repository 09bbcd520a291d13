/*
 * Shows a paged, pull-to-refresh list of activity entries from the server, sending the saved city
 * id, the search text and the device location when one is known. loadData first requires a
 * logged-in user and then fetches extended user info. Only after that arrives does setInitData
 * fill the city label and result button, and, on a first load, loadData_ posts the list request
 * whose callback feeds the adapter. The adapter draws each entry and handles taps, either opening
 * detail screens or sending a like that updates the row in place. City and search screens report
 * back through onActivityResult, which resets to page one and reloads. userBeanInfo2 is shared by
 * setInitData, the adapter and the result button, so all of them rely on the user-info call having
 * succeeded.
 */
package com.km.xin.lanvator.activity.main;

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

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.HrgApplication;
import com.km.xin.lanvator.activity.blty.BltyCityPickActivity;
import com.km.xin.lanvator.activity.blty.BltyGirlBaomingResultActivity;
import com.km.xin.lanvator.activity.blty.BltyGirlToubiaoResultActivity;
import com.km.xin.lanvator.activity.blty.BltySearchHistoryActivity;
import com.km.xin.lanvator.activity.blty.BltyUserLikeListActivity;
import com.km.xin.lanvator.activity.blty.BltyUserYueListActivity;
import com.km.xin.lanvator.activity.jgm.UserHomeActivity;
import com.km.xin.lanvator.activity.login.LoginOrRegiterActivity;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.popu.CityPickerViewPopup;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.user.UserBeanInfo;
import com.km.xin.lanvator.user.UserBeanInfo2;
import com.km.xin.lanvator.user.UserBeanUtils2;
import com.km.xin.lanvator.utils.DialogSubmitUtils;
import com.km.xin.lanvator.view.ImageBannerVideoLayout;
import com.km.xin.lanvator.view.PileAvertView;
import com.lzy.okgo.request.PostRequest;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.base.BaseActivityComm;
import com.selvovel.common.keep.base.BaseFragment;
import com.selvovel.common.keep.bean.SelectBean;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.common.user.UserBeanUtils;
import com.selvovel.common.utils.SPUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.TagTextView;
import com.selvovel.view.utils.RefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class MainTab2BltyFragment extends BaseFragment {

    /**
     * Factory used by the host; each call returns a fresh fragment with no arguments.
     */
    public static BaseFragment getInstance() {
        return new MainTab2BltyFragment();
    }

    private Unbinder bind;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.city_picker)
    TextView cityPicker;
    @BindView(R.id.search_tv)
    TextView searchTv;
    @BindView(R.id.girl_toubiao_result)
    TextView girlToubiaoResult;
    CityPickerViewPopup cityPickerViewPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_blty_home, null);
        // Binding must come before initView, which uses lrl and lrv; the Unbinder is kept so
        // onDestroyView can release the views.
        bind = ButterKnife.bind(this, view);

        initView();
        return view;
    }

    private void initView() {
        // One listener object, built around this fragment, is registered both for pull-to-refresh
        // and for the adapter's load-more, so both gestures go through the same handler.
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        lrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        BltyAdapter adapter = new BltyAdapter();
        // The adapter is not kept in a field; it is reached only through lrv, the same view handed
        // to the list callback in loadData_.
        adapter.bindToRecyclerView(lrv);
        adapter.setOnLoadMoreListener(refreshLoadMoreListener);
    }


    /**
     * Null until getUserBeanInfo2 succeeds; setInitData, convert and onToubiaoResultViewClicked
     * all dereference it.
     */
    private UserBeanInfo2 userBeanInfo2;
    /**
     * Snapshot of the logged-in user, taken with userBeanInfo2; doLove reads its id to tag the
     * current user's like entry.
     */
    UserBeanInfo userInfoBean;

    /**
     * Runs after each successful user-info fetch. A null tag means no city has been chosen through
     * onActivityResult yet.
     */
    private void setInitData() {
        if (cityPicker.getTag() == null) {
            // no located city yet: ask the user to pick one
            if (TextUtils.isEmpty(SPUtils.getString(getActivity().getApplicationContext(), "location_city_id"))) {
                // Simulated tap runs onCityPickViewClicked, which opens the city screen with
                // request code 997. It fires only while the tag is null and no city id is saved.
                cityPicker.performClick();
            } else {
                String location_city = SPUtils.getString(getActivity().getApplicationContext(), "location_city");
                cityPicker.setText(location_city);
            }
        }
        // The result button shows only for users for whom UserBeanUtils2.isMan() is false.
        girlToubiaoResult.setVisibility(UserBeanUtils2.isMan() ? View.GONE : View.VISIBLE);
        // Activity status 1 selects the vote-result label; every other status selects the
        // review-result label. onToubiaoResultViewClicked branches on the same value.
        girlToubiaoResult.setText(userBeanInfo2.getActivity_status() == 1 ? "查看投票结果" : "检查审核结果");
    }

    @Override
    protected void loadData(final boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Without a logged-in user nothing is fetched; the login dialog is shown instead and the
        // method stops.
        if (UserBeanUtils.getUserBean() == null) {
            showLoadDialog();
            return;
        }
        UserBeanUtils2.getUserBeanInfo2(((BaseActivity) getActivity()), false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 bean) {
                userBeanInfo2 = bean;
                userInfoBean = UserBeanUtils.getUserBean();
                setInitData();
                if (!hasLoadData)
                    loadData_();
            }

            @Override
            public void onError(int code) {
                // On failure only the refresh indicator is stopped; userBeanInfo2 keeps its
                // earlier value, which is still null on a first load, and no list request is made.
                lrl.refreshComplete();

            }
        });
    }

    /**
     * Stops the refresh spinner and calls loadDataClear both before the dialog opens and after the
     * login button is tapped.
     */
    private void showLoadDialog() {
        lrl.refreshComplete();
        loadDataClear();
        DialogSubmitUtils.showDialogInner(getActivity(), "请先登录", null, "登录", null, view -> {
                    startActivity(new Intent(getActivity(), LoginOrRegiterActivity.class));
                    loadDataClear();
                },
                view -> ((MainActivity) getActivity()).switchTab(0));
    }


    /**
     * Builds the list request. The city id is read from preferences on every call, so a city shown
     * in the label but not saved there is not sent.
     */
    private void loadData_() {
        PostRequest postRequest = HttpX.postData("api/activity/index");
        postRequest.params("city", SPUtils.getString(getActivity().getApplicationContext(), "location_city_id"));
        HrgApplication application = ((HrgApplication) getActivity().getApplication());
        // With no known location the request goes out without lat and lng, and a fresh location
        // fix is started for later requests.
        if (application.getLocation() != null) {
            AMapLocation location = application.getLocation();
            postRequest.params("lat", location.getLatitude());
            postRequest.params("lng", location.getLongitude());
        } else {
            application.reStartLocation(getActivity());
        }
        // The search label's current text is sent as the title filter, so onActivityResult sets it
        // before refreshing.
        postRequest.params("title", searchTv.getText().toString());
        // Ten entries per page; the page number comes from the base class and is reset to 1 by
        // refreshData.
        postRequest.params("limit", 10);
        postRequest.params("page", getListDataPage());
        HttpListCallBack<BaseBeanT<BaseListData2<BltyListBean>>> httpCallBack =
                new HttpListCallBack<BaseBeanT<BaseListData2<BltyListBean>>>(this, lrv, lrl) {
            @Override
            protected List onSuccess(List list, boolean isFirstPage) {
                // Each loaded page is handed to RongUtils.addUserInfoT before the default handling
                // places it in the list.
                RongUtils.addUserInfoT(list);
                return super.onSuccess(list, isFirstPage);
            }
        };
        // This layout is shown when the callback finds nothing to display.
        httpCallBack.setDefaultEmptyView(R.layout.blty_empty_view);
        postRequest.execute(httpCallBack);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // bind stays null if onCreateView never ran, hence the check.
        if (bind != null) {
            bind.unbind();
        }
    }

    /**
     * Renders one entry per row and is its own child-click listener, so every view registered with
     * addOnClickListener in convert lands in onItemChildClick.
     */
    private class BltyAdapter extends BaseQuickAdapter<BltyListBean, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {

        public BltyAdapter() {
            super(R.layout.fragment_blty_home_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, BltyListBean item) {
            // Avatar lists are rebuilt per bind by getApplysAvatar and getLikeAvatar and are empty
            // when the server lists are null; 3 is passed as the second argument.
            PileAvertView submitYueAvatar = helper.getView(R.id.submit_yue_avatar);
            submitYueAvatar.setAvertImages(item.getApplysAvatar(), 3);
            PileAvertView likeTaAvatar = helper.getView(R.id.like_ta_avatar);
            likeTaAvatar.setAvertImages(item.getLikeAvatar(), 3);

            TagTextView submitYueTvView = helper.getView(R.id.submit_yue_tv);
            // The apply count comes from the server's applys_count field, not from the applys
            // list.
            submitYueTvView.setText("+" + item.getApplys_count());

            TagTextView likeTaTvView = helper.getView(R.id.like_ta_tv);
            // The like count is the size of likeUser, treated as 0 when null, so an entry that
            // doLove adds shows up after notifyItemChanged.
            likeTaTvView.setText("+" + (item.getLikeUser() == null ? 0 : item.getLikeUser().size()));

            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar()).error(R.drawable.my_not_login_head_portrait_).into(avatar);

            ImageBannerVideoLayout imageBanner = helper.getView(R.id.iv);
            imageBanner.setData(item);


            // The sex view carries the age as its text and is checked when gender is 1; go_chat is
            // checked when is_like is 1 and shown only when the current user's gender is 1; the lb
            // label is empty when the category is empty.
            helper.setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.go_chat, item.is_like == 1)
                    .setText(R.id.lb, !TextUtils.isEmpty(item.getFriend_category()) ? "LB:" + item.getFriend_category() : "")
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setVisible(R.id.go_chat, userBeanInfo2.getGender() == 1)
                    .addOnClickListener(R.id.submit_yue_layout, R.id.submit_like_layout, R.id.go_chat);
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);

            ImageView imageViewTag = helper.getView(R.id.tag);
            // Levels 1 to 10 map to their own drawable; for other values no image is set here.
            int level = item.getLevel();
            if (level == 1) {
                imageViewTag.setImageResource(R.drawable.member_level_v1);
            } else if (level == 2) {
                imageViewTag.setImageResource(R.drawable.member_level_v2);
            } else if (level == 3) {
                imageViewTag.setImageResource(R.drawable.member_level_v3);
            } else if (level == 4) {
                imageViewTag.setImageResource(R.drawable.member_level_v4);
            } else if (level == 5) {
                imageViewTag.setImageResource(R.drawable.member_level_v5);
            } else if (level == 6) {
                imageViewTag.setImageResource(R.drawable.member_level_v6);
            } else if (level == 7) {
                imageViewTag.setImageResource(R.drawable.member_level_v7);
            } else if (level == 8) {
                imageViewTag.setImageResource(R.drawable.member_level_v8);
            } else if (level == 9) {
                imageViewTag.setImageResource(R.drawable.member_level_v9);
            } else if (level == 10) {
                imageViewTag.setImageResource(R.drawable.member_level_v10);
            }
            // The tag is visible for any level above 0 and hidden for 0 or below.
            if (item.getLevel() > 0) {
                imageViewTag.setVisibility(View.VISIBLE);
            } else {
                imageViewTag.setVisibility(View.GONE);
            }
        }


        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.submit_yue_layout) {
                Intent intent = new Intent(getActivity(), BltyUserYueListActivity.class);
                intent.putExtra("uid", getItem(position).getUid());
                intent.putExtra("aid", getItem(position).getActivity_id());
                startActivity(intent);
            } else if (id == R.id.submit_like_layout) {
                Intent intent = new Intent(getActivity(), BltyUserLikeListActivity.class);
                intent.putExtra("uid", getItem(position).getUid());
                intent.putExtra("aid", getItem(position).getActivity_id());
                startActivity(intent);
            } else if (id == R.id.go_chat) {
                doLove(position);
            } else if (id == R.id.name || id == R.id.avatar) {
                Log.e("TAG", "uid:" + getItem(position).getUid());
                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                // The home screen receives the uid as a string, unlike the int extras used for the
                // list screens.
                intent.putExtra("UserImageListActivity_ExtraUserId", getItem(position).getUid() + "");
                startActivity(intent);
            }
        }


        /**
         * Sends a like for the entry's activity. An entry already marked liked gets a toast and no
         * request, so from here only 0 to 1 transitions are sent.
         */
        private void doLove(final int position) {
            final BltyListBean item = getItem(position);
            if (item.is_like == 1) {
                toast("请不要重复操作");
                return;
            }
            PostRequest postRequest = HttpX.postData("api/activity/like");
            postRequest.params("activity_id", item.getActivity_id());
            postRequest.execute(new HttpCallBack<BaseBean>((BaseActivityComm) getActivity()) {
                @Override
                protected void onSuccess(BaseBean result) {
                    // The flag is flipped only once the server reports success. Since doLove
                    // returns early when is_like is 1, it ends as 1 here.
                    item.is_like = item.is_like == 0 ? 1 : 0;
                    List<BltyListBean.LikeUserBean> likeUser = item.getLikeUser();
                    if (likeUser == null) {
                        likeUser = new ArrayList<>();
                    }
                    // The new entry uses the account id from userInfoBean and the avatar from
                    // userBeanInfo2, so both must already be loaded.
                    if (item.is_like == 1) {
                        BltyListBean.LikeUserBean likeUserBean = new BltyListBean.LikeUserBean();
                        likeUserBean.setId(userInfoBean.getId());
                        likeUserBean.setAvatar(userBeanInfo2.getAvatar());
                        likeUser.add(likeUserBean);
                    } else {
                        // Removes only the first entry whose id matches the current user; the
                        // break ends iteration right after the remove, which avoids a
                        // ConcurrentModificationException from the for-each iterator.
                        for (BltyListBean.LikeUserBean likeUserBean : likeUser) {
                            if (likeUserBean.getId() == userInfoBean.getId()) {
                                likeUser.remove(likeUserBean);
                                break;
                            }
                        }
                    }
                    // Rebinds just this row, rerunning convert so the checked state and like count
                    // reflect the change. The position is the one captured at click time.
                    notifyItemChanged(position);
                }
            });
        }
    }

    /**
     * One list entry as loaded by loadData_. The adapter, an inner class of the same outer class,
     * reads and writes is_like directly as well as through the accessors.
     */
    public static class BltyListBean {

        private String nickname;
        private int level;
        private int gender;
        private int vip;
        private int age;
        private String avatar;
        private int vip_deadline;
        private String friend_category;
        private int uid;
        private int activity_id;
        private int is_like;
        private int applys_count;
        private String check_time_text;
        private ArrayList<ImageVideoBean> images;
        private ArrayList<LikeUserBean> likeUser;
        private ArrayList<LikeUserBean> applys;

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

        public void setActivity_id(int activity_id) {
            this.activity_id = activity_id;
        }

        /**
         * Writes activity_id, so setId and setActivity_id update the same field.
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

        public ArrayList<ImageVideoBean> getImages() {
            return images;
        }

        public void setImages(ArrayList<ImageVideoBean> images) {
            this.images = images;
        }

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
         * Builds a new list on each call, in likeUser order, with one avatar per entry including
         * null ones; it is empty when likeUser is null.
         */
        public List<String> getLikeAvatar() {
            List<String> avatar = new ArrayList<>();
            List<LikeUserBean> likeUser = getLikeUser();
            if (likeUser != null) {
                for (LikeUserBean lu : likeUser) {
                    avatar.add(lu.getAvatar());
                }
            }
            return avatar;
        }

        /**
         * Same as getLikeAvatar but over applys, feeding the apply avatar pile.
         */
        public List<String> getApplysAvatar() {
            List<String> avatar = new ArrayList<>();
            List<LikeUserBean> applys = getApplys();
            if (applys != null) {
                for (LikeUserBean lu : applys) {
                    avatar.add(lu.getAvatar());
                }
            }
            return avatar;
        }

        /**
         * One image or video item of an entry; it is Parcelable so it can travel in an Intent or
         * Bundle.
         */
        public static class ImageVideoBean implements Parcelable {

            private String url;
            private String thumburl;
            private String duration;
            private String type;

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

            public ImageVideoBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Strings are written in the order url, thumburl, duration, type, and the Parcel
                // constructor must read them back in that same order.
                dest.writeString(this.url);
                dest.writeString(this.thumburl);
                dest.writeString(this.duration);
                dest.writeString(this.type);
            }

            /**
             * Reads the four strings in the exact order writeToParcel wrote them; any mismatch
             * shifts every value into the wrong field.
             */
            protected ImageVideoBean(Parcel in) {
                this.url = in.readString();
                this.thumburl = in.readString();
                this.duration = in.readString();
                this.type = in.readString();
            }

            public static final Parcelable.Creator<ImageVideoBean> CREATOR = new Parcelable.Creator<ImageVideoBean>() {
                @Override
                public ImageVideoBean createFromParcel(Parcel source) {
                    return new ImageVideoBean(source);
                }

                @Override
                public ImageVideoBean[] newArray(int size) {
                    return new ImageVideoBean[size];
                }
            };
        }


        /**
         * A user shown in the like or apply avatar piles; doLove matches entries on id.
         */
        public static class LikeUserBean implements Parcelable {
            private String avatar;
            private int id;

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

            public LikeUserBean() {
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // avatar is written before id; the Parcel constructor reads them back in that
                // order.
                dest.writeString(this.avatar);
                dest.writeInt(this.id);
            }

            protected LikeUserBean(Parcel in) {
                this.avatar = in.readString();
                this.id = in.readInt();
            }

            public static final Parcelable.Creator<LikeUserBean> CREATOR = new Parcelable.Creator<LikeUserBean>() {
                @Override
                public LikeUserBean createFromParcel(Parcel source) {
                    return new LikeUserBean(source);
                }

                @Override
                public LikeUserBean[] newArray(int size) {
                    return new LikeUserBean[size];
                }
            };
        }
    }

    /**
     * Request code 997 is matched in onActivityResult; setInitData can also trigger this handler
     * through performClick.
     */
    @OnClick({R.id.city_picker})
    public void onCityPickViewClicked() {
        startActivityForResult(new Intent(getActivity(), BltyCityPickActivity.class), 997);
    }

    /**
     * Resets to page 1 before forcing a load, so a new city or search starts from the first page
     * instead of appending to the old one.
     */
    private void refreshData() {
        setListDataPage(1);
        loadDataForce();
    }


    @OnClick({R.id.search_tv})
    public void onSearchTvViewClicked() {
        Intent intent = new Intent(getContext(), BltySearchHistoryActivity.class);
        // The current search text is passed to the search screen, which returns the chosen key
        // under the same extra name with request code 990.
        intent.putExtra("search_key", searchTv.getText().toString());
        startActivityForResult(intent, 990);
    }

    @OnClick({R.id.girl_toubiao_result})
    public void onToubiaoResultViewClicked() {
        // Requires userBeanInfo2 to be loaded. Status 1 opens the vote-result screen; any other
        // status is passed as the state extra to the sign-up result screen.
        if (userBeanInfo2.getActivity_status() == 1) {
            startActivity(new Intent(getContext(), BltyGirlToubiaoResultActivity.class));
        } else {
            Intent intent = new Intent(getContext(), BltyGirlBaomingResultActivity.class);
            intent.putExtra("state", userBeanInfo2.getActivity_status());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; cancelled screens leave the label, the tag and the list
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 990) {
                // The returned key replaces the search label text, which loadData_ then sends as
                // title after the page reset.
                String searchKey = data.getStringExtra("search_key");
                searchTv.setText(searchKey);
                refreshData();
            } else if (requestCode == 997) {
                Parcelable cityB = data.getParcelableExtra("CityBean");
                // A picked city becomes a SelectBean built from pinyin and name; its title fills
                // the label and the bean becomes the tag.
                if (cityB instanceof BltyCityPickActivity.CityBean) {
                    BltyCityPickActivity.CityBean cityBean = (BltyCityPickActivity.CityBean) cityB;

                    SelectBean selectBean = new SelectBean(cityBean.getPinyin(), cityBean.getName());
                    cityPicker.setText(selectBean.getTitle());
                    cityPicker.setTag(selectBean);
                } else if (cityB instanceof AMapLocation) {
                    cityPicker.setTag(cityB);
                    String location_city = SPUtils.getString(getActivity().getApplicationContext(), "location_city");
                    cityPicker.setText(location_city);
                }
                // Runs for any OK result with code 997, even when the extra is neither type. After
                // either branch the tag is non-null, so setInitData stops opening the picker.
                refreshData();
            }
        }
    }
}
