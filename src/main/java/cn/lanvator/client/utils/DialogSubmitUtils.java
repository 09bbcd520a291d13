/*
 * Shows a two-button confirm dialog built from dialog_submit_layout. It is 280dp wide, centred,
 * and not closed by touches outside it. Every showDialog overload delegates to showDialogInner,
 * which fills or hides the title and content, applies optional button labels, wires both buttons
 * and returns the Dialog already shown. None of the overloads supplies a cancel listener, so
 * cancel only closes the dialog unless showDialogInner is called directly.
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
public class DialogSubmitUtils {
    private static Dialog dialog;
    /**
     * A null or empty title or content hides that TextView; a null or empty submitStr or cancelStr
     * leaves the layout's own button text.
     */
    public static Dialog showDialogInner(Context context, String title, String content, String submitStr, String cancelStr, View.OnClickListener submitLis, View.OnClickListener cancelLis) {
        View view = View.inflate(context, R.layout.dialog_submit_layout, null);
        TextView dialogTitleView = view.findViewById(R.id.title);
        if (!TextUtils.isEmpty(title)) {
            dialogTitleView.setText(title);
        } else {
            dialogTitleView.setVisibility(View.GONE);
        }
        TextView dialogContentView = view.findViewById(R.id.dialog_content);
        if (!TextUtils.isEmpty(content)) {
            dialogContentView.setText(content);
        } else {
            dialogContentView.setVisibility(View.GONE);
        }

        // 获取确定以及取消按钮
        final TextView submit = view.findViewById(R.id.dialog_submit);
        final TextView cancel = view.findViewById(R.id.dialog_cancel);
        if (submitStr!=null&&submitStr.length()>0) {
            submit.setText(submitStr);
        }
        if (cancelStr!=null&&cancelStr.length()>0) {
            cancel.setText(cancelStr);
        }

        Dialog dialog = new AlertDialog.Builder(context).setView(view).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // Runs after show(), so the width and gravity land on the window of the dialog already
        // displayed.
        setDialogSize(context,dialog);
        // Both buttons close the dialog first and then call their listener, if one was given, with
        // the clicked view.
        submit.setOnClickListener( view1 -> {
            dialog.dismiss();
            if (submitLis!=null){
                submitLis.onClick(view1);
            }
        });

        cancel.setOnClickListener( view1 -> {
            dialog.dismiss();
            if (cancelLis!=null) {
                cancelLis.onClick(view1);
            }
        });

        dialog.setOnDismissListener(dialog1 -> {
        });
        DialogSubmitUtils.dialog = dialog;
        return dialog;
    }

    private static void setDialogSize(Context context, Dialog dialog) {
        Window dialogWindow = dialog.getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Width in pixels is 280 times the screen density, for example 420 px at density 1.5.
        lp.width = (int) (280*d.density); // 宽度为280dp
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }


    public static Dialog showDialog(Context context, String title, String content, String submitText, String cancelText, View.OnClickListener submitLis) {
        // Lets the caller relabel both buttons, while cancel still only dismisses the dialog.
        return showDialogInner(context,title,content,submitText,cancelText,submitLis,null);
    }

    public static Dialog showDialog(Context context, String title, String content, String submitText, View.OnClickListener submitLis) {
        return showDialogInner(context,title,null,content,submitText,submitLis,null);
    }

    public static Dialog showDialog(Context context, String title, String content, View.OnClickListener submitLis) {
        // Keeps the layout's default labels on both buttons.
        return showDialogInner(context,title,content,null,null,submitLis,null);
    }
}
