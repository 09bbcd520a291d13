/*
 * A clickable text span that opens ArticleActivity with either the privacy agreement or the user
 * agreement, chosen by the type passed in. Links are drawn without an underline.
 */
package cn.lanvator.client.privacy;

import android.content.Context;
import android.content.Intent;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import cn.lanvator.client.activity.my.ArticleActivity;

public class PrivacyTermsClickSpan extends ClickableSpan {
    /**
     * TYPE_PRIVACY is 1 and TYPE_TERMS is 2; any other type makes onClick do nothing.
     */
    public static int TYPE_PRIVACY = 0x01;
    public static int TYPE_TERMS = TYPE_PRIVACY + 0x01;

    private Context mContext;
    private int type;

    public PrivacyTermsClickSpan(Context mContext, int type) {
        this.type = type;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View view) {
        if (type == TYPE_PRIVACY) {
            Intent intent = new Intent(mContext, ArticleActivity.class);
            intent.putExtra("ExtraTitle", "隐私协议");
            intent.putExtra("ExtraUrl", "privacy");
            // The Context must be able to start activities; a non-Activity context without
            // FLAG_ACTIVITY_NEW_TASK makes the platform throw.
            mContext.startActivity(intent);
        } else if (type == TYPE_TERMS) {
            Intent intent = new Intent(mContext, ArticleActivity.class);
            intent.putExtra("ExtraTitle", "用户协议");
            intent.putExtra("ExtraUrl", "agreement");
            mContext.startActivity(intent);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the link colour that ClickableSpan would apply is skipped and
        // the text keeps its paint colour, with no underline.
        ds.setUnderlineText(false);
    }
}
