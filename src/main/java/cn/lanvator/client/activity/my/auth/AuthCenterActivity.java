/*
 * Shows a two-part verification screen and submits its basic part. loadData fetches a status
 * record into authInfoBean, and setBaseValue and setRealValue read it to switch layouts and button
 * labels; loadData also fetches the xueli options once. Each picker stores its choice as a view
 * tag, either through the click handlers' callbacks or through onActivityResult, and
 * onBasicNameBtClicked reads those tags back to build the POST. Both button handlers do nothing
 * until the status request has filled authInfoBean.
 */
package cn.lanvator.client.activity.my.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.login.LoginOrRegiterActivity;
import cn.lanvator.client.activity.my.edit.MyEditInfoActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.CityPickerViewPopup;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.view.TagEditView3;
import cn.lanvator.client.view.TagTextView3;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;

import com.flyco.roundview.RoundTextView;
import com.lzy.okgo.request.base.Request;

import java.util.ArrayList;
import java.util.List;

public class AuthCenterActivity extends BaseHeadActivity {
  @BindView(R.id.hangye)
  TagTextView3 hangye;
  @BindView(R.id.zhiye)
  TagTextView3 zhiye;
  @BindView(R.id.xueli)
  TagTextView3 xueli;
  @BindView(R.id.address)
  TagTextView3 address;
  @BindView(R.id.phone)
  TagEditView3 phone;
  @BindView(R.id.wx)
  TagEditView3 wx;
  @BindView(R.id.basic_name_bt)
  RoundTextView basicNameBt;
  @BindView(R.id.real_name_bt)
  RoundTextView realNameBt;
  @BindView(R.id.temp1)
  TextView temp1;
  @BindView(R.id.base_layout)
  LinearLayout baseLayout;
  @BindView(R.id.tv)
  TextView tv;
  @BindView(R.id.fail_reason)
  TextView failReason;
  @BindView(R.id.base_state)
  LinearLayout baseState;

  /**
   * Options for the xueli picker, filled by loadData; null until that request succeeds, and
   * goEditXueli returns early while it is null.
   */
  List<SelectBean> xueliList;
  /**
   * Created on the first address click and reused after that; its submit callback is replaced on
   * every click.
   */
  private CityPickerViewPopup cityPickerViewPopup;
  /**
   * Last status record from api/auth/index; null until a request succeeds, and both button
   * handlers return early while it is null.
   */
  AuthInfoBean authInfoBean;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_auth);
    // Binding must come before initView2, which reads temp1's laid-out text.
    ButterKnife.bind(this);
    AppUtils.setNormalStatusBarForWindow(this);
    initView();
    initView2();
  }

  /**
   * Sends the status request every time it runs and refreshes both sections on success. The xueli
   * request is sent only while xueliList is still null, so once it succeeds later runs reuse the
   * loaded options. The two requests run independently and may finish in either order.
   */
  @Override
  protected void loadData(boolean hasLoadData) {
    super.loadData(hasLoadData);
    HttpX.getMethod("api/auth/index").execute(new HttpCallBack<BaseBeanT<AuthInfoBean>>(this) {
      @Override
      protected void onSuccess(BaseBeanT<AuthInfoBean> baseBeanT) {
        // If the response carries no data, authInfoBean becomes null and both setters below return
        // without touching the views.
        authInfoBean = baseBeanT.getData();
        setBaseValue();
        setRealValue();
      }
    });
    if (xueliList == null) {
      HttpX.getMethod("api/common/qualification")
          .execute(new HttpCallBack<BaseBeanT<List<SelectBean>>>(this) {
            @Override protected void onSuccess(BaseBeanT<List<SelectBean>> baseBeanT) {
              xueliList = baseBeanT.getData();
            }
          });
    }
  }

  /**
   * Real-name states 1, 2 and 3 set realNameBt's text and colours. Any other value, including 0,
   * leaves realNameBt as laid out.
   */
  private void setRealValue() {
    if (authInfoBean == null) return;
    int real_cert = authInfoBean.getReal_cert();

    if (real_cert == 1) {
      realNameBt.setText("查看认证信息");
      realNameBt.getDelegate().setBackgroundColor(Color.parseColor("#E8E8E8"));
      realNameBt.setTextColor(getResources().getColor(R.color.black_3));
    } else if (real_cert == 2) {
      realNameBt.setText("审核中");
      realNameBt.getDelegate().setBackgroundColor(Color.parseColor("#E8E8E8"));
      realNameBt.setTextColor(getResources().getColor(R.color.black_3));
    } else if (real_cert == 3) {
      realNameBt.setText("认证失败");
      realNameBt.getDelegate().setBackgroundColor(getResources().getColor(R.color.app_red));
      realNameBt.setTextColor(getResources().getColor(R.color.white));
    }
  }

  /**
   * Maps basic_cert onto the basic section. States 1, 2 and 3 hide the form (baseLayout), show the
   * status block (baseState) and put a message in tv. Any other value, such as 0, leaves the form
   * as laid out so the user can fill it in. The field is read directly, which gives the same value
   * as getBasic_cert.
   */
  private void setBaseValue() {
    if (authInfoBean == null) return;
    int basicCert = authInfoBean.basic_cert;
    if (basicCert == 1) {
      baseLayout.setVisibility(View.GONE);
      baseState.setVisibility(View.VISIBLE);
      failReason.setVisibility(View.GONE);
      tv.setText("恭喜您，您的信息认证已通过");
      basicNameBt.setText("查看认证信息");
      basicNameBt.getDelegate().setBackgroundColor(Color.parseColor("#E8E8E8"));
      basicNameBt.setTextColor(getResources().getColor(R.color.app_red));
    } else if (basicCert == 2) {
      baseLayout.setVisibility(View.GONE);
      baseState.setVisibility(View.VISIBLE);
      failReason.setVisibility(View.GONE);
      tv.setText("正在审核中，请稍等...");
      // In state 2 the button is hidden; states 1 and 3 relabel it instead.
      basicNameBt.setVisibility(View.GONE);
    } else if (basicCert == 3) {
      baseLayout.setVisibility(View.GONE);
      baseState.setVisibility(View.VISIBLE);
      // Reads the note from the basic record, so the response must carry one in this state; for
      // example, a note "X" is shown as "失败原因，X".
      failReason.setText("失败原因，"+authInfoBean.getBasic().getNote());
      tv.setText("未通过,请重新提交填写信息...");
      basicNameBt.setText("重新填写");
    }
  }

  private void initView() {
    setTitle("认证中心", 0);
  }

  /**
   * Makes the part of temp1's text from 《 through 》 inclusive clickable and red. For example, with
   * text "ab《cd》", indexOf('《') is 2 and indexOf('》') + 1 is 6, so the span covers 《cd》. The text
   * must contain 《 and later 》, or the computed range is invalid and setSpan throws.
   * LinkMovementMethod is what lets the TextView deliver taps to clickable spans in its text.
   */
  private void initView2() {
    String temp = temp1.getText().toString();
    temp1.setMovementMethod(LinkMovementMethod.getInstance());
    SpannableString span = new SpannableString(temp);
    // Both spans cover the same range, and SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either
    // edge outside them.
    span.setSpan(new LoginOrRegiterActivity.JayceSpan(this, 2), temp.indexOf("《"),
        temp.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.app_red)),
        temp.indexOf("《"), temp.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    temp1.setText(span);
  }

  /**
   * States 1 and 3 open the result screen instead of submitting. Any other state, such as 0,
   * checks the six inputs in order, stops at the first missing one with a toast, and otherwise
   * posts them all.
   */
  @OnClick(R.id.basic_name_bt) public void onBasicNameBtClicked() {
    if (authInfoBean == null) return;
    if (authInfoBean.getBasic_cert() == 3) {
      startActivity(new Intent(this, AuthBasicResultActivity.class));
      return;
    }
    if (authInfoBean.getBasic_cert() == 1) {
      startActivity(new Intent(this, AuthBasicResultActivity.class));
      return;
    }
    // Completeness is decided by the tag, not by the shown text. The tags are set only by a
    // confirmed pick, and onActivityResult clears them when a picker returns nothing.
    if (hangye.getTag() == null) {
      toast("请先选择行业");
      return;
    }
    if (zhiye.getTag() == null) {
      toast("请先选择职业");
      return;
    }
    if (xueli.getTag() == null) {
      toast("请先选择学历");
      return;
    }
    if (address.getTag() == null) {
      toast("请先选择所在地区");
      return;
    }
    // Only emptiness is checked; the phone and wx text is sent exactly as entered.
    if (TextUtils.isEmpty(phone.getText())) {
      toast("请先输入手机号");
      return;
    }
    if (TextUtils.isEmpty(wx.getText())) {
      toast("请先输入微信号");
      return;
    }
    // Each tag is cast back to the type its setter stored: SelectBean for hangye, zhiye and xueli.
    // The empty boolean array fills the trailing varargs parameter of every params call.
    Request post = HttpX.postData("api/auth/basic").params("industry_id",
        ((SelectBean) hangye.getTag()).getId(), new boolean[0]).params("occupation_id",
        ((SelectBean) zhiye.getTag()).getId(), new boolean[0]).params("qualifications_id",
        ((SelectBean) xueli.getTag()).getId(), new boolean[0]).params("mobile", phone.getText(),
        new boolean[0]).params("weixin", wx.getText(), new boolean[0]);
    // The address tag holds an AddressBean, as stored by goEditAddress.
    MyEditInfoActivity.AddressBean addressBean = (MyEditInfoActivity.AddressBean) address.getTag();
    // An id is an empty string when the picker returned no province, city or area, and it is sent
    // that way.
    post.params("province", addressBean.proviceId, new boolean[0]).params("city",
        addressBean.cityId, new boolean[0]).params("district", addressBean.areaId, new boolean[0]);
    // On success the submit screen opens with no transition animation. This activity is not
    // finished, and it does not refresh its own state here.
    post.execute(new HttpCallBack<BaseBean>(this) {
      @Override protected void onSuccess(BaseBean baseBean) {
        startActivity(new Intent(AuthCenterActivity.this, AuthBasicSubmitActivity.class));
        overridePendingTransition(0, 0);
      }
    });
  }

  /**
   * Only real_cert 0 opens the entry form; every other value opens the result screen, including
   * values setRealValue ignores.
   */
  @OnClick(R.id.real_name_bt) public void onRealNameBtClicked() {
    if (authInfoBean == null) return;
    if (authInfoBean.getReal_cert() == 0) {
      startActivity(new Intent(this, AuthRealNameActivity.class));
    } else {
      startActivity(new Intent(this, AuthRealNameResultActivity.class));
    }
  }

  /**
   * address and xueli open pickers on this screen. zhiye and hangye open separate screens for a
   * result, passing the current pick, if any, under the same extra key that onActivityResult reads
   * back. Request codes 991 (zhiye) and 990 (hangye) must match the ones checked there.
   */
  @OnClick({ R.id.address, R.id.xueli, R.id.zhiye, R.id.hangye }) public void onViewClicked(
      View view) {
    switch (view.getId()) {
      case R.id.address:
        goEditAddress();
        break;
      case R.id.xueli:
        goEditXueli();
        break;
      case R.id.zhiye:
        Intent intent = new Intent(this, AuthCenterPickZhiyeActivity.class);
        if (zhiye.getTag() != null) {
          intent.putExtra("AuthPickZhiyeActivity_ExtraZhieyie", (SelectBean) zhiye.getTag());
        }
        startActivityForResult(intent, 991);
        break;
      case R.id.hangye:
        Intent intent1 = new Intent(this, AuthPickHanyeActivity.class);
        if (hangye.getTag() != null) {
          intent1.putExtra("AuthPickHanyeActivity_ExtraHanye", (SelectBean) hangye.getTag());
        }
        startActivityForResult(intent1, 990);
        break;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK results are used, and data must then be non-null because it is read without a
    // check.
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == 990) {
        SelectBean bean = data.getParcelableExtra("AuthPickHanyeActivity_ExtraHanye");
        if (bean != null) {
          hangye.setText(bean.getTitle());
          hangye.setTag(bean);
        } else {
          hangye.setText("");
          hangye.setTag(null);
        }
      } else if (requestCode == 991) {
        SelectBean bean = data.getParcelableExtra("AuthPickZhiyeActivity_ExtraZhieyie");
        if (bean != null) {
          zhiye.setText(bean.getTitle());
          zhiye.setTag(bean);
        } else {
          // As with hangye, clearing the tag makes a later submit stop at the zhiye check.
          zhiye.setText("");
          zhiye.setTag(null);
        }
      }
    }
  }

  /**
   * Builds the titles in the same order as xueliList, so the picker's index num1 selects both the
   * shown title and the stored bean. For example, picking the third row sets collect.get(2) as the
   * text and xueliList.get(2) as the tag; num2, num3 and v are ignored.
   */
  private void goEditXueli() {
    if (xueliList == null) return;
    ArrayList<String> collect = new ArrayList<>();
    for (SelectBean bean : xueliList) {
      collect.add(bean.getTitle());
    }
    MyEditInfoActivity.showBottomSelect(this, (num1, num2, num3, v) -> {
      xueli.setText(collect.get(num1));
      xueli.setTag(xueliList.get(num1));
    }, collect, null);
  }

  /**
   * Installs a fresh submit callback on the shared popup on every click, then shows it with
   * argument 3.
   */
  private void goEditAddress() {
    if (cityPickerViewPopup == null) {
      cityPickerViewPopup = new CityPickerViewPopup(this);
    }
    cityPickerViewPopup.setSubmitClick((province, city, area) -> {
      // A missing province, city or area becomes an empty title and id string. The text comes from
      // getAddStr(3), and the bean is stored as the tag that the submit handler reads.
      MyEditInfoActivity.AddressBean addressBean = new MyEditInfoActivity.AddressBean();
      addressBean.provice_Str = province != null ? province.getTitle() : "";
      addressBean.city_Str = city != null ? city.getTitle() : "";
      addressBean.area_Str = area != null ? area.getTitle() : "";
      addressBean.proviceId = province != null ? province.getId() : "";
      addressBean.cityId = city != null ? city.getId() : "";
      addressBean.areaId = area != null ? area.getId() : "";
      address.setText(addressBean.getAddStr(3));
      address.setTag(addressBean);
    });
    cityPickerViewPopup.show2(3);
  }

  /**
   * Status record from api/auth/index. basic_cert and real_cert are int codes, and a new instance
   * holds 0 for both. setBaseValue acts on 1 to 3, the basic button on 1 and 3, setRealValue on 1
   * to 3, and the real-name button only tells 0 apart from every other value.
   */
  public static class AuthInfoBean {

    private int basic_cert;
    private int real_cert;
    private BasicBean basic;
    private IdentityBean identity;

    public int getBasic_cert() {
      return basic_cert;
    }

    public void setBasic_cert(int basic_cert) {
      this.basic_cert = basic_cert;
    }

    public int getReal_cert() {
      return real_cert;
    }

    public void setReal_cert(int real_cert) {
      this.real_cert = real_cert;
    }

    public BasicBean getBasic() {
      return basic;
    }

    public void setBasic(BasicBean basic) {
      this.basic = basic;
    }

    public IdentityBean getIdentity() {
      return identity;
    }

    public void setIdentity(IdentityBean identity) {
      this.identity = identity;
    }

    /**
     * Basic details as returned by the server, with setBaseValue reading note in state 3. The id
     * fields share their names with the parameters onBasicNameBtClicked posts: industry_id,
     * occupation_id, qualifications_id, province, city, district, mobile and weixin.
     */
    public static class BasicBean {

      private String occupation_id;
      private String qualifications_id;
      private String province;
      private String city;
      private String district;
      private String mobile;
      private String weixin;
      private String status;
      private String note;
      private String industry_id;
      private String industry_txt;
      private String occupation_txt;
      private String qualifications_txt;
      private String province_txt;
      private String city_txt;
      private String district_txt;

      public String getIndustry_id() {
        return industry_id;
      }

      public void setIndustry_id(String industry_id) {
        this.industry_id = industry_id;
      }

      public String getOccupation_id() {
        return occupation_id;
      }

      public void setOccupation_id(String occupation_id) {
        this.occupation_id = occupation_id;
      }

      public String getQualifications_id() {
        return qualifications_id;
      }

      public void setQualifications_id(String qualifications_id) {
        this.qualifications_id = qualifications_id;
      }

      public String getProvince() {
        return province;
      }

      public void setProvince(String province) {
        this.province = province;
      }

      public String getCity() {
        return city;
      }

      public void setCity(String city) {
        this.city = city;
      }

      public String getDistrict() {
        return district;
      }

      public void setDistrict(String district) {
        this.district = district;
      }

      public String getMobile() {
        return mobile;
      }

      public void setMobile(String mobile) {
        this.mobile = mobile;
      }

      public String getWeixin() {
        return weixin;
      }

      public void setWeixin(String weixin) {
        this.weixin = weixin;
      }

      public String getStatus() {
        return status;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public String getNote() {
        return note;
      }

      public void setNote(String note) {
        this.note = note;
      }

      public String getIndustry_txt() {
        return industry_txt;
      }

      public void setIndustry_txt(String industry_txt) {
        this.industry_txt = industry_txt;
      }

      public String getOccupation_txt() {
        return occupation_txt;
      }

      public void setOccupation_txt(String occupation_txt) {
        this.occupation_txt = occupation_txt;
      }

      public String getQualifications_txt() {
        return qualifications_txt;
      }

      public void setQualifications_txt(String qualifications_txt) {
        this.qualifications_txt = qualifications_txt;
      }

      public String getProvince_txt() {
        return province_txt;
      }

      public void setProvince_txt(String province_txt) {
        this.province_txt = province_txt;
      }

      public String getCity_txt() {
        return city_txt;
      }

      public void setCity_txt(String city_txt) {
        this.city_txt = city_txt;
      }

      public String getDistrict_txt() {
        return district_txt;
      }

      public void setDistrict_txt(String district_txt) {
        this.district_txt = district_txt;
      }
    }

    /**
     * Real-name record. Its status and note are strings, unlike the int codes on AuthInfoBean that
     * drive this screen.
     */
    public static class IdentityBean {

      private String realname;
      private String number;
      private String card_front;
      private String card_back;
      private String status;
      private String note;

      public String getRealname() {
        return realname;
      }

      public void setRealname(String realname) {
        this.realname = realname;
      }

      public String getNumber() {
        return number;
      }

      public void setNumber(String number) {
        this.number = number;
      }

      public String getCard_front() {
        return card_front;
      }

      public void setCard_front(String card_front) {
        this.card_front = card_front;
      }

      public String getCard_back() {
        return card_back;
      }

      public void setCard_back(String card_back) {
        this.card_back = card_back;
      }

      public String getStatus() {
        return status;
      }

      public void setStatus(String status) {
        this.status = status;
      }

      public String getNote() {
        return note;
      }

      public void setNote(String note) {
        this.note = note;
      }
    }
  }
}
