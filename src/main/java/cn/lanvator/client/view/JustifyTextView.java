/*
 * Keeps text on one line within the view's measured width by cutting characters off the end.
 * setText stores the full text and, once a width is known, shows the longest prefix that fits;
 * onMeasure applies this again after each measure.
 */
package cn.lanvator.client.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class JustifyTextView extends AppCompatTextView{

	public JustifyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JustifyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public JustifyTextView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// After each measure with a positive width, the last text passed to setText is set again
		// so it gets trimmed to that width.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		width = getMeasuredWidth();
		if (width > 0) {
			setText(fullText);
		}
	}

	int width;

	CharSequence fullText;

	@Override 
	public void setText(CharSequence text, BufferType type) {
		// The untrimmed text is kept so that each new measure trims from the whole text again.
		fullText = text;
		// A width of 0 means no measure has happened yet, so the text is shown as given.
		if (width == 0) {
			super.setText(text, type);
			return;
		}

		if (text != null){
			float textPaintWidth = getPaint().measureText(text.toString());
			//宽度足够，不需要算了
			if (textPaintWidth <= width) {
				super.setText(text, type);
				return;
			}
		
			// Scans prefixes from 15 characters upward and cuts the first one wider than the view
			// by one character; e.g. at a width of 200 px, if 31 characters measure 206 px, 30 are
			// shown. If no checked prefix is wider, the whole text is set.
			for (int prefixLength = 15; prefixLength < text.length(); prefixLength++) {
				float textPaintWidth2 = getPaint().measureText(text.subSequence(0, prefixLength).toString());
				if ( textPaintWidth2 > width ) {
					text = text.subSequence(0, prefixLength - 1);
					super.setText(text, type);
					return;
				}	
			}
		}
		super.setText(text, type);
	}
}
