/*
 * Compound view that pairs an inflated EditText with a counter TextView. initAttr must run before
 * initView, because initView reads maxChars, templateStr, hint and lines. A LengthFilter caps
 * input at maxChars. A text watcher trims any excess and shows the remaining count through
 * templateStr; for example, "%s/%s" with a max of 500 and 20 typed characters shows "480/500".
 */
package cn.selvovel.view;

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

/**
 * 可计数的的EditText
 */
public class CountEditText extends RelativeLayout {
  private EditText et;
  private TextView tv;
  private int exceedTextColor;
  private int bgColor;
  private int maxChars;
  /**
   * The template is formatted with two arguments: sometimes as Strings and sometimes as ints. %s
   * works for both kinds, while a %d template would throw where Strings are passed.
   */
  private String templateStr; //模板 如"%s/%s"
  private String hint; //提示
  private int lines; //文本框的行数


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

  public void setText(CharSequence text) {
    et.setText(text);
    // Moves the cursor to the end of the text as stored after filtering.
    et.setSelection(et.getText().length());
  }

  /**
   * 填充子View并绑定事件
   */
  private void initView() {
    LayoutInflater.from(getContext()).inflate(R.layout.widget_count_edit, this);
    et = findViewById(R.id.widget_count_et_et);
    tv = findViewById(R.id.widget_count_et_tv);
    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
    et.addTextChangedListener(new CountTextWatch());
    // With the field empty, the counter starts at the full remaining count, e.g. "500/500".
    tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
    et.setHint(hint);
    et.setLines(lines);
    // 0 is the default when the attribute is absent, so the background is left unchanged then; a
    // fully transparent color also reads as 0.
    if (bgColor != 0){
      setBackgroundColor(bgColor);
    }
  }

  private void initAttr(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CountEditText);
    exceedTextColor = typedArray.getColor(R.styleable.CountEditText_cet_exceedTextColor, Color.RED);  //最大数处的字体
    bgColor = typedArray.getColor(R.styleable.CountEditText_cet_bgColor, 0);
    // Both the character limit and the line count default to 500 when unset.
    maxChars = typedArray.getInteger(R.styleable.CountEditText_cet_maxChars, 500);
    lines = typedArray.getInteger(R.styleable.CountEditText_cet_lines, 500);

    templateStr = typedArray.getString(R.styleable.CountEditText_cet_templateStr);
    hint = typedArray.getString(R.styleable.CountEditText_cet_hint);

    // An absent or empty template falls back to the two-placeholder form "remaining/max".
    if (TextUtils.isEmpty(templateStr)) {
      templateStr = "%s/%s"; //默认显示模板
    }
    if (TextUtils.isEmpty(hint)) {
      hint = "请输入";
    }
    // The array is recycled only after every attribute has been read.
    typedArray.recycle();
  }

  /**
   * 修改最大数
   */
  public void setMaxChars(int maxChars) {
    this.maxChars = maxChars;
    // Replacing the filter applies the new limit to later input.
    et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxChars)});
    // The counter is reset to the "max/max" form until the next edit recomputes it from the text.
    tv.setText(String.format(templateStr, String.valueOf(maxChars), String.valueOf(maxChars)));
  }

  public void setExceedTextColor(int exceedTextColor) {
    this.exceedTextColor = exceedTextColor;
  }

  private class CountTextWatch implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    //输入改变后的事件
    @Override
    public void afterTextChanged(Editable s) {
      // s and et's editable are the same text here. For a max of 10 and 12 characters, the delete
      // removes indices 10–11, and that edit calls this method again.
      int curCounts = et.getEditableText().toString().length();
      if (curCounts > maxChars) {
        s.delete(maxChars, curCounts);
      }
      int remain = maxChars - curCounts;
      tv.setText(String.format(templateStr, remain, maxChars));
    }
  }


}
