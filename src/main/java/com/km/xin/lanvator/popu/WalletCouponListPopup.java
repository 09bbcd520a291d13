/*
 * Full-window sheet that lists wallet coupon cards in a RecyclerView; tapping a card opens
 * WalletCouponActivity with that card and closes the sheet. The adapter is created in initView
 * during construction, so setData can be called straight away and chained into show2, which shows
 * the sheet over the decor view. Each row shows the card's count and its amount prefixed with a
 * yuan sign.
 */
package com.km.xin.lanvator.popu;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.my.wallet.WalletActivity;
import com.km.xin.lanvator.activity.my.wallet.WalletCouponActivity;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.view.ListRecycleView;

import java.util.List;

public class WalletCouponListPopup extends PopupWindow {

    private final BaseActivity activity;
    private CouponAdapter couponAdapter;

    public WalletCouponListPopup(BaseActivity context) {
        super(context);
        activity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.pop_coupon_list, null);

        initView(view);

        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());

        ListRecycleView lrv = view.findViewById(R.id.lrv);
        lrv.setLayoutManager(new LinearLayoutManager(activity));

        couponAdapter = new CouponAdapter();
        // Binding here means later setData calls redraw the list directly.
        couponAdapter.bindToRecyclerView(lrv);
    }

    public WalletCouponListPopup setData(List<WalletActivity.CardBean> data) {
        // Replaces the whole list rather than appending to it.
        couponAdapter.setNewData(data);
        return this;
    }


    public void show2() {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
    }

    /**
     * An inner class, so it can reach the popup's activity and dismiss.
     */
    private class CouponAdapter extends BaseQuickAdapter<WalletActivity.CardBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public CouponAdapter() {
            super(R.layout.popup_wallet_coupon_item);
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletActivity.CardBean item) {
            // "" + turns the number into text; an int passed to setText would be taken as a string
            // resource id.
            helper.setText(R.id.t1, "" + item.getNum())
                    .setText(R.id.t2, "￥" + item.getAmount())
            ;
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(activity, WalletCouponActivity.class);
            // The cast selects the Parcelable overload of putExtra, so CardBean must implement
            // Parcelable; it is stored under the key "CardBean".
            intent.putExtra("CardBean", (Parcelable) getItem(position));
            activity.startActivity(intent);
            // The new activity is started before the sheet closes.
            dismiss();
        }
    }
}
