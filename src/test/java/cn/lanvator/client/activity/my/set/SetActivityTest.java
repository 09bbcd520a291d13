/*
 * Checks the settings screen: each row starts its page, the version row's check ends in a
 * no-update dialog, and logout is confirmed before the stored user, loaded profile and chat
 * session are cleared. Every test logs in through SettingsScreens.logIn, builds SetActivity and
 * acts by clicks and dialog taps. getNextStartedActivity removes the intent it returns, so each
 * check sees only what the latest click started, and null means nothing was started.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Context;
import android.content.Intent;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.my.AboutActivity;
import cn.lanvator.client.activity.my.BlackListActivity;
import cn.lanvator.client.activity.my.PrivateMobileListActivity;
import cn.lanvator.client.activity.my.account.AccountActivity;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.common.user.UserBeanUtils;

import io.rong.imkit.IMCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.dialogWith;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.tapInDialog;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /** Each row of the settings screen opens its page; the version row shows the installed version. */
    @Test
    public void rowsOpenTheirPages() {
        logIn("13800000001", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The text is read from the row's inner TextView, not from the TagTextView2 itself.
        assertEquals("V1.0", ((TagTextView2) set.findViewById(R.id.version)).getTextTv().getText().toString());
        // rows and pages are parallel arrays: row i must open page i, so both need the same length
        // and order.
        int[] rows = {R.id.set, R.id.data, R.id.help, R.id.about, R.id.private_mobile_list, R.id.black_list};
        Class<?>[] pages = {AccountActivity.class, SetDataActivity.class, SetHelpActivity.class, AboutActivity.class,
                PrivateMobileListActivity.class, BlackListActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(set.findViewById(rows[i]));
            assertEquals(pages[i].getName(), shadowOf(set).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** The version row checks for an update; the update service's stand-in has none, and the dialog says so. */
    @Test
    public void versionRowReportsNoUpdate() {
        logIn("13800000001", "123456");
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();
        click(set.findViewById(R.id.version));
        dialogWith("已是最新版本");
        dialogWith("当前已是最新版本");
        // The update check must start no page.
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    /** Logging out asks first, then forgets the user (stored copy, profile, chat session) and opens the login choice. */
    @Test
    public void logoutClearsTheUserAndOpensLogin() {
        logIn("13800000001", "123456");
        // Waits until the chat session has a user, so the null asserted after logout comes from
        // logging out and not from a login that never finished.
        waitFor(() -> IMCenter.getInstance().getCurrentUserId() != null);
        assertFalse(UserBeanUtils2.isMan()); // the profile of seed user 1 (a woman) is loaded
        SetActivity set = Robolectric.buildActivity(SetActivity.class).setup().get();

        click(set.findViewById(R.id.exit));
        // Cancelling keeps the user and starts nothing.
        tapInDialog(dialogWith("确认退出登录?"), "取消");
        assertNotNull(UserBeanUtils.getUserBean());
        assertNull(shadowOf(set).getNextStartedActivity());

        click(set.findViewById(R.id.exit));
        tapInDialog(dialogWith("确认退出登录?"), "确定");
        assertNull(UserBeanUtils.getUserBean());
        // The stored copy is the "data" entry of the "UserBeanUtils" preferences; it must go too,
        // not only the in-memory user.
        assertFalse(set.getSharedPreferences("UserBeanUtils", Context.MODE_PRIVATE).contains("data"));
        assertTrue(UserBeanUtils2.isMan()); // no profile any more
        assertNull(IMCenter.getInstance().getCurrentUserId());
        Intent login = shadowOf(set).getNextStartedActivity();
        assertEquals(LoginOrRegiterActivity.class.getName(), login.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TASK makes the login choice start a fresh task, so the old screens
        // are not left behind it.
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
