/*
 * Adds a new interest under the first interest group and selects it. The profile lists three
 * groups, and the first group's picker opens MyEditInfoPickFlagActivity, whose go_Add leads to
 * MyFlagAddActivity. The added name goes into the seed's first interests entry, and the picker
 * reloads it on resume. The picker's result is fed back to the profile, which must keep 跑步 and add
 * 登山.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import cn.lanvator.client.R;

import apiserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFlagAddActivityTest {

    @Test
    public void createsInterestUnderItsGroup() throws Exception {
        login("13800000001");
        MyEditInfoActivity info = Robolectric.buildActivity(MyEditInfoActivity.class).setup().get();
        ViewGroup groups = info.findViewById(R.id.my_interest_lrl);
        // The seed gives three groups, and group 0 holds 跑步.
        waitFor(() -> groups.getChildCount() == 3);
        View sport = groups.getChildAt(0);
        assertTrue(text(sport).contains("跑步"));

        sport.findViewById(R.id.do_picker).performClick();
        Intent pickIntent = shadowOf(info).getNextStartedActivity();
        ActivityController<MyEditInfoPickFlagActivity> c = Robolectric.buildActivity(MyEditInfoPickFlagActivity.class, pickIntent).setup();
        MyEditInfoPickFlagActivity pick = c.get();
        View list = pick.findViewById(R.id.lrv);
        waitFor(() -> find(list, CheckedTextView.class, "羽毛球") != null);

        pick.findViewById(R.id.go_Add).performClick();
        MyFlagAddActivity add = Robolectric.buildActivity(MyFlagAddActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        EditText et = add.findViewById(R.id.et);
        View submit = add.findViewById(R.id.submit);
        assertFalse(submit.isEnabled());
        et.setText("登山");
        // Typing and then clearing checks that submit follows the text both ways, not only from
        // the empty start.
        et.setText("");
        assertFalse(submit.isEnabled());
        et.setText("登山");
        shadowOf(submit).checkedPerformClick();
        waitFor(add::isFinishing);
        // The new item must land in items of the first interests entry, the group the picker was
        // opened for.
        assertTrue(ApiServer.db().seed.getJSONArray("interests").getJSONObject(0).getJSONArray("items").toJSONString().contains("登山"));

        c.pause().resume();
        waitFor(() -> find(list, CheckedTextView.class, "登山") != null);
        find(list, CheckedTextView.class, "登山").performClick();
        find(pick.findViewById(R.id.base_tool_bar), TextView.class, "确定").performClick();
        shadowOf(info).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        waitFor(() -> text(groups.getChildAt(0)).contains("登山"));
        // text joins each child's text with '|', so "跑步|" shows that 跑步 is still its own entry
        // beside 登山.
        assertTrue(text(groups.getChildAt(0)).contains("跑步|"));
    }
}
