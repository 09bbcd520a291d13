/*
 * Builds a screen for composing and publishing a post from text plus one kind of media: up to nine
 * images, one video, or one recorded audio clip, with optional topics, address and location. A
 * three-column grid list holds the picked media, with a header (topic tags, audio player, text
 * field) and a footer (recorder, pick buttons, address). The pick handlers keep the three media
 * kinds exclusive of one another. Publishing runs from onRightClick to onRightClick1, which checks
 * file sizes and uploads, and then to onRightClick2, which builds the JSON body and posts it.
 * Topic titles load into tbs and are chosen in PopupTopicPicker, whose submit copies its picked
 * list into the header's topic layout.
 */
package cn.lanvator.client.activity.my.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.lanvator.client.R;
import cn.lanvator.client.activity.HrgApplication;
import cn.lanvator.client.http.BaseListData2;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.DialogSubmitUtils;
import cn.lanvator.client.utils.ImageUtils;
import cn.lanvator.client.view.Mp3InfoLayout;
import cn.lanvator.client.view.Mp3RecorderLayout;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.bean.BaseBeanT;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.common.keep.recycleview.PickImageQuickAdapter;
import cn.selvovel.common.utils.LocalMediaUtils;
import cn.selvovel.view.ListRecycleView;
import cn.selvovel.view.ListRefreshLayout;
import cn.selvovel.view.checks.SelectorCheckTextView;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundLinearLayout;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PublishImageActivity extends BaseHeadActivity {
    /**
     * Upper bound on grid items, checked before the image picker opens and passed to it as the
     * selection limit.
     */
    public static final int MAX_SELECT = 9;
    @BindView(R.id.lrv)
    ListRecycleView lrv;
    @BindView(R.id.lrl)
    ListRefreshLayout lrl;
    private EditText contentEt;
    TextView addressTv;

    private ImageAdapter adapter;

    PopupTopicPicker popupTopicPicker;
    /**
     * Stays null until loadTopic succeeds; loadData and the topic button both read null as "not
     * loaded yet" and trigger a load.
     */
    List<TopicBean> tbs;

    TagFlowLayout topicLayout;
    Mp3InfoLayout mp3PlayLayout;
    Mp3RecorderLayout mp3RecorderLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.list_layout);
        ButterKnife.bind(this);
        initView();
        AppUtils.setNormalStatusBarForWindow(this);

        checkPermission();
    }

    /**
     * Asks for recording, storage and camera permissions; a grant does nothing further, while a
     * denial shows a dialog whose first button asks again and whose second closes the screen, so
     * the prompt repeats until permission is given or the user leaves.
     */
    private void checkPermission() {
        AndPermission.with(this)
                .runtime()
                .permission(
                        "android.permission.RECORD_AUDIO",
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.CAMERA"
                )
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        DialogSubmitUtils.showDialogInner(PublishImageActivity.this,
                                "需要权限",
                                "没有权限，需要授权必要的权限才能发布动态",
                                "授权",
                                null,
                                v -> {
                                    checkPermission();
                                },
                                v -> {
                                    finish();
                                }
                        );
                    }
                })
                .start();
    }

    private void initView() {
        lrl.setEnablePullToRefresh(false);
        setTitle("发布动态", 0);
        setTitleRight("发布", 0);

        new PickImageQuickAdapter(this);
        lrv.setLayoutManager(new GridLayoutManager(this, 3));
        // Spacing of 15 between grid cells, also applied along the outer edges.
        lrv.addItemDecoration(new GridItemDecoration(this, 15).setEdgeViewShowSpace(true));
        this.adapter = new ImageAdapter(this);

        View head = LayoutInflater.from(this).inflate(R.layout.activity_publish_image_header, null);
        View foot = LayoutInflater.from(this).inflate(R.layout.activity_publish_image_footer, null);
        // Must run before the header and footer are added and before any click, because it assigns
        // contentEt, mp3PlayLayout, topicLayout and addressTv, which the publish and pick handlers
        // dereference.
        initHeadFoot(head, foot);
        this.adapter.addHeaderView(head);
        this.adapter.addFooterView(foot);

        this.adapter.bindToRecyclerView(lrv);
    }

    /**
     * Fetches the topic list and stores its rows in tbs; only the success callback changes tbs.
     */
    private void loadTopic() {
        HttpX.getMethod("api/message/talks")
                .execute(new HttpCallBack<BaseBeanT<BaseListData2<TopicBean>>>(this) {
                    @Override
                    protected void onSuccess(BaseBeanT<BaseListData2<TopicBean>> bean) {
                        tbs = bean.getData().getRows();
                    }
                });
    }

    @Override
    protected void loadData(boolean hasLoadData) {
        super.loadData(hasLoadData);
        // Skips the request once topics have loaded, so a later loadData does not reload them.
        if (tbs == null)
            loadTopic();
    }

    /**
     * Handles the publish button: rejects a post with no media, no audio and empty text, then
     * picks the type by priority, audio 2, else video 1, else images 0. For example, a grid
     * holding one video and no recorded audio gives type 1 with a one-element path list and the
     * video's duration.
     */
    @Override
    protected void onRightClick() {
        super.onRightClick();

        if (adapter.getData().size() == 0
                && mp3PlayLayout.getData() == null
                && contentEt.getText().length() < 1) {
            toast("请输入发布内容或选择图片或选择视频或选择录音");
            return;
        }

        int type;
        if (null != mp3PlayLayout.getData()) {
            type = 2;
        } else {
            LocalMedia video = adapter.getSelectVideo();
            if (video != null)
                type = 1;
            else
                type = 0;
        }

        if (type == 0) {
            onRightClick1(type, adapter.getSelectImage(), 0);
        } else if (type == 1) {
            //视频只有一个
            LocalMedia video = adapter.getSelectVideo();
            // Only the first video in the grid is sent, wrapped as a single-element list.
            onRightClick1(type, Arrays.asList(LocalMediaUtils.getPath(video)), video.getDuration());
        } else if (type == 2) {
            onRightClick1(type,
                    Arrays.asList(mp3PlayLayout.getData()),
                    mp3PlayLayout.getDuration()
            );
        }
    }

    /**
     * Stops the whole publish if any existing file exceeds 300 * 1024 * 1024 = 314,572,800 bytes;
     * paths that do not exist skip the check. It then uploads the paths and continues with the
     * returned list.
     */
    private void onRightClick1(final int type, final List<String> images, final long duration) {
        for (String s : images) {
            File file = new File(s);
            if (file.exists() && file.length() > 300 * 1024 * 1024) {
                toast(file.getName() + "的大小超过300M");
                return;
            }
        }
        HttpX.doUploadFile(this,
                lists -> {
                    log("doSubmit() called " + lists);
                    // An empty result counts as failure only when something was sent, so a
                    // text-only post (no paths) still reaches onRightClick2 with an empty list;
                    // types 1 and 2 always send one path, so images.get(0) below has an element.
                    if (lists.size() < 1 && images.size() > 0) {
                        toast("文件上传失败");
                        return;
                    }
                    onRightClick2(type, lists, duration);
                }, images);
    }

    /**
     * Builds the post body. Type 0 sends the whole uploaded list as images; other types send the
     * first entry as url and the second, if present, as thumburl. For example, [videoUrl,
     * thumbUrl] gives url=videoUrl and thumburl=thumbUrl, while [mp3Url] gives a null thumburl.
     */
    private void onRightClick2(int type, List<String> images, long duration) {
        JSONObject jo = new JSONObject();
        jo
                .fluentPut("type", type)
                .fluentPut("duration", duration)
                .fluentPut("content", contentEt.getText().toString())
                .fluentPut("address", addressTv.getText().toString());
        if (type == 0)
            jo.fluentPut("images", images);
        else {
            //视频和声音，图片可能包含缩略图
            jo
                    .fluentPut("url", images.get(0))
                    .fluentPut("thumburl", images.size() > 1 ? images.get(1) : null);
        }

        HrgApplication application = (HrgApplication) getApplication();
        // Coordinates are added only when the application already holds a location; otherwise they
        // are left out and location is restarted for later use.
        if (application.getLocation() != null) {
            AMapLocation aMapLocation = application.getLocation();
            jo.fluentPut("lng", aMapLocation.getLongitude())
                    .fluentPut("lat", aMapLocation.getLatitude());
        } else {
            application.reStartLocation(this);
        }

        // Topic titles are sent as talks only when at least one is picked; the cast relies on
        // initHeadFoot having set a TopicPickerAdapter.
        if (topicLayout.getAdapter().getCount() > 0) {
            TopicPickerAdapter adapter = (TopicPickerAdapter) topicLayout.getAdapter();
            jo.fluentPut("talks", adapter.getDatas());
        }
        HttpX.postData("api/message/save")
                .upJson(jo.toJSONString())
                .execute(new HttpCallBack<BaseBean>(this) {
                    @Override
                    protected void onSuccess(BaseBean bean) {
                        toast("发布成功");
                        // Closes the screen only after the server accepts the post.
                        close();
                    }
                });

    }

    private void initHeadFoot(View head, View foot) {
        topicLayout = head.findViewById(R.id.topic);

        mp3PlayLayout = head.findViewById(R.id.play_layout);
        contentEt = head.findViewById(R.id.et);

        mp3RecorderLayout = foot.findViewById(R.id.recoder_layout);
        // A finished recording sets the player's URL, which makes mp3PlayLayout.getData()
        // non-null; that selects type 2 on publish and blocks image and video picks. Deleting
        // clears the player again.
        mp3RecorderLayout.setOnRecodeFinish(new Mp3RecorderLayout.OnRecodeFinish() {
            @Override
            public void onFinish(String path) {
                //录音完成
                mp3PlayLayout.setMp3Url(path);
            }

            @Override
            public void onDelClick() {
                mp3PlayLayout.onDelClick();
            }
        });

        // Starts with an empty list that PopupTopicPicker.onSubmit later fills through setNewData;
        // the casts to TopicPickerAdapter elsewhere depend on this adapter type.
        topicLayout.setAdapter(new TopicPickerAdapter(new ArrayList<>()));
        addressTv = foot.findViewById(R.id.address_tv);
        foot.findViewById(R.id.pick_camera).setOnClickListener(v -> {
            pickVideoClick();
        });
        foot.findViewById(R.id.pick_image).setOnClickListener(this::pickImageClick);
        foot.findViewById(R.id.pick_voice).setOnClickListener(this::pickVoiceClick);
        foot.findViewById(R.id.pick_topic).setOnClickListener(v -> {
            // Null means the request is still pending or failed, and an empty list means none came
            // back; both cases request the list again instead of opening the popup.
            if (tbs == null) {
                toast("话题列表加载中...");
                loadTopic();
                return;
            }
            if (tbs.size() < 1) {
                toast("没有相关话题");
                loadTopic();
                return;
            }
            // Created once, on the first open, from the titles known at that moment; later reloads
            // of tbs do not change what the popup lists.
            if (popupTopicPicker == null) {
                List<String> topicTitles = new ArrayList<>();
                for (TopicBean topic : tbs)
                    topicTitles.add(topic.getTitle());
                popupTopicPicker = new PopupTopicPicker(this, topicTitles);
            }
            // Hides the recorder so it is not left open under the popup or the address screen.
            mp3RecorderLayout.setVisibility(View.GONE);
            popupTopicPicker.show2();
        });
        foot.findViewById(R.id.pick_poi).setOnClickListener(v -> {
            mp3RecorderLayout.setVisibility(View.GONE);
            // Request code 990 is matched in onActivityResult to read the chosen place.
            startActivityForResult(new Intent(this, PickNearAddressActivity.class), 990);
        });
    }

    /**
     * Toggles the recorder panel, but only while the grid holds no images and no video.
     */
    private void pickVoiceClick(View v) {
        if (adapter.getSelectImage().size() > 0) {
            toast("已添加图片，不能添加音频~~");
            return;
        }
        if (adapter.getSelectVideo() != null) {
            toast("已添加视频，不能添加音频~~");
            return;
        }
        if (mp3RecorderLayout.getVisibility() == View.VISIBLE)
            mp3RecorderLayout.setVisibility(View.GONE);
        else
            mp3RecorderLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Opens the image picker unless audio or a video is present or the grid is full, passing the
     * current items and the cap of nine.
     */
    private void pickImageClick(View v) {
        if (mp3PlayLayout.getData() != null) {
            toast("已添加声音，不能添加照片~~");
            return;
        }
        if (adapter.getSelectVideo() != null) {
            toast("已添加视频，不能添加照片~~");
            return;
        }
        if (adapter.getData().size() >= MAX_SELECT) {
            toast("最多只能选择" + MAX_SELECT + "个");
            return;
        }
        mp3RecorderLayout.setVisibility(View.GONE);

        ImageUtils.pickImage(this, adapter.getData(), MAX_SELECT);
    }

    /**
     * Opens the video picker unless audio or images are present.
     */
    private void pickVideoClick() {
        if (mp3PlayLayout.getData() != null) {
            toast("已添加声音，不能添加视频~~");
            return;
        }
        if (adapter.getSelectImage().size() > 0) {
            toast("已添加图片，不能添加视频~~");
            return;
        }
        mp3RecorderLayout.setVisibility(View.GONE);
        ImageUtils.pickVideo(this);
    }

    @Override
    protected void onActivityResult(int req, int res, Intent data) {
        super.onActivityResult(req, res, data);
        // A cancel or any other result is ignored.
        if (res != RESULT_OK) {
            return;
        }
        // 990 returns a place; 187 prepends picked media to the grid, keeping what was there,
        // while 188 and 189 replace the grid's contents.
        if (req == 990) {
            // An empty or missing poi clears and hides the address, so the post's address field is
            // empty.
            String poi = data.getStringExtra("poi");
            if (TextUtils.isEmpty(poi)) {
                addressTv.setText("");
                addressTv.setVisibility(View.GONE);
            } else {
                addressTv.setVisibility(View.VISIBLE);
                addressTv.setText(poi);
            }
        } else if (req == 187) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            adapter.addData(0, result);
        } else if (req == 188) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            adapter.setNewData(result);
        } else if (req == 189) {
            List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
            adapter.setNewData(result);
        }
    }

    /**
     * Grid adapter of picked media; any item whose mime type starts with "video" counts as the
     * video, and every other item counts as an image.
     */
    private class ImageAdapter extends BaseQuickAdapter<LocalMedia, BaseViewHolder> {

        public ImageAdapter(Activity activity) {
            super(R.layout.activity_publish_image_item);
        }

        /**
         * Collects file paths of non-video items, dropping empty paths. For example, [image a,
         * video v, image with empty path] gives [a].
         */
        public List<String> getSelectImage() {
            List<String> result = new ArrayList<>();
            for (int i = 0, imax = getData().size(); i < imax; i++) {
                LocalMedia lm = getData().get(i);
                if (lm.getMimeType().startsWith("video"))
                    continue;
                String s = LocalMediaUtils.getPath(lm);
                if (!TextUtils.isEmpty(s))
                    result.add(s);
            }
            return result;
        }

        /**
         * Returns the first video item, or null when there is none.
         */
        public LocalMedia getSelectVideo() {
            for (int i = 0, imax = getData().size(); i < imax; i++) {
                LocalMedia lm = getData().get(i);
                if (lm.getMimeType().startsWith("video")) {
                    return lm;
                }
            }
            return null;
        }

        @Override
        protected void convert(BaseViewHolder helper, LocalMedia item) {
            String path = LocalMediaUtils.getPath(item);
            View deleteButton = helper.getView(R.id.iv_del);
            deleteButton.setVisibility(View.VISIBLE);
            ImageView fiv = helper.getView(R.id.fiv);
            // frame(1) asks Glide for the frame at 1 microsecond, so video items show a still
            // image; image files load normally.
            Glide.with(mContext).load(new File(path)).apply(new RequestOptions().frame(1)
                            .centerCrop()
                            .placeholder(R.drawable.img_default))
                    .into(fiv);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position counts header rows, so the header count is subtracted
                    // to get the data index; with one header, position 3 removes data index 2.
                    remove(helper.getAdapterPosition() - getHeaderLayoutCount());
                }
            });
            boolean video = item.getMimeType().startsWith("video");
            // Shows the play badge only on video items.
            helper.setVisible(R.id.video_bt, video);
        }
    }

    /**
     * Tag adapter over a mutable list of picked topic titles; edits change that list and then call
     * notifyDataChanged to redraw. Instances back both the header's topic row and the popup's
     * picked row.
     */
    private class TopicPickerAdapter extends TagAdapter<String> {
        private final LayoutInflater mInflater;
        private List<String> datas;

        public TopicPickerAdapter(List<String> datas) {
            super(datas);
            this.datas = datas;
            mInflater = LayoutInflater.from(PublishImageActivity.this);
        }

        public List<String> getDatas() {
            return datas;
        }

        /**
         * Replaces the contents in place rather than swapping the list, so the TagAdapter keeps
         * the same list it was built with.
         */
        public void setNewData(List<String> result) {
            datas.clear();
            datas.addAll(result);
            super.notifyDataChanged();
        }

        @Override
        public View getView(FlowLayout parent, int position, String t) {
            View view = mInflater.inflate(R.layout.activity_publis_image_picker_topic_item, parent, false);
            SelectorCheckTextView tv = view.findViewById(R.id.tv);
            tv.setChecked(true);
            view.findViewById(R.id.del).setOnClickListener(v -> {
                onDelete(t);
            });
            RoundLinearLayout rll = (RoundLinearLayout) view;
            rll.getDelegate().setStrokeColor(getResources().getColor(R.color.bg_red));
            tv.setText(t);
            return view;
        }

        /**
         * List.remove(Object) drops the first equal title; addItem does not skip duplicates, so a
         * title tapped twice appears twice and needs two deletes.
         */
        private void onDelete(String t) {
            datas.remove(t);
            super.notifyDataChanged();
        }

        public void addItem(String t) {
            datas.add(t);
            super.notifyDataChanged();
        }
    }

    /**
     * Adapter over every topic title, with the delete icon hidden; tapping a title appends it to
     * the linked picked-topics adapter.
     */
    private class TopicAllAdapter extends TagAdapter<String> {
        private final LayoutInflater mInflater;
        TopicPickerAdapter topicPickedAdapter;
        private List<String> datas;

        public TopicAllAdapter(List tagDatas, TopicPickerAdapter topicPickedAdapter) {
            super(tagDatas);
            datas = tagDatas;
            this.topicPickedAdapter = topicPickedAdapter;
            mInflater = LayoutInflater.from(PublishImageActivity.this);
        }

        public void setNewData(List<String> result) {
            datas.clear();
            datas.addAll(result);
            super.notifyDataChanged();
        }

        @Override
        public View getView(FlowLayout parent, int position, String t) {
            View view = mInflater.inflate(R.layout.activity_publis_image_picker_topic_item, parent, false);
            TextView tv = view.findViewById(R.id.tv);
            view.findViewById(R.id.del).setVisibility(View.GONE);
            tv.setOnClickListener(v -> {
                onItemClick(t);
            });
            tv.setText(t);

            return view;
        }

        private void onItemClick(String t) {
            topicPickedAdapter.addItem(t);
        }
    }

    /**
     * Full-screen popup for editing a working copy of the picked topics: Submit copies that copy
     * into the header's topic row, while Close, Cancel or an outside touch dismiss it without
     * copying.
     */
    public class PopupTopicPicker extends PopupWindow {
        TagFlowLayout topicHasPicker, topicAll;
        private final Activity activity;

        public PopupTopicPicker(Activity activity, List<String> list) {
            super(activity);
            this.activity = activity;
            View view = LayoutInflater.from(activity).inflate(R.layout.activity_publis_image_picker_topic, null);
            initView(view, list);
            setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setOutsideTouchable(true);
            setContentView(view);
            setAnimationStyle(R.style.BottomSheetAnim);
        }

        private void initView(View view, List<String> list) {
            topicHasPicker = view.findViewById(R.id.has_picker);
            topicAll = view.findViewById(R.id.all_picker);
            view.findViewById(R.id.close).setOnClickListener(v -> dismiss());
            view.findViewById(R.id.cancel).setOnClickListener(v -> dismiss());
            view.findViewById(R.id.submit).setOnClickListener(v -> {
                onSubmit();
                dismiss();
            });

            // Picked topics get their own list, separate from the header's, and the all-topics
            // adapter appends into it.
            TagAdapter<String> pickedTopicAdapter = new TopicPickerAdapter(new ArrayList<>());
            topicHasPicker.setAdapter(pickedTopicAdapter);
            topicAll.setAdapter(new TopicAllAdapter(list, (TopicPickerAdapter) pickedTopicAdapter));
        }

        /**
         * Copies the popup's picked titles into the header adapter's list; setNewData copies
         * elements, so later popup edits do not reach the header until the next submit.
         */
        private void onSubmit() {
            TopicPickerAdapter adapter = (TopicPickerAdapter) topicHasPicker.getAdapter();
            ((TopicPickerAdapter) PublishImageActivity.this.topicLayout.getAdapter())
                    .setNewData(adapter.datas);
        }


        /**
         * Reloads the picked row from the header's current topics before showing, so edits from an
         * earlier dismissed-without-submit session are dropped.
         */
        public void show2() {
            ((TopicPickerAdapter) topicHasPicker.getAdapter())
                    .setNewData(((TopicPickerAdapter) PublishImageActivity.this.topicLayout.getAdapter()).datas);
            this.showAtLocation(activity.getWindow().getDecorView(), Gravity.TOP, 0, 0);
        }
    }

    /**
     * One row of the topic-list response, filled from JSON by its setters; this screen reads only
     * the title.
     */
    public static class TopicBean {
        private String title;
        private int id;
        private String nickname;
        private int level;
        private int gender;
        private int age;
        private int friend_category;
        private String bio;
        private String avatar;
        private String distance;
        private String url;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }

        public int getAge() {
            return age;
        }

        public void setAge(int age) {
            this.age = age;
        }

        public int getFriend_category() {
            return friend_category;
        }

        public void setFriend_category(int friend_category) {
            this.friend_category = friend_category;
        }

        public String getBio() {
            return bio;
        }

        public void setBio(String bio) {
            this.bio = bio;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
