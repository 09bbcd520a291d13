package cn.lanvator.client.privacy;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import cn.lanvator.client.R;

/**
 * The privacy consent shown on first launch. Its views (tv_privacy_content, btn_ok, btn_decline)
 * exist as soon as it is built; the caller fills the text and handles the buttons. It can only be
 * left through a button.
 */
public class PrivacyDialog extends Dialog {

    public PrivacyDialog(Context context) {
        super(context);
        // Must come before setContentView, because requestWindowFeature throws once content has
        // been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_privacy);
        // Together with the next line, neither the back key nor a tap outside dismisses the
        // dialog.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}
