/*
 * Lists users fetched from api/user/friendlist, sorted by pinyin, with a letter ruler beside the
 * list for jumping to a letter. onCreate binds the views, and then initView wires one
 * RefreshLoadMoreListener to both pull-to-refresh and the adapter's load-more, and connects the
 * ruler to onLetterChange. loadData sorts each response by ascending pinyin. onLetterChange relies
 * on that order when it scans the adapter's data for the first row at or after the touched letter.
 * Tapping a row opens UserHomeActivity for that user.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.RulerWidget;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyFriendActivity extends BaseHeadActivity {

    /**
     * Bound by the generated MyFriendActivity_ViewBinding, which writes these package-private
     * fields directly; they stay null until ButterKnife.bind runs in onCreate.
     */
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    @BindView(R.id.ruler)
    RulerWidget ruler;

    /**
     * Kept as a field because onLetterChange reads its data to find the scroll target.
     */
    private FriendAdapter friendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        // Binding must follow setContentView, because the views are looked up in the window's
        // decor view, and must come before initView, which uses all three bound views.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("好友通讯录", 0);
        // One listener built on this activity serves both the refresh layout and the adapter's
        // load-more.
        RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(loadMoreListener);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        friendAdapter = new FriendAdapter();
        friendAdapter.bindToRecyclerView(lrv);
        friendAdapter.setOnLoadMoreListener(loadMoreListener, lrv);

        // Each letter the ruler reports while it is being touched goes to onLetterChange.
        ruler.setOnTouchingLetterChangedListener(s -> onLetterChange(s));
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        // On later resumes (hasLoadData true) this returns after the base call and sends no request;
        // the first load, pull-to-refresh and load-more fetch.
        super.loadData(hasLoadData);
        if (hasLoadData) {
            return;
        }
        // limit is Integer.MAX_VALUE so that one page can carry the whole list, letting the
        // per-response sort and the ruler scan cover every friend; page still comes from
        // getListDataPage.
        HttpX.getMethod("api/user/friendlist")
                .params("limit", Integer.MAX_VALUE)
                .params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean firstRequest) {
                        // The raw list goes to RongUtils.addUserInfoT before the base handler
                        // processes it.
                        RongUtils.addUserInfoT(list);
                        // Sorts the list returned by the base handler, in place, by ascending
                        // getPinyin() with String.compareTo, so ordering follows UTF-16 code units
                        // and is case-sensitive; an empty list skips sorting and is returned as it
                        // is.
                        List<UserBeanInfo2> datas = super.onSuccess(list, firstRequest);
                        if (datas.size() > 0) {
                            Collections.sort(datas, new Comparator<UserBeanInfo2>() {
                                @Override
                                public int compare(UserBeanInfo2 o1, UserBeanInfo2 o2) {
                                    return o1.getPinyin().compareTo(o2.getPinyin());
                                }
                            });
                        }
                        return datas;
                    }
                }.setDefaultEmptyView(R.layout.friend_empty_view));
    }

    /**
     * Scrolls to the first row whose pinyin sorts at or after the touched letter, after
     * upper-casing the letter. The scan looks for neighbours i-1 and i where the left one sorts
     * before the letter and the right one does not. Example: with pinyins "BAI", "CHEN", "DU" and
     * letter "c", i=1 gives "BAI" < "C" and "CHEN" >= "C", so it scrolls to 1. If the first row
     * already sorts at or after the letter, no boundary is found and the position stays 0. With no
     * data, nothing scrolls.
     */
    private void onLetterChange(String letter) {
        letter = letter.toUpperCase();
        List<UserBeanInfo2> datas = friendAdapter.getData();
        if (datas.size() > 0) {
            int scrollPosition = 0;
            UserBeanInfo2 infoBefore, infoAfter;
            int compareBefore, compareAfter;
            for (int i = 1; i < datas.size(); i++) {
                infoBefore = datas.get(i - 1);
                infoAfter = datas.get(i);
                compareBefore = infoBefore.getPinyin().compareTo(letter);
                compareAfter = infoAfter.getPinyin().compareTo(letter);
                if (compareBefore < 0 && compareAfter >= 0) {
                    scrollPosition = i;
                    break;
                }
            }
            lrv.smoothScrollToPosition(scrollPosition);
        }
    }

    /**
     * Renders each friend row and handles taps itself, registering as its own item-click listener
     * in the constructor.
     */
    private class FriendAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public FriendAdapter() {
            super(R.layout.activity_my_care_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            // The avatar loads through GlideInit.initUser and falls back to the not-logged-in head
            // drawable when loading fails.
            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_).into(avatar);
            // The sex view gets the age as its text, and its checked state is true only for gender
            // 1.
            helper.setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, item.getAge() + "")
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, item.getOccupation_txt())
                    .setText(R.id.sign, item.getBioStr());

            // The row layout has a care view that this list always hides.
            helper.getView(R.id.care).setVisibility(View.GONE);
            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 to 10 each select their own badge drawable.
            if (item.getLevel() == 1) {
                tag.setImageResource(R.drawable.member_level_v1);
            } else if (item.getLevel() == 2) {
                tag.setImageResource(R.drawable.member_level_v2);
            } else if (item.getLevel() == 3) {
                tag.setImageResource(R.drawable.member_level_v3);
            } else if (item.getLevel() == 4) {
                tag.setImageResource(R.drawable.member_level_v4);
            } else if (item.getLevel() == 5) {
                tag.setImageResource(R.drawable.member_level_v5);
            } else if (item.getLevel() == 6) {
                tag.setImageResource(R.drawable.member_level_v6);
            } else if (item.getLevel() == 7) {
                tag.setImageResource(R.drawable.member_level_v7);
            } else if (item.getLevel() == 8) {
                tag.setImageResource(R.drawable.member_level_v8);
            } else if (item.getLevel() == 9) {
                tag.setImageResource(R.drawable.member_level_v9);
            } else if (item.getLevel() == 10) {
                tag.setImageResource(R.drawable.member_level_v10);
            }

            // Badge visibility depends only on the level being above zero; a level of 0 or below
            // hides it.
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // The user id becomes a String through the "" + prefix before it goes into the extra,
            // so the receiving screen must read it as a string under this key.
            Intent intent = new Intent(mContext, UserHomeActivity.class);
            UserBeanInfo2 item = getItem(position);
            intent.putExtra("UserImageListActivity_ExtraUserId", "" + item.getId());
            startActivity(intent);
        }
    }


}
