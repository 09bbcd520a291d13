/*
 * Collects a feedback message, up to four picked images and a contact, then submits them in two
 * steps. initView builds a three-column image grid. Its adapter carries a header holding the
 * message box and a footer holding the contact field and the submit button. Text edits and
 * image-pick results all go through checkSubmitEnable, which sets the button's enabled state.
 * Submitting first uploads the selected images, then posts the message, the returned list as a
 * JSON string and the contact to the feedback endpoint, and closes the screen after a success
 * dialog.
 */
package cn.lanvator.client.activity.my.set;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.cv.CountEditText;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogAlertUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.common.keep.recycleview.PickImageQuickAdapter;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.OneKeyClearEditText;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

public class SetHelpActivity extends BaseHeadActivity {

    /**
     * Image grid, assigned by ButterKnife.bind in onCreate before initView uses it.
     */
    @BindView(R.id.lrv)
    ListRecycleView lrv;

    /**
     * Holds the picked images; created in initView, so onActivityResult and checkSubmitEnable
     * depend on initView having run first.
     */
    private PickImageQuickAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_help);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Lets the adapter handle a returning image pick, then re-evaluates the button because the
        // selection may have changed.
        adapter.onActivityResult(requestCode, resultCode, data);
        checkSubmitEnable();
    }

    private void initView() {
        setTitle("帮助与反馈", 0);
        // Three cells per row; the decoration adds a spacing of 15 that also applies at the outer
        // edges.
        lrv.setLayoutManager(new GridLayoutManager(this, 3));
        lrv.addItemDecoration(new GridItemDecoration(this, 15).setEdgeViewShowSpace(true));
        adapter = new PickImageQuickAdapter(this);
        adapter.setPickDrawRes(R.drawable.pick_img_bt);
        // Caps the image selection at four.
        adapter.setMaxSize(4);
        View header = LayoutInflater.from(this).inflate(R.layout.activity_set_help_header, null);
        View footer = LayoutInflater.from(this).inflate(R.layout.activity_set_help_foot, null);
        // Must run before the header and footer are handed to the adapter and before any listener
        // fires, because it fills et, phone and submit, which checkSubmitEnable and doSubmit
        // dereference.
        initHeadFoot(header, footer);
        adapter.addHeaderView(header);
        adapter.addFooterView(footer);
        adapter.bindToRecyclerView(lrv);

    }

    /**
     * Message box from the header, then contact field and submit button from the footer; all three
     * are null until initHeadFoot runs.
     */
    CountEditText et;
    OneKeyClearEditText phone;
    SubmitBtView submit;

    private void initHeadFoot(View header, View footer) {
        et = header.findViewById(R.id.et);
        phone = footer.findViewById(R.id.phone);
        submit = footer.findViewById(R.id.submit);
        initView2();
    }

    /**
     * Any edit in either text field re-evaluates the button, and a click starts the two-step
     * submit.
     */
    private void initView2() {

        phone.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        et.getEt().addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
        submit.setOnClickListener(v -> doSubmit());
    }

    /**
     * The enabled state follows the message alone: an empty message disables the button whatever
     * the contact or the images hold.
     */
    private void checkSubmitEnable() {
        String content = et.getText();
        String contact = phone.getText().toString();
        boolean hasContent = !TextUtils.isEmpty(content);
        boolean contactEmpty = TextUtils.isEmpty(contact);
        boolean hasImages = adapter.getSelectImage().size() > 0;
        submit.setEnabled(hasContent);
    }

    /**
     * The image upload runs first, and its callback hands the resulting list to doSubmit2, so the
     * feedback post is never sent before the upload reports back.
     */
    private void doSubmit() {
        HttpX.doUploadFile(this, result -> {
            log("doSubmit() called " + result);
            doSubmit2(result);
        }, adapter.getSelectImage());

    }

    /**
     * The list is serialised by fastjson into one JSON array string, so two entries travel as a
     * single value like ["x","y"]; the contact is sent as typed, even when empty.
     */
    private void doSubmit2(List<String> list) {
        HttpX.postData("api/user/feedback")
                .params("content", et.getText())
                .params("image", JSONObject.toJSONString(list))
                .params("contact", phone.getText().toString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean response) {
                        // Its confirm button closes the screen, so the user leaves only after
                        // acknowledging success.
                        DialogAlertUtils.showDialogInner(SetHelpActivity.this, "提交成功", "您的反馈已提交成功，请耐心等待客服处理。", "确定", v -> {
                            SetHelpActivity.this.close();
                        });
                    }
                });

    }
}
