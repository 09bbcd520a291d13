/*
 * Input filter for a phone number field: a chunk with any non-digit is dropped, and a chunk
 * starting with 0 is dropped when inserted at the very start. Accepted input is returned
 * unchanged, and each call is logged.
 */
package cn.selvovel.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterMobile implements InputFilter {
    private final int MaxLength = 11;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        log("filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
        if (dstart == 0) {
            if (source.toString().startsWith("0")) {
                return "";
            }
        }
        Pattern p = Pattern.compile("[1234567890]+");
        Matcher m = p.matcher(source.toString());

        // An empty source fails the + pattern, so a deletion also returns "", which still removes
        // the selected text.
        if (!m.matches())
            return "";

        return source;
    }

    private void log(String s) {
        Log.d(getClass().getSimpleName(), s);

    }
}
