package cn.lanvator.client.activity.my.edit;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;

import apiserver.ApiServer;

import com.wheelpicker.widget.TextWheelPicker;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the profile-edit tests share: a fresh server and login, waiting for answers, finding views. */
public final class ProfileScreens {

    /** Fresh seed data, then the user logs in through the phone login screen. */
    public static void login(String mobile) throws InterruptedException {
        ApiServer.reset();
        // Both stored sessions are cleared first, so the login screen starts logged out and the
        // new session is the only one.
        UserBeanUtils2.setUserBeanInfo2(null);
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), false);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText("123456");
        login.findViewById(R.id.submit).performClick();
        // Login counts as done once the session is stored; the loop below then drops whatever
        // screens login started.
        waitFor(() -> UserBeanUtils.getUserBean() != null);
        while (shadowOf(login).getNextStartedActivity() != null) ;
    }

    /**
     * Runs the main looper (at least once: ButterKnife's click debounce is re-armed there) until the
     * condition holds (answers of the API replacement come on it).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        shadowOf(getMainLooper()).idle();
        // At most 150 rounds of 20 ms, about 3 s.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** All texts under the view, joined by '|'. */
    public static String text(View v) {
        // A TextView gives only its own text; each child of a group gets '|' after it, so texts
        // "a" and "b" give "a|b|".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(text(((ViewGroup) v).getChildAt(i))).append('|');
        return b.toString();
    }

    /** The first view of the type under v (with this text when text isn't null). */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View v, Class<T> type, String text) {
        // The text check casts to TextView, so a non-null text only works when the type is a
        // TextView.
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return (T) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        return null;
    }

    /**
     * The popup most recently shown in the app, which is the one just opened.
     */
    public static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Taps a row of a wheel (the popups give the wheels 16dp text, rows twice that high). */
    public static void tap(TextWheelPicker wheel, int index) {
        // Rows are 32dp; at density 2 that is 64 px.
        float row = 32 * wheel.getResources().getDisplayMetrics().density;
        // Rows are counted from the centred current item: height 300 px, current 0, index 2 and
        // rows of 64 px give y = 150 + 128 = 278.
        float y = wheel.getHeight() / 2f + (index - wheel.getCurrentItem()) * row;
        long t = SystemClock.uptimeMillis();
        // Down and up at the same spot 50 ms apart act as a tap on that row rather than a drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
