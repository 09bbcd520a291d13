/*
 * Shows a full-window sheet that displays a coffee-coupon card's total amount and count and offers
 * two pay buttons, a cancel button and a close button. The caller constructs it, registers a
 * listener through setOnPhotoPickClick, fills the text with setCardBean and shows it with show2.
 * Both pay buttons first dismiss the sheet and then call the listener. The close and cancel
 * buttons only dismiss it. The listener type is the one PhotoPickPopup declares.
 */
package cn.lanvator.client.popu;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.wallet.WalletActivity;
import cn.selvovel.common.keep.base.BaseActivity;

public class WalletOnlinePayTypePopup extends PopupWindow {
    /**
     * Set in initView from the constructor, so setCardBean can be called any time after
     * construction.
     */
    TextView allMoney;
    TextView number;
    private final BaseActivity activity;
    /**
     * May be null; both pay buttons check for null before calling it.
     */
    private PhotoPickPopup.OnPhotoPickClick onPhotoPickClick;

    public WalletOnlinePayTypePopup(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_photo_pick_pay_type, null);
        initView(view);
        // A transparent background; without a non-null background, setOutsideTouchable would not
        // let an outside touch close the sheet.
        setBackgroundDrawable(new ColorDrawable(0));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    public void setOnPhotoPickClick(PhotoPickPopup.OnPhotoPickClick onPhotoPickClick) {
        this.onPhotoPickClick = onPhotoPickClick;
    }

    private void initView(View view) {
        allMoney = view.findViewById(R.id.all_money);
        number = view.findViewById(R.id.number);
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
        // Tapping the view with id alipay dismisses the sheet first and then calls
        // onPhotoCameraClick.
        view.findViewById(R.id.alipay).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoCameraClick();
        });
        // Tapping the view with id wx_pay dismisses the sheet first and then calls
        // onPhotoPickClick.
        view.findViewById(R.id.wx_pay).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoPickClick();
        });
    }

    @SuppressLint("RtlHardcoded")
    public void show2() {
        Window decorView = activity.getWindow();
        showAtLocation(decorView.getDecorView(), Gravity.TOP, 0, 0);
    }


    /**
     * Writes the amount after a yuan sign and the count followed by a coffee-coupon label; a null
     * cardBean throws a NullPointerException.
     */
    public void setCardBean(WalletActivity.CardBean cardBean) {
        allMoney.setText("¥" + cardBean.getAmount());
        number.setText(cardBean.getNum() + "张咖啡券");
    }
}
