/*
 * Input filter that lets through only chunks made of digits and points, logging each call at debug
 * level; it does not check octet values or how many points appear.
 */
package cn.selvovel.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;

public class InputFilterIP implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        log("filter() called with: source = [" + source + "], start = [" + start + "], end = [" + end + "], dest = [" + dest + "], dstart = [" + dstart + "], dend = [" + dend + "]");
        if (!check(source.toString())) {
            return "";
        }
        return null;
    }

    /**
     * Empty input matches, so deletions go through.
     */
    public static boolean check(String s) {
        return s.matches("[" + "0123456789" + "." + "]*");// 设置允许的字符
    }

    private void log(String s) {
        Log.d(getClass().getSimpleName(), s);

    }
}
