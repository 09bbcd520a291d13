/*
 * Fills in basic certification on the certification center. Industry and occupation come from
 * picker screens started for a result, fed back with receiveResult. Education and area come from
 * popups confirmed with their default selections. After submitting, the test checks the fields
 * stored on the server, both buttons of the notice screen, and the review state the center shows
 * after a pause and resume. It then sets a refused real-name state and checks the real-name
 * button. The private pick helper clears the plain start list so that later waits see only new
 * starts.
 */
package cn.lanvator.client.activity.my.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.PopupWindow;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import com.wheelpicker.widget.TextWheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import static cn.lanvator.client.activity.my.auth.AuthTesting.click;
import static cn.lanvator.client.activity.my.auth.AuthTesting.logIn;
import static cn.lanvator.client.activity.my.auth.AuthTesting.waitFor;
import static cn.lanvator.client.activity.my.auth.AuthTesting.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AuthCenterActivityTest {

    /**
     * Basic certification: the form is refused while a field is missing, industry and occupation come from
     * their picker screens, education and area from their pickers, the submission lands on the server in
     * review, the notice after it leads back to the center, and the center then shows the review state; a
     * refused real-name review shows on the real-name button.
     */
    @Test
    public void basicCertificationIsFilledThroughThePickersAndSubmitted() {
        ApiServer.User me = logIn(2);
        ActivityController<AuthCenterActivity> controller = Robolectric.buildActivity(AuthCenterActivity.class).setup();
        AuthCenterActivity center = controller.get();
        // The education popup needs xueliList, so the test waits for it as well as for the
        // certification state.
        waitFor(() -> center.authInfoBean != null && center.xueliList != null);

        click(center.basicNameBt);
        // Industry is the first field checked, and the server still has no basic data.
        assertEquals("请先选择行业", ShadowToast.getTextOfLatestToast());
        assertNull(me.basic);

        click(center.hangye);
        // The industry picker is expected with request code 990, and occupation with 991 below.
        pick(center, AuthPickHanyeActivity.class, 990, "金融");
        assertEquals("金融", center.hangye.getTextTv().getText().toString());

        click(center.zhiye);
        pick(center, AuthCenterPickZhiyeActivity.class, 991, "设计师");
        assertEquals("设计师", center.zhiye.getTextTv().getText().toString());

        click(center.xueli);
        // Confirming without choosing keeps the first entry, which the test expects to be 大专.
        click(withText(center.getWindow().getDecorView(), "确定"));
        assertEquals("大专", center.xueli.getTextTv().getText().toString());

        click(center.address);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextWheelPicker provinces = popup.getContentView().findViewById(R.id.year);
        TextWheelPicker districts = popup.getContentView().findViewById(R.id.day);
        // Both wheels fill asynchronously; submitting earlier could confirm an empty area.
        waitFor(() -> provinces.getAdapter().getCount() > 0);
        waitFor(() -> districts.getAdapter().getCount() > 0);
        click(popup.getContentView().findViewById(R.id.submit));
        // The default area is shown as province, city and district joined with no separator.
        assertEquals("北京市北京市东城区", center.address.getTextTv().getText().toString());

        center.phone.getTextTv().setText("13900000009");
        center.wx.getTextTv().setText("wx_lin");
        click(center.basicNameBt);
        // A successful submission starts the notice screen, so that start marks the end of the
        // server call.
        waitFor(() -> shadowOf(center).peekNextStartedActivity() != null);
        // A basic_cert of 2 is the in-review state that the center shows later.
        assertEquals(2, me.basic_cert);
        assertEquals("金融", me.basic.getString("industry_txt"));
        assertEquals("设计师", me.basic.getString("occupation_txt"));
        assertEquals("大专", me.basic.getString("qualifications_txt"));
        assertEquals("东城区", me.basic.getString("district_txt"));
        // These are the default area's codes as province/city/district.
        assertEquals("110000/110100/110101", me.basic.getString("province") + "/" + me.basic.getString("city") + "/" + me.basic.getString("district"));
        assertEquals("13900000009", me.basic.getString("mobile"));
        assertEquals("wx_lin", me.basic.getString("weixin"));

        Intent notice = shadowOf(center).getNextStartedActivity();
        assertEquals(AuthBasicSubmitActivity.class.getName(), notice.getComponent().getClassName());
        // Each notice button finishes the screen, so each button is tested on its own instance
        // built from the same intent.
        Activity closed = Robolectric.buildActivity(AuthBasicSubmitActivity.class, notice).setup().get();
        click(closed.findViewById(R.id.close2));
        assertTrue(closed.isFinishing());
        assertNull(shadowOf(closed).getNextStartedActivity());
        Activity goAuth = Robolectric.buildActivity(AuthBasicSubmitActivity.class, notice).setup().get();
        click(goAuth.findViewById(R.id.go_auth));
        assertTrue(goAuth.isFinishing());
        assertEquals(AuthCenterActivity.class.getName(), shadowOf(goAuth).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming makes the center reload its state, which now reports the review.
        controller.pause().resume();
        waitFor(() -> center.baseState.getVisibility() == View.VISIBLE);
        assertEquals("正在审核中，请稍等...", center.tv.getText().toString());
        assertEquals(View.GONE, center.baseLayout.getVisibility());
        assertEquals(View.GONE, center.basicNameBt.getVisibility());

        me.real_cert = 3; // the real-name review refused
        // Another resume picks up the refused real-name state, shown as failure text in white.
        controller.pause().resume();
        waitFor(() -> "认证失败".equals(center.realNameBt.getText().toString()));
        assertEquals(Color.WHITE, center.realNameBt.getCurrentTextColor());
    }

    /** Opens the picker screen the center asked for, taps the item and confirms; the center gets the answer. */
    private static void pick(AuthCenterActivity center, Class<? extends Activity> pickerClass, int requestCode, String item) {
        // startActivityForResult is recorded in both the for-result list and the plain list.
        // Clearing the plain copy keeps the later wait for the notice screen from matching a
        // picker start.
        IntentForResult asked = shadowOf(center).getNextStartedActivityForResult();
        shadowOf(center).clearNextStartedActivities(); // the same start, also kept in the plain list
        assertEquals(pickerClass.getName(), asked.intent.getComponent().getClassName());
        assertEquals(requestCode, asked.requestCode);
        Activity picker = Robolectric.buildActivity(pickerClass, asked.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // Picker items load asynchronously, so the test waits for the item before tapping it.
        waitFor(() -> withText(root, item) != null);
        click(withText(root, item));
        click(withText(root, "确定"));
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the center's result handling, as the system
        // would after the picker finishes.
        shadowOf(center).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
