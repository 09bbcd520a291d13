/*
 * A TextView that renders an HTML fragment, loading images through HtmlImageGetter and making each
 * image tappable through DetailTagHandler. Taps reach the OnImgCallBack stored on this view.
 */
package com.selvovel.libhtmlcontent.tv;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.lanvator.client.R;

import com.selvovel.libhtmlcontent.tv.lib.DetailTagHandler;
import com.selvovel.libhtmlcontent.tv.lib.HtmlImageGetter;

/**
 * 可以解析HTML内容，并显示图片
 */
public class TextViewHtmlContent extends AppCompatTextView {

    public TextViewHtmlContent(Context context) {
        super(context);
    }

    /**
     * Read by the image spans at tap time, so it may be set before or after setHtmlContent; while
     * null, taps do nothing.
     */
    OnImgCallBack onImgCallBack;

    public TextViewHtmlContent(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public TextViewHtmlContent(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
    }

    /**
     * 设置接口HTML内容片段
     */
    public void setHtmlContent(String content) {
        // LinkMovementMethod is needed for any ClickableSpan, link or image, to receive taps. A
        // new tag handler per call means image indexes restart at 0 for each content.
        this.setMovementMethod(LinkMovementMethod.getInstance()); //自动链接，浏览器进行跳转
        Drawable defaultImg = getResources().getDrawable(R.drawable.default_img);
        this.setText(Html.fromHtml(content, new HtmlImageGetter(this, "/imgCache", defaultImg), //图片加载
                new DetailTagHandler(getContext(), this)));//自定义的点击图片，查看图片大图
    }

    public OnImgCallBack getOnImgCallBack() {
        return onImgCallBack;
    }

    /**
     * Returns this so calls can be chained.
     */
    public TextViewHtmlContent setOnImgCallBack(OnImgCallBack onImgCallBack) {
        this.onImgCallBack = onImgCallBack;
        return this;
    }
}
