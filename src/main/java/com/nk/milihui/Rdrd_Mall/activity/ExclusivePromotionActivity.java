/*
 * Builds a promotional picture: a background image, either fetched from the server's banner list
 * or picked from the gallery, is shown in a rounded image view, and a QR code of qrstr is merged
 * onto it. requestBannerData fills the images list and loads one entry with Glide. A worker thread
 * then polls the view until the drawable appears and calls CrateExclusivePromotion, which reads
 * the bitmap back from the view and replaces it with the merged result. The image view's current
 * drawable is the shared state that every button and merge step reads.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BannerBean;
import com.nk.milihui.Rdrd_Mall.widget.CornersTransform;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.BitmapUtils;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.galrilix.acg.com.view.RoundImageView;
import com.youth.banner.Banner;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.BarcodeFormat;
import okhttp3.Call;
import com.bumptech.glide.request.RequestOptions;
import com.google.zxing.WriterException;
import com.google.zxing.EncodeHintType;
import com.gyf.immersionbar.ImmersionBar;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nk.milihui.HUtils.JsonUtils;

public class ExclusivePromotionActivity extends BaseActivity {

    private String TAG = "ExclusivePromotionActivity ";
    private EnjoyshopToolBar mToolBar;
    private Banner mBanner;
    private String username  = EnjoyshopApplication.getApplicationInstance().user().getUsername().trim();
    private Gson gson = new Gson();
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<BannerBean> banners =  new ArrayList<>();
    private TextView save_exclusivepromotion;
    private TextView next_exclusivepromotion;
    private RoundImageView exclusivepromotion_img;
    /**
     * nowpath is the banner URL on screen and nowpathid is its index in images; the int starts at
     * 0, so the first response loads images.get(0).
     */
    private String nowpath;
    private int nowpathid;
    /**
     * Overwritten by every createQRcodeImage call with a quarter of the background's width.
     */
    private int qrWidth;
    private int qrHeight;

    private TextView crate_ownerimg;
    private TextView crate_exclusivepromotion;
    /**
     * Holds the latest picked or merged bitmap; it is written from the main thread and, through
     * CrateExclusivePromotion, from the polling threads.
     */
    Bitmap bmp ;
    private Bitmap img;
    /**
     * Rounds the corners by 20; it is applied only to the first banner load in requestBannerData,
     * not to loads from the next button.
     */
    RequestOptions options = new RequestOptions()
            .transform(new CornersTransform(20));
    /**
     * Content encoded into every QR code this screen generates.
     */
    String qrstr = "http://downloads.example:10180/resource/upgrade/apk/app-release.apk";

    /**
     * Created with the no-argument constructor during activity construction, so messages run on
     * the main looper and may touch views directly.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // carries the path of an image picked by the user
                case 0xAAAAAAAA:
                    Map<String,String> mapobj = new HashMap<String,String>();
                    mapobj.put("path",msg.obj.toString());
                    // Yields null when the file is missing or cannot be decoded, and then nothing
                    // is shown or merged.
                    bmp = getBitmapFromLocal(msg.obj.toString());
                    if (bmp!=null){
                        exclusivepromotion_img.setImageBitmap(bmp);
                        // setImageBitmap has just installed a BitmapDrawable, so the merge below
                        // finds a drawable and proceeds at once.
                        CrateExclusivePromotion();
                    }
                    break;
                default:
                    break;
            }

        }
    };
    /**
     * Runs on whichever thread calls it: the handler on the main thread, or a polling worker. Only
     * the final setImageBitmap is posted to the UI thread. The cast assumes the view holds a
     * BitmapDrawable.
     */
    private void CrateExclusivePromotion() {
        LogUtils.d("CrateExclusivePromotion start 1");
        BitmapDrawable bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
        if(bdtmp==null){
            LogUtils.d("CrateExclusivePromotion start 2");
            return;
        }
        LogUtils.d("CrateExclusivePromotion start 3");
        Bitmap bmpicon = bdtmp.getBitmap();
        Bitmap mQrCodeBitmap ;
        // The QR side is a quarter of the background width, so an 800 px wide picture gets a 200 x
        // 200 code.
        mQrCodeBitmap = createQRcodeImage(bmpicon ,qrstr);
        LogUtils.d("CrateExclusivePromotion start 4");
        // Passes empty text and the logo resource; the merged result becomes bmp and is what the
        // view shows next.
        bmp = BitmapUtils.mergeBitmap (this,bmpicon , mQrCodeBitmap, "",R.mipmap.logormall);
        LogUtils.d("CrateExclusivePromotion start 5");
        // Needed because worker threads call this method; from the main thread the runnable runs
        // immediately.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                exclusivepromotion_img.setImageBitmap(bmp);
            }
        });
    }


    /**
     * Inserts the bitmap currently shown into the MediaStore image collection, with the current
     * time in milliseconds as its title and an empty description.
     */
    private void SaveImageToSysAlbum(){
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // mkdirs also returns false when the directory already exists, so this log appears in that
        // case too.
        if (!appDir.mkdirs()){
            LogUtils.d("创建目录失败");
        }
        // The insert is attempted only while external storage is mounted; otherwise a failure
        // toast is shown.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            BitmapDrawable bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
            Bitmap bdimg = bdtmp.getBitmap();
            if (bdimg!=null){
                try {
                    // Exceptions from the insert are only printed, so the success toast is skipped
                    // and no message is shown.
                    String urlstr = MediaStore.Images.Media.insertImage(getContentResolver(), bdimg, String.valueOf(System.currentTimeMillis()), "");
                    LogUtils.d("url:" + urlstr);
                    Toast.makeText(this, "保存成功", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(this, "保存失败" , Toast.LENGTH_SHORT).show();
            }
        }else {
            Toast.makeText(this, "没有sdcard，保存失败" , Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its preferred size, lays it out at the
     * origin, and returns its drawing cache bitmap, which stays owned by the view.
     */
    public static Bitmap convertViewToBitmap(View view){
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity__exclusive_promotion;
    }

    @Override
    public void initView() {
        mToolBar = findViewById(R.id.exclusive_promotion_title);
        exclusivepromotion_img = findViewById(R.id.exclusivepromotion_img);
        crate_ownerimg = findViewById(R.id.crate_ownerimg);
        crate_exclusivepromotion = findViewById(R.id.crate_exclusivepromotion);
        save_exclusivepromotion = findViewById(R.id.save_exclusivepromotion);
        next_exclusivepromotion = findViewById(R.id.next_exclusivepromotion);
    }

    private void initToolbar() {
        mToolBar.setTitle("专属推广");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public void init() {
        initView();
        requestBannerData();
        initToolbar();

        // AndroidX requires this registration to happen before the activity is started, so it
        // cannot move into a click listener.
        ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(final ActivityResult result) {
                        ArrayList<ImageItem> rtnimages;
                        Intent resultIntent = result.getData();
                        // Only a result that has data and the picker's items code is handled;
                        // cancelling or backing out changes nothing.
                        if (resultIntent != null && result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS) {
                            boolean isOrigin = resultIntent.getBooleanExtra("isOrigin", false);
                            // Each selected item is posted to the handler, which decodes and
                            // merges it on the main looper; with the limit set to 1 this is
                            // normally one message.
                            rtnimages = (ArrayList<ImageItem>) result.getData().getSerializableExtra("extra_result_items");
                            for (int i = 0; i < rtnimages.size(); i++) {
                                ImageItem item = rtnimages.get(i);
                                Message message = new Message();
                                message.what = 0xAAAAAAAA;
                                message.obj = item.path;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });

        crate_ownerimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImagePicker imagePicker = ImagePicker.getInstance();
                // ImagePicker is a shared instance, so the one-image limit is set again on every
                // launch.
                imagePicker.setSelectLimit(1);
                Intent intent = new Intent(ExclusivePromotionActivity.this, ImageGridActivity.class);
                activityResultLauncher.launch(intent);
            }
        });

        crate_exclusivepromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Performs the same merge as CrateExclusivePromotion, but synchronously on the
                // main thread, using whatever bitmap is displayed.
                BitmapDrawable bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
                if(bdtmp==null){
                    return;
                }
                Bitmap bmpicon = bdtmp.getBitmap();
                Bitmap mQrCodeBitmap ;
                mQrCodeBitmap = createQRcodeImage(bmpicon ,qrstr);
                bmp = BitmapUtils.mergeBitmap(ExclusivePromotionActivity.this,bmpicon , mQrCodeBitmap,"",R.mipmap.logormall);
                exclusivepromotion_img.setImageBitmap(bmp);
            }
        });
        save_exclusivepromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving is skipped while the view is still empty, for example before the first
                // banner has loaded.
                BitmapDrawable bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
                if(bdtmp==null){
                    return;
                }
                SaveImageToSysAlbum();
                // Disabling the drawing cache also drops any cached bitmap the view holds.
                exclusivepromotion_img.setDrawingCacheEnabled(false);
            }
        });
        next_exclusivepromotion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BitmapDrawable bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
                if(bdtmp==null){ return; }
                // Requires at least one banner. The index wraps back to 0 at the list size, so
                // with three banners it goes 0, 1, 2, 0.
                if (images.size()==0){ return;}
                nowpathid++;
                if (nowpathid==images.size()){nowpathid=0;}
                nowpath = images.get(nowpathid);
                // Clearing first removes the old drawable, so the polling thread below waits for
                // the new image instead of merging the previous one.
                Glide.with(ExclusivePromotionActivity.this).clear(exclusivepromotion_img);
                Glide.with(ExclusivePromotionActivity.this).load(nowpath).into(exclusivepromotion_img);
                // A separate thread is used because the wait loop sleeps between checks.
                new Thread() {
                    @Override
                    public void run() {
                        BitmapDrawable bdtmp = null;
                        // Glide loads asynchronously, so this thread re-reads the view every 500
                        // ms. The merge only starts once a drawable is present. The wait ends when
                        // the screen is destroyed (a failed load sets no drawable), and then
                        // CrateExclusivePromotion finds no drawable and does nothing.
                        while(bdtmp == null && !isDestroyed()) {
                            LogUtils.d("bdtmp == null second");
                            bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
                            try {
                                sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                        CrateExclusivePromotion();
                    }
                }.start();
            }
        });

    }



    /**
     * Issues a GET to serverUrl plus get_rdrdbanner with type=2. The response is parsed as a list
     * of BannerBean, and each name and image URL is appended to titles and images.
     */
    private void requestBannerData() {

       OkHttpUtils
                .get()
                .url(EnjoyshopApplication.serverUrl+"get_rdrdbanner")
                .addParams("type","2")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Failures are only logged; the view stays empty, so the save and next
                        // buttons return early.
                        LogUtils.d(TAG,"requestBannerData onError");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        LogUtils.d(TAG,"requestBannerData onResponse");
                        // A trimmed body of exactly "fail" means there are no banners, and the
                        // lists stay unchanged.
                        if("fail".equals(response.trim())){
                            return;
                        }
                        banners = JsonUtils.parseList(response.trim(),BannerBean.class);
                        for (BannerBean item: banners){
                            LogUtils.d(TAG,"titles:" + item.getName() + "    images:" + item.getImgUrl());
                            titles.add(item.getName());
                            images.add(item.getImgUrl());
                        }
                        if (images.size()==0){
                            return;
                        }
                        // nowpathid is still 0 here, because the next button does nothing until a
                        // drawable is present.
                        nowpath = images.get(nowpathid);
                        Glide.with(ExclusivePromotionActivity.this).clear(exclusivepromotion_img);
                        Glide.with(ExclusivePromotionActivity.this).load(nowpath).apply(options).into(exclusivepromotion_img);
                        if (images.size()!=0){
                            new Thread() {
                                @Override
                                public void run() {
                                    BitmapDrawable bdtmp = null;
                                    // Same polling as the next button: the drawable is checked
                                    // every 500 ms, and the loop stops early only if the activity
                                    // is destroyed.
                                    while(bdtmp == null && !isDestroyed()) {
                                        LogUtils.d("bdtmp == null first");
                                        bdtmp = (BitmapDrawable) exclusivepromotion_img.getDrawable();
                                        try {
                                            sleep(500);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    CrateExclusivePromotion();
                                }
                            }.start();
                        }
                    }
                });
    }


    /**
     * Returns an opaque black-and-white QR bitmap whose side is the icon width divided by 4, using
     * integer division, so a width of 1081 gives 270.
     */
    public Bitmap createQRcodeImage(Bitmap bmpicon ,String content){
        getWindowManager();
        qrWidth = qrHeight = bmpicon.getWidth()/4;
        LogUtils.d("createQRcodeImage w:" + String.valueOf(qrWidth) +"    h:" + String.valueOf(qrHeight));
        // The size is computed before this check, so bmpicon must be non-null even when content is
        // empty; null or empty content returns null.
        if(content==null || "".equals(content) || content.length() < 1) return null;
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8"); //设置二维码内部字符编码
        // Level H is the highest QR error correction, about 30 percent recovery, and MARGIN 2
        // keeps a two-module quiet zone.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H); //设置二维码的容错性
        hints.put(EncodeHintType.MARGIN, 2);

        BitMatrix matrix = null;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, qrWidth, qrHeight, hints);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Pixels are stored row-major as y * qrWidth + x; at width 200, module (5, 2) lands at
        // index 405. Set modules become opaque black and all others opaque white.
        int[] pixels = new int[qrWidth * qrHeight];
        for (int y = 0; y < qrHeight; y++) {
            for (int x = 0; x < qrWidth; x++) {
                if (matrix.get(x, y)) {
                    pixels[y * qrWidth + x] = 0xff000000;
                } else {
                    pixels[y * qrWidth + x] = 0xffffffff;
                }
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
        return bitmap;
    }

    /**
     * Returns the decoded bitmap only when the file exists and decodes. A missing file, an
     * unreadable format or any exception gives null, and try-with-resources closes the stream in
     * every case.
     */
    public Bitmap getBitmapFromLocal(String imgPath) {
        Bitmap bitmap;
        try {
            File file = new File(imgPath);
            if (file.exists()) {
                try (FileInputStream fis = new FileInputStream(file)) {
                    bitmap = BitmapFactory.decodeStream(fis);
                    return bitmap;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // Pads the toolbar below the status bar, requests dark status bar icons, and sets the
        // navigation bar color.
        ImmersionBar.with(this)
                .titleBar(R.id.exclusive_promotion_title)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.actionbar_bg)
                .init();
    }


}
