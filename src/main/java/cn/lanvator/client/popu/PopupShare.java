/*
 * Share sheet that builds a payload from the app name, a fixed description and a share URL, and
 * sends it through ShareUtils.wx to one of two targets. The URL is fetched from api/common/config
 * as soon as the popup is built, with no progress or error toast, and stored for later taps. The
 * popup itself receives the share callbacks; only cancellation gives the user feedback.
 */
package cn.lanvator.client.popu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseActivityComm;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.libandroidpaysocial.share.ShareData;
import cn.selvovel.libandroidpaysocial.share.ShareUtils;

public class PopupShare extends PopupWindow implements ShareUtils.ShareCallBack {
    private final Activity activity;
    /**
     * Null until the config reply arrives; a share tapped before then sends a null URL.
     */
    private String shareUrl;

    public PopupShare(Activity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.my_fragment_share_popu, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可关闭
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);

        getShareUrl();
    }

    /**
     * Requires the activity to be a BaseActivityComm, because the HTTP callback is built from it.
     */
    private void getShareUrl() {
        HttpX.getMethod("api/common/config").params("name", "share_url").execute(new HttpCallBack<BaseBeanT<String>>((BaseActivityComm) activity) {
            @Override
            protected void onSuccess(BaseBeanT<String> t) {
                PopupShare.this.shareUrl = t.getData();
            }
        }.setShowProgress(false).setShowToastException(false));
    }

    private void initView(View inflate) {
        inflate.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.wx).setOnClickListener(v -> {
            onWxShare(1);
            dismiss();
        });
        inflate.findViewById(R.id.wx2).setOnClickListener(v -> {
            onWxShare(2);
            dismiss();
        });
    }

    /**
     * Maps the button code to the scene argument: wx passes 1, which becomes 0; wx2 passes 2,
     * which becomes 1.
     */
    private void onWxShare(int i) {
        ShareData shareData = new ShareData();
        String appName = activity.getResources().getString(R.string.app_name);
        shareData.setApp_name(appName);
        shareData.setShare_desc("发现周边感兴趣的人，一起喝一杯咖啡");
        shareData.setShare_title(appName);
        shareData.setShare_image("2131230969");
        shareData.setShare_url(shareUrl);
        // 0: WeChat chat session, 1: WeChat timeline
        ShareUtils.wx(activity, shareData, i == 1 ? 0 : 1, this);
    }

    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Casts the activity to BaseActivity to toast the cancellation, so the activity must be one.
     */
    @Override
    public void onCancel() {
        ((BaseActivity) activity).toast("分享取消");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onComplete() {

    }
}
