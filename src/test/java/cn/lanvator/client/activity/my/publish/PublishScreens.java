package cn.lanvator.client.activity.my.publish;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import apiserver.ApiServer.Post;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageListActivity;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;

import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the publish tests do on the screens: log in, open the publish screen, find, click, wait. */
public final class PublishScreens {

    /** Logs in through the login screen and opens the publish screen with its topics loaded. */
    public static PublishImageActivity openAsUser(String mobile) throws Exception {
        login(mobile);
        PublishImageActivity a = Robolectric.buildActivity(PublishImageActivity.class).setup().get();
        // Returns only once tbs is non-null. waitFor fails the test if this takes more than about
        // five seconds.
        waitFor(() -> a.tbs != null);
        return a;
    }

    /** Grants the permissions the screens ask for and logs in through the login screen. */
    public static void login(String mobile) throws Exception {
        // Permissions are granted before any screen is created, so screens that check them on
        // start find them held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        PhoneLoginActivity l = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) l.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) l.findViewById(R.id.pd)).getEt().setText("123456");
        click(l.findViewById(R.id.submit));
        // Login answers asynchronously. It is complete once the stored user is set.
        waitFor(() -> UserBeanUtils.getUserBean() != null);
        // Drops whatever the login screen started, so later getNextStartedActivity calls only see
        // what the test itself triggers.
        shadowOf(l).clearNextStartedActivities();
    }

    /** Opens the list of a user's posts, as the user's home page does. */
    public static UserImageListActivity openPostsOf(int uid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserImageListActivity.class)
                .putExtra(UserImageListActivity.ExtraUserId, String.valueOf(uid));
        return Robolectric.buildActivity(UserImageListActivity.class, intent).setup().get();
    }

    public static Post lastPost() {
        // The newest post is last. This throws if no post exists.
        return ApiServer.db().posts.get(ApiServer.db().posts.size() - 1);
    }

    /** A picked file (holding its own name) as PictureSelector describes it. */
    public static LocalMedia media(Activity a, String name, String mimeType) throws Exception {
        File f = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Each file holds its own name, so uploaded() can tell the files apart after upload.
            out.write(name.getBytes(StandardCharsets.UTF_8));
        }
        LocalMedia m = new LocalMedia();
        m.setPath(f.getAbsolutePath());
        m.setRealPath(f.getAbsolutePath());
        m.setMimeType(mimeType);
        return m;
    }

    public static View byText(Activity a, String text) {
        // The search covers the activity's whole window. It asserts rather than returning null.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view shows " + text, v);
        return v;
    }

    /** The shown TextView under v whose text is text, or null. */
    public static View find(View v, String text) {
        // Depth-first, and the first match wins. Only shown views match, so hidden views with the
        // same text are skipped.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown()) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        return null;
    }

    public static void click(View v) {
        // performClick returns false when the view has no click listener, which fails the test.
        // The idle then runs whatever the click posted.
        assertTrue(v.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for an answer of the API replacement (callbacks come on the main looper). */
    public static void waitFor(BooleanSupplier c) throws InterruptedException {
        // 250 × 20 ms is about five seconds of real time. The sleep lets server threads answer,
        // and the idle delivers their callbacks.
        for (int i = 0; i < 250 && !c.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", c.getAsBoolean());
    }
}
