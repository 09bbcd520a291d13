/*
 * Drives real-name certification from the certification center with seed user 2, whose center
 * button leads to the form and not to a result. The form's validation is checked with a short ID
 * number and then a full one. Submit then reaches the face check, whose licence refusal must show
 * as a toast. The user record held by the API replacement must keep real_cert 0 and no identity.
 */
package cn.lanvator.client.activity.my.auth;

import android.content.Intent;
import android.widget.EditText;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.auth.AuthTesting.click;
import static cn.lanvator.client.activity.my.auth.AuthTesting.logIn;
import static cn.lanvator.client.activity.my.auth.AuthTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthRealNameActivityTest {

    /**
     * From the center the user opens the real-name form and types name and ID number; submitting starts the
     * face check, whose licence is refused here: the failure shows and nothing is certified.
     */
    @Test
    public void faceCheckIsRefusedAndNothingIsCertified() {
        ApiServer.User me = logIn(2);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION");
        AuthCenterActivity center = Robolectric.buildActivity(AuthCenterActivity.class).setup().get();
        // The center routes the button according to the loaded authInfoBean, so the tap waits
        // until it is set.
        waitFor(() -> center.authInfoBean != null);
        click(center.realNameBt);
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(AuthRealNameActivity.class.getName(), intent.getComponent().getClassName());

        AuthRealNameActivity form = Robolectric.buildActivity(AuthRealNameActivity.class, intent).setup().get();
        TextInputLayout name = form.findViewById(R.id.usernameWrapper), id = form.findViewById(R.id.idWrapper);
        name.getEditText().setText("林小雨");
        // A 14-digit number must raise the format error on the ID field and keep submit disabled;
        // the 18-digit number below must clear the error and enable it.
        id.getEditText().setText("11010519990512");
        assertEquals("身份证号码格式不对", id.getError().toString());
        assertFalse(form.submit.isEnabled());
        id.getEditText().setText("110105199905120028");
        assertTrue(form.submit.isEnabled());

        click(form.submit);
        assertEquals("初始化失败 = -1, licence refused: YOUR_LICENSE_ID-face-android", ShadowToast.getTextOfLatestToast());
        // No next activity and no finishing: after the refused face check the user stays on the
        // form.
        assertNull(shadowOf(form).getNextStartedActivity());
        assertFalse(form.isFinishing());
        // me is the record the API replacement serves, so these fields show that no certification
        // reached it.
        assertEquals(0, me.real_cert);
        assertNull(me.identity);
    }
}
