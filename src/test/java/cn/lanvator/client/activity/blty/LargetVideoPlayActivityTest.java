/*
 * Starts the player with a video_path extra. It checks that the VideoView was given that path, and
 * that a tap on the view's parent finishes the activity. Robolectric's VideoView shadow only
 * records the path, so the loopback URL is compared and never played.
 */
package cn.lanvator.client.activity.blty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.lanvator.client.R;

@RunWith(RobolectricTestRunner.class)
public class LargetVideoPlayActivityTest {

    @Test
    public void playsTheVideoGivenAsTheEntriesSendItAndClosesOnATapAround() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LargetVideoPlayActivity.class)
                .putExtra("video_path", "http://127.0.0.1/files/v.mp4");
        LargetVideoPlayActivity player = Robolectric.buildActivity(LargetVideoPlayActivity.class, intent).setup().get();
        // Not finishing right after setup, so the finishing checked later is caused by the tap.
        assertFalse(player.isFinishing());
        assertEquals("http://127.0.0.1/files/v.mp4", shadowOf((VideoView) player.findViewById(R.id.video_view)).getVideoPath());
        ((ViewGroup) player.findViewById(R.id.video_view).getParent()).performClick();
        // The tap lands on the VideoView's parent, not on the video itself, and that alone closes
        // the screen.
        assertTrue(player.isFinishing());
    }
}
