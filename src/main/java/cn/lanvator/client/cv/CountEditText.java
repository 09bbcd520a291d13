/*
 * Compound view that inflates a layout holding an EditText and a counter TextView, caps the text
 * at maxChars and shows how many characters remain. The three-argument constructor must call
 * initAttr before initView, because initView reads maxChars, lines, hint, templateStr and bgColor
 * from the fields that initAttr fills. After setup, CountTextWatch recomputes the counter on every
 * edit, and setMaxChars swaps the length filter and resets the counter. templateStr is formatted
 * with two string arguments: the remaining count, then the maximum.
 */
package cn.lanvator.client.cv;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanvator.client.R;

public class CountEditText extends RelativeLayout {
    private EditText et;
    private TextView tv;
    private int exceedTextColor;
    private int bgColor;
    private int maxChars;
    private String templateStr;
    private int lines;
    private String hint;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttr(context, attrs);
        initView();
    }

    public String getText() {
        return et.getText().toString();
    }

    /**
     * Moves the cursor to the end of the new text; text must not be null, since its length is
     * read.
     */
    public void setText(CharSequence text) {
        et.setText(text);
        et.setSelection(text.length());
    }

    public EditText getEt() {
        return et;
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_count_edit, this);
        et = findViewById(R.id.widget_count_et_et);
        tv = findViewById(R.id.widget_count_et_tv);

        // setFilters replaces the whole filter array, so this LengthFilter becomes the field's
        // only filter.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        et.addTextChangedListener(new CountTextWatch());
        // Before any edit the counter shows the maximum twice, e.g. "500/500" with the default
        // template and maxChars.
        tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
        et.setHint(hint);
        et.setLines(lines);
        // A bgColor of 0 counts as unset, so the attribute's default value leaves the background
        // untouched.
        if (bgColor != 0) {
            setBackgroundColor(bgColor);
        }
    }

    private void initAttr(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CountEditText);
        exceedTextColor = a.getColor(R.styleable.CountEditText_cet_exceedTextColor, Color.RED);
        bgColor = a.getColor(R.styleable.CountEditText_cet_bgColor, 0);
        maxChars = a.getInteger(R.styleable.CountEditText_cet_maxChars, 500);
        lines = a.getInteger(R.styleable.CountEditText_cet_lines, 500);
        templateStr = a.getString(R.styleable.CountEditText_cet_templateStr);
        hint = a.getString(R.styleable.CountEditText_cet_hint);

        // Empty or absent attributes fall back to a two-slot template and a default hint.
        if (TextUtils.isEmpty(templateStr)) {
            templateStr = "%s/%s";
        }
        if (TextUtils.isEmpty(hint)) {
            hint = "请输入";
        }
        // recycle must come after all reads, since the TypedArray can't be used afterward.
        a.recycle();
    }

    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
    }

    public void setExceedTextColor(int exceedTextColor) {
        this.exceedTextColor = exceedTextColor;
    }

    private class CountTextWatch implements TextWatcher {

        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        /**
         * The remaining count is maxChars minus the current length: with maxChars 500 and 120
         * characters typed, nowCount is 380 and the default template gives "380/500".
         */
        @Override
        public void afterTextChanged(Editable s) {
            editEnd = et.getEditableText().toString().length();

            if (editEnd > maxChars) {
                s.delete(maxChars, editEnd);
            }
            int nowCount = maxChars - editEnd;
            tv.setText(String.format(templateStr, String.valueOf(nowCount), String.valueOf(maxChars)));
        }
    }
}
