/*
 * Provides a text box with a live character counter, built by inflating a layout that holds an
 * EditText and a TextView. Styled attributes are read first, then the views are inflated and set
 * up from them, an order initView depends on. A LengthFilter caps input at maxChars. After every
 * change a TextWatcher trims anything past the cap and rewrites the counter from a two-argument
 * template: remaining characters, then the maximum.
 */
package com.selvovel.view;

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
    private String hint;

    /**
     * maxChars defaults to 500 and bounds both the filter and the counter; lines sets the EditText
     * height in lines.
     */
    private int maxChars, lines;

    //模板字符串
    private String templateStr;
    private int exceedTextColor;
    private int bgColor;

    public CountEditText(Context context) {
        this(context, null);
    }

    public CountEditText(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public CountEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAttr(context, attributeSet);
        initView();
    }

    public String getText() {
        return et.getText().toString();
    }

    public void setText(CharSequence text) {
        et.setText(text);
        // Puts the cursor at the end of the text as stored after filtering.
        et.setSelection(et.getText().length());
    }

    private class CountTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            int textLength = et.getEditableText().toString().length();
            if (textLength > maxChars) {
                // Deleting edits the text again, so this method runs once more, nested inside this
                // call.
                editable.delete(maxChars, textLength);//超出部分删除
            }
            // With the default template, maxChars 500 and 120 characters typed give remainCount
            // 380, so the counter reads 380/500.
            int remainCount = maxChars - textLength;//还剩多少
            String s = String.format(templateStr, remainCount, String.valueOf(maxChars));
            tv.setText(s);
        }
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_count_edit, this);
        et = findViewById(R.id.widget_count_et_et);
        tv = findViewById(R.id.widget_count_et_tv);

        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        et.addTextChangedListener(new CountTextWatch());
        // Before typing, the counter shows the full allowance, e.g. 500/500. Both values are
        // passed as strings here, so the template's placeholders must accept strings, as %s does.
        tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
        et.setHint(hint);
        et.setLines(lines);
        // A bgColor of 0, the default, leaves the background unchanged.
        if (bgColor != 0)
            setBackgroundColor(bgColor);
    }

    private void initAttr(Context context, AttributeSet attributeSet) {
        // Indexes into the CountEditText styleable: 0 background, 1 exceed color, 2 hint, 3 lines,
        // 4 max chars, 5 template.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, com.km.xin.lanvator.R.styleable.CountEditText);
        exceedTextColor = typedArray.getColor(1, Color.RED);
        bgColor = typedArray.getColor(0, 0);
        maxChars = typedArray.getInteger(4, 500);
        lines = typedArray.getInteger(3, 500);
        templateStr = typedArray.getString(5);
        hint = typedArray.getString(2);
        if (TextUtils.isEmpty(templateStr)) {
            templateStr = "%s/%s";//只允许2个stringformat
        }
        if(TextUtils.isEmpty(hint))
            hint = "请输入";
        typedArray.recycle();
    }

    public void setMaxChars(int maxChars) {
        this.maxChars = maxChars;
        // setFilters leaves the text already present as it is; the watcher trims it on the next
        // change.
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
        tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
    }

    public void setExceedTextColor(int exceedTextColor) {
        this.exceedTextColor = exceedTextColor;
    }

}
