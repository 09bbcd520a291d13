package cn.lanvator.client.activity.my;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import cn.lanvator.client.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.bridge.BridgeActivity;
import com.yanzhenjie.permission.bridge.BridgeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.dialogWith;
import static cn.lanvator.client.activity.my.SettingsScreens.logIn;
import static cn.lanvator.client.activity.my.SettingsScreens.tapInDialog;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivateMobileListActivityTest {

    /** The phone's contacts: what the contacts app would have stored. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The columns use the contacts table names (display_name for the name, data1 for the
            // number). Every query returns the same three rows whatever the uri, projection or
            // selection.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "display_name", "data1"});
            // The number contains spaces, yet the test expects the row to read 13800000004 and the
            // saved hash to be md5("13800000004"), so the screen must strip spaces before it shows
            // or hashes a number.
            cursor.addRow(new Object[]{1, "王芳", "138 0000 0004"});
            cursor.addRow(new Object[]{2, "李雷", "13900000005"});
            cursor.addRow(new Object[]{3, "张伟", "13700000006"});
            return cursor;
        }

        /**
         * Only query returns data; the type and write methods answer null or zero.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * With the contacts permission the phone's contacts are listed, those hidden before are marked; tapping
     * marks and unmarks, and saving sends the marked numbers (hashed) to the server.
     */
    @Test
    public void contactsAreListedMarkedAndSaved() {
        ApiServer.User me = logIn("13800000001", "123456");
        // The server keeps hidden contacts as uppercase MD5 hex of the number, so seeding this
        // hash makes 李雷's row start out marked.
        ApiServer.db().addressbook.put(me.id, Collections.singleton(md5("13900000005")));
        // The permission is granted before the activity is built, so the screen reads contacts
        // straight away instead of going through the permission bridge.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Registering under ContactsContract.AUTHORITY sends the screen's contact queries to
        // PhoneContacts.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);

        PrivateMobileListActivity hide = Robolectric.buildActivity(PrivateMobileListActivity.class).setup().get();
        RecyclerView list = hide.findViewById(R.id.lrv);
        // Contacts load asynchronously; the wait ends once the adapter holds all three rows.
        waitFor(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3);
        // One more idle lets the RecyclerView lay out the new rows;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        shadowOf(getMainLooper()).idle();
        // Rows follow cursor order, and the only marked row is the one whose hash was seeded.
        assertRow(list, 0, "王芳", "13800000004", false);
        assertRow(list, 1, "李雷", "13900000005", true);
        assertRow(list, 2, "张伟", "13700000006", false);

        // Each tap flips a row: row 0 goes from unmarked to marked, and row 1 from marked to
        // unmarked.
        click(list.findViewHolderForAdapterPosition(0).itemView);
        click(list.findViewHolderForAdapterPosition(1).itemView);
        assertRow(list, 0, "王芳", "13800000004", true);
        assertRow(list, 1, "李雷", "13900000005", false);

        click(hide.findViewById(R.id.button_submit));
        tapInDialog(dialogWith("设置成功"), "确定");
        assertTrue(hide.isFinishing());
        // The stored set equals exactly the new hash, so saving replaces the old set rather than
        // adding to it.
        assertEquals(Collections.singleton(md5("13800000004")), ApiServer.db().addressbook.get(me.id));
    }

    /**
     * Without the permission the phone asks (through the permission library's own screen); when the user
     * refuses, the screen explains why it needs it, and leaving closes it.
     */
    @Test
    public void refusedPermissionExplainsAndLeaves() {
        logIn("13800000001", "123456");
        Application app = RuntimeEnvironment.getApplication();
        // AndPermission reaches its BridgeService through a bind on this action. Robolectric does
        // not resolve that bind by itself, so the intent is mapped to a real BridgeService binder.
        Intent bridge = new Intent(AndPermission.bridgeAction(app, null)).setPackage(app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bridge,
                new ComponentName(app, BridgeService.class), Robolectric.setupService(BridgeService.class).onBind(bridge));

        PrivateMobileListActivity hide = Robolectric.buildActivity(PrivateMobileListActivity.class).setup().get();
        // The permission request is started asynchronously through the bound service, so the test
        // waits for a started activity to be recorded.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent ask = shadowOf(app).getNextStartedActivity();
        assertEquals(BridgeActivity.class.getName(), ask.getComponent().getClassName());
        // Building BridgeActivity from the recorded intent makes it issue the actual permission
        // request.
        BridgeActivity system = Robolectric.buildActivity(BridgeActivity.class, ask).setup().get();
        assertEquals(Manifest.permission.READ_CONTACTS, shadowOf(system).getLastRequestedPermission().requestedPermissions[0]);
        // The denial is delivered with the same request code the request used; otherwise the
        // bridge would not match it.
        system.onRequestPermissionsResult(shadowOf(system).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_DENIED});

        // Cancelling the explanation dialog finishes the hiding screen.
        tapInDialog(dialogWith("没有权限，需要授权必要的权限才能开启屏蔽联系人"), "取消");
        assertTrue(hide.isFinishing());
    }

    /**
     * Reads a laid-out row. A row's hidden state is shown only by the avatar drawable, identified
     * by the resource it was created from.
     */
    private static void assertRow(RecyclerView list, int position, String name, String mobile, boolean hidden) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(name, ((TextView) row.findViewById(R.id.name)).getText().toString());
        assertEquals(mobile, ((TextView) row.findViewById(R.id.mobile)).getText().toString());
        assertEquals(hidden ? R.drawable.private_list_selected : R.drawable.private_list_unselected,
                shadowOf(((ImageView) row.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }

    /**
     * BigInteger(1, …) treats the digest as positive, and %032X pads it to 32 uppercase hex
     * digits. For example, a digest whose first byte is 0x0A would otherwise lose its leading zero
     * and give 31 digits.
     */
    private static String md5(String text) {
        try {
            return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes())));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
