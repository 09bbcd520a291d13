/*
 * Shows the vote results for an activity. On a non-resume load it requests the activity detail,
 * keeps the returned BltyListBean, and fills two avatar piles, two "+count" labels and a media
 * banner from it. Tapping the first pile or its link opens the list of users who liked, and
 * tapping the second pile or its link opens the meeting-request list; both pass the bean's uid and
 * activity id. The right header action opens the sign-up form and then calls close().
 */
package cn.lanvator.client.activity.blty;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainTab2BltyFragment.BltyListBean;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.ImageBannerVideoLayout;
import cn.lanvator.client.view.PileAvertView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

public class BltyGirlToubiaoResultActivity extends BaseHeadActivity {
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
    /**
     * Null until the detail request succeeds; it is set only in the callback and read by
     * setValueData and both click handlers, which return without acting while it is null.
     */
    BltyListBean bltyListBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bltyt_girl_toubiao_result);

        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    private void initView() {
        setTitle("投票信息", 0);
        setTitleRight("修改资料", 0);


    }

    @Override
    protected void loadData(boolean isResume) {
        super.loadData(isResume);
        // Loads triggered by a resume stop here; onLoadResumeData calls loadDataForce instead.
        if (isResume) {
            return;
        }
        // The detail path ends in the literal id 0, not in a value read from the intent.
        HttpX.getMethod("api/activity/detail/id/" + 0).execute(new HttpCallBack<BaseBeanT<BltyListBean>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<BltyListBean> bltyListBeanBaseBeanT) {
                bltyListBean = bltyListBeanBaseBeanT.getData();
                // setValueData runs inside the callback, so the views are filled only after
                // bltyListBean has been set.
                setValueData();
            }
        });
    }

    @Override
    protected void onLoadResumeData() {
        loadDataForce();
    }

    private void setValueData() {
        // The first label counts the entries in the like-user list (three likers give "+3"), while
        // the second label prints the applys count field directly; each pile gets its avatar list
        // with the argument 3.
        numberTv.setText("+" + bltyListBean.getLikeUser().size());
        itemAvertView.setAvertImages(bltyListBean.getLikeAvatar(), 3);
        number2Tv.setText("+" + bltyListBean.getApplys_count());
        like_ta_avatar.setAvertImages(bltyListBean.getApplysAvatar(), 3);
        vp.setData(bltyListBean);
    }

    @OnClick({R.id.go_user_list, R.id.avatar_view})
    public void onViewClicked() {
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
        startActivity(new Intent(this, BltyGirlBaomingActivity.class));
        close();
    }
}
