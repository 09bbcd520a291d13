/*
 * Lets only ASCII letters and digits into a text field, and drops the whole insertion otherwise.
 */
package cn.selvovel.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts only letters and digits (no '_', unlike InputFilterWord).
 */
public class InputFilterWord2 implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Only the inserted range is checked: pasting "ab_1" inserts nothing, while returning null
        // keeps the input as typed.
        if (!check(source.subSequence(start, end).toString())) {
            return "";
        }
        return null;
    }

    public static boolean check(String s) {
        // The "*" also matches the empty string, so deletions always pass.
        return s.matches("[0-9a-zA-Z]*");
    }
}
