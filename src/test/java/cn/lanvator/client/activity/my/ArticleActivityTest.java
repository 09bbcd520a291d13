/*
 * Robolectric tests of ArticleActivity reached in two ways. One way is through the clickable links
 * in the privacy dialog that StartActivity shows after a fresh start. The other is direct, with an
 * intent naming an unknown article. openLink clicks the ClickableSpan whose covered text equals
 * the given words. It then builds ArticleActivity from the intent StartActivity started in
 * response.
 */
package cn.lanvator.client.activity.my;

import static cn.lanvator.client.activity.login.LoginTests.freshStart;
import static cn.lanvator.client.activity.login.LoginTests.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.StartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Before
    public void setUp() {
        // The first test relies on StartActivity showing its privacy dialog in the state
        // freshStart leaves.
        freshStart();
    }

    /** Taps the link over these words in the privacy dialog and opens the screen it starts. */
    private static ArticleActivity openLink(StartActivity start, TextView text, String words) {
        Spanned spanned = (Spanned) text.getText();
        // Every span whose covered text equals the words exactly is clicked; if none matches, the
        // click starts nothing.
        for (ClickableSpan span : spanned.getSpans(0, spanned.length(), ClickableSpan.class)) {
            if (spanned.subSequence(spanned.getSpanStart(span), spanned.getSpanEnd(span)).toString().equals(words)) {
                span.onClick(text);
            }
        }
        Intent intent = shadowOf(start).getNextStartedActivity();
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
    }

    @Test
    public void privacyTextLinksShowTheTermsAndThePrivacyArticles() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        TextView privacyDialogText = null;
        // The last showing dialog that holds tv_privacy_content wins; if none does,
        // privacyDialogText stays null and openLink cannot read its text.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.tv_privacy_content) != null) {
                privacyDialogText = dialog.findViewById(R.id.tv_privacy_content);
            }
        }

        ArticleActivity terms = openLink(start, privacyDialogText, "《服务协议》");
        TextView termsText = terms.findViewById(R.id.rich_tv);
        // Article text arrives asynchronously; waiting for any text first keeps the contains check
        // from running on an empty view.
        waitFor(() -> termsText.getText().length() > 0);
        assertTrue(termsText.getText().toString().contains("注册即表示你同意以真实身份交友"));

        // The same dialog text is reused for the second link; each openLink reads only the intent
        // started by its own click.
        ArticleActivity privacy = openLink(start, privacyDialogText, "《隐私政策》");
        TextView privacyText = privacy.findViewById(R.id.rich_tv);
        waitFor(() -> privacyText.getText().length() > 0);
        assertTrue(privacyText.getText().toString().contains("我们只收集提供服务所需的信息"));
    }

    @Test
    public void unknownArticleClosesWithToast() {
        // An ExtraUrl naming no article is expected to make the screen show a toast and finish,
        // which the test waits for.
        Intent intent = new Intent().putExtra(ArticleActivity.ExtraTitle, "?").putExtra(ArticleActivity.ExtraUrl, "no-such-article");
        ArticleActivity article = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        waitFor(article::isFinishing);
        assertEquals("参数无效", ShadowToast.getTextOfLatestToast());
    }
}
