/*
 * Checks that the coffee payment screen shows the logged-in user's coupon count and loads a QR
 * image. The count is seeded on the test API server before logging in, so the screen's own request
 * returns it.
 */
package cn.lanvator.client.activity.my.wallet;

import static cn.lanvator.client.activity.my.wallet.WalletTests.login;
import static cn.lanvator.client.activity.my.wallet.WalletTests.waitFor;

import android.widget.ImageView;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WalletPayCoffeeActivityTest {

    /** The coupon count and the payment QR code (user/index "qrcode", served by the API replacement). */
    @Test
    public void showsCouponCountAndQrCode() {
        ApiServer.reset();
        // This is set before the screen opens, because the screen reads the count from the
        // server's answer. The expected "3" shows that the mobile below logs in as user 2.
        ApiServer.db().user(2).coupon = 3;
        login("13800000002");
        WalletPayCoffeeActivity screen = Robolectric.buildActivity(WalletPayCoffeeActivity.class).setup().get();
        TextView number = screen.findViewById(R.id.number);
        ImageView qr = screen.findViewById(R.id.iv);
        // The wait ends as soon as both the text and the image are present, and fails once
        // waitFor's retries run out.
        waitFor(() -> "3".equals(number.getText().toString()) && qr.getDrawable() != null);
    }
}
