/*
 * Shows a full-window bottom-sheet list of wallet coupon cards and opens the coupon detail screen
 * for the card the user taps. The caller builds the popup with a BaseActivity, fills it through
 * setData and then calls show2. The activity is kept so the list layout manager, the detail Intent
 * and the anchor window can all use it. An inner adapter binds each CardBean to a row and, on a
 * tap, starts WalletCouponActivity with that bean and closes the popup.
 */
package cn.lanvator.client.popu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.wallet.WalletActivity;
import cn.lanvator.client.activity.my.wallet.WalletCouponActivity;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.view.ListRecycleView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Popup whose content covers the whole activity window; the rows are supplied by setData after
 * construction.
 */
public class WalletCouponListPopup extends PopupWindow {
    private final BaseActivity activity;
    private CouponAdapter couponAdapter;

    public WalletCouponListPopup(BaseActivity activity) {
        super(activity);
        this.activity = activity;
        // Inflated with a null parent because the view is handed to setContentView below, which
        // does the layout for the popup.
        View view = LayoutInflater.from(activity).inflate(R.layout.pop_coupon_list, null);
        initView(view);
        // A non-null background is set so that setOutsideTouchable takes effect and a touch
        // outside the content can dismiss the popup.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);
        setContentView(view);
        setAnimationStyle(R.style.BottomSheetAnim);
    }

    private void initView(View view) {
        view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
        ListRecycleView recyclerView = view.findViewById(R.id.lrv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        couponAdapter = new CouponAdapter();
        // Binding the adapter to the RecyclerView also attaches it as that view's adapter, so
        // later setData calls redraw the list.
        couponAdapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Replaces the whole list, and returns this so calls can chain, e.g. new
     * WalletCouponListPopup(a).setData(list).show2().
     */
    public WalletCouponListPopup setData(List<WalletActivity.CardBean> list) {
        couponAdapter.setNewData(list);
        return this;
    }

    @SuppressLint("RtlHardcoded")
    public void show2() {
        Window window = activity.getWindow();
        // Anchors on the activity's decor view at offset 0,0 from the top; with MATCH_PARENT width
        // and height the popup fills the window.
        showAtLocation(window.getDecorView(), Gravity.TOP, 0, 0);
    }

    private class CouponAdapter extends BaseQuickAdapter<WalletActivity.CardBean, BaseViewHolder> implements BaseQuickAdapter.OnItemClickListener {

        public CouponAdapter() {
            super(R.layout.popup_wallet_coupon_item);
            // The adapter listens to its own item clicks, so each tap reaches onItemClick below.
            setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletActivity.CardBean item) {
            // Appending an empty string turns the count into text before it is set; the amount is
            // shown after a yuan sign.
            helper.setText(R.id.t1, item.getNum() + "")
                    .setText(R.id.t2, "￥" + item.getAmount());
        }

        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent(activity, WalletCouponActivity.class);
            // Sends the tapped CardBean under the key "CardBean", so the detail screen must read
            // that same key; the popup is dismissed only after the activity starts.
            intent.putExtra("CardBean", getItem(position));
            activity.startActivity(intent);
            dismiss();
        }
    }
}
