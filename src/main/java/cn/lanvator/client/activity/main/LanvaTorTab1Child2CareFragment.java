/*
 * Shows a paged list of posts from the api/index/follow endpoint, adding the device's coordinates
 * when a location is known. Each pass through loadData first checks for a stored user: with none
 * it shows a login prompt and sends no request; otherwise it fetches the profile and asks for the
 * list only when the base class reports no data loaded yet. CareAdapter binds each CareBean to a
 * row and handles row clicks: it toggles likes through api/message/like, opens the post detail, or
 * opens the author's home. lrv and lrl are bound in onCreateView and unbound in onDestroyView.
 */
package cn.lanvator.client.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.activity.jgm.UserImageDetailActivity;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.view.ExpandableTextView;
import cn.lanvator.client.view.ImageNineVideoMp3Layout2;
import cn.lanvator.client.view.MoreView;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.amap.api.location.AMapLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.request.base.Request;

import java.util.List;

/**关注
 */
public class LanvaTorTab1Child2CareFragment extends BaseFragment {

    /**
     * Returns a new fragment on every call, with no arguments set.
     */
    public static BaseFragment getInstance() {
        return new LanvaTorTab1Child2CareFragment();
    }

    @BindView(R.id.lrv)
    ListRecycleView lrv;

    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so the root's layout_ attributes from XML are
        // not applied against the container.
        View inflate = inflater.inflate(R.layout.main_fragment_lanvator_child2, null);
        // Binding must come before initView, which uses lrv and lrl straight away.
        bind = ButterKnife.bind(this, inflate);
        initView(inflate);
        return inflate;
    }

    @Override
    protected void loadData(boolean _hasLoadData) {
        super.loadData(_hasLoadData);
        // With no stored user, no profile or list request is made. The prompt also resets the
        // loaded flag, so the next pass checks again.
        if (UserBeanUtils.getUserBean() == null) {
            showLoadDialog();
            return;
        } else {
            UserBeanUtils2.getUserBeanInfo2((BaseActivity) getActivity(), false, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 data) {
                    userBeanInfo2 = data;

                    // When data is already loaded, only userBeanInfo2 is refreshed and the list is
                    // left as it is.
                    if (!_hasLoadData) {
                        loadData_();
                    }
                }

                // On error nothing happens: userBeanInfo2 keeps its previous value and no list
                // request is sent.
                @Override
                public void onError(int _code) {

                }
            });
        }
    }

    /**
     * The signed-in user's profile. It stays null until the profile fetch succeeds.
     */
    UserBeanInfo2 userBeanInfo2;

    /**
     * Stops the refresh spinner and marks the data as not loaded before showing the prompt, so the
     * next visible pass loads afresh.
     */
    private void showLoadDialog() {
        lrl.refreshComplete();
        loadDataClear();
        // The confirm button opens the login screen. The other button casts the host to
        // MainActivity and switches to tab 0, so this fragment must live inside MainActivity.
        DialogSubmitUtils.showDialogInner(
                getActivity(), "请先登录", null, "登录", null
                , (view) -> {
                    startActivity(new Intent(getActivity(), LoginOrRegiterActivity.class));
                    // Marks the data as not loaded again after leaving for the login screen.
                    loadDataClear();
                }, (view) -> {
                    ((MainActivity) getActivity()).switchTab(0);
                });
    }

    private void loadData_() {
        // Requests 10 items per page; getListDataPage from the base class supplies the page
        // number, so refresh and load-more share this method.
        Request<BaseBeanT<BaseListData2<CareBean>>, ?> params = HttpX.<BaseBeanT<BaseListData2<CareBean>>>getMethod("api/index/follow")
                .params("limit", 10)
                .params("page", getListDataPage());
        HrgApplication application = (HrgApplication) getActivity().getApplication();
        // With no cached location the request still goes out without lat and lng, and location is
        // restarted so later requests can include coordinates.
        if (application.getLocation() != null) {
            AMapLocation aMapLocation = application.getLocation();
            params.params("lat", aMapLocation.getLatitude());
            params.params("lng", aMapLocation.getLongitude());
        } else {
            application.reStartLocation(getActivity());
        }
        // The list callback is given the fragment, the list and the refresh layout, and shows
        // care_empty_view when the result is empty.
        params.execute(
                new HttpListCallBack<BaseBeanT<BaseListData2<CareBean>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean firstRequest) {
                        // Each page's items are passed to RongUtils.addUserInfoT before the base
                        // handling takes place.
                        RongUtils.addUserInfoT(list);
                        return super.onSuccess(list, firstRequest);
                    }
                }
                        .setDefaultEmptyView(R.layout.care_empty_view)
        );
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // bind stays null if onCreateView never ran, so unbind is skipped in that case.
        if (bind != null) {
            bind.unbind();
        }
    }

    private void initView(View _view) {
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
        lrv.setLayoutManager(layoutManager);

        careAdapter = new CareAdapter(getActivity());
        careAdapter.bindToRecyclerView(lrv);

        // A single listener built on this fragment serves both pull-to-refresh and the adapter's
        // load-more.
        RefreshLoadMoreListener _listener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(_listener);
        careAdapter.setOnLoadMoreListener(_listener);
    }

    private CareAdapter careAdapter;

    /**
     * The adapter registers itself as its own child-click listener, so every click id added in
     * convert is handled in onItemChildClick.
     */
    class CareAdapter
            extends BaseQuickAdapter<CareBean, BaseViewHolder>
            implements BaseQuickAdapter.OnItemChildClickListener {

        public CareAdapter(Activity context) {
            super(R.layout.main_fragment_lanvator_child2_care_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, CareBean careBean) {
            // Only these four views send clicks to onItemChildClick; love, message, names and iv
            // each lead to a different action.
            helper.addOnClickListener(R.id.love)
                    .addOnClickListener(R.id.names)
                    .addOnClickListener(R.id.iv)
                    .addOnClickListener(R.id.message);

            ImageNineVideoMp3Layout2 ins = helper.getView(R.id.image_nine_layout);
            ins.setData(careBean);

            ImageView ivIcon = helper.getView(R.id.iv);
            GlideInit.initUser(mContext, careBean.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(ivIcon);

            ExpandableTextView expandableTextView = helper.getView(R.id.desc);
            expandableTextView.setText(careBean.getContentStr(getActivity()));

            MoreView moreView = helper.getView(R.id.more);
            moreView.setUid(careBean.getUid(), careBean.getId(), 1);

            // The love view shows the count text and is checked only when is_like equals 1. For
            // example, is_like 0 leaves it unchecked.
            helper.setText(R.id.name, careBean.getNickname())
                    .setText(R.id.time, careBean.getTime_txt())
                    .setText(R.id.distance, careBean.getDistance())
                    .setText(R.id.love, careBean.getLoveStr())
                    .setChecked(R.id.love, careBean.getIs_like() == 1)
                    .setText(R.id.message, careBean.getCommentCountStr());

            ImageView imageView = helper.getView(R.id.tag);
            // Levels 1 to 10 each pick the matching badge drawable. For example, level 3 selects
            // member_level_v3.
            if (careBean.getLevel() == 1) {
                imageView.setImageResource(R.drawable.member_level_v1);
            } else if (careBean.getLevel() == 2) {
                imageView.setImageResource(R.drawable.member_level_v2);
            } else if (careBean.getLevel() == 3) {
                imageView.setImageResource(R.drawable.member_level_v3);
            } else if (careBean.getLevel() == 4) {
                imageView.setImageResource(R.drawable.member_level_v4);
            } else if (careBean.getLevel() == 5) {
                imageView.setImageResource(R.drawable.member_level_v5);
            } else if (careBean.getLevel() == 6) {
                imageView.setImageResource(R.drawable.member_level_v6);
            } else if (careBean.getLevel() == 7) {
                imageView.setImageResource(R.drawable.member_level_v7);
            } else if (careBean.getLevel() == 8) {
                imageView.setImageResource(R.drawable.member_level_v8);
            } else if (careBean.getLevel() == 9) {
                imageView.setImageResource(R.drawable.member_level_v9);
            } else if (careBean.getLevel() == 10) {
                imageView.setImageResource(R.drawable.member_level_v10);
            }

            // A level of 0 or below hides the badge, and any positive level shows it.
            if (careBean.getLevel() > 0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.love) {
                onLoveClick(position);
            } else if (id == R.id.message) {
                Intent intent = new Intent(getActivity(), UserImageDetailActivity.class);

                intent.putExtra(UserImageDetailActivity.ExtraBean, getItem(position));
                // The detail screen shows the post's author (name, badge, follow/report), whom the
                // user follows here.
                CareBean item = getItem(position);
                // The author object is built from the row's own fields; no separate profile
                // request is made.
                UserBeanInfo2 author = new UserBeanInfo2();
                author.setId(item.getUid());
                author.setNickname(item.getNickname());
                author.setAvatar(item.getAvatar());
                author.setLevel(item.getLevel());
                author.setIs_like(1);
                intent.putExtra(UserImageDetailActivity.ExtraUserInfo2, author);

                startActivity(intent);
            } else if (id == R.id.names || id == R.id.iv) {
                Intent intent = new Intent(getActivity(), UserHomeActivity.class);
                // The home screen receives only the author's uid, under a literal key string.
                intent.putExtra("UserImageListActivity_ExtraUserId", getItem(position).getUid());

                startActivity(intent);
            }
        }

        /**
         * The row's local like state changes only after the server call succeeds. The item is
         * typed as the parent bean, which is enough for the like fields.
         */
        private void onLoveClick(final int position) {
            log("onLoveClick() called");
            final UserImageListActivity.UserImageBean item = getItem(position);

            HttpX.<BaseBean>postData("api/message/like")
                    .params("message_id", item.getId())
                    .execute(new HttpCallBack<BaseBean>((BaseActivityComm) getActivity()) {
                        @Override
                        protected void onSuccess(BaseBean _data) {
                            // This flips the row locally without reading the server's answer. For
                            // example, with is_like 0 and like_count 5 the row becomes is_like 1
                            // with count 6, and with is_like 1 and count 6 it returns to 0 and 5.
                            if (item.getIs_like() == 0) {
                                item.setLike_count(item.getLike_count() + 1);
                                item.setIs_like(1);
                            } else {
                                item.setIs_like(0);
                                item.setLike_count(item.getLike_count() - 1);
                            }

                            // The adapter's positions count header views, so the header count is
                            // added to get the right row to refresh.
                            notifyItemChanged(position + getHeaderLayoutCount());
                        }
                    });
        }
    }

    /**
     * Extends the post bean with the author's avatar, level, time text and uid, which the list
     * rows and the detail author object read.
     */
    public static class CareBean extends UserImageListActivity.UserImageBean {
        private String avatar;
        private int level;
        private String time_txt;
        private String uid;

        public String getAvatar() {
            return avatar;
        }

        public String getTime_txt() {
            return time_txt;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setTime_txt(String time_txt) {
            this.time_txt = time_txt;
        }

        public int getLevel() {
            return level;
        }

        /**
         * Prefixes the level with V; for example, level 3 gives "V3".
         */
        public String getLevelStr() {
            return "V" + level;
        }

        public void setLevel(int _level) {
            level = _level;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
