package cn.lanvator.client.activity.my.wallet;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/** The wallet tests' one helper: wait for the API replacement's answers, and log in through the real login screen. */
public final class WalletTests {

    /** Idles the main looper until the condition holds (answers come back on it); fails after about 5 s. */
    public static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms give the roughly 5 s limit. The condition is checked before each
        // round, so one that already holds returns at once.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            // Idling after the sleep delivers whatever answers were posted to the main looper in
            // the meantime.
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more so that the result of the last idle counts.
        assertTrue("timed out waiting", condition.getAsBoolean());
    }

    /** Taps the view and lets the main looper run (ButterKnife's click debouncing lets the next tap through only then). */
    public static void tap(View view) {
        view.performClick();
        // Runs the work the click posted before the caller looks at the screen.
        shadowOf(getMainLooper()).idle();
    }

    /** Logs the seed user with this mobile in on PhoneLoginActivity (password 123456), forgetting any earlier user. */
    public static void login(String mobile) {
        // Both user stores are cleared, so the login below starts with no user whatever an earlier
        // test left.
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), false);
        UserBeanUtils2.setUserBeanInfo2(null);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText("123456");
        tap(login.findViewById(R.id.submit));
        // The login answer arrives later; a stored user bean marks it done.
        waitFor(() -> UserBeanUtils.getUserBean() != null);
    }
}
