/*
 * Extends the library's tag text view with a two-line tag label. The constructor reads a
 * second-line color, a hint and a flag from XML attributes. It then splits the label text on
 * newlines and colors everything from the first break onward. setTagString2 later rebuilds the
 * label from its first line plus a caller's string.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.view.TagTextView;

public class TagTextView2 extends TagTextView{
    private boolean showBtLine;
    /**
     * This is the color for the second and later lines of the tag label.
     */
    private int tagLine2Color;
    /**
     * This is the hint for the text field; it is null when the attribute is absent.
     */
    private String txtHidden;

    public TagTextView2(Context context) {
        this(context,null,0);
    }

    public TagTextView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TagTextView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttr2 must run first, because setTagLine2 reads the color and hint it stores.
        initAttr2(context,attrs);
        setTagLine2();
    }

    private void initAttr2(Context context, AttributeSet attrs){
        // ttv2_tagLine2Width is not read.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TagTextView2);
        showBtLine = ta.getBoolean(R.styleable.TagTextView2_ttv2_showBtLine, true);
        tagLine2Color = ta.getColor(R.styleable.TagTextView2_ttv2_tagLine2Color, Color.parseColor("#d3d3d3"));
        txtHidden = ta.getString(R.styleable.TagTextView2_ttv2_txtHidden);
        ta.recycle();
    }

    // 标签文字有多行时，第二行起换成 tagLine2Color 颜色
    private void setTagLine2(){
       TextView tagTv = this.getTagTv();
       String tagText = tagTv.getText().toString();
        String[] strings = tagText.split("\n");
        // Java's split drops trailing empty parts, so "Age\n" counts as one line and stays
        // unstyled; the hint is still set.
        if(strings.length > 1){
            tagTv.setLines(strings.length);
            SpannableString spanString = new SpannableString(tagText);
            // The span starts at the newline itself: for "Age\n(years)" it covers indices 3 to 11.
            spanString.setSpan(new ForegroundColorSpan(tagLine2Color),strings[0].length(),tagText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagTv.setLineSpacing(8,1);
            tagTv.setText(spanString);

        }
        this.getTextTv().setHint(txtHidden);

    }


    // 用第一行标签文字加上 s 组成两行标签，第二行缩小并着色
    public void setTagString2(String s){
        TextView tagTv = this.getTagTv();
        String tagText = tagTv.getText().toString();
        String[] strings = tagText.split("\n");
        // An empty label splits into one empty part and still gets a new second line; only a label
        // made solely of newlines gives an empty array and stays unchanged.
        if(strings.length > 0){
            tagTv.setLines(2);
            // Any existing second line is dropped and replaced by s.
            String str = strings[0] + "\n" + s;

            SpannableString spanString = new SpannableString(str);
            spanString.setSpan(new ForegroundColorSpan(tagLine2Color),strings[0].length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The second line is drawn at 0.8 of the normal text size, on top of the color span
            // over the same range.
            spanString.setSpan(new RelativeSizeSpan(0.8f),strings[0].length(),str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tagTv.setLineSpacing(8,1);
            tagTv.setText(spanString);
        }

    }



}
