/*
 * Drives the publish screen through Robolectric against the in-process API whose records
 * ApiServer.db() exposes. Each test logs in through openAsUser, acts only by clicks and delivered
 * picker results, then reads the last stored post to see what the screen sent. Picked files hold
 * their own name as content, which lets uploaded() map an upload url back to the file it came
 * from.
 */
package cn.lanvator.client.activity.my.publish;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import apiserver.ApiServer;
import apiserver.ApiServer.Post;
import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserImageListActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;

import static cn.lanvator.client.activity.my.publish.PublishScreens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PublishImageActivityTest {

    /** The content the API replacement keeps at this upload url. */
    private static String uploaded(String url) {
        // Keys the file store by the url's last path segment, so "…/files/k" looks up k; with no
        // slash lastIndexOf gives -1 and the whole url is the key. The bytes are decoded as UTF-8,
        // giving back the picked name, e.g. "a.png".
        return new String(ApiServer.db().files.get(url.substring(url.lastIndexOf('/') + 1)), StandardCharsets.UTF_8);
    }

    @Test
    public void publishesTextImagesAndTopicThenShowsInUsersPosts() throws Exception {
        PublishImageActivity a = openAsUser("13800000001");
        ((TextView) a.findViewById(R.id.et)).setText("周末的海边");

        click(a.findViewById(R.id.pick_topic));
        // The topic picker is a PopupWindow outside the activity's views, so it is reached through
        // the application shadow's latest popup.
        PopupWindow topics = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(find(topics.getContentView().findViewById(R.id.all_picker), "今天的咖啡"));
        click(topics.getContentView().findViewById(R.id.submit));
        assertFalse(topics.isShowing());
        assertNotNull(find(a.findViewById(R.id.topic), "今天的咖啡"));

        click(a.findViewById(R.id.pick_image));
        // Consumes the intent the click started; its request code routes the result delivered
        // below to the image path.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(188, picker.requestCode);
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(
                media(a, "a.png", "image/png"), media(a, "b.png", "image/png"), media(a, "c.png", "image/png")))));
        RecyclerView grid = a.findViewById(R.id.lrv);
        grid.measure(0, 0); // lay the grid out to reach the picked image's row
        grid.layout(0, 0, 1080, 1920);
        // Position 1 + 1 is b.png: one item precedes the images and a.png sits at 1, which is why
        // a.png and c.png are the uploads checked below.
        click(grid.findViewHolderForAdapterPosition(1 + 1).itemView.findViewById(R.id.iv_del));
        // One item before the images, the two left after deleting one of three, and one item
        // after.
        assertEquals(1 + 2 + 1, grid.getAdapter().getItemCount());

        click(byText(a, "发布"));
        // The screen finishes only once the API has answered, so the toast and post checks run
        // after the upload.
        waitFor(a::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        Post post = lastPost();
        assertEquals(0, post.type);
        assertEquals("周末的海边", post.content);
        assertEquals(Arrays.asList("今天的咖啡"), post.talks.toJavaList(String.class));
        // Upload order follows the grid: the first url holds a.png, the second c.png.
        assertEquals(Arrays.asList("a.png", "c.png"), Arrays.asList(uploaded(post.images.get(0)), uploaded(post.images.get(1))));

        UserImageListActivity posts = openPostsOf(post.uid);
        // The row prints the topic between # signs, then a space, then the text.
        waitFor(() -> find(posts.findViewById(R.id.lrv), "#今天的咖啡# 周末的海边") != null);
    }

    @Test
    public void refusesEmptyPostAndKeepsOneVideoExclusive() throws Exception {
        PublishImageActivity a = openAsUser("13800000002");
        click(byText(a, "发布"));
        assertEquals("请输入发布内容或选择图片或选择视频或选择录音", ShadowToast.getTextOfLatestToast());

        click(a.findViewById(R.id.pick_camera));
        // The camera picker answers to its own request code, 189 rather than 188.
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(189, picker.requestCode);
        LocalMedia clip = media(a, "clip.mp4", "video/mp4");
        // Gives the retriever shadow a frame of the clip, so the screen can make the png thumbnail
        // checked at the end.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK, PictureSelector.putIntentResult(new ArrayList<>(Arrays.asList(clip))));

        click(a.findViewById(R.id.pick_image));
        assertEquals("已添加视频，不能添加照片~~", ShadowToast.getTextOfLatestToast());
        click(a.findViewById(R.id.pick_voice));
        assertEquals("已添加视频，不能添加音频~~", ShadowToast.getTextOfLatestToast());
        // Neither refused button started a picker; the camera intent was already consumed above.
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        int before = ApiServer.db().posts.size();
        click(byText(a, "发布"));
        waitFor(a::isFinishing);
        assertEquals(before + 1, ApiServer.db().posts.size());
        Post post = lastPost();
        // Type 1 for the video post, against 0 for the image post.
        assertEquals(1, post.type);
        assertTrue(post.url, post.url.endsWith(".mp4"));
        assertTrue(post.thumburl, post.thumburl.endsWith(".png"));
    }
}
