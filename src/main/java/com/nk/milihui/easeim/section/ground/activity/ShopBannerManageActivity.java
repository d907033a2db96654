/*
 * Lets a shop owner see the shop's existing banner images and upload new ones. The incoming intent
 * supplies the owner name and a JSON shop record, and initData uses that record to fetch existing
 * banners into a RecyclerView list, so initIntent must run before it. Tapping the grid opens the
 * image picker, and each returned path passes through the handler into the datas list that backs
 * the grid. The toolbar's right button compresses every path in datas, shows a loading dialog and,
 * after a short delay, sends the files to the server, deleting the compressed copies whether the
 * upload succeeds or fails.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.ImageManageAdapter;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.ShopBanner;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.imagepicker.view.ExpandGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class ShopBannerManageActivity extends BaseInitActivity {
    private final String TAG = "ShopBannerManageActivity ";
    EnjoyshopToolBar mToolBar;
    LinearLayout llSubmit;
    ExpandGridView textcopywriting_gw;
    RecyclerView rvLicense;
    private ImageManageAdapter imageManageAdapter;
    LinearLayout llNoMessage;
    /**
     * Picked images, one map per image holding its local file path under the key "path". The same
     * list object is handed to the grid adapter in initData, so additions show once
     * notifyDataSetChanged is called.
     */
    private List<Map<String, Object>> datas;
    private GridViewAddImgesNumAdpter  gridViewAddImgesAdpter = null;
    /**
     * Shop record parsed from the intent. While it is null, neither loading banners nor uploading
     * goes ahead.
     */
    private GroundShopBasicBean groundShopBasicBean = null;
    /**
     * Owner name from the intent, checked only for emptiness. The server calls use the owner
     * stored in groundShopBasicBean instead.
     */
    private String shopOwner = "";
    /**
     * Dereferences mToolBar, so it runs from initView only after the toolbar has been looked up.
     */
    private void initToolbar() {
        mToolBar.setTitle("轮播图管理");
        mToolBar.setRightButtonText("上传");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without shop details there is no shop id or owner to upload against, so the
                // click stops here with a toast.
                if( groundShopBasicBean == null ) {
                    ToastUtils.showSafeToast(mContext,"请先完善商铺信息后使用");
                    return;
                }
                // files goes to the server, while filePaths keeps the same compressed paths so
                // both callbacks can delete them afterwards.
                List<File> files = new ArrayList<>();
                List<String> filePaths = new ArrayList<>();
                if (datas != null) {
                    Iterator iterator = datas.iterator();
                    while(iterator.hasNext()) {
                        Map<String, Object> map = (Map)iterator.next();
                        // Each picked image is replaced by a compressed copy, and the path stored
                        // in datas stays as picked. With no picked images both lists stay empty
                        // and the request is still sent.
                        String path = ImageUtil.CompressImage(map.get("path").toString());
                        filePaths.add(path);
                        files.add(new File(path));
                    }
                }
                // The dialog is shown inside a try, so a failure to display it is only logged and
                // the upload still proceeds.
                loadingDialog = LoadingDialog.getInstance(ShopBannerManageActivity.this);
                try {
                    loadingDialog.setMessage("提交中");
                    loadingDialog.dialogShow();
                } catch (Exception ee) {
                    LogUtils.e(ee +"");
                }

                // The request starts 500 ms later through UIUtils, after the dialog has been
                // shown.
                UIUtils.postTaskDelay(() -> {
                    TaskRequestInterface.ShopBannerCreat(groundShopBasicBean.getShopId(), groundShopBasicBean.getShopOwner(), files, new HzsResultCallback<String>() {
                        @Override
                        public void inProgress(float progress, long total, int id) {
                            super.inProgress(progress, total, id);
                        }

                        @Override
                        public void onError(String info) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // Compressed copies are removed on failure too, so repeated attempts
                            // leave no temporary files behind.
                            ImageUtil.remove_compressimg(filePaths);
                            ToastUtils.showSafeToast(ShopBannerManageActivity.this, "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ImageUtil.remove_compressimg(filePaths);
                            // A reply containing failback marks a rejected upload, and the text
                            // before the first ## is shown. For example, the reply
                            // "limit##failback" shows "limit". Any other reply counts as success
                            // and closes the screen.
                            if (result.trim().contains("failback")) {
                                String[] dd = result.trim().split("##");
                                ToastUtils.showSafeToast(ShopBannerManageActivity.this, dd[0]);
                            } else {
                                ToastUtils.showSafeToast(ShopBannerManageActivity.this, "提交成功");
                                finish();
                            }
                        }
                    });
                },500);
            }
        });
    }

    /**
     * Dialog fetched on each upload click and dismissed in either upload callback.
     */
    private LoadingDialog loadingDialog = null;
    /**
     * Banners already on the server, parsed in initData and handed to ImageManageAdapter.
     */
    private List<ShopBanner> bannerList =null;
    @Override
    public void initData() {
        super.initData();
        datas = new ArrayList();
        // The adapter receives the same datas list that the handler later appends to.
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, this,9);
        textcopywriting_gw.setAdapter(gridViewAddImgesAdpter);
        llSubmit.setVisibility(View.VISIBLE);
        rvLicense.setVisibility(View.VISIBLE);
        llNoMessage.setVisibility(View.GONE);
        mToolBar.getRightButton().setVisibility(View.VISIBLE);
        if (groundShopBasicBean == null) {
            return;
        }
        TaskRequestInterface.ShopBannerInfoGet(EnjoyshopApplication.getUsername2(),groundShopBasicBean.getShopId(), groundShopBasicBean.getShopOwner(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A failback reply leaves the existing-banner list without an adapter but keeps
                // the upload controls visible, so new images can still be added.
                if (result.trim().contains("failback")){
                    llSubmit.setVisibility(View.VISIBLE);
                    rvLicense.setVisibility(View.VISIBLE);
                    llNoMessage.setVisibility(View.GONE);
                    mToolBar.getRightButton().setVisibility(View.VISIBLE);
                }else{

                    llSubmit.setVisibility(View.VISIBLE);
                    llNoMessage.setVisibility(View.GONE);
                    mToolBar.getRightButton().setVisibility(View.VISIBLE);
                    // Otherwise the reply is parsed as a JSON list of ShopBanner objects, shown
                    // one per row in a vertical list. The adapter also receives the shop record.
                    bannerList =JsonUtils.parseList(result.trim(),ShopBanner.class);
                    LogUtils.d("ShopBanner list:"+JsonUtils.toJson(bannerList));
                    rvLicense.setVisibility(View.VISIBLE);
                    rvLicense.setLayoutManager(new LinearLayoutManager(mContext));
                    imageManageAdapter = new ImageManageAdapter(bannerList,mContext,groundShopBasicBean);
                    rvLicense.setAdapter(imageManageAdapter);

                }

            }

            // Load failures are ignored, and the views made visible above stay as they are.
            @Override
            public void onError(String info) {
            }
        });
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        Bundle bundle = intent.getExtras();
        // An empty owner closes the screen. finish only schedules the close, so the shop record
        // below is still parsed.
        shopOwner = bundle.getString("owner");
        if ("".equals(shopOwner)) {
            finish();
        }
        // The shop record arrives as JSON under gsbb, and initData needs it set before it runs.
        groundShopBasicBean =  JsonUtils.fromJson(bundle.getString("gsbb"),GroundShopBasicBean.class);
    }

    @Override
    public void initListener() {
        super.initListener();
        textcopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rapid repeat taps are dropped so the picker does not open twice.
                if (ClickUtil.isFastClick()) return;
                Intent intent = new Intent(mContext, ImageGridActivity.class);
                // Every grid cell, whatever its position, opens the same picker.
                selectImageActivityResultLauncher.launch(intent);
            }
        });
    }

    /**
     * Registered in a field initializer, so registration happens during construction, before the
     * activity starts, as AndroidX requires. Only a result carrying ImagePicker.RESULT_CODE_ITEMS
     * and data is used; any other result, a cancel included, is ignored.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        boolean isOrigin = data.getBooleanExtra("isOrigin", false);
                        // Picked items come back under extra_result_items. Each path is posted as
                        // its own message, so images are appended in the order the picker returned
                        // them.
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem imageInfo = images.get(i);
                            Message message = new Message();
                            // The handler checks this what value, so sender and handler must use
                            // the same constant.
                            message.what = 0xbbbbbbbb;
                            message.obj = imageInfo.path;
                            handler.sendMessage(message);
                        }
                    }
                }
            });
    // Appends each picked image path to the grid's data
    Handler handler = new Handler() {
        // Runs on the thread that created the handler, which is the main thread here, so the grid
        // adapter is only touched there.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xbbbbbbbb) {
                String imagePath = msg.obj.toString();
                Map<String, Object> map = new HashMap();
                map.put("path", imagePath);
                datas.add(map);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }

    };
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.tool_bar)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();
        mToolBar = findViewById(R.id.tool_bar);
        llSubmit = findViewById(R.id.ll_submit);
        textcopywriting_gw = findViewById(R.id.textcopywriting_gw);
        rvLicense = findViewById(R.id.rv_license);
        llNoMessage = findViewById(R.id.ll_no_message);
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared LoadingDialog instance that upload clicks obtain from getInstance.
        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_banner_manage;
    }



}
