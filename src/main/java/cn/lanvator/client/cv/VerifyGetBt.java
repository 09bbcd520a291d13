/*
 * Button that checks an 11-digit phone number from a linked EditText, runs a caller-supplied OkGo
 * request and, when the response code is 200, counts down 60 seconds while staying disabled.
 * setBtRequest must be called before the first click, and setPhoneEt links the field whose text
 * decides whether the button is enabled. The waiting flag is shared by the click flow, the
 * countdown and the phone field's watcher, so typing cannot re-enable the button while a request
 * or countdown is running. Detaching from the window cancels the countdown timer and any OkGo
 * requests tagged with this view.
 */
package cn.lanvator.client.cv;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.Toast;

import cn.selvovel.common.keep.http.HttpX_;
import cn.selvovel.common.keep.http.callback.SimpleCommonCallback;
import cn.selvovel.common.keep.input.InputFilterMobile;

import com.alibaba.fastjson.JSONObject;
import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.base.Request;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Response;

public class VerifyGetBt extends RoundTextView {
    private CountDownTimer countDownTimer;
    private EditText phoneEt;
    private RequestGet btRequest;
    private boolean waiting;
    RequestCheck requestCheck;


    public VerifyGetBt(Context context) {
        this(context, null);
    }

    public VerifyGetBt(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerifyGetBt(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // Registers through super because this class's setOnClickListener override discards every
        // listener, so this is the only click handler.
        super.setOnClickListener(v -> onVerifyGetClick());
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        getViewTreeObserver().addOnWindowAttachListener(new VerfyGetWindowAttachListener());
    }

    private class VerfyGetWindowAttachListener implements ViewTreeObserver.OnWindowAttachListener {
        @Override
        public void onWindowAttached() {
        }

        @Override
        public void onWindowDetached() {
            OkGo.getInstance().cancelTag(VerifyGetBt.this);
        }
    }

    public void setPhoneEt(EditText phoneEt) {
        // The 11-character limit matches the exact 11 digits that checkPhone demands; setFilters
        // replaces any filters already on the field.
        phoneEt.setFilters(new InputFilter[]{new InputFilterMobile(), new InputFilter.LengthFilter(11)});
        phoneEt.addTextChangedListener(new VerfyTextWatch());
        this.phoneEt = phoneEt;
    }

    public void setBtRequest(RequestGet btRequest) {
        this.btRequest = btRequest;
    }


    /**
     * Checks run in order: no request provider throws, no phone field shows a toast, a
     * RequestCheck returning false aborts silently, a bad number shows a toast, and a null request
     * throws.
     */
    private void onVerifyGetClick() {
        if (btRequest == null) {
            throw new RuntimeException("请先setBtRequest（）设置请求");
        }
        if (phoneEt == null) {
            toast("请输入手机号");
            return;
        }
        if (requestCheck != null && !requestCheck.canRequest()) {
            return;
        }
        // Spaces are stripped first, so "123 4567 8901" becomes "12345678901" and passes.
        String phone = phoneEt.getText().toString().replaceAll(" ", "").trim().toString();
        if (!checkPhone(phone)) {
            toast("手机号格式不正确");
            return;
        }
        Request req = btRequest.getReq();
        if (req == null) {
            throw new RuntimeException("setBtRequest() 返回数据空");
        }
        // Disabled while the request runs so repeated taps can't send duplicates. It is enabled
        // again when the response code is not 200 or the request fails.
        waiting = true;
        setEnabled(false);
        req.execute(
                new SimpleCommonCallback<JSONObject>(getContext()) {
                    @Override
                    public void onSuccess(JSONObject bean, Call call, Response response) {
                        super.onSuccess(bean, call, response);
                        if (HttpX_.dataParseClass.getCode(bean) == 200) {
                            // On success, waiting stays true and the button stays disabled; the
                            // countdown takes over and releases both in onFinish.
                            startTimeCounter();
                        } else {
                            toast(HttpX_.dataParseClass.getBodyJsonMsg(bean));
                            waiting = false;
                            setEnabled(true);
                        }
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<JSONObject> response) {
                        super.onError(response);
                        waiting = false;
                        setEnabled(true);
                    }
                }.setProgressDismissCancel(false));
    }

    public void startTimeCounter() {
        waiting = true;
        setEnabled(false);

        // Sixty seconds, with one tick per second.
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, so 59987 ms left shows as "59s".
                setText(((int) millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                setText("重新获取");
                // onFinish enables the button whatever the phone field holds.
                waiting = false;
                setEnabled(true);
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticks on a detached view and clears waiting so the phone watcher can enable the
        // button again.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            waiting = false;
        }
    }

    private void toast(String msg) {
        Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    private boolean checkPhone(String phone) {
        // Without flags, \d matches only ASCII 0-9, so exactly eleven such digits are required.
        Pattern pattern = Pattern.compile("\\d{11}");
        Matcher matcher = pattern.matcher(phone);
        return matcher.matches();
    }

    /**
     * 请求之前检查
     */
    public void setRequestCheck(RequestCheck requestCheck) {
        this.requestCheck = requestCheck;
    }

    /**
     * Outside click listeners are ignored; the button handles its own clicks.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener) {
    }

    /**
     * Consulted on each click once a phone field is set and before the number is checked; false
     * stops the click with no toast.
     */
    public interface RequestCheck {
        boolean canRequest();
    }

    /**
     * getReq is called once per click that passes the checks; returning null throws.
     */
    public interface RequestGet {
        Request getReq();
    }

    private class VerfyTextWatch implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The button stays disabled while the phone field is empty or a request or countdown runs.
            setEnabled(s.length() > 0 && !waiting);
        }
    }
}
