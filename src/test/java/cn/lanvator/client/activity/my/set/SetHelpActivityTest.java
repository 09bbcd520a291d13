/*
 * Exercises the feedback screen, whose form sits inside a RecyclerView between a header and a
 * footer, so its fields are found under the list rather than the activity. The test toggles submit
 * through the text field, delivers four picked photos as the picker's result, submits, and checks
 * the stored feedback and its uploads in ApiServer.db(). The screen closes only when the success
 * dialog is confirmed.
 */
package cn.lanvator.client.activity.my.set;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.cv.CountEditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.luck.picture.lib.PictureSelector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.util.ArrayList;
import java.util.Arrays;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.dialogWith;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.photo;
import static cn.lanvator.client.activity.my.SettingsScreens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetHelpActivityTest {

    /**
     * Feedback can't be sent without text; with text, a contact and four picked photos it is sent
     * with the uploaded photos, and the screen closes after the confirmation.
     */
    @Test
    public void feedbackIsSentWithContactAndFourPhotos() throws Exception {
        ApiServer.User me = logIn("13800000001", "123456");
        SetHelpActivity help = Robolectric.buildActivity(SetHelpActivity.class).setup().get();
        RecyclerView list = help.findViewById(R.id.lrv);
        TextView submit = list.findViewById(R.id.submit);
        TextView text = ((CountEditText) list.findViewById(R.id.et)).getEt();
        ((TextView) list.findViewById(R.id.phone)).setText("wx_lin");
        // Submit follows the text: enabled when it is non-empty, disabled again once it is
        // cleared.
        assertFalse(submit.isEnabled());
        text.setText("聊天页面偶尔收不到消息");
        assertTrue(submit.isEnabled());
        text.setText("");
        assertFalse(submit.isEnabled());
        text.setText("聊天页面偶尔收不到消息");

        click(list.findViewById(R.id.fiv)); // the add tile opens the picker
        IntentForResult picker = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        shadowOf(help).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(
                Arrays.asList(photo(help, "1.png"), photo(help, "2.png"), photo(help, "3.png"), photo(help, "4.png")))));
        assertEquals(1 + 4 + 1, list.getAdapter().getItemCount()); // header, four photos and no add tile, footer

        click(submit);
        // Kept so it can be confirmed after the checks below.
        Dialog done = dialogWith("提交成功");
        // Index 0 is this feedback, the only one sent in the test.
        ApiServer.Feedback sent = ApiServer.db().feedbacks.get(0);
        assertEquals(me.id, sent.uid);
        assertEquals("聊天页面偶尔收不到消息", sent.content);
        assertEquals("wx_lin", sent.contact);
        // image holds a JSON array of upload urls, one per picked photo.
        JSONArray images = JSON.parseArray(sent.image);
        assertEquals(4, images.size());
        // The greedy pattern strips everything up to the last "/files/", so "…/files/k" becomes
        // the key k, which must name a stored file.
        for (Object url : images) assertNotNull(ApiServer.db().files.get(url.toString().replaceFirst(".*/files/", "")));

        // The screen stays open until the dialog's button is tapped.
        assertFalse(help.isFinishing());
        tapInDialog(done, "确定");
        assertTrue(help.isFinishing());
    }
}
