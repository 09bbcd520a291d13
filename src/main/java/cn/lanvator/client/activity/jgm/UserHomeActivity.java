/*
 * Shows another user's profile, chosen by the id in the intent extra
 * "UserImageListActivity_ExtraUserId". onCreate binds the views and sets up three lists: a
 * horizontal photo album, a vertical list of interest groups and a three-column info grid.
 * BaseActivity's loadData then requests api/user/info/id/<id>, and setUserInfo fills every view
 * from the reply and keeps it in userBeanInfo2. Chat, coffee invitation and the follow-event
 * handler read that stored profile and do nothing while it is null. Follow and invitation post the
 * intent's id. Login hooks call loadDataForce to retry a missing profile.
 */
package cn.lanvator.client.activity.jgm;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.my.auth.AuthDialogActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.lanvator.client.view.InterestLayout;
import cn.lanvator.client.view.LevelImageView;
import cn.lanvator.client.view.MoreView;
import com.leaf.library.StatusBarUtil;
import com.lzy.okgo.request.GetRequest;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.TagTextView;
import cn.selvovel.view.checks.SelectorCheckTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserHomeActivity extends BaseActivity {

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.sign)
    TextView sign;
    @BindView(R.id.name_right)
    SelectorCheckTextView nameRight;
    @BindView(R.id.sex)
    SelectorCheckTextView sex;
    @BindView(R.id.birthday)
    SelectorCheckTextView birthday;
    @BindView(R.id.user_id)
    TagTextView userId;

    @BindView(R.id.scroll_view)
    NestedScrollView scroll_view;

    @BindView(R.id.level)
    TagTextView level;
    @BindView(R.id.zhiye)
    TagTextView zhiye;
    @BindView(R.id.xueli)
    TagTextView xueli;
    @BindView(R.id.hangye)
    TagTextView hangye;
    @BindView(R.id.has_vip)
    LinearLayout hasVip;
    @BindView(R.id.no_vip)
    LinearLayout noVip;
    @BindView(R.id.approve)
    LevelImageView approve;
    @BindView(R.id.distance)
    TextView distance;
    @BindView(R.id.yueshouru)
    TagTextView yueshouru;
    @BindView(R.id.friend_cate)
    TextView friendCate;
    @BindView(R.id.my_flag)
    InterestLayout myFlag;
    @BindView(R.id.album)
    ListRecycleView album;
    @BindView(R.id.care)
    FrameLayout care;
    @BindView(R.id.my_info)
    ListRecycleView myInfo;
    @BindView(R.id.my_interest)
    ListRecycleView myInterest;
    @BindView(R.id.album_tag)
    TextView album_tag;
    @BindView(R.id.vip_tag)
    TextView vipTag;
    @BindView(R.id.content_layout)
    ViewGroup content_layout;

    @BindView(R.id.base_nav_back)
    TextView baseNavBack;


    /**
     * Created in initView and bound to the album list. Its item clicks are forwarded to album_tag.
     */
    AlbumAdapter albumAdapter;
    private InterestAdapter interestAdapter;
    private MyInfoAdapter infoAdapter;

    /**
     * The profile last passed to setUserInfo. It is null until the first successful fetch, which
     * makes loadData, onChatClicked, onCoffeeClicked and onCareStateChange return early or skip.
     */
    UserBeanInfo2 userBeanInfo2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_home);
        StatusBarUtil.setTransparentForWindow(this);
        useEventBus = true;
        // Binding must happen before initView, because initView dereferences album, myInterest and
        // myInfo, which are null until ButterKnife fills them.
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Any exception from restyling the window with white is swallowed, so onPause always
        // finishes.
        try {
            AppUtils.setTransparentForWindow(this, Color.WHITE);
        } catch (Exception e) {

        }
    }

    private void initView() {

        // Album photos scroll sideways. Tapping one is routed through album_tag, so it acts like
        // tapping the album label.
        album.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        albumAdapter = new AlbumAdapter();
        albumAdapter.bindToRecyclerView(album);

        myInterest.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        interestAdapter = new InterestAdapter();
        interestAdapter.bindToRecyclerView(myInterest);

        // The info grid has three columns, so the seven rows built in setUserInfo lay out as 3 + 3
        // + 1.
        infoAdapter = new MyInfoAdapter();
        myInfo.setLayoutManager(new GridLayoutManager(this, 3));
        myInfo.addItemDecoration(new GridItemDecoration(this));
        myInfo.setAdapter(infoAdapter);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Once a profile is loaded, no later load fetches it again, loadDataForce included; after a
        // login, loadDataForce fetches it only if none was loaded.
        if (userBeanInfo2 != null) {
            return;
        }
        String userId = getIntent().getStringExtra("UserImageListActivity_ExtraUserId");
        // The user id is appended directly to the path. Location parameters are added below only
        // when available.
        GetRequest method = HttpX.getMethod("api/user/info/id/" + userId);
        HrgApplication app = ((HrgApplication) getApplication());
        // Without a cached location the request goes out without lat/lng; reStartLocation is only
        // asked to find a fix for later, and this request is not delayed.
        if (app.getLocation() == null) {
            app.reStartLocation(this);
        } else {
            AMapLocation location = app.getLocation();
            method.params("lat", location.getLatitude());
            method.params("lng", location.getLongitude());
        }

        // onSuccess is the only place a profile is stored. A failed request leaves userBeanInfo2
        // null, so a later loadData or loadDataForce tries again.
        method.execute(new HttpCallBack<BaseBeanT<UserBeanInfo2>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<UserBeanInfo2> response) {
                setUserInfo(response.getData());
            }

        }.setShowProgress(true));

    }

    /**
     * Stores the profile first, so the click handlers can use it as soon as the views are filled.
     */
    private void setUserInfo(UserBeanInfo2 userBeanInfo2) {
        this.userBeanInfo2 = userBeanInfo2;
        interestAdapter.setNewData(userBeanInfo2.getInterests());
        name.setText(userBeanInfo2.getNickname());
        sign.setText(userBeanInfo2.getBio());
        userId.setText(userBeanInfo2.getId());

        // A vip value of 0 gives the grey tag, the unverified badge and the noVip block. Any other
        // value gives the blue tag, the level badge and hasVip. Both branches set both blocks, so
        // reloading switches cleanly.
        if (userBeanInfo2.getVip() == 0) {
            vipTag.setBackgroundColor(Color.parseColor("#C1C1C1"));
            approve.setImageResource(R.drawable.member_unverified_);
            noVip.setVisibility(View.VISIBLE);
            hasVip.setVisibility(View.GONE);
        } else {
            vipTag.setBackgroundColor(Color.parseColor("#2DC2EF"));
            approve.setLevel(userBeanInfo2.getLevel());
            hasVip.setVisibility(View.VISIBLE);
            noVip.setVisibility(View.GONE);
        }

        // Personal tags are wrapped in a made-up interest group (drawable id passed as a string
        // logo, fixed name and colour), so myFlag draws them the same way as the interest list.
        // false is the same show-empty flag InterestAdapter uses by default.
        UserBeanInfo2.InterestsBean tag = new UserBeanInfo2.InterestsBean();
        tag.setLogo(String.valueOf(R.drawable.home_label_));
        tag.setName("我的个性标签");
        tag.setColour("2FE8B6");
        tag.setItems(userBeanInfo2.getTags());
        myFlag.setData(tag, false);
        nameRight.setVisibility(userBeanInfo2.getReal_cert() == 1 ? View.VISIBLE : View.GONE);
        GlideInit.init(this, userBeanInfo2.getAvatar(), R.drawable.default_avatar, R.drawable.default_avatar).into(avatar);
        sex.setChecked(userBeanInfo2.getGender() == 1);
        // Concatenating with "" hands setText a String.
        sex.setText(userBeanInfo2.getAge() + "");
        birthday.setText(userBeanInfo2.getXingzuo());
        time.setText(userBeanInfo2.getLogintime());
        distance.setText(userBeanInfo2.getDistance());
        // An empty friend category shows the placeholder "暂无" after the same label.
        if (StringUtils2.isEmpty(userBeanInfo2.getFriend_category_txt())) {
            friendCate.setText("交友类别(LB):" + "暂无");
        } else {
            friendCate.setText("交友类别(LB):" + userBeanInfo2.getFriend_category_txt());
        }

        // Industry, occupation, education, level and monthly income are filled only when
        // basic_cert is 1. Otherwise those tag views keep whatever the layout gave them.
        if (userBeanInfo2.getBasic_cert() == 1) {

            UserBeanInfo2.BasicCertBean basicCertBean = userBeanInfo2.getBasic();

            hangye.setText(basicCertBean.getIndustry_txt());
            zhiye.setText(basicCertBean.getOccupation_txt());
            xueli.setText(basicCertBean.getQualifications_txt());

            level.setText(userBeanInfo2.getLevelStr());
            yueshouru.setText(userBeanInfo2.getMoth_income());

        }


        // Each SelectBean pairs a label with a value. MyInfoAdapter writes getId() into R.id.tag
        // and getTitle() into R.id.tv. Marriage 1 reads as married and any other value as
        // unmarried. Stature 1 reads as 肥胖 and any other value as 苗条.
        List<SelectBean> infos = new ArrayList<>();
        infos.add(new SelectBean("婚姻状况", userBeanInfo2.getMarriage() == 1 ? "已婚" : "未婚"));
        infos.add(new SelectBean("年龄", userBeanInfo2.getAge() + "岁"));
        infos.add(new SelectBean("身高", userBeanInfo2.getHeight() + "cm"));
        infos.add(new SelectBean("体重", userBeanInfo2.getWeight() + "kg"));
        infos.add(new SelectBean("工作地", userBeanInfo2.getWork_city_txt()));
        infos.add(new SelectBean("家乡", userBeanInfo2.getNative_city_txt()));
        //身材字段是int值,展示id对应的字符类型
        infos.add(new SelectBean("身材", userBeanInfo2.getStature() == 1 ? "肥胖" : "苗条"));
        infoAdapter.setNewData(infos);

        albumAdapter.setNewData(userBeanInfo2.getPhotograph());
        // The follow button is only ever hidden here, never shown again. It disappears when the
        // viewer already follows this user, after a follow succeeds, or after a matching follow
        // event.
        if (userBeanInfo2.getIs_like() == 1) {
            care.setVisibility(View.GONE);
        }
        // The content stays hidden until a profile has been applied, so empty views are never
        // shown.
        content_layout.setVisibility(View.VISIBLE);

        // Scrolling back to the top is delayed by 100 ms, so it runs after the views just filled
        // have been laid out.
        scroll_view.postDelayed(() -> scroll_view.scrollTo(0, 0), 100);
    }

    @OnClick(R.id.base_nav_back)
    public void onBackClicked() {
        close();
    }

    /**
     * This hook and the LoginSuccess event both call loadDataForce, so one login can call it
     * twice. Once a fetch has succeeded, the check in loadData stops any further fetch.
     */
    @Override
    protected void onLoginUserBean() {
        super.onLoginUserBean();
        loadDataForce();
    }

    @OnClick(2131296380)
    public void onAlbumClicked() {
        // Copies every extra from this intent, so UserImageListActivity gets the same user id key.
        Intent intent = new Intent(this, UserImageListActivity.class);
        intent.putExtras(getIntent());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCareStateChange(MoreView.EventCareSuccessImage message) {
        // Only an event for the user shown here hides the follow button; events that arrive
        // before userBeanInfo2 is loaded are ignored.
        if (userBeanInfo2 != null && message.getMessageId().equals(userBeanInfo2.getId())) {//判断是否是自己的消息
            care.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginSuccess(LoginOrRegiterActivity.LoginSuccess message) {
        loadDataForce();
    }

    /**
     * Needs the displayed profile to be loaded. It then asks UserBeanUtils2 for a profile whose
     * real_cert decides the path: 1 posts an invitation to api/user/apply for the intent's id,
     * anything else opens AuthDialogActivity with no transition animation. Errors are ignored.
     */
    @OnClick(2131296489)
    public void onCoffeeClicked() {

        if (userBeanInfo2 == null) {
            return;
        }

        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {


                // Inside the callback the parameter shadows the field, so this checks the bean
                // UserBeanUtils2 returned, not the profile shown on this page.
                if (userBeanInfo2.getReal_cert() == 1) {

                    String userId = getIntent().getStringExtra("UserImageListActivity_ExtraUserId");

                    HttpX.postData("api/user/apply")
                            .params("uid", userId)
                            .execute(new HttpCallBack<BaseBean>(UserHomeActivity.this) {
                                @Override
                                protected void onSuccess(BaseBean response) {
                                    toast("邀约成功");
                                }
                            });
                } else {
                    startActivity(new Intent(UserHomeActivity.this, AuthDialogActivity.class));
                    overridePendingTransition(0, 0);
                }
            }

            @Override
            public void onError(int code) {

            }
        });


    }

    @OnClick(R.id.care)
    public void onCareClicked() {

        // Unlike chat and coffee, following does not wait for the profile; it only needs the
        // intent's id.
        String userId = getIntent().getStringExtra("UserImageListActivity_ExtraUserId");

        HttpX.postData("api/user/follow")
                .params("uid", userId)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean response) {

                        Toast toast = Toast.makeText(UserHomeActivity.this, "关注成功,快约对方一起喝咖啡吧！", Toast.LENGTH_SHORT);
                        // The toast shows the inflated attention_success_layout view, centred. The
                        // follow button is hidden only when the request succeeds.
                        toast.setView(LayoutInflater.from(UserHomeActivity.this).inflate(R.layout.attention_success_layout, null));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        care.setVisibility(View.GONE);
                    }
                });

    }

    @OnClick(R.id.chat)
    public void onChatClicked() {
        // Chat uses the loaded profile's id and nickname rather than the intent extra, so it is
        // disabled until the fetch succeeds.
        if (userBeanInfo2 == null) {
            return;
        }
        RongUtils.startPrivateChat(this
                , userBeanInfo2.getId()
                , userBeanInfo2.getNickname());
    }

    /**
     * Each item is a photo URL loaded with Glide. The adapter listens to its own item clicks.
     */
    private class AlbumAdapter extends BaseQuickAdapter<String, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {
        public AlbumAdapter() {
            super(R.layout.activity_user_home_album_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            ImageView iv = helper.getView(R.id.iv);
            GlideInit.init(UserHomeActivity.this, item).into(iv);
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            album_tag.performClick();
        }
    }

    /**
     * Shows interest groups, each drawn by an InterestLayout. showEmptyItem is false by default,
     * and then setNewData drops groups that have nothing to show. For example, groups with 2
     * items, 0 items and null items leave only the first.
     */
    public static class InterestAdapter extends BaseQuickAdapter<UserBeanInfo2.InterestsBean, BaseViewHolder> {

        protected boolean showEmptyItem = false;

        public InterestAdapter() {
            super(R.layout.activity_user_home_interest_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2.InterestsBean item) {
            // The item layout's root view must be an InterestLayout, or this cast throws.
            InterestLayout layout = (InterestLayout) helper.itemView;
            layout.setData(item, showEmptyItem);
        }

        @Override
        public void setNewData(List<UserBeanInfo2.InterestsBean> data) {

            // When showEmptyItem is true, the list is passed on unfiltered, empty groups included.
            if (showEmptyItem) {
                super.setNewData(data);
            } else {
                List<UserBeanInfo2.InterestsBean> res = new ArrayList<>();
                for (UserBeanInfo2.InterestsBean bean : data) {
                    if (bean.getItems() != null && bean.getItems().size() > 0) {
                        res.add(bean);
                    }
                }
                super.setNewData(res);
            }
        }
    }

    /**
     * Renders the label/value pairs built in setUserInfo, one cell of the three-column grid each.
     */
    private class MyInfoAdapter extends BaseQuickAdapter<SelectBean, BaseViewHolder> {

        public MyInfoAdapter() {
            super(R.layout.activity_user_home_my_info_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, SelectBean item) {
            TextView tag = helper.getView(R.id.tag);
            TextView title = helper.getView(R.id.tv);
            tag.setText(item.getId());
            title.setText(item.getTitle());
        }
    }

}
