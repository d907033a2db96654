/*
 * Shows a market shop's qualification images and, for the shop's owner, lets new images be picked
 * and uploaded. initIntent picks the mode by comparing the "owner" extra with the logged-in user,
 * and it rebuilds the shop bean from the "gsbb" extra. initView finds the views, initData lists
 * the existing images and sets visibility by mode, and initListener wires the picker only in
 * manage mode. Picked image paths come back through the result launcher and pass through the
 * handler into datas. The toolbar's upload button compresses every path in datas and submits the
 * files with the bean, using a loading dialog that onDestroy releases.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.app.Dialog;
import android.content.DialogInterface;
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.ImageShowTmpAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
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
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 集市商铺资质图片查看和上传页面
 */
public class GroundShopQualificationsActivity extends BaseInitActivity {

    private final String TAG="GroundShopQualificationsActivity ";

    //商铺资质图片相关
    private List<Map<String, Object>> datas;
    /**
     * Grid adapter built over the same datas list, so paths the handler appends appear once
     * notifyDataSetChanged runs; each map in datas holds one picked image under the key "path",
     * which the upload later reads.
     */
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter=null;

    private ImageShowTmpAdapter imageShowAdapter;
    /**
     * Rebuilt from the "gsbb" extra in initIntent; its licenseImg drives both the read-only list
     * and whether uploading asks for confirmation, and the whole bean is sent as JSON with the
     * files.
     */
    private GroundShopBasicBean groundShopBasicBean=null;//商铺基本信息bean

    /**
     * Set to "manage" when the owner is the logged-in user and to "show" otherwise; every mode
     * check below compares against these two literals.
     */
    private String mType="";//模式
    private String shopOwner ="";//商铺店主username

    EnjoyshopToolBar mToolBar;
    ExpandGridView textcopywriting_gw;// 营业许可
    RecyclerView rvLicense;
    LinearLayout llNoMessage;
    LinearLayout llSubmit;

    @Override
    public int getLayoutId() {
        return R.layout.ac_ground_shop_qualifications;
    }

    /**
     * Reads the extras that decide this screen's mode and data; the toolbar click, initData and
     * initListener all branch on the mType set here.
     */
    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        Bundle extras = intent.getExtras();
        shopOwner = extras.getString("owner");
        if("".equals(shopOwner)){finish();}
        //判断当前进入此页面的用户是店主还是非店主
        if(shopOwner.equals(EnjoyshopApplication.getUsername2())){ mType = "manage";}
        /*非店主*/else{ mType = "show";}

        // The bean arrives as a JSON string and is rebuilt with JsonUtils; initData reads its
        // licenseImg directly, so this step has to yield a bean before initData runs.
        String gsbb = extras.getString("gsbb");
        groundShopBasicBean =JsonUtils.fromJson(gsbb, GroundShopBasicBean.class);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        ImmersionBar.with(this)
                .titleBar(R.id.tool_bar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarColor(R.color.white)
                .init();

        mToolBar =findViewById(R.id.tool_bar);
        //
        llSubmit = findViewById(R.id.ll_submit);// 提交
        textcopywriting_gw = findViewById(R.id.textcopywriting_gw);// 营业许可
        rvLicense = findViewById(R.id.rv_license);//资质信息
        llNoMessage = findViewById(R.id.ll_no_message);//无记录

        initToolbar();
    }

    /**
     * Sets the manage-mode title and upload button; in show mode initListener later overwrites the
     * title and blanks the button text, and initData hides the button, so one listener serves both
     * modes but returns at once in show mode.
     */
    private void initToolbar() {
        mToolBar.setTitle("商铺资质管理");
        mToolBar.setRightButtonText("上传");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //浏览模式不允许提交操作
                if("show".equals(mType)){
                    return;
                }
                //店主页面
                else if("manage".equals(mType)){
                    // Without a shop bean there is nothing to send, so the owner is told to
                    // complete the shop info first.
                    if(groundShopBasicBean ==null){
                        ToastUtils.showSafeToast(mContext,"请先完善商铺信息后使用");
                        return;
                    }
                    //原本的商铺资质
                    if (!"".equals(groundShopBasicBean.getLicenseImg())) {
                        Dialog dialog = new AlertDialog.Builder(GroundShopQualificationsActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("确认消息").setMessage("上传后原资质信息失效").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Each picked image is compressed to a new file; the path
                                        // list is kept so the copies can be deleted after the
                                        // request, and the File list is what gets uploaded. If
                                        // datas is empty, both lists stay empty and the request
                                        // still goes out with no files.
                                        List<File> compressimg_list_file = new ArrayList<File>();
                                        List<String> compressimg_list = new ArrayList<String>();
                                        if(datas != null) {
                                            for (Map<String, Object> map : datas) {
                                                String img_path = ImageUtil.CompressImage(map.get("path").toString());
                                                compressimg_list.add(img_path);
                                                File f = new File(img_path);
                                                compressimg_list_file.add(f);
                                            }
                                        }

                                        // Stored in the field so the callbacks, which run later,
                                        // can dismiss it; a failure to show it is only logged, so
                                        // the upload still proceeds.
                                        loadingDialog = LoadingDialog.getInstance(GroundShopQualificationsActivity.this);
                                        try {
                                            loadingDialog.setMessage("修改信息提交中");
                                            loadingDialog.dialogShow();
                                        } catch (Exception e) {
                                            LogUtils.e(""+e);
                                        }

                                        // The submit is scheduled 500 ms after the loading dialog
                                        // is shown rather than run inline; the lambda captures
                                        // both compressed lists, and they stay in use until a
                                        // callback deletes the files.
                                        UIUtils.postTaskDelay(() -> {
                                            TaskRequestInterface.shopQulificationSubmit(JsonUtils.toJson(groundShopBasicBean), compressimg_list_file, new HzsResultCallback<String>() {
                                                @Override
                                                public void onError(String errorMes) {
                                                    if(loadingDialog!=null) {
                                                        loadingDialog.dismiss();
                                                    }
                                                    // Both outcomes dismiss the dialog and delete the
                                                    // compressed copies, so the temporary files do not
                                                    // outlive the request, whichever callback fires.
                                                    ImageUtil.remove_compressimg(compressimg_list);
                                                    ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, "网络异常");
                                                }

                                                @Override
                                                public void inProgress(float progress, long total, int id) {
                                                    super.inProgress(progress, total, id);
                                                }

                                                @Override
                                                public void onSuccess(String response) {
                                                    if(loadingDialog!=null) {
                                                        loadingDialog.dismiss();
                                                    }
                                                    ImageUtil.remove_compressimg(compressimg_list);
                                                    // A reply containing "failback" is treated as a
                                                    // refusal, and the text before the first "##" is
                                                    // shown; for example, "shop closed##failback" shows
                                                    // "shop closed". Any other reply counts as success.
                                                    if(response.trim().contains("failback")){
                                                        String[] failbacks=response.trim().split("##");
                                                        ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, failbacks[0]);
                                                    }else{
                                                        ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, "资质信息提交成功");
                                                    }
                                                }

                                            });
                                        }, 500);
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).create();
                        dialog.show();
                        // Made non-cancelable after show, so back presses and outside taps do not
                        // close it; the owner must choose confirm or cancel, and cancel does
                        // nothing.
                        dialog.setCancelable(false);
                    }
                    //原本无商铺资质
                    else{

                        // Same compression and submit as the confirmed branch, with a shorter
                        // loading message; a change to either path has to be copied to the other
                        // to keep them in step.
                        List<File> compressimg_list_file = new ArrayList<File>();
                        List<String> compressimg_list = new ArrayList<String>();
                        if(datas != null) {
                            for (Map<String, Object> map : datas) {
                                String img_path = ImageUtil.CompressImage(map.get("path").toString());
                                compressimg_list.add(img_path);
                                File f = new File(img_path);
                                compressimg_list_file.add(f);

                            }
                        }

                        loadingDialog = LoadingDialog.getInstance(GroundShopQualificationsActivity.this);
                        try {
                            loadingDialog.setMessage("提交中");
                            loadingDialog.dialogShow();
                        } catch (Exception e) {
                            LogUtils.e(""+e);
                        }

                        UIUtils.postTaskDelay(() -> {
                            TaskRequestInterface.shopQulificationSubmit(JsonUtils.toJson(groundShopBasicBean), compressimg_list_file, new HzsResultCallback<String>() {
                                @Override
                                public void onError(String errorMes) {
                                    if(loadingDialog!=null) {
                                        loadingDialog.dismiss();
                                    }
                                    ImageUtil.remove_compressimg(compressimg_list);
                                    ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, "网络异常");
                                }

                                @Override
                                public void inProgress(float progress, long total, int id) {
                                    super.inProgress(progress, total, id);
                                }

                                @Override
                                public void onSuccess(String response) {
                                    if(loadingDialog!=null) {
                                        loadingDialog.dismiss();
                                    }
                                    ImageUtil.remove_compressimg(compressimg_list);
                                    if(response.trim().contains("failback")){
                                        String[] failbacks=response.trim().split("##");
                                        ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, failbacks[0]);
                                    }else{
                                        ToastUtils.showSafeToast(GroundShopQualificationsActivity.this, "资质信息提交成功");
                                    }
                                }

                            });
                        }, 500);
                    }

                }
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        datas = new ArrayList<Map<String, Object>>();
        //图片管理区域
        gridViewAddImgesAdpter=new GridViewAddImgesNumAdpter(datas, GroundShopQualificationsActivity.this,9);
        textcopywriting_gw.setAdapter(gridViewAddImgesAdpter);
        //浏览模式,无操作权限
        if("show".equals(mType)){
            llSubmit.setVisibility(View.GONE);
            rvLicense.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);

            mToolBar.getRightButton().setVisibility(View.GONE);
        }
        //店主页面
        else if("manage".equals(mType)){
            llSubmit.setVisibility(View.VISIBLE);
            rvLicense.setVisibility(View.VISIBLE);
            llNoMessage.setVisibility(View.GONE);

            mToolBar.getRightButton().setVisibility(View.VISIBLE);
        }

        //获取现有的商铺资质
        String licenseImg = groundShopBasicBean.getLicenseImg();
        //商铺无资质
        if("".equals(licenseImg)){
            rvLicense.setVisibility(View.GONE);
        }else{
            rvLicense.setVisibility(View.VISIBLE);

            //以#区分多张资质图片
            String[] s=licenseImg.split("#");
            for(int i=0,len=s.length;i<len;i++){
                images.add(s[i]);
            }
            rvLicense.setLayoutManager(new LinearLayoutManager(mContext));
            imageShowAdapter = new ImageShowTmpAdapter(mContext,images);
            rvLicense.setAdapter(imageShowAdapter);
        }

    }

    /**
     * Shared by both upload branches and reassigned from LoadingDialog.getInstance on each upload.
     */
    private LoadingDialog loadingDialog=null;
    /**
     * Filled once in initData from licenseImg and handed to ImageShowTmpAdapter; picked images go
     * to datas instead, so this read-only list does not change after a pick.
     */
    private List<String> images = new ArrayList<String>();

    @Override
    public void initListener() {
        super.initListener();
        //浏览模式
        if("show".equals(mType)){
            mToolBar.setRightButtonText("");
            mToolBar.setTitle("资质");
        }
        //店主页面
        else if("manage".equals(mType)){
            textcopywriting_gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ClickUtil.isFastClick filters repeated taps, so one quick double tap does
                    // not launch the picker twice.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    Intent intent = new Intent(mContext, ImageGridActivity.class);
                    selectImageActivityResultLauncher.launch(intent);
                }
            });
        }


    }

    /**
     * Registered as a field initializer so the launcher exists before the activity starts, which
     * AndroidX requires of registerForActivityResult.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                    new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            Intent intent = result.getData();
                            // Only the picker's RESULT_CODE_ITEMS with data is handled; a cancel
                            // or any other code leaves datas unchanged. The selected items come
                            // back as a serializable list under "extra_result_items".
                            if ((result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS) && (intent != null)) {
                                //是否是原图
                                intent.getBooleanExtra("isOrigin", false);
                                //得到图片的集合
                                ArrayList<ImageItem> data = (ArrayList<ImageItem>) intent.getSerializableExtra("extra_result_items");

                                // Each selected path is sent as its own message, so picking three
                                // images appends three entries; picking again appends more, with
                                // no check for duplicates.
                                for (int i = 0; i < data.size(); i++) {
                                    ImageItem imageItem = data.get(i);
                                    Message message_loadimg = new Message();
                                    // The handler acts only on this what value, so both sides must
                                    // use the same constant.
                                    message_loadimg.what = -1145324613;
                                    message_loadimg.obj = imageItem.path;
                                    handler.sendMessage(message_loadimg);

                                }
                            }
                        }
                    });

    // 把选中的图片路径加入图片管理区域
    Handler handler = new Handler() {

        // Runs on the thread that created the handler, the one that constructed the activity; it
        // appends one map per message and refreshes the grid, and it ignores other message codes.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == -1145324613) {
                String img_path = msg.obj.toString();
                Map<String, Object> imgMap = new HashMap<String, Object>();
                imgMap.put("path", img_path);
                datas.add(imgMap);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }
}
