/*
 * Checks that the user-image list screen, opened with a user id extra, shows only that user's
 * posts, and that tapping a row starts the detail screen with the post and its author. The test
 * publishes posts from two mobiles and logs in as a third. It then builds the activity under
 * Robolectric and polls until the RecyclerView has laid out its rows.
 */
package cn.lanvator.client.activity.jgm;

import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.publish;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanvator.client.R;
import cn.lanvator.client.user.UserBeanInfo2;

@RunWith(RobolectricTestRunner.class)
public class UserImageListActivityTest {

    @Before
    public void setUp() {
        fresh();
    }

    @Test
    public void listsTheUsersPostsAndOpensOne() {
        // publish returns the new post's id, which is later compared with the post the detail
        // screen receives. The talks entry is expected to show as a #...# prefix in the row's
        // description.
        int id = publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "周末的拿铁")
                .fluentPut("talks", new String[]{"今天的咖啡"}));
        // This post comes from another mobile, so it must not appear in this user's list.
        publish("13800000001", new JSONObject().fluentPut("type", 0).fluentPut("content", "someone else's"));
        login("13800000002");
        // The user id is passed as a string extra. The asserted rows show that "3" selects the
        // publisher of the first post.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserImageListActivity.class)
                .putExtra(UserImageListActivity.ExtraUserId, "3");
        UserImageListActivity screen = Robolectric.buildActivity(UserImageListActivity.class, intent).setup().get();
        RecyclerView list = screen.findViewById(R.id.lrv);
        // Rows arrive asynchronously, so the test polls. Two rows means the new post at the top
        // plus one post that already existed in the seed data.
        waitFor(() -> list.getChildCount() == 2);
        assertEquals(2, list.getChildCount());
        assertEquals("Amy", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals("#今天的咖啡# 周末的拿铁", ((TextView) list.getChildAt(0).findViewById(R.id.desc)).getText().toString());
        assertEquals("新发现一家很好吃的甜品店", ((TextView) list.getChildAt(1).findViewById(R.id.desc)).getText().toString());

        click(list.getChildAt(0));
        // getNextStartedActivity removes the intent it returns, so the click's intent can be read
        // only once.
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(UserImageDetailActivity.class.getName(), detail.getComponent().getClassName());
        UserImageListActivity.UserImageBean post = detail.getParcelableExtra(UserImageDetailActivity.ExtraBean);
        assertEquals(String.valueOf(id), post.getId());
        assertEquals("Amy", ((UserBeanInfo2) detail.getParcelableExtra(UserImageDetailActivity.ExtraUserInfo2)).getNickname());
    }
}
