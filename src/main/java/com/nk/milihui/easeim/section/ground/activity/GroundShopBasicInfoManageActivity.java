/*
 * Lets a ground shop's owner create or edit the shop's basic record, and lets anyone else only
 * view it. initIntent reads the owner name and a JSON copy of the record from the intent extras,
 * then picks "manage" or "show" mode by comparing the owner with the logged-in user. initListener
 * wires the hour, type and cover pickers only in manage mode, and initData fetches the stored
 * record again and fills the form. The toolbar's save button validates the form and builds a bean,
 * as a new record when groundShopBasicBean is null or from the stored one otherwise. It then
 * uploads the bean as JSON with any chosen cover image and closes the screen when the server
 * reports success.
 */
package com.nk.milihui.easeim.section.ground.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HUtils.LocationUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.base.BaseInitActivity;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.github.gzuliyujiang.wheelpicker.NumberPickerDialog;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnNumberSelectedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionPickedListener;
import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.OptionPickerDialog;
import com.github.gzuliyujiang.wheelview.contract.ItemFormatter;

/**
 * Implements the wheel-picker listeners so the activity itself can receive number and option
 * picks; the shop type picker registers this activity as its option listener.
 */
public class GroundShopBasicInfoManageActivity extends BaseInitActivity implements OnNumberPickedListener, OnOptionPickedListener {
    private final String TAG="GroundShopBasicInfoManageActivity ";
    EnjoyshopToolBar mToolBar;
    LinearLayout llShopCover;
    CircleImageView civShopCover;
    TextView tvShopCover;
    EditText etPhone;
    RelativeLayout rlShopName;
    TextView tvShopName;
    LinearLayout llShopName;
    EditText etShopName;
    DataEditTextView etShopNotice;
    EditText etShopAddress;
    SwitchItemView sivGoods;
    SwitchItemView sivDelivery;
    LinearLayout llDeliveryInfo;
    EditText etDeliveryFee;
    EditText etFreeDeliveryFee;
    ArrowItemView aivShopOpenTime;
    ArrowItemView aivShopCloseTime;
    ArrowItemView aivShopType;
    LinearLayout llProManage;
    /**
     * Null means the save button creates a new shop; non-null means it edits one. It is first
     * parsed from the "gsbb" extra and later replaced by the server copy in initData.
     */
    private GroundShopBasicBean groundShopBasicBean=null;
    /**
     * Opening hour from 0 to 24 as picked on the wheel; 0 also stands for not yet chosen, which is
     * why save checks the label text rather than this value.
     */
    private int openTime=0;
    /**
     * Closing hour, set only by the close picker or by initData. Save needs openTime < closeTime:
     * 8 and 20 pass, 9 and 9 are refused, and two unset zeros are refused because 0 >= 0.
     */
    private int closeTime=0;

    /**
     * Either "manage" or "show", set in initIntent; initListener branches on it.
     */
    private String mType="";
    /**
     * One map per chosen cover image, each with a "path" key. initData creates it, the picker
     * result clears it, the handler fills it and save reads it.
     */
    private List<Map<String, Object>> coverdatas;
    private String shopOwner="";
    private LoadingDialog loadingDialog=null;
    private String shopType="";

    @Override
    public int getLayoutId() {
        return R.layout.enjoyshop_activity_ground_shops_basic_info_manage;
    }

    /**
     * Sets the title and the save text, and attaches the handler that validates the form and
     * submits it. Any failed check shows a toast and returns before anything is sent.
     */
    private void initToolbar(){
        mToolBar.setTitle("商铺基础信息管理");
        mToolBar.setRightButtonText("保存");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each field is read once per click, so later checks use these snapshots and not
                // the live views.
                String phone=etPhone.getText().toString();
                String shopName=etShopName.getText().toString();
                String shopNotice=etShopNotice.getText().toString();
                String shopAddress=etShopAddress.getText().toString();
                // A fresh bean is built on every click and filled either from the form alone (add)
                // or from the stored record plus the form (edit).
                GroundShopBasicBean shopBasicBean=new GroundShopBasicBean();
                if(groundShopBasicBean==null){
                   //新增
                    if("".equals(shopName)){
                        // Only the add path needs a name; the edit path keeps the stored name and
                        // ignores etShopName.
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写商铺名称");
                        return;
                    }else{
                        shopBasicBean.setShopName(shopName);
                        // A new shop's owner is always the logged-in user, not the owner passed in
                        // the intent.
                        shopBasicBean.setShopOwner(EnjoyshopApplication.getUsername2());
                        shopBasicBean.setShopNotice(shopNotice);
                        shopBasicBean.setCreattime(new Date());
                        shopBasicBean.setTotalSaleNum(0);
                        shopBasicBean.setShopCover("");
                        shopBasicBean.setLicenseImg("");
                    }

                    if("".equals(shopAddress)){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写商铺地址");
                        return;
                    }else{
                        shopBasicBean.setShopAddress(shopAddress);
                    }
                    if("".equals(phone)){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写商铺联系方式");
                        return;
                    }else{
                        shopBasicBean.setShopTel(phone);
                    }
                    // The label is checked rather than openTime because 0 is a real pick ("0点") as
                    // well as the unset value; only an empty label means no choice was made.
                    if("".equals(aivShopOpenTime.getTvContent().getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请选择每日营业起始时间");
                        return;
                    }
                    if("".equals(aivShopCloseTime.getTvContent().getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请选择每日营业结束时间");
                        return;
                    }
                    // Checked again even though the pickers already refuse bad orders, because the
                    // pickers let the open hour through while closeTime is still 0.
                    if(openTime>=closeTime){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"开店闭店时间异常");
                        return;
                    }else{
                        shopBasicBean.setShopOpentime(openTime);
                        shopBasicBean.setShopClosetime(closeTime);
                    }
                    // The type comes from the label text, which the type picker writes only after
                    // the user confirms the warning dialog.
                    if("".equals(aivShopType.getTvContent().getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请选择商铺所属类目");
                        return;
                    }else{
                        shopBasicBean.setShopType(aivShopType.getTvContent().getText().toString());
                    }
                    // A new shop starts with zeroed scores and counters, ServicePercent 1.0,
                    // region 0 and pay flag 0.
                    shopBasicBean.setShopScore(0.00);
                    shopBasicBean.setMonthSaleNum(0);
                    shopBasicBean.setCertificationType("");
                    shopBasicBean.setShopGoodsNum(0);
                    shopBasicBean.setCommentNum(0);
                    shopBasicBean.setServiceScore(0.00);
                    shopBasicBean.setServicePercent(1.0);
                    shopBasicBean.setMonthSaleNum(0);
                    shopBasicBean.setMonthDrawbackAmount(0.00);
                    shopBasicBean.setShopRegion(0);
                    shopBasicBean.setIsUsePay(0);
                    // Each switch is stored as 1 when checked and 0 otherwise, matching the != 0
                    // test initData uses to load them back.
                    shopBasicBean.setShopIsopen(sivGoods.getSwitch().isChecked()?1:0);
                    shopBasicBean.setDeliveryIsopen(sivDelivery.getSwitch().isChecked()?1:0);
                    if("".equals(etDeliveryFee.getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写配送费");
                        return;
                    }
                    if("".equals(etFreeDeliveryFee.getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写满多少元起送");
                        return;
                    }
                    // Only empty text is screened above. Anything that is not a whole number, such
                    // as "3.5", is refused with a toast.
                    int delieryFee;
                    // Integer.parseInt also throws on text beyond the int range, such as
                    // 3000000000, so it gets the same toast.
                    int freeDeliveryFee;
                    try {
                        delieryFee=Integer.parseInt(etDeliveryFee.getText().toString());
                        freeDeliveryFee=Integer.parseInt(etFreeDeliveryFee.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"配送费和起送金额请填写整数");
                        return;
                    }
                    shopBasicBean.setDeliveryCost(delieryFee);
                    shopBasicBean.setStartDeliveryPrice(freeDeliveryFee);
                    // A new shop is sent with an empty banner; in edit mode the stored banner is
                    // carried over instead.
                    shopBasicBean.setShopBanner("");
                }else{
                    //编辑
                    shopBasicBean.setShopName(groundShopBasicBean.getShopName());
                    // The edit path copies the name, owner, creation time, totals, cover URL and
                    // license image from the stored record. Only the notice, address, phone,
                    // hours, switches and fees come from the form.
                    shopBasicBean.setShopOwner(groundShopBasicBean.getShopOwner());
                    shopBasicBean.setShopNotice(shopNotice);
                    shopBasicBean.setCreattime(groundShopBasicBean.getCreattime());
                    shopBasicBean.setTotalSaleNum(groundShopBasicBean.getTotalSaleNum());
                    shopBasicBean.setShopCover(groundShopBasicBean.getShopCover());
                    shopBasicBean.setLicenseImg(groundShopBasicBean.getLicenseImg());

                    if("".equals(shopAddress)){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写商铺地址");
                        return;
                    }else{
                        shopBasicBean.setShopAddress(shopAddress);
                    }
                    if("".equals(phone)){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写商铺联系方式");
                        return;
                    }else{
                        shopBasicBean.setShopTel(phone);
                    }
                    if("".equals(aivShopOpenTime.getTvContent().getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请选择每日营业起始时间");
                        return;
                    }
                    if("".equals(aivShopCloseTime.getTvContent().getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请选择每日营业结束时间");
                        return;
                    }
                    if(openTime>=closeTime){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"开店闭店时间异常");
                        return;
                    }else{
                        shopBasicBean.setShopOpentime(openTime);
                        shopBasicBean.setShopClosetime(closeTime);
                    }

                    // Type and all statistics are copied unchanged, which matches the type picker
                    // refusing to open once a type is stored.
                    shopBasicBean.setShopType(groundShopBasicBean.getShopType());
                    shopBasicBean.setShopScore(groundShopBasicBean.getShopScore());
                    shopBasicBean.setMonthSaleNum(groundShopBasicBean.getMonthSaleNum());
                    shopBasicBean.setCertificationType(groundShopBasicBean.getCertificationType());
                    shopBasicBean.setShopGoodsNum(groundShopBasicBean.getShopGoodsNum());
                    shopBasicBean.setCommentNum(groundShopBasicBean.getCommentNum());
                    shopBasicBean.setServiceScore(groundShopBasicBean.getServiceScore());
                    shopBasicBean.setServicePercent(groundShopBasicBean.getServicePercent());
                    shopBasicBean.setMonthSaleNum(groundShopBasicBean.getMonthSaleNum());
                    shopBasicBean.setMonthDrawbackAmount(groundShopBasicBean.getMonthDrawbackAmount());
                    shopBasicBean.setShopRegion(groundShopBasicBean.getShopRegion());
                    shopBasicBean.setIsUsePay(groundShopBasicBean.getIsUsePay());

                    shopBasicBean.setShopIsopen(sivGoods.getSwitch().isChecked()?1:0);
                    shopBasicBean.setDeliveryIsopen(sivDelivery.getSwitch().isChecked()?1:0);
                    if("".equals(etDeliveryFee.getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写配送费");
                        return;
                    }
                    if("".equals(etFreeDeliveryFee.getText().toString())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"请填写满多少元起送");
                        return;
                    }
                    int delieryFee;
                    int freeDeliveryFee;
                    try {
                        delieryFee=Integer.parseInt(etDeliveryFee.getText().toString());
                        freeDeliveryFee=Integer.parseInt(etFreeDeliveryFee.getText().toString());
                    } catch (NumberFormatException e) {
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"配送费和起送金额请填写整数");
                        return;
                    }
                    shopBasicBean.setDeliveryCost(delieryFee);
                    shopBasicBean.setStartDeliveryPrice(freeDeliveryFee);
                    shopBasicBean.setShopBanner(groundShopBasicBean.getShopBanner());
                }
               // The bean goes to the server as a JSON string made by JsonUtils, alongside the
               // image files.
               String postclass=JsonUtils.toJson(shopBasicBean);
                LogUtils.d("postclass:"+postclass);

                //获取封面图片提交，如果有的话
                List<File> sendfiles=new ArrayList<>();
                // Each chosen cover is passed through ImageUtil.RenameImage before upload. An
                // empty path back from it aborts the whole save with an image-too-large toast,
                // before the loading dialog appears.
                if(coverdatas!=null) {
                    for (Map<String, Object> m : coverdatas) {
                        String coverpath=ImageUtil.RenameImage(m.get("path").toString(), "cover", 60);
                        if("".equals(coverpath)){
                            ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"图片过大，上传失败");
                            return;
                        }
                        File coverimage = new File(coverpath);
                        sendfiles.add(coverimage);
                    }
                }
                // Failures while showing the shared loading dialog are only logged, so the upload
                // still goes ahead without it.
                loadingDialog = LoadingDialog.getInstance(GroundShopBasicInfoManageActivity.this);
                try {
                    loadingDialog.setMessage("提交中");
                    loadingDialog.dialogShow();
                } catch (Exception e) {
                    LogUtils.e(e + "");
                }
                // The request starts 500 ms later through UIUtils.postTaskDelay, and the loading
                // dialog stays up during that gap.
                UIUtils.postTaskDelay(() -> {

                    // Sends the JSON and the file list in one request; with no new cover the list
                    // is empty and in edit mode the stored cover URL rides in the JSON.
                    TaskRequestInterface.SubmitClassWithThreeImage(postclass,sendfiles, new HzsResultCallback<String>() {
                        @Override
                        public void onError(String error) {
                            // The dialog is dismissed on both the error and the success path, so
                            // it never outlives the request's reply.
                            if(loadingDialog!=null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this, "网络异常");
                        }

                        @Override
                        public void onSuccess(String data) {
                            if(loadingDialog!=null) {
                                loadingDialog.dismiss();
                            }
                            // A reply containing "failback" counts as a refusal, and the text
                            // before the first "##" is shown. For example "name taken##failback"
                            // shows "name taken" and the screen stays open; any other reply shows
                            // a success toast and finishes.
                            if (data.trim().contains("failback")) {
                                String[] strings = data.trim().split("##");
                                ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this, strings[0]);
                            }else{
                                ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this, "保存成功");
                                finish();
                            }
                        }
                    });
                }, 500);

            }
        });
    }

    /**
     * Registered as a field initializer because the Activity Result API needs launchers registered
     * before the activity is started. It is the receiver for the cover chooser opened from
     * llShopCover.
     */
    ActivityResultLauncher<Intent> CoverSelectLauncher=registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
            Intent data= result.getData();
            // Only the image picker's items result code with data is handled; a cancelled pick
            // leaves the earlier cover choice in place.
            if(result.getResultCode()==ImagePicker.RESULT_CODE_ITEMS && data!=null){
                // Clearing first makes a new pick replace the earlier cover instead of adding to
                // it, which matches the select limit of 1 set before launch.
                coverdatas.clear();
                boolean isOrig=data.getBooleanExtra("isOrigin",false);
                ArrayList<ImageItem> images= (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                for(int i=0;i<images.size();i++){
                    ImageItem item=images.get(i);
                    // Each path is posted as a Message so the handler does the list update and the
                    // preview load; the what code must equal the one the handler tests.
                    Message message=new Message();
                    message.what=0xcccccccc;
                    message.obj=item.path;
                    handler.sendMessage(message);
                }
            }
        }
    });

    /**
     * Built with the no-argument constructor while the activity is being constructed, so it
     * handles messages on that thread's looper.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Messages with any other what code are ignored.
            if(msg.what==0xcccccccc){
                Map<String,Object> cdata=new HashMap<>();
                cdata.put("path",msg.obj.toString());
                coverdatas.add(cdata);
                // The round preview shows the most recently added path, which is also what save
                // will upload.
                GlideUtils.load(GroundShopBasicInfoManageActivity.this,msg.obj.toString(),civShopCover);
            }
        }
    };

    @Override
    public void initData() {
        super.initData();
        coverdatas=new ArrayList<>();
        if(groundShopBasicBean!=null){
            // The record is fetched again by owner, current user and the id from the intent copy.
            // Only when a copy was passed in does the form get filled; otherwise it stays empty
            // for a new shop.
            TaskRequestInterface.GroundShopBasicInfoGet(shopOwner, EnjoyshopApplication.getUsername2(), groundShopBasicBean.getShopId(), new HzsResultCallback<String>() {
                @Override
                public void onError(String error) {
                }

                @Override
                public void onSuccess(String data) {
                    // On "failback" the editable name row is shown in place of the fixed name
                    // label, and the form stays blank.
                    if (data.trim().contains("failback")) {
                        rlShopName.setVisibility(View.GONE);
                        llShopName.setVisibility(View.VISIBLE);
                    }else{
                        rlShopName.setVisibility(View.VISIBLE);
                        llShopName.setVisibility(View.GONE);

                        // Replaces the intent copy, so the save handler's edit path copies the
                        // server's values rather than the ones passed in.
                        groundShopBasicBean= JsonUtils.fromJson(data.trim(),GroundShopBasicBean.class);

                        GlideUtils.load(GroundShopBasicInfoManageActivity.this,groundShopBasicBean.getShopCover(),civShopCover);
                        // Shops of this one type string have the product management block hidden;
                        // every other type shows it.
                        if("微社区自习室".equals(groundShopBasicBean.getShopType())){
                            llProManage.setVisibility(View.GONE);
                        }else{
                            llProManage.setVisibility(View.VISIBLE);
                        }
                        etPhone.setText(groundShopBasicBean.getShopTel());
                        tvShopName.setText(groundShopBasicBean.getShopName());
                        etShopName.setText(groundShopBasicBean.getShopName());
                        etShopNotice.setText(groundShopBasicBean.getShopNotice());
                        etShopAddress.setText(groundShopBasicBean.getShopAddress());
                        // Hours are shown as the number plus "点", so the labels are non-empty and
                        // pass the save checks without re-picking.
                        aivShopOpenTime.getTvContent().setText(groundShopBasicBean.getShopOpentime()+"点");
                        aivShopCloseTime.getTvContent().setText(groundShopBasicBean.getShopClosetime()+"点");
                        aivShopType.getTvContent().setText(groundShopBasicBean.getShopType());
                        sivGoods.getSwitch().setChecked(groundShopBasicBean.getShopIsopen()!=0);
                        sivDelivery.getSwitch().setChecked(groundShopBasicBean.getDeliveryIsopen()!=0);
                        etDeliveryFee.setText(groundShopBasicBean.getDeliveryCost()+"");
                        etFreeDeliveryFee.setText(groundShopBasicBean.getStartDeliveryPrice()+"");

                        // The loaded hours go into the fields the pickers and save compare
                        // against; without this, save would see 0 and 0 and refuse.
                        openTime=groundShopBasicBean.getShopOpentime();
                        closeTime=groundShopBasicBean.getShopClosetime();
                    }
                }
            });

        }
    }

    @Override
    public void initIntent(Intent intent) {
        super.initIntent(intent);
        Bundle bundle = intent.getExtras();
        shopOwner = bundle.getString("owner");
        if("".equals(shopOwner)) {
            finish();
        }
        // Manage mode needs the owner name to equal the logged-in user; any other owner gets the
        // read-only view.
        if(shopOwner.equals(EnjoyshopApplication.getUsername2())){
            mType="manage";
        }else{
            mType="show";
        }
        String gsbbStr=bundle.getString("gsbb");
        LogUtils.d("gsbbStr: ",gsbbStr);
        // A "gsbb" string that JsonUtils turns into a bean makes the save button edit instead of
        // create.
        groundShopBasicBean=JsonUtils.fromJson(gsbbStr,GroundShopBasicBean.class);
        shopType=bundle.getString("type");
    }

    @Override
    public void initListener() {
        super.initListener();
        if("manage".equals(mType)){
            aivShopOpenTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // ClickUtil.isFastClick drops rapid repeat taps so two picker dialogs are not
                    // stacked.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    NumberPickerDialog picker = new NumberPickerDialog(GroundShopBasicInfoManageActivity.this);
                    picker.setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            LogUtils.d("aivShopOpenTime position:"+position+"   item:"+item.toString());
                            // The open hour is refused only if it is at or after a close hour that
                            // has been set. With closeTime 20, picking 21 is refused; with
                            // closeTime still 0, any hour is taken.
                            if(item.intValue()>=closeTime&&closeTime!=0){
                                ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"开店时间异常");
                            }else{
                                openTime=item.intValue();
                                aivShopOpenTime.getTvContent().setText(item.toString()+"点");
                            }
                        }
                    });
                    // While the wheel scrolls, the dialog's value view shows the item text at the
                    // current position.
                    picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int position, Number item) {
                            picker.getValueView().setText(picker.getDataProvider().getItemText(position));
                        }
                    });
                    picker.setItemFormatter(new ItemFormatter(){
                        @Override
                        public String formatItem(@NonNull Object item) {
                            return item.toString()+" 点";
                        }
                    });
                    // Hours run from 0 to 24 in steps of 1, with the wheel starting at 8 for
                    // opening and 20 for closing.
                    picker.setRange(0, 24, 1);
                    picker.setDefaultValue(8);
                    picker.setTitle("时间选择");
                    picker.show();
                }
            });
            aivShopCloseTime.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    NumberPickerDialog picker = new NumberPickerDialog(GroundShopBasicInfoManageActivity.this);
                    picker.setOnNumberPickedListener(new OnNumberPickedListener() {
                        @Override
                        public void onNumberPicked(int position, Number item) {
                            LogUtils.d("aivShopCloseTime position:"+position+"   item:"+item.toString());
                            // The close hour must be after openTime. Picking 0 is therefore always
                            // refused, and with openTime 8 only 9 to 24 are taken.
                            if(item.intValue()<=openTime){
                                ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"闭店时间异常");
                            }else{
                                closeTime=item.intValue();
                                aivShopCloseTime.getTvContent().setText(item.toString()+"点");
                            }
                        }
                    });
                    picker.getWheelLayout().setOnNumberSelectedListener(new OnNumberSelectedListener() {
                        @Override
                        public void onNumberSelected(int position, Number item) {
                            picker.getValueView().setText(picker.getDataProvider().getItemText(position));
                        }
                    });
                    picker.setItemFormatter(new ItemFormatter(){
                        @Override
                        public String formatItem(@NonNull Object item) {
                            return item.toString()+" 点";
                        }
                    });
                    picker.setRange(0, 24, 1);
                    picker.setDefaultValue(20);
                    picker.setTitle("时间选择");
                    picker.show();
                }
            });
            aivShopType.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The type can be chosen only while there is no stored record or its type is
                    // empty; once a type is stored the picker never opens.
                    if(groundShopBasicBean!=null && !"".equals(groundShopBasicBean.getShopType())){
                        ToastUtils.showSafeToast(GroundShopBasicInfoManageActivity.this,"商铺类型不支持修改");
                    }else{
                        OptionPickerDialog picker = new OptionPickerDialog(GroundShopBasicInfoManageActivity.this);
                        picker.setTitle("商铺类别");
                        picker.setWheelHeight(140);
                        // The options come from ConstantUtils.shopTypeShow and the wheel starts on
                        // the first entry.
                        picker.setData(ConstantUtils.shopTypeShow);
                        picker.setDefaultPosition(0);
                        picker.setOnOptionPickedListener(GroundShopBasicInfoManageActivity.this);
                        OptionWheelLayout wheelLayout=picker.getWheelLayout();
                        wheelLayout.setIndicatorEnabled(false);
                        wheelLayout.setTextColor(getResources().getColor(R.color.green));
                        wheelLayout.setSelectedTextColor(getResources().getColor(R.color.selected));
                        int mWheelSize=20;
                        // The size is mWheelSize scaled by scaledDensity. With scaledDensity
                        // 2.75 the size is 20 × 2.75 = 55 px.
                        wheelLayout.setTextSize(mWheelSize*v.getResources().getDisplayMetrics().scaledDensity);
                        // Each wheel selection opens a confirmation dialog, because the type
                        // cannot be changed after it is saved. Only "确认" writes the chosen item
                        // into the label that save reads, while "取消" leaves the label as it was.
                        wheelLayout.setCurtainEnabled(false);
                        wheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
                            @Override
                            public void onOptionSelected(int position, Object item) {
                                AlertDialog dialog=new AlertDialog.Builder(GroundShopBasicInfoManageActivity.this.mContext,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("提示信息")
                                        .setMessage("商铺类型提交成功后不可修改，请谨慎选择")
                                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {
                                                picker.getValueView().setText(picker.getDataProvider().getItemText(position));
                                                aivShopType.getTvContent().setText(item.toString());
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int id) {

                                            }
                                        }).create();
                                // setCancelable(false) is applied after show, so the dialog closes
                                // only through its two buttons.
                                dialog.show();
                                dialog.setCancelable(false);
                            }
                        });
                        picker.show();
                    }
                }
            });
            llShopCover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The limit is set on the shared ImagePicker instance right before launch so
                    // the grid allows one cover image.
                    ImagePicker.getInstance().setSelectLimit(1);
                    Intent intent = new Intent(GroundShopBasicInfoManageActivity.this, ImageGridActivity.class);
                    CoverSelectLauncher.launch(intent);
                }
            });
        }else if("show".equals(mType)){
            // In show mode the save text is blanked, the title becomes the shop's name and the
            // cover hint is hidden, while the layout space is kept.
            mToolBar.setRightButtonText("");
            mToolBar.setTitle(groundShopBasicBean.getShopName());
            tvShopCover.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Styles the status and navigation bars and pads the toolbar under the status bar, with
        // keyboardEnable adjusting the layout while the keyboard is shown.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.green3).navigationBarColor(R.color.green3).init();
        // All views are bound before initToolbar runs, since the save handler reads these fields
        // when clicked.
        mToolBar = findViewById(R.id.toolbar);
        llShopCover = findViewById(R.id.ll_shop_cover);
        civShopCover = findViewById(R.id.civ_shop_cover);
        tvShopCover = findViewById(R.id.tv_shop_cover);
        etPhone = findViewById(R.id.et_phone);
        rlShopName = findViewById(R.id.rl_shop_name);
        tvShopName = findViewById(R.id.tv_shop_name);
        llShopName = findViewById(R.id.ll_shop_name);
        etShopName = findViewById(R.id.et_shop_name);
        etShopNotice = findViewById(R.id.et_shop_notice);
        etShopAddress = findViewById(R.id.et_shop_address);
        sivGoods = findViewById(R.id.siv_goods);
        sivDelivery = findViewById(R.id.siv_delivery);
        llDeliveryInfo = findViewById(R.id.ll_delivery_info);
        etDeliveryFee = findViewById(R.id.et_delivery_fee);
        etFreeDeliveryFee = findViewById(R.id.et_free_delivery_fee);
        aivShopOpenTime = findViewById(R.id.aiv_shop_openTime);
        aivShopCloseTime = findViewById(R.id.aiv_shop_closeTime);
        aivShopType = findViewById(R.id.aiv_shop_type);
        llProManage=findViewById(R.id.pro_manage);
        initToolbar();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the LocationUtils registration and resets the shared LoadingDialog instance
        // with LoadingDialog.setInstanceNull.
        LocationUtils.unregister();
        LoadingDialog.setInstanceNull();
    }

    /**
     * 数字选择事件
     * @param position 选中位置
     * @param item Number类型
     */
    @Override
    public void onNumberPicked(int position, @NonNull Number item) {
        // Shows the pick as "position-item"; picking 8 at position 8 shows "8-8".
        ToastUtils.showSafeToast(this,position+"-"+item.toString());
    }



    @Override
    public void onOptionPicked(int position, Object item) {
    }
}
