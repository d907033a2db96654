/*
 * Shows one task, lets the user sign up, upload proof images and then submit, cancel, report or
 * share it, and runs a countdown that closes the screen when the sign-up window ends. After a
 * sign-up, the shared callback stores a TaskMainInfo snapshot as JSON under the "nowtask"
 * preference. init, submit, cancel, report and the invalid reminder read that cache before falling
 * back to the TaskCenterMain passed in. Tasks whose getMainCreatdep() is 2 need a watched rewarded
 * video first, counted in a local table. Submitting compresses the picked images on a worker
 * thread, uploads them per image or in one request, then clears the cache and finishes the
 * activity.
 */
package com.nk.milihui.Fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.PersonalizationPrompt;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesAdpter;
import com.nk.milihui.HAdapter.HistoryUserIdAdapter;
import com.nk.milihui.HAdapter.ImageListAdapter;
import com.nk.milihui.HAdapter.MaskImageAdapter;
import com.nk.milihui.HBean.FileDupInfo;
import com.nk.milihui.HBean.MaskImage;
import com.nk.milihui.HDialog.DislikeDialog;
import com.nk.milihui.HDialog.ReportDialog;
import com.nk.milihui.HDialog.TaskSignUpDialog;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.Immersionbar.activity.HuoDongInfoActivity;
import com.nk.milihui.Rdrd_Mall.activity.BlackListManageActivity;
import com.nk.milihui.Rdrd_Mall.bean.RewardAdvancedInfo;
import com.nk.milihui.Rdrd_Mall.bean.RewardBundleModel;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.fragment.BaseFragment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Sqlite3.rewardVideoWatch;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.RdrdTime;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import com.bumptech.glide.request.target.CustomTarget;
import com.nk.milihui.Utils.BitmapUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.bumptech.glide.request.transition.Transition;

/**
 * Its fields are shared state for the click handlers, ad callbacks, upload threads and timer.
 * Several handlers reassign tmi from the cache, and the timeout path sets it to null, so code that
 * needs the current task re-reads "nowtask" itself instead of trusting tmi.
 */
public class TechFragment extends BaseFragment {
    private final String TAG = "TechFragment ";
    /**
     * Sent with sign-up and submit requests, and compared against a cached task's type so that an
     * unfinished task of another type can be reported to the user.
     */
    private String mainType = "";
    /**
     * Chooses how getTask fills the screen: "local" runs getTaskAct, "share" runs getTaskById, and
     * "localmine" or any other value only shows an error toast. It is also passed on to
     * TaskSignUpDialog.
     */
    private String entryWay = "";
    TextView task_title_rec;
    TextView taskcomlpletednum;
    TextView tasknopassednum;
    TextView task_brief_detail;
    TextView task_link_copy;
    TextView tvShareTask;
    GridView gv_img_push;
    LinearLayout qrimg_linearlayout;
    RecyclerView gv_img_qr;
    RecyclerView gv_img_sample;
    RecyclerView mHistorySearchView;
    Button task_submit_user;
    Button task_cancle_user;
    Button task_report_user;
    TextView task_compensation_me;
    TextView taskReviewLimit;
    TextView task_link;
    TextView tvSurplusTasknum;
    TextView tvTaskCreatUser;
    LinearLayout task_visiable;
    EditText task_userid;
    LinearLayout ll_userid_info;
    LinearLayout task_link_layout;
    LinearLayout ll_empty_task;
    LinearLayout ll_bottom;
    LinearLayout ll_bottom_signup;
    TextView btnTaskSignup;
    TextView mMinutes_Tv;
    TextView mHours_Tv;
    TextView mSeconds_Tv;
    TextView tvApplyNum;
    FrameLayout mExpressContainer;
    TextView tvAnswerRecord;
    TextView tvInvalidNums;
    TextView tvRemindInvalid;
    public String mMediaId;
    private FrameLayout mBannerContainer;
    private TTNativeExpressAd mTTAd;
    /**
     * Set to true by the first download-progress callback of either ad type. The rewarded ad's
     * onIdle resets it to false.
     */
    private boolean mHasShowDownloadActive = false;
    private boolean mIsExpress = true;//是否请求模板广告
    private TTAdNative mTTAdNative;
    /**
     * Created in init and scheduled by startRun. It is cancelled in onDestroy or when the
     * countdown reaches zero; a cancelled java.util.Timer rejects new tasks, so startRun only
     * works before either of those.
     */
    private Timer mTimer;
    /**
     * Snapshot of the task taken at sign-up by InitTMI_TaskMainInfo, or parsed back from the
     * "nowtask" cache. Its nowTime marks the moment of sign-up and anchors both the timeout in
     * init and the image-age check on submit.
     */
    private TaskMainInfo tmi = new TaskMainInfo();
    /**
     * True only when init restored a cached sign-up that has not expired. The share handler then
     * reads tmi, and the answer-record handler refuses to open.
     */
    private boolean isCache = false;
    /**
     * URLs of the sample images, split from the task's "#"-joined image field. Its size drives the
     * upload-count rules and the picker's selection limit.
     */
    private List<String> datas_reference = new ArrayList<>();
    /**
     * QR images, each with a mask flag. The fresh loaders set "y", while a restored sign-up and
     * the sign-up callback set "n".
     */
    private List<MaskImage> datas_qrimg = new ArrayList<>();
    /**
     * Images the user picked, each stored as a map with its file path under "path". handler fills
     * it, and it is cleared once a submit result arrives.
     */
    private List<Map<String, Object>> datas = new ArrayList<>();
    /**
     * Number of orders in the current submission: the picked image count for per-image uploads,
     * and 1 for single-request submits. handleSubmitAnswertBack waits for this many successful
     * responses before finishing.
     */
    private int finishtasknum = 0;
    private ImageListAdapter imageListAdapter;
    private GridViewAddImgesAdpter gridViewAddImgesAdpter;
    private MaskImageAdapter maskImageAdapter;
    /**
     * Action sent with the upload, either "submit" or "cancle". The result handlers use it to pick
     * the success toast.
     */
    private String push_category;
    private AlertDialog dialog = null;
    private ReportDialog reportDialog = null;
    private TaskCenterMain taskCenterMain = null;
    /**
     * Becomes true once a rewarded video reports a valid reward. The next sign-up tap then skips
     * the ad checks for as long as this fragment lives.
     */
    private boolean isAdValid = false;

    /**
     * mDay and mHour start at zero, so the countdown in practice runs from mMin:mSecond. Once
     * minutes run out, computeTime's borrow clamps every field to zero.
     */
    private long mDay = 0;
    private long mHour = 0;
    /**
     * Starts at the app's sign-up limit in minutes. init uses it as the timeout before
     * showCacheTask lowers it by the elapsed time, so that order must be kept.
     */
    private long mMin = EnjoyshopApplication.getTaskSignUpLimitMins();
    private long mSecond = 0;
    private String report_reason = "";
    private LoadingDialog loadingDialog;
    private long startTime = 0;
    private TTAdDislike mTTAdDislike;
    /**
     * Remarks from earlier submissions, newest first, persisted as a JSON array under
     * "historyuserid". getHistorydata may replace this list object, so the adapter has to be built
     * after it.
     */
    private List<String> historySearchData;
    private HistoryUserIdAdapter mHistorySearchAdapter;
    private boolean mIsLoaded = false;
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Nothing in this class sets this to true, so the reward callbacks always take the
     * plain-reward branches.
     */
    private boolean isEnableAdvancedReward = false;
    private RewardAdvancedInfo mRewardAdvancedInfo;
    private TTNativeExpressAd mBannerAd;
    /**
     * Accepts only the picker's own result code when data is present. Each selected path is posted
     * to handler, which appends it to datas on the handler's thread and refreshes the grid.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    //添加图片返回
                    Intent data = result.getData();
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem image = images.get(i);
                            Message msg = new Message();
                            // The message code handler checks for. The sender and the handler must
                            // use the same value.
                            msg.what = 0xaaaaaaaa;
                            msg.obj = image.path;
                            handler.sendMessage(msg);
                        }
                    }
                }
            });
    private TTAdNative.NativeExpressAdListener mBannerListener;
    private TTNativeExpressAd.ExpressAdInteractionListener mBannerInteractionListener;
    private TTAdDislike.DislikeInteractionCallback mDislikeCallback;

    /**
     * Only stores the arguments. Views are bound later in initView, and init reads taskCenterMain
     * directly on several paths, so it has to be non-null by then.
     */
    public TechFragment(String mainType, String entryWay, TaskCenterMain taskCenterMain) {
        this.mainType = mainType;
        this.entryWay = entryWay;
        this.taskCenterMain = taskCenterMain;
    }
    /**
     * Copies the task on screen into tmi just before it is cached. It stamps nowTime with the
     * current time and records num, the number of orders signed up for. mainResult is stored as
     * isAnyPay, which the share and cache views test for "y". For example, with a 15-minute limit,
     * a stamp taken 16 minutes ago is discarded on the next init.
     */
    private void InitTMI_TaskMainInfo(int num) {
        tmi.setMainId(taskCenterMain.getMainId());
        tmi.setMainTitle(taskCenterMain.getMainTitle());
        tmi.setMainIsuse(taskCenterMain.getMainIsuse());
        tmi.setMainCreat(taskCenterMain.getMainCreat());
        tmi.setMainEndtime(taskCenterMain.getMainEndtime());
        tmi.setMainCreatuser(taskCenterMain.getMainCreatuser());
        tmi.setMainCreatdep(taskCenterMain.getMainCreatdep());
        tmi.setMainType(taskCenterMain.getMainType());
        tmi.setMainReviewer(taskCenterMain.getMainReviewer());
        tmi.setMainTasklink(taskCenterMain.getMainTasklink());
        tmi.setMainTaskunitprice(taskCenterMain.getMainTaskunitprice());
        tmi.setMainTasknum(taskCenterMain.getMainTasknum());
        tmi.setMainTaskfrequency(taskCenterMain.getMainTaskfrequency());
        tmi.setMainImgurl(taskCenterMain.getMainImgurl());
        tmi.setMainIntroduction(taskCenterMain.getMainIntroduction());
        tmi.setNowTime(System.currentTimeMillis());
        tmi.setMainQrImgurl(taskCenterMain.getMainQRimgurl());
        tmi.setMainTaskcomlpletednum(taskCenterMain.getMainTaskcomlpletednum());
        tmi.setMainTasknopassednum(taskCenterMain.getMainTasknopassednum());
        tmi.setMainIsneeduserid(taskCenterMain.getMainIsneeduserid());
        tmi.setMainApplyNum(num);
        tmi.setMainReceiveNum(taskCenterMain.getMainReceivednum());
        tmi.setMainPercent(taskCenterMain.getMainPercent());
        tmi.setBigType(taskCenterMain.getBigType());
        tmi.setIsAnyPay(taskCenterMain.getMainResult());
    }

    /**
     * Hooks up a loaded banner. Its view is added to mBannerContainer only when rendering
     * succeeds, and dislike uses the SDK's default dialog. Download progress is tracked only for
     * ads whose interaction type is 4.
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
            }

            @Override
            public void onAdShow(View view, int type) {
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // Clearing the container first means re-renders replace the old banner view
                // instead of stacking a second one.
                mBannerContainer.removeAllViews();
                mBannerContainer.addView(view);
            }
        });
        //dislike设置
        bindDislike(ad, false);
        // 仅下载类广告需要下载监听
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only the first progress callback changes the flag; later calls leave it true.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }
    /**
     * With customStyle set, builds this app's DislikeDialog from the ad's filter words, or returns
     * early when there are none, leaving no custom dialog attached. Otherwise it attaches the
     * SDK's default dislike callback. On either path, picking a reason removes the banner from its
     * container.
     */
    private void bindDislike(TTNativeExpressAd ad, boolean customStyle) {
        if (customStyle) {
            //使用自定义样式
            DislikeInfo dislikeInfo = ad.getDislikeInfo();
            if (dislikeInfo == null || dislikeInfo.getFilterWords() == null || dislikeInfo.getFilterWords().isEmpty()) {
                return;
            }
            final DislikeDialog dislikeDialog = new DislikeDialog(getActivity(), dislikeInfo);
            dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                @Override
                public void onItemClick(FilterWord filterWord) {
                    // ClickUtil.isFastClick() drops repeated taps, as the other view and list
                    // click handlers in this class also do.
                    if (ClickUtil.isFastClick()){
                        return;
                    }
                    //点击主动关闭广告
                    mBannerContainer.removeAllViews();
                }
            });
            dislikeDialog.setOnPersonalizationPromptClick(new DislikeDialog.OnPersonalizationPromptClick() {
                @Override
                public void onClick(PersonalizationPrompt personalizationPrompt) {
                }
            });
            ad.setDislikeDialog(dislikeDialog);
            return;
        }
        //使用默认模板中默认dislike弹出样式
        ad.setDislikeCallback(getActivity(), new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int position, String value, boolean enforce) {
                mBannerContainer.removeAllViews();

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
    }

    /**
     * Runs on the Looper of the thread that creates the fragment. Each message appends one picked
     * image path to datas, and the grid adapter is told to redraw so the new entry appears.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xaaaaaaaa) {
                Map<String, Object> map1 = new HashMap<>();
                map1.put("path", msg.obj.toString());
                datas.add(map1);
                //更新数据
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }

    };

    /**
     * Produces the share thumbnail. An empty URL, a URL containing "wu.jpg", a failed load or an
     * image smaller than 300x240 all fall back to the bundled shareimg resource. Larger images
     * keep their full width and a band centred vertically, whose height is 240 times the
     * width-to-300 ratio, capped at the image height. Every branch ends in
     * shareBitmapCallback.onSuccess; onError is never called from here.
     */
    private void getShareImage(String imgurl, HzsResultCallback shareBitmapCallback) {
        if (("".equals(imgurl)) || (imgurl.contains("wu.jpg"))) {
            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
            shareBitmapCallback.onSuccess(bitmap);
            return;
        }
        Glide
                .with(getActivity())
                .asBitmap()
                .load(imgurl)
                .into(new CustomTarget<Bitmap>() {
                    @SuppressLint("ClickableViewAccessibility")
                    @Override
                    public void onResourceReady(@NonNull Bitmap bmp, @Nullable Transition<? super Bitmap> transition) {
                        int width_Bmp = bmp.getWidth();
                        int height_Bmp = bmp.getHeight();
                        if (width_Bmp < 300 || height_Bmp < 240) {
                            Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
                            shareBitmapCallback.onSuccess(bitmap);
                            return;
                        }
                        // For a 600x800 image the ratio is 2.00, so the band is 480 pixels high
                        // and starts at y = 400 - 240 = 160.
                        double pp = width_Bmp / 300;
                        BigDecimal b = new BigDecimal(pp);
                        // The ratio is rounded half-up to two decimals before it scales the
                        // 240-pixel band height.
                        double p2 = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        // The cap keeps createBitmap's rectangle inside the source. A 900x260
                        // image gets ratio 3.00; 720 is capped to 260, so the crop starts at row
                        // 130 - 130 = 0.
                        int second = Math.min((int) (240 * p2), height_Bmp);
                        Bitmap bitmap = Bitmap.createBitmap(bmp, 0, height_Bmp / 2 - second / 2, width_Bmp, second);
                        shareBitmapCallback.onSuccess(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.shareimg);
                        shareBitmapCallback.onSuccess(bitmap);
                    }
                });
    }
    /**
     * Appends the current millisecond clock to the type, so sends made in different milliseconds
     * get different transaction tags. A null type yields just the number.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
    @Override
    public void init() {
        ImmersionBar.with(this).keyboardEnable(true).statusBarDarkFont(true, 0.2f).init();
        mTimer = new Timer();
        historySearchData=new ArrayList<>();
        GridLayoutManager mgr = new GridLayoutManager(mContext, 3);
        gv_img_qr.setLayoutManager(mgr);
        maskImageAdapter = new MaskImageAdapter(datas_qrimg, getContext());
        gv_img_qr.setAdapter(maskImageAdapter);

        GridLayoutManager mgr1 = new GridLayoutManager(mContext, 3);
        gv_img_sample.setLayoutManager(mgr1);
        imageListAdapter = new ImageListAdapter(datas_reference, getContext());
        gv_img_sample.setAdapter(imageListAdapter);

        gridViewAddImgesAdpter = new GridViewAddImgesAdpter(datas, getContext());
        gridViewAddImgesAdpter.setMaxImages(36);//设置最多 36 张图片
        gv_img_push.setAdapter(gridViewAddImgesAdpter);
        {
            //优先获取缓存
            String tmp = PreferencesUtils.getString(getContext(), "nowtask");
            LogUtils.d(TAG + "tmp:" + tmp);
            // Elapsed time is measured from the snapshot's nowTime. With a 15-minute limit the
            // cutoff is 900000 ms: 900001 ms expires the sign-up, while 899999 ms restores it.
            if (!("".equals(tmp))) {
                tmi = JsonUtils.fromJson(tmp, TaskMainInfo.class);
                long delt = (System.currentTimeMillis() - tmi.getNowTime());
                if (delt > (mMin * 60 * 1000)) {
                    PreferencesUtils.deleteContent(getContext(), "nowtask");
                    // tmi is null from here on, so this branch relies on getTask, which reads only
                    // taskCenterMain.
                    tmi = null;
                    getTask();
                    tvApplyNum.setVisibility(View.GONE);
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("超时，系统已自动取消活动").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            getActivity().finish();
                            LogUtils.d(TAG + "delt>15*60*1000");
                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                } else {
                    LogUtils.d(TAG + "showCacheTask(delt);");
                    // showCacheTask posts its view work to the UI thread. isCache is set only on
                    // this restore path.
                    showCacheTask(delt);
                    isCache = true;
                    tvApplyNum.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtils.d(TAG + "getTask");
                getTask();
                tvApplyNum.setVisibility(View.GONE);
            }
        }
        loadingDialog = new LoadingDialog(getActivity());
        // The ad client is created before any handler can call loadAd or loadExpressAd.
        mTTAdNative = TTAdManagerHolderNew.get().createAdNative(getActivity());
        tvShareTask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Tasks whose getMainCreatdep() is 2 cannot be shared. The fields are read from
                // tmi or taskCenterMain depending on whether the screen shows a cached sign-up.
                if (isCache) {
                    if (2 == tmi.getMainCreatdep()) {
                        ToastUtils.showSafeToast(mContext, "该任务类型不支持分享小程序");
                        return;
                    }
                } else {
                    if (2 == taskCenterMain.getMainCreatdep()) {
                        ToastUtils.showSafeToast(mContext, "该任务类型不支持分享小程序");
                        return;
                    }
                }
                final String APP_ID = "YOUR_WECHAT_APP_ID";
                final IWXAPI api = WXAPIFactory.createWXAPI(mContext, APP_ID);
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "http://www.qq.com";
                miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";
                // The message wraps the mini-program object. Its title is set below, and its
                // description and thumbnail once the image is ready.
                final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                String link = "";
                if (isCache) {
                    // The page path carries the task id, its type and the user's invite code as
                    // query parameters. The title starts with "最高" and the top price for any-pay
                    // tasks ("y"), otherwise with the share price. A multi-order tag follows
                    // unless frequency is 0, then the task title and the review hours.
                    miniProgramObj.path = "/pages/taskdetail/taskdetail?id=" + tmi.getMainId() + "&mainType=" + tmi.getMainType() + "&invitecode=" + EnjoyshopApplication.getSysLogin().getInvitecode();
                    String tmp = "【可多单】";
                    if (tmi.getMainTaskfrequency()==0){
                        tmp = " ";
                    }
                    if ("y".equals(tmi.getIsAnyPay())) {
                        msg.title ="最高"+ TaskUtils.getTaskShowPrice(tmi.getMainTaskunitprice(), tmi.getMainPercent())+tmp + tmi.getMainTitle() + "，" + tmi.getMainIsneeduserid() + "小时内审核";
                    } else {
                        msg.title = TaskUtils.getTaskUniAppSharePrice(tmi.getMainTaskunitprice(), tmi.getMainPercent())+tmp + tmi.getMainTitle() + "，" + tmi.getMainIsneeduserid() + "小时内审核";
                    }
                    {
                        // Only the first of the "#"-joined sample images is used as the thumbnail
                        // source. An empty field or an empty first segment leaves link as "",
                        // which getShareImage maps to the default image.
                        String[] parts = tmi.getMainImgurl().split("#");
                        if (parts.length > 0) {
                            link = parts[0];
                        }
                    }
                } else {
                    miniProgramObj.path = "/pages/taskdetail/taskdetail?id=" + taskCenterMain.getMainId() + "&mainType=" + taskCenterMain.getMainType() + "&invitecode=" + EnjoyshopApplication.getSysLogin().getInvitecode();
                    String tmp = "【可多单】";
                    if (taskCenterMain.getMainTaskfrequency()==0){
                        tmp = " ";
                    }
                    if ("y".equals(taskCenterMain.getMainResult())) {
                        msg.title ="最高"+ TaskUtils.getTaskShowPrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent())+tmp + taskCenterMain.getMainTitle() + "，" + taskCenterMain.getMainIsneeduserid() + "小时内审核";
                    } else {
                        msg.title = TaskUtils.getTaskUniAppSharePrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent())+tmp + taskCenterMain.getMainTitle() + "，" + taskCenterMain.getMainIsneeduserid() + "小时内审核";
                    }
                    {
                        String[] parts = taskCenterMain.getMainImgurl().split("#");
                        if (parts.length > 0) {
                            link = parts[0];
                        }
                    }
                }
                // The send happens inside the callback because the thumbnail may arrive later,
                // from Glide's load.
                getShareImage(link, new HzsResultCallback<Bitmap>() {
                    @Override
                    public void onSuccess(Bitmap response) {
                        msg.description = "小程序消息Desc";
                        // Every share thumbnail is scaled to a fixed 300x240, whatever size the
                        // crop had.
                        Bitmap temp = Bitmap.createScaledBitmap(response, 300, 240, true);
                        msg.thumbData = BitmapUtils.bmpToByteArray(temp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        // The request targets a chat session. Its transaction tag comes from
                        // buildTransaction.
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        api.sendReq(req);

                    }

                    @Override
                    public void onError(String errormsg) {

                    }
                });
            }
        });
        gv_img_push.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Chooses the permission code by API level, with level 33 and above using a
                // different code that PermissionUtils interprets. Without the permission, a
                // non-cancelable dialog appears: both buttons request it again, and the positive
                // one also opens this app's system settings page.
                int permisstion_int = Build.VERSION.SDK_INT >= 33 ? 9 : 7;
                if (!PermissionUtils.checkPermission(getActivity(), permisstion_int)) {
                    dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限说明").setMessage("该功能需要获取存储权限，是否去设置？").setPositiveButton("设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog2, int which2) {
                            PermissionUtils.requestMultiPermissions(getActivity(), "storage");
                            //引导用户到设置中去进行设置
                            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                            Uri uri = Uri.fromParts("package", UIUtils.getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                        }
                    }).setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog2, int which2) {
                            PermissionUtils.requestMultiPermissions(getActivity(), "storage");
                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);

                } else {
                    // The selection limit is 12 per sample image, so 2 samples allow up to 24
                    // picks.
                    ImagePicker.getInstance().setSelectLimit(datas_reference.size() * 12);
                    Intent intent = new Intent(getActivity(), ImageGridActivity.class);
                    selectImageActivityResultLauncher.launch(intent);
                }
            }
        });

        task_link_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // The sign-up bar stays clickable until a sign-up succeeds or a cached one is
                // restored, so its clickability acts as the not-signed-up flag. Until then the
                // link is withheld behind a dialog.
                if (ll_bottom_signup.isClickable()){
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("请报名活动后复制口令").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                }
                // Copies the text shown on screen, so the clipboard matches what the user sees. An
                // empty link only gets a toast.
                String mylink = task_link.getText().toString();
                if (mylink.equals("")) {
                    ToastUtils.showSafeToast(getActivity(), "口令链接不存在");
                } else {
                    LogUtils.d("12");
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", mylink);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showSafeToast(getActivity(), "已复制");
                }
            }
        });

        tvAnswerRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Opening records needs a logged-in user name and the full taskCenterMain, which
                // is serialised into the Intent. A restored cache screen shows a failure toast
                // instead.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                    return;
                }
                if (isCache) {
                    ToastUtils.showSafeToast(mContext,"查看失败");
                } else {

                    Intent intent = new Intent(getActivity(), HuoDongInfoActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "活动参与记录");
                    bundle.putString("date", JsonUtils.toJson(taskCenterMain));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

            }
        });

        tvRemindInvalid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("提醒活动失效").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The task id comes from the cache when one exists, otherwise from
                        // taskCenterMain. Reading the cache also replaces tmi with the stored
                        // copy.
                        String tmp = PreferencesUtils.getString(getContext(), "nowtask");
                        LogUtils.d(TAG + "tmp:" + tmp);
                        String mainid = "";
                        if (!("".equals(tmp))) {
                            tmi = JsonUtils.fromJson(tmp, TaskMainInfo.class);
                            mainid = tmi.getMainId();
                        } else {
                            mainid = taskCenterMain.getMainId();
                        }
                        TaskRequestInterface.taskInvalidRemind("normal", mainid, new HzsResultCallback<String>() {
                            @Override
                            public void inProgress(float progress, long total, int id) {
                                super.inProgress(progress, total, id);
                            }

                            @Override
                            public void onSuccess(String response) {
                                // A server failure contains "failback", and only the text before
                                // the first "##" is shown. For example, "msg##failback" shows
                                // "msg".
                                if (response.trim().contains("failback")) {
                                    String[] parts = response.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(), parts[0]);
                                    return;
                                } else {
                                    ToastUtils.showSafeToast(getActivity(), "已提醒发布人，您可取消当前活动后继续参与其它活动");
                                }
                            }

                            @Override
                            public void onError(String errormsg) {
                                ToastUtils.showSafeToast(getActivity(), "网络异常");
                            }
                        });
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        task_submit_user.setOnClickListener(new View.OnClickListener() {
            // Kept on the listener so the confirmation dialogs created in this click still see the
            // id it chose.
            String mainid = "";

            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                push_category = "submit";
                // Count rules: at least one image must be picked. With more than one sample image,
                // the picked count must equal the sample count, so 3 samples reject 2 picks. With
                // exactly one sample, the count may not exceed the orders signed up for.
                int sliderSize = imageListAdapter.getDatas().size();
                int picSize = gridViewAddImgesAdpter.getImglist().size();
                if (picSize == 0) {
                    ToastUtils.showSafeToast(getActivity(), "请上传活动图片!");
                    return;
                }
                if (sliderSize != 0) {
                    if (sliderSize > 1) {
                        if (picSize != sliderSize) {
                            ToastUtils.showSafeToast(getActivity(), "上传图数量需和示例图数量一致");
                            return;
                        }
                    }
                }
                String content = "";
                // The trimmed remark is used for the emoji check and for the history on the paths
                // without a dialog.
                if (!("".equals(task_userid.getText().toString()))) {
                    content = task_userid.getText().toString().trim();
                }

                if (EmojiFilter.containsEmoji(content)) {
                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("备注不支持emoji字符").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                }

                {
                    // Reads the task id, the signed-up order count and the sign-up time from the
                    // cache. Without a cache, num stays 0 and the id comes from taskCenterMain.
                    String tmp = PreferencesUtils.getString(getContext(), "nowtask");
                    LogUtils.d(TAG + "tmp:" + tmp);
                    TaskMainInfo mti = null;
                    int num = 0;
                    if (!("".equals(tmp))) {
                        mti = JsonUtils.fromJson(tmp, TaskMainInfo.class);
                        mainid = mti.getMainId();
                        num = mti.getMainApplyNum();
                    } else {
                        mainid = taskCenterMain.getMainId();
                    }
                    if (sliderSize==1) {
                        if (picSize > num) {
                            ToastUtils.showSafeToast(getActivity(), "上传图数量错误");
                            return;
                        }
                    }
                    // flag 为 false 表示有图片早于报名时间创建
                    boolean flag = true;
                    // Any picked file last modified before the sign-up time clears flag. The user
                    // can still submit after a warning that the publisher will see a risk notice.
                    if (null != mti) {
                        long maintime = mti.getNowTime();
                        for (Map<String, Object> tmp1 : gridViewAddImgesAdpter.getImglist()) {
                            String imgPath = tmp1.get("path").toString();
                            File file = new File(imgPath);
                            if (file.lastModified() < (maintime)) {
                                flag = false;
                                break;
                            }
                        }
                    }
                    // Tasks with frequency 1 compare the picked count with the orders signed up
                    // for. More picks are rejected. Fewer picks ask for confirmation showing both
                    // numbers, e.g. 4 ordered and 3 picked. An equal count goes straight on, and
                    // every path here uploads per image through submitTaskData.
                    if (1 == mti.getMainTaskfrequency()) {
                        if (gridViewAddImgesAdpter.getImglist().size() > mti.getMainApplyNum()) {
                            ToastUtils.showSafeToast(getActivity(), "提交图片个数不能超过申请单数");
                            return;
                        }
                        if (mti.getMainApplyNum() != gridViewAddImgesAdpter.getImglist().size()) {
                            // Copied into effectively final locals so the nested dialog callbacks
                            // can capture them.
                            boolean finalFlag = flag;
                            String finalMainid = mainid;
                            dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("申请单数：" + mti.getMainApplyNum() + "单，实际完成：" + gridViewAddImgesAdpter.getImglist().size() + "单").setPositiveButton("立即提交", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if (!finalFlag) {
                                        AlertDialog dialog_tmp = null;
                                        dialog_tmp = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("图片创建时间异常，发布人审核时将进行风险提醒，是否继续提交").setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String content = "";
                                                // Only a non-empty remark is written to the history,
                                                // using the raw field text on this dialog path.
                                                if (!("".equals(task_userid.getText().toString()))) {
                                                    content = task_userid.getText().toString();
                                                    doData(content);
                                                }
                                                // finishtasknum must be set before submitTaskData
                                                // starts, because each response is counted against
                                                // it.
                                                finishtasknum = gridViewAddImgesAdpter.getImglist().size();

                                                // The button is disabled before the upload so the
                                                // submission cannot be sent twice.
                                                // enableSubmitButton or the result handler turns it
                                                // back on.
                                                task_submit_user.setEnabled(false);
                                                loadingDialog.setMessage("提交活动中");
                                                loadingDialog.dialogShow();
                                                submitTaskData(finalMainid);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create();
                                        dialog_tmp.show();
                                        dialog_tmp.setCancelable(false);
                                        return;
                                    }
                                    String content = "";
                                    if (!("".equals(task_userid.getText().toString()))) {
                                        content = task_userid.getText().toString();
                                        doData(content);
                                    }
                                    finishtasknum = gridViewAddImgesAdpter.getImglist().size();

                                    task_submit_user.setEnabled(false);
                                    loadingDialog.setMessage("提交活动中");
                                    loadingDialog.dialogShow();
                                    submitTaskData(finalMainid);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            return;
                        } else {
                            if (!flag) {
                                Dialog dialog_1 = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("图片创建时间异常，发布人审核时将进行风险提醒，是否继续提交").setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String content = "";
                                        if (!("".equals(task_userid.getText().toString()))) {
                                            content = task_userid.getText().toString();
                                            doData(content);
                                        }
                                        finishtasknum = gridViewAddImgesAdpter.getImglist().size();

                                        task_submit_user.setEnabled(false);
                                        loadingDialog.setMessage("提交活动中");
                                        loadingDialog.dialogShow();
                                        submitTaskData(mainid);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                                dialog_1.show();
                                dialog_1.setCancelable(false);
                                return;
                            } else {
                                if (!("".equals(content))) {
                                    doData(content);
                                }
                                finishtasknum = gridViewAddImgesAdpter.getImglist().size();

                                task_submit_user.setEnabled(false);
                                loadingDialog.setMessage("提交活动中");
                                loadingDialog.dialogShow();
                                submitTaskData(mainid);
                            }
                        }
                    } else {
                        // Any other frequency sends all images in one request and counts the
                        // submission as a single order, with finishtasknum set to 1.
                        if (!flag) {
                            Dialog dialog_2 = null;
                            dialog_2 = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("图片创建时间异常，发布人审核时将进行风险提醒，是否继续提交").setPositiveButton("继续提交", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String content = "";
                                    if (!("".equals(task_userid.getText().toString()))) {
                                        content = task_userid.getText().toString();
                                        doData(content);
                                    }
                                    finishtasknum = 1;

                                    task_submit_user.setEnabled(false);
                                    loadingDialog.setMessage("提交活动中");
                                    loadingDialog.dialogShow();
                                    submitTaskDataApplyOne(mainid);
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                            dialog_2.show();
                            dialog_2.setCancelable(false);
                            return;
                        } else {
                            if (!("".equals(content))) {
                                doData(content);
                            }
                            finishtasknum = 1;

                            task_submit_user.setEnabled(false);
                            loadingDialog.setMessage("提交活动中");
                            loadingDialog.dialogShow();
                            submitTaskDataApplyOne(mainid);
                        }
                    }
                }
            }
        });

        task_cancle_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("您确定取消当前活动吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                            // Cancel reuses the single-request path with push_category "cancle"
                            // and sends whatever images are currently picked. Only the cancel
                            // button is disabled.
                            push_category = "cancle";
                            task_cancle_user.setEnabled(false);
                            String mainid = "";
                            {
                                String tmp = PreferencesUtils.getString(getContext(), "nowtask");
                                LogUtils.d(TAG + "tmp:" + tmp);
                                if (!("".equals(tmp))) {
                                    tmi = JsonUtils.fromJson(tmp, TaskMainInfo.class);
                                    mainid = tmi.getMainId();
                                } else {
                                    mainid = taskCenterMain.getMainId();
                                }
                            }
                            loadingDialog.setMessage("取消中");
                            loadingDialog.dialogShow();
                            submitTaskDataApplyOne(mainid);

                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        task_report_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                {
                    String tmp = PreferencesUtils.getString(getContext(), "nowtask");
                    LogUtils.d(TAG + "tmp:" + tmp);
                    String mainid = "";
                    if (!("".equals(tmp))) {
                        tmi = JsonUtils.fromJson(tmp, TaskMainInfo.class);
                        mainid = tmi.getMainId();
                    } else {
                        mainid = taskCenterMain.getMainId();
                    }
                    // ReportDialog receives "10" and the task id. It is dismissed only on a
                    // success response, so after a failure it stays open for another try.
                    reportDialog = new ReportDialog("10", mainid, getActivity(), null, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            if (response.trim().contains("failback")) {
                                String[] parts = response.trim().split("##");
                                ToastUtils.showSafeToast(getActivity(), parts[0]);
                                return;
                            } else {
                                ToastUtils.showSafeToast(getActivity(), "投诉已提交");
                                if (reportDialog != null) {
                                    reportDialog.dismiss();
                                }
                            }
                        }

                        @Override
                        public void onError(String errormsg) {
                            ToastUtils.showSafeToast(getActivity(), "网络异常");
                        }
                    });
                    reportDialog.show(getActivity().getSupportFragmentManager(), "");
                }
            }
        });

        btnTaskSignup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                //判断发布人是否在黑名单里
                if (!EnjoyshopApplication.getDatabaseService().localBlackManageGetWithAccount(taskCenterMain.getMainCreatuser()).isEmpty()) {

                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("该发布人在您的黑名单中，暂时无法报名，是否查看黑名单信息").setPositiveButton("立即查看", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            Intent intent = new Intent(getContext(), BlackListManageActivity.class);
                            bundle.putString("type", "黑名单管理");
                            intent.putExtras(bundle);
                            startActivity(intent);

                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                }

                {
                    //判断是否可报名
                    if (1 == taskCenterMain.getMainCreatdep() || 3 == taskCenterMain.getMainCreatdep()) {
                        showSignDialog();

                    } else if (2 == taskCenterMain.getMainCreatdep()) {
                        if (isAdValid) {
                            showSignDialog();
                        } else {
                            //判定激励视频是否已看完
                            String watchDate =  RdrdTime.geTime();
                            List<rewardVideoWatch> watchList = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(watchDate);
                            if (watchList == null || watchList.isEmpty()) {
                                dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("该任务为广告商赞助任务，需完整观看广告视频后报名").setPositiveButton("继续报名", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Today's row is written with count 0 and time 0
                                        // before the ad loads, so onRewardArrived finds it and
                                        // updates it instead of inserting a second row.
                                        rewardVideoWatch item = new rewardVideoWatch();
                                        item.setDateStr(watchDate);
                                        item.setNums(0);
                                        item.setDate(0L);
                                        EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(item);
                                        loadingDialog.setMessage("加载中...");
                                        loadingDialog.dialogShow();
                                        loadAd(HttpContants.mJiLiCodeId, 1);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                                dialog.show();
                                dialog.setCancelable(false);
                            } else {
                                // A reward recorded less than 600000 ms ago still allows sign-up.
                                // After that, a new video is offered while nums is 0 to 5, so the
                                // sixth counted reward on that row ends further attempts. A row
                                // just inserted with date 0 always falls outside the window.
                                rewardVideoWatch item = watchList.get(0);
                                //判定广告是否在10分钟内
                                if ((System.currentTimeMillis() - item.getDate()) < 1000 * 60 * 10) {
                                    //10分钟内可报名
                                    showSignDialog();
                                } else {
                                    //上一次广告已经失效
                                    if (item.getNums() > 5) {
                                        ToastUtils.showSafeToast(mContext, "今日观看视频次数已用完，请明日再试");
                                        return;
                                    }
                                    dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("该任务为广告商赞助任务，需完整观看广告视频后报名").setPositiveButton("继续报名", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            loadingDialog.setMessage("加载中...");
                                            loadingDialog.dialogShow();
                                            loadAd(HttpContants.mJiLiCodeId, 1);
                                        }
                                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                        }
                                    }).create();
                                    dialog.show();
                                    dialog.setCancelable(false);
                                }
                            }

                        }


                    }
                }
            }
        });
    }

    @Override
    public void initView() {
        // Binds every view field used by the other methods. init dereferences these fields right
        // away, so this has to run before it.
        task_title_rec = mView.findViewById(R.id.task_title_rec);
        tvSurplusTasknum = mView.findViewById(R.id.tv_surplus_tasknum);
        taskcomlpletednum = mView.findViewById(R.id.taskcomlpletednum);
        tasknopassednum = mView.findViewById(R.id.tasknopassednum);
        tvShareTask = mView.findViewById(R.id.tv_share_task);
        task_compensation_me = mView.findViewById(R.id.task_compensation_me);
        taskReviewLimit = mView.findViewById(R.id.task_review_limit);
        task_link = mView.findViewById(R.id.task_link);
        task_brief_detail = mView.findViewById(R.id.task_brief_detail);
        task_link_copy = mView.findViewById(R.id.task_link_copy);
        tvInvalidNums = mView.findViewById(R.id.tv_invalid_nums);
        tvRemindInvalid = mView.findViewById(R.id.tv_remind_invalid);
        task_link_layout = mView.findViewById(R.id.task_link_layout);
        qrimg_linearlayout = mView.findViewById(R.id.qrimg_linearlayout);
        gv_img_qr = mView.findViewById(R.id.gv_img_qr);
        gv_img_sample = mView.findViewById(R.id.gv_img_sample);
        gv_img_push = mView.findViewById(R.id.gv_img_push);
        task_userid = mView.findViewById(R.id.task_userid);
        ll_userid_info = mView.findViewById(R.id.ll_userid_info);
        task_submit_user = mView.findViewById(R.id.task_submit_user);
        task_cancle_user = mView.findViewById(R.id.task_cancle_user);
        task_report_user = mView.findViewById(R.id.task_report_user);
        task_visiable = mView.findViewById(R.id.task_visiable);
        ll_empty_task = mView.findViewById(R.id.ll_empty_task);
        mHours_Tv = mView.findViewById(R.id.hours_tv);
        mMinutes_Tv = mView.findViewById(R.id.minutes_tv);
        mSeconds_Tv = mView.findViewById(R.id.seconds_tv);
        ll_bottom = mView.findViewById(R.id.ll_bottom);
        ll_bottom_signup = mView.findViewById(R.id.ll_bottom_signup);
        btnTaskSignup = mView.findViewById(R.id.btn_task_signup);
        tvApplyNum = mView.findViewById(R.id.tv_apply_num);
        mExpressContainer = mView.findViewById(R.id.express_container);
        mHistorySearchView = mView.findViewById(R.id.history_search);
        tvAnswerRecord = mView.findViewById(R.id.tv_answer_record);
        mBannerContainer = mView.findViewById(R.id.banner_container);
        tvTaskCreatUser = mView.findViewById(R.id.tv_task_creat_user);
    }

    /**
     * The banner ads held in mBannerAd and mTTAd and the countdown timer are released here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != mTimer) {
            mTimer.cancel();
        }
        // Drops queued ticks so computeTime and the zero check cannot run against a destroyed
        // fragment after the timer stops.
        timeHandler.removeCallbacksAndMessages(null);
        if (null != mBannerAd) {
            mBannerAd.destroy();
        }
        if (null != mTTAd) {
            mTTAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public int getContentResourseId() {
        return R.layout.fragment_techmicros_nk;
    }

    /**
     * Hides the task body and both bottom bars, shows the empty placeholder, and makes the sign-up
     * bar unclickable.
     */
    private void initEmptyView() {
        task_visiable.setVisibility(View.GONE);
        ll_empty_task.setVisibility(View.VISIBLE);
        ll_bottom.setVisibility(View.GONE);
        ll_bottom_signup.setVisibility(View.GONE);
        ll_bottom_signup.setClickable(false);
    }

    /**
     * Rebuilds the screen from the cached tmi on the UI thread, with the submit bar shown. It then
     * shortens the countdown by delt, the milliseconds since sign-up, and starts the timer. It
     * also warns when the cached task's type differs from mainType.
     */
    private void showCacheTask(Long delt) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_bottom_signup.setVisibility(View.GONE);
                ll_bottom_signup.setClickable(false);
                ll_bottom.setVisibility(View.VISIBLE);
                task_title_rec.setText(tmi.getMainTitle());
                // Remaining orders are the total minus those received, as they were when the
                // snapshot was taken.
                tvSurplusTasknum.setText("余：" + (tmi.getMainTasknum() - tmi.getMainReceiveNum()));
                taskcomlpletednum.setText(tmi.getMainTaskcomlpletednum() + "人已赚");
                tasknopassednum.setText(tmi.getMainTasknopassednum() + "人未通过");
                if ("y".equals(tmi.getIsAnyPay())) {
                    task_compensation_me.setText("最高" + TaskUtils.getTaskShowPrice(tmi.getMainTaskunitprice(), tmi.getMainPercent()) + "元");
                } else {
                    task_compensation_me.setText(TaskUtils.getTaskShowPrice(tmi.getMainTaskunitprice(), tmi.getMainPercent()) + "元");
                }
                taskReviewLimit.setText(tmi.getMainIsneeduserid() + "小时内审核");
                task_brief_detail.setText(tmi.getMainIntroduction());
                if (!("").equals(tmi.getMainTasklink())) {
                    task_link_layout.setVisibility(View.VISIBLE);
                    task_link.setText(tmi.getMainTasklink());
                    // Only getLastFourChars of the creator account is shown, after a fixed "**"
                    // prefix. Both branches do the same.
                    tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(tmi.getMainCreatuser()));
                } else {
                    task_link_layout.setVisibility(View.GONE);
                    task_link.setText(tmi.getMainTasklink());
                    tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(tmi.getMainCreatuser()));
                }
                ll_userid_info.setVisibility(View.VISIBLE);
                // Java's split drops trailing empty strings, but an empty field still yields one
                // empty element. That is why the QR section checks the first element's length
                // before it is shown.
                String[] parts = tmi.getMainImgurl().split("#");
                if (parts.length > 0) {
                    for (int i = 0; i < parts.length; i++) {
                        datas_reference.add(parts[i]);
                    }
                }
                parts = tmi.getMainQrImgurl().split("#");

                if (parts.length > 0 && parts[0].length() > 0) {
                    qrimg_linearlayout.setVisibility(View.VISIBLE);
                    for (int i = 0; i < parts.length; i++) {
                        MaskImage maskImage = new MaskImage();
                        maskImage.setImage(parts[i]);
                        // Restored QR images use mask "n", the same state the sign-up callback
                        // sets.
                        maskImage.setMask("n");
                        datas_qrimg.add(maskImage);
                    }
                } else {
                    qrimg_linearlayout.setVisibility(View.GONE);
                }

                maskImageAdapter.notifyDataSetChanged();

                LogUtils.d(TAG + "delt:" + String.valueOf(delt));
                // With a 15-minute limit, a delt of 20000 gives 14 min and 60 - 20 = 40 s. A delt
                // of 150000 gives 15 - 1 - 2 = 12 min and 60 - 30 = 30 s. computeTime decrements
                // before display, so the first tick shows one second less.
                if (delt < 60 * 1000) {
                    mMin -= 1;
                    mSecond = 60 - (delt / 1000);
                } else {
                    mMin = mMin - 1 - (delt / 1000) / 60;
                    mSecond = 60 - ((delt / 1000) % (60));
                }
                tvApplyNum.setText("报名：" + tmi.getMainApplyNum() + "单");
                LogUtils.d(TAG + "    mMin:" + mMin + "    mSecond:" + mSecond);
                imageListAdapter.notifyDataSetChanged();
                initHistoryData();
                startRun();

                // The dialog only informs the user; the cached task stays on screen and blocks
                // taking a new one.
                if (!mainType.equals(tmi.getMainType())) {
                    dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示信息").setMessage("您存在未完成的活动（" + tmi.getMainType() + "），请提交或取消后再接取新的活动！").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }

            }
        });

    }

    /**
     * First warns about any-pay tasks ("y"), whose shown price is the maximum, then dispatches on
     * entryWay. Neither loader sends a request: both render taskCenterMain as it was passed in.
     */
    private void getTask() {
        if ("y".equals(taskCenterMain.getMainResult())) {
            Dialog dialog_1 = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("该活动为任意付活动，展示单价为最高收益，若展示单价过低请勿报名").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {


                }
            }).create();
            dialog_1.show();
            dialog_1.setCancelable(false);
        }

        if ("local".equals(entryWay)) {
            LogUtils.d(TAG + "local");
            getTaskAct();
        } else if ("share".equals(entryWay)) {
            LogUtils.d(TAG + "share");
            getTaskById();
        } else if ("localmine".equals(entryWay)) {
            LogUtils.d(TAG + "localmine");
            ToastUtils.showSafeToast(getActivity(), "数据异常");
        } else {
            ToastUtils.showSafeToast(getActivity(), "获取数据异常");
        }
    }

    /**
     * Shows the not-yet-signed-up state: the sign-up bar is visible and clickable, the submit bar
     * is hidden, and the QR images carry mask "y". The invalid-reminder count is shown only when
     * it is above zero, and the sign-up label tells single-order tasks (frequency 0) from
     * multi-order ones.
     */
    private void getTaskAct() {
        {
            {

                // These visibility changes run on the calling thread, before the posted Runnable
                // fills in the content.
                ll_bottom_signup.setVisibility(View.VISIBLE);
                ll_bottom_signup.setClickable(true);
                ll_bottom.setVisibility(View.GONE);

                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task_title_rec.setText(taskCenterMain.getMainTitle());
                        tvSurplusTasknum.setText("余：" + (taskCenterMain.getMainTasknum() - taskCenterMain.getMainReceivednum()));
                        taskcomlpletednum.setText(taskCenterMain.getMainTaskcomlpletednum() + "人已赚");
                        tasknopassednum.setText(taskCenterMain.getMainTasknopassednum() + "人未通过");
                        if ("y".equals(taskCenterMain.getMainResult())) {
                            task_compensation_me.setText("最高" + TaskUtils.getTaskShowPrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent()) + "元");
                        } else {
                            task_compensation_me.setText(TaskUtils.getTaskShowPrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent()) + "元");
                        }
                        taskReviewLimit.setText(taskCenterMain.getMainIsneeduserid() + "小时内审核");
                        task_brief_detail.setText(taskCenterMain.getMainIntroduction());
                        if (!("".equals(taskCenterMain.getMainTasklink()))) {
                            task_link_layout.setVisibility(View.VISIBLE);
                            task_link.setText(taskCenterMain.getMainTasklink());
                            tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(taskCenterMain.getMainCreatuser()));
                        } else {
                            task_link_layout.setVisibility(View.GONE);
                            task_link.setText(taskCenterMain.getMainTasklink());
                            tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(taskCenterMain.getMainCreatuser()));
                        }
                        if (taskCenterMain.getMainArbitrationnum() > 0) {
                            tvInvalidNums.setVisibility(View.VISIBLE);
                            tvInvalidNums.setText("已提醒失效" + taskCenterMain.getMainArbitrationnum() + "次");
                        } else {
                            tvInvalidNums.setVisibility(View.GONE);
                        }
                        ll_userid_info.setVisibility(View.VISIBLE);
                        {
                            String[] imgurls = taskCenterMain.getMainImgurl().split("#");
                            LogUtils.d("imgurls size:" + imgurls.length);
                            if (imgurls.length > 0) {
                                for (int i = 0; i < imgurls.length; i++) {
                                    LogUtils.d("imgurls:" + imgurls[i]);
                                    datas_reference.add(imgurls[i]);
                                }
                            }
                        }
                        {
                            String[] qrimgurls = taskCenterMain.getMainQRimgurl().split("#");

                            LogUtils.d("qrimgurls size:" + qrimgurls.length);
                            if (qrimgurls.length > 0 && qrimgurls[0].length() > 0) {
                                qrimg_linearlayout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < qrimgurls.length; i++) {
                                    LogUtils.d("qrimgurls:" + qrimgurls[i]);
                                    MaskImage tmpQr = new MaskImage();
                                    tmpQr.setImage(qrimgurls[i]);
                                    tmpQr.setMask("y");
                                    datas_qrimg.add(tmpQr);
                                }
                            } else {
                                qrimg_linearlayout.setVisibility(View.GONE);
                            }
                        }
                        maskImageAdapter.notifyDataSetChanged();
                        imageListAdapter.notifyDataSetChanged();

                        // The history is loaded and its adapter built here, so that doData has an
                        // adapter to refresh on submit.
                        initHistoryData();


                        if (taskCenterMain.getMainTaskfrequency() == 0) {
                            btnTaskSignup.setText("我要报名（仅1单）");
                        } else {
                            btnTaskSignup.setText("我要报名（可多单）");
                        }
                    }
                });
            }

        }

    }

    /**
     * Renders the same content as getTaskAct for shared entries. It also shows the apply-count
     * label and keeps the sign-up button's laid-out text.
     */
    private void getTaskById() {
        ll_bottom.setVisibility(View.GONE);
        ll_bottom_signup.setVisibility(View.VISIBLE);
        ll_bottom_signup.setClickable(true);

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                task_title_rec.setText(taskCenterMain.getMainTitle());
                tvSurplusTasknum.setText("余：" + (taskCenterMain.getMainTasknum() - taskCenterMain.getMainReceivednum()));
                taskcomlpletednum.setText(taskCenterMain.getMainTaskcomlpletednum() + "人已赚");
                tasknopassednum.setText(taskCenterMain.getMainTasknopassednum() + "人未通过");
                if ("y".equals(taskCenterMain.getMainResult())) {
                    task_compensation_me.setText("最高" + TaskUtils.getTaskShowPrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent()) + "元");
                } else {
                    task_compensation_me.setText(TaskUtils.getTaskShowPrice(taskCenterMain.getMainTaskunitprice(), taskCenterMain.getMainPercent()) + "元");
                }
                taskReviewLimit.setText(taskCenterMain.getMainIsneeduserid() + "小时内审核");
                task_brief_detail.setText(taskCenterMain.getMainIntroduction());
                if (!("".equals(taskCenterMain.getMainTasklink()))) {
                    task_link_layout.setVisibility(View.VISIBLE);
                    task_link.setText(taskCenterMain.getMainTasklink());
                    tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(taskCenterMain.getMainCreatuser()));
                } else {
                    task_link_layout.setVisibility(View.GONE);
                    task_link.setText(taskCenterMain.getMainTasklink());
                    tvTaskCreatUser.setText("发布人：**"+StringUtils.getLastFourChars(taskCenterMain.getMainCreatuser()));
                }
                if (taskCenterMain.getMainArbitrationnum() > 0) {
                    tvInvalidNums.setVisibility(View.VISIBLE);
                    tvInvalidNums.setText("已提醒失效" + taskCenterMain.getMainArbitrationnum() + "次");
                } else {
                    tvInvalidNums.setVisibility(View.GONE);
                }
                ll_userid_info.setVisibility(View.VISIBLE);
                {
                    String[] imgurls = taskCenterMain.getMainImgurl().split("#");
                    LogUtils.d("imgurls size:" + imgurls.length);
                    if (imgurls.length > 0) {
                        for (int i = 0; i < imgurls.length; i++) {
                            LogUtils.d("imgurls:" + imgurls[i]);
                            datas_reference.add(imgurls[i]);
                        }
                    }
                }
                {
                    String[] qrimgurls = taskCenterMain.getMainQRimgurl().split("#");

                    LogUtils.d("qrimgurls size:" + qrimgurls.length);
                    if (qrimgurls.length > 0 && qrimgurls[0].length() > 0) {
                        qrimg_linearlayout.setVisibility(View.VISIBLE);
                        for (int i = 0; i < qrimgurls.length; i++) {
                            LogUtils.d("qrimgurls:" + qrimgurls[i]);
                            MaskImage tmpQr = new MaskImage();
                            tmpQr.setImage(qrimgurls[i]);
                            tmpQr.setMask("y");
                            datas_qrimg.add(tmpQr);
                        }
                    } else {
                        qrimg_linearlayout.setVisibility(View.GONE);
                    }
                }
                tvApplyNum.setVisibility(View.VISIBLE);
                maskImageAdapter.notifyDataSetChanged();
                imageListAdapter.notifyDataSetChanged();
                initHistoryData();

            }
        });

    }

    /**
     * Uploads each picked image in its own request from a worker thread. The "finishAnswerNum"
     * preference is reset to 0 first, so handleSubmitAnswertBack counts from zero. Each request
     * carries finishtasknum, its 1-based index i and a six-character logtime shared by the batch.
     * An empty compressed path stops the loop, hides the dialog and re-enables the buttons;
     * requests already sent are not withdrawn.
     */
    private void submitTaskData(String mainid) {
        PreferencesUtils.putInt(getContext(), "finishAnswerNum", 0);
        List<File> FileList = new ArrayList<File>();
        List<String> FilePaths = new ArrayList<String>();
        List<FileDupInfo> fileDupInfoList = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                int i = 0;
                // One random code for the whole batch, so every per-image request carries the same
                // value.
                String logtime = TaskUtils.getRandomCode(6);
                for (Map<String, Object> map : gridViewAddImgesAdpter.getImglist()) {
                    String imgPath = map.get("path").toString();
                    File file = new File(imgPath);
                    FileDupInfo fileDupInfo = new FileDupInfo();
                    fileDupInfo.setId("");
                    fileDupInfo.setFileName(file.getName());
                    fileDupInfo.setFilePath("");
                    fileDupInfo.setInsertTime(new Date());
                    // Records the original file's name and last-modified time, before file is
                    // replaced by the compressed copy.
                    fileDupInfo.setFileCreatTime(new Date(file.lastModified()));
                    LogUtils.d("FileDupInfo:" + JsonUtils.toJson(fileDupInfo) + "  date:" + RdrdTime.geTime(file.lastModified()) + "  nowDate:" + RdrdTime.geTime(System.currentTimeMillis()));
                    String content = "";
                    if (!("".equals(task_userid.getText().toString()))) {
                        content = task_userid.getText().toString().trim();
                    }
                    String compressPath = ImageUtil.CompressImage(imgPath);
                    if ("".equals(compressPath)) {
                        ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                        loadingDialog.dismiss();
                        enableSubmitButton();
                        return;
                    }
                    // Only the compressed copies are collected, and they are what
                    // remove_compressimg deletes later.
                    FilePaths.add(compressPath);
                    file = new File(compressPath);
                    FileList.add(file);
                    i++;
                    TaskRequestInterface.uniUploadMultiAnswerImage(mainid, mainType, EnjoyshopApplication.getUsername2(), push_category, report_reason, content, file, finishtasknum, i, fileDupInfo, logtime, new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String response) {
                            // Successes are counted, not images: the screen finishes only after
                            // finishtasknum successful responses.
                            handleSubmitAnswertBack(FilePaths, response, mainid);
                        }

                        @Override
                        public void onError(String errormsg) {
                            // One failed request hides the dialog, deletes the compressed copies
                            // collected so far and re-enables the buttons. The preference count
                            // stays as it is until the next submitTaskData resets it.
                            loadingDialog.dismiss();
                            ImageUtil.remove_compressimg(FilePaths);
                            ToastUtils.showSafeToast(getActivity(), "网络异常，提交失败");
                            enableSubmitButton();
                        }
                    });

                }
            }
        }.start();
    }

    /**
     * Returns null for a null or missing file. Otherwise it returns a content URI from the app's
     * FileProvider authority, with read access granted to the WeChat package so that app can open
     * it.
     */
    public String getFileUri(Context context, File imagePath) {
        if (imagePath == null || !imagePath.exists()) {
            return null;
        } else {
            LogUtils.d(TAG + "getFileUri");
            String authority = "com.nk.milihui.fileprovider";
            Uri imageUri = FileProvider.getUriForFile(context, authority, imagePath);
            LogUtils.d(TAG + imageUri);
            context.grantUriPermission("com.tencent.mm", imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            LogUtils.d(TAG + "getFileUri end");
            return imageUri.toString();
        }
    }

    /**
     * synchronized, so concurrent callbacks read and write the "finishAnswerNum" counter one at a
     * time. Each call adds one; the call that reaches finishtasknum wraps up, and the others only
     * store the new count. With 3 images, the counter starts at 0, then stores 1, then 2, and the
     * third call computes 3 and finishes. Only that last response decides whether a failback
     * message is shown.
     */
    public synchronized void handleSubmitAnswertBack(List<String> FilePaths, String response, String mainid) {

        // A call made while the fragment is detached is not counted.
        if (getActivity() == null) {
            return;
        }
        int cancheFinish = PreferencesUtils.getInt(getContext(), "finishAnswerNum") + 1;
        if (cancheFinish == finishtasknum) {
            loadingDialog.dismiss();
            ImageUtil.remove_compressimg(FilePaths);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (response.trim().contains("failback")) {
                        String[] parts = response.trim().split("##");
                        ToastUtils.showSafeToast(getActivity(), parts[0]);
                        BroadcastManager.getInstance(getActivity()).sendBroadcast("task_answer_submit_fail", parts[0]);
                    }
                    task_report_user.setEnabled(true);
                    task_cancle_user.setEnabled(true);
                    task_submit_user.setEnabled(true);
                    // The lists and the "nowtask" cache are cleared on failure too, so even a
                    // rejected submission leaves no cached sign-up before the activity finishes.
                    datas_reference.clear();
                    datas.clear();
                    imageListAdapter.notifyDataSetChanged();
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                    PreferencesUtils.deleteContent(getContext(), "nowtask");
                    if (!response.trim().contains("failback")) {
                        if (push_category.equals("submit")) {
                            ToastUtils.showSafeToast(getContext(), "提交成功");
                        } else if (push_category.equals("cancle")) {
                            ToastUtils.showSafeToast(getContext(), "取消成功");
                        } else if (push_category.equals("report")) {
                            ToastUtils.showSafeToast(getContext(), "举报成功");
                        }
                    }
                    // Listeners receive the task id whether the server accepted the submission or
                    // not.
                    BroadcastManager.getInstance(getActivity()).sendBroadcast("unfinished_answer_submit", mainid);
                    getActivity().finish();
                }
            });
        } else {
            PreferencesUtils.putInt(getContext(), "finishAnswerNum", cancheFinish);
        }
    }

    /**
     * Compresses every picked image on a worker thread, then sends all files with their
     * FileDupInfo records in one pushFinishTask request. This path serves single-order submits and
     * cancel. A failed compression stops before anything is sent, and the result handling mirrors
     * handleSubmitAnswertBack without the counter.
     */
    private void submitTaskDataApplyOne(String mainid) {
        List<File> FileList = new ArrayList<File>();
        List<String> FilePaths = new ArrayList<String>();
        List<FileDupInfo> fileDupInfoList = new ArrayList<>();
        new Thread() {
            @Override
            public void run() {
                for (Map<String, Object> map : gridViewAddImgesAdpter.getImglist()) {
                    String imgPath = map.get("path").toString();
                    File file = new File(imgPath);
                    FileDupInfo fileDupInfo = new FileDupInfo();
                    fileDupInfo.setId("");
                    fileDupInfo.setFileName(file.getName());
                    fileDupInfo.setFilePath("");
                    fileDupInfo.setInsertTime(new Date());
                    fileDupInfo.setFileCreatTime(new Date(file.lastModified()));
                    LogUtils.d("FileDupInfo:" + JsonUtils.toJson(fileDupInfo) + "  date:" + RdrdTime.geTime(file.lastModified()) + "  nowDate:" + RdrdTime.geTime(System.currentTimeMillis()));
                    String compressPath = ImageUtil.CompressImage(imgPath);
                    if ("".equals(compressPath)) {
                        ToastUtils.showSafeToast(getActivity(), "图片过大，上传失败");
                        loadingDialog.dismiss();
                        enableSubmitButton();
                        return;
                    }
                    FilePaths.add(compressPath);
                    file = new File(compressPath);
                    FileList.add(file);
                    fileDupInfoList.add(fileDupInfo);
                }
                String content = "";
                if (!("".equals(task_userid.getText().toString()))) {
                    content = task_userid.getText().toString().trim();
                }
                TaskRequestInterface.pushFinishTask(mainid, mainType, EnjoyshopApplication.getUsername2(), push_category, report_reason, content, FileList, String.valueOf(finishtasknum), fileDupInfoList, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Converts the fraction to a percentage with two decimals: 0.25 becomes
                        // 2500, then 25.0%.
                        float prog_2 = progress * 10000;
                        progress = Math.round(prog_2) * 1.0f / 100;
                        loadingDialog.setMessage(progress + "%");
                    }

                    @Override
                    public void onError(String errormsg) {
                        loadingDialog.dismiss();
                        ImageUtil.remove_compressimg(FilePaths);
                        ToastUtils.showSafeToast(getActivity(), "网络异常，提交失败");
                        enableSubmitButton();
                    }

                    @Override
                    public void onSuccess(String response) {
                        loadingDialog.dismiss();
                        ImageUtil.remove_compressimg(FilePaths);
                        // If the fragment is detached, the compressed copies are already deleted
                        // and nothing else happens.
                        if (getActivity() == null) {
                            return;
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (response.trim().contains("failback")) {
                                    String[] parts = response.trim().split("##");
                                    ToastUtils.showSafeToast(getActivity(), parts[0]);
                                    BroadcastManager.getInstance(getActivity()).sendBroadcast("task_answer_submit_fail", parts[0]);
                                }
                                task_report_user.setEnabled(true);
                                task_cancle_user.setEnabled(true);
                                task_submit_user.setEnabled(true);
                                datas_reference.clear();
                                datas.clear();
                                imageListAdapter.notifyDataSetChanged();
                                gridViewAddImgesAdpter.notifyDataSetChanged();
                                PreferencesUtils.deleteContent(getContext(), "nowtask");
                                if (!response.trim().contains("failback")) {
                                    if (push_category.equals("submit")) {
                                        ToastUtils.showSafeToast(getContext(), "提交成功");
                                    } else if (push_category.equals("cancle")) {
                                        ToastUtils.showSafeToast(getContext(), "取消成功");
                                    } else if (push_category.equals("report")) {
                                        ToastUtils.showSafeToast(getContext(), "举报成功");
                                    }
                                }
                                BroadcastManager.getInstance(getActivity()).sendBroadcast("unfinished_answer_submit", mainid);
                                getActivity().finish();
                            }
                        });
                    }
                });
            }
        }.start();

    }

    /**
     * Posts through the button's view queue so the change runs on the UI thread even when called
     * from an upload worker. It re-enables submit and cancel.
     */
    private void enableSubmitButton() {
        task_submit_user.post(new Runnable() {
            @Override
            public void run() {
                task_submit_user.setEnabled(true);
                task_cancle_user.setEnabled(true);
            }
        });
    }

    /**
     * Builds a new adapter around the current historySearchData and shows it in a two-column grid.
     * Tapping a row fills the remark field. Long-pressing its text or tapping its delete icon asks
     * for confirmation, then removes that position and saves the list as JSON under
     * "historyuserid".
     */
    private void setHistorySearchData() {

        // 创建列表适配器

        mHistorySearchAdapter = new HistoryUserIdAdapter(historySearchData);
        mHistorySearchView.setAdapter(mHistorySearchAdapter);
        mHistorySearchView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        mHistorySearchAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtil.isFastClick()){
                    return;
                }
                // Tapping an entry copies it into the note field.
                String txt = (String) adapter.getData().get(position);
                task_userid.setText(txt);
            }
        });
        // Every row's long-press and delete icon work without its row being tapped first.
        mHistorySearchAdapter.addChildLongClickViewIds(R.id.tv_history_userid);
        mHistorySearchAdapter.setOnItemChildLongClickListener(new com.chad.library.adapter.base.listener.OnItemChildLongClickListener() {
                    @Override
                    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                        if (ClickUtil.isFastClick()){
                            return false;
                        }
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("您确定删除当前助力ID信息吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                // 删除集合指定索引的字符信息

                                historySearchData.remove(position);
                                // 通知适配器进行更新
                                mHistorySearchAdapter.notifyDataSetChanged();
                                // 往sp存入转为json格式的字符串
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(historySearchData);
                                PreferencesUtils.putString(getActivity(),"historyuserid",jsonString);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {

                            }
                        }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                        // Returns false whether or not the dialog was shown.
                        return false;
                    }
                });
        mHistorySearchAdapter.addChildClickViewIds(R.id.img_history_del);
        mHistorySearchAdapter.setOnItemChildClickListener(new com.chad.library.adapter.base.listener.OnItemChildClickListener() {
                    @Override
                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                        if (ClickUtil.isFastClick()){
                            return;
                        }
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息").setMessage("您确定删除当前助力ID信息吗？").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {
                                // 删除集合指定索引的字符信息

                                historySearchData.remove(position);
                                // 通知适配器进行更新
                                mHistorySearchAdapter.notifyDataSetChanged();
                                // 往sp存入转为json格式的字符串
                                Gson gson = new Gson();
                                String jsonString = gson.toJson(historySearchData);
                                PreferencesUtils.putString(getActivity(),"historyuserid",jsonString);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog2, int which) {

                            }
                        }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }
                });

    }

    /**
     * Loading has to come before adapter creation: getHistorydata may swap in a new list, and the
     * adapter keeps whichever list exists when it is built.
     */
    public void initHistoryData() {
        getHistorydata();
        setHistorySearchData();
    }


    /**
     * Refuses sign-up while the account's unseal time lies in the future. Single-order tasks
     * (frequency 0) sign up one order directly, sending the credit point as sublevel, or "100"
     * without a login. A "success" reply feeds callback with "1", and a failback reply shows its
     * message. Other tasks open TaskSignUpDialog, which reports through the same callback.
     */
    private void showSignDialog() {
        if ((EnjoyshopApplication.getSysLogin() != null) && (EnjoyshopApplication.getSysLogin().getUnsealtime() != null)) {
            long nowtime = (new Date()).getTime();
            long unsealtime = EnjoyshopApplication.getSysLogin().getUnsealtime().getTime();
            LogUtils.d(TAG + "  nowtime:" + nowtime +
                    "   unsealtime:" + unsealtime);
            if ((unsealtime - nowtime) > 0) {
                String msg = "当前账号部分功能已被限制使用，如需提现，请联系平台客服，解封时间: " + ConstantUtils.dateTimeFormat.format(EnjoyshopApplication.getSysLogin().getUnsealtime());
                dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(msg).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
                return;
            }
        }
        if (taskCenterMain.getMainTaskfrequency() == 0) {
            // The button stays disabled until either reply arrives, which prevents a duplicate
            // sign-up request.
            btnTaskSignup.setEnabled(false);
            Sys_login sys_login = EnjoyshopApplication.getSysLogin();
            String sublevel = "100";
            String nickname = "";
            if (sys_login != null) {
                sublevel = String.valueOf(sys_login.getCreditpoint());
                nickname = sys_login.getNickname();
            }
            TaskRequestInterface.normalTaskSignup(EnjoyshopApplication.versionName, mainType, EnjoyshopApplication.getUsername2(), taskCenterMain.getMainId(), String.valueOf(1), sublevel, nickname, new HzsResultCallback<String>() {
                @Override
                public void onError(String errormsg) {
                    // Re-enabled on errors too, so a failed sign-up can be tried again.
                    btnTaskSignup.setEnabled(true);
                    callback.onError("fail");
                    return;
                }

                @Override
                public void onSuccess(String response) {
                    btnTaskSignup.setEnabled(true);
                    if (response.trim().contains("failback")) {
                        String[] parts = response.trim().split("##");
                        ToastUtils.showSafeToast(getActivity(), parts[0]);
                        dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示信息").setMessage(parts[0]).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                        return;
                    } else if ("success".equals(response.trim())) {
                        callback.onSuccess(String.valueOf(1));
                    }
                    return;
                }
            });
            return;
        }
        new TaskSignUpDialog(taskCenterMain, mainType, entryWay, callback).show(getChildFragmentManager(), "");
    }

    /**
     * Shared sign-up result handler, where response is the order count as a decimal string. It
     * swaps to the submit bar and snapshots the task with that count. It then caches the snapshot
     * under "nowtask", unmasks the QR images and starts the countdown from the full limit.
     */
    HzsResultCallback callback = new HzsResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
            signtasknum = Integer.parseInt(response);
            ll_bottom_signup.setVisibility(View.GONE);
            ll_bottom_signup.setClickable(false);
            ll_bottom.setVisibility(View.VISIBLE);
            tvApplyNum.setVisibility(View.VISIBLE);
            tvApplyNum.setText("报名：" + response + "单");
            // The snapshot is taken only after the count is known, so the cache holds the right
            // getMainApplyNum().
            InitTMI_TaskMainInfo(signtasknum);
            String tmp = JsonUtils.toJson(tmi);
            //缓存
            PreferencesUtils.putString(getContext(), "nowtask", tmp);
            {
                List<MaskImage> maskImages = maskImageAdapter.getDatas();
                if (maskImages != null) {
                    for (MaskImage skImg :
                            maskImages) {
                        skImg.setMask("n");
                    }
                }
                maskImageAdapter.notifyDataSetChanged();

            }
            imageListAdapter.notifyDataSetChanged();

            // startRun schedules on mTimer, which must not have been cancelled yet.
            startRun();
            ToastUtils.showSafeToast(getActivity(), "报名成功");
        }

        @Override
        public void onError(String errormsg) {
            ToastUtils.showSafeToast(getContext(),"网络异常，请稍后重试");
        }
    };

    private int signtasknum = 0;


    /**
     * Index of an equal history entry found by doData, or -1 when there is none.
     */
    private int position = -1;//相同数据的位置

    private int finishNum = 0;

    HzsResultCallback finishCallback = new HzsResultCallback<String>() {
        @Override
        public void onSuccess(String response) {
        }

        @Override
        public void onError(String errormsg) {
        }
    };


    //获取历史助攻ID信息，得到json字符串，是一个集合
    private void getHistorydata() {
        // Replaces historySearchData with the stored JSON array when the preference is non-empty.
        // Otherwise the empty list created in init stays.
        String s = PreferencesUtils.getString(getActivity(),"historyuserid");
        if (s!=null && !("".equals(s))){
            Gson gson = new Gson();

            List<String> list= gson.fromJson(s,new TypeToken<List<String>>(){}.getType());

            historySearchData=list;

        }

    }



    /**
     * Adds a remark unless an equal entry exists, inserting new ones at the front, then refreshes
     * the adapter and saves the JSON. With [A, B], adding B changes nothing and adding C gives [C,
     * A, B]; an existing entry is not moved. It needs mHistorySearchAdapter, which exists once
     * initHistoryData has run.
     */
    private void doData(String txt){
        position = -1;
        if (historySearchData != null && historySearchData.size()>0){
            //这个集合已存在数据，判断有没有重复数据
            for (int i = 0 ; i< historySearchData.size(); i++ ){
                if (txt.equals(historySearchData.get(i))){
                    position = i ;
                }
            }
            if (position == -1 ){
                //没有重复数据
                historySearchData.add(0,txt);
            }
        }else {
            LogUtils.d(TAG+"} else { start");
            // 这个集合没数据，直接添加
            historySearchData.add(txt);
        }
        //唤醒适配器刷新数据
        mHistorySearchAdapter.notifyDataSetChanged();
        // 把转为json格式的字符串传入sp保持
        Gson gson = new Gson();
        String jsonString = gson.toJson(historySearchData);
        PreferencesUtils.putString(getActivity(),"historyuserid",jsonString);

    }
    /**
     * Receives the one-second ticks from startRun on the creating thread's Looper, advances the
     * countdown and shows two-digit fields. When every field is zero it cancels the timer and
     * finishes the activity, unless the fragment is detached.
     */
    @SuppressLint("HandlerLeak")
    private  final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                computeTime();
                mHours_Tv.setText(getTv(mHour));
                mMinutes_Tv.setText(getTv(mMin));
                mSeconds_Tv.setText(getTv(mSecond));
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                    LogUtils.d("" + "mTimer.cancel()");
                    if (getActivity() == null) {
                        LogUtils.d("" + "mTimer.cancel() return");
                        return;
                    }
                    LogUtils.d("" + "mTimer.cancel() finish");
                    getActivity().finish();
                }
                return;
            }
            return;
        }
    };

    /**
     * Schedules a tick every 1000 ms, starting at once. The TimerTask runs on the Timer's own
     * thread, so it only posts a message and leaves the views to timeHandler. Each call adds
     * another task, and each task adds one decrement per second.
     */
    private void startRun() {
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Subtracts one second, borrowing from minutes, then hours, then days. Because hours and days
     * start at zero, passing minute zero clamps every field to zero. For example, 0 min 0 s goes
     * to -1 s, borrows a minute to -1, an hour to -1 and a day to -1, and everything resets to 0.
     */
    private void computeTime() {
        mSecond--;
        if (mSecond >= 0) {
            return;
        }
        mMin--;
        mSecond = 59;
        if (mMin >= 0) {
            return;
        }
        mMin = 59;
        mHour--;
        if (mHour < 0) {
            mHour = 23;
            mDay--;
            if (mDay < 0) {
                mDay = 0;
                mHour = 0;
                mMin = 0;
                mSecond = 0;
            }
        }
    }


    /**
     * Pads values below 10 with a leading zero: 7 gives "07", and 12 stays "12".
     */
    private String getTv(long temp) {
        if (temp >= 10) {
            return "" + temp;
        }
        return "0" + temp;
    }

    /**
     * Requests a rewarded video for codeId. Once cached, the ad is shown at once on mContext,
     * which the cast requires to be an AppCompatActivity. A valid reward sets isAdValid and
     * records the watch. A missing row gets a new one with nums 1, and an existing row has nums
     * incremented. Both stamp the current time, which the 10-minute sign-up window is measured
     * from.
     */
    private void loadAd(String codeId, int orientation) {
        //模板广告 请求参数
        AdSlot adSlot;
        if (mIsExpress) {
            adSlot = new AdSlot.Builder()
                    .setCodeId(codeId)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    //模板广告需要设置期望个性化模板广告的大小,单位dp,激励视频场景，只要设置的值大于0即可
                    .setExpressViewAcceptedSize(500, 500)
                    .build();
        } else {
            //非模板广告 请求参数
            adSlot = new AdSlot.Builder()
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setCodeId(codeId)
                    .build();
        }

        //开始请求激励视频广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            /**
             * 视频广告加载失败回调
             */
            public void onError(int code, String message) {
                // A load failure hides the loading dialog, so the user can tap sign-up again.
                ToastUtils.showSafeToast(mContext,"网络异常，请稍后重试");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
            }

            /**
             * 当广告素材加载完毕后回调。例如视频素材表示视频下载完毕。例如单图素材表示单图下载完毕
             */
            public void onRewardVideoCached() {
                mIsLoaded = true;

            }

            /**
             * 当广告素材加载完毕后回调，并携带该素材的广告对象。例如视频素材表示视频下载完毕。例如单图素材表示单图下载完毕
             */
            public void onRewardVideoCached(TTRewardVideoAd ad) {

                mIsLoaded = true;

                // The ad is shown as soon as it is cached, without another tap. onAdShow then
                // changes the loading text while it plays.
                ad.showRewardVideoAd((AppCompatActivity) mContext,
                        TTAdConstant.RitScenes.CUSTOMIZE_SCENES, "scenes_test");
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                // Keeps the loaded ad and attaches its playback, replay and download listeners.
                mIsLoaded = false;
                mttRewardVideoAd = ad;
                mRewardAdvancedInfo = new RewardAdvancedInfo();
                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        loadingDialog.setMessage("观看中。。。");
                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {
                        // Closing the ad always hides the loading dialog, whether or not a reward
                        // arrived.
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        RewardAdvancedInfo info = mRewardAdvancedInfo;
                        if (isEnableAdvancedReward && info != null) {
                            StringBuilder msg = new StringBuilder();
                            msg.append("本次奖励共发放：").append(info.getRewardAdvancedAmount());
                        }

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle bundle) {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(bundle);
                        // Only a valid reward grants sign-up. The user then taps sign-up again,
                        // which goes straight to showSignDialog because isAdValid is now set.
                        if (isRewardValid) {
                            ToastUtils.showSafeToast(mContext,"已获得报名资格");
                            isAdValid = true;
                            String dateStr = RdrdTime.geTime();
                            List<rewardVideoWatch> watchList = EnjoyshopApplication.getDatabaseService().rewardVideoWatchGet(dateStr);
                            // For example, nums 5 becomes 6. After that, once the 10-minute window
                            // passes, the sign-up handler refuses further videos for that row.
                            if (watchList==null || watchList.isEmpty()){
                                rewardVideoWatch item = new rewardVideoWatch();
                                item.setDateStr(dateStr);
                                item.setNums(1);
                                item.setDate(System.currentTimeMillis());
                                EnjoyshopApplication.getDatabaseService().rewardVideoWatchInsertData(item);
                            }else {
                                rewardVideoWatch item = watchList.get(0);
                                item.setNums(item.getNums()+1);
                                item.setDate(System.currentTimeMillis());
                                EnjoyshopApplication.getDatabaseService().rewardVideoWatchUpdate(item);
                            }

                        }

                        StringBuilder msg = new StringBuilder();
                        msg.append("Callback --> rewardVideoAd has onRewardArrived ")
                                .append("\n奖励是否有效：")
                                .append(isRewardValid)
                                .append("\n奖励类型：")
                                .append(rewardType)
                                .append("\n奖励名称：")
                                .append(rewardBundleModel.getRewardName())
                                .append("\n奖励数量：")
                                .append(rewardBundleModel.getRewardAmount())
                                .append("\n建议奖励百分比：")
                                .append(rewardBundleModel.getRewardPropose());
                        if (!isRewardValid) {
                            msg.append("发送奖励失败 code：")
                                    .append(rewardBundleModel.getServerErrorCode())
                                    .append("\n msg：")
                                    .append(rewardBundleModel.getServerErrorMsg());
                        } else {
                            if (!isEnableAdvancedReward) {
                                if (rewardType == 0) {
                                    msg.append("普通奖励发放，name:")
                                            .append(rewardBundleModel.getRewardName())
                                            .append("\namount:")
                                            .append(rewardBundleModel.getRewardAmount());

                                }


                            } else {
                                if (mRewardAdvancedInfo != null) {
                                    mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String verifyStr = "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        StringBuilder msg = new StringBuilder();
                        msg.append("Callback --> ").append(verifyStr);

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // Replay callbacks only build description strings. They leave isAdValid and the
                // watch count unchanged.
                mttRewardVideoAd.setRewardPlayAgainInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdVideoBarClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }

                    @Override
                    public void onVideoComplete() {

                    }

                    @Override
                    public void onVideoError() {
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        RewardBundleModel rewardBundleModel = new RewardBundleModel(extraInfo);
                        StringBuilder msg = new StringBuilder();
                        msg.append("Callback --> rewardPlayAgain has onRewardArrived ")
                                .append("\n奖励是否有效：")
                                .append(isRewardValid)
                                .append("\n奖励类型：")
                                .append(rewardType)
                                .append("\n奖励名称：")
                                .append(rewardBundleModel.getRewardName())
                                .append("\n奖励数量：")
                                .append(rewardBundleModel.getRewardAmount())
                                .append("\n建议奖励百分比：")
                                .append(rewardBundleModel.getRewardPropose());
                        if (!isEnableAdvancedReward) {
                            if (rewardType == 0) {
                                msg.append("再看一个普通奖励发放，name:")
                                        .append(rewardBundleModel.getRewardName())
                                        .append("\namount:")
                                        .append(rewardBundleModel.getRewardAmount());

                            }

                        } else {
                            if (mRewardAdvancedInfo != null) {
                                mRewardAdvancedInfo.proxyRewardModel(rewardBundleModel, true);
                            }
                        }
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        String verifyStr = "rewardPlayAgain verify:" + rewardVerify +
                                " amount:" + rewardAmount +
                                " name:" + rewardName + " errorCode:" + errorCode + " errorMsg:" + errorMsg;
                        StringBuilder msg = new StringBuilder();
                        msg.append("Callback --> ").append(verifyStr);

                    }

                    @Override
                    public void onSkippedVideo() {
                    }
                });
                // The download listener changes only the first-progress flag, which onIdle resets.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        mHasShowDownloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("onDownloadActive==")
                                .append("totalBytes=")
                                .append(totalBytes)
                                .append(",currBytes=")
                                .append(currBytes)
                                .append(",fileName=")
                                .append(fileName)
                                .append(",appName=")
                                .append(appName);
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("onDownloadPaused===")
                                .append("totalBytes=")
                                .append(totalBytes)
                                .append(",currBytes=")
                                .append(currBytes)
                                .append(",fileName=")
                                .append(fileName)
                                .append(",appName=")
                                .append(appName);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("onDownloadFailed==")
                                .append("totalBytes=")
                                .append(totalBytes)
                                .append(",currBytes=")
                                .append(currBytes)
                                .append(",fileName=")
                                .append(fileName)
                                .append(",appName=")
                                .append(appName);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("onDownloadFinished==")
                                .append("totalBytes=")
                                .append(totalBytes)
                                .append(",fileName=")
                                .append(fileName)
                                .append(",appName=")
                                .append(appName);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        StringBuilder msg = new StringBuilder();
                        msg.append("onInstalled==")
                                .append(",fileName=")
                                .append(fileName)
                                .append(",appName=")
                                .append(appName);
                    }
                });
            }

        });
    }

    /**
     * Clears the container and requests one banner of the given size. The first loaded ad is kept
     * in mTTAd, set to rotate every 30 seconds, bound and rendered. Its view appears only in
     * onRenderSuccess, and onDestroy releases it. A load error leaves the container empty.
     */
    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        mBannerContainer.removeAllViews();
        // 创建广告请求参数AdSlot

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setAdCount(1)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        // 请求banner模板广告
        mTTAdNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                mBannerContainer.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result leaves the container empty and mTTAd unchanged.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                mTTAd.setSlideIntervalTime(30 * 1000);
                bindAdListener(mTTAd);
                // Records the time the banner arrived, before rendering starts.
                startTime = System.currentTimeMillis();
                if (mTTAd != null) {
                    mTTAd.render();
                }
            }
        });
    }
}
