/*
 * Robolectric tests that drive the publish screen's voice panel through its states: idle,
 * recording, recorded, playing, and back to recorded. The recording is then submitted into the
 * screen's info layout, published, and checked again in the author's post list. The second test
 * checks the 60 s recording cap and that delete resets both the panel and the info layout. Time
 * passes only when seconds() advances the main looper, so each timer update the panel posts runs
 * at a known point in the test.
 */
package cn.lanvator.client.view;

import android.view.View;
import android.widget.TextView;

import apiserver.ApiServer.Post;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.activity.my.publish.PublishImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.publish.PublishScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class Mp3RecorderLayoutTest {

    /**
     * Runs before each test, so every recording's playback length is 5000 ms whatever the
     * recording timer counted.
     */
    @Before
    public void fiveSecondsOfSound() {
        // The phone's media decoder: every recording plays for 5 s (the recorder stand-in captures no sound).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    @Test
    public void recordsPlaysBackAndPublishesARecordingThatShowsInThePost() throws Exception {
        PublishImageActivity a = openAsUser("13800000003");
        View recorder = a.findViewById(R.id.recoder_layout);
        click(a.findViewById(R.id.pick_voice));
        assertEquals(View.VISIBLE, recorder.getVisibility());
        assertEquals("开始录音", text(recorder, R.id.tag));

        click(recorder.findViewById(R.id.recoder_start));
        assertEquals("录音中", text(recorder, R.id.tag));
        // Three one-second steps, so the elapsed counter has reached 3 when it is read.
        seconds(3);
        assertEquals("3", text(recorder, R.id.time));
        // The same start button toggles the panel: this second tap stops recording, and only then
        // does submit appear.
        click(recorder.findViewById(R.id.recoder_start));
        assertEquals("点击播放", text(recorder, R.id.tag));
        assertEquals(View.VISIBLE, recorder.findViewById(R.id.submit).getVisibility());

        // A third tap on the start button plays the recording back.
        click(recorder.findViewById(R.id.recoder_start));
        assertEquals("播放中", text(recorder, R.id.tag));
        // Six seconds is more than the 5000 ms the media reports, so playback has ended and the
        // label has returned to its recorded state.
        seconds(6);
        assertEquals("点击播放", text(recorder, R.id.tag));

        click(recorder.findViewById(R.id.submit));
        assertEquals(View.GONE, recorder.getVisibility());
        View info = a.findViewById(R.id.play_layout);
        assertTrue(info.isShown());
        // Shows 5" rather than 3 because the duration comes from the media info set up before the
        // test (5000 ms), not from the recording timer.
        assertEquals("5\"", text(info, R.id.tv_duration));
        // With a voice attached, picking an image is refused and only a toast appears.
        click(a.findViewById(R.id.pick_image));
        assertEquals("已添加声音，不能添加照片~~", ShadowToast.getTextOfLatestToast());

        click(byText(a, "发布"));
        // Publishing finishes the screen once the post has been sent, so the last stored post can
        // be read after this.
        waitFor(a::isFinishing);
        Post post = lastPost();
        assertEquals(2, post.type);
        assertTrue(post.url, post.url.endsWith(".mp3"));

        UserImageListActivity posts = openPostsOf(post.uid);
        // The post list loads asynchronously, so the test waits until a duration view exists
        // before reading it.
        waitFor(() -> posts.findViewById(R.id.tv_duration) != null);
        View shown = posts.findViewById(R.id.play_layout);
        assertEquals("5\"", text(shown, R.id.tv_duration));
        // On the post list the delete control is hidden.
        assertFalse(shown.findViewById(R.id.del).isShown());
        // Tapping play opens the player bar, and its close button hides it again.
        click(shown.findViewById(R.id.play_bt));
        View bar = posts.findViewById(R.id.mp3_play);
        assertTrue(bar.isShown());
        click(bar.findViewById(R.id.vmpl_close));
        assertFalse(bar.isShown());
    }

    @Test
    public void stopsAtSixtySecondsAndDeleteStartsOver() throws Exception {
        PublishImageActivity a = openAsUser("13800000003");
        View recorder = a.findViewById(R.id.recoder_layout);
        click(a.findViewById(R.id.pick_voice));
        click(recorder.findViewById(R.id.recoder_start));
        // Sixty-one seconds pass, but recording stops by itself at 60: the counter stays at 60 and
        // the panel is already playable without a stop tap.
        seconds(61);
        assertEquals("60", text(recorder, R.id.time));
        assertEquals("点击播放", text(recorder, R.id.tag));

        click(recorder.findViewById(R.id.submit));
        Mp3InfoLayout info = a.findViewById(R.id.play_layout);
        assertTrue(info.isShown());

        // Reopening the panel keeps the earlier recording in its recorded state.
        click(a.findViewById(R.id.pick_voice));
        assertEquals("点击播放", text(recorder, R.id.tag));
        // Delete resets the panel to idle with a 0 counter and an invisible submit, and it also
        // hides the info layout and clears its data.
        click(recorder.findViewById(R.id.del));
        assertEquals("开始录音", text(recorder, R.id.tag));
        assertEquals("0", text(recorder, R.id.time));
        assertEquals(View.INVISIBLE, recorder.findViewById(R.id.submit).getVisibility());
        assertFalse(info.isShown());
        assertNull(info.getData());
    }

    /**
     * Advances the clock one second per step, so each per-second update runs before the next one
     * is due.
     */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Casts the child to TextView, so an id that is missing or names another kind of view fails
     * with an exception rather than an assertion.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }
}
