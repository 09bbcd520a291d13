/*
 * Checks the masked mobile on the account screen and that each of its three rows starts the
 * matching page.
 */
package cn.lanvator.client.activity.my.account;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.set.SetCancelAccountActivity;
import cn.lanvator.client.view.TagTextView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    /** The account screen shows the masked mobile and opens the phone change, password change and cancellation. */
    @Test
    public void showsTheMobileAndOpensItsPages() {
        logIn("13800000002", "123456");
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class).setup().get();
        // The middle four digits are masked: 13800000002 becomes 138 + **** + 0002.
        assertEquals("138****0002", ((TagTextView2) account.findViewById(R.id.change_phone)).getTextTv().getText().toString());
        int[] rows = {R.id.change_phone, R.id.change_pd, R.id.cancel_account};
        Class<?>[] pages = {ChangePhone1Activity.class, ChangePd1Activity.class, SetCancelAccountActivity.class};
        // getNextStartedActivity removes the start it returns, so each loop pass sees only the
        // start from its own tap.
        for (int i = 0; i < rows.length; i++) {
            click(account.findViewById(rows[i]));
            assertEquals(pages[i].getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
