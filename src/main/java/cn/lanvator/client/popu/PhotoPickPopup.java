/*
 * Bottom-sheet popup with camera and gallery choices that closes itself and forwards the choice to
 * an OnPhotoPickClick listener. The listener can be given at construction or replaced later.
 * setCameraStr relabels or hides the camera row, and both setters return the popup for chaining
 * before show2.
 */
package cn.lanvator.client.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.common.keep.base.BaseActivity;

public class PhotoPickPopup extends PopupWindow {
    private final BaseActivity activity;
    private TextView cameraTv;

    public PhotoPickPopup setOnPhotoPickClick(OnPhotoPickClick onPhotoPickClick) {
        this.onPhotoPickClick = onPhotoPickClick;
        return this;
    }

    OnPhotoPickClick onPhotoPickClick;

    /**
     * Relies on initView having assigned cameraTv, which the constructor does; null or empty text
     * hides the camera row, any other text shows it.
     */
    public PhotoPickPopup setCameraStr(String cameraStr) {
        cameraTv.setText(cameraStr);
        cameraTv.setVisibility(TextUtils.isEmpty(cameraStr) ? View.GONE : View.VISIBLE);
        return this;
    }

    public PhotoPickPopup(BaseActivity activity, OnPhotoPickClick onPhotoPickClick) {
        super(activity);
        this.onPhotoPickClick = onPhotoPickClick;
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.pop_photo_pick_layout, null);
        initView(inflate);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置点击外部可关闭
        setOutsideTouchable(true);
        setContentView(inflate);
        setAnimationStyle(R.style.BottomSheetAnim);

    }

    private void initView(View inflate) {
        inflate.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        inflate.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        cameraTv = inflate.findViewById(R.id.camera);
        // Dismisses first, then notifies; with no listener the tap only closes the popup.
        cameraTv.setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoCameraClick();
        });
        inflate.findViewById(R.id.pick_image).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoPickClick();
        });
    }

    /**
     * Anchored at the top of the decor view at full-window size.
     */
    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    public interface OnPhotoPickClick {
        void onPhotoPickClick();

        void onPhotoCameraClick();
    }
}
