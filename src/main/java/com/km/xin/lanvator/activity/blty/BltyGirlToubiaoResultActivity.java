/*
 * Shows the signed-in user's result for an activity: a detail record is fetched from the server,
 * kept in bltyListBean, and copied into two counters, two avatar stacks and vp. Until that record
 * arrives, both click handlers do nothing; after it, they open the like list or the meet-request
 * list and pass the record's uid and activity id. The first loadData call, with hasLoadData false,
 * runs the request; onLoadResumeData refetches through loadDataForce. The right title button opens
 * the sign-up screen and finishes this one.
 */
package com.km.xin.lanvator.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.main.MainTab2BltyFragment;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.view.ImageBannerVideoLayout;
import com.km.xin.lanvator.view.PileAvertView;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;

public class BltyGirlToubiaoResultActivity extends BaseHeadActivity {


    /**
     * Null until the first successful detail response; each click handler checks it before reading
     * uid or activity id.
     */
    MainTab2BltyFragment.BltyListBean bltyListBean;
    @BindView(R.id.avatar_view)
    PileAvertView itemAvertView;
    @BindView(R.id.like_ta_avatar)
    PileAvertView like_ta_avatar;
    @BindView(R.id.number)
    TextView numberTv;
    @BindView(R.id.number2)
    TextView number2Tv;
    @BindView(R.id.vp)
    ImageBannerVideoLayout vp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bltyt_girl_toubiao_result);
        // Must follow setContentView, because binding looks the annotated views up in the layout
        // just set.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    private void initView() {
        setTitle("投票信息", 0);
        setTitleRight("修改资料", 0);
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Later resumes pass true and return here; they fetch through onLoadResumeData, which
        // calls loadDataForce.
        if (hasLoadData) {
            return;
        }
        // On success the previous record is replaced and every bound view is refilled; onSuccess
        // does not run on failure, so the views keep what they showed before.
        HttpX.getMethod("api/activity/detail/id/0")
                .execute(new HttpCallBack<BaseBeanT<MainTab2BltyFragment.BltyListBean>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<MainTab2BltyFragment.BltyListBean> o) {
                        bltyListBean = o.getData();
                        setValueData();
                    }
                });
    }

    @Override
    protected void onLoadResumeData() {
        loadDataForce();
    }

    private void setValueData() {
        // The like counter is the size of the like-user list with a plus sign, so four users show
        // "+4".
        numberTv.setText("+" + bltyListBean.getLikeUser().size());
        itemAvertView.setAvertImages(bltyListBean.getLikeAvatar(), 3);
        // The second counter uses the server's applys count directly, not the length of a list.
        number2Tv.setText("+" + bltyListBean.getApplys_count());
        like_ta_avatar.setAvertImages(bltyListBean.getApplysAvatar(),3);
        // vp receives the whole record, not a single field.
        vp.setData(bltyListBean);
    }

    @OnClick({R.id.go_user_list, R.id.avatar_view})
    public void onViewClicked() {
        // A tap before the detail has loaded is ignored, so no list screen opens with empty ids.
        if (bltyListBean == null) {
            return;
        }
        Intent intent = new Intent(this, BltyLikeMeUserListActivity.class);
        intent.putExtra("uid", bltyListBean.getUid());
        intent.putExtra("aid", bltyListBean.getActivity_id());
        startActivity(intent);
    }

    @OnClick({R.id.go_yue_list, R.id.like_ta_avatar})
    public void onYueClicked() {
        if (bltyListBean == null) {
            return;
        }
        Intent intent = new Intent(this, BltyYueMeUserListActivity.class);
        intent.putExtra("uid", bltyListBean.getUid());
        intent.putExtra("aid", bltyListBean.getActivity_id());
        startActivity(intent);
    }


    @Override
    protected void onRightClick() {
        super.onRightClick();
        // The sign-up screen starts first, then close() finishes this screen, so going back from
        // sign-up skips this result.
        startActivity(new Intent(this, BltyGirlBaomingActivity.class));
        close();
    }
}
