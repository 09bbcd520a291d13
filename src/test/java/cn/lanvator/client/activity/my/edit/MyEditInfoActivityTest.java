/*
 * Edits a whole profile through MyEditInfoActivity against the API replacement. The user logs in
 * through the phone screen, and the avatar and first photo come from a simulated picture picker.
 * Height and marriage go through the options picker, the work address through three chained area
 * wheels, and then the profile is saved. The test checks the saved record on the server, including
 * uploaded byte counts, then reopens the screen to see the values load back. Every asynchronous
 * step relies on ProfileScreens.waitFor running the main looper until the answer is in.
 */
package cn.lanvator.client.activity.my.edit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;

import apiserver.ApiServer;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.OkGo;
import com.wheelpicker.widget.TextWheelPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static android.os.Looper.getMainLooper;
import static cn.lanvator.client.activity.my.edit.ProfileScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEditInfoActivityTest {

    @Test
    public void editsAndSavesProfile() throws Exception {
        login("13800000001");
        MyEditInfoActivity a = Robolectric.buildActivity(MyEditInfoActivity.class).setup().get();
        // The name appears only once the profile answer has arrived, so it marks a filled screen.
        waitFor(() -> text(a.findViewById(R.id.name)).equals("林小雨"));
        assertNotNull(find(a.findViewById(R.id.base_tool_bar), TextView.class, "编辑个人资料"));
        assertTrue(text(a.findViewById(R.id.work_address)).contains("北京市北京市朝阳区"));
        assertTrue(text(a.findViewById(R.id.shengao)).contains("165cm"));
        View content = a.findViewById(android.R.id.content);

        // avatar and a photo: the first tap only asks for the permissions, later taps open the picker
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        RecyclerView photos = a.findViewById(R.id.phone_layout);
        // This tap only triggers the permission request; the dialog that follows must close before
        // pickPhoto taps the slot again.
        photos.getChildAt(0).findViewById(R.id.iv_del).performClick();
        latestPopup().getContentView().findViewById(R.id.pick_image).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Slot 0 gets a 7-byte image and slot 1 a 9-byte one, and the distinct sizes let the
        // checks below tell the avatar upload from the photo upload.
        pickPhoto(a, 0, 7);
        pickPhoto(a, 1, 9);

        // height and marriage through the options picker
        a.findViewById(R.id.shengao).performClick();
        // Index 4 must give 180cm; the marriage picker below is confirmed at its current value,
        // which must give 离异.
        find(content, NumberPicker.class, null).setValue(4);
        find(content, TextView.class, "确定").performClick();
        assertTrue(text(a.findViewById(R.id.shengao)).contains("180cm"));
        a.findViewById(R.id.marriage).performClick();
        find(content, TextView.class, "确定").performClick();
        assertTrue(text(a.findViewById(R.id.marriage)).contains("离异"));

        // work address through the three area wheels
        a.findViewById(R.id.work_address).performClick();
        View pop = latestPopup().getContentView();
        TextWheelPicker province = pop.findViewById(R.id.year), city = pop.findViewById(R.id.month), district = pop.findViewById(R.id.day);
        // The province wheel fills asynchronously, and the seed has three provinces.
        waitFor(() -> province.getAdapter().getCount() == 3);
        tap(province, 2);
        // the first city's districts are asked for twice (the wheel's report and the popup's own load):
        // both answers are in before the city changes, so neither lands after the new city's
        waitFor(() -> district.getAdapter().getCount() == 2 && OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
        // The wait below keys on the first district's name, not on a count, so it ends only once
        // the new city's list is in.
        tap(city, 1);
        waitFor(() -> "福田区".equals(district.getAdapter().getItemText(0)));
        // District 1 of that list is what is saved as code 440305.
        tap(district, 1);
        pop.findViewById(R.id.submit).performClick();
        assertTrue(text(a.findViewById(R.id.work_address)).contains("广东省深圳市南山区"));

        find(a.findViewById(R.id.base_tool_bar), TextView.class, "保存").performClick();
        // The screen finishes only after the server accepts the save, so isFinishing marks the
        // request as done.
        waitFor(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        ApiServer.User me = ApiServer.db().userByMobile("13800000001");
        assertEquals(180, me.height);
        assertEquals(1, me.marriage);
        assertEquals("440305", me.work_district);
        // The avatar URL ends in the key of the file in db().files; its length of 7 matches the
        // image handed to slot 0.
        assertEquals(7, ApiServer.db().files.get(me.avatar.substring(me.avatar.lastIndexOf('/') + 1)).length);
        String photo = me.images.get(0);
        assertEquals(9, ApiServer.db().files.get(photo.substring(photo.lastIndexOf('/') + 1)).length);

        MyEditInfoActivity again = Robolectric.buildActivity(MyEditInfoActivity.class).setup().get();
        waitFor(() -> text(again.findViewById(R.id.work_address)).contains("南山区"));
        assertTrue(text(again.findViewById(R.id.shengao)).contains("180cm"));
        RecyclerView againPhotos = again.findViewById(R.id.phone_layout);
        // Reopened, slot 0 is loaded from the saved images, and its iv_del must be unchecked.
        assertFalse(((CheckedTextView) againPhotos.getChildAt(0).findViewById(R.id.iv_del)).isChecked());
    }

    /** Taps the empty slot, picks from the gallery and hands back an image of that many bytes, as the picker does. */
    private static void pickPhoto(MyEditInfoActivity a, int slot, int size) throws Exception {
        Thread.sleep(800); // the picker ignores being opened again within 800 ms (its double-tap guard)
        RecyclerView photos = a.findViewById(R.id.phone_layout);
        photos.getChildAt(slot).findViewById(R.id.iv_del).performClick();
        latestPopup().getContentView().findViewById(R.id.pick_image).performClick();
        Intent picker = shadowOf(a).getNextStartedActivity();
        assertEquals("com.luck.picture.lib.PictureSelectorActivity", picker.getComponent().getClassName());
        // The upload reads this cache file through realPath; its size is the only thing the test
        // checks afterwards.
        File image = new File(a.getCacheDir(), "p" + slot + ".png");
        Files.write(image.toPath(), new byte[size]);
        LocalMedia media = new LocalMedia();
        media.setPath("content://media/external/images/media/" + slot);
        media.setRealPath(image.getPath());
        media.setMimeType("image/png");
        // receiveResult hands the activity the picker's result as if PictureSelectorActivity had
        // returned, and idle then runs what that posts.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(media))));
        shadowOf(getMainLooper()).idle();
    }
}
