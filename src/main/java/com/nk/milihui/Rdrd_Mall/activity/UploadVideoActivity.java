/*
 * Screen for publishing a video: the user picks an MP4, takes or chooses a cover image, selects
 * content categories loaded from the server, and submits everything as a JSON bean with two files.
 * initData reads the "type" and "account" extras and fills the tag list; choosing tags shows a
 * loading dialog and, 500 ms later, stores the selection in tag. The video picker result sets
 * fileURI and loads the player, while the screenshot button or the image picker fills
 * mIvScreenshot. Submit checks the description, tag and cover, then reads video metadata and size,
 * and uploads with progress shown in uploadDialog, which initData must have created first.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;

import com.nk.mediapicker.MediaItem;
import com.nk.mediapicker.MediaOptions;
import com.nk.mediapicker.activities.MediaPickerActivity;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.FileUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;
import com.nk.videoscreenshot.VideoPlayerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class UploadVideoActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private static final String TAG = "UploadActivity";
    /**
     * Request code passed to MediaPickerActivity.open and matched again in onActivityResult to
     * recognise the video picker's result.
     */
    private static final int REQUEST_MEDIA = 100;
    EnjoyshopToolBar mToolBar;

    VideoPlayerView mVideoView;
    Button mBtnOpenVideo;
    Button mBtnScreenShot;
    Button mBtnScreenSelect;
    ImageView mIvScreenshot;
    TagFlowLayout mPartition;
    /**
     * Server sub types for mType; only their names are copied into first_catlist for display.
     */
    private List<BaiChuangHuiImgSubType> partitions; //图片类别
    /**
     * First item returned by the video picker, null until one is chosen. While it is null, submit
     * skips every video check and uploads with both files null.
     */
    private Uri fileURI = null;
    /**
     * Set only when the cover comes from the image picker, not from a player screenshot.
     */
    private Uri coverImageURI = null;
    ArrayList<ImageItem> coverImages = new ArrayList<>();
    /**
     * Tag labels shown in mPartition. Each successful category response appends to this list, and
     * nothing clears it.
     */
    private final List<String> first_catlist = new ArrayList<String>();
    private StringTagAdapter mStringTagAdapter;
    EditText mEtTitle;
    EditText mEtDescription;
    EditText tvPlatform; //所属平台


    TextView mBtnSubmit;

    /**
     * Read from the "type" extra; it picks the category request and the bean's videotype (6 or 10,
     * or left unset for any other value).
     */
    private String mType = "";//资源类型
    private String mAccount = "";
    private LoadingDialog loadingDialog = null;
/**
 * '#'-joined names of the selected tags; an empty string means nothing is selected and blocks
 * submit.
 */
private   String  tag = "";
    /**
     * Joins the selected names with '#' and then removes the trailing separator, e.g. ["A","B"]
     * builds "A#B#" and returns "A#B". An empty list returns "" at once, and [""] builds "#" and
     * becomes "".
     */
    private String getRightsStr(List<String> selectPosSet) {
        if (selectPosSet.size() == 0) {
            return "";
        }
        String rights = "";
        for (String pos : selectPosSet) {
            rights+=pos+"#";
        }
        if(!"".equals(rights)){
            rights = rights.substring(0,rights.length()-1);
        }
        return rights;
    }

    /**
     * Sets the title and an empty right button whose click listener does nothing.
     */
    private void initToolbar() {

        mToolBar.setRightButtonText("");
        mToolBar.setTitle("视频资源发布");

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.rdrd_activity_upload_video;
    }
    /**
     * Receives the tag selection: it shows the shared LoadingDialog instance, then after 500 ms
     * posts itemSelect to store the joined names and dismiss it. If showing the dialog throws, the
     * error is only logged and the selection is still stored.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {
        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> selectPosSet) {
           loadingDialog = LoadingDialog.getInstance(UploadVideoActivity.this);
            try {
            loadingDialog.dialogShow();
            }catch (Exception e){
                LogUtils.e(""+e);
            }
            UIUtils.postTaskDelay(() -> {
                itemSelect(selectPosSet);
            }, 500);
        }
    }

    /**
     * Runs on the delayed task. loadingDialog is the same singleton that onDestroy clears through
     * LoadingDialog.setInstanceNull.
     */
    private void itemSelect(List<String> selectPosSet) {
        tag = getRightsStr(selectPosSet);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void init() {
        super.init();
        initToolbar();
        mBtnOpenVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Pauses the current video before the picker opens, so it does not keep playing
                // behind it; the choice comes back in onActivityResult.
                mVideoView.pausePlayback();
                MediaOptions mediaOptions = new MediaOptions.Builder()
                        .selectVideo()
                        .build();
                MediaPickerActivity.open(UploadVideoActivity.this, REQUEST_MEDIA, mediaOptions);
            }
        });
        mBtnScreenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Copies the player's current frame into the cover view; submit later reads this
                // drawable's bitmap as the cover file.
                mIvScreenshot.setImageBitmap(mVideoView.getScreenShot());
            }
        });

        //图片选取 回调
        ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        // Acts only when the result code is ImagePicker.RESULT_CODE_ITEMS and data
                        // is present; any other result leaves the current cover unchanged.
                        Intent data = result.getData();
                        /** 选择图片时 **/
                        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                            data.getBooleanExtra("isOrigin", false);
                            coverImages = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            // Takes the first item's path as the cover. The picker is opened with
                            // a limit of 1, so the list holds a single image.
                            coverImageURI = Uri.fromFile(new File(coverImages.get(0).path));
                            mIvScreenshot.setImageURI(coverImageURI);
                        }
                    }
                });
        /** 选择封面 **/
        mBtnScreenSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Limits the shared ImagePicker to one image before the grid opens, so the
                // callback's get(0) is the only choice.
                ImagePicker.getInstance().setSelectLimit(1);
                Intent intent = new Intent(UploadVideoActivity.this, ImageGridActivity.class);
                selectQRImageActivityResultLauncher.launch(intent);

            }
        });



        /**  提交 mEtDescription**/
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Checks run in order (description, then category, then cover image); the first
                // one that fails shows its toast and stops the submit.
                String description = mEtDescription.getText().toString();
                if(description.equals("")){
                    ToastUtils.showSafeToast(UploadVideoActivity.this,"请填写视频描述");
                    return;
                }
                if("".equals(tag)){
                    ToastUtils.showSafeToast(UploadVideoActivity.this,"请选择内容类别");
                    return;
                }
                if (mIvScreenshot.getDrawable() == null) {
                    ToastUtils.showSafeToast(UploadVideoActivity.this, "请截取一帧视频作为封面");
                    return;
                }

                // The cover bitmap comes from whatever mIvScreenshot currently shows, either a
                // player screenshot or a picked image.
                Bitmap bitmap1 = ((BitmapDrawable) mIvScreenshot.getDrawable()).getBitmap();
                if (bitmap1 == null) {
                    ToastUtils.showSafeToast(UploadVideoActivity.this, "请截取一帧视频作为封面");
                    return;
                }
                // Stay "0" unless the MP4 branch replaces them with the video's own dimensions,
                // which are passed to saveBitmapFile.
                String bitmapWidth = "0";
                String bitmapHeight = "0";
                //上传数据的实体


                VideoResourceBean bean  = new VideoResourceBean();
                bean. setVideoid("");
                // "文案" maps to videotype 6 and "素材" to 10; for any other mType the setter is not
                // called.
                if ("文案".equals(mType)) {
                    bean.setVideotype(6);
                } else if ("素材".equals(mType)) {
                    bean.setVideotype(10);
                }
                bean.setVideocontent(description);			//内容描述
                bean.setVideourl("");
                bean.setVideocoverurl("");
                bean.setVideouser(EnjoyshopApplication.getUsername2());					//上传者
                bean.setVideodate(null);							//上传时间
                bean.setVideostate(0);
                bean.setFailreason("");
                bean.setVideoreviewer("");				//审核者
                bean.setVideoreviewtime(null);
                bean.setVideolikecount(0);
                bean.setVideocommentcount(0);
                bean.setVideosharecount(0);
                bean.setTextimgurl("");
                bean.setCopywritingtype(tag);//内容类别
                bean.setTexttype("");
                bean.setVideogroupid("");
                bean.setVideogroupseqnum(0);
                bean.setResourceid("");
                bean.setResourcedesc("");
                bean.setNickname(EnjoyshopApplication.getSysLogin().getNickname());//用户帐号昵称
                bean.setHeadimg(EnjoyshopApplication.getSysLogin().getHeadimg());//用户头像
                // A null Editable gives an empty platform; otherwise the trimmed text is sent.
                if (tvPlatform.getText() == null) {
                    bean. setPlatform("");
                } else {
                    bean.setPlatform(tvPlatform.getText().toString().trim());//发布平台
                }
                bean.setBaseurl("");
                bean.setRelResId("");
                bean.setRelResImage("");
                bean.setRelResContent("");
                bean.setRelResType("");
                bean.setAddedServiceState(0);
                File imgFile = null;
                File imgFile2 = null;
                // The whole video branch runs only after a video was picked; every failure inside
                // it shows a toast and returns before anything is uploaded.
                if (null != fileURI) {

                    String filePath = FileUtils.getPath(UploadVideoActivity.this, fileURI);
                    // The extension includes the dot, e.g. "/x/clip.mp4" gives ".mp4"; a path with
                    // no dot gives "". Only ".mp4" and ".MP4" pass, so ".Mp4" is rejected.
                    int type_pos = filePath.lastIndexOf(".");
                    String fileType = type_pos < 0 ? "" : filePath.substring(type_pos);
                    LogUtils.d(mTag + " mBtnUploadVideo path:" + filePath + "   position:" + type_pos + "   type:" + fileType);

                    if (".mp4".equals(fileType) || ".MP4".equals(fileType)) {
                        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                        imgFile = new File(filePath);
                        mediaMetadataRetriever.setDataSource(filePath);
                        // Duration, width and height are read as strings; the retriever is
                        // released before they are checked, and any null aborts the submit.
                        String duration = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        String width = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                        String height = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (duration == null || width == null || height == null) {
                            ToastUtils.showSafeToast(UploadVideoActivity.this, "无法读取视频信息");
                            return;
                        }

                        bitmapHeight = height;
                        bitmapWidth = width;
                        // Converts milliseconds to whole seconds by integer division, e.g. "61500"
                        // becomes 61.
                        bean.setDuration(Integer.parseInt(duration) / 1000);
                        bean.setWidth(Integer.parseInt(width));
                        bean.setHeight(Integer.parseInt(height));
                        try {
                            long length = FileUtils.getFileSize(imgFile);
                            LogUtils.d("duration:" + duration + "   width:" + width + "   height:" + height + "   length:" + length);
                            // The limit is 10 × 1024 × 1024 = 10,485,760 bytes. The length is
                            // stored in KiB, e.g. 5,242,880 bytes becomes 5120; larger files are
                            // refused with their formatted size.
                            if (length <= 10 * 1024 * 1024) {
                                bean.setLength((int) (length / 1024));
                            } else {
                                ToastUtils.showSafeToast(UploadVideoActivity.this, "视频资源过大:" + FileUtils.toFileSize(length));
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showSafeToast(UploadVideoActivity.this, "无法读取视频文件");
                            return;
                        }
                        // Writes the cover bitmap to a file, passing the video's width and height;
                        // this file is sent as the second upload file.
                        imgFile2 = FileUtils.saveBitmapFile(bitmap1, Integer.parseInt(bitmapWidth), Integer.parseInt(bitmapHeight));
                    } else {
                        ToastUtils.showSafeToast(UploadVideoActivity.this, "请上传MP4格式视频");
                        return;
                    }
                }


                // Serialised only after every field, including duration, size and dimensions, has
                // been set.
                final String json = JsonUtils.toJson(bean);

                // Shows uploadDialog before the request starts, so inProgress can update its
                // message.
                onStartUplaod();
                TaskRequestInterface.uploadVideoAndCover(json,"视频",imgFile,imgFile2, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtils.d("upProgress -- " + progress + "  total:" + total);
                        // Shows the percentage with two decimals, e.g. progress 0.12345 gives
                        // round(1234.5) = 1235, then 1235 / 100 = 12.35, shown as "12.35%".
                        uploadDialog.setMessage("" + (Math.round(progress * 10000) * 1.0f / 100) + "%");
                    }

                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showSafeToast(UploadVideoActivity.this, "网络异常");
                        uploadDialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply containing "failback" is treated as a failure, and only the text
                        // before the first "##" is shown. Any other reply counts as success and
                        // closes the screen.
                        if (result.trim().contains("failback")) {
                            String[] reA = result.trim().split("##");
                            ToastUtils.showSafeToast(UploadVideoActivity.this, reA[0]);
                            uploadDialog.dismiss();
                        } else {
                            ToastUtils.showSafeToast(UploadVideoActivity.this, "发布成功");
                            uploadDialog.dismiss();

                                   finish();
                        }
                    }
                });



            }
        });
    }

    @Override
    public void initData() {
        // Separate from the LoadingDialog singleton used for tag selection. onStartUplaod and the
        // upload callbacks depend on this instance existing.
        uploadDialog = new LoadingDialog(this);

        BaseBundle bundle = getIntent().getExtras();
        // mType decides which categories are requested below and which videotype the submitted
        // bean gets.
        mType = bundle.getString("type");
        mAccount = bundle.getString("account");
        //设置可选列表
        mPartition.setVisibility(View.VISIBLE);
        // Errors are ignored, so the tag list stays empty and submit cannot get past the category
        // check.
        TaskRequestInterface.requestSubTypeByCategory(mType, new HzsResultCallback<String>() {

                    @Override
                    public void onError(String errorMsg) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.d(mTag + "requestSubTypeByCategory:" + result);
                        if (result.trim().contains("failback")) {
                            return;
                        } else {


                            // Each sub type name is added in server order, then a new adapter is
                            // built over the accumulated list and wired to the selection listener.
                            partitions = JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);

                            for (int i = 0; i < partitions.size(); i++) {
                                BaiChuangHuiImgSubType parse = partitions.get(i);
                                first_catlist.add(parse.getSubtypeName());
                            }
                                    mStringTagAdapter = new StringTagAdapter(UploadVideoActivity.this, first_catlist);
                                    mPartition.setAdapter(mStringTagAdapter);
                                    mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
                        }
                    }
                });


    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the layout for the tool_bar title bar and sets the status bar color with dark icons
        // and the navigation bar color.
        ImmersionBar.with(this).titleBar(R.id.tool_bar)
                .keyboardEnable(false)
                .statusBarColor(R.color.color_24aae2)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .init();
    }

    @Override
    public void initView() {
        // Binds every view field. They stay null until this runs, and the listeners in init and
        // the calls in initData dereference them.
        super.initView();
        mVideoView = findViewById(R.id.videoView);
        mToolBar = findViewById(R.id.tool_bar);
        mBtnOpenVideo = findViewById(R.id.btn_open_video);
        mBtnScreenShot = findViewById(R.id.btn_screen_shot);
        mBtnScreenSelect = findViewById(R.id.btn_screen_select);
        mIvScreenshot = findViewById(R.id.iv_screenshot);
        mPartition = findViewById(R.id.partition);
        mEtTitle = findViewById(R.id.et_title);
        mEtDescription = findViewById(R.id.et_description);
        tvPlatform = findViewById(R.id.tv_platform);
        mBtnSubmit = findViewById(R.id.btn_submit);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the video picker's successful result; the image picker's result arrives
        // through the registered launcher instead.
        if (requestCode == REQUEST_MEDIA && resultCode == RESULT_OK) {
            List<MediaItem> mSelected = MediaPickerActivity.getSelectedItems(data);
            // Resets the previous choice, then keeps only the first selected item. If the list is
            // empty, null is passed to the player and submit later skips the video checks.
            fileURI = null;
            for (MediaItem item : mSelected) {
                if(fileURI == null)
                fileURI = item.getUri();
            }
            mVideoView.setVideoUri(fileURI);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance that the tag listener gets through getInstance.
        LoadingDialog.setInstanceNull();
    }
    /**
     * Upload progress dialog, created in initData and reused for each submit.
     */
    private LoadingDialog uploadDialog;
    /**
     * Resets the message to "发布中..." before showing, so text left from an earlier upload's
     * progress is replaced.
     */
    public void onStartUplaod() {
        uploadDialog.setMessage("发布中...");
        uploadDialog.dialogShow();
    }
}
