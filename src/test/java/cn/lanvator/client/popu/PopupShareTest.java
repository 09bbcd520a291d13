/*
 * Checks the share popup and the QQ share helper on a host screen with no share apps installed.
 * The first test waits for the popup to fetch its link from the server config, taps the WeChat
 * button and expects a not-installed toast. The second calls ShareUtils.qq directly and expects
 * its error callback.
 */
package cn.lanvator.client.popu;

import static cn.lanvator.client.rong.ChatTesting.*;
import static org.junit.Assert.*;

import android.graphics.drawable.BitmapDrawable;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.AboutActivity;
import cn.selvovel.libandroidpaysocial.share.ShareData;
import cn.selvovel.libandroidpaysocial.share.ShareUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class PopupShareTest {

    @Test
    public void shareLoadsTheLinkAndWeChatIsNotInstalled() throws Exception {
        // launchApp runs StartActivity, which sets the WeChat app id before the popup shares.
        launchApp();
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        PopupShare popup = new PopupShare(host);
        popup.show2();

        // The link (common/config share_url) only goes to WeChat, so the test reads it where the popup keeps it.
        Field shareUrl = PopupShare.class.getDeclaredField("shareUrl");
        // shareUrl is private, so reflection opens it for reading.
        shareUrl.setAccessible(true);
        // The field is filled once the config request answers on the main looper; waitFor idles
        // the looper between reads.
        waitFor(() -> {
            try {
                return "https://share.example/app".equals(shareUrl.get(popup));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        tap(popup.getContentView().findViewById(R.id.wx));
        // The popup closes on the tap even though sharing then fails.
        assertFalse(popup.isShowing());
        assertEquals("未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The thumbnail named by its fixed number is the share_thumb bitmap.
        assertEquals(2131230969, R.drawable.share_thumb);
        // Loading the drawable by that number confirms that it resolves to a bitmap resource.
        assertTrue(host.getResources().getDrawable(2131230969) instanceof BitmapDrawable);
    }

    @Test
    public void qqShareReportsQqNotInstalled() {
        AboutActivity host = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ShareData data = new ShareData();
        data.setShare_title("见个面");
        data.setShare_url("https://share.example/app");
        // The image is given as the resource id in text form, the same number checked in the first
        // test.
        data.setShare_image("2131230969");
        boolean[] error = new boolean[1];
        // With no QQ client in the test runtime, the helper reports through onError, which is read
        // right after the call.
        ShareUtils.qq(host, data, false, new ShareUtils.SimpleShareCallBack() {
            @Override
            public void onError() {
                error[0] = true;
            }
        });
        assertTrue(error[0]);
    }
}
