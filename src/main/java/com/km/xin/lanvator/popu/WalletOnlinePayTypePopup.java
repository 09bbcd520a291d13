/*
 * Full-window sheet for choosing an online payment method for a coupon card. setCardBean fills in
 * the total amount and the card count; taps on alipay or wx_pay dismiss the sheet, then call the
 * listener if one is set. It reuses PhotoPickPopup.OnPhotoPickClick, so onPhotoCameraClick stands
 * for the alipay row and onPhotoPickClick for the wx_pay row; close and cancel only dismiss.
 */
package com.km.xin.lanvator.popu;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.my.wallet.WalletActivity;
import com.selvovel.common.keep.base.BaseActivity;

public class WalletOnlinePayTypePopup extends PopupWindow {

    private final BaseActivity activity;
    TextView allMoney;
    TextView number;
    private PhotoPickPopup.OnPhotoPickClick onPhotoPickClick;

    public WalletOnlinePayTypePopup(BaseActivity context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_photo_pick_pay_type, null);

        initView(view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // -1 is ViewGroup.LayoutParams.MATCH_PARENT, so this sheet fills the window like the other
        // sheets.
        setWidth(-1);
        setHeight(-1);
        setOutsideTouchable(true);

        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);

    }

    /**
     * The click lambdas read this field at click time, so it can be set before or after
     * construction finishes.
     */
    public void setOnPhotoPickClick(PhotoPickPopup.OnPhotoPickClick onPhotoPickClick) {
        this.onPhotoPickClick = onPhotoPickClick;
    }

    private void initView(View view) {
        allMoney = view.findViewById(R.id.all_money);
        number = view.findViewById(R.id.number);

        view.findViewById(R.id.close).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.cancel).setOnClickListener(v -> {
            dismiss();
        });
        view.findViewById(R.id.alipay).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoCameraClick();
        });
        view.findViewById(R.id.wx_pay).setOnClickListener(v -> {
            dismiss();
            if (onPhotoPickClick != null) onPhotoPickClick.onPhotoPickClick();
        });
    }

    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * allMoney and number are found in initView during construction, so this works any time
     * afterwards; the amount gets a "¥" prefix and the count gets the suffix "张咖啡券".
     */
    public void setCardBean(WalletActivity.CardBean cardBean) {
        allMoney.setText("¥" + cardBean.getAmount());
        number.setText(cardBean.getNum() + "张咖啡券");
    }
}
