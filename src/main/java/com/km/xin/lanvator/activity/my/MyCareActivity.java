/*
 * Shows the users the account follows, ten per page, and lets each one be unfollowed or followed
 * again in place. initView connects one RefreshLoadMoreListener to the refresh layout and
 * load-more and binds CareAdapter. loadData fetches api/user/followlist, marks each returned user
 * as followed and passes the page to RongUtils before the list callback fills the adapter. The
 * follow button switches state through api/user/follow and api/user/unfollow, asking for
 * confirmation only before an unfollow, and a tap on the avatar or name opens that user's home
 * page.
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
import com.km.xin.lanvator.utils.DialogSubmitUtils;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.http.callback.HttpListCallBack;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.ListRefreshLayout;
import com.selvovel.view.utils.RefreshLoadMoreListener;

import java.util.List;

public class MyCareActivity extends BaseHeadActivity {

    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;

    private CareAdapter careAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);

        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("关注", 0);

        RefreshLoadMoreListener refreshLoadMoreListener = new RefreshLoadMoreListener(this);
        lrl.setRefreshListener(refreshLoadMoreListener);
        lrv.setLayoutManager(new LinearLayoutManager(this));
        careAdapter = new CareAdapter();
        careAdapter.bindToRecyclerView(lrv);
        careAdapter.setOnLoadMoreListener(refreshLoadMoreListener, lrv);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);

        // Only a false flag fetches; true means the list already holds data.
        if (hasLoadData) {
            return;
        }

        HttpX
          .<BaseBeanT<BaseListData2<UserBeanInfo2>>>getMethod("api/user/followlist")
          .params("limit", 10)
          .params("page", getListDataPage())
          .execute(new HttpListCallBack<BaseBeanT<BaseListData2<UserBeanInfo2>>>(this, lrv, lrl) {


              @Override
              protected List onSuccess(List data, boolean refresh) {
                  // Every user on a follow list is followed, so is_like is forced to 1 whatever
                  // the server sent, and each row's button starts in the followed state. The size
                  // check only skips the loop when the page is empty.
                  if (data.size() > 0) {
                      List<UserBeanInfo2> dataT = data;
                      for (UserBeanInfo2 item: dataT) {
                          item.setIs_like(1);
                      }
                  }
                  // The page goes to RongUtils before the base callback puts it into the adapter.
                  RongUtils.addUserInfoT(data);
                  return super.onSuccess(data, refresh);
              }
          } .setDefaultEmptyView(R.layout.care_empty_view)
          );
    }

    /**
     * Renders one followed user per row and reacts to clicks on the follow button, avatar and
     * name. After each follow call it updates the row in place.
     */
    private class CareAdapter extends BaseQuickAdapter<UserBeanInfo2, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        public CareAdapter() {
            super(R.layout.activity_my_care_item);
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2 item) {
            // Registering these three child views sends their clicks to onItemChildClick.
            helper.addOnClickListener(R.id.care);
            helper.addOnClickListener(R.id.avatar);
            helper.addOnClickListener(R.id.name);

            ImageView avatar = helper.getView(R.id.avatar);
            GlideInit.
              init(mContext, item.getAvatar())
              .error(R.drawable.my_not_login_head_portrait_)

              .into(avatar);
            helper
              .setText(R.id.name, item.getNickname())
              .setText(R.id.sex, item.getAge() + "")
              .setChecked(R.id.sex, item.getGender() == 1)
              .setText(R.id.lb, item.getFriend_categoryStr())
              .setText(R.id.care, item.getIs_like() == 1 ? "已关注" : "关注").setChecked(R.id.care, item.getIs_like() == 0)
              .setText(R.id.sign, item.getBioStr())
            ;

            ImageView tag = helper.getView(R.id.tag);

            // Levels 1 to 10 each get their own badge image.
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

            // The badge is hidden for level 0 or below and shown for any higher level.
            if (item.getLevel() > 0) {
                tag.setVisibility(View.VISIBLE);
            } else {
                tag.setVisibility(View.GONE);
            }
        }

        /**
         * Follows the user; on success it sets is_like to 1 and redraws the row at the position
         * captured at click time.
         */
        private void doCareNet(final UserBeanInfo2 item, final int position) {
            HttpX
              .<BaseBean>postData("api/user/follow")
              .params("uid", item.getId())
              .execute(new HttpCallBack<BaseBean>(MyCareActivity.this) {
                  @Override
                  protected void onSuccess(BaseBean result) {
                      item.setIs_like(1);
                      notifyItemChanged(position);
                  }
              });
        }
        /**
         * Unfollows the user; on success it sets is_like to 0 and redraws the row, which stays in
         * the list.
         */
        private void doCareOffNet(final UserBeanInfo2 item, final int position) {
            HttpX
              .<BaseBean>postData("api/user/unfollow")
              .params("uid", item.getId())
              .execute(new HttpCallBack<BaseBean>(MyCareActivity.this) {
                  @Override
                  protected void onSuccess(BaseBean result) {
                      item.setIs_like(0);
                      notifyItemChanged(position);
                  }
              });
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            int id = view.getId();
            if (id == R.id.care) {
                // For example, a row showing "关注" (is_like 0) follows at once, while a row with
                // is_like 1 first asks for confirmation.
                if (getItem(position).getIs_like() == 0) {

                    doCareNet(getItem(position), position);
                } else {
                    DialogSubmitUtils.showDialogInner(
                      mContext, "确认不再关注ta了吗?", null, "不关注", "继续关注"
                      , view1 -> {
                          // Only the first listener unfollows; the second does nothing.
                          doCareOffNet(getItem(position), position);
                      }
                      , view1 -> {

                      });
                }
            } else if(id == R.id.avatar
              || id == R.id.name) {
                Intent intent = new Intent(mContext, UserHomeActivity.class);
                // The id is passed as a string extra, so the receiving screen must read this exact
                // key.
                intent.putExtra("UserImageListActivity_ExtraUserId", "" + getItem(position).getId());
                startActivity(intent);
            }
        }
    }
}
