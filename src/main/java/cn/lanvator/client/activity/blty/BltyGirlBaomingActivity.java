/*
 * Lets the user collect images and videos in a three-column grid, upload each file, and post the
 * returned URLs as an activity application. The grid's PickAdapter holds PickBean items of type 1
 * (image), 2 (video), 3 (add-image button) and 4 (add-video button), and leftImageNum tracks the
 * free slots out of nine. Picker results come back through onActivityResult and are inserted ahead
 * of the buttons. Submit starts one upload per file, and the callbacks fill jsonArr and count
 * handledNum. A background thread polls every second until every callback has run, then posts the
 * array, and success marks the user as under review and opens the success screen.
 */
package cn.lanvator.client.activity.blty;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.lanvator.client.R;
import cn.lanvator.client.http.HttpX;
import cn.lanvator.client.user.UserBeanInfo2;
import cn.lanvator.client.user.UserBeanUtils2;
import cn.lanvator.client.utils.AppUtils;
import cn.lanvator.client.utils.FileUtils;
import cn.lanvator.client.utils.ImageUtils;
import cn.lanvator.client.utils.VideoUtils;
import cn.lanvator.client.view.SubmitBtView;
import cn.selvovel.common.keep.activity.LargePictureActivity;
import cn.selvovel.common.keep.base.BaseHeadActivity;
import cn.selvovel.common.keep.http.bean.BaseBean;
import cn.selvovel.common.keep.http.callback.HttpCallBack;
import cn.selvovel.common.keep.recycleview.GridItemDecoration;
import cn.selvovel.common.utils.LocalMediaUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class BltyGirlBaomingActivity extends BaseHeadActivity {
    @BindView(R.id.lrv)
    RecyclerView lrv;
    /**
     * The grid's data list is also the only record of what is selected: submit, duplicate checks
     * and picker preselection all read it.
     */
    private PickAdapter pickAdapter;
    @BindView(R.id.submit)
    SubmitBtView submit;
    @BindView(R.id.cancelSubmit)
    SubmitBtView cancelSubmit;
    @BindView(R.id.progress)
    TextView progressView;

    /**
     * Set to true by submit and cleared by the poll thread after posting, or by cancelUpload. The
     * poll thread's loop runs only while it is true.
     */
    private Boolean isUploading = false;
    /**
     * Counts upload callbacks of the current attempt, including those that added no entry. The
     * poll thread compares it with the number of files.
     */
    private int handledNum = 0;
    /**
     * Counts submits; uploads and the poll of an earlier, cancelled submit see a newer number and
     * stop.
     */
    private int attempt = 0;
    /**
     * Entries are added in the order the uploads finish, which need not match grid order. It is
     * cleared at each submit.
     */
    private JSONArray jsonArr = new JSONArray();

    /**
     * Starts at 9, drops by one per image or video added and rises by one per delete. It is passed
     * to both pickers as their limit.
     */
    private int leftImageNum = 9;        //图片还可选择的数量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bltyt_girl_baoming);

        AppUtils.setNormalStatusBarForWindow(this);
        ButterKnife.bind(this);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Results for 188 become image items (type 1), and results for 189 become video items
            // (type 2). Media whose path is already in the grid is skipped, so a reselection adds
            // nothing twice.
            if (requestCode == 188) {
                List<LocalMedia> imgData = PictureSelector.obtainMultipleResult(data);
                List<PickBean> list = new ArrayList<>();
                for (LocalMedia img : imgData) {
                    if (!pickAdapter.contain(img)) {
                        PickBean pickBean = new PickBean(1, img);
                        list.add(pickBean);
                        leftImageNum--;
                    }
                }
                // Inserting at index 0 keeps the add buttons (types 3 and 4) after all media.
                pickAdapter.addData(0, list);
            } else if (requestCode == 189) {
                List<LocalMedia> videoData = PictureSelector.obtainMultipleResult(data);
                List<PickBean> list = new ArrayList<>();
                for (LocalMedia media : videoData) {
                    // The picker hands back its pre-marked videos too; those already in the grid
                    // are skipped, as images are.
                    if (pickAdapter.contain(media)) continue;
                    PickBean pickBean = new PickBean(2, media);
                    list.add(pickBean);
                    leftImageNum--;
                    Log.e("TAGSS", "onActivityResult duration:" + VideoUtils.getVideoDuration(this, media.getPath()));
                }
                pickAdapter.addData(0, list);
            }

            // Once the grid holds nine or more media, both add buttons are removed so no more can
            // be picked. For example, seven items plus two new picks gives 9, and the buttons go.
            int count = 0;
            for (int i = 0; i < pickAdapter.getItemCount(); i++) {
                PickBean pickBean = pickAdapter.getItem(i);
                if (pickBean.getItemType() == 1 || pickBean.getItemType() == 2) {
                    count++;
                }
            }
            if (count >= 9) {
                for (int i = 0; i < pickAdapter.getItemCount(); i++) {
                    if (pickAdapter.getItem(i).getItemType() == 3) {
                        pickAdapter.remove(i);
                    }
                }
                for (int i = 0; i < pickAdapter.getItemCount(); i++) {
                    if (pickAdapter.getItem(i).getItemType() == 4) {
                        pickAdapter.remove(i);
                    }
                }
            }

        }

        // Runs after every result, including a cancelled pick, so the submit button's enabled
        // state follows the grid.
        checkSubmit();
    }

    /**
     * Enables submit only while at least one image or video is in the grid. A grid holding only
     * the add buttons leaves it disabled.
     */
    private void checkSubmit() {
        Boolean has = false;
        for (int i = 0; i < pickAdapter.getItemCount(); i++) {
            PickBean pickBean = pickAdapter.getItem(i);
            if (pickBean.getItemType() == 1 || pickBean.getItemType() == 2) {
                has = true;
                break;
            }
        }
        submit.setEnabled(has);
    }

    private void initView() {
        setTitle("报名参加", 0);
        lrv.setLayoutManager(new GridLayoutManager(this, 3));
        lrv.addItemDecoration(new GridItemDecoration(this).setEdgeViewShowSpace(false));

        pickAdapter = new PickAdapter(this);
        pickAdapter.bindToRecyclerView(lrv);

    }

    @OnClick(R.id.submit)
    public void onSubmitViewClicked() {
        // Yields one {type, path} object per image or video, in grid order.
        List<JSONObject> imageList = pickAdapter.getSelectImagePath();
        if (imageList.size() < 1) {
            toast("请选择图片或视频");
            return;
        }
        // The attempt number is captured for this round. Callbacks and a poll thread from an older
        // round compare it with attempt and give up once a newer submit has started.
        int current = ++attempt;
        isUploading = true;
        // Both the count and the array are reset, so entries from a cancelled round are not mixed
        // into this one.
        handledNum = 0;
        jsonArr.clear();
        cancelSubmit.setEnabled(true);
        cancelSubmit.setVisibility(View.VISIBLE);
        submit.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        progressView.setText("开始上传...");
        int size = imageList.size();
        for (int i = 0; i < size; i++) {
            JSONObject object = imageList.get(i);
            progressView.setText("已上传" + i + "个，共" + size + "个");
            Log.e("TAGSS", "已上传" + i + "个，共" + size + "个");
            String path = object.getString("path");
            List<String> paths = new ArrayList<>();
            paths.add(path);
            // Each file is uploaded on its own, and the callback's list holds the URLs returned
            // for that file.
            HttpX.doUploadFile(this, list -> {
                if (current != attempt) return;
                Log.e("TAGSS", "res:" + list.toString());
                int typeValue = object.getIntValue("type");
                Log.e("TAGSS", "typeValue:" + typeValue);
                JSONObject jsonObject = new JSONObject();
                // An image needs one URL and is sent with type "0". Grid type 1 maps to "0" and
                // type 2 to "1".
                if (typeValue == 1) {
                    if (list.size() > 0) {
                        jsonObject.fluentPut("url", list.get(0));
                        jsonObject.fluentPut("thumburl", "");
                        jsonObject.fluentPut("duration", "");
                        jsonObject.fluentPut("type", "0");
                        jsonArr.add(jsonObject);
                        Log.e("TAGSS", "add jsonObject:图片");
                    }
                } else if (typeValue == 2) {
                    // A video needs two URLs: the first is sent as url and the second as thumburl.
                    // Its duration is read from the local file.
                    if (list.size() > 1) {
                        String duration = VideoUtils.getVideoDuration(this, path);
                        jsonObject.fluentPut("url", list.get(0));
                        jsonObject.fluentPut("thumburl", list.get(1));
                        jsonObject.fluentPut("duration", duration);
                        jsonObject.fluentPut("type", "1");
                        jsonArr.add(jsonObject);
                        Log.e("TAGSS", "add jsonObject:视频");
                    }
                }
                // The count rises even when no entry was added, so the poll still finishes. For
                // example, with 3 files where one video gets back a single URL, handledNum reaches
                // 3 but jsonArr holds 2.
                handledNum++;
                Log.e("TAGSS", "handledNum:" + handledNum);
            }, paths);
        }

        // Polls off the UI thread once a second until handledNum reaches the file count. It then
        // posts {"images": jsonArr} to api/activity/apply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The loop ends on cancel, after posting, or as soon as a newer submit bumps
                // attempt.
                while (isUploading && current == attempt) {
                    try {
                        Thread.sleep(1000);
                        Log.e("TAGSS", "jsonArr:" + jsonArr.toJSONString());
                        if (handledNum >= imageList.size()) {


                            JSONObject jsonObject = new JSONObject();
                            jsonObject.fluentPut("images", jsonArr);
                            HttpX.postData("api/activity/apply").upJson(jsonObject.toJSONString()).execute(new HttpCallBack<BaseBean>(BltyGirlBaomingActivity.this) {
                                @Override
                                protected void onSuccess(BaseBean bean) {
                                    // A successful post leads to onBaomingSuccess, which updates
                                    // the stored user and leaves this screen.
                                    onBaomingSuccess();
                                }
                            });

                            // Cleared right after the post is queued, so the next loop check ends
                            // the thread and the post is sent only once.
                            isUploading = false;
                            handledNum = 0;

                            // This thread cannot touch views, so the text update is posted to the
                            // UI thread.
                            runOnUiThread(() -> progressView.setText("上传完成"));

                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        toast("上传失败");
                        cancelUpload();
                    }
                }
            }
        }).start();
    }

    /**
     * Stops the polling loop; uploads already started still call back, and a later submit ignores
     * them.
     */
    private void cancelUpload() {
        isUploading = false;
        // Restores the submit button and hides cancel. The progress text stays as last set.
        submit.setVisibility(View.VISIBLE);
        cancelSubmit.setVisibility(View.GONE);
    }

    @OnClick(R.id.cancelSubmit)
    public void onCancelSubmitViewClicked() {
        cancelUpload();
    }

    /**
     * Maps each PickBean type to its own item layout and binds clicks per type. Media items open a
     * preview or are deleted, and the button items open the pickers.
     */
    private class PickAdapter extends BaseMultiItemQuickAdapter<PickBean, BaseViewHolder> {


        public PickAdapter(Activity activity) {
            super(new ArrayList<>());
            addItemType(1, R.layout.pick_image_item);
            addItemType(2, R.layout.pick_video_item);
            addItemType(3, R.layout.pick_image_bt);
            addItemType(4, R.layout.pick_video_bt);

            // Seeds the grid with both add buttons, so an empty selection still offers image and
            // video picking.
            List<PickBean> arr = new ArrayList<>();
            arr.add(new PickBean(3));
            arr.add(new PickBean(4));
            setNewData(arr);
        }

        @Override
        protected void convert(BaseViewHolder helper, PickBean item) {
            int itemType = item.getItemType();

            if (itemType == 1) {
                String path = LocalMediaUtils.getPath(item.media);
                View del = helper.getView(R.id.iv_del);
                ImageView fiv = helper.getView(R.id.fiv);
                RequestOptions options = new RequestOptions().placeholder(R.drawable.img_default);
                Glide.with(mContext).load(new File(path)).apply(options).into(fiv);
                // The position is captured at bind time and can be stale after earlier items are
                // removed, so delete looks the item up when it is tapped.
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                fiv.setOnClickListener(v -> {
                    onViewItem(position, item, path);
                });

                del.setOnClickListener(v -> {
                    onDeleteClick(getData().indexOf(item), item);
                });
            } else if (itemType == 2) {      //视频
                String path = LocalMediaUtils.getPath(item.media);
                View del = helper.getView(R.id.iv_del);
                ImageView fiv = helper.getView(R.id.fiv);
                // Glide's frame(1) takes a frame near the start of the video as the thumbnail.
                RequestOptions options = new RequestOptions().frame(1).centerCrop().placeholder(R.drawable.img_default);
                Glide.with(mContext).load(path).apply(options).into(fiv);
                int position = helper.getAdapterPosition() - getHeaderLayoutCount();
                fiv.setOnClickListener(v -> {
                    onViewItem(position, item, path);
                });

                del.setOnClickListener(v -> {
                    onDeleteClick(getData().indexOf(item), item);
                });
            } else if (itemType == 3) {
                View pickBt = helper.getView(R.id.pick_image_bt);
                pickBt.setOnClickListener(v -> {
                    // Opens the image picker with the current images preselected and leftImageNum
                    // as the limit. The result arrives in onActivityResult.
                    ImageUtils.pickImage(BltyGirlBaomingActivity.this, getSelectImage(), leftImageNum);
                });
            } else if (itemType == 4) {
                View pickBt = helper.getView(R.id.pick_video_bt);
                pickBt.setOnClickListener(v -> {
                    // Opens the video picker the same way, with the current videos preselected.
                    ImageUtils.pickVideo(BltyGirlBaomingActivity.this, getSelectVideo(), leftImageNum);
                });
            }


        }

        /**
         * Collects the media of image items (type 1) in grid order, for picker preselection.
         */
        private List<LocalMedia> getSelectImage() {
            List<PickBean> imageList = pickAdapter.getData();
            List<LocalMedia> localMediaList = new ArrayList<>();
            for (PickBean bean : imageList) {
                if (bean.getItemType() == 1) {
                    localMediaList.add(bean.media);
                }
            }
            return localMediaList;
        }

        /**
         * Returns the media of video items (type 2) in grid order, for the video picker's
         * preselection.
         */
        private List<LocalMedia> getSelectVideo() {
            List<PickBean> imageList = pickAdapter.getData();
            List<LocalMedia> localMediaList = new ArrayList<>();
            for (PickBean bean : imageList) {
                if (bean.getItemType() == 2) {
                    String path = LocalMediaUtils.getPath(bean.media);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", bean.getItemType());
                    jsonObject.put("path", FileUtils.getContentUrlFilePath(BltyGirlBaomingActivity.this, path));
                    localMediaList.add(bean.media);
                }
            }
            return localMediaList;
        }

        /**
         * Builds the upload list that submit reads through the keys "type" and "path". The type
         * stays the grid type, 1 or 2, and the path is passed through
         * FileUtils.getContentUrlFilePath.
         */
        private List<JSONObject> getSelectImagePath() {
            List<PickBean> imageList = pickAdapter.getData();
            List<JSONObject> list = new ArrayList<>();
            for (PickBean bean : imageList) {
                if (bean.getItemType() == 1 || bean.getItemType() == 2) {
                    String path = LocalMediaUtils.getPath(bean.media);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("type", bean.getItemType());
                    jsonObject.put("path", FileUtils.getContentUrlFilePath(BltyGirlBaomingActivity.this, path));
                    list.add(jsonObject);
                }
            }
            return list;
        }

        /**
         * An image opens LargePictureActivity with a one-item list at index 0. A video opens
         * LargetVideoPlayActivity with its path.
         */
        private void onViewItem(int position, PickBean item, String path) {

            if (item.getItemType() == 1) {
                Intent intent = new Intent(BltyGirlBaomingActivity.this, LargePictureActivity.class);
                intent.putExtra("LargePictureActivity_ExtraImgUrlsIndex", 0);
                List<String> arr = new ArrayList<>();
                arr.add(path);
                intent.putStringArrayListExtra("LargePictureActivity_ExtraImgUrls", (ArrayList<String>) arr);
                startActivity(intent);
            } else if (item.getItemType() == 2) {
                Intent intent = new Intent(BltyGirlBaomingActivity.this, LargetVideoPlayActivity.class);
                intent.putExtra("video_path", path);
                startActivity(intent);
            }
        }

        /**
         * Appends an add-image button at the end, but only when none is present. This keeps at
         * most one button of each type.
         */
        private void addAddImageItem() {
            Boolean hasAddBtn = true;
            for (int i = 0; i < pickAdapter.getItemCount(); i++) {
                PickBean pickBean = pickAdapter.getItem(i);
                if (pickBean.getItemType() == 3) {
                    hasAddBtn = false;
                }
            }
            if (hasAddBtn) {
                pickAdapter.addData(new PickBean(3));
            }
        }

        private void addAddVideoItem() {
            Boolean hasAddBtn = true;
            for (int i = 0; i < pickAdapter.getItemCount(); i++) {
                PickBean pickBean = pickAdapter.getItem(i);
                if (pickBean.getItemType() == 4) {
                    hasAddBtn = false;
                }
            }
            if (hasAddBtn) {
                pickAdapter.addData(new PickBean(4));
            }
        }

        /**
         * Removes a media item, frees a slot, and restores add buttons that were removed when the
         * grid filled.
         */
        private void onDeleteClick(int position, PickBean item) {
            // A second tap on an item already removed, before the grid redraws, finds no index.
            if (position < 0) return;
            remove(position);

            leftImageNum++;

            // For a video, either missing button is restored, and this branch returns before
            // checkSubmit.
            if (item.getItemType() == 2) {
                addAddImageItem();
                addAddVideoItem();
                return;
            } else if (item.getItemType() == 1) {
                // For an image, the buttons are restored only when the add-image button is gone,
                // that is, after the grid had reached nine.
                Boolean hasAddBtn = true;
                List<PickBean> arr = pickAdapter.getData();
                for (PickBean bean : arr) {
                    if (bean.getItemType() == 3) {
                        hasAddBtn = false;
                        break;
                    }
                }
                if (hasAddBtn) {
                    addAddImageItem();
                    addAddVideoItem();
                }
            }

            checkSubmit();
        }

        /**
         * Matches on the LocalMedia path. Button items carry no media and are skipped.
         */
        public boolean contain(LocalMedia img) {
            for (PickBean bean : pickAdapter.getData()) {
                if (bean.media == null) {
                    continue;
                }
                if (bean.media.getPath().equals(img.getPath())) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Fetches the stored user info, sets activity_status to 2, saves it, then opens the success
     * screen and closes this one. onError does nothing, so on failure the user stays here.
     */
    private void onBaomingSuccess() {
        UserBeanUtils2.getUserBeanInfo2(this, false, new UserBeanUtils2.CallBack() {
            @Override
            public void onSuccess(UserBeanInfo2 info) {
                info.setActivity_status(2);      //審核中
                UserBeanUtils2.setUserBeanInfo2(info);

                startActivity(new Intent(BltyGirlBaomingActivity.this, BltyGirlBaomingSuccessActivity.class));
                finish();
            }

            @Override
            public void onError(int code) {

            }
        });
    }

    /**
     * One grid cell. type is the adapter view type (1 to 4), and media is set only for images and
     * videos, staying null for the two buttons.
     */
    private class PickBean implements MultiItemEntity {
        private int type;
        private LocalMedia media;

        public PickBean() {
        }

        public PickBean(int type) {
            super();
            this.type = type;
        }

        public PickBean(int type, LocalMedia media) {
            super();
            this.type = type;
            this.media = media;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }
}
