/*
 * Full-window sheet offering a camera choice and a gallery choice. Each choice dismisses first,
 * then calls the matching OnPhotoPickClick method if a listener is set; close and cancel only
 * dismiss. The listener comes from the constructor and can be replaced through the chaining
 * setter. setCameraStr relabels or hides the camera row, and show2 displays the sheet over the
 * activity's decor view.
 */
package com.km.xin.lanvator.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.xin.lanvator.R;
import com.selvovel.common.keep.base.BaseActivity;

public class PhotoPickPopup extends PopupWindow {

    private final BaseActivity activity;
    private TextView cameraTv;

    OnPhotoPickClick onPhotoPickClick;

    /**
     * Returns this so the call can be chained with setCameraStr and show2.
     */
    public PhotoPickPopup setOnPhotoPickClick(OnPhotoPickClick onPhotoPickClick) {
        this.onPhotoPickClick = onPhotoPickClick;
        return this;
    }

    /**
     * cameraTv is assigned in initView during construction, so this works right after the
     * constructor; a null or empty string sets the camera row to GONE, leaving only the gallery
     * option.
     */
    public PhotoPickPopup setCameraStr(String str) {
        cameraTv.setText(str);
        cameraTv.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PhotoPickPopup(BaseActivity context, OnPhotoPickClick onPhotoPickClick) {
        super(context);
        // The click lambdas read this field at click time, so a later setOnPhotoPickClick call
        // still takes effect.
        this.onPhotoPickClick = onPhotoPickClick;
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_photo_pick_layout, null);

        initView(view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // MATCH_PARENT both ways, so the popup fills the window.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);

    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        cameraTv = view.findViewById(R.id.camera);
        cameraTv.setOnClickListener(v -> {
            // Dismissing before the callback means a listener that opens another screen need not
            // close the sheet itself.
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoCameraClick();
        });
        view.findViewById(R.id.pick_image).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoPickClick();
        });
    }

    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * onPhotoCameraClick answers the camera row and onPhotoPickClick answers the pick_image row.
     */
    public interface OnPhotoPickClick {
        void onPhotoCameraClick();
        void onPhotoPickClick();
    }
}
