/*
 * Drives the photo grid on the profile edit screen, where the delete icon on each slot opens a
 * picker popup. Slot 0 hides the video choice. Slot 1 offers it and, once the permission request
 * has been answered, starts a picker for a result.
 */
package cn.lanvator.client.popu;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.edit.MyEditInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static cn.lanvator.client.activity.my.publish.PublishScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoPickPopupTest {

    @Test
    public void offersAVideoOutsideTheAvatarSlotAndOpensTheVideoPicker() throws Exception {
        login("13800000001");
        MyEditInfoActivity a = Robolectric.buildActivity(MyEditInfoActivity.class).setup().get();
        RecyclerView photos = a.findViewById(R.id.phone_layout);
        // The grid's six slots fill only after the profile answer arrives, so the child count is
        // polled.
        waitFor(() -> photos.getChildCount() == 6);

        click(photos.getChildAt(0).findViewById(R.id.iv_del));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertEquals(View.GONE, popup.getContentView().findViewById(R.id.camera).getVisibility());
        click(popup.getContentView().findViewById(R.id.cancel));
        assertFalse(popup.isShowing());

        click(photos.getChildAt(1).findViewById(R.id.iv_del));
        // The camera row is read from the popup found earlier, which the tap on slot 1 shows
        // again.
        TextView camera = popup.getContentView().findViewById(R.id.camera);
        assertEquals(View.VISIBLE, camera.getVisibility());
        assertEquals("选择一段视频", camera.getText().toString());
        click(camera);
        assertFalse(popup.isShowing());
        // The first choice only opens the permission dialog. Waiting for that dialog to close lets
        // the second try reach the picker.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the first choice asks for the permissions
        click(photos.getChildAt(1).findViewById(R.id.iv_del));
        click(camera);
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        // The picker is started for a result, so its answer comes back to this screen under the
        // checked request code.
        assertEquals(189, picker.requestCode);
    }
}
