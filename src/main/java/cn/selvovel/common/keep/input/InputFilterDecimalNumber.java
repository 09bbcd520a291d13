/*
 * Limits a text field to a non-negative decimal with at most decimalNumber digits after the point
 * (2 by default). Returning "" drops the typed text, "0." replaces a lone point typed into an
 * empty field, and null keeps the input as typed.
 */
package cn.selvovel.common.keep.input;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputFilterDecimalNumber implements InputFilter {

    int decimalNumber = 2;

    public InputFilterDecimalNumber setDecimalNumber(int decimalNumber){
        this.decimalNumber = decimalNumber;
        return this;
    }
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        String sourceString = source.toString();
        String destString = dest.toString();
        if (TextUtils.isEmpty(sourceString)){
            return "";
        }
        Pattern p = Pattern.compile("[.0123456789]+") ;
        Matcher m = p.matcher(sourceString);

        if (!m.matches() ){
            return "";
        }
        if (sourceString.equals(".")){
            if (destString.length() == 0){
                return "0.";
            }
        }
        // A second point is dropped unless the edit replaces the existing one; input at or past
        // decimalNumber places after the point is dropped, e.g. with 2 and "1.23", dend 4 minus
        // index 1 gives 3, which is refused.
        if (destString.contains(".")){
            if (sourceString.contains(".")
                    && (destString.substring(0, dstart) + destString.substring(dend)).contains(".")){
                return "";
            }
            int count = dend - destString.indexOf(".");
            if (count >= decimalNumber + 1){
                return "";
            }
        }

        return null;
    }

}
