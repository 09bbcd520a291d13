/*
 * Shows a one-button alert built from dialog_alert_layout. It is 280dp wide, centred, and cannot
 * be closed by touching outside it. Every showDialog overload routes into showDialogInner, which
 * fills or hides the title and content views, wires the submit button and returns the Dialog
 * already shown.
 */
package cn.lanvator.client.utils;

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

import cn.lanvator.client.R;

/**
 * dialog弹窗
 */
public class DialogAlertUtils {
    private static Dialog dialog;
    /**
     * A null or empty title or content hides its TextView rather than leaving a blank gap; a null
     * or empty submitStr keeps the button text from the layout.
     */
    public static Dialog showDialogInner(Context context, String title, String content, String submitStr,View.OnClickListener submitLis) {
        View view = View.inflate(context, R.layout.dialog_alert_layout, null);
        TextView dialogTitleView = view.findViewById(R.id.dialog_title);
        if (!TextUtils.isEmpty(title)){
            dialogTitleView.setText(title);
        }else {
            dialogTitleView.setVisibility(View.GONE);
        }
        TextView dialogContentView = view.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(content)) {
            dialogContentView.setText(content);
        } else {
            dialogContentView.setVisibility(View.GONE);
        }
        // 获取确定按钮
        final TextView submit = view.findViewById(R.id.dialog_submit);
        if (submitStr!=null&&submitStr.length()>0) {
            submit.setText(submitStr);
        }

        Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Sizing runs after show(), so the width and gravity are written to the window of the
        // dialog already on screen.
        setDialogSize(context,dialog);
        // The dialog is dismissed before the caller's listener runs, and the listener receives the
        // clicked view; a null listener just closes the dialog.
        submit.setOnClickListener( view1 -> {
            dialog.dismiss();
            if (submitLis!=null){
                submitLis.onClick(view1);
            }
        });
        dialog.setOnDismissListener(dialog1 -> {
        });
        DialogAlertUtils.dialog = dialog;
        return dialog;
    }

    private static void setDialogSize(Context context, Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Converts dp to pixels through density: at density 2.0 this gives 560 px, at 3.0 it gives
        // 840 px.
        lp.width = (int) (280*d.density); // 宽度为280dp
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 提示
     */
    public static Dialog showDialog(Context context, String title, String content, View.OnClickListener submitLis) {
        return showDialogInner(context,title,content,null,submitLis);
    }

    public static Dialog showDialog(Context context,String title,String content){
        return showDialogInner(context,title,content,null,null);
    }

    public static Dialog showDialog(Context context,String content){
        // Passing an empty title hides the title view, so only the content and the button appear.
        return showDialogInner(context,"",content,null,null);
    }
}
