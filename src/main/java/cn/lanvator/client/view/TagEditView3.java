/*
 * Extends the library's tag edit view so that the first asterisk in its tag label is drawn in the
 * app's red color.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.lanvator.client.R;
import cn.selvovel.view.TagEditView;

public class TagEditView3 extends TagEditView {

     public TagEditView3(Context context) {
        this(context,null);
    }

    public TagEditView3(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TagEditView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This runs after the parent constructor, so it styles the label text present at that
        // point; text set on the label later replaces the span.
        initView2();
    }

    // 把标签文字中的 * 标成红色
    private void initView2(){
        TextView tagTv = this.getTagTv();
        String originText = tagTv.getText().toString();
        SpannableString originSS = new SpannableString(originText);
        // Only the first * is colored: for "Name*" that is index 4 to 5. With no asterisk, indexOf
        // returns -1 and no span is added.
        int startIndex = originText.indexOf("*");
        if(startIndex >= 0){
            originSS.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_red)),
                    startIndex,startIndex +1,SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // The text is replaced even when nothing was colored.
        tagTv.setText(originSS);

    }



}
