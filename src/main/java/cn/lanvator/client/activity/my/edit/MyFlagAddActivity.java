/*
 * Creates a tag from the typed name. An optional flag id in the launching intent chooses the
 * endpoint: with no id it posts to create_tags, and with an id it posts to create_interest. The
 * name is sent in both cases, and the id is passed as pid. Submit is enabled only while the text
 * box is non-empty, and the screen closes after a successful post.
 */
package cn.lanvator.client.activity.my.edit;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.my.auth.AuthRealNameActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.OneKeyClearEditText;

public class MyFlagAddActivity extends BaseHeadActivity {
    @BindView(R.id.et)
    OneKeyClearEditText et;
    @BindView(R.id.submit)
    SubmitBtView submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flag_add);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        initView();
        initView2();
    }

    private void initView() {
        setTitle("创建标签", 0);
    }

    private void initView2() {
        // Here et is itself an EditText subclass, so the watcher attaches directly rather than
        // through a child view.
        et.addTextChangedListener(new AuthRealNameActivity.MyTextWatch() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                checkSubmitEnable();
            }
        });
    }

    private void checkSubmitEnable() {
        boolean enable = !TextUtils.isEmpty(et.getText().toString());
        submit.setEnabled(enable);
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // The extra may be absent; it is then null and is still passed unchanged as pid below.
        String flag_id = getIntent().getStringExtra("MyEditInfoPickFlagActivity_ExtraFlagId");

        // Example: an extra of "12" posts name and pid 12 to create_interest, while a missing or
        // empty extra posts to create_tags.
        HttpX.postData(TextUtils.isEmpty(flag_id) ? "api/common/create_tags" : "api/common/create_interest")
                .params("name", et.getText().toString())
                .params("pid", flag_id)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        // Only this success path closes the screen; any failure is handled inside
                        // HttpCallBack and the user stays on the form.
                        toast("添加成功");
                        close();
                    }
                });
    }
}
