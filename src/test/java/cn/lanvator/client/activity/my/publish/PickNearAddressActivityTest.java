/*
 * Runs the nearby-place picker from the image post screen with no location fix and no network. The
 * picker is started for a result with request code 990, and the test waits until each dialog the
 * picker shows has closed. It then checks the empty list, the toast for an empty search and the
 * clear button. Results are then fed to the post screen by hand: a place must show, clearing must
 * remove it, and a place set again must be sent with the post.
 */
package cn.lanvator.client.activity.my.publish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.publish.PublishScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PickNearAddressActivityTest {

    @Test
    public void searchFailsWithoutNetworkThenClearOrAPlaceGoesBackToThePost() throws Exception {
        PublishImageActivity a = openAsUser("13800000002");
        click(a.findViewById(R.id.pick_poi));
        ShadowActivity.IntentForResult start = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(990, start.requestCode);

        // Dialogs already shown are counted so that anyDialogShowing looks only at those the
        // picker opens.
        int dialogs = ShadowDialog.getShownDialogs().size();
        PickNearAddressActivity pick = Robolectric.buildActivity(PickNearAddressActivity.class, start.intent).setup().get();
        // No fix and no network here: the location SDK gives up (on the phone's clock), the AMap search fails.
        for (int i = 0; i < 1200 && anyDialogShowing(dialogs); i++) {
            Thread.sleep(50);
            // idleFor moves the looper's clock on a second per round, so timeouts measured on that
            // clock run out within the loop's 1200 rounds.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertFalse(anyDialogShowing(dialogs));
        RecyclerView list = pick.findViewById(R.id.lrv);
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertNotNull(find(list, "暂无数据"));

        TextView keyword = pick.findViewById(R.id.base_toolbar_title);
        assertTrue(keyword.isShown() && pick.findViewById(R.id.clear).isShown());
        // The keyword field is empty, so the search action must only toast the prompt.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索关键词", ShadowToast.getTextOfLatestToast());

        click(pick.findViewById(R.id.clear));
        assertTrue(pick.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pick).getResultCode());
        // Clear returns RESULT_OK with no poi extra, and that result intent is reused below as the
        // clear result.
        assertFalse(shadowOf(pick).getResultIntent().hasExtra("poi"));
        TextView address = a.findViewById(R.id.address_tv);
        // A tapped place comes back as its title in "poi" (what the list's item click returns).
        Intent place = new Intent().putExtra("poi", "国贸咖啡馆");
        shadowOf(a).receiveResult(start.intent, Activity.RESULT_OK, place);
        assertTrue(address.isShown());
        // Clearing takes the place off the post, not only out of sight.
        shadowOf(a).receiveResult(start.intent, Activity.RESULT_OK, shadowOf(pick).getResultIntent());
        assertEquals(View.GONE, address.getVisibility());
        // The text must be emptied as well, so a post sent now carries no old place.
        assertEquals("", address.getText().toString());

        shadowOf(a).receiveResult(start.intent, Activity.RESULT_OK, place);
        assertTrue(address.isShown());
        ((TextView) a.findViewById(R.id.et)).setText("在这里");
        click(byText(a, "发布"));
        waitFor(a::isFinishing);
        // The sent post must carry the place title that was set last.
        assertEquals("国贸咖啡馆", lastPost().address);
    }

    /**
     * True when any dialog from index from onwards in the shown list is still showing.
     */
    private static boolean anyDialogShowing(int from) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (Dialog d : shown.subList(from, shown.size())) if (d.isShowing()) return true;
        return false;
    }
}
