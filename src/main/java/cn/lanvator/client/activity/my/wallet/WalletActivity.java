/*
 * Shows the wallet balance and links to the detail list, coffee vouchers and yearly memberships.
 * loadData refreshes the balance through UserBeanUtils2. On the first load it also fetches the
 * card list into rows and the support image into customer_url. The online button opens a card
 * popup built from rows, and it forces a reload when rows has not arrived. The offline button
 * reveals the pay_outline overlay, which close_out_line hides, and close dismisses an open popup
 * before leaving. CardBean is the parcelable card record given to the popup.
 */
package cn.lanvator.client.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.WalletCouponListPopup;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

import java.util.List;

public class WalletActivity extends BaseHeadActivity {


    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.pay_outline)
    View pay_outline;
    @BindView(R.id.customer_url)
    ImageView customer_url;
    /**
     * Built on the first successful online click and then reused; rows stays null until
     * api/card/cards succeeds.
     */
    WalletCouponListPopup walletCouponListPopup;
    List<CardBean> rows;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        setTitle("钱包", 0);
        setTitleRight("明细",0);
    }

    @Override
    protected void onRightClick() {
        super.onRightClick();
        startActivity(new Intent(this,WalletListActivity.class));
    }

    @Override
    protected void onCreateIdle() {
        super.onCreateIdle();
    }

    @OnClick(R.id.online)
    public void onOnlineClicked() {
        // With no card list the popup cannot be built, so the user is told and a forced load is
        // issued; a later click after that load succeeds opens the popup.
        if (rows==null){
            toast("未获得到卡列表，稍后重试");
            loadDataForce();
            return;
        }
        // setData runs only when the popup is first built, so rows fetched later do not reach an
        // existing popup.
        if (walletCouponListPopup==null){
            walletCouponListPopup = new WalletCouponListPopup(this);
            walletCouponListPopup.setData(rows);
        }
        walletCouponListPopup.show2();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // The balance is refreshed on every resume. The card list and the support image are fetched
        // only on the first load and on a forced reload.
        UserBeanUtils2.getUserBeanInfo2(this,false, new UserBeanUtils2.CallBack() {

            @Override
            public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                // The coupon value is turned into text by concatenation; since onError does
                // nothing, a failed lookup leaves the previous text in place.
                money.setText(userBeanInfo2.getCoupon()+"");
            }

            @Override
            public void onError(int code) {

            }
        });
        if (hasLoadData) return;
        HttpX.getMethod("api/card/cards").execute(new HttpCallBack<BaseBeanT<BaseListData2<CardBean>>>(this) {
            @Override
            protected void onSuccess(BaseBeanT<BaseListData2<CardBean>> response) {
                // Overwrites rows on each success; a popup already built keeps the list it was
                // given.
                rows = response.getData().getRows();
            }
        });
        //获取客服图片的URL
        HttpX.getMethod("api/common/config")
                .params("name","customer_url")
                .execute(new HttpCallBack<BaseBeanT<String>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<String> response) {
                        String data = response.getData();
                        // The config value is loaded through GlideInit straight into the
                        // ImageView, and this request shows no progress indicator.
                        GlideInit.init(WalletActivity.this,data)
                                .into(customer_url);
                    }
                }.setShowProgress(false));
    }

    @Override
    public void close() {
        if (walletCouponListPopup != null && walletCouponListPopup.isShowing()) {
            walletCouponListPopup.dismiss();
            return;
        }
        super.close();
    }

    @OnClick(R.id.outline)
    public void onOutlineClicked() {
        //显示线下支付视图
        pay_outline.setVisibility(View.VISIBLE);
    }

    /**
     * The empty handler makes the overlay clickable, so taps on it are consumed and do not reach
     * the views underneath.
     */
    @OnClick(R.id.pay_outline)
    public void onViewpayOutlineClicked() {
    }

    @OnClick(R.id.close_out_line)
    public void onOutlineCloseClicked(){
        pay_outline.setVisibility(View.GONE);
    }

    @OnClick(R.id.view_coupon)
    public void onViewCouponClicked() {
        startActivity(new Intent(this, WalletPayCoffeeActivity.class));
    }

    @OnClick(R.id.view_yearvip)
    public void onViewYearVipClicked() {
        startActivity(new Intent(this, WalleYearVipActivity.class));
    }

    /**
     * Card record; Parcelable so it can be carried in an Intent or Bundle.
     */
    public static class CardBean implements Parcelable {

        private int amount;
        private String create_time_text;
        private String detail;
        private int id;
        private int num;
        private String update_time_text;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getCreate_time_text() {
            return create_time_text;
        }

        public void setCreate_time_text(String create_time_text) {
            this.create_time_text = create_time_text;
        }

        public String getUpdate_time_text() {
            return update_time_text;
        }

        public void setUpdate_time_text(String update_time_text) {
            this.update_time_text = update_time_text;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written as id, amount, num, detail, create_time_text, update_time_text;
            // the Parcel constructor must read them in this same order or values land in the wrong
            // fields.
            dest.writeInt(this.id);
            dest.writeInt(this.amount);
            dest.writeInt(this.num);
            dest.writeString(this.detail);
            dest.writeString(this.create_time_text);
            dest.writeString(this.update_time_text);
        }

        public CardBean() {
        }

        /**
         * Mirrors writeToParcel's order exactly.
         */
        protected CardBean(Parcel in) {
            this.id = in.readInt();
            this.amount = in.readInt();
            this.num = in.readInt();
            this.detail = in.readString();
            this.create_time_text = in.readString();
            this.update_time_text = in.readString();
        }

        /**
         * Lets Android rebuild single cards and arrays of cards from a Parcel.
         */
        public static final Parcelable.Creator<CardBean> CREATOR = new Parcelable.Creator<CardBean>() {
            @Override
            public CardBean createFromParcel(Parcel source) {
                return new CardBean(source);
            }

            @Override
            public CardBean[] newArray(int size) {
                return new CardBean[size];
            }
        };
    }
}
