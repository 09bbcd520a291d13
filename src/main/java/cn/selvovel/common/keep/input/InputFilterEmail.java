/*
 * Input filter that drops any typed or pasted chunk holding a character other than ASCII letters,
 * digits, @ or a point. It checks characters only, not the shape of an address, and logs each call
 * at debug level.
 */
package cn.selvovel.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class InputFilterEmail implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        log("filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
        if (!check(source.toString())) {
            return "";
        }
        return null;
    }

    /**
     * An empty string matches, so deletions go through the filter.
     */
    public static boolean check(String s) {
        return s.matches("[" + "0123456789" + "abcdefghijgklmnopqrstuvwxyz" + "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "@.]*");// 设置允许的字符
    }

    private void log(String s) {
        Log.d(getClass().getSimpleName(), s);

    }
}
