package cn.lanvator.client.activity.my;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.PhoneLoginActivity;
import cn.lanvator.client.view.PasswordLayout;
import cn.selvovel.common.user.UserBeanUtils;

import com.luck.picture.lib.entity.LocalMedia;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the settings and account tests share: logging in through the login screen, waiting, finding and tapping. */
public final class SettingsScreens {

    /** Reloads the seed and logs in through the phone login screen, as a user does. */
    public static ApiServer.User logIn(String mobile, String password) {
        // Each login starts from the seed, so passwords or mobiles changed by an earlier test are
        // back.
        ApiServer.reset();
        PhoneLoginActivity login = tryLogIn(mobile, password);
        // The login answer comes back on the main looper; a stored user bean is the sign it
        // succeeded.
        waitFor(() -> UserBeanUtils.getUserBean() != null);
        shadowOf(login).clearNextStartedActivities(); // the home screen it opens after logging in
        // Returns the store's own user object, so tests can read changes the screens make through
        // it.
        return ApiServer.db().userByMobile(mobile);
    }

    /** Logged out, types mobile and password into the phone login screen and taps to log in. */
    public static PhoneLoginActivity tryLogIn(String mobile, String password) {
        // Cleared first, so getUserBean stays null until this login succeeds; callers rely on that
        // to detect a refused login.
        UserBeanUtils.clearUserBean(RuntimeEnvironment.getApplication(), false);
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.phone_et)).setText(mobile);
        ((PasswordLayout) login.findViewById(R.id.pd)).getEt().setText(password);
        // Does not wait for the answer; callers wait for a toast or for the user bean.
        click(login.findViewById(R.id.submit));
        return login;
    }

    /** Waits for the toast with this text. */
    public static void toastSays(String text) {
        // Only the latest toast is compared, so a previous toast with the same text matches at
        // once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the main looper until the condition holds (answers of the API replacement come back on it). */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(getMainLooper()).idle();
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Taps the view and runs what the tap posted. */
    public static void click(View view) {
        // A null from withText fails here with a clear message instead of a null pointer error.
        assertNotNull("no view to tap", view);
        assertTrue("not clickable: " + view, view.performClick());
        shadowOf(getMainLooper()).idle();
    }

    /** The shown view under root whose text is exactly text, or null. */
    public static TextView withText(View root, String text) {
        // Depth-first, first match in child order. Views that are not shown are skipped, so a
        // hidden view with the same text is never tapped. contentEquals also matches styled text.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of the screen that shows text. */
    public static TextView onScreen(Activity activity, String text) {
        TextView view = withText(activity.getWindow().getDecorView(), text);
        assertNotNull("not on screen: " + text, view);
        return view;
    }

    /** The showing dialog that shows this text (title, message or button), once there is one. */
    public static Dialog dialogWith(String text) {
        waitFor(() -> shownDialogWith(text) != null);
        // Searched again after the wait, because the lambda's result cannot be returned.
        return shownDialogWith(text);
    }

    private static Dialog shownDialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The shown-dialogs list keeps dialogs that were later dismissed, so only ones still
            // showing count.
            if (dialog.isShowing() && withText(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    /** Taps the button of the showing dialog that shows text. */
    public static void tapInDialog(Dialog dialog, String text) {
        click(withText(dialog.getWindow().getDecorView(), text));
    }

    /** A picked photo as the picker hands it back: a small PNG file in the app's files. */
    public static LocalMedia photo(Activity activity, String name) throws Exception {
        File file = new File(activity.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 4×4 PNG, so code that decodes the picked file gets a valid image. The quality
            // value is ignored for PNG.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setRealPath(file.getAbsolutePath());
        media.setMimeType("image/png");
        return media;
    }
}
