/*
 * Lets the user edit their own profile on one screen. The current profile and the friend-category
 * list load in parallel and fill tagged rows. Each row changes through a bottom picker, the city
 * popup or a child activity, and the picked value is kept in that row view's tag. A six-slot photo
 * grid holds the avatar at slot 0 plus further images or videos, and its items can be dragged to
 * reorder. The title's right button checks file sizes and uploads the grid paths through HttpX. It
 * then posts every non-null row tag, plus the returned list, as JSON to api/user/profile,
 * refetches the profile and closes the screen. A null tag means the row was not picked in this
 * session, and that field is left out of the request.
 */
package com.km.xin.lanvator.activity.my.edit;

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
import com.km.xin.lanvator.R;
import com.km.xin.lanvator.activity.jgm.UserHomeActivity;
import com.km.xin.lanvator.http.HttpX;
import com.km.xin.lanvator.popu.CityPickerViewPopup;
import com.km.xin.lanvator.popu.PhotoPickPopup;
import com.km.xin.lanvator.user.UserBeanInfo2;
import com.km.xin.lanvator.user.UserBeanUtils2;
import com.km.xin.lanvator.utils.AppUtils;
import com.km.xin.lanvator.utils.FileUtils;
import com.km.xin.lanvator.utils.ImageUtils;
import com.km.xin.lanvator.utils.StringUtils2;
import com.km.xin.lanvator.view.InterestLayout;
import com.km.xin.lanvator.view.TagTextView2;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.lzy.okgo.request.PostRequest;
import com.selvovel.common.keep.base.BaseActivity;
import com.selvovel.common.keep.base.BaseHeadActivity;
import com.selvovel.common.keep.bean.SelectBean;
import com.selvovel.common.keep.glide.GlideInit;
import com.selvovel.common.keep.http.bean.BaseBean;
import com.selvovel.common.keep.http.bean.BaseBeanT;
import com.selvovel.common.keep.http.callback.HttpCallBack;
import com.selvovel.common.keep.recycleview.GridItemDecoration;
import com.selvovel.common.utils.ArraysUtils;
import com.selvovel.common.utils.LocalMediaUtils;
import com.selvovel.view.ListRecycleView;
import com.selvovel.view.TagTextView;
import com.selvovel.view.checks.SelectorCheckTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MyEditInfoActivity extends BaseHeadActivity {
    @BindView(R.id.sex) SelectorCheckTextView sex;
    @BindView(R.id.name) TextView name;
    @BindView(R.id.work_address) TagTextView workAddress;
    @BindView(R.id.jia_xiang) TagTextView jiaXiang;
    @BindView(R.id.age) TagTextView age;
    @BindView(R.id.shengao) TagTextView shengGao;
    @BindView(R.id.tizhong) TagTextView tizhong;
    @BindView(R.id.shengcai) TagTextView shengcai;
    @BindView(R.id.marriage) TagTextView marriage;
    @BindView(R.id.friend_cate) TagTextView2 friendCate;
    @BindView(R.id.sign) TagTextView2 sign;
    @BindView(R.id.user_id) TagTextView user_id;

    @BindView(R.id.my_interest_lrl) ListRecycleView myInterestLrl;
    @BindView(R.id.phone_layout) ListRecycleView phoneLayout;
    /**
     * Looked up with findViewById in initView using the same ids as the ButterKnife-bound sign and
     * age fields, so both names refer to the same views.
     */
    TagTextView2 signTv;
    TagTextView ageTv;
    @BindView(R.id.my_flag) InterestLayout  myFlag;
    /**
     * Assigned only by setUserData. While it is null, loadData does the full first fill, and
     * setFriendCate shows its hint instead of a title.
     */
    UserBeanInfo2 userBeanInfo2;
    @BindView(R.id.edit_message) ImageView editMessage;
    private InterestAdapter interestAdapter;
    private PhoneAdapter phoneAdapter;
    private CityPickerViewPopup cityPickerViewPopup;
    @BindView(R.id.lb) SelectorCheckTextView lb;
    /**
     * Stays null until api/common/category answers. Until then goEditFriendCate returns without
     * showing a picker, and loadData asks for the list again.
     */
    List<SelectBean> friendCates;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_edit_info);
        ButterKnife.bind(this);
        AppUtils.setNormalStatusBarForWindow(this);
        // Runs after ButterKnife.bind so that every annotated view is already injected when
        // listeners are attached.
        initView();
    }

    private void initView() {
        setTitle("编辑个人资料");
        setTitleRight("保存",0);
        myInterestLrl.setLayoutManager(new LinearLayoutManager(this));
        interestAdapter = new InterestAdapter();
        interestAdapter.bindToRecyclerView(myInterestLrl);
        //照片的
        phoneLayout.setLayoutManager(new GridLayoutManager(this, 3));
        phoneLayout.addItemDecoration(new GridItemDecoration(this));
        phoneAdapter = new PhoneAdapter();
        phoneAdapter.bindToRecyclerView(phoneLayout);
        // The same ItemTouchHelper serves both as the touch handler on the grid and as the helper
        // passed to enableDragItem, so the adapter's drag start and the helper's callbacks share
        // one state.
        PhoneItemDragAndSwipeCallback itemDragAndSwipeCallback = new PhoneItemDragAndSwipeCallback(phoneAdapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemDragAndSwipeCallback);
        itemTouchHelper.attachToRecyclerView(phoneLayout);
        PhoneSwiperDragListener adapterSwiperDragListener = new PhoneSwiperDragListener(phoneAdapter);
        phoneAdapter.setOnItemSwipeListener(adapterSwiperDragListener);
        //开启拖拽
        phoneAdapter.enableDragItem(itemTouchHelper);

        phoneAdapter.setOnItemDragListener(adapterSwiperDragListener);
        // Gives the grid slots before the profile arrives, using a list ArraysUtils builds for six
        // LocalMedia entries. setUserData later pads its own list to the same count of six.
        phoneAdapter.setNewData(ArraysUtils.getList(6, LocalMedia.class));
        findViewById(R.id.edit_message).setOnClickListener(v -> {
            startActivity(new Intent(MyEditInfoActivity.this, MyEditMessageActivity.class));
        });
        // These lookups return the views ButterKnife has already bound. signTv and ageTv are the
        // only fields not set by annotation.
        signTv = findViewById(R.id.sign);
        ageTv = findViewById(R.id.age);
        myFlag = findViewById(R.id.my_flag);
        jiaXiang = findViewById(R.id.jia_xiang);
        workAddress = findViewById(R.id.work_address);
        signTv.setOnClickListener(v -> {
            goEditSign();
        });
        ageTv.setOnClickListener(v -> {
            goEditAge();
        });
        shengGao.setOnClickListener(v -> {
            goEditShengGao();
        });
        tizhong.setOnClickListener(v -> {
            goEditTizhaong();
        });
        shengcai.setOnClickListener(v -> {
            goEditshengcai();
        });
        marriage.setOnClickListener(v -> {
            goEditmarriage();
        });
        friendCate.setOnClickListener(v -> {
            goEditFriendCate(friendCate);
        });
        jiaXiang.setOnClickListener(v -> {
            doPickCity(jiaXiang);
        });
        workAddress.setOnClickListener(v -> {
            doPickCity(workAddress);
        });
        // Bolds only the label part of the two TagTextView2 rows. Their values are filled later by
        // setText or setTagString2.
        sign.getTagTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        friendCate.getTagTv().setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override protected void onRightClick() {
        super.onRightClick();
        onRightClick1();
    }

    /**
     * If no slot has a path, the profile is saved without touching the avatar or image fields.
     * Otherwise every file is size-checked, the paths are uploaded, and onRightClick2 receives
     * whatever list the upload returns.
     */
    private void onRightClick1() {
        List<String> selectImage = phoneAdapter.getSelectImage();
        if (selectImage.size() < 1) {
            onRightClick2(null);
            return;
        }
        for (String s : selectImage) {
            File file = new File(s);
            // The limit is 300 * 1024 * 1024 = 314,572,800 bytes. A path that is not an existing
            // file on the device fails exists() and is not size-checked. The first oversized file
            // stops the whole save.
            if (file.exists() && file.length() > 300 * 1024 * 1024) {
                toast(file.getName() + "的大小超过300M");
                return;
            }
        }
        HttpX.doUploadFile(this, result -> {
            log("doSubmit() called " + result);
            // selectImage is never empty at this point, so an empty upload result by itself is
            // enough to cancel the save with a toast.
            if (result.size() < 1 && selectImage.size() > 0) {
                toast("文件上传失败");
                return;
            }
            onRightClick2(result);
        }, selectImage);
    }

    /**
     * Builds the JSON body from the row tags the pickers wrote. Any row whose tag is still null is
     * left out, so the server only receives fields changed in this session, plus the interest and
     * tag lists, which are always sent.
     */
    private void onRightClick2(List<String> images) {
        PostRequest postData = HttpX.postData("api/user/profile");
        JSONObject object = new JSONObject();

        if (jiaXiang.getTag() != null) {
            AddressBean tag = (AddressBean) jiaXiang.getTag();
            // The hometown picker runs at two levels, so only province and city ids are sent. The
            // work address below also sends the district.
            object.fluentPut("native_province", tag.proviceId).fluentPut("native_city", tag.cityId);
        }
        if (workAddress.getTag() != null) {
            AddressBean tag = (AddressBean) workAddress.getTag();
            object.fluentPut("work_province", tag.proviceId).fluentPut("work_city", tag.cityId).fluentPut("work_district", tag.areaId);
        }
        if (age.getTag() != null) {
            // goEditAge stores an Integer that is already the age. For example, picking index 3
            // gives the tag 21, and 21 is sent.
            object.fluentPut("age", ((Integer) age.getTag()).intValue());
        }
        if (shengGao.getTag() != null) {
            // Height is the one tag kept as a String, such as "175" cut from "175cm", so it is
            // parsed here. A non-numeric tag would throw NumberFormatException.
            object.fluentPut("height", Integer.parseInt(((String) shengGao.getTag())));
        }
        if (shengcai.getTag() != null) {
            // Stature, marriage and weight tags are Integers. Stature and marriage hold the picked
            // list index (0 or 1), while weight holds the kilogram number.
            object.fluentPut("stature", ((Integer) shengcai.getTag()).intValue());
        }
        if (marriage.getTag() != null) {
            object.fluentPut("marriage", ((Integer) marriage.getTag()).intValue());
        }
        if (tizhong.getTag() != null) {
            object.fluentPut("weight", ((Integer) tizhong.getTag()).intValue());
        }
        if (friendCate.getTag() != null) {
            object.fluentPut("friend_category", ((String) friendCate.getTag()));
        }
        // Flattens the item ids of every interest group into one array. For example, groups
        // holding ids [3,5] and [9] send "interest":[3,5,9]. Each id must parse as an int.
        if (interestAdapter.getData() != null) {
            JSONArray idx = new JSONArray();
            for (UserBeanInfo2.InterestsBean t : interestAdapter.getData()) {
                if (t.getItems() != null) {
                    for (SelectBean selectBean : t.getItems()) {
                        idx.add(Integer.parseInt(selectBean.getId()));
                    }
                }
            }
            object.fluentPut("interest", idx);
        }
        // Personal tags come from the InterestLayout's current data. That data starts as the
        // synthetic bean built in setUserData and is replaced through setNewItem after the 991
        // result.
        List<UserBeanInfo2.InterChildBean> items = myFlag.getData().getItems();
        if (items != null) {
            JSONArray jsonArray = new JSONArray();
            for (SelectBean item : items) {
                jsonArray.add(Integer.parseInt(item.getId()));
            }
            object.fluentPut("tags", jsonArray);
        }
        // getSelectImage skips empty slots, so the first non-empty path becomes the avatar even
        // when slot 0 was cleared. For example, a returned ["a","b","c"] sends avatar "a" and
        // image ["b","c"], because remove(0) shortens the list that is then sent.
        if (images != null && images.size() > 0) {
            object.fluentPut("avatar", images.remove(0));
            object.fluentPut("image", images);

        }
        postData.upJson(object.toJSONString());
        // After the save succeeds, the profile is refetched with the flag set to true, and the
        // screen closes only when that refetch succeeds. If the refetch fails, the screen stays
        // open.
        postData.execute(new HttpCallBack<BaseBean>(this) {
            @Override protected void onSuccess(BaseBean baseBean) {
                toast("保存成功");
                UserBeanUtils2.getUserBeanInfo2(MyEditInfoActivity.this, true, new UserBeanUtils2.CallBack() {
                    @Override public void onSuccess(UserBeanInfo2 userBeanInfo) {
                        close();
                    }

                    @Override public void onError(int code) {

                    }
                });


            }

        });
    }

    /**
     * The titles are added in the same order as friendCates, so the picker's options1 index
     * selects the matching SelectBean. Its id goes into the tag that onRightClick2 sends as
     * friend_category.
     */
    private void goEditFriendCate(TagTextView view) {
        if (friendCates == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (SelectBean friendCate : friendCates) {
            list.add(friendCate.getTitle());
        }

        showBottomSelect(this, (options1, options2, options3, v) -> {
            log("onOptionsSelect() called with: options1 = [" + options1 + "], options2 = [" + options2 + "], options3 = [" + options3 + "], v = [" + v + "]");
            SelectBean selectBean = friendCates.get(options1);
            view.setText(selectBean.getTitle());
            view.setTag(selectBean.getId());
        }, list, null);
    }

    /**
     * The first call fills every row through setUserData. Later calls use setUserData2, which
     * refreshes only the name, age text, gender, lb text and bio, so picker changes not yet saved
     * stay on screen.
     */
    @Override protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        if (userBeanInfo2 == null) {
            UserBeanUtils2.getUserBeanInfo2(MyEditInfoActivity.this, false, new UserBeanUtils2.CallBack() {
                @Override public void onSuccess(UserBeanInfo2 userBeanInfo) {
                    setUserData(userBeanInfo);
                }

                @Override public void onError(int code) {

                }
            });
        } else {
            UserBeanUtils2.getUserBeanInfo2(MyEditInfoActivity.this, false, new UserBeanUtils2.CallBack() {
                @Override public void onSuccess(UserBeanInfo2 userBeanInfo) {
                    setUserData2(userBeanInfo);
                }

                @Override public void onError(int code) {

                }
            });
        }
        // The category list is requested only until it has arrived. setFriendCate runs in both
        // async callbacks, so the row is correct whichever response comes last.
        if (friendCates == null) {

            HttpX.getMethod("api/common/category").execute(new HttpCallBack<BaseBeanT<List<SelectBean>>>(this) {
                @Override protected void onSuccess(BaseBeanT<List<SelectBean>> listBaseBeanT) {
                    friendCates = listBaseBeanT.getData();
                    setFriendCate();
                }
            });
        }
    }

    /**
     * A blank bio shows a hint through setTagString2 rather than as a value.
     */
    private void setUserData2(UserBeanInfo2 userBeanInfo2) {
        name.setText(userBeanInfo2.getNickname());
        sex.setText("" + userBeanInfo2.getAge());
        sex.setChecked(userBeanInfo2.getGender() == 1);
        lb.setText(userBeanInfo2.getXingzuo());
        if (StringUtils2.isEmpty(userBeanInfo2.getBio())) {
            sign.setTagString2("给附近的朋友留下一句话吧！");
        } else {
            sign.setText(userBeanInfo2.getBio());
        }
    }

    private void setUserData(UserBeanInfo2 userBeanInfo2) {
        this.userBeanInfo2 = userBeanInfo2;
        setUserData2(userBeanInfo2);
        // Covers the case where the category list arrived before the profile. In the reverse
        // order, the category callback calls setFriendCate itself.
        setFriendCate();

        age.setText(userBeanInfo2.getAge() + "岁");
        shengGao.setText(userBeanInfo2.getHeight() + "cm");
        tizhong.setText(userBeanInfo2.getWeight() + "kg");
        shengGao.setText(userBeanInfo2.getHeight() + "cm");
        // Anything other than 0 shows the second label. For example, marriage 0 shows the first
        // entry of goEditmarriage's list, and 1 shows the second. Stature works the same way.
        marriage.setText(userBeanInfo2.getMarriage() == 0 ? "未婚" : "离异");
        shengcai.setText(userBeanInfo2.getStature() == 0 ? "苗条" : "肥胖");

        workAddress.setText(userBeanInfo2.getWork_province_txt() + userBeanInfo2.getWork_city_txt() + userBeanInfo2.getWork_district_txt());
        jiaXiang.setText(userBeanInfo2.getNative_province_txt() + userBeanInfo2.getNative_city_txt());
        interestAdapter.setNewData(userBeanInfo2.getInterests());
        user_id.setText("" + userBeanInfo2.getId());
        // Wraps the personal tags in a synthetic interest group so InterestLayout can draw them
        // like an interest row. The logo field carries a drawable resource id turned into a
        // string.
        UserBeanInfo2.InterestsBean tagsBean = new UserBeanInfo2.InterestsBean();
        tagsBean.setLogo(String.valueOf(R.drawable.home_label_));
        tagsBean.setName("我的个性标签");
        tagsBean.setColour("2FE8B6");
        tagsBean.setItems(userBeanInfo2.getTags());
        myFlag.setData(tagsBean, true);

        // Slot 0 always exists, holding the avatar or an empty placeholder, so the avatar keeps
        // its fixed position in the grid.
        List<LocalMedia> phoneList = new ArrayList<>();
        String avatar = userBeanInfo2.getAvatar();
        if (!TextUtils.isEmpty(avatar)) {
            phoneList.add(new LocalMedia(avatar, 0, 0, null));
        } else {
            phoneList.add(new LocalMedia());
        }
        if (userBeanInfo2.getImage() != null) {
            for (String s : userBeanInfo2.getImage()) {
                phoneList.add(new LocalMedia(s, 0, 0, null));
            }
        }
        // Pads the grid to six slots. For example, an avatar plus two images gives three entries
        // and three placeholders. More than six entries are kept as they are, because the loop
        // does not run.
        if (phoneList.size() < 6) {
            for (int i = phoneList.size(); i < 6; i++) {
                phoneList.add(new LocalMedia());
            }

        }
        phoneAdapter.setNewData(phoneList);
    }

    /**
     * Shows the hint until both the profile and the category list are present. It then shows the
     * title of the category whose string id equals friend_category. With no match, the text is
     * left unchanged. The tag is never set here, so an unchanged category is not re-sent.
     */
    private void setFriendCate() {
        if (userBeanInfo2 == null || friendCates == null) {
            friendCate.setTagString2("让匹配的好友更加准确");
        } else {
            for (SelectBean friendCate : friendCates) {
                if (friendCate.getId()
                        .equals("" + userBeanInfo2.getFriend_category())) {
                    this.friendCate.setText(friendCate.getTitle());
                    return;
                }

            }
        }

    }

    /**
     * One popup is reused, but setSubmitClick is replaced on every call, so the result always goes
     * to the row that opened it. The hometown opens at level 2 (province and city) and the work
     * address at level 3 (with district).
     */
    private void doPickCity(TagTextView textView) {
        if (cityPickerViewPopup == null) {
            cityPickerViewPopup = new CityPickerViewPopup(this);
        }
        boolean isjiaxiang = textView.getId() == R.id.jia_xiang;
        cityPickerViewPopup.setSubmitClick((provinceBean, cityBean, areaBean) -> {
            AddressBean addressBean = new AddressBean();
            // A level the popup did not return becomes an empty string in both the text and the
            // id, so getAddStr and the JSON never see null from here.
            addressBean.provice_Str = provinceBean == null ? "" : provinceBean.getTitle();
            addressBean.city_Str = cityBean == null ? "" : cityBean.getTitle();
            addressBean.area_Str = areaBean == null ? "" : areaBean.getTitle();
            addressBean.proviceId = provinceBean == null ? "" : provinceBean.getId();
            addressBean.cityId = cityBean == null ? "" : cityBean.getId();
            addressBean.areaId = areaBean == null ? "" : areaBean.getId();
            textView.setText(addressBean.getAddStr(isjiaxiang ? 2 : 3));
            textView.setTag(addressBean);
        });
        cityPickerViewPopup.show2(isjiaxiang ? 2 : 3);
    }

    /**
     * Shared single-column picker used by every row in this screen. None of the callers pass a
     * second column. The listener receives the picked index in options1, and each caller maps that
     * index back into its own list.
     */
    public static void showBottomSelect(BaseActivity activity, OnOptionsSelectListener listener, ArrayList<String> options1Items, ArrayList<ArrayList<String>> options2Items) {

        OptionsPickerView build = new OptionsPickerBuilder(activity, listener).setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setTitleText("城市选择")//标题
                .setSubCalSize(18)//确定和取消文字大小
                .setTitleSize(20)//标题文字大小
                .setTitleColor(Color.WHITE)//标题文字颜色
                .setSubmitColor(activity.getResources()
                        .getColor(R.color.bg_red))//确定按钮文字颜色
                .setCancelColor(Color.GRAY)//取消按钮文字颜色
                .setTitleBgColor(Color.WHITE)//标题背景颜色 Night mode
                .setBgColor(Color.WHITE)//滚轮背景颜色 Night mode
                .setContentTextSize(18)//滚轮文字大小
                .setDividerColor(Color.WHITE)//设置分割线的颜色
                .setLabels("", "", "")//设置选择的三级单位
                .isCenterLabel(false)
                .setCyclic(false, false, false)
                .setSelectOptions(1, 1, 1)  //设置默认选中项
                .setOutSideCancelable(false)//点击外部dismiss default true
                .isDialog(false)//是否显示为对话框样式
                .isRestoreItem(true)
                .build();
        build.setPicker(options1Items, options2Items);
        build.show();
    }

    /**
     * Offers 200cm down to 125cm in steps of 5, which makes 16 entries. Index 0 gives "200cm". The
     * two-character unit is cut off so the tag holds "200".
     */
    private void goEditShengGao() {
        ArrayList<String> shengao = new ArrayList<>();
        for (int i = 200; i > 120; i -= 5) {
            shengao.add(i + "cm");
        }

        showBottomSelect(this, (options1, options2, options3, v) -> {
            String s = shengao.get(options1);
            String cm = s.substring(0, s.length() - 2);
            shengGao.setText(s);
            shengGao.setTag(cm);
        }, shengao, null);

    }

    /**
     * The tag is the picked index. The label order here matches the 0 and 1 mapping that
     * setUserData uses to display marriage.
     */
    private void goEditmarriage() {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("未婚");
        options1Items.add("离异");
        showBottomSelect(this, (options1, options2, options3, v) -> {
            marriage.setTag(options1);
            marriage.setText(options1Items.get(options1));
        }, options1Items, null);

    }

    private void goEditshengcai() {
        ArrayList<String> options1Items = new ArrayList<>();
        options1Items.add("苗条");
        options1Items.add("肥胖");
        showBottomSelect(this, (options1, options2, options3, v) -> {
            shengcai.setTag(options1);
            shengcai.setText(options1Items.get(options1));
        }, options1Items, null);

    }

    /**
     * Offers 100kg down to 35kg in steps of 5, which makes 14 entries. For example, index 2 is
     * "90kg", and the tag becomes the Integer 90.
     */
    private void goEditTizhaong() {
        ArrayList<String> options1Items = new ArrayList<>();
        for (int i = 100; i > 30; i -= 5) {
            options1Items.add(i + "kg");
        }
        showBottomSelect(this, (options1, options2, options3, v) -> {
            String s = options1Items.get(options1);
            String kg = s.substring(0, s.length() - 2);
            tizhong.setTag(Integer.parseInt(kg));
            tizhong.setText(s);
        }, options1Items, null);

    }

    /**
     * Offers ages 18 through 59, which makes 42 entries. Because the list starts at 18, options1 +
     * 18 turns the picked index back into the age.
     */
    private void goEditAge() {
        ArrayList<String> ages = new ArrayList<>();
        for (int i = 18; i < 60; i += 1) {
            ages.add(i + "岁");
        }

        showBottomSelect(this, (options1, options2, options3, v) -> {
            Integer i = options1 + 18;
            age.setTag(i);
            age.setText(ages.get(options1));
            sex.setText(i + "");
        }, ages, null);

    }

    private void goEditSign() {
        startActivity(new Intent(MyEditInfoActivity.this, MyEditSignActivity.class));
    }

    /**
     * Records which grid slot is waiting, then asks for a single image. The result arrives in
     * onActivityResult under the picker's request code.
     */
    private void onPhotoPickClick(int position) {
        pickImageIndex = position;
        ImageUtils.pickImage(this, null, 1);
    }

    private void onPhotoVideoClick(int position) {
        pickImageIndex = position;
        ImageUtils.pickVideo(this);
    }

    /**
     * Shared between the popup choice and onActivityResult. It holds only one slot, so only one
     * image or video pick can be pending at a time.
     */
    private int pickImageIndex;

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 188/189: picked image or video; 990: interest tags; 991: personal tags
            if (requestCode == 188 || requestCode == 189) {
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // Replaces the waiting slot with the first selected item, keeping the grid at a
                // fixed size instead of inserting a new slot.
                phoneAdapter.getData().set(pickImageIndex, selectList.get(0));
                phoneAdapter.notifyItemChanged(pickImageIndex);
            } else if (requestCode == 990) {
                ArrayList flagResult = data.getParcelableArrayListExtra("MyEditInfoPickFlagActivity_ExtraFlagReulst");
                String flagId = data.getStringExtra("MyEditInfoPickFlagActivity_ExtraFlagId");
                // The returned id names the interest group the child activity edited. setPickData
                // replaces only that group's items.
                interestAdapter.setPickData(flagId, flagResult);
            } else if (requestCode == 991) {
                ArrayList flagResult = data.getParcelableArrayListExtra("MyEditInfoPickFlagActivity_ExtraFlagReulst");
                myFlag.setNewItem(flagResult);
            }
        }
    }


    /**
     * Grid of LocalMedia slots, where an empty LocalMedia marks a free slot. The iv_del child acts
     * as a clear button on filled slots and as an add button on empty ones.
     */
    class PhoneAdapter extends BaseItemDraggableAdapter<LocalMedia, BaseViewHolder> implements BaseQuickAdapter.OnItemChildClickListener {
        PhotoPickPopup photoPickPopup;

        public PhoneAdapter() {
            super(R.layout.activity_my_edit_info_image_item, new ArrayList<>());
            setOnItemChildClickListener(this);
        }

        @Override protected void convert(BaseViewHolder holder, LocalMedia item) {
            String path = LocalMediaUtils.getPath(item);

            // Checked state of iv_del marks an empty slot. The video badge follows the path type,
            // and the avatar badge shows only at adapter position 0.
            holder.setChecked(R.id.iv_del, TextUtils.isEmpty(path)) //
                    .setVisible(R.id.video_bt, FileUtils.isVideo(path)) //
                    .setVisible(R.id.is_avatar, holder.getAdapterPosition() == 0) //
                    .addOnClickListener(R.id.iv_del)//
            ;
            ImageView imageView = holder.getView(R.id.fiv);
            if (TextUtils.isEmpty(path)) {
                imageView.setImageResource(R.drawable.card_bg);
            } else {
                GlideInit.init(mContext, path)
                        .into(imageView);
            }
        }

        /**
         * Returns the non-empty paths in grid order and skips free slots. For example, slots
         * [avatar, empty, x] give ["avatar", "x"].
         */
        public List<String> getSelectImage() {
            List<String> strings = new ArrayList<>();
            int size = getData().size();
            for (int i = 0; i < size; i++) {
                String path = LocalMediaUtils.getPath(getData().get(i));
                if (!TextUtils.isEmpty(path)) {
                    strings.add(path);
                }
            }
            return strings;
        }

        @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (view.getId() == R.id.iv_del) {
                // A filled slot is cleared to an empty placeholder without moving the others, so
                // slot 0 stays the avatar slot.
                if (!TextUtils.isEmpty(LocalMediaUtils.getPath(getItem(position)))) {
                    getData().set(position, new LocalMedia());
                    notifyItemChanged(position);
                    return;
                }

                if (photoPickPopup == null) {
                    photoPickPopup = new PhotoPickPopup(MyEditInfoActivity.this, null);
                }
                // Slot 0 passes null, so no video option is offered for the avatar. Any other slot
                // offers a video, and that choice leads to onPhotoVideoClick.
                photoPickPopup.setCameraStr(position == 0 ? null : "选择一段视频");
                photoPickPopup.setOnPhotoPickClick(new PhotoPickPopup.OnPhotoPickClick() {
                    @Override public void onPhotoCameraClick() {
                        onPhotoVideoClick(position);
                    }

                    @Override public void onPhotoPickClick() {
                        MyEditInfoActivity.this.onPhotoPickClick(position);

                    }
                });
                photoPickPopup.show2();
            }

        }
    }


    /**
     * Movement flags of 0 lock the avatar at position 0 so it cannot be dragged or swiped, and
     * canDropOver keeps other items from being dropped onto position 0.
     */
    class PhoneItemDragAndSwipeCallback extends ItemDragAndSwipeCallback {
        public PhoneItemDragAndSwipeCallback(BaseItemDraggableAdapter adapter) {
            super(adapter);
        }

        @Override public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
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
     * Swipe callbacks only log. Drag start and drag end fade the held item to half opacity and
     * back again over 300 ms.
     */
    class PhoneSwiperDragListener implements OnItemSwipeListener, OnItemDragListener {
        BaseItemDraggableAdapter adapter;

        public PhoneSwiperDragListener(BaseItemDraggableAdapter adapter) {
            this.adapter = adapter;
        }

        @Override public void onItemSwipeStart(RecyclerView.ViewHolder viewHolder, int i) {
            log("onItemSwipeStart() called with: viewHolder = [" + viewHolder + "], i = [" + i + "]");
        }

        @Override public void clearView(RecyclerView.ViewHolder viewHolder, int i) {
            log("clearView() called with: viewHolder = [" + viewHolder.getPosition() + "], i = [" + i + "]");
        }

        @Override public void onItemSwiped(RecyclerView.ViewHolder viewHolder, int i) {
            log("onItemSwiped() called with: viewHolder = [" + viewHolder + "], i = [" + i + "]");
        }

        @Override public void onItemSwipeMoving(Canvas canvas, RecyclerView.ViewHolder viewHolder, float v, float v1, boolean b) {

        }

        @Override public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int i) {
            //开始拖动
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator va = ValueAnimator.ofFloat(1.0f, 0.5f);
                va.addUpdateListener(animation -> viewHolder.itemView.setAlpha((Float) animation.getAnimatedValue()));
                va.setDuration(300);
                va.start();
            }
        }

        @Override public void onItemDragMoving(RecyclerView.ViewHolder viewHolder, int i, RecyclerView.ViewHolder viewHolder1, int i1) {

        }

        @Override public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int i) {
            log("onItemDragEnd() called with: viewHolder = [" + viewHolder + "], i = [" + i + "]");
            //拖动结束
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ValueAnimator va = ValueAnimator.ofFloat(0.5f, 1.0f);
                va.addUpdateListener(animation -> viewHolder.itemView.setAlpha((Float) animation.getAnimatedValue()));
                va.setDuration(300);
                va.start();
            }
        }
    }

    /**
     * Reuses the interest list from UserHomeActivity. It only adds a way to replace one group's
     * items after the pick activity returns.
     */
    class InterestAdapter extends UserHomeActivity.InterestAdapter {

        public InterestAdapter() {
            showEmptyItem = true;

        }

        @Override protected void convert(BaseViewHolder helper, UserBeanInfo2.InterestsBean item) {
            super.convert(helper, item);
        }

        /**
         * A null or empty result is ignored, so returning without a selection cannot clear a
         * group. Only the first group whose id equals the given id is updated and redrawn.
         */
        public void setPickData(String id, ArrayList<UserBeanInfo2.InterChildBean> flagResult) {
            if (flagResult == null || flagResult
                    .size() < 1) {
                return;
            }
            for (int i = 0; i < getData().size(); i++) {
                UserBeanInfo2.InterestsBean interChildBean = getItem(i);
                if (interChildBean.getId()
                        .equals(id)) {
                    interChildBean.setItems(flagResult);
                    notifyItemChanged(i);
                    return;
                }
            }

        }
    }

    /**
     * Kept as a row's tag by doPickCity and read back by onRightClick2. The ids and titles are
     * empty strings for any level the picker did not return.
     */
    public static class AddressBean {
        public String proviceId;
        public String cityId;
        public String areaId;
        public String provice_Str;
        public String city_Str;
        public String area_Str;

        /**
         * Type 2 joins province and city, and any other type also appends the area. This matches
         * the picker depth that doPickCity chose for each row.
         */
        public CharSequence getAddStr(int type) {
            if (type == 2) {
                return provice_Str + city_Str;
            }
            return provice_Str + city_Str + area_Str;
        }
    }
}
