/*
 * Checks how image, video and voice posts appear in MainActivity's followed feed and open their
 * viewers, with the ImageDecoder shadow below applied to the whole class. setUp calls fresh before
 * each test; each test uploads media, publishes posts as 13800000003, logs in as 13800000001 and
 * opens the followed tab. row scrolls to a position and waits for its holder before returning it,
 * and swipeLeft sends a synthetic DOWN, MOVE and UP sequence.
 */
package cn.lanvator.client.view;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.jgm.PeopleScreens.click;
import static cn.lanvator.client.activity.jgm.PeopleScreens.fresh;
import static cn.lanvator.client.activity.jgm.PeopleScreens.login;
import static cn.lanvator.client.activity.jgm.PeopleScreens.publish;
import static cn.lanvator.client.activity.jgm.PeopleScreens.upload;
import static cn.lanvator.client.activity.jgm.PeopleScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.ImageDecoder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.nurmemet.nur.nurvideoplayer.NurVideoView;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.time.Duration;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.blty.LargetVideoPlayActivity2;
import cn.lanvator.client.activity.main.MainActivity;
import cn.selvovel.common.keep.activity.LargePictureActivity;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ImageNineVideoMp3Layout2Test.FileImageDecoder.class)
public class ImageNineVideoMp3Layout2Test {

    /**
     * Robolectric's ImageDecoder lacks the file-descriptor entry of SDK 31+ that
     * MediaStore.Images.Media.insertImage reaches (saving a picture); it reads the file as a stream.
     */
    @Implements(value = ImageDecoder.class, isInAndroidSdk = false, minSdk = 28)
    public static class FileImageDecoder extends ShadowImageDecoder {
        /**
         * Only SDK 31 and later reach this native entry; older levels keep the superclass's
         * behaviour.
         */
        @Implementation(minSdk = 31)
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation, ImageDecoder.Source source) {
            // Opens a stream on the descriptor and decodes through ShadowImageDecoder's stream
            // entry with a 16 KiB buffer.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[16 * 1024], preferAnimation, source);
        }
    }

    @Before
    public void setUp() {
        fresh();
    }

    private static byte[] png() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An 8 by 8 all-black RGB PNG, encoded with desktop ImageIO since the test runs on the
        // JVM.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The followed posts of user 1, newest first. */
    private static RecyclerView followedPosts(MainActivity main) {
        // The followed tab's fragment is found by its tag main_tab_1, and the list is returned
        // only once it holds at least two rows.
        click(main.findViewById(R.id.tab_care));
        RecyclerView list = main.getSupportFragmentManager().findFragmentByTag("main_tab_1").getView().findViewById(R.id.lrv);
        waitFor(() -> list.getAdapter().getItemCount() >= 2);
        return list;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling first makes the RecyclerView lay out that position; rows never laid out have
        // no holder, and the lookup would return null.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger swiping from right to left across the view. */
    private static void swipeLeft(View view) {
        long t = SystemClock.uptimeMillis();
        // Starts at 90% of the width, at mid-height, and moves left a tenth of the width every 10
        // ms for 8 steps; for a 1000 px view that is 900 down to 100.
        int y = view.getHeight() / 2, from = view.getWidth() * 9 / 10;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, y, 0));
        for (int i = 1; i <= 8; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, from - i * view.getWidth() / 10f, y, 0));
        // UP comes 90 ms after DOWN, at the last MOVE position; the test then waits for the pager
        // to reach page 2.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 90, MotionEvent.ACTION_UP, from - 8 * view.getWidth() / 10f, y, 0));
    }

    @Test
    public void imagesOpenTheViewerThatSwipesAndSaves() throws Exception {
        String a = upload("a.png", png()), b = upload("b.png", png()), c = upload("c.png", png());
        // A type 0 post that carries the three uploaded image URLs.
        publish("13800000003", new JSONObject().fluentPut("type", 0).fluentPut("content", "三张").fluentPut("images", new String[]{a, b, c}));
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = followedPosts(main);
        ViewGroup grid = row(list, 0).findViewById(R.id.nine_gride);
        // The nine-grid has one child per image, and the video area stays hidden for an image
        // post.
        assertEquals(3, grid.getChildCount());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.video_layout).getVisibility());

        // Tapping the second image opens the viewer at index 1 of 3.
        click(grid.getChildAt(1));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LargePictureActivity.class.getName(), intent.getComponent().getClassName());
        LargePictureActivity viewer = Robolectric.buildActivity(LargePictureActivity.class, intent).setup().get();
        ViewPager pager = viewer.findViewById(R.id.preview_pager);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(3, pager.getAdapter().getCount());
        swipeLeft(pager);
        waitFor(() -> pager.getCurrentItem() == 2);
        assertEquals(2, pager.getCurrentItem());

        // Saving reaches MediaStore, which on SDK 31 and later needs FileImageDecoder; the toast
        // is awaited because the save finishes later.
        click(viewer.findViewById(R.id.save_img));
        waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoPlaysFullScreenAndARecordingInThePlayerBar() {
        String video = upload("v.mp4", new byte[]{0, 0, 0, 24}), voice = upload("r.mp3", new byte[]{1, 2, 3});
        // The recording's length, 65 000 ms, comes from the media info registered with
        // ShadowMediaPlayer for its URL, not from its three bytes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice), new ShadowMediaPlayer.MediaInfo(65_000, 0));
        publish("13800000003", new JSONObject().fluentPut("type", 1).fluentPut("url", video));
        // Six lines of text, so the description runs past its 4-line limit.
        publish("13800000003", new JSONObject().fluentPut("type", 2).fluentPut("url", voice).fluentPut("content",
                "第一行\n第二行\n第三行\n第四行\n第五行\n第六行"));
        login("13800000001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = followedPosts(main);

        // The voice post was published last and sits at row 0, with the video post at row 1.
        View voiceRow = row(list, 0);
        TextView text = voiceRow.findViewById(R.id.desc);
        assertEquals(4, text.getMaxLines());
        // Tapping the description lifts its 4-line cap to Integer.MAX_VALUE.
        click(text);
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        // The delete button is hidden here: 13800000001 is viewing a post published by
        // 13800000003.
        assertEquals(View.GONE, voiceRow.findViewById(R.id.del).getVisibility());
        click(voiceRow.findViewById(R.id.play_bt));
        View bar = main.findViewById(R.id.mp3_play);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // 65 000 ms is 65 s, shown as 1 minute 5 seconds: 1'5".
        assertEquals("1'5\"", ((TextView) bar.findViewById(R.id.vmpl_total)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(66)); // the clip plays to its end
        // After the clip has ended, tapping play again shows an elapsed time of 0".
        click(voiceRow.findViewById(R.id.play_bt));
        assertEquals("0\"", ((TextView) bar.findViewById(R.id.vmpl_time)).getText().toString());
        click(bar.findViewById(R.id.vmpl_close));
        assertEquals(View.GONE, bar.getVisibility());

        View videoRow = row(list, 1);
        click(videoRow.findViewById(R.id.fiv));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LargetVideoPlayActivity2.class.getName(), intent.getComponent().getClassName());
        // The player receives the uploaded URL unchanged in the video_path extra.
        assertEquals(video, intent.getStringExtra("video_path"));
        LargetVideoPlayActivity2 player = Robolectric.buildActivity(LargetVideoPlayActivity2.class, intent).setup().get();
        assertTrue(((NurVideoView) player.findViewById(R.id.video_view)).getIsFullScreen());
        assertFalse("the loading dialog closes once playing", ShadowDialog.getLatestDialog().isShowing());
    }
}
