/*
 * Builds a confirm dialog from dialog_submit_layout, fills or hides its title and message, and
 * relabels its two buttons when names are given. It then shows the dialog and sets its window to a
 * centred 280dp width on a transparent background. showDialog is the short form, with default
 * button labels and no cancel callback.
 */
package com.km.xin.lanvator.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.km.xin.lanvator.R;

public class DialogSubmitUtils {

    /**
     * Returns a dialog that is already showing. A null or empty title or message hides that view;
     * a null or empty button name keeps the label from the layout.
     */
    public static Dialog showDialogInner(Context context, String title, String msg, String actionName, String cancelName,
                                         View.OnClickListener listener, View.OnClickListener cancelListener) {
        View inflate = View.inflate(context, R.layout.dialog_submit_layout, null);
        TextView titleView = inflate.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        } else {
            titleView.setVisibility(View.GONE);
        }
        TextView dialogContent = inflate.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(msg)) {
            dialogContent.setText(msg);
        } else {
            dialogContent.setVisibility(View.GONE);
        }

        TextView dialogSubmit = inflate.findViewById(R.id.dialog_submit);
        TextView dialogCancel = inflate.findViewById(R.id.dialog_cancel);

        if (actionName != null && actionName.length() > 0) {
            dialogSubmit.setText(actionName);
        }
        if (cancelName != null && cancelName.length() > 0) {
            dialogCancel.setText(cancelName);
        }

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(inflate)
                .create();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Sizing runs after show(). The width is 280 dp converted with the display density, e.g.
        // 840 px at density 3.0.
        showDialogNoBtNoShowSetSize(context, dialog);
        // Each button closes the dialog first and then calls its listener, if one was given, with
        // the clicked view.
        dialogSubmit.setOnClickListener(v -> {
            dialog.dismiss();
            if (listener != null) {
                listener.onClick(v);
            }
        });
        dialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
            if (cancelListener != null) {
                cancelListener.onClick(v);
            }
        });
        dialog.setOnDismissListener(dialog1 -> {
        });
        DialogSubmitUtils.dialog = dialog;
        return dialog;
    }

    private static Dialog dialog;
    private static void showDialogNoBtNoShowSetSize(Context context, Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        p.width = (int) (280 * displayMetrics.density);
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);     //设置生效
    }

    /**
     * Passes null names so both buttons keep their layout labels; the cancel button only
     * dismisses.
     */
    public static Dialog showDialog(Context context, String title, String msg, View.OnClickListener listener) {

        return showDialogInner(context, title, msg, null, null, listener, null);
    }
}
