/*
 * Follows editing a user's tags from MyEditInfoActivity: the editor opens the pick list, the pick
 * list opens a screen that creates a new tag, and the choice returns to the editor as an activity
 * result before the editor saves it to the in-process ApiServer. The pick list's controller c is
 * kept so that the list can be paused and resumed, which must load the new tag while keeping a
 * check not yet confirmed.
 */
package cn.lanvator.client.activity.my.edit;

import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEditInfoPickFlagActivityTest {

    @Test
    public void picksTagsIncludingANewOne() throws Exception {
        login("13800000001");
        MyEditInfoActivity info = Robolectric.buildActivity(MyEditInfoActivity.class).setup().get();
        View myFlag = info.findViewById(R.id.my_flag);
        // The editor shows the user's current tags once they load; 阳光 is among them and so starts
        // checked in the pick list.
        waitFor(() -> text(myFlag).contains("阳光"));

        myFlag.findViewById(R.id.do_picker).performClick();
        Intent pickIntent = shadowOf(info).getNextStartedActivity();
        ActivityController<MyEditInfoPickFlagActivity> c = Robolectric.buildActivity(MyEditInfoPickFlagActivity.class, pickIntent).setup();
        MyEditInfoPickFlagActivity pick = c.get();
        View list = pick.findViewById(R.id.lrv);
        // 吃货 showing up serves only as a sign that the list has loaded.
        waitFor(() -> find(list, CheckedTextView.class, "吃货") != null);
        assertTrue(find(list, CheckedTextView.class, "阳光").isChecked());
        assertFalse(find(list, CheckedTextView.class, "幽默").isChecked());

        // a new tag, created from the pick list's head, after a check made here
        find(list, CheckedTextView.class, "幽默").performClick();
        pick.findViewById(R.id.go_Add).performClick();
        MyFlagAddActivity add = Robolectric.buildActivity(MyFlagAddActivity.class, shadowOf(pick).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.et)).setText("爱摄影");
        // checkedPerformClick fails the test if the button is not enabled and clickable, unlike
        // plain performClick.
        shadowOf((View) add.findViewById(R.id.submit)).checkedPerformClick();
        waitFor(add::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // Pausing and resuming the pick list brings in the new tag, and the earlier check on 幽默
        // must survive this.
        c.pause().resume();
        waitFor(() -> find(list, CheckedTextView.class, "爱摄影") != null);
        assertTrue(find(list, CheckedTextView.class, "幽默").isChecked());
        // Unchecks 幽默 again, so it is not part of the final choice.
        find(list, CheckedTextView.class, "幽默").performClick();

        find(list, CheckedTextView.class, "阳光").performClick();
        find(list, CheckedTextView.class, "爱摄影").performClick();
        find(pick.findViewById(R.id.base_tool_bar), TextView.class, "确定").performClick();
        assertTrue(pick.isFinishing());
        // The pick list's result is handed to the editor by hand, because the two activities were
        // built separately and nothing delivers it between them.
        shadowOf(info).receiveResult(pickIntent, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        // Tags are shown each followed by "|"; 阳光 was unchecked, so it is gone.
        assertTrue(text(myFlag).contains("爱旅行|"));
        assertTrue(text(myFlag).contains("爱摄影|"));
        assertFalse(text(myFlag).contains("阳光"));

        find(info.findViewById(R.id.base_tool_bar), TextView.class, "保存").performClick();
        waitFor(info::isFinishing);
        // The created tag is entry 5 of the server's seed tag list; the saved user tags must be
        // tag 3 followed by it, in that order.
        String created = ApiServer.db().seed.getJSONArray("tags").getJSONObject(5).getString("id");
        assertEquals(Arrays.asList("3", created), ApiServer.db().userByMobile("13800000001").tags);
    }
}
