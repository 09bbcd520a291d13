/*
 * Robolectric test of AboutActivity. It checks the version label and confirms that each link row
 * starts an ArticleActivity whose rich text loads the expected article. It uses the
 * SettingsScreens helpers click, onScreen and waitFor.
 */
package cn.lanvator.client.activity.my;

import android.content.Intent;
import android.widget.TextView;

import cn.lanvator.client.R;

import com.selvovel.libhtmlcontent.tv.TextViewHtmlContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static cn.lanvator.client.activity.my.SettingsScreens.click;
import static cn.lanvator.client.activity.my.SettingsScreens.onScreen;
import static cn.lanvator.client.activity.my.SettingsScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    /** The about screen shows the installed version, and each of its four links opens its article. */
    @Test
    public void showsVersionAndOpensItsArticles() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("V1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        // links and articles are parallel arrays: articles[i] holds the title expected for
        // links[i] and a phrase its body must contain.
        int[] links = {R.id.tv_aboutus, R.id.tv_contactus, R.id.tv_terms, R.id.tv_privacy};
        String[][] articles = {{"关于见个面", "见个面是一个帮助同城的人认识彼此"}, {"联系我们", "帮助与反馈"},
                {"用户协议", "欢迎使用见个面"}, {"隐私协议", "我们只收集提供服务所需的信息"}};
        for (int i = 0; i < links.length; i++) {
            click(about.findViewById(links[i]));
            Intent intent = shadowOf(about).getNextStartedActivity();
            assertEquals(ArticleActivity.class.getName(), intent.getComponent().getClassName());
            // The article screen is built from the captured intent, so the extras that the about
            // screen put into it decide which article loads.
            ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
            onScreen(article, articles[i][0]);
            TextViewHtmlContent content = article.findViewById(R.id.rich_tv);
            String expected = articles[i][1];
            // The body loads asynchronously, so the test waits until it contains the phrase.
            // expected is copied to a local first because a lambda may only capture effectively
            // final variables.
            waitFor(() -> content.getText().toString().contains(expected));
        }
    }
}
