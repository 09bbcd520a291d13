/*
 * Extends the library's tag text view by reading an optional hint attribute in the constructor.
 * That hint is set on the text field, and the tag label is restyled so its first asterisk is red.
 * The label's compound drawable padding is also set to zero.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.view.TagTextView;

public class TagTextView3 extends TagTextView {
    private String textHidden;


    public TagTextView3(Context context) {
        this(context,null,0);
    }

    public TagTextView3(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TagTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initAttr2 must come first, because initView2 uses the textHidden value it stores.
        initAttr2(context,attrs);
        initView2();

    }


    private void initView2(){
        this.getTextTv().setHint(textHidden);

        TextView tagTv = this.getTagTv();
        String originText = tagTv.getText().toString();
        SpannableString originSS = new SpannableString(originText);
        // Only the first * is colored. Without one, indexOf returns -1 and the label text is reset
        // unstyled.
        int startIndex = originText.indexOf("*");
        if(startIndex >= 0){
            originSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_red)),
                    startIndex,startIndex +1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tagTv.setText(originSS);
        // This removes the gap between the label text and any compound drawable it carries.
        tagTv.setCompoundDrawablePadding(0);

    }

    private void initAttr2(Context context,AttributeSet attr){
        // A missing ttv3_textHidden gives a null hint.
        TypedArray typedArray = getContext().obtainStyledAttributes(attr,R.styleable.TagTextView3);
        textHidden = typedArray.getString(R.styleable.TagTextView3_ttv3_textHidden);
        // The TypedArray is recycled only after the string has been copied out.
        typedArray.recycle();

    }



}
