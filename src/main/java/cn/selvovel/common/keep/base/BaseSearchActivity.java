/*
 * Replaces the header's title view with a single-line search box laid out between the back and
 * right views and keeps it in titleTv. Setting a layout through setContentView(int) also puts the
 * text "搜索" on the right of the title bar. doHttpSearch logs the query and closes the keyboard,
 * and subclasses add the search itself.
 */
package cn.selvovel.common.keep.base;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Activity whose title bar is a search box (titleTv) with a search button on the right.
 */
public class BaseSearchActivity extends BaseHeadActivity {

    /**
     * The search box in the title bar.
     */
    protected EditText titleTv;

    @Override
    protected TextView createTitleView(View back, View right) {
        EditText et = new EditText(this);
        et.setSingleLine(true);
        et.setHint("搜索");
        et.setInputType(InputType.TYPE_CLASS_TEXT);
        et.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        et.setBackgroundColor(Color.parseColor("#F2F2F2"));
        et.setPadding(dp(12), 0, dp(12), 0);
        et.setTextColor(Color.parseColor("#333333"));
        et.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(34));
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The RIGHT_OF and LEFT_OF rules anchor to view ids, so back and right must already carry
        // ids for the box to fill only the gap between them.
        lp.addRule(RelativeLayout.RIGHT_OF, back.getId());
        lp.addRule(RelativeLayout.LEFT_OF, right.getId());
        et.setLayoutParams(lp);
        // titleTv stays null until the base calls this method.
        titleTv = et;
        return et;
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // This runs after super.setContentView, so every layout set through this overload gets the
        // right-side label.
        setTitleRight("搜索", 0);
    }

    /**
     * Runs a search for the query; the base hides the keyboard.
     */
    protected void doHttpSearch(String query) {
        log("doHttpSearch() called with: query = [" + query + "]");
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // If titleTv is still null or there is no input service, only the log line is written and
        // the keyboard stays as it is.
        if (imm != null && titleTv != null) {
            imm.hideSoftInputFromWindow(titleTv.getWindowToken(), 0);
        }
    }
}
