/*
 * Walks the account cancellation screen: submit stays disabled until a reason is typed, the
 * request is refused after the warning while no contact is given, and with one it is stored as a
 * feedback naming the account. Dialogs are found and tapped through SettingsScreens, and the
 * result is read from ApiServer.db().feedbacks.
 */
package cn.lanvator.client.activity.my.set;

import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.cv.CountEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.dialogWith;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SetCancelAccountActivityTest {

    /**
     * The cancellation request needs a reason to be sent at all and, after the warning, a contact; it then goes
     * to the feedback inbox naming the account, and the screen closes after the confirmation.
     */
    @Test
    public void cancellationRequestIsSentWithTheAccount() {
        ApiServer.User me = logIn("13800000001", "123456");
        SetCancelAccountActivity cancel = Robolectric.buildActivity(SetCancelAccountActivity.class).setup().get();
        TextView submit = cancel.findViewById(R.id.submit);
        // Disabled because the reason field starts empty.
        assertFalse(submit.isEnabled());
        ((CountEditText) cancel.findViewById(R.id.et)).getEt().setText("不再使用了");
        assertTrue(submit.isEnabled());

        click(submit);
        tapInDialog(dialogWith("确定要注销账号吗？账号注销后不能恢复！"), "确定注销");
        // The refusal comes only after the warning is confirmed, and nothing reaches the inbox.
        assertEquals("请填写联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(ApiServer.db().feedbacks.isEmpty());

        ((TextView) cancel.findViewById(R.id.phone)).setText("13800000001");
        click(submit);
        tapInDialog(dialogWith("申请注销账号"), "确定注销");
        tapInDialog(dialogWith("注销申请提交成功，请耐心等待审核"), "确定");
        assertTrue(cancel.isFinishing());
        // Index 0 is this request, since the inbox was checked empty above.
        ApiServer.Feedback sent = ApiServer.db().feedbacks.get(0);
        assertEquals(me.id, sent.uid);
        // Assembled from the logged-in account's id, nickname and phone, then the typed reason;
        // the contact is sent in its own field.
        assertEquals("注销账户申请:\n账号ID：1\n账号昵称：林小雨\n账号手机号：13800000001\n  \n申请内容：不再使用了", sent.content);
        assertEquals("13800000001", sent.contact);
        // "[]" is an empty JSON array: the request carries no pictures.
        assertEquals("[]", sent.image);
    }
}
