/*
 * Exercises the search-history screen through three openings that share saved preferences. A query
 * typed and submitted is returned as a RESULT_OK extra and kept in history. The next opening lists
 * that query and returns it when tapped. The third opening clears the history through a confirm
 * dialog, after which an empty search still finishes and returns an empty query.
 */
package cn.lanvator.client.activity.blty;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.lanvator.client.R;
import cn.selvovel.common.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class BltySearchHistoryActivityTest {

    private static BltySearchHistoryActivity open() {
        // The screen starts with an empty search_key extra. The looper then runs so the list is
        // filled before the test reads rows from it.
        BltySearchHistoryActivity search = Robolectric.buildActivity(BltySearchHistoryActivity.class,
                new Intent().putExtra("search_key", "")).setup().get();
        shadowOf(getMainLooper()).idle();
        return search;
    }

    /** The search box in the title bar. */
    private static EditText box(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.base_tool_bar);
        // Only direct children of the title bar are searched, and the first EditText found is
        // taken, since the box is looked up by type rather than by id.
        for (int i = 0; i < bar.getChildCount(); i++)
            if (bar.getChildAt(i) instanceof EditText) return (EditText) bar.getChildAt(i);
        throw new AssertionError("no search box");
    }

    private static String returned(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        // Every finishing path must set RESULT_OK; the query comes back in the search_key extra of
        // the result Intent.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getStringExtra("search_key");
    }

    @Test
    public void keepsTheHistoryAndReturnsTheQuery() {
        BltySearchHistoryActivity search = open();
        box(search).setText("Amy");
        // Sends the editor the search action, as the keyboard's search key would.
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("Amy", returned(search));

        search = open();
        RecyclerView lrv = search.findViewById(R.id.lrv);
        // The adapter holds one row besides the history (its count is 1 after clearing), so the
        // first saved query sits at position 1.
        TextView item = lrv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv);
        assertEquals("Amy", item.getText().toString());
        item.performClick();
        assertEquals("Amy", returned(search));

        search = open();
        search.findViewById(R.id.del).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_submit).performClick();
        // After the dialog's submit only that one non-history row is left.
        assertEquals(1, search.<RecyclerView>findViewById(R.id.lrv).getAdapter().getItemCount());
        // The stored history under search_key reads back as an empty set.
        assertEquals(Set.of(), SPUtils.getSet(search, "search_key"));
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // An empty box still finishes with RESULT_OK and returns an empty string, not null.
        assertEquals("", returned(search));
    }
}
