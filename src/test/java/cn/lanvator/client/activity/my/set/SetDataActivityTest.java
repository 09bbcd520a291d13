/*
 * Tests the data settings screen: its cache line totals the internal and external cache folders
 * and is reset by a confirmed clear, and its two media choice pages keep a changed radio choice
 * when opened again. Files are written into the app's cache folders through a plain Activity
 * before the screen is built, and open() starts whatever page an intent names. Idling the main
 * looper after building lets posted work run before values are read.
 */
package cn.lanvator.client.activity.my.set;

import android.app.Activity;
import android.content.Intent;
import android.widget.RadioButton;

import cn.lanvator.client.R;
import cn.selvovel.view.TagTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.dialogWith;
import static cn.lanvator.client.activity.my.SettingsScreens.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetDataActivityTest {

    /** The screen shows the size of both cache folders; clearing (after confirming) empties them and shows 0KB. */
    @Test
    public void cacheSizeIsShownAndCleared() throws IOException {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // 3 × 1024 = 3072 bytes inside a subfolder plus 2 × 1024 = 2048 externally make 5120
        // bytes, shown as 5120 / 1024 = "5.00KB"; the size must therefore count nested files.
        write(new File(app.getCacheDir(), "image_manager_disk_cache/a.0"), 3 * 1024);
        write(new File(app.getExternalCacheDir(), "b.tmp"), 2 * 1024);

        SetDataActivity data = Robolectric.buildActivity(SetDataActivity.class).setup().get();
        // Runs what the screen posted to the main looper, so the size text is filled before it is
        // read.
        shadowOf(getMainLooper()).idle();
        TagTextView cache = data.findViewById(R.id.cache_tv);
        assertEquals("5.00KB", cache.getTextTv().getText().toString());

        click(data.findViewById(R.id.cache_clean));
        tapInDialog(dialogWith("确认清除缓存？"), "确定");
        assertEquals("0KB", cache.getTextTv().getText().toString());
        // Both folders must end empty, subfolder included, not only show "0KB".
        assertEquals(0, app.getCacheDir().list().length);
        assertEquals(0, app.getExternalCacheDir().list().length);
    }

    /** The media loading and autoplay choices, opened from the data screen, are still chosen when the pages open again. */
    @Test
    public void mediaChoicesAreKeptAcrossARestart() {
        SetDataActivity data = Robolectric.buildActivity(SetDataActivity.class).setup().get();
        for (int row : new int[]{R.id.load_set, R.id.play_set}) {
            click(data.findViewById(row));
            Intent page = shadowOf(data).getNextStartedActivity();
            Activity first = open(page);
            assertTrue(((RadioButton) first.findViewById(R.id.rb1)).isChecked());
            first.findViewById(R.id.rb2).performClick(); // a radio button has no click listener of its own
            // Finishing before reopening makes the new instance read the saved choice rather than
            // state held by the first.
            first.finish();

            Activity again = open(page);
            assertTrue(page.getComponent().getShortClassName(), ((RadioButton) again.findViewById(R.id.rb2)).isChecked());
            assertFalse(((RadioButton) again.findViewById(R.id.rb1)).isChecked());
        }
    }

    @SuppressWarnings("unchecked")
    private static Activity open(Intent intent) {
        try {
            // The unchecked cast is needed because Class.forName returns Class<?>.
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            // An unknown page class fails the test as an assertion instead of a checked exception.
            throw new AssertionError(e);
        }
    }

    private static void write(File file, int size) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Writes size zero bytes, so the file length equals size.
            out.write(new byte[size]);
        }
    }
}
