/*
 * Lets the user edit their own profile and save it to the server. loadData fetches the profile
 * through UserBeanUtils2 and fills the screen. The picker and popup methods write each chosen
 * value into the matching view's tag. The save button in the title bar then uploads any local
 * media through HttpX.doUploadFile, posts a JSON body to api/user/profile built from those tags
 * and the adapters' data, refreshes the profile and closes. The six-slot media grid keeps slot 0
 * as the avatar: it cannot be dragged, and nothing can be dropped onto it. State shared across
 * calls lives in the view tags, pickImageIndex and hasPermission.
 */
package cn.lanvator.client.activity.my.edit;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.jgm.UserHomeActivity;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.popu.CityPickerViewPopup;
import cn.lanvator.client.popu.PhotoPickPopup;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.utils.FileUtils;
import cn.lanvator.client.utils.ImageUtils;
import cn.lanvator.client.utils.StringUtils2;
import cn.lanvator.client.view.InterestLayout;
import cn.lanvator.client.view.TagTextView2;
import cn.selvovel.common.keep.base.BaseActivity;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.bean.SelectBean;
import cn.selvovel.common.keep.glide.GlideInit;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.common.utils.ArraysUtils;
import cn.selvovel.common.utils.LocalMediaUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.TagTextView;
import cn.selvovel.view.checks.SelectorCheckTextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.chad.library.adapter.base.listener.OnItemSwipeListener;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.PostRequest;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MyEditInfoActivity extends BaseHeadActivity {

    /**
     * After a city pick its tag holds an AddressBean with province and city ids, which
     * onRightClick2 sends as the native place.
     */
    @BindView(R.id.jia_xiang)
    TagTextView jiaXiang;
    /**
     * After a city pick its tag holds an AddressBean whose province, city and area ids are sent as
     * the work address.
     */
    @BindView(R.id.work_address)
    TagTextView workAddress;
    /**
     * Read only by goEditFriendCate, which does nothing while this is null.
     */
    List<SelectBean> friendCates;
    private InterestAdapter interestAdapter;
    private CityPickerViewPopup cityPickerViewPopup;
    private PhoneAdapter phoneAdapter;
    @BindView(R.id.my_flag)
    InterestLayout myFlag;
    /**
     * signTv and ageTv are looked up in initView by the same ids as sign and age, so they refer to
     * those same views.
     */
    TagTextView2 signTv;
    TagTextView ageTv;
    /**
     * Null until the first successful load; loadData uses it to choose between a full fill of the
     * screen and a header-only refresh.
     */
    UserBeanInfo2 userBeanInfo2;
    /**
     * Despite its name, this view shows the age number as its text and is checked when gender
     * equals 1.
     */
    @BindView(R.id.sex)
    SelectorCheckTextView sex;
    @BindView(R.id.lb)
    SelectorCheckTextView lb;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.edit_message)
    ImageView editMessage;
    @BindView(R.id.age)
    TagTextView age;
    @BindView(R.id.shengao)
    TagTextView shengGao;
    @BindView(R.id.tizhong)
    TagTextView tizhong;
    @BindView(R.id.marriage)
    TagTextView marriage;
    @BindView(R.id.shengcai)
    TagTextView shengcai;
    @BindView(R.id.my_interest_lrl)
    ListRecycleView myInterestLrl;
    @BindView(R.id.phone_layout)
    ListRecycleView phoneLayout;
    @BindView(R.id.sign)
    TagTextView2 sign;
    @BindView(R.id.user_id)
    TagTextView user_id;

    /**
     * Shows a bottom options picker that every single-column editor here reuses, passing null for
     * the second column. setSelectOptions(1, 1, 1) opens the wheel on index 1, so the height list
     * starts on 195cm and the age list on 19岁. The listener gets the chosen index in options1.
     */
    public static void showBottomSelect(BaseActivity a,
                                        OnOptionsSelectListener onOptionsSelectListener,
                                        ArrayList<String> options1Items,
                                        ArrayList<ArrayList<String>> options2Items
    ) {
        OptionsPickerView pickerView = new OptionsPickerBuilder(a, onOptionsSelectListener)
                .setSubmitText("确定")
                .setCancelText("取消")
                .setTitleText("城市选择")
                .setSubCalSize(18)
                .setTitleSize(20)
                .setTitleColor(Color.WHITE)
                .setSubmitColor(a.getResources().getColor(R.color.bg_red))
                .setCancelColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.WHITE)
                .setContentTextSize(18)
                .setDividerColor(Color.WHITE)
                .setLabels("", "", "")
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)
                .setOutSideCancelable(false)
                .isDialog(false)
                .isRestoreItem(true)//切换时是否还原，设置默认选中第一项。
                .build();
        pickerView.setPicker(options1Items, options2Items);
        pickerView.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_info);
        // Binding must come before initView, because initView reads bound fields such as shengGao,
        // tizhong and myInterestLrl.
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);

        initView();
    }

    /**
     * Sets up the title bar, both lists, drag support for the media grid and the click handlers
     * that open each editor.
     */
    private void initView() {

        setTitle("编辑个人资料");
        setTitleRight("保存", 0);
        myInterestLrl.setLayoutManager(new LinearLayoutManager(this));
        interestAdapter = new InterestAdapter();
        interestAdapter.bindToRecyclerView(myInterestLrl);

        // Three columns, so the six media slots fill two rows.
        phoneLayout.setLayoutManager(new GridLayoutManager(this, 3));
        phoneLayout.addItemDecoration(new GridItemDecoration(this));

        phoneAdapter = new PhoneAdapter();
        phoneAdapter.bindToRecyclerView(phoneLayout);

        // The custom callback locks slot 0. The same ItemTouchHelper is then given to the adapter
        // through enableDragItem so that its drag handling uses it.
        PhoneItemDragAndSwipeCallback callback = new PhoneItemDragAndSwipeCallback(phoneAdapter);
        ItemTouchHelper helper = new ItemTouchHelper(callback);
        helper.attachToRecyclerView(phoneLayout);
        PhoneSwiperDragListener listener = new PhoneSwiperDragListener(phoneAdapter);
        phoneAdapter.setOnItemSwipeListener(listener);
        phoneAdapter.enableDragItem(helper);
        phoneAdapter.setOnItemDragListener(listener);

        // Placeholder grid shown until setUserData replaces it with the loaded avatar and images.
        phoneAdapter.setNewData(ArraysUtils.getList(6, LocalMedia.class));
        findViewById(R.id.edit_message).setOnClickListener(view -> {
            startActivity(new Intent(this, MyEditMessageActivity.class));
        });
        signTv = findViewById(R.id.sign);
        ageTv = findViewById(R.id.age);
        myFlag = findViewById(R.id.my_flag);
        jiaXiang = findViewById(R.id.jia_xiang);
        workAddress = findViewById(R.id.work_address);

        signTv.setOnClickListener(view -> {
            goEditSign();
        });
        ageTv.setOnClickListener(view -> {
            goEditAge();
        });
        shengGao.setOnClickListener(view -> {
            goEditShengGao();
        });
        tizhong.setOnClickListener(view -> {
            goEditTizhong();
        });
        shengcai.setOnClickListener(view -> {
            goEditshengcai();
        });
        marriage.setOnClickListener(view -> {
            goEditmarriage();
        });
        // Both address rows share doPickCity, which detects the home-place row by its view id and
        // picks at two levels instead of three.
        jiaXiang.setOnClickListener(view -> {
            doPickCity(jiaXiang);
        });
        workAddress.setOnClickListener(view -> {
            doPickCity(workAddress);
        });
        sign.getTagTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    /**
     * Starts false and is set only by the AndPermission callbacks. While it is false, the media
     * pick methods just request permission, so the user has to tap the slot again after granting.
     */
    private boolean hasPermission = false;

    /**
     * Requests audio, storage and camera permissions at runtime. On denial it shows a dialog whose
     * authorize button calls this method again, so the request can repeat; the other button only
     * dismisses.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission("android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA").onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                hasPermission = true;
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> data) {
                hasPermission = false;
                DialogSubmitUtils.showDialogInner(MyEditInfoActivity.this, "需要权限", "没有权限，需要授权必要的权限才能上传照片/视频", "授权", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        checkPermission();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            }
        }).start();
    }

    /**
     * The title's right-hand button is the save action.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();
        onRightClick1();
    }

    /**
     * First stage of saving: collects the non-empty media paths in slot order. With none, it skips
     * the upload and submits the profile with no media.
     */
    private void onRightClick1() {
        List<String> pathList = phoneAdapter.getSelectImage();
        if (pathList.size() < 1) {
            onRightClick2(null);
            return;
        }
        for (String path : pathList) {
            File file = new File(path);
            // 300 << 20 is 314,572,800 bytes (300 MiB). A single oversized existing file aborts
            // the whole save. Paths that are not local files, such as loaded image URLs, fail
            // exists() and pass this check.
            if (file.exists() && file.length() > 300 << 20) {
                toast(file.getName() + "的大小超过300M");
                return;
            }
        }
        HttpX.doUploadFile(this, pathBeanList -> {
            log("doSubmit() called " + pathBeanList);
            // An empty result while paths were sent is treated as an upload failure, and the
            // profile is not submitted.
            if (pathBeanList.size() < 1 && pathList.size() > 0) {
                toast("文件上传失败");
                return;
            }
            onRightClick2(pathBeanList);
        }, pathList);
    }

    /**
     * Second stage of saving: builds the JSON body. Only rows whose view tag is set by a picker
     * are included, so rows the user did not touch are left out of the request. Interests and tags
     * are sent from the adapters' current data.
     */
    private void onRightClick2(List<String> pathBeanList) {
        PostRequest pr = HttpX.postData("api/user/profile");
        JSONObject json = new JSONObject();
        if (jiaXiang.getTag() != null) {
            AddressBean addressBean = (AddressBean) jiaXiang.getTag();
            json.fluentPut("native_province", addressBean.proviceId)
                    .fluentPut("native_city", addressBean.cityId);
        }
        if (workAddress.getTag() != null) {
            AddressBean addressBean = (AddressBean) workAddress.getTag();
            json.fluentPut("work_province", addressBean.proviceId)
                    .fluentPut("work_city", addressBean.cityId)
                    .fluentPut("work_district", addressBean.areaId);
        }
        // The age, stature, marriage and weight tags hold Integers, unboxed here. The height tag
        // holds a String, so it is parsed, for example "175" becomes 175.
        if (age.getTag() != null) {
            json.fluentPut("age", (int) age.getTag());
        }
        if (shengGao.getTag() != null) {
            json.fluentPut("height", Integer.parseInt(((String) shengGao.getTag())));
        }
        if (shengcai.getTag() != null) {
            json.fluentPut("stature", (int) shengcai.getTag());
        }
        if (marriage.getTag() != null) {
            json.fluentPut("marriage", (int) marriage.getTag());
        }
        if (tizhong.getTag() != null) {
            json.fluentPut("weight", (int) tizhong.getTag());
        }
        // Flattens the picked items of every interest group into one array of ids. Each id must
        // parse as an int, or parseInt throws NumberFormatException.
        if (interestAdapter.getData() != null) {
            JSONArray interestIds = new JSONArray();
            List<UserBeanInfo2.InterestsBean> interestGroups = interestAdapter.getData();
            for (UserBeanInfo2.InterestsBean interestsBean : interestGroups) {
                if (interestsBean.getItems() != null) {
                    for (SelectBean bean : interestsBean.getItems()) {
                        interestIds.add(Integer.parseInt(bean.getId()));
                    }
                }
            }
            json.fluentPut("interest", interestIds);
        }
        //个性标签
        UserBeanInfo2.InterestsBean interestsBean = myFlag.getData();
        List<UserBeanInfo2.InterChildBean> beanList = interestsBean.getItems();
        if (beanList != null) {
            JSONArray tagIds = new JSONArray();
            for (SelectBean bean : beanList) {
                tagIds.add(Integer.parseInt(bean.getId()));
            }
            json.fluentPut("tags", tagIds);
        }
        //头像、相册
        if (pathBeanList != null && pathBeanList.size() > 0) {
            json.fluentPut("avatar", pathBeanList.remove(0));
            json.fluentPut("image", pathBeanList);
        }
        pr.upJson(json.toJSONString());

        // After a successful save the profile is fetched again with true as the flag. The screen
        // closes only when that fetch succeeds, and an error leaves it open.
        pr.execute(new HttpCallBack<BaseBean>(this) {
            @Override
            protected void onSuccess(BaseBean o) {
                toast("保存成功");
                UserBeanUtils2.getUserBeanInfo2(MyEditInfoActivity.this, true, new UserBeanUtils2.CallBack() {
                    @Override
                    public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                        close();
                    }

                    @Override
                    public void onError(int code) {
                    }
                });
            }
        });
    }

    /**
     * Fills a single-column picker with the category titles. The chosen entry's title becomes the
     * view text and its id string becomes the tag.
     */
    private void goEditFriendCate(TagTextView view) {
        if (friendCates == null) return;
        ArrayList<String> options1Items = new ArrayList<>();
        for (SelectBean bean : friendCates) {
            options1Items.add(bean.getTitle());
        }
        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                log("onOptionsSelect() called with: options1 = [" + options1 + "], options2 = [" + option2 + "], options3 = [" + options3 + "], v = [" + v + "]");
                SelectBean bean = friendCates.get(options1);
                view.setText(bean.getTitle());
                view.setTag(bean.getId());
            }
        }, options1Items, null);
    }

    /**
     * The first call fills the whole screen. Later calls refresh only the fields set by
     * setUserData2 (name, age and gender, constellation, bio), leaving the other rows, their tags
     * and the media grid as the user has edited them.
     */
    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        if (userBeanInfo2 == null) {
            UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                    setUserData(userBeanInfo2);
                }

                @Override
                public void onError(int code) {
                }
            });
        } else {
            UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
                @Override
                public void onSuccess(UserBeanInfo2 userBeanInfo2) {
                    setUserData2(userBeanInfo2);
                }

                @Override
                public void onError(int code) {
                }
            });
        }
    }

    /**
     * Refreshes the header fields. An empty bio shows a prompt through setTagString2 instead of
     * bio text.
     */
    private void setUserData2(UserBeanInfo2 info2) {
        name.setText(info2.getNickname());
        sex.setText("" + info2.getAge());
        sex.setChecked(info2.getGender() == 1);
        lb.setText(info2.getXingzuo());
        if (StringUtils2.isEmpty(info2.getBio())) {
            sign.setTagString2("给附近的朋友留下一句话吧！");
        } else {
            sign.setText(info2.getBio());
        }
    }

    /**
     * Fills every row from the loaded profile. It sets text only, not tags, so a value shown here
     * is not sent on save unless the user picks it again.
     */
    private void setUserData(UserBeanInfo2 userBeanInfo2) {
        this.userBeanInfo2 = userBeanInfo2;
        setUserData2(userBeanInfo2);
        age.setText(userBeanInfo2.getAge() + "岁");
        shengGao.setText(userBeanInfo2.getHeight() + "cm");
        tizhong.setText(userBeanInfo2.getWeight() + "kg");
        shengGao.setText(userBeanInfo2.getHeight() + "cm");
        // A marriage code of 0 shows 未婚, and any other value shows 离异. Stature maps 0 to 苗条 and
        // any other value to 肥胖, matching the indices the pickers store.
        marriage.setText(userBeanInfo2.getMarriage() == 0 ? "未婚" : "离异");
        shengcai.setText(userBeanInfo2.getStature() == 0 ? "苗条" : "肥胖");
        workAddress.setText(userBeanInfo2.getWork_province_txt() + userBeanInfo2.getWork_city_txt() + userBeanInfo2.getWork_district_txt());
        jiaXiang.setText(userBeanInfo2.getNative_province_txt() + userBeanInfo2.getNative_city_txt());
        interestAdapter.setNewData(userBeanInfo2.getInterests());
        user_id.setText("" + userBeanInfo2.getId());
        //个性标签
        UserBeanInfo2.InterestsBean interestsBean = new UserBeanInfo2.InterestsBean();
        // The logo is given as a drawable resource id converted to a string.
        interestsBean.setLogo(String.valueOf(R.drawable.home_label_));
        interestsBean.setName("我的个性标签");
        interestsBean.setColour("2FE8B6");
        interestsBean.setItems(userBeanInfo2.getTags());
        myFlag.setData(interestsBean, true);

        // Builds the grid list with slot 0 as the avatar, or an empty LocalMedia when there is
        // none, so that loaded images never take the avatar slot.
        List<LocalMedia> newList = new ArrayList<>();
        String avatar = userBeanInfo2.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            LocalMedia localMedia = new LocalMedia();
            localMedia.setPath(avatar);
            localMedia.setDuration(0);
            localMedia.setChooseModel(0);
            newList.add(localMedia);
        } else {
            newList.add(new LocalMedia());
        }
        if (userBeanInfo2.getImage() != null) {
            for (String imageUrl : userBeanInfo2.getImage()) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(imageUrl);
                localMedia.setDuration(0);
                localMedia.setChooseModel(0);
                newList.add(localMedia);
            }
        }
        // Pads with empty slots up to six, for example avatar plus two images gives three entries
        // and three blanks. More than five images leave the list longer than six.
        if (newList.size() < 6) {
            for (int i = newList.size(); i < 6; i++) {
                newList.add(new LocalMedia());
            }
        }
        phoneAdapter.setNewData(newList);
    }

    /**
     * Reuses a single popup, but replaces its submit handler on each call so the result goes to
     * the row that was tapped. The home-place row uses level 2 (province and city) and the work
     * row level 3 (adding the area).
     */
    private void doPickCity(TagTextView view) {
        if (cityPickerViewPopup == null) {
            cityPickerViewPopup = new CityPickerViewPopup(this);
        }
        boolean isJiaXiang = view.getId() == R.id.jia_xiang;
        cityPickerViewPopup.setSubmitClick((province, city, area) -> {
            AddressBean addressBean = new AddressBean();
            // A missing level becomes an empty string in both the display text and the id, so the
            // text is just the concatenation of the levels present.
            addressBean.provice_Str = province == null ? "" : province.getTitle();
            addressBean.city_Str = city == null ? "" : city.getTitle();
            addressBean.area_Str = area == null ? "" : area.getTitle();

            addressBean.proviceId = province == null ? "" : province.getId();
            addressBean.cityId = city == null ? "" : city.getId();
            addressBean.areaId = area == null ? "" : area.getId();

            view.setText(addressBean.getAddStr(isJiaXiang ? 2 : 3));
            view.setTag(addressBean);
        });
        cityPickerViewPopup.show2(isJiaXiang ? 2 : 3);
    }

    /**
     * Holds a picked address as display strings plus the ids sent to the server.
     */
    public static class AddressBean {
        public String provice_Str;
        public String city_Str;
        public String area_Str;
        public String proviceId;
        public String areaId;
        public String cityId;

        /**
         * Level 2 gives province and city only. Any other level also appends the area.
         */
        public CharSequence getAddStr(int level) {
            if (level == 2) {
                return provice_Str + city_Str;
            }
            return provice_Str + city_Str + area_Str;
        }
    }

    /**
     * Lists heights from 200cm down to 125cm in steps of 5, which is 16 entries.
     */
    private void goEditShengGao() {
        ArrayList<String> options1Items = new ArrayList<>();
        for (int start = 200; start > 120; start -= 5) {
            options1Items.add(start + "cm");
        }
        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String item = options1Items.get(options1);
                // Removes the two-character unit, so "175cm" gives the tag "175", which
                // onRightClick2 parses.
                String s = item.substring(0, item.length() - 2);
                shengGao.setText(item);
                shengGao.setTag(s);
            }
        }, options1Items, null);
    }

    private void goEditmarriage() {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("未婚");
        options1Items.add("离异");
        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The index is the marriage code: 0 is 未婚 and 1 is 离异, the same mapping used when
                // loading the profile.
                marriage.setTag(options1);
                marriage.setText(options1Items.get(options1));
            }
        }, options1Items, null);
    }

    /**
     * The picked index is itself the stature code sent on save.
     */
    private void goEditshengcai() {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("苗条");
        options1Items.add("肥胖");

        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // 苗条：0 / 肥胖：1
                shengcai.setTag(options1);
                shengcai.setText(options1Items.get(options1));
            }
        }, options1Items, null);
    }

    /**
     * Lists weights from 100kg down to 35kg in steps of 5, which is 14 entries.
     */
    private void goEditTizhong() {
        ArrayList<String> options1Items = new ArrayList<>();
        for (int start = 100; start > 30; start -= 5) {
            options1Items.add(start + "kg");
        }
        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String item = options1Items.get(options1);
                // Removes the "kg" suffix and stores an Integer, for example "60kg" gives the tag
                // 60.
                String s = item.substring(0, item.length() - 2);
                tizhong.setTag(Integer.parseInt(s));
                tizhong.setText(item);
            }
        }, options1Items, null);
    }

    /**
     * Lists ages 18 to 59, which is 42 entries, so index 7 is 25岁.
     */
    private void goEditAge() {
        ArrayList<String> options1Items = new ArrayList<>();
        for (int start = 18; start < 60; start++) {
            options1Items.add(start + "岁");
        }
        showBottomSelect(MyEditInfoActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // The age is recovered from the index, because the list starts at 18 and rises by
                // one per entry.
                int pickedAge = options1 + 18;
                age.setTag((pickedAge));
                age.setText(options1Items.get(options1));
                // Keeps the header's age display in step with the new pick.
                sex.setText("" + pickedAge);
            }
        }, options1Items, null);
    }

    private void goEditSign() {
        startActivity(new Intent(this, MyEditSignActivity.class));
    }

    /**
     * Interest-group list that also shows groups with no picked items.
     */
    class InterestAdapter extends UserHomeActivity.InterestAdapter {
        public InterestAdapter() {
            showEmptyItem = true;
        }

        @Override
        protected void convert(BaseViewHolder helper, UserBeanInfo2.InterestsBean item) {
            super.convert(helper, item);
        }

        /**
         * Replaces the picked items of the first group whose id equals the given id, then redraws
         * only that row. A null or empty pick leaves every group unchanged, and each group id must
         * be non-null for the equals call.
         */
        public void setPickData(String id, ArrayList<UserBeanInfo2.InterChildBean> pickedBeanList) {
            if (pickedBeanList == null || pickedBeanList.size() < 1) return;
            for (int i = 0; i < getData().size(); i++) {
                UserBeanInfo2.InterestsBean interestsBean = getItem(i);
                if (interestsBean.getId().equals(id)) {
                    interestsBean.setItems(pickedBeanList);
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * Adapter for the six media slots. A slot whose path is empty counts as blank, slot 0 is
     * marked as the avatar, and the delete button doubles as the add button.
     */
    class PhoneAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        PhotoPickPopup photoPickPopup;

        public PhoneAdapter() {
            super(R.layout.activity_my_edit_info_image_item, new ArrayList());
            setOnItemChildClickListener(this);
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalMedia item) {
            String path = LocalMediaUtils.getPath(item);
            // The delete view's checked state marks an empty slot. The video icon appears only
            // when the path is a video.
            helper.setChecked(R.id.iv_del, TextUtils.isEmpty(path))
                    .setVisible(R.id.video_bt, FileUtils.isVideo(MyEditInfoActivity.this, path))
                    .setVisible(R.id.is_avatar, helper.getAdapterPosition() == 0)
                    .addOnClickListener(R.id.iv_del);
            ImageView fiv = helper.getView(R.id.fiv);
            if (TextUtils.isEmpty(path)) {
                fiv.setImageResource(R.drawable.card_bg);
            } else {
                GlideInit.init(mContext, path).into(fiv);
            }
        }

        /**
         * Returns the non-empty paths in slot order. If slot 0 is blank, the first filled slot
         * ends up as the avatar on save, for example slots [blank, x, y] give avatar x.
         */
        public List<String> getSelectImage() {
            List<String> selectedImages = new ArrayList<>();
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                String imagePath = LocalMediaUtils.getPath(getData().get(i));
                if (TextUtils.isEmpty(imagePath)) continue;
                selectedImages.add(imagePath);
            }
            return selectedImages;
        }

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
            switch (view.getId()) {
                case R.id.iv_del:
                    // Tapping an empty slot opens the pick popup. Slot 0 gets no video label,
                    // because only slots after it may hold a video.
                    if (TextUtils.isEmpty(LocalMediaUtils.getPath(getItem(position)))) {
                        if (photoPickPopup == null) {
                            photoPickPopup = new PhotoPickPopup(MyEditInfoActivity.this, null);
                        }
                        photoPickPopup.setCameraStr(position == 0 ? null : "选择一段视频");
                        photoPickPopup.setOnPhotoPickClick(new PhotoPickPopup.OnPhotoPickClick() {
                            @Override
                            public void onPhotoCameraClick() {
                                onPhotoVideoClick(position);
                            }

                            @Override
                            public void onPhotoPickClick() {
                                MyEditInfoActivity.this.onPhotoPickClick(position);
                            }
                        });
                        photoPickPopup.show2();
                        return;
                    }
                    // Tapping a filled slot clears it in place, so the grid keeps its number of
                    // slots.
                    getData().set(position, new LocalMedia());
                    notifyItemChanged(position);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Set before launching a picker, and used by onActivityResult to know which slot receives the
     * result.
     */
    private int pickImageIndex;

    private void onPhotoVideoClick(int position) {
        if (hasPermission) {
            pickImageIndex = position;
            ImageUtils.pickVideo(this);
        } else {
            checkPermission();
        }
    }

    private void onPhotoPickClick(int position) {
        if (hasPermission) {
            pickImageIndex = position;
            ImageUtils.pickImage(this, null, 1);
        } else {
            checkPermission();
        }
    }

    /**
     * Blocks any movement of the avatar slot.
     */
    class PhoneItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {

        public PhoneItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Zero flags give slot 0 no drag or swipe directions.
            if (viewHolder.getLayoutPosition() == 0) {
                return makeMovementFlags(0, 0);
            }
            return super.getMovementFlags(recyclerView, viewHolder);
        }

        @Override
        public boolean canDropOver(RecyclerView recyclerView, RecyclerView.ViewHolder current, RecyclerView.ViewHolder target) {
            // Nothing may be dropped onto slot 0, so the avatar always stays first.
            if (target.getAdapterPosition() == 0) {
                return false;
            }
            return super.canDropOver(recyclerView, current, target);
        }
    }

    /**
     * Fades a dragged slot to half opacity over 300 ms and restores it when the drag ends. The
     * swipe callbacks only log.
     */
    class PhoneSwiperDragListener implements OnItemSwipeListener, OnItemDragListener {
        BaseItemDraggableAdapter adapter;

        public PhoneSwiperDragListener(BaseItemDraggableAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
            log("onItemSwipeStart() called with: viewHolder = [" + viewHolder + "], i = [" + i + "]");
        }

        @Override
        public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
            log("clearView() called with: viewHolder = [" + viewHolder.getPosition() + "], i = [" + i + "]");
        }

        @Override
        public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            log("onItemSwiped() called with: viewHolder = [" + viewHolder + "], i = [" + i + "]");
        }

        @Override
        public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {
        }

        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 1f -> 0.5f
                ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.5f);
                va.addUpdateListener(animation -> holder.itemView.setAlpha((Float) animation.getAnimatedValue()));
                va.setDuration(300);
                va.start();
            }
        }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
        }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            log("onItemDragEnd() called with: viewHolder = [" + viewHolder + "], i = [" + pos + "]");
            BaseViewHolder holder = (BaseViewHolder) viewHolder;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // 0.5f -> 1f
                ValueAnimator va = ValueAnimator.ofFloat(0.5f, 1.0f);
                va.addUpdateListener(animation -> holder.itemView.setAlpha((Float) animation.getAnimatedValue()));
                va.setDuration(300);
                va.start();
            }
        }
    }

    /**
     * Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Requests 188 and 189 are handled the same way: the first picked item replaces the
            // slot saved in pickImageIndex.
            case 188:
            case 189:
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                List<LocalMedia> currData = phoneAdapter.getData();
                currData.set(pickImageIndex, images.get(0));
                phoneAdapter.notifyItemChanged(pickImageIndex);
                break;
            // Request 991 replaces the personal tags with the returned items.
            case 991:
                ArrayList<UserBeanInfo2.InterChildBean> items = data.getParcelableArrayListExtra("MyEditInfoPickFlagActivity_ExtraFlagReulst");
                myFlag.setNewItem(items);
                break;
            // Request 990 returns items for one interest group, identified by the id extra, and
            // setPickData applies them.
            case 990:
                ArrayList<UserBeanInfo2.InterChildBean> beanList = data.getParcelableArrayListExtra("MyEditInfoPickFlagActivity_ExtraFlagReulst");
                String groupId = data.getStringExtra("MyEditInfoPickFlagActivity_ExtraFlagId");
                interestAdapter.setPickData(groupId, beanList);
                break;
            default:
                break;
        }
    }
}
