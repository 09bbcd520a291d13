package cn.selvovel.libandroidpaysocial;

import android.app.Activity;
import android.app.Dialog;

import com.android.tu.loadingdialog.LoadingDailog;

/**
 * Progress dialog of the pay/social library, shown while a share or payment is being prepared.
 */
public class Loading {

    /**
     * Shows the dialog at once and returns it, so the caller can dismiss it when the work is done.
     */
    public static Dialog showProgressDialog(Activity activity) {
        // The back key cancels the dialog but a tap outside it does not. Cancelling only closes
        // the dialog and does not stop the caller's work.
        LoadingDailog dialog = new LoadingDailog.Builder(activity)
                .setMessage("加载中...")
                .setCancelable(true)
                .setCancelOutside(false)
                .create();
        dialog.show();
        return dialog;
    }
}
