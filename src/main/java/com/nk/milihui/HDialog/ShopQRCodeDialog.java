/*
 * Shows a shop's code in a bottom sheet. isQRCode chooses the format label and which code
 * generator is queued on a single-thread executor. Tapping the shop code text opens an alert whose
 * positive button copies a passphrase built from the shop id to the clipboard. The executor lives
 * with the fragment: onDestroy shuts it down, and onCreateView replaces it when it finds it shut
 * down. saveUserAndGroundInfo chains four server calls that link the logged-in user to a ground,
 * refill the application-wide caches and end by opening FragmentThreeActivity.
 */
package com.nk.milihui.HDialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.leancloud.GroundManager;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.nk.milihui.HUtils.JsonUtils;

public class ShopQRCodeDialog extends BaseBottomSheetDialog {

    private final Context mContext;
    private final HzsResultCallback mCallback;
    private View view;
    TextView ivPopupWindowClose;
    TextView tvTitle;
    private ImageView ivCode;
    private TextView tvShopCode;
    private TextView tvSaveQRCode;
    private TextView tvBarcodeFormat;

    private final String TAG = "GroundJoinDialog ";
    /**
     * Boxed flag, unboxed in onCreateView, so it must be non-null before the view is built.
     */
    private Boolean isQRCode = false;
    private String key = "";
    /**
     * Single worker thread, so code generation tasks run one at a time, in submission order, off
     * the main thread.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    private GroundBean mGroundBean = null;
    private LoadingDialog loadingDialog = null;
    /**
     * Supplies the shop id used in the copied passphrase.
     */
    private GroundShopBasicBean gsbb;

    /**
     * Only stores the arguments; gsbb is first dereferenced when the copy button is pressed.
     */
    public ShopQRCodeDialog(Boolean isQRCode, String key, GroundShopBasicBean gsbb, Context mContext, HzsResultCallback mCalllback) {
        this.mContext = mContext;
        this.mCallback = mCalllback;
        this.isQRCode = isQRCode;
        this.key = key;
        this.gsbb = gsbb;

    }

    @Override
    public int getHeight() {

        // Asks for a sheet 200 pixels shorter than the display height.
        return getResources().getDisplayMetrics().heightPixels - 200;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.shop_qrcode_dialog, container);
        // A shut-down ExecutorService rejects new tasks, so a fresh one is built when this view is
        // created again after onDestroy.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }

        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.iv_popup_window_close);

        ivCode = view.findViewById(R.id.iv_code);
        tvShopCode = view.findViewById(R.id.tv_shop_code);
        tvSaveQRCode = view.findViewById(R.id.tv_save_qrcode);
        tvBarcodeFormat = view.findViewById(R.id.tv_barcode_format);


        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                dismiss();
            }
        });

        if (isQRCode) {
            tvBarcodeFormat.setText("BarcodeFormat: QR_CODE");

            // The QR content comes from a string resource; the bar code path is given a fixed
            // literal instead.
            createQRCode(getString( R.string.him_ground_title7));
        } else {
            tvBarcodeFormat.setText("BarcodeFormat: CODE_128");
            createBarCode("1234567890");
        }

        tvShopCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // The alert says that searching this passphrase on the home page shows the study
                // room's details, and offers to copy it.
                Dialog alertDialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示")
                        .setMessage("首页搜索口令可查看自习室详情")
                        .setPositiveButton("复制口令", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The clipboard text is the fixed prefix 微社区自习室 followed by gsbb's
                                // shop id.
                                ClipboardManager cbm =(ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                                //创建一个新的文本clip对象
                                ClipData clip = ClipData.newPlainText("Label", "微社区自习室"+gsbb.getShopId());
                                //把clip对象放在剪贴板中
                                cbm.setPrimaryClip(clip);
                                ToastUtils.showSafeToast(mContext, "已复制");
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Left empty because an AlertDialog button dismisses the alert on its
                            // own.
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                alertDialog.show();
                // Called after show, it stops back presses and outside taps from closing the
                // alert, so the two buttons are the only way out.
                alertDialog.setCancelable(false);


            }
        });

        tvSaveQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });

        return view;
    }

    private void createBarCode( String key) {
        executor.execute(()->{
        });
    }

    private void createQRCode(String content) {
        // Decoding the bitmap resource runs on the executor's thread rather than the UI thread.
        executor.execute(()->{
            Bitmap mQRBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.guid_icon);
        });
    }

    private void loadDialogDismiss() {
        // loadingDialog starts null, so the check lets any path call this even when no loading
        // dialog exists.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 储存用户和自习室的关联
     */
    private void saveUserAndGroundInfo(GroundBean mGroundBean) {

        // Step one links the current user, from EnjoyshopApplication.getUsername2(), to the
        // ground's id; mGroundBean must be non-null.
        GroundManager.getInstance().saveUserAndGroundInfo(EnjoyshopApplication.getUsername2(), mGroundBean.getGroundId(),
            new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {

                    // A reply containing "failback" carries its message before "##": "msg##code"
                    // toasts "msg". A reply without "##" is toasted whole.
                    if (result.trim().contains("failback")) {

                        String[] stemp = result.trim().split("##");

                        ToastUtils.showSafeToast(mContext, stemp[0]);
                    } else {
                        // Any other reply clears guanZhuList, shopGoodsList and extraList2 and
                        // nulls groundBean, so the following requests refill the caches from
                        // scratch.
                        if (EnjoyshopApplication.guanZhuList != null) {
                            EnjoyshopApplication.guanZhuList.clear();
                        }
                        EnjoyshopApplication.groundBean = null;
                        if (EnjoyshopApplication.shopGoodsList != null) {
                            EnjoyshopApplication.shopGoodsList.clear();
                        }
                        if (EnjoyshopApplication.extraList2 != null) {
                            EnjoyshopApplication.extraList2.clear();
                        }


                        // 获取用户和所关注的自习室
                        TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2() ,new HzsResultCallback<String>(){

                            @Override
                            public void onError(String ex) {
                                loadDialogDismiss();
                            }

                            @Override
                            public void onSuccess(String result) {

                                if (result.trim().contains("failback")) {

                                    PreferencesUtils.putString(getActivity(),"isJoinGround", "");


                                } else {
                                    EnjoyshopApplication.guanZhuList = JsonUtils.parseList(result.trim(), GroundGuanZhuBean.class);
                                    PreferencesUtils.putString(getActivity(),"isJoinGround", "success");

                                    // Step three reads its ground id from
                                    // EnjoyshopApplication.getGuanZhuBean(), called after
                                    // guanZhuList was replaced just above. A "failback" reply here
                                    // ends the chain with no further action.
                                    TaskRequestInterface.getGroundById(EnjoyshopApplication.getGuanZhuBean().getGroundId(), new HzsResultCallback<String>(){

                                        @Override
                                        public void onError(String ex) {

                                            loadDialogDismiss();

                                        }

                                        @Override
                                        public void onSuccess(String result) {

                                            if (result.trim().contains("failback")) {
                                            } else {
                                                LogUtils.d( "getGroundById: " +  result );

                                                // Step four asks for the first 20 ground shop
                                                // records at offset 0. Every outcome of this request
                                                // sets isJoinGround to "success" and opens
                                                // FragmentThreeActivity. Only a reply without
                                                // "failback" also replaces shopGoodsList.
                                                TaskRequestInterface.requestGroundShopDate(  "ground", 0, 20, EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>(){

                                                    @Override
                                                    public void onError(String ex) {

                                                        // A network error on this last step still leads into
                                                        // FragmentThreeActivity, after the loading dialog is
                                                        // closed.
                                                        loadDialogDismiss();

                                                        PreferencesUtils.putString(mContext,"isJoinGround", "success");

                                                        Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                        startActivity(intent);
                                                    }

                                                    @Override
                                                    public void onSuccess(String result) {

                                                        loadDialogDismiss();

                                                        LogUtils.d("requestGroundShopDate " + result);

                                                        if (result.trim().contains("failback")) {

                                                            PreferencesUtils.putString(mContext,"isJoinGround", "success");

                                                            Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                            startActivity(intent);

                                                        } else {

                                                            //取出服务
                                                            EnjoyshopApplication.shopGoodsList = JsonUtils.parseList(result.trim(), GroundShopGoodsBean.class);

                                                            PreferencesUtils.putString(mContext,"isJoinGround", "success");

                                                            Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                            startActivity(intent);
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }

                @Override
                public void onError(String ex) {

                    // A failure of the first request shows a network error toast and stops there;
                    // the caches are left as they were.
                    loadDialogDismiss();

                    ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
                }
            });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // shutdown lets queued tasks finish but accepts no new ones; onCreateView builds a new
        // executor if the sheet is shown again.
        executor.shutdown();
        // 销毁防重复弹窗实例 保证loading生命周期
        LoadingDialog.setInstanceNull();
    }
}
