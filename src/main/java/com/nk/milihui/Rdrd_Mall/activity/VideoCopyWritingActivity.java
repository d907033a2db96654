/*
 * Publishes a text post with picked images and one or more category tags as a single resource
 * record. init reads the "type" and "account" extras, loads the subtypes for that type into the
 * tag layout, and wires the image grid to the picker; each picked path reaches the grid through a
 * Handler message. The tag adapter's subscribe callback shows a loading dialog and, 500 ms later,
 * joins the chosen names into tag. Both the toolbar button and the submit button check the text
 * and tag, then submitTaskData fills a VideoResourceBean, measures the first image on a worker
 * thread and uploads, closing the screen on a "success" reply.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiImgSubType;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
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

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 发布图文
 */
public class VideoCopyWritingActivity extends BaseActivity {

    private final String TAG = "VideoCopyWritingActivity ";
    EnjoyshopToolBar mToolBar;
    GridView videocopywriting_gw;
    EditText videocopywriting_introduce;
    Button videocopywriting_submit;
    /**
     * Category names joined with '#' by getRightsStr; while it is empty both submit paths stop
     * with a toast before any upload work starts.
     */
    private String tag = "";
    TagFlowLayout mPartition;
    EditText tvPlatform;
    private StringTagAdapter mStringTagAdapter;
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter;
    /**
     * Backing list handed to the grid adapter; the handler appends one map per picked image, each
     * holding a single "path" key.
     */
    private List<Map<String,Object>> datas;
    private List<BaiChuangHuiImgSubType> partitions; //二级类型
    /**
     * Filled from the subtype reply in the same order as partitions, so position i here names
     * partitions.get(i); this list, not the beans, goes to the tag adapter.
     */
    private final List<String> first_catlist = new ArrayList<String>(); // 二级类型名称
    private String newfilepath = "";
    /**
     * Both flags are cleared at the start of each submit; only isHasImage is set again, once for
     * each path found in the grid's image list.
     */
    private boolean isHasImage = false; // 是否包含图片
    private boolean isHasVideo = false; // 是否包含视频

    /**
     * Value of the "type" extra; it is sent with the subtype request and compared with two escaped
     * values to choose videotype 6 or 10.
     */
    private String mType = "";
    private String mAccount = "";
    /**
     * Owned by this activity and reused for every submit, its message switching from the escaped
     * text to upload progress.
     */
    private LoadingDialog publishDialog;
    /**
     * Filled from the shared LoadingDialog.getInstance when a tag is chosen; onDestroy clears that
     * shared instance.
     */
    private LoadingDialog loadingDialog = null;

    // 复制文件并重命名
    private String copyRenameFile(String oldFilePath) {
        // The name is "cover_photo" plus the current millisecond count, and newfilepath is set
        // before copying, so it holds the target path even when copyFile returns "".
        String newFileFolder = ImageUtil.IMAGE_DIR;
        String newFileName = "cover_photo" + System.currentTimeMillis() + ".jpg";
        newfilepath = newFileFolder + newFileName;
        return copyFile(oldFilePath, newFileFolder + newFileName);
    }

    /**
     * Appends '#' after each name and then cuts the last character: ["A","B"] builds "A#B#" and
     * returns "A#B", while an empty list returns "" before the loop.
     */
    private String getRightsStr(List<String> rights) {
        if (rights.size() == 0) {
            return "";
        }
        String s = "";
        for (String right : rights) {
            s += right + "#";
        }
        s = !"".equals(s) ? s.substring(0, s.length() - 1) : s;
        return s;
    }

    /**
     * 初始化标题栏
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("\u53d1\u5e03");
        mToolBar.setTitle("\u56fe\u6587\u8d44\u6e90\u53d1\u5e03");
        // Runs the same text and tag checks as the submit button, but has no fast-click guard; a
        // fresh bean is built on each press.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VideoResourceBean videoResourceBean = new VideoResourceBean();

                if ("".equals(videocopywriting_introduce.getText().toString())) {
                    ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u8bf7\u8f93\u5165\u60a8\u7684\u6587\u6848\u5185\u5bb9");
                    return;
                } else if ("".equals(tag)) {
                    ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u8bf7\u9009\u62e9\u60a8\u7684\u7c7b\u522b");
                    return;
                } else {
                    submitTaskData(videoResourceBean);
                }
            }
        });
    }

    /**
     * Copies the trimmed text, the current user's name, nickname and head image, the tag (as both
     * copywriting type and text type) and the platform text into the bean; ids, urls and counters
     * are set to empty or zero. Width, height, length and duration are set later, on the worker
     * thread in submitTaskData.
     */
    private void initVideoResourceBean(VideoResourceBean videoResourceBean) {
        videoResourceBean.setVideoid("");
        // If mType matches neither escaped value, setVideotype is not called and the bean keeps
        // whatever value it already held.
        if ("\u6587\u6848".equals(mType)) {
            videoResourceBean.setVideotype(6);
        } else if ("\u7d20\u6750".equals(mType)) {
            videoResourceBean.setVideotype(10);
        }
        videoResourceBean.setVideourl("");
        videoResourceBean.setVideocontent(videocopywriting_introduce.getText().toString().trim());// * 视频内容（标题）
        videoResourceBean.setVideocoverurl("");
        videoResourceBean.setVideouser(EnjoyshopApplication.getUsername2());// * 视频上传用户
        videoResourceBean.setVideodate(null);
        videoResourceBean.setVideostate(0);
        videoResourceBean.setFailreason("");// 审核失败原因
        videoResourceBean.setVideoreviewer("");// 视频审核人
        videoResourceBean.setVideoreviewtime(null);// 视频审核时间
        videoResourceBean.setVideolikecount(0);// 视频的被顶的次数
        videoResourceBean.setVideocommentcount(0);// 视频的被评论次数
        videoResourceBean.setVideosharecount(0);// 视频被分享的次数
        videoResourceBean.setTextimgurl("");// 图片类文章的图片地址
        if ("\u6587\u6848".equals(mType)) {
            videoResourceBean.setCopywritingtype(tag);// 	文案类别
        } else if ("\u7d20\u6750".equals(mType)) {
            videoResourceBean.setCopywritingtype(tag);// 	文案类别
        }
        videoResourceBean.setTexttype(tag);// 文章类别
        videoResourceBean.setVideogroupid("");// * 视频分组ID
        videoResourceBean.setVideogroupseqnum(0);// 视频分组序号
        videoResourceBean.setResourceid("");
        videoResourceBean.setResourcedesc("");
        videoResourceBean.setNickname(EnjoyshopApplication.getSysLogin().getNickname());
        videoResourceBean.setHeadimg(EnjoyshopApplication.getSysLogin().getHeadimg());
        if (tvPlatform.getText() == null) {
            videoResourceBean.setPlatform("");
        } else {
            videoResourceBean.setPlatform(tvPlatform.getText().toString().trim());// 发布平台
        }
        videoResourceBean.setBaseurl("");
        videoResourceBean.setRelResId("");// 关联资源ID
        videoResourceBean.setRelResImage("");
        videoResourceBean.setRelResContent("");
        videoResourceBean.setRelResType("");// 关联资源类型
        videoResourceBean.setAddedServiceState(0);// 加值服务状态
    }

    @Override
    public void init() {
        BaseBundle b = getIntent().getExtras();
        mType = b.getString("type");
        mAccount = b.getString("account");
        publishDialog = new LoadingDialog(this);
        initToolbar();
        // The reply is a JSON list of BaiChuangHuiImgSubType; a reply containing "failback"
        // returns early, so the tag layout gets no adapter and no category can be chosen.
        TaskRequestInterface.requestSubTypeByCategory(mType, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.trim().contains("failback")) {
                    return;
                }
                partitions = JsonUtils.parseList(result.trim(), BaiChuangHuiImgSubType.class);
                for (int i = 0; i < partitions.size(); i++) {
                    BaiChuangHuiImgSubType pb = partitions.get(i);
                    first_catlist.add(pb.getSubtypeName());
                }
                mStringTagAdapter = new StringTagAdapter(VideoCopyWritingActivity.this, first_catlist);

                mPartition.setAdapter(mStringTagAdapter);
                mStringTagAdapter.setOnSubscribeListener(new MySingleOnFlexboxSubscribeListener());
            }

            // Errors are ignored, with the same outcome as a "failback" reply: the tag stays empty
            // and submits stop at the category check.
            @Override
            public void onError(String errType) {

            }
        });
        datas = new ArrayList<>();
        // The grid adapter receives 11 for "huzhushe" and 2 for "me"; the picker limits set on
        // each grid click are 10 and 1.
        if ("huzhushe".equals(mAccount)) {
            gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, this, 11);
        } else if ("me".equals(mAccount)) {
            gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, this, 2);
        }
        videocopywriting_gw.setAdapter(gridViewAddImgesAdpter);

        // Picked images are not added here; each path is posted to handler as its own message, and
        // handler checks the size and appends to datas.
        ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // Only RESULT_CODE_ITEMS with non-null data is handled; a cancelled picker
                        // or any other result code leaves the grid unchanged.
                        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                            data.getBooleanExtra("isOrigin", false);
                            ArrayList<ImageItem> images =
                                    (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            for (int i=0; i < images.size();i++) {
                                ImageItem imageItem = images.get(i);
                                Message msg = new Message();
                                // Must equal the code handler tests for, or the path is ignored.
                                msg.what = 0xaaaaaaaa;
                                msg.obj = imageItem.path; // 选中图片的路径
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });
        videocopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Skips rapid repeat taps so the picker is not launched twice.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The limit is set on the shared ImagePicker instance just before each launch, so
                // the value for this account is the one in force when the picker opens.
                if ("huzhushe".equals(mAccount)) {
                    // 选择图片的个数
                    ImagePicker.getInstance().setSelectLimit(10);
                } else if ("me".equals(mAccount)) {
                    // 选择图片的个数
                    ImagePicker.getInstance().setSelectLimit(1);
                }
                Intent intent = new Intent(VideoCopyWritingActivity.this, ImageGridActivity.class);
                selectImageActivityResultLauncher.launch(intent);
            }
        });

        videocopywriting_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against double taps, then applies the same checks as the toolbar button;
                // only the escaped toast text for empty input differs.
                if (ClickUtil.isFastClick())
                    return;
                VideoResourceBean videoResourceBean = new VideoResourceBean();

                if ("".equals(videocopywriting_introduce.getText().toString())) {
                    ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u8bf7\u8f93\u5165\u60a8\u7684\u6587\u6848\u6807\u9898");
                    return;
                } else if ("".equals(tag)) {
                    ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u8bf7\u9009\u62e9\u60a8\u7684\u7c7b\u522b");
                    return;
                } else {
                    submitTaskData(videoResourceBean);
                }

            }
        });

    }

    /**
     * 消息处理
     */
    Handler handler = new Handler() {
        // Created with the no-argument constructor during construction of this activity, so
        // messages run on the main thread. An image over 3 MB only draws a warning and is still
        // added; if reading the size throws, that path is dropped and the grid is left unchanged.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xaaaaaaaa) {
                String vedioPath = msg.obj.toString();
                try{
                    //单位字节
                    long size = FileUtils.getFileSize(new File(vedioPath));
                    String sizeStr = FileUtils.toFileSize(size);//10.5M
                    LogUtils.d(TAG + "  size:"+size+"   toFileSize:"+sizeStr);
                    if(size>1024*1024*3){
                        ToastUtils.showSafeToast(VideoCopyWritingActivity.this,"\u56fe\u7247\u5c3a\u5bf8\u8fc7\u5927:"+sizeStr);
                    }
                }catch (Exception e){
                    e.printStackTrace();

                    return;
                }

                Map<String, Object> addViedeoMap = new HashMap<>();
                addViedeoMap.put("path", vedioPath);

                datas.add(addViedeoMap);

                gridViewAddImgesAdpter.notifyDataSetChanged();

            }
        }
    };

    /**
     * Created only in the subtype callback in init and passed to the tag adapter; the constructor
     * is private.
     */
    public class MySingleOnFlexboxSubscribeListener implements OnFlexboxSubscribeListener<String> {

        private MySingleOnFlexboxSubscribeListener() {
        }

        @Override
        public void onSubscribe(List<String> s) {
            // A failing dialogShow is only logged; the tag update is posted 500 ms later either
            // way, and a submit within that window still sees the previous tag.
            loadingDialog = LoadingDialog.getInstance(VideoCopyWritingActivity.this);
            try {
                loadingDialog.dialogShow();
            } catch (Exception e) {
                LogUtils.e("" + e);
            }
            // 延迟实现
            UIUtils.postTaskDelay(() -> itemSelect(s), 500);
        }
    }

    /**
     * 根据选中的标签更新类别
     */
    private void itemSelect(List<String> s) {
        // tag is rebuilt from the given list rather than added to, so ["A","B"] gives "A#B" and an
        // empty list clears it, which blocks submitting.
        tag = "";
        tag = getRightsStr(s);
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Writes the bitmap as JPEG at the given quality (0 to 100) to pathFolder/fileName, creating
     * only the last folder level with mkdir. Write errors are printed, and the File is returned in
     * either case.
     */
    private File saveFile(Bitmap bm, String pathFolder, String fileName, int quality) {
        File filePic = null;
        File dir = new File(pathFolder);
        if (!dir.exists()) {
            dir.mkdir();
        }
        filePic = new File(pathFolder, fileName);

        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(filePic));
            bm.compress(Bitmap.CompressFormat.JPEG, quality, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return filePic;
    }

    /**
     * 提交图文资源
     */
    private void submitTaskData(VideoResourceBean videoResourceBean) {
        // The dialog is shown on the calling thread; all file reading and the upload happen on a
        // new Thread, and the upload callbacks dismiss the dialog.
        isHasImage = false;
        isHasVideo = false;
        publishDialog.setMessage("\u53d1\u5e03\u4e2d...");
        publishDialog.dialogShow();

        initVideoResourceBean(videoResourceBean);
        new Thread() {
            public void run() {

                String fileNameString = "";
                List<String> filePathlist = new ArrayList<>();

                // After the loop, file refers to the last path in the list and is the one file
                // passed to the upload, while the size and bounds checks below use the first path.
                List<Map<String, Object>> imglist = gridViewAddImgesAdpter.getImglist();
                LogUtils.d("imglist size:"+imglist.size());
                File file = null;
                if (imglist.size() != 0) {

                    for(Map<String,Object> map:imglist){
                        fileNameString = map.get("path").toString();
                        filePathlist.add(fileNameString);
                        isHasImage = true;
                        file = new File(fileNameString);
                    }
                } else {
                    // The first image is measured below, so without one the submit stops here.
                    publishDialog.dismiss();
                    ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u8bf7\u9009\u62e9\u56fe\u7247");
                    return;
                }

                videoResourceBean.setDuration(0);// 视频时长， 单位：秒

                // For the "me" account more than one path ends the submit after a log line.
                if("me".equals(mAccount)){
                    if(filePathlist.size()>1){
                        LogUtils.d(TAG +"\u52a0\u8f7d\u56fe\u7247\u5f02\u5e38");
                        return;
                    }

                }

                // inJustDecodeBounds reads only the image header, so outWidth and outHeight are
                // filled without decoding pixels; if the file cannot be decoded they are -1.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePathlist.get(0), options);

                int height = options.outHeight;
                int width = options.outWidth;

                videoResourceBean.setWidth(width);// 宽度，单位：像素
                videoResourceBean.setHeight(height);// 高度，单位：像素

                File firstFile = new File(filePathlist.get(0));
                try{
                    //单位字节
                    long size = FileUtils.getFileSize(firstFile);
                    String sizeStr = FileUtils.toFileSize(size);//10.5M
                    LogUtils.d(TAG + "  size:"+size+"   toFileSize:"+sizeStr);
                    // The limit is 3 × 1024 × 1024 = 3,145,728 bytes. Here an oversized first
                    // image closes the dialog and stops the submit before the upload starts.
                    if(size>1024*1024*3){
                        publishDialog.dismiss();
                        ToastUtils.showSafeToast(VideoCopyWritingActivity.this,"\u56fe\u7247\u5c3a\u5bf8\u8fc7\u5927:"+sizeStr);
                        return;
                    }
                    // Stored in whole kilobytes: 2,097,152 bytes gives 2048.
                    videoResourceBean.setLength((int) (size / 1024));
                }catch (Exception e){
                    e.printStackTrace();

                    // Any failure while reading the size ends the submit after printing the stack
                    // trace.
                    return;
                }

                // Sends the filled bean as JSON, a fixed escaped category string, null as the
                // third argument, and the last picked file.
                TaskRequestInterface.uploadVideoAndCover(JsonUtils.toJson(videoResourceBean), "\u56fe\u6587", null, file, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        LogUtils.d("upProgress -- " + progress + "  total:" + total);
                        // Turns a 0-to-1 fraction into a percentage with two decimals: 0.123456
                        // gives round(1234.56) = 1235, then 1235 / 100 = 12.35, shown as "12.35%".
                        publishDialog.setMessage(Math.round(progress * 10000.0f) * 1.0f / 100 + "%");
                    }

                    @Override
                    public void onError(String errType) {
                        publishDialog.dismiss();
                        ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u7f51\u7edc\u5f02\u5e38\uff0c\u53d1\u5e03\u5931\u8d25");
                    }

                    @Override
                    public void onSuccess(String result) {
                        publishDialog.dismiss();
                        // Only a reply that is exactly "success" after trimming closes the screen;
                        // any other text shows the failure toast and keeps the user's input.
                        if ("success".equals(result.trim())) {
                            ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u53d1\u5e03\u6210\u529f");
                            finish();
                        } else {
                            ToastUtils.showSafeToast(VideoCopyWritingActivity.this, "\u53d1\u5e03\u5931\u8d25");
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 复制单个文件
     *
     * @param oldPath$Name String 原文件路径+文件名 如：data/user/0/com.test
     *                     /files/abc.txt
     * @param newPath$Name String 复制后路径+文件名 如：data/user/0/com.test
     *                     /cache/abc.txt
     * @return 成功时返回复制后的路径，否则返回空字符串
     */
    public String copyFile(String oldPath$Name, String newPath$Name) {
        // Copies in fixed-size chunks until read returns -1. A missing source or any exception
        // returns "", otherwise the new path is returned.
        try {
            File oldFile = new File(oldPath$Name);
            if (!oldFile.exists()) {
                return "";
            }
            FileInputStream fileInputStream = new FileInputStream(
                    oldPath$Name);
            FileOutputStream fileOutputStream = new FileOutputStream(
                    newPath$Name);
            byte[] buffer = new byte[1444];
            int byteRead;
            while (-1 != (byteRead = fileInputStream.read(buffer))) {
                fileOutputStream.write(buffer, 0, byteRead);
            }
            fileInputStream.close();
            return newPath$Name;
        } catch (Exception e) {
            LogUtils.d("\u590d\u5236\u5355\u4e2a\u6587\u4ef6\u64cd\u4f5c\u51fa\u9519");
            e.printStackTrace();
            return "";
        }
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_videocopywriting;
    }

    @Override
    public void initView() {
        // Binds the views that init, initToolbar and the upload code use through these fields.
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);
        videocopywriting_introduce = findViewById(R.id.videocopywriting_introduce);
        videocopywriting_submit = findViewById(R.id.videocopywriting_submit);
        mPartition = findViewById(R.id.partition);
        tvPlatform = findViewById(R.id.tv_platform);
        videocopywriting_gw = findViewById(R.id.videocopywriting_gw);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and sets both system bars to the theme color with
        // light status bar text.
        ImmersionBar.with(this).titleBar(R.id.mToolBar)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.theme_color)
                .autoDarkModeEnable(true, 0.2f)
                .navigationBarColor(R.color.theme_color)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the shared LoadingDialog instance that onSubscribe obtains through getInstance.
        LoadingDialog.setInstanceNull();
    }
}
