/*
 * Edits the signature from the profile screen. MyEditSignActivity opens with the current text and
 * disables submit when the text is empty. It saves the new text as the user's bio on the API
 * replacement, and the profile screen shows it after a pause and resume.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanvator.client.R;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEditSignActivityTest {

    @Test
    public void savesSignatureAsBio() throws Exception {
        login("13800000001");
        ActivityController<MyEditInfoActivity> c = Robolectric.buildActivity(MyEditInfoActivity.class).setup();
        MyEditInfoActivity info = c.get();
        waitFor(() -> text(info.findViewById(R.id.sign)).contains("喜欢咖啡和旅行"));

        info.findViewById(R.id.sign).performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        MyEditSignActivity a = Robolectric.buildActivity(MyEditSignActivity.class, next).setup().get();
        EditText et = a.findViewById(R.id.widget_count_et_et);
        assertEquals("喜欢咖啡和旅行", et.getText().toString());
        et.setText("");
        // Empty text disables submit, so checkedPerformClick below fails unless the new text
        // enables it again.
        assertFalse(a.findViewById(R.id.submit).isEnabled());
        et.setText("周末去爬山");
        shadowOf((View) a.findViewById(R.id.submit)).checkedPerformClick();
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("周末去爬山", ApiServer.db().userByMobile("13800000001").bio);

        // The profile screen reloads on resume, and that reload is what brings the new bio into
        // sign.
        c.pause().resume();
        assertTrue(text(info.findViewById(R.id.sign)).contains("周末去爬山"));
    }
}
