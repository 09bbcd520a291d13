/*
 * Shows the phone's contacts, marks each one whose number is in a blocked list, lets the user
 * toggle the marks, and posts the whole list back to the server. onCreate sets up the list, then
 * getData fetches the stored values into md5s. Only after that response does
 * checkContactPermission run, and only when permission is granted does getContacts fill contacts,
 * so the marks are known before any row is drawn. Rows and stored values meet through generateMd5:
 * a row is marked when the uppercase hex MD5 of its number is in md5s, and tapping a row adds or
 * removes that hash.
 */
package cn.lanvator.client.activity.my;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogAlertUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.view.ListRecycleView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/**
 * 1、先获取服务端保存的屏蔽号码。
 * 2、再判断是否有通讯录权限。
 * 3、如果有权限，则读取通讯录联系人进行渲染。
 */
public class PrivateMobileListActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    ListRecycleView lrv;

    /**
     * Holds the stored values from the server plus the hashes added by taps. convert, onItemClick
     * and onButtonSubmitClicked all read this one list, and it may hold values for numbers that
     * are not among the phone's contacts.
     */
    ArrayList<String> md5s = new ArrayList<>();
    /**
     * Holds the rows for the adapter. getContacts clears and refills this same list instance
     * instead of replacing it, and onItemClick indexes into it by adapter position.
     */
    ArrayList<ContactItemBean> contacts = new ArrayList<>();
    /**
     * Created as a field, so it exists before onCreate runs; initView attaches it to lrv.
     */
    PrivateMObileListAdapter mAdapter = new PrivateMObileListAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_private_mobile_list);
        ButterKnife.bind(this);

        AppUtils.setNormalStatusBarForWindow(this);

        initView();
        getData();
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
    }

    private void initView() {
        setTitle("屏蔽手机联系人", 0);

        lrv.setLayoutManager(new LinearLayoutManager(this));

        mAdapter.setNewData(contacts);
        mAdapter.bindToRecyclerView(lrv);
        mAdapter.setEmptyView(R.layout.private_mobile_list_empty_view);
    }

    private void getData() {

        // The stored values come from a GET request. checkContactPermission is reached only from
        // onSuccess, so if this request does not succeed the contacts are never read.
        HttpX.getMethod("api/common/addressbook")
                .execute(new HttpCallBack<BaseBeanT<JSONArray>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<JSONArray> t) {

                        // A null data array leaves md5s as it was, and the code still goes on to
                        // the permission check.
                        JSONArray data = t.getData();
                        if (data != null) {
                            Log.e("TAGSSS", data.toJSONString());
                            for (int i = 0; i < data.size(); i++) {
                                JSONObject dataItem = data.getJSONObject(i);
                                String mobile = dataItem.getString("mobile");
                                // Each item's mobile field is added as received, without hashing.
                                // It matches a row only when the server value is already the
                                // uppercase hex MD5 of that row's number.
                                md5s.add(mobile);
                            }
                        }

                        // Runs after md5s is filled, so the rows drawn from getContacts already
                        // find their marks.
                        checkContactPermission();
                    }
                }.setShowProgress(true));
    }

    private void checkContactPermission() {
        // If permission is granted, the contacts are read. If it is denied, a dialog offers to ask
        // again or to close the screen.
        AndPermission.with(this)
                .runtime()
                .permission(Manifest.permission.READ_CONTACTS)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {

                        getContacts();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {


                        DialogSubmitUtils.showDialogInner(
                                PrivateMobileListActivity.this,
                                "需要权限",
                                "没有权限，需要授权必要的权限才能开启屏蔽联系人",
                                "授权",
                                null,
                                v -> {
                                    // Retrying starts the whole permission request again, so a
                                    // second denial shows this dialog again.
                                    checkContactPermission();
                                },
                                v -> {
                                    // Declining leaves the screen without reading contacts or
                                    // posting anything.
                                    finish();
                                }
                        );
                    }
                })
                .start();
    }

    /**
     * Reads every phone-number row from the contacts provider. A contact with several numbers
     * gives several rows, one per number.
     */
    private void getContacts() {
        //1.获取内容解析者
        ContentResolver resolver = getContentResolver();
        //2.生成查询地址
        Uri raw_uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        //3.查询
        Cursor cursor = resolver.query(raw_uri, null, null, null, null);

        //4.解析cursor
        contacts.clear();
        // A null cursor from the provider would throw at this call.
        while (cursor.moveToNext()) {
            // The literal column names "display_name" and "data1" are the provider's names for the
            // contact's display name and, in phone rows, the number.
            String nickname = cursor.getString(cursor.getColumnIndex("display_name"));
            String mobile = cursor.getString(cursor.getColumnIndex("data1"));
            //5.数据的显示
            ContactItemBean bean = new ContactItemBean();
            // Whitespace is stripped before hashing, so "123 4567 8901" and "12345678901" give the
            // same hash and the same mark.
            bean.setMobile(mobile.replaceAll("\\s*", ""));
            bean.setNickname(nickname);

            contacts.add(bean);
        }
        cursor.close();

        // One full refresh after the loop; convert then recomputes every mark from md5s.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Binds ContactItemBean rows and handles taps itself. As an inner class it reads the enclosing
     * activity's md5s and contacts directly.
     */
    private class PrivateMObileListAdapter extends BaseQuickAdapter<ContactItemBean, BaseViewHolder>
            implements
            BaseQuickAdapter.OnItemClickListener {
        public PrivateMObileListAdapter() {
            super(R.layout.activity_private_mobile_list_item);

            this.setOnItemClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactItemBean item) {
            helper.setText(R.id.mobile, item.getMobile())
                    .setText(R.id.name, item.getNickname());

            // The hash is computed on every bind, from the whitespace-free number set in
            // getContacts.
            String md5 = generateMd5(item.getMobile());

            ImageView avatarView = helper.getView(R.id.avatar);
            if (md5s.contains(md5)) {
                avatarView.setImageResource(R.drawable.private_list_selected);
            } else {
                avatarView.setImageResource(R.drawable.private_list_unselected);
            }
        }

        /**
         * Toggles one number's hash: a tap on a marked row removes it, and a tap on an unmarked
         * row appends it. Nothing is sent until submit.
         */
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            ContactItemBean item = contacts.get(position);

            String md5 = generateMd5(item.getMobile());

            if (md5s.contains(md5)) {
                md5s.remove(md5);
            } else {
                md5s.add(md5);
            }

            // Redraws all rows so the tapped row's icon follows the new state of md5s.
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the 32-character uppercase hex MD5 of str's bytes, encoded in the platform default
     * charset. A null str throws inside the try, so it also yields the failure value.
     */
    private String generateMd5(String str) {
        String resMd5 = "";

        try {
            char hexDigits[] = "0123456789ABCDEF".toCharArray();

            java.security.MessageDigest md = MessageDigest.getInstance("MD5");
            byte digest[] = md.digest(str.getBytes());
            StringBuilder sb = new StringBuilder(digest.length * 2);
            // Each byte gives two digits, high nibble first. For example, byte 0xA3 is held as
            // -93; shifting gives -6, and masking gives 10, which maps to 'A'. The low nibble
            // masks to 3, so the pair is "A3". The mask after the shift removes the sign bits.
            for (byte b : digest) {
                // 取出高四位
                sb.append(hexDigits[(b >> 4) & 0x0f]);
                // 取出低四位
                sb.append(hexDigits[b & 0x0f]);
            }
            resMd5 = sb.toString();
        } catch (Exception e) {
            // 计算失败时返回空字符串
        }

        return resMd5;
    }

    /**
     * Leaves without posting, so taps made on this screen are not saved.
     */
    @OnClick(R.id.button_cancel)
    public void onButtonCancelClicked() {
        finish();
    }

    @OnClick(R.id.button_submit)
    public void onButtonSubmitClicked() {

        // The values are sent as one string joined by "|", so ["AB", "CD"] becomes "AB|CD", and an
        // empty list sends an empty string. Server values that match no contact are sent back as
        // well.
        String mobiles = TextUtils.join("|", md5s);
        Log.e("TAGSS", mobiles);

        HttpX.postData("api/common/saveaddressbook")
                .params("mobiles", mobiles)
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean t) {
                        // close() runs only from this success dialog's button. If the request
                        // fails, the screen stays open and md5s is unchanged.
                        DialogAlertUtils.showDialogInner(
                                PrivateMobileListActivity.this,
                                "设置成功",
                                "已将提交的联系人添加为屏蔽手机联系人",
                                "确定",
                                v -> {
                                    close();
                                }
                        );
                    }
                });
    }

    /**
     * Holds one phone row: the display name and the number with whitespace removed.
     */
    public static class ContactItemBean {
        private String nickname;
        private String mobile;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
