/*
 * Share sheet that sends the app's name and a server-provided link to WeChat through
 * ShareUtils.wx. The constructor inflates the layout, wires the buttons and immediately requests
 * the share_url config value into shareUrl. The class is also the share callback and reports
 * completion, error or cancel as a toast. Because of the casts in getShareUrl and the callbacks,
 * the activity passed in must be both a BaseActivityComm and a BaseActivity.
 */
package com.km.xin.lanvator.popu;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.http.HttpX;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.base.BaseActivityComm;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.libandroidpaysocial.share.ShareData;
import com.selvovel.libandroidpaysocial.share.ShareUtils;

public class PopupShare extends PopupWindow implements ShareUtils.ShareCallBack {

    private final Activity activity;
    /**
     * Set only when the config request succeeds; until then it holds null.
     */
    private String shareUrl;

    public PopupShare(Activity context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.my_fragment_share_popu, null);

        initView(view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);

        getShareUrl();
    }

    private void getShareUrl() {
        HttpX.getMethod("api/common/config")
                .params("name","share_url")
                .execute(new HttpCallBack<BaseBeanT<String>>((BaseActivityComm) activity) {
                    @Override
                    protected void onSuccess(BaseBeanT<String> result) {
                        shareUrl = result.getData();
                    }
                }.setShowProgress(false).setShowToastException(false));
    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.wx).setOnClickListener(v -> {
            // The wx button passes type 1 and wx2 passes type 2; the share starts before the sheet
            // is dismissed.
            onWxShare(1);
            dismiss();
        });
        view.findViewById(R.id.wx2).setOnClickListener(v -> {
            onWxShare(2);
            dismiss();
        });
    }

    private void onWxShare(int type) {
        ShareData data = new ShareData();
        // One app-name string serves as name, title and description alike.
        String appName = activity.getResources().getString(R.string.app_name);
        data.setApp_name(appName);
        data.setShare_desc(appName);
        data.setShare_title(appName);
        data.setShare_image("2131230992");
        data.setShare_url(shareUrl);
        // 0: share to chat session, 1: share to timeline
        ShareUtils.wx(activity, data, type == 1 ? 0 : 1, this);
    }

    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * Each of the three callbacks shows a short toast with the outcome through BaseActivity.toast.
     */
    @Override
    public void onComplete() {
        ((BaseActivity) activity).toast("分享成功");
    }

    @Override
    public void onError() {
        ((BaseActivity) activity).toast("分享失败");
    }

    @Override
    public void onCancel() {
        ((BaseActivity) activity).toast("分享取消");
    }

}
