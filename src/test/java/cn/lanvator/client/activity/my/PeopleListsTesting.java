package cn.lanvator.client.activity.my;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.user.UserBeanUtils;

import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the people-list and notice tests share: a logged-in seed user, waiting for answers, reading rows. */
final class PeopleListsTesting {

    /** Reloads the seed and stores the session of seed user uid as the login screen does after user/login. */
    static ApiServer.User logIn(int uid) {
        // The seed is reloaded before the user is read, so the user, its mobile and the token
        // below all come from the store the screens will query.
        ApiServer.reset();
        ApiServer.User user = ApiServer.db().users.get(uid);
        UserBeanInfo info = new UserBeanInfo();
        info.setId(uid);
        info.setUser_id(String.valueOf(uid));
        info.setMobile(user.mobile);
        info.setNickname(user.nickname);
        // The token is issued by the store directly, so no login screen is opened and no home
        // screen start is left to clear.
        info.setToken(ApiServer.db().login(user));
        UserBeanUtils.setUserBean(RuntimeEnvironment.getApplication(), info);
        return user;
    }

    /** A new user in the API replacement's store. */
    static ApiServer.User addUser(int id, String nickname, String pinyin) {
        ApiServer.User u = new ApiServer.User();
        u.id = id;
        // For example, id 5 gives "139000" + "10005" = "13900010005"; ids 0 to 89999 keep the
        // mobile at 11 digits.
        u.mobile = "139000" + (10000 + id);
        u.password = "123456";
        u.nickname = nickname;
        u.pinyin = pinyin;
        ApiServer.db().users.put(id, u);
        return u;
    }

    /** Runs the main looper until the condition holds (answers of the API replacement come back on it). */
    static void waitFor(BooleanSupplier condition) {
        // 250 rounds of 20 ms give about 5 seconds. The condition is checked before each sleep, so
        // one that already holds costs no wait.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        // Checked once more after the loop, so a timeout fails here instead of returning quietly.
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the view and runs what the tap posted. */
    static void click(View view) {
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The row view at the adapter position (scrolled into view first). */
    static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows not laid out, so the list scrolls
        // and the looper runs the layout first.
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }

    static String text(View row, int id) {
        // Fails with a cast error if the id is not a TextView, and with a null error if the row
        // lacks it.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
