/*
 * Makes images in parsed HTML tappable. For each img tag it takes the image span that ends at the
 * last output character, records that span's URL in a list, and covers the same character with a
 * clickable span holding the URL's index. A tap passes the whole list and that index to the view's
 * OnImgCallBack.
 */
package com.selvovel.libhtmlcontent.tv.lib;

import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.View;

import com.selvovel.libhtmlcontent.tv.OnImgCallBack;
import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

import java.util.ArrayList;
import java.util.Locale;

import org.xml.sax.XMLReader;

/**
 * Custom Tag Handler
 */
public class DetailTagHandler implements Html.TagHandler {

    private Context context;
    private TextViewHtmlContent textViewHtmlContent;
    /**
     * URLs in the order they were handled; this one list is shared by every ClickableImage and
     * handed out by reference on a tap.
     */
    private ArrayList<String> imgUrls;

    public DetailTagHandler(Context context, TextViewHtmlContent textViewHtmlContent) {
        this.context = context;
        this.textViewHtmlContent = textViewHtmlContent;
        this.imgUrls = new ArrayList<>();
    }

    @Override
    public void handleTag(boolean opening, String tag,
                          Editable output, XMLReader xmlReader) {
        if ("img".equals(tag.toLowerCase(Locale.getDefault()))) {
            int end = output.length();
            // Requires an ImageSpan ending at the last output character; with none, indexing [0]
            // throws.
            ImageSpan[] imageSpans = output.getSpans(end - 1, end, ImageSpan.class);
            ImageSpan imageSpan = imageSpans[0];
            String imgUrl = imageSpan.getSource();
            imgUrls.add(imgUrl);
            // Index of this URL, e.g. 2 for the third image handled.
            int position = imgUrls.size() - 1;
            output.setSpan(new ClickableImage(context, position), end - 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private class ClickableImage extends ClickableSpan {
        private Context context;
        private int position;

        public ClickableImage(Context context, int position) {
            this.context = context;
            this.position = position;
        }

        @Override
        public void onClick(final View view) {
            // The callback is looked up on each tap rather than at parse time, so a later
            // setOnImgCallBack takes effect.
            if (DetailTagHandler.this.textViewHtmlContent == null) return;
            OnImgCallBack onImgCallBack = DetailTagHandler.this.textViewHtmlContent.getOnImgCallBack();
            if (onImgCallBack == null) return;
            onImgCallBack.onImgClick(imgUrls, position);
            // 点击图片触发事件
        }
    }
}
