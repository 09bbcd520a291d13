/*
 * Shows a server-configured image and HTML rules text, with a submit button that opens
 * BltyGirlBaomingActivity. Views are bound on creation and unbound in onDestroyView. The image is
 * resized before the request starts, so the placeholder already has its final size.
 */
package cn.lanvator.client.activity.blty;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;
import cn.selvovel.common.keep.base.BaseFragment;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

import com.alibaba.fastjson.JSONObject;

public class BltyGirlBaoMing1Fragment extends BaseFragment {


    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.rich_tv)
    TextViewHtmlContent tv;

    /**
     * Returns a fresh instance on each call, with no arguments passed.
     */
    public static BaseFragment getInstance() {

        return new BltyGirlBaoMing1Fragment();
    }

    private Unbinder bind;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.blty_girl_baoming_fragment, null);
        bind = ButterKnife.bind(this, view);

        // image keeps a 690:787 aspect ratio across the screen width minus 30dp
        int imageWidth = AppUtils.getScreenWidth(getActivity()) - AppUtils.dip2px(getActivity(), 30);
        // Multiplying before dividing keeps integer precision. Example: a 1080 px screen at
        // density 3 gives a width of 1080 - 90 = 990 and a height of 787 * 990 / 690 = 1129.
        int imageHeight = 787 * imageWidth / 690;

        ViewGroup.LayoutParams lp = ivPic.getLayoutParams();
        lp.width = imageWidth;
        lp.height = imageHeight;
        ivPic.setLayoutParams(lp);

        getData();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (bind != null)
            bind.unbind();
    }

    private void getData() {

        // Reads image and rule from the config; a missing data object leaves the placeholder and
        // empty text in place. The same drawable serves as placeholder and error image, so a
        // failed load still shows it.
        HttpX.getMethod("api/common/activityconf")
                .execute(new HttpCallBack<BaseBeanT<JSONObject>>(this) {

                    @Override
                    protected void onSuccess(BaseBeanT<JSONObject> response) {

                        JSONObject data = response.getData();
                        if (data != null) {
                            String image = data.getString("image");
                            String rule = data.getString("rule");
                            GlideInit.init(getActivity(),
                                    image, R.drawable.blty_bm_pic, R.drawable.blty_bm_pic).into(ivPic);
                            tv.setHtmlContent(rule);
                        }
                    }
                }.setShowProgress(true));
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {

        startActivity(new Intent(getActivity(), BltyGirlBaomingActivity.class));
    }
}
