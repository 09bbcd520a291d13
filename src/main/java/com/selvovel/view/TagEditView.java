/*
 * A compound input widget that pairs a rounded label with a one-key-clear edit field, both taken
 * from an inflated layout and then set up from styled XML attributes. The constructor chain runs
 * initView, then initAttr, then initView2, so the child views exist before any attribute is
 * applied to them. In verification mode the label turns into a send-code button. Tapping it posts
 * an SMS request, and a code of 200 starts a 60-second countdown that keeps the button disabled.
 * Otherwise setInnerInputFilter maps an integer input-type code to a keyboard type and a set of
 * input filters.
 */
package com.selvovel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.InputType;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.km.xin.lanvator.R;
import com.selvovel.common.keep.http.HttpX_;
import com.selvovel.common.keep.http.callback.SimpleCommonCallback;
import com.selvovel.common.keep.input.InputFilterDecimalNumber;
import com.selvovel.common.keep.input.InputFilterDomain;
import com.selvovel.common.keep.input.InputFilterEmail;
import com.selvovel.common.keep.input.InputFilterIP;
import com.selvovel.common.keep.input.InputFilterMobile;
import com.selvovel.common.keep.input.InputFilterWord;
import com.selvovel.common.keep.input.InputFilterWord2;
import com.selvovel.common.utils.LogUtils;
import com.selvovel.common.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 标签和易选编辑框
 */
public class TagEditView extends LinearLayout {
	/**
	 * The label view; in verification mode it also serves as the send-code button and shows the
	 * countdown.
	 */
	private RoundTextView tagTv;
	private OneKeyClearEditText textTv;
	/**
	 * 标签文字
	 */
	private String tagStr;
	/**
	 * 控件间隔距离
	 */
	private float padding;
	/**
	 * 是否是验证码编辑框输入框
	 */
	private boolean isVerfy;
	/**
	 * 标签颜色
	 */
	private int tagColor;
	/**
	 * 输入框内容类型
	 */
	private int inputType;
	/**
	 * 编辑框最大长度
	 */
	private int inputMax;

	/**
	 * 标签字体大小
	 */
	private float textSize;
	/**
	 * 倒计时
	 */
	private CountDownTimer countDownTimer;

	public TagEditView(Context context) {
		this(context, null);
	}

	public TagEditView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initView must run before initAttr, because initAttr writes straight into tagTv and textTv,
	 * which stay null until the layout is inflated.
	 */
	public TagEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		initAttr(attrs);
	}

	public OneKeyClearEditText getTextTv() {
		return textTv;
	}

	public TextView getTagTv() {
		return tagTv;
	}

	/**
	 * Attributes are read by raw index into the styleable array. The padding default is 10 and the
	 * text size falls back to the font_size_14 dimension. initView2 runs last because it relies on
	 * every field set here.
	 */
	private void initAttr(AttributeSet attrs) {
		TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.TagEditView);
		tagStr = attributes.getString(5);
		tagTv.setText(tagStr);
		textTv.setText(attributes.getString(7));
		textTv.setHint(attributes.getString(8));
		padding = attributes.getInteger(4, 10);
		isVerfy = attributes.getBoolean(3, false);
		inputType = attributes.getInteger(1, 0);
		inputMax = attributes.getInteger(0, 0);
		tagColor = attributes.getColor(2, Color.GRAY);
		textSize = attributes.getDimension(6, getResources().getDimension(cn.lanvator.client.R.dimen.font_size_14));
		attributes.recycle();
		initView2();
	}

	private void initView2() {
		log(isVerfy + "-" + inputType + "-" + inputMax);
		if (isVerfy) {
			tagTv.getDelegate().setStrokeColor(getResources().getColor(com.ajguan.library.R.color.colorAccent));
			tagTv.setTextColor(getResources().getColor(com.ajguan.library.R.color.colorAccent));
			tagTv.getDelegate().setStrokeWidth(1);
			tagTv.setGravity(Gravity.CENTER);
			int v = getResources().getDimensionPixelOffset(cn.lanvator.client.R.dimen.view_size_2);
			tagTv.setPadding(0, v, 0, v);
			tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(cn.lanvator.client.R.dimen.font_size_12));
			tagTv.getDelegate().setCornerRadius(3);
			tagTv.setText("发送验证码");

			// The minimum width is 80 dp converted to pixels, so a density of 2.0 gives 160 px.
			tagTv.setMinWidth((int) (PhoneInfo.getScreenMetrics(getContext()).density * 80));
			// Limits input to 4 characters, adds the mobile filter, and shows a phone keypad.
			textTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilterMobile()});
			textTv.setInputType(InputType.TYPE_CLASS_PHONE);
			tagTv.setOnClickListener(new VerfyGetOnClickListener());
		} else {
			setInnerInputFilter();
		}
		tagTv.setTextColor(tagColor);

		tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		// padding is in dp and is scaled by density, so 10 at density 3.0 gives 30 px on all four
		// sides of the first child. A negative value leaves the existing padding as it was.
		if (padding >= 0) {
			int p = (int) (padding * PhoneInfo.getScreenMetrics(getContext()).density);
			getChildAt(0).setPadding(p, p, p, p);
		}
	}

	/**
	 * The length filter is added first, so it comes before the content filters in the array. Only
	 * codes 1 to 8 change the keyboard type. For any other code, textTv keeps its current input
	 * type.
	 */
	private void setInnerInputFilter() {
		List<InputFilter> filters = new ArrayList<>();
		if (inputMax > 0) {
			filters.add(new InputFilter.LengthFilter(inputMax));
		}
		if (inputType == 1) {
			textTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
		} else if (inputType == 2) {
			textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			filters.add(new InputFilterWord());
		} else if (inputType == 3) {
			textTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			filters.add(new InputFilterDecimalNumber().setDecimalNumber(2));
		} else if (inputType == 4) {
			textTv.setInputType(InputType.TYPE_CLASS_PHONE);
			filters.add( new InputFilterIP() );
		} else if (inputType == 5) {
			textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			filters.add( new InputFilterWord() );
			filters.add( new InputFilter.AllCaps());
		} else if (inputType == 6) {
			textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			filters.add( new InputFilterWord2());
			filters.add( new InputFilter.AllCaps());
		} else if (inputType == 7) {
			textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			filters.add( new InputFilterDomain());
		} else if (inputType == 8) {
			textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			filters.add( new InputFilterEmail());
		}
		// Filters are replaced only when the list is non-empty. With inputMax 0 and code 1, for
		// example, any filters already on textTv stay.
		if (filters.size() > 0) {
			InputFilter[] filter = new InputFilter[filters.size()];
			for (int t = 0; t < filter.length; t++) {
				filter[t] = filters.get(t);
			}
			textTv.setFilters(filter);
		}
	}

	/**
	 * ORs the given flags into the current input type instead of replacing it, so the class bits
	 * set earlier are kept.
	 */
	public void addInputType(int inputType) {
		textTv.setInputType(inputType | textTv.getInputType());
	}

	/**
	 * Re-runs the mapping for the new code. Earlier filters, including the verification-mode ones,
	 * are replaced only if the new list is non-empty.
	 */
	public void setInputType(int inputType) {
		this.inputType = inputType;
		setInnerInputFilter();
	}

	private void log(String log) {
		LogUtils.log(TagEditView.class, log);
	}

	private class VerfyGetOnClickListener implements OnClickListener {
		@Override
		public void onClick(View view) {
			// Posts type 2 to sms/smsSend. A code field of 200 starts the countdown; any other
			// code shows the msg field as a toast.
			HttpX_.postData("sms/smsSend").params("type", 2).execute(new SimpleCommonCallback<JSONObject>(getContext()) {
				@Override
				public void onSuccess(JSONObject response, Call call, Response response2) {
					if (response.getIntValue("code") == 200) {
						TagEditView.this.startTimeCounter();
					} else {
						toast(response.getString("msg"));
					}
				}
			});
		}
	}

	/**
	 * 开始倒计时
	 */
	public void startTimeCounter() {
		// The button is disabled at once, so taps during the countdown cannot send another
		// request.
		tagTv.setEnabled(false);
		// The timer runs for 60,000 ms and ticks every 1000 ms. The label shows the remaining
		// seconds, so 59000 ms becomes "59s".
		final long time = 1000 * 60l;
		countDownTimer = new CountDownTimer(time, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				tagTv.setText(((int) millisUntilFinished / 1000) + "s");
			}

			@Override
			public void onFinish() {
				// When the countdown ends, the button is re-enabled with retry text.
				tagTv.setText("重新获取");
				tagTv.setEnabled(true);
			}
		};
		countDownTimer.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Cancelling on detach stops the timer from updating the label after the view has left the
		// window.
		if (isVerfy) {
			stopTimeCounter();
		}
	}

	/**
	 * 停止倒计时
	 */
	public void stopTimeCounter() {
		// countDownTimer is null if the countdown never started. The button is reset whether or
		// not a timer existed.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		tagTv.setEnabled(true);
		tagTv.setText("发送验证码");
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(cn.lanvator.client.R.layout.widget_tag_edit, this);
		tagTv = findViewById(cn.lanvator.client.R.id.tag_text_1);
		textTv = findViewById(cn.lanvator.client.R.id.tag_text_2);
	}

	public String getText() {
		return textTv.getText().toString();
	}

	public void setText(String text) {
		textTv.setText(text);
	}

	public void setTagHitText(String tip) {
		// The tip goes in parentheses after the tag. Both spans start at tagStr.length(), so only
		// the bracketed part turns gray and shrinks to 0.8 size. With "Name" and "opt", the text
		// is "Name(opt)" and the spans cover indices 4 to 9.
		String shint = tagStr + "(" + tip + ")";
		SpannableString ss = new SpannableString(shint);
		ss.setSpan(new ForegroundColorSpan(Color.GRAY), tagStr.length(), shint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置字体颜色
		ss.setSpan(new RelativeSizeSpan(0.8f), tagStr.length(), shint.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 设置相对字体大小
		tagTv.setText(ss);
	}

	public void setEnabledFalse() {
		// Disabling also grays the text so the locked state is visible; setEnabledTrue restores
		// the normal color.
		textTv.setTextColor(getResources().getColor(cn.lanvator.client.R.color.text_gray));
		textTv.setEnabled(false);
	}

	public void setEnabledTrue() {
		textTv.setTextColor(getResources().getColor(cn.lanvator.client.R.color.text_item_33));
		textTv.setEnabled(true);
	}
}
