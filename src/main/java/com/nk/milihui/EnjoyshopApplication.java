/*
 * Application class that sets up shared libraries at startup and keeps app-wide state in static
 * fields: the signed-in user, login and system info, video and list data, and handles to the
 * database, media player, vibrator and notification manager. onCreate stores the instance and
 * context first, then configures the HTTP client, image picker, emoji loader, preview loader,
 * Fresco and the picture selector, loads the stored user and reads the version name. Static
 * helpers such as setSysLogin lean on instance, so they are meant to run after onCreate. The user
 * is held both in memory and in local storage, and the save and clear methods keep the two in
 * step.
 */
package com.nk.milihui;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.Rdrd_Communication.RdrdConnection;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.utils.CartShopProvider;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.UserLocalData;
import com.nk.milihui.Rdrd_Sqlite3.DatabaseService;
import com.nk.milihui.ToolsSet.PictureSelectorEngineImp;
import com.nk.milihui.ToolsSet.selector.app.IApp;
import com.nk.milihui.ToolsSet.selector.app.PictureAppMaster;
import com.nk.milihui.ToolsSet.selector.engine.PictureSelectorEngine;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.emoji.LQREmotionKit;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.ZoomMediaLoader;
import com.nk.milihui.imagepicker.loader.ImageLoader;
import com.nk.milihui.imagepicker.loader.TestImageLoader;
import com.nk.milihui.imagepicker.view.CropImageView;
import com.nk.milihui.okhttputils.OkHttpUtils;
import com.nk.milihui.okhttputils.cache.CacheMode;
import com.nk.milihui.okhttputils.cookie.store.PersistentCookieStore;
import com.nk.milihui.okhttputils.model.HttpHeaders;
import com.nk.milihui.okhttputils.model.HttpParams;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/***
 * Application
 */
public class EnjoyshopApplication extends BaseApp implements IApp {
    public final String logTag = "EnjoyshopApplication ";
    public static Context appContext;

    /**
     * Null until onCreate assigns it; getApp and getApplicationInstance both return it.
     */
    public static EnjoyshopApplication instance;

    public static User user = null;
    public static com.nk.milihui.Rdrd_Mall.bean.User user() {
        return user;
    }
    public static Sys_login getSysLogin() {
        return sysLogin;
    }
    public static void setSysLogin(Sys_login sysLogin) {
        EnjoyshopApplication.sysLogin = sysLogin;
        // Also persists the activity points under the key activitypoint; a null sysLogin throws
        // here, after the field has already been set.
        PreferencesUtils.putInt(instance, "activitypoint", sysLogin.getActivitypoint());
    }
    public static String getUsername2(){
        // Returns an empty string when nobody is signed in.
        return user() == null?"":user().getUsername();
    }

    public static Sys_login sysLogin = null;
    public static VideoResourceBean videoResource = null;
    public static List guanZhuList = null;
    public static GroundBean groundBean = null;

    public static int getTaskSignUpLimitMins(){
        // Uses the server value only when login data exists and the value is nonzero; otherwise it
        // returns 15, so a stored 0 also gives 15.
        if(loginManageBean!=null && loginManageBean.getTaskSignUpLimitMins()!=0){
            return loginManageBean.getTaskSignUpLimitMins();
        }else{
            return 15;
        }
    }

    public static GroundGuanZhuBean getGuanZhuBean(){
        // guanZhuList must already be set, since size is called on it. Every element must be a
        // GroundGuanZhuBean; the first with guanzhuType 1 is returned, or null when none matches.
        if (guanZhuList.size() == 0){
            return null;
        }
        for (Object bean : guanZhuList){
            GroundGuanZhuBean groundGuanZhuBean = (GroundGuanZhuBean) bean;
            if (groundGuanZhuBean.getGuanzhuType().intValue() == 1){
                return groundGuanZhuBean;
            }
        }
        return null;
    }
    public static List iconList = null;
    public static List extraList2 = null;
    public static List shopGoodsList = null;
    public static HashMap urlTokens = new HashMap();
    public static String serverUrl = "";
    public static String serverIp = "";
    public static String copiedPassword = "";
    public static Date lastDate = null;
    public static boolean flag = false;
    public static int counter = 0;
    public static int videoPosition = 0;

    public static MediaPlayer mediaPlayer = null;
    public static LoginManageBean loginManageBean = null;
    public static CSJSplashAd currentSplashAd = null;
    public static NotificationManager notificationManager = null;
    public static  CartShopProvider cartShopProvider = null;
    public static String versionName = "";

    public static DatabaseService databaseService;
    public Intent intent = null;

    public static VideoResourceBean getVideoResource(){
        return videoResource;
    }

    public void setVideoResource(VideoResourceBean videoResource){
        // Instance setter that writes the static field, so the value is shared app-wide.
        this.videoResource = videoResource;;
    }

    public static List<VideoResourceBean> items = new ArrayList<>();
    public static Vibrator mVibrator = null;

    public static RdrdConnection rdrdConnection = null;
    static public DatabaseService getDatabaseService() {
        // Lazily builds the service from the base context if onCreate has not done so yet;
        // onCreate later assigns its own instance regardless.
        if(databaseService == null) {
            databaseService = new DatabaseService(BaseApp.getContext());
        }
        return databaseService;
    }
    public static EnjoyshopApplication getApplicationInstance() {
        return instance;
    }

    public EnjoyshopApplication() {
    }

    public static EnjoyshopApplication getApp() {
        return instance;
    }

    @Override
    public Context getAppContext() {
        // Satisfies IApp by returning the application itself as the context.
        return this;
    }

    public void loadUserFromLocal() {
        // Replaces the in-memory user with whatever local storage holds.
        user = UserLocalData.getUser(this);
    }

    public void saveUserAndToken(com.nk.milihui.Rdrd_Mall.bean.User user, String token){
        // Memory and storage are updated together, so a later loadUserFromLocal restores the same
        // user.
        this.user = user;
        UserLocalData.putUser(this, user);
        UserLocalData.putToken(this, token);
    }

    public void clearUserData() {
        // Clears the in-memory user and the stored user and token; this is the counterpart of
        // saveUserAndToken.
        this.user = null;
        UserLocalData.clearUser(this);
        UserLocalData.clearToken(this);
    }
    public void setIntent(Intent intent) {
        this.intent = intent;
    }

    @Override
    public PictureSelectorEngine getPictureSelectorEngine() {
        // A new engine is built on every call.
        return new PictureSelectorEngineImp();
    }
    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that later startup steps, and any code reached through the static getters,
        // find the instance.
        instance = EnjoyshopApplication.this;//赋值全局应用程序引用
        appContext = this.getApplicationContext();

        HttpHeaders headers = new HttpHeaders();           //全局公共头

        HttpParams params = new HttpParams();              //全局公共参数
        // init must run before getInstance is configured. A failure while configuring is printed
        // and startup continues. The connect, read and write timeouts are each 60000 ms, which is
        // 60 seconds.
        OkHttpUtils.init(this);
        try {
            OkHttpUtils.getInstance()
                    .debug("OkHttpUtils")                                              //是否打开调试
                    .setConnectTimeout(60000)                        //全局的连接超时时间
                    .setReadTimeOut(60000)
                    .setWriteTimeOut(60000)
                    .setCacheMode(CacheMode.DEFAULT)
                    .setCacheTime(-1L)
                    .setCookieStore(new PersistentCookieStore()) //cookie使用持久化策略
                    .addCommonHeaders(headers)
                    .addCommonParams(params);
        } catch (Exception e) {
            e.printStackTrace();
        }

        initImagePicker();//图片选择

        //表情库
        RequestOptions options = new RequestOptions().centerInside().diskCacheStrategy(DiskCacheStrategy.RESOURCE);  //用于表情加载
        // One options object, using center-inside with resource disk caching, is reused for every
        // emoji image the kit asks to load.
        LQREmotionKit.init(this, (context, path, imageView) -> loadImage(options, context, path, imageView));

        ZoomMediaLoader.getInstance().init(new TestImageLoader());
        //当前用户
        loadUserFromLocal();  //加载上次登录

        //绑定数据库
        databaseService = new DatabaseService(this.getApplicationContext());

        LogUtils.d( "4");
        // 初始化震动
        mVibrator =(Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
        // MediaPlayer.create returns null if the raw sound cannot be prepared, so mediaPlayer may
        // be null afterwards.
        mediaPlayer = MediaPlayer.create(BaseApp.getContext(), R.raw.create);
        // Fresco is started with downsampling on, which scales large images down while they are
        // decoded.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setDownsampleEnabled(true).build());
        // Registers this application, the IApp that also supplies getPictureSelectorEngine, with
        // the picture selector's app holder.
        PictureAppMaster.getInstance().setApp(EnjoyshopApplication.this);

        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        PackageManager pm = this.getPackageManager();
        // If the package lookup fails, versionName keeps its empty default.
        try {
            // get app version
            versionName = pm.getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        LogUtils.d( "localVersion:" + versionName);

        EnjoyshopApplication.cartShopProvider = new CartShopProvider(BaseApp.getContext());
    }

    /**
     * 加载表情
     */
    public static void loadImage(RequestOptions options, Context context, String path, ImageView imageView) {
        // Clearing first cancels any earlier Glide request on the view, so a reused view cannot
        // show an older image once the new one loads.
        Glide.with(context).clear(imageView);
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }

    /**
     * 初始化ImagePicker图片选择器
     */
    public final void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new ImageLoader() {

            @Override
            public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
                // width and height are only logged; the load ignores them and uses the application
                // context rather than the activity.
                LogUtils.d( "EnjoyshopApplication initImagePicker path:" + path + "   width:" + width + "   height:" + height);
                Glide.with(BaseApp.getContext())
                        .clear(imageView);
                Glide.with(BaseApp.getContext())
                        .load(path)
                        .apply(ConstantUtils.optionscenterCrop)
                        .into(imageView);
            }
            @Override
            public void clearMemoryCache() {

            }
        });                     //设置图片加载器
        imagePicker.setShowCamera(false);                      //不显示拍照按钮
        imagePicker.setMultiMode(true);
        imagePicker.setCrop(false);                            //不允许裁剪
        imagePicker.setSaveRectangle(true);                    //是否按矩形区域保存
        // Multi-select mode allows at most 3 images per pick.
        imagePicker.setSelectLimit(3);                  //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);   //裁剪框的形状
        // The focus box is 800 by 800 pixels and the saved output is 1000 by 1000, both set even
        // though crop is turned off above.
        imagePicker.setFocusWidth(800);                        //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);                       //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(1000);                          //保存文件的宽度。单位像素
        imagePicker.setOutPutY(1000);                          //保存文件的高度。单位像素
    }
}
