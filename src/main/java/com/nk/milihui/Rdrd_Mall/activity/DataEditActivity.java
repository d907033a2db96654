/*
 * Shows the signed-in user's profile and account settings and lets the user edit them. init()
 * parses a user record passed in the intent and binds the views; showView() then asks the server
 * for fresh data and fills the labels in its callback. onClick() routes each row to another
 * screen, the nickname dialog, a WeChat authorization request, cache clearing or account deletion.
 * Two keyed broadcast receivers update the WeChat and phone rows when a bind finishes on another
 * screen. The field sl is shared state: the intent, the server reply and the WeChat broadcast each
 * replace it, and the nickname dialog reads it.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HDialog.NickNameModifyDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.FileCacheUtils;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class DataEditActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "DataEditActivity ";

    EnjoyshopToolBar mToolBar;

    CircleImageView img_head;

    /**
     * Current user record. It is set from the intent in init(), replaced by the server reply in
     * showView() and by the WeChat bind broadcast, and handed to the nickname dialog.
     */
    private Sys_login sl = null;

    /**
     * Shared by the WeChat bind and account deletion confirmations; each click builds a new dialog
     * and overwrites this reference.
     */
    private AlertDialog dialog = null;

    private ArrowItemView aivAccount;
    private ArrowItemView aivWxBind;
    private ArrowItemView aivAboutApp;
    private ArrowItemView aivCleanCache;
    private ArrowItemView aivCustomer;
    private ArrowItemView aivNickname;
    private ArrowItemView aivRegDate;
    private ArrowItemView aivLastedActiveDate;
    private ArrowItemView aivPhoneBind;
    /**
     * Kept as a field so the dialog's own success callback can dismiss it.
     */
    private NickNameModifyDialog nickNameModifyDialog = null;



    /**
     * 取消当前账号
     */
    private void CancleAccount(){
        // The request is only sent when the stored username is not empty; otherwise the
        // confirmation does nothing.
        if(!"".equals(EnjoyshopApplication.getUsername2())){
            TaskRequestInterface.cancleAccount(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A reply containing "failback" carries a message before the first "##"
                    // separator, and only that part is shown. For "name taken##failback" the toast
                    // reads "name taken".
                    if (result.trim().contains("failback")) {
                        String[] strings = result.trim().split("##");
                        ToastUtils.showSafeToast(DataEditActivity.this, strings[0]);
                    } else if ("success".equals(result.trim())) {
                        ToastUtils.showSafeToast(DataEditActivity.this, "注销成功");
                        // Local user data is cleared before the splash screen starts, so the next
                        // screen sees no signed-in user. Any reply that is neither "failback" nor
                        // exactly "success" shows nothing.
                        EnjoyshopApplication.getApplicationInstance().clearUserData();
                        Intent intent = new Intent(DataEditActivity.this, SplashActivity.class);
                        startActivityForResult(intent,0);
                    }
                }

                @Override
                public void onError(String errorInfo) {

                }
            });
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache(){
        try {
            // The size is read before cleaning so the toast reports how much was freed, not the
            // near-zero size left afterwards.
            String cache = FileCacheUtils.getCacheSize(getCacheDir());
            FileCacheUtils.cleanInternalCache(this);
            Toast.makeText(this, "本次清理"+cache+"缓存", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToolbar() {
        mToolBar.setTitle("资料编辑");
        // The right toolbar button gets a listener that does nothing on click.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar under the status bar and uses dark status-bar icons; the 0.2 alpha
        // darkens the bar on devices that cannot switch icon colour.
        ImmersionBar.with(this).titleBar(R.id.toolBar).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.global_bg).navigationBarColor(R.color.global_bg).init();
    }

    @Override
    public void initView() {

        mToolBar = findViewById(R.id.toolBar);
        img_head = findViewById(R.id.img_head);
        aivNickname = findViewById(R.id.aiv_nickname);
        aivAccount = findViewById(R.id.aiv_account);
        aivWxBind = findViewById(R.id.aiv_wx_bind);
        aivAboutApp = findViewById(R.id.aiv_about_app);
        aivCleanCache = findViewById(R.id.aiv_clean_cache);
        aivCustomer = findViewById(R.id.aiv_customer);
        aivPhoneBind = findViewById(R.id.aiv_phone_bind);
        aivRegDate = findViewById(R.id.aiv_reg_date);
        aivLastedActiveDate = findViewById(R.id.aiv_lasted_active_date);

        // The cancel-password and cancel-account rows have no fields and are wired only here, by
        // id.
        findViewById(R.id.img_head_layout).setOnClickListener(this);
        findViewById(R.id.aiv_nickname).setOnClickListener(this);
        findViewById(R.id.aiv_wx_bind).setOnClickListener(this);
        findViewById(R.id.aiv_about_app).setOnClickListener(this);
        findViewById(R.id.aiv_clean_cache).setOnClickListener(this);
        findViewById(R.id.aiv_customer).setOnClickListener(this);
        findViewById(R.id.aiv_cancel_password).setOnClickListener(this);
        findViewById(R.id.aiv_cancel_account).setOnClickListener(this);
        findViewById(R.id.aiv_phone_bind).setOnClickListener(this);

    }

    private void showView() {

        // Runs asynchronously. Until the reply arrives the labels keep their layout defaults, and
        // the record parsed from the intent stays in sl.
        CommuniCationFun.requestNormalUserData(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // On a server failure marker, sl and every label stay as they were.
                if (result.trim().contains("failback")) {
                    return;
                }
                sl = JsonUtils.fromJson(result, Sys_login.class);
                //通知界面更新数据
                LogUtils.d("showView:" + JsonUtils.toJson(sl));
                // An empty nickname leaves the label unchanged. Only a null register or active
                // time clears that row, through the branches below.
                if(!"".equals(sl.getNickname())) aivNickname.getTvContent().setText(sl.getNickname());
                aivAccount.getTvContent().setText(sl.getUsername());

                if(sl.getRegistertime()!=null){
                    // The stored timestamp is converted to milliseconds and printed with the
                    // shared date-time format.
                    aivRegDate.getTvContent().setText(ConstantUtils.dateTimeFormat.format(sl.getRegistertime().getTime()));
                }else{
                    aivRegDate.getTvContent().setText("");
                }
                if(sl.getLastedactivetime()!=null){
                    aivLastedActiveDate.getTvContent().setText(ConstantUtils.dateTimeFormat.format(sl.getLastedactivetime().getTime()));
                }else{
                    aivLastedActiveDate.getTvContent().setText("");
                }
                // A non-empty unionid counts as a bound WeChat account. An empty one leaves the
                // row's default text in place.
                if (sl.getUnionid() != null && !"".equals(sl.getUnionid())) aivWxBind.getTvContent().setText("已绑定");

                if (!"".equals(sl.getPhone())&&sl.getPhone()!=null) aivPhoneBind.getTvContent().setText("已绑定"+ sl.getPhone());

                Glide.with(DataEditActivity.this)
                        .load(sl.getHeadimg())
                        .into(img_head);
            }

            @Override
            public void onError(String errorInfo) {
            }
        });
    }

    @Override
    public void init() {

        // The "itemClickGoods" extra must hold the user record as JSON. A missing extras bundle
        // throws here, before any views are bound.
        sl = JsonUtils.fromJson(getIntent().getExtras().getString("itemClickGoods"), Sys_login.class);
        if (sl == null) finish();

        // initView() must run before initToolbar() and showView(), because both use view fields
        // that are only assigned there.
        initView();
        initToolbar();
        showView();

        BroadcastManager.getInstance(this).unregister("wx_bind_key");
        BroadcastManager.getInstance(this).register("wx_bind_key", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                  String tempData = intent.getStringExtra("String");
                LogUtils.d("onReceive: "+tempData);
                // Unlike the phone receiver, this one also replaces sl with the record in the
                // broadcast's "String" extra, so a later nickname edit starts from the bound
                // record.
                sl = JsonUtils.fromJson(tempData,Sys_login.class);
                aivWxBind.getTvContent().setText("已绑定");
            }
        });

        // The phone key is released here before registering, and again in onDestroy() with the
        // WeChat key.
        BroadcastManager.getInstance(this).unregister("phone_bind_key");
        BroadcastManager.getInstance(this).register("phone_bind_key", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String tempData = intent.getStringExtra("String");
                LogUtils.d("onReceive: "+tempData);
                // Only the label changes; sl keeps its old phone value.
                aivPhoneBind.getTvContent().setText("已绑定："+tempData);
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. Each id set up in initView() has one branch.
        if (R.id.img_head_layout == v.getId()) {

            Intent intent = new Intent(this, SelectHeadImageActivity.class);
            startActivity(intent, true);

        } else if (R.id.aiv_nickname == v.getId()) {

            // The dialog gets the current sl. On success it parses the returned record, but only
            // the nickname label is updated and sl is not replaced.
            nickNameModifyDialog = new NickNameModifyDialog(sl,this, new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String obj) {
                    String strResult = obj.trim();
                    Sys_login sysLogin = JsonUtils.fromJson(strResult, Sys_login.class);
                    //通知界面更新数据
                    aivNickname.getTvContent().setText(sysLogin.getNickname());
                    if (nickNameModifyDialog != null) {
                        nickNameModifyDialog.dismiss();
                    }
                }

                @Override
                public void onError(String errorInfo) {
                }
            });
            nickNameModifyDialog.show(getSupportFragmentManager(), "");

        } else if (R.id.aiv_wx_bind == v.getId()) {

            dialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")
                    .setMessage("是否绑定微信？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The authorization request asks for the user-info scope and tags
                            // itself with the state "wxbind". This screen learns of a finished
                            // bind only through the "wx_bind_key" receiver set up in init().
                            IWXAPI mWxApi = WXAPIFactory.createWXAPI(DataEditActivity.this, "YOUR_WECHAT_APP_ID");
                            SendAuth.Req req = new SendAuth.Req();
                            //scope信息，应用请求的作用域，可以多个，用逗号分开，有登录权限snsapi_userinfo;
                            req.scope = "snsapi_userinfo";
                            // 用于保持请求和回调的状态，授权请求后原样带回给第三方
                            req.state = "wxbind";
                            mWxApi.sendReq(req);
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();

            dialog.show();
            // Once shown, the dialog can no longer be dismissed with back or an outside tap, so
            // the user must pick one of the two buttons.
            dialog.setCancelable(false);

        } else if (R.id.aiv_about_app == v.getId()) {

            getPackageName();

            Intent intent = new Intent(this, AboutUsActivity.class);
            startActivity(intent, true);
        } else if (R.id.aiv_clean_cache == v.getId()) {

            clearCache();

        } else if (R.id.aiv_customer == v.getId()) {

            Intent intent = new Intent(this, CommonQuestionActivity.class);
            startActivity(intent, true);
        } else if (R.id.aiv_cancel_password == v.getId()) {
            LogUtils.d(JsonUtils.toJson(EnjoyshopApplication.getSysLogin()));
            // Checks the application-wide login record, not sl. A null or empty phone blocks the
            // password change.
            if("".equals(EnjoyshopApplication.getSysLogin().getPhone())||EnjoyshopApplication.getSysLogin().getPhone()==null){
                ToastUtils.showSafeToast(this,"请绑定手机号后修改密码");
            }else{
                Intent intent = new Intent(this, PhoneCodeLoginActivity.class);
                Bundle bundle = new Bundle();
                // The "type" extra selects what the phone-code screen does: "passwdmodification"
                // here and "phonebind" for the phone bind row.
                bundle.putString("type", "passwdmodification");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        } else if (R.id.aiv_cancel_account == v.getId()) {

            dialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("确认消息")
                    .setMessage("注销后相关数据将被清空，数据无法恢复，是否注销？")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion runs only after this confirmation; cancelling does nothing.
                            CancleAccount();
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();

            dialog.show();
            dialog.setCancelable(false);

        }else if (R.id.aiv_phone_bind == v.getId()) {
            Intent intent = new Intent(this, PhoneCodeLoginActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("type", "phonebind");
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // Without these unregister calls, the receivers would stay registered under their keys
        // after this screen is gone.
        super.onDestroy();
        // Both "wx_bind_key" and "phone_bind_key" are dropped here.
        BroadcastManager.getInstance(this).unregister("wx_bind_key");
        BroadcastManager.getInstance(this).unregister("phone_bind_key");
    }

    @Override
    public int getContentResourseId() {
        // Layout inflated by the base class for this screen.
        return R.layout.fragment_data_edit;
    }
}
