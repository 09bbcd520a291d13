/*
 * A labelled input row: a rounded tag view beside a clearable edit text, both inflated from one
 * layout into this linear layout. Attributes supply the label, text, hint, color, text size and
 * padding, and applyAttributes then picks one of two modes. In verification mode the tag becomes a
 * send-code button that posts an SMS request and, on success, runs a 60-second countdown;
 * detaching the view cancels it. Otherwise an input-type code chooses the keyboard type and input
 * filters for the edit text.
 */
package cn.selvovel.view;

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

import cn.lanvator.client.R;
import cn.selvovel.common.keep.http.Constant;
import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.http.callback.SimpleCommonCallback;
import cn.selvovel.common.keep.input.InputFilterDecimalNumber;
import cn.selvovel.common.keep.input.InputFilterDomain;
import cn.selvovel.common.keep.input.InputFilterEmail;
import cn.selvovel.common.keep.input.InputFilterIP;
import cn.selvovel.common.keep.input.InputFilterMobile;
import cn.selvovel.common.keep.input.InputFilterWord;
import cn.selvovel.common.keep.input.InputFilterWord2;
import cn.selvovel.common.utils.LogUtils;
import cn.selvovel.common.utils.PhoneInfo;

import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class TagEditView extends LinearLayout {
    private int inputType, inputMax;
    private RoundTextView tagTv;
    private String tagStr;
    private int tagColor;
    private float textSize, padding;
    private OneKeyClearEditText textTv;
    private boolean isVerfy;
    /**
     * Holds the latest countdown so stopTimeCounter can cancel it. It stays null until
     * startTimeCounter runs.
     */
    private CountDownTimer countDownTimer;

    public TagEditView(Context context) {
        this(context, null);
    }

    public TagEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TagEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initView must come first, because initAttr writes into the tag and edit text views that
        // it finds.
        initView();
        initAttr(attrs);
    }

    public OneKeyClearEditText getTextTv() {
        return textTv;
    }

    public TextView getTagTv() {
        return tagTv;
    }

    private void initAttr(AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.TagEditView);
        tagStr = ta.getString(R.styleable.TagEditView_tev_tagStr);
        tagTv.setText(tagStr);
        textTv.setText(ta.getString(R.styleable.TagEditView_tev_text));
        textTv.setHint(ta.getString(R.styleable.TagEditView_tev_hint));
        // Padding is a whole number scaled by density in applyAttributes, not a dimension. It
        // defaults to 10.
        padding = ta.getInteger(R.styleable.TagEditView_tev_padding, 10);
        isVerfy = ta.getBoolean(R.styleable.TagEditView_tev_isVerfy, false);
        inputType = ta.getInteger(R.styleable.TagEditView_tev_inputType, 0);
        inputMax = ta.getInteger(R.styleable.TagEditView_tev_inputMax, 0);
        tagColor = ta.getColor(R.styleable.TagEditView_tev_tagColor, Color.GRAY);
        // This pixel size is used for both the tag and the edit text.
        textSize = ta.getDimension(R.styleable.TagEditView_tev_textSize, getResources().getDimension(R.dimen.font_size_14));
        ta.recycle();
        applyAttributes();
    }

    private void applyAttributes() {
        log(isVerfy + "-" + inputType + "-" + inputMax);
        if (isVerfy) {
            tagTv.getDelegate().setStrokeColor(getResources().getColor(com.ajguan.library.R.color.colorAccent));
            tagTv.setTextColor(getResources().getColor(com.ajguan.library.R.color.colorAccent));
            tagTv.getDelegate().setStrokeWidth(1);
            tagTv.setGravity(Gravity.CENTER);
            tagTv.setPadding(0, getResources().getDimensionPixelOffset(R.dimen.view_size_2), 0, getResources().getDimensionPixelOffset(R.dimen.view_size_2));
            tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.font_size_12));
            tagTv.getDelegate().setCornerRadius(3);
            tagTv.setText("发送验证码");
            tagTv.setMinWidth((int) (PhoneInfo.getScreenMetrics(getContext()).density * 80));
            // Verification mode caps input at 4 characters, adds the mobile filter and uses a
            // phone keyboard. inputType and inputMax are not applied in this mode.
            textTv.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4), new InputFilterMobile()});
            textTv.setInputType(InputType.TYPE_CLASS_PHONE);
            // Only this mode wires the tag to send a code.
            tagTv.setOnClickListener(new VerfyGetOnClickListener());
        } else {
            setInnerInputFilter();
        }

        // These lines run in both modes, so tagColor and textSize replace the accent color and
        // smaller size set in the verification branch.
        tagTv.setTextColor(tagColor);
        tagTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        textTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        // A negative value leaves the layout's own padding. For example, 10 at density 3 gives 30
        // px on all four sides of child 0, the inflated root.
        if (padding >= 0) {
            int paddingPx = (int) (padding * PhoneInfo.getScreenMetrics(getContext()).density);
            getChildAt(0).setPadding(paddingPx, paddingPx, paddingPx, paddingPx);
        }
    }

    private void setInnerInputFilter() {
        List<InputFilter> list = new ArrayList<>();
        // The length cap goes first, then the filter for the input-type code.
        if (inputMax > 0) {
            list.add(new InputFilter.LengthFilter(inputMax));
        }
        // The codes are 1 signed integer, 2 word text, 3 decimal with two places, 4 IP on a phone
        // keyboard, 5 and 6 word text forced to capitals, 7 domain and 8 email. Code 0 or any
        // other code leaves the keyboard type as it was.
        if (inputType == 1) {
            textTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
        } else if (inputType == 2) {
            textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            list.add(new InputFilterWord());
        } else if (inputType == 3) {
            textTv.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            list.add(new InputFilterDecimalNumber().setDecimalNumber(2));
        } else if (inputType == 4) {
            textTv.setInputType(InputType.TYPE_CLASS_PHONE);
            list.add(new InputFilterIP());
        } else if (inputType == 5) {
            textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            list.add(new InputFilterWord());
            list.add(new InputFilter.AllCaps());
        } else if (inputType == 6) {
            textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            list.add(new InputFilterWord2());
            list.add(new InputFilter.AllCaps());
        } else if (inputType == 7) {
            textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            list.add(new InputFilterDomain());
        } else if (inputType == 8) {
            textTv.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            list.add(new InputFilterEmail());
        }
        // An empty list leaves the existing filters in place, as with code 1 and no inputMax, or
        // code 0.
        if (list.size() > 0) {
            int size = list.size();
            InputFilter[] filters = new InputFilter[size];
            for (int i = 0; i < size; i++) {
                filters[i] = list.get(i);
            }
            textTv.setFilters(filters);
        }
    }

    public void addInputType(int type) {
        // Flags are ORed into the current type, so this adds options such as a password variation
        // without clearing what setInnerInputFilter chose.
        textTv.setInputType(textTv.getInputType() | type);
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
        // Rebuilds the filters for the new code. In verification mode, a non-empty list replaces
        // the 4-character and mobile filters.
        setInnerInputFilter();
    }

    private void log(String msg) {
        LogUtils.log(TagEditView.class, msg);
    }

    public void startTimeCounter() {
        // The tag stays disabled until the countdown ends or stopTimeCounter runs, which blocks
        // repeat sends during that time.
        tagTv.setEnabled(false);
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast binds to millisUntilFinished before the division, so 59,987 ms shows as
                // 59s.
                tagTv.setText((int) millisUntilFinished / 1000 + "s");
            }

            @Override
            public void onFinish() {
                tagTv.setText("重新获取");
                tagTv.setEnabled(true);
            }
        };
        countDownTimer.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only verification mode starts timers, so only it needs cancelling here. This keeps a
        // running timer from updating a detached view.
        if (isVerfy) {
            stopTimeCounter();
        }
    }

    public void stopTimeCounter() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Resets the tag even when no timer exists.
        tagTv.setEnabled(true);
        tagTv.setText("发送验证码");
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_tag_edit, this);
        tagTv = findViewById(R.id.tag_text_1);
        textTv = findViewById(R.id.tag_text_2);
    }

    public String getText() {
        return textTv.getText().toString();
    }

    public void setText(String text) {
        textTv.setText(text);
    }

    public void setTagHitText(String text) {
        // tagStr must be non-null, since its length bounds the spans. For example, tag "Name" with
        // hint "opt" gives "Name(opt)", and characters 4 to 9 turn gray at 0.8 size.
        text = tagStr + "(" + text + ")";
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.GRAY), tagStr.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new RelativeSizeSpan(0.8f), tagStr.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagTv.setText(ss);
    }

    public void setEnabledFalse() {
        // Only the edit text is greyed and disabled; the tag is left as it was.
        textTv.setTextColor(getResources().getColor(R.color.text_gray));
        textTv.setEnabled(false);
    }

    public void setEnabledTrue() {
        textTv.setTextColor(getResources().getColor(R.color.text_item_33));
        textTv.setEnabled(true);
    }

    private class VerfyGetOnClickListener implements OnClickListener {

        @Override
        public void onClick(View v) {
            // The request sends only type 2. The tag is not disabled until a success reply starts
            // the countdown.
            HttpX_.postData("sms/smsSend")
                  .params("type", 2)
                  .execute(new SimpleCommonCallback<JSONObject>(getContext()) {
                      @Override
                      public void onSuccess(JSONObject data, Call call, Response response) {
                          // On code 200 the countdown starts; the user types the code that the
                          // SMS brings. Otherwise the server's msg is shown as a toast.
                          if (data.getIntValue("code") == Constant.HttpCodeForSuccess) {
                              startTimeCounter();
                          } else {
                              toast(data.getString("msg"));
                          }
                      }
                  });
        }
    }
}
