/*
 * Shows a row of round avatars loaded from image URLs through GlideInit. Each avatar is pileWidth
 * square and offset from the previous one by space, so a negative space pulls each avatar over its
 * neighbour.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.glide.GlideInit;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class PileAvertView extends LinearLayout {

    private float space;
    private float pileWidth;

    public PileAvertView(Context context) {
        this(context, null);
    }


    public PileAvertView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAttr(context, attrs);
        initView();
    }

    private void initView() {

    }


    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.PileAvertView);
        // Defaults are raw pixel values used when the attributes are absent: -5 for space and 30
        // for width.
        space = t.getDimension(R.styleable.PileAvertView_pav_space, -5);
        pileWidth = t.getDimension(R.styleable.PileAvertView_pav_pileWidth, 30);
        t.recycle();
    }

    public void setAvertImages(List<String> imgs) {
        setAvertImages(imgs, imgs.size());
    }

    /**
     * Rebuilds the row from scratch on each call, and a null list gives an empty row. When the
     * list is longer than maxCount, it keeps maxCount entries ending one before the last: 6 images
     * with maxCount 3 keeps indices 2, 3 and 4.
     */
    public void setAvertImages(List<String> imgs, int maxCount) {
        if (imgs == null) imgs = new ArrayList<>();
        List<String> images = imgs;
        if (imgs.size() > maxCount) images = imgs.subList(imgs.size() - 1 - maxCount, imgs.size() - 1);

        removeAllViews();
        Context context = getContext();
        for (int i = 0; i < images.size(); i++) {
            CircleImageView circleImageView = new CircleImageView(context);
            circleImageView.setBorderColor(Color.WHITE);
            circleImageView.setBorderWidth(2);

            LayoutParams layoutParams = new LayoutParams((int) pileWidth, (int) pileWidth);

            // Only avatars after the first get the left margin, so the first sits flush with the
            // row's start.
            if (i > 0) layoutParams.setMargins((int) space, 0, 0, 0);

            circleImageView.setLayoutParams(layoutParams);
            // Loads from images, so when trimmed the sublist is shown.
            GlideInit.init(context, images.get(i)).into(circleImageView);
            addView(circleImageView);
        }
    }
}
