/*
 * Tests HttpListCallBack's paging on the black list screen. Twelve users are blocked for user 1,
 * who then logs in. The first page holds 10 rows, and scrolling to the end fetches page 2 with the
 * other 2. Because that page was short, a further scroll to the end neither loads more nor
 * advances the page. The server's list is then emptied and a simulated pull-down reloads page 1,
 * which comes back empty, so the screen's empty view is the only child of the list.
 */
package cn.selvovel.common.keep.http.callback;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.BlackListActivity;
import cn.lanvator.client.user.UserBeanInfo;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.user.UserBeanUtils;
import cn.selvovel.view.ListRecycleView;

/** HttpListCallBack's paging, through a real list screen (the black list, 10 a page). */
@RunWith(RobolectricTestRunner.class)
public class HttpListCallBackTest {

    /** Logs in as the login screen does with the server's answer. */
    private static void logIn(Context context, String mobile) throws Exception {
        // A synchronous login request; only the response's data object is kept.
        JSONObject data = JSON.parseObject(HttpX_.postData("api/user/login").params("account", mobile)
                .params("password", "123456").execute().body().string()).getJSONObject("data");
        UserBeanInfo info = data.getObject("userinfo", UserBeanInfo.class);
        // The rongtoken sits beside userinfo in the answer, not inside it, so it is copied
        // separately.
        info.setRongToken(data.getString("rongtoken"));
        UserBeanUtils.setUserBean(context, info);
    }

    @SuppressWarnings("unchecked")
    private static List<String> names(BaseQuickAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Assumes every adapter item is a BlackItemBean; any other type fails the cast.
        for (Object o : adapter.getData()) names.add(((BlackListActivity.BlackItemBean) o).getNickname());
        return names;
    }

    @Test
    public void pagesUntilAShortPageAndShowsTheEmptyViewOnAnEmptyFirstPage() throws Exception {
        ApiServer.reset();
        ApiServer.Db db = ApiServer.db();
        List<String> blocked = new ArrayList<>();
        // Users get ascending ids, and each is put at the front of the expected list, so blocked
        // ends up newest first: blocked12 down to blocked1.
        for (int i = 1; i <= 12; i++) {
            ApiServer.User u = new ApiServer.User();
            u.id = db.nextId();
            u.nickname = "blocked" + i;
            db.users.put(u.id, u);
            // User 1, the account logged in below, blocks each new user.
            db.add(db.blacks, 1, u.id);
            blocked.add(0, u.nickname); // the list shows the newest first
        }
        logIn(RuntimeEnvironment.getApplication(), "13800000001");

        BlackListActivity activity = Robolectric.buildActivity(BlackListActivity.class).setup().get();
        ListRecycleView list = activity.findViewById(R.id.lrv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        // The first page is complete once it holds 10 rows.
        Answer.await(() -> adapter.getData().size() == 10);
        assertEquals(blocked.subList(0, 10), names(adapter));

        // scrolling to the end asks for page 2; its 2 rows are added and paging stops
        list.scrollToPosition(adapter.getItemCount() - 1);
        Answer.await(() -> adapter.getData().size() > 10);
        assertEquals(blocked, names(adapter));
        assertEquals(2, activity.getListDataPage());
        // A second scroll to the end after the short page must not fetch again: the count stays at
        // 12 and the page stays at 2.
        list.scrollToPosition(adapter.getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(12, adapter.getItemCount());
        assertEquals(2, activity.getListDataPage());

        // all unblocked elsewhere: pulling the list down reloads page 1, which is empty, so the empty view shows
        synchronized (ApiServer.class) {
            db.blacks.clear();
        }
        // The list is brought back to its top before the pull.
        list.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        View refresh = activity.findViewById(R.id.lrl);
        long t = SystemClock.uptimeMillis();
        // A synthetic drag at x 50: down at y 10, moves to 40 and then 400, and release at 400, a
        // 390 px pull.
        float[] ys = {10, 40, 400, 400};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 50, ys[i], 0));
        Answer.await(() -> adapter.getData().isEmpty());
        // The refresh sets the page back to 1.
        assertEquals(1, activity.getListDataPage());
        assertEquals(1, list.getChildCount());
        // The empty view's first child is a TextView holding the empty-list message.
        assertEquals("暂无黑名单用户", ((TextView) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getText().toString());
    }
}
