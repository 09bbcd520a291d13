/*
 * Shows a friend list fetched from api/user/friendlist, sorted by each entry's pinyin, with a
 * letter ruler beside it. onCreate binds the views and builds the adapter in initView, and
 * loadData then sends the request through an HttpListCallBack built with lrv and lrl. Its
 * onSuccess sorts the entries. Touching the ruler runs onLetterChange, which walks the adapter's
 * data to choose a scroll position, so it depends on the order onSuccess sets. Tapping a row opens
 * UserHomeActivity.
 */
package com.km.xin.lanvator.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.jgm.UserHomeActivity;
import com.km.xin.lanvator.http.BaseListData2;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.rong.RongUtils;
import com.km.xin.lanvator.user.UserBeanInfo2;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.view.RulerWidget;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.utils.RefreshLoadMoreListener;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyFriendActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    @BindView(R.id.ruler)
    RulerWidget ruler;

    /**
     * Kept as a field so onLetterChange can read the loaded entries back from the adapter.
     */
    private FriendAdapter friendAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_friend);
        // Bind after setContentView, because the bound ids are looked up in the window's views;
        // initView right after uses lrv, lrl and ruler.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("好友通讯录", 0);
        // One RefreshLoadMoreListener serves both pull-to-refresh on lrl and load-more on the
        // adapter.
        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(
                refreshLoadMoreListener
        );
        lrv.setLayoutManager(
                new LinearLayoutManager(this)
        );
        friendAdapter = new FriendAdapter();

        friendAdapter.bindToRecyclerView(lrv);
        friendAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);

        ruler.setOnTouchingLetterChangedListener(new RulerWidget.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                onLetterChange(s);
            }
        });
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes pass true and return early; the first load and loadDataForce request the
        // friend list.
        if (hasLoadData) return;
        // A limit of Integer.MAX_VALUE asks for every friend in one page. onLetterChange only
        // searches entries the adapter already holds, so entries not yet loaded could not be
        // reached from the ruler.
        HttpX.getMethod("api/user/friendlist")
                .params("limit", Integer.MAX_VALUE)
                .params("page", getListDataPage())
                .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {
                    @Override
                    protected List onSuccess(List list, boolean isFirstPage) {
                        RongUtils.addUserInfoT(list);
                        List result = super.onSuccess(list, isFirstPage);
                        // The list that super.onSuccess returned is sorted in place, and that same
                        // list is returned. String.compareTo is case-sensitive and compares UTF-16
                        // units, so any upper-case pinyin sorts before any lower-case one.
                        // onLetterChange uses the same comparison against an upper-cased letter,
                        // so both rely on this one ordering.
                        if (result.size() > 0) {
                            Collections.sort(result, new Comparator<UserBeanInfo2>() {
                                @Override
                                public int compare(UserBeanInfo2 userBeanInfo2, UserBeanInfo2 t1) {
                                    return userBeanInfo2.getPinyin().compareTo(t1.getPinyin());
                                }
                            });
                        }
                        return result;
                    }
                }.setDefaultEmptyView(R.layout.friend_empty_view));
    }

    private class FriendAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder>
            implements BaseQuickAdapter.OnItemClickListener {
        public FriendAdapter() {
            super(R.layout.activity_my_care_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            // If the avatar fails to load, the not-logged-in portrait drawable is shown instead.
            ImageView imageView = helper.getView(R.id.avatar);
            GlideInit.initUser(mContext, item.getAvatar())
                    .error(R.drawable.my_not_login_head_portrait_)
                    .into(imageView);

            // The sex view shows the age as its text and the gender through its checked state:
            // gender 1 checks it, and any other value unchecks it.
            helper.setText(R.id.name, item.getNickname())
                    .setText(R.id.sex, "" + item.getAge())
                    .setChecked(R.id.sex, item.getGender() == 1)
                    .setText(R.id.lb, item.getFriend_categoryStr())
                    .setText(R.id.sign, item.getBioStr());
            // The row layout has a care control, which this list always hides.
            helper.getView(R.id.care).setVisibility(View.GONE);
            ImageView tag = helper.getView(R.id.tag);
            // Levels 1 to 10 each pick their own badge, and any other value sets no image.
            // Visibility is decided separately below: a level above 0 shows the tag, and 0 or a
            // negative level hides it.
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
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(mContext, UserHomeActivity.class);
            // The user id is put in as a String, so the receiver has to read it back as a String
            // extra under this key.
            intent.putExtra("UserImageListActivity_ExtraUserId", "" + getItem(position).getId());
            startActivity(intent);
        }
    }

    // Scrolls to the first entry whose pinyin sorts at or after the touched letter
    private void onLetterChange(String s) {
        String letter = s.toUpperCase();
        List<UserBeanInfo2> list = friendAdapter.getData();
        // An empty list skips the scroll entirely.
        if (list.size() > 0) {
            int position = 0;
            // The loop looks for the first boundary where the previous pinyin sorts before the
            // letter and the current one does not. With pinyins AN, BAI, CHEN, DU and letter c: at
            // i=1, AN and BAI are both below C; at i=2, BAI is below and CHEN is not, so position
            // becomes 2. A single entry, a first entry already at or after the letter, or every
            // entry below the letter all leave position at 0.
            for (int i = 1; i < list.size(); i++) {
                UserBeanInfo2 userOne = list.get(i - 1);
                UserBeanInfo2 userTwo = list.get(i);
                int result1 = userOne.getPinyin().compareTo(letter);
                int result2 = userTwo.getPinyin().compareTo(letter);
                if (result1 < 0 && result2 >= 0) {
                    position = i;
                    break;
                }
            }
            lrv.smoothScrollToPosition(position);
        }
    }
}
