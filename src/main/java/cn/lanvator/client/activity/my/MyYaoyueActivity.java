/*
 * Lists invitation entries fetched in pages of ten from /api/user/applylist, each row showing a
 * nickname, time text and avatar. onCreate binds the views, and initView connects one
 * RefreshLoadMoreListener to both pull-to-refresh and the adapter's load-more. Tapping a row opens
 * MessageYaoYueDetailActivity with the whole bean when its uid is positive; otherwise it only
 * shows a toast.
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
import cn.lanvator.client.activity.main.MessageChild2ChatFragment;
import cn.lanvator.client.activity.message.MessageYaoYueDetailActivity;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.rong.RongUtils;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpListCallBack;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.utils.RefreshLoadMoreListener;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MyYaoyueActivity extends BaseHeadActivity {

  @BindView(R.id.lrv)
  ListRecycleView lrv;
  @BindView(R.id.lrl)
  ListRefreshLayout lrl;

  private YaoyueAdapter yaoyueAdapter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.list_layout);
    // Bind after setContentView so the views exist, and before initView, which uses lrl and lrv.
    ButterKnife.bind(this);
    AppUtils.setNormalStatusBarForWindow(this);
    initView();
  }

  @Override
  protected void loadData(boolean hasLoadData) {
    super.loadData(hasLoadData);
    // A later resume does not fetch; the first load, refresh and load-more request a page.
    if (hasLoadData) {
      return;
    }
    // Requests ten rows at a time, with the page number from getListDataPage; the callback is
    // given yaoyue_empty_view as its default empty view.
    HttpX.getMethod("/api/user/applylist")
        .params("limit", 10)
        .params("page", getListDataPage())
        .execute(new HttpListCallBack<BaseBeanT<BaseListData2<MessageChild2ChatFragment.YaoCoffeeBean>>>(this, lrv, lrl) {
          @Override
          protected List onSuccess(List list, boolean firstRequest) {
            // Hands the raw list to RongUtils.addUserInfoT before the base handler runs, and
            // returns the base handler's result unchanged.
            RongUtils.addUserInfoT(list);
            return super.onSuccess(list, firstRequest);
          }
        }.setDefaultEmptyView(R.layout.yaoyue_empty_view));
  }

  private void initView() {
    setTitle("已邀约", 0);
    RefreshLoadMoreListener loadMoreListener = new RefreshLoadMoreListener(this);
    lrl.setRefreshListener(loadMoreListener);
    lrv.setLayoutManager(new LinearLayoutManager(this));
    yaoyueAdapter = new YaoyueAdapter();
    yaoyueAdapter.bindToRecyclerView(lrv);
    yaoyueAdapter.setOnLoadMoreListener(loadMoreListener, lrv);
  }

  private class YaoyueAdapter extends BaseQuickAdapter<MessageChild2ChatFragment.YaoCoffeeBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

    public YaoyueAdapter() {
      super(R.layout.activity_my_yaoyue_item);
      setOnItemClickListener(this);
    }

    /**
     * Binds the nickname and the preformatted time text; the avatar load sets no error drawable.
     */
    @Override protected void convert(BaseViewHolder helper, MessageChild2ChatFragment.YaoCoffeeBean item) {
      helper.setText(R.id.name, item.getNickname())
          .setText(R.id.time, item.getTime_txt());
      ImageView imageView = helper.getView(R.id.avatar);
      GlideInit.initUser(mContext, item.getAvatar()).into(imageView);
    }

    /**
     * A uid above zero opens the detail screen with the whole bean as the extra under
     * MessageYaoYueDetailActivity_ExtraData; a uid of 0 or below shows a toast and opens nothing.
     */
    @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
      MessageChild2ChatFragment.YaoCoffeeBean item = getItem(position);
      if (item.getUid() > 0) {
        Intent intent = new Intent(MyYaoyueActivity.this, MessageYaoYueDetailActivity.class);
        intent.putExtra("MessageYaoYueDetailActivity_ExtraData", item);
        startActivity(intent);
      } else {
        toast("该账号已注销/禁用");
      }
    }
  }

}
