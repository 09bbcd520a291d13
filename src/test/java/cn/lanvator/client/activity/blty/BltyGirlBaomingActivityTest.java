/*
 * Drives BltyGirlBaomingActivity's form under Robolectric against the in-process ApiServer. Media
 * are picked through the picture selector: the test takes the picker intent the form started and
 * answers it with PictureSelector.putIntentResult, as the real picker would. The test then checks
 * the grid, whether submit is enabled, what the server stored, and the way back to MainActivity.
 * The helpers media, pick and tap serve both tests; pick and tap reset static debounce fields
 * first, so taps can follow each other at test speed. Video metadata comes from
 * ShadowMediaMetadataRetriever and must be registered on the video's real path before the form is
 * built.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.blty.BltyTests.loginAs;
import static cn.lanvator.client.activity.blty.BltyTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.main.MainActivity;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DoubleUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import apiserver.ApiServer;

@RunWith(RobolectricTestRunner.class)
public class BltyGirlBaomingActivityTest {

    /** A file in the app's cache, handed back by the picker as it hands back a picked one. */
    private static LocalMedia media(String name, String mimeType) throws IOException {
        // The bytes written here matter: the upload test reads the stored file back and expects
        // exactly "bytes of " plus the name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), ("bytes of " + name).getBytes());
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Path and real path both point at the cache file; the upload test keys the video's fake
        // metadata on getRealPath, and the delete test compares the viewer's URL with getPath.
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType(mimeType);
        return media;
    }

    private static void pick(BltyGirlBaomingActivity form, int position, int button, LocalMedia media) {
        // Wraps the single media in a mutable ArrayList so it can be passed to the list overload
        // below.
        pick(form, position, button, new ArrayList<>(List.of(media)));
    }

    /**
     * Taps the picker button at the position, then hands back the picker's result. The picker ignores a tap
     * within 0.8 s of its last one; this test taps faster than a person, so that guard is cleared first.
     */
    private static void pick(BltyGirlBaomingActivity form, int position, int button, ArrayList<LocalMedia> media) {
        ReflectionHelpers.setStaticField(DoubleUtils.class, "lastClickTime", 0L);
        RecyclerView grid = form.findViewById(R.id.lrv);
        // A holder exists only once the RecyclerView has laid out that position, so the lookup
        // below would return null without this wait.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(button).performClick();
        // getNextStartedActivity also takes the intent off the queue, so later checks of started
        // activities do not see this picker launch.
        Intent picker = shadowOf(form).getNextStartedActivity();
        // Answers the picker's request with RESULT_OK and the picked list, reaching the form's
        // onActivityResult with the same intent.
        shadowOf(form).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(media));
    }

    /** A tap faster than a person: ButterKnife's guard against a second tap within a frame is cleared first. */
    private static void tap(View view) {
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        view.performClick();
    }

    @Test
    public void uploadsThePickedMediaAndApplies() throws IOException {
        loginAs("13800000003");
        LocalMedia photo = media("me.png", "image/png"), video = media("me.mp4", "video/mp4");
        // what the device's decoder would read from the video: its length and a first frame
        DataSource clip = DataSource.toDataSource(video.getRealPath());
        // The 3000 ms duration is what the server later stores as the video item's "duration"; the
        // frame at time 1 is what becomes its uploaded thumburl.
        ShadowMediaMetadataRetriever.addMetadata(clip, MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(clip, 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));

        BltyGirlBaomingActivity form = Robolectric.buildActivity(BltyGirlBaomingActivity.class).setup().get();
        // The form starts incomplete, so submit is disabled until media are picked.
        assertFalse(form.findViewById(R.id.submit).isEnabled());
        pick(form, 0, R.id.pick_image_bt, photo);
        pick(form, 2, R.id.pick_video_bt, video);
        pick(form, 3, R.id.pick_video_bt, video); // the picker hands back the video it pre-marked
        // Picks at positions 0, 2 and 3 leave exactly four grid items, and only then is submit
        // enabled.
        assertEquals(4, form.<RecyclerView>findViewById(R.id.lrv).getAdapter().getItemCount());
        assertTrue(form.findViewById(R.id.submit).isEnabled());

        // Submit, cancel before the uploads answer, then submit again; the entry checked below
        // must still hold exactly two images.
        tap(form.findViewById(R.id.submit));
        tap(form.findViewById(R.id.cancelSubmit)); // before the uploads answer
        tap(form.findViewById(R.id.submit));
        // The success screen starts only after the uploads and the apply request are answered, so
        // the test waits for a started activity instead of checking at once.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(BltyGirlBaomingSuccessActivity.class.getName(),
                shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        ApiServer.Entry entry = ApiServer.db().entryOf(3);
        assertEquals(2, entry.status);
        assertEquals(2, entry.images.size());
        JSONObject shot = null, film = null; // in the order the uploads came back
        // The two items can come back in either order, so they are told apart by type "0" for the
        // photo and any other type for the video, not by index.
        for (int i = 0; i < 2; i++) {
            JSONObject item = entry.images.getJSONObject(i);
            if (item.getString("type").equals("0")) shot = item;
            else film = item;
        }
        assertEquals("1", film.getString("type"));
        assertEquals("3000", film.getString("duration"));
        assertTrue(film.getString("thumburl").startsWith(ApiServer.url() + "files/"));
        // Strips the server's files/ prefix to get the storage key, then compares the stored bytes
        // with what media() wrote for me.png.
        String stored = shot.getString("url").substring((ApiServer.url() + "files/").length());
        assertEquals("bytes of me.png", new String(ApiServer.db().files.get(stored)));

        // The success screen is built on its own; its submit must lead to MainActivity.
        BltyGirlBaomingSuccessActivity success = Robolectric.buildActivity(BltyGirlBaomingSuccessActivity.class).setup().get();
        success.findViewById(R.id.submit).performClick();
        Intent home = shadowOf(success).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Delivering the intent through newIntent and idling the main looper lets MainActivity
        // switch tabs, after which the tab tagged main_tab_2 must be visible.
        main.newIntent(home);
        shadowOf(getMainLooper()).idle();
        assertTrue(main.get().getSupportFragmentManager().findFragmentByTag("main_tab_2").isVisible());
    }

    @Test
    public void nineMediaFillTheGridUntilOneIsDeleted() throws IOException {
        loginAs("13800000003");
        ArrayList<LocalMedia> photos = new ArrayList<>();
        // Nine photos, handed back together from one pick at position 0.
        for (int i = 0; i < 9; i++) photos.add(media("p" + i + ".png", "image/png"));
        BltyGirlBaomingActivity form = Robolectric.buildActivity(BltyGirlBaomingActivity.class).setup().get();
        RecyclerView grid = form.findViewById(R.id.lrv);
        pick(form, 0, R.id.pick_image_bt, photos);
        assertEquals(9, grid.getAdapter().getItemCount());
        // With nine media the grid shows no other kind of item: all nine positions have view type
        // 1.
        for (int i = 0; i < 9; i++) assertEquals(1, grid.getAdapter().getItemViewType(i));

        waitFor(() -> grid.findViewHolderForAdapterPosition(1) != null);
        // The second row's view is kept before any delete, so its delete button can be tapped
        // after the first delete but before the grid rebinds.
        View second = grid.findViewHolderForAdapterPosition(1).itemView;
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_del).performClick();
        second.findViewById(R.id.iv_del).performClick(); // before the grid redraws
        // After two deletes the count is still 9: seven photos at positions 0 to 6, then items of
        // view types 3 and 4 at positions 7 and 8.
        assertEquals(9, grid.getAdapter().getItemCount());
        assertEquals(3, grid.getAdapter().getItemViewType(7));
        assertEquals(4, grid.getAdapter().getItemViewType(8));
        waitFor(() -> grid.findViewHolderForAdapterPosition(0) != null);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.fiv).performClick();
        // The first tile now shows p2, so the two quick deletes removed p0 and p1 rather than one
        // item twice; the viewer receives only that one path.
        assertEquals(List.of(photos.get(2).getPath()),
                shadowOf(form).getNextStartedActivity().getStringArrayListExtra("LargePictureActivity_ExtraImgUrls"));
    }
}
