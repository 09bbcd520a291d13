/*
 * Walks user 2 through user 1's home page. The profile fields and member badge load, and following
 * hides the follow button and records a follow. An invite is refused with the certification prompt
 * until the API replacement marks user 2 certified and the app's profile is fetched again. The
 * album and chat buttons then pass user 1's id on. The order matters, since the second invite only
 * succeeds after that refresh.
 */
package cn.lanvator.client.activity.jgm;

import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthDialogActivity;
import cn.lanvator.client.rong.ConversationActivity;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;

@RunWith(RobolectricTestRunner.class)
public class UserHomeActivityTest {

    @Before
    public void setUp() {
        // The API data and the logged-in user are held in static state that outlives a test, so
        // each test starts by resetting them.
        fresh();
    }

    @Test
    public void showsAUserAndFollowsInvitesOpensTheAlbumAndChats() {
        login("13800000002");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserHomeActivity.class)
                .putExtra("UserImageListActivity_ExtraUserId", "1");
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, intent).setup().get();
        TextView name = home.findViewById(R.id.name);
        // The name is awaited because it arrives from the API; the other fields are read only
        // after it.
        waitFor(() -> "林小雨".equals(name.getText().toString()));
        assertEquals("林小雨", name.getText().toString());
        assertEquals("喜欢咖啡和旅行", ((TextView) home.findViewById(R.id.sign)).getText().toString());
        // A member: the badge of her level.
        assertEquals(R.drawable.member_approve_v2,
                shadowOf(((ImageView) home.findViewById(R.id.approve)).getDrawable()).getCreatedFromResId());
        // With no category set, the friend-category line shows its placeholder text.
        assertEquals("交友类别(LB):暂无", ((TextView) home.findViewById(R.id.friend_cate)).getText().toString());

        View care = home.findViewById(R.id.care);
        click(care);
        // The follow button only goes once the server has answered the follow.
        waitFor(() -> care.getVisibility() == View.GONE);
        assertEquals(View.GONE, care.getVisibility());
        // has(follows, 2, 1) checks for a follow from user 2 to user 1.
        assertTrue(ApiServer.db().has(ApiServer.db().follows, 2, 1));

        // Not certified by real name: the certification prompt opens instead of an invite.
        click(home.findViewById(R.id.coffee));
        // Peeking first means the wait does not take the Intent off the queue before the next line
        // reads it.
        waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(AuthDialogActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // The refused invite must leave no apply record on the server.
        assertTrue(ApiServer.db().applies.isEmpty());

        // The reviewer passes the certification; the app's profile is refreshed.
        ApiServer.db().user(2).real_cert = 1;
        // The one-element array lets the callback, which may only capture effectively final
        // locals, hand the value back to the waiting test.
        final int[] cert = {0};
        UserBeanUtils2.getUserBeanInfo2(home, true, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 info) {
                cert[0] = info.getReal_cert();
            }

            @Override
            public void onError(int code) {
            }
        });
        // The wait passes only once the fetched profile carries real_cert 1, so the next invite
        // sees the certified profile.
        waitFor(() -> cert[0] == 1);
        click(home.findViewById(R.id.coffee));
        waitFor(() -> "邀约成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("邀约成功", ShadowToast.getTextOfLatestToast());
        // This time an apply record from user 2 to user 1 exists.
        assertTrue(ApiServer.db().has(ApiServer.db().applies, 2, 1));

        click(home.findViewById(R.id.album_tag));
        // The album tap starts its screen synchronously, so no wait is needed before taking the
        // Intent.
        Intent album = shadowOf(home).getNextStartedActivity();
        assertEquals(UserImageListActivity.class.getName(), album.getComponent().getClassName());
        assertEquals("1", album.getStringExtra(UserImageListActivity.ExtraUserId));

        click(home.findViewById(R.id.chat));
        Intent chat = shadowOf(home).getNextStartedActivity();
        assertEquals(ConversationActivity.class.getName(), chat.getComponent().getClassName());
        // The chat is opened with user 1's id as targetId and the user's name as title.
        assertEquals("1", chat.getStringExtra("targetId"));
        assertEquals("林小雨", chat.getStringExtra("title"));
    }
}
