/*
 * Robolectric test of MyFriendActivity. It lists only users who are followed by the logged-in user
 * and who follow back, sorted by pinyin, beside a RulerWidget letter index. The test seeds ten
 * mutual follows with scattered first letters and one one-way follow. It reads every row's name in
 * order, then touches a letter on the ruler and waits for the list to scroll.
 */
package cn.lanvator.client.activity.my;

import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.view.RulerWidget;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.PeopleListsTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFriendActivityTest {

    /**
     * Only mutual follows are friends; they are shown sorted by pinyin, and touching a letter on the
     * ruler scrolls to the first friend at or after it.
     */
    @Test
    public void friendsAreSortedByPinyinAndTheRulerScrollsToALetter() {
        logIn(1);
        ApiServer.Db db = ApiServer.db();
        // Each letter is both the start of a nickname and the pinyin passed to addUser, so the
        // expected order is alphabetical by these letters.
        String[] pinyins = {"Z", "W", "D", "M", "K", "P", "H", "F", "S", "B"};
        for (int i = 0; i < pinyins.length; i++) {
            ApiServer.User u = addUser(300 + i, pinyins[i] + "-friend", pinyins[i]);
            db.add(db.follows, 1, u.id);
            db.add(db.follows, u.id, 1);
        }
        db.add(db.follows, 1, 2); // 陈大明 is followed but does not follow back: no friend
        MyFriendActivity screen = Robolectric.buildActivity(MyFriendActivity.class).setup().get();
        BaseQuickAdapter<UserBeanInfo2, ?> adapter = (BaseQuickAdapter<UserBeanInfo2, ?>) screen.lrv.getAdapter();
        waitFor(() -> adapter.getData().size() > 0);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < adapter.getData().size(); i++) shown.add(text(row(screen.lrv, i), R.id.name));
        // The seeded mutual friend sorts first, ahead of B.
        assertEquals(Arrays.asList("Amy", "B-friend", "D-friend", "F-friend", "H-friend", "K-friend", "M-friend",
                "P-friend", "S-friend", "W-friend", "Z-friend"), shown);

        screen.lrv.scrollToPosition(0);
        shadowOf(getMainLooper()).idle();
        LinearLayoutManager layout = (LinearLayoutManager) screen.lrv.getLayoutManager();
        // Row 7 must not be visible before the touch, so the wait below shows the ruler caused the
        // scroll.
        assertTrue(layout.findLastVisibleItemPosition() < 7);
        touch(screen.ruler, "N");
        // Counting the expected list: the seeded friend is 0, then B 1, D 2, F 3, H 4, K 5, M 6
        // and P 7; no friend starts with N or O.
        waitFor(() -> layout.findLastCompletelyVisibleItemPosition() == 7); // P-friend, the first at or after N
    }

    private static void touch(RulerWidget ruler, String letter) {
        // The ruler is treated as 26 equal bands starting with A at the top, and the touch lands
        // in the middle of the letter's band; for N, 'N' - 'A' is 13, so y = height * 13.5 / 26.
        float y = ruler.getHeight() * (letter.charAt(0) - 'A' + 0.5f) / 26;
        long t = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later at the same point form a tap at the ruler's
        // horizontal centre.
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ruler.getWidth() / 2f, y, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, ruler.getWidth() / 2f, y, 0));
    }
}
