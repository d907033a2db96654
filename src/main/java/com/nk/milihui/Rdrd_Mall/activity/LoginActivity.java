/*
 * A login screen that offers three ways in: password login, a second path through
 * TaskRequestInterface.loginAdmin, and WeChat authorization. It also links to code login,
 * registration and the two agreement pages. setListener routes every button to onClick, which
 * dispatches on the view id. A successful password login parses the reply into Sys_login and
 * checks for a ban. It then stores a User and the Sys_login in EnjoyshopApplication, starts the
 * heartbeat service and moves on to SplashActivity. For WeChat, the class only sends the auth
 * request and has no handler for the reply.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HUtils.PrivacyShow;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Date;

import com.king.app.dialog.AppDialog;
import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    private final String TAG=LoginActivity.class.getSimpleName();
    ClearEditText mEtxtPhone, mEtxtPwd;
    LinearLayout llWxLogin;
    TextView reg_agreement;
    TextView tvYinSi;
    EnjoyshopToolBar mToolBar;
    CheckBox cbEnsure;
    /**
     * Device identifier that Phone_info derives for the typed account. An empty result stops login
     * and shows the permission dialog instead of sending a request.
     */
    private String imei = "";
    private AlertDialog dialog;

    @Override
    public int getContentResourseId() {
        return R.layout.activity_login;
    }

    @Override
    public void init() {
        initToolbar();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // titleBar(R.id.action_bar) lets ImmersionBar pad the toolbar below the status bar. Dark
        // status-bar icons match the white navigation bar set here.
        ImmersionBar.with(this).titleBar(R.id.action_bar).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("验证码登录");
        mToolBar.setTitle("用户登录");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "type" extra "loginbycode" is the only data the code-login screen gets from
                // here.
                Intent intent = new Intent(LoginActivity.this, PhoneCodeLoginActivity.class);
                Bundle bundle=new Bundle();
                bundle.putString("type","loginbycode");
                intent.putExtras(bundle);
                startActivity(intent, false);
            }
        });
    }

    @Override
    public void initView(){
        super.initView();
        mEtxtPhone = findViewById(R.id.phone_number_reg1);
        mEtxtPwd = findViewById(R.id.verify_code_reg);
        reg_agreement=findViewById(R.id.reg_agreement);
        tvYinSi=findViewById(R.id.tv_yinsi);
        mToolBar=findViewById(R.id.action_bar);
        llWxLogin=findViewById(R.id.ll_wx_login);
        cbEnsure=findViewById(R.id.cb_ensure);
    }

    /**
     * Most ids act immediately. Only phone_reg fills intent, which the shared block at the end
     * starts. cb_ensure is registered in setListener but matches no branch, so a tap on it only
     * toggles the box.
     */
    @Override
    public void onClick(View v) {


        Intent intent = null;

        if (R.id.btn_local_login == v.getId()) {
            login_local();
        }else if (R.id.phone_reg==v.getId()) {
            intent = new Intent(this, PhoneRegActivity.class);
        }else if (R.id.reg_agreement==v.getId()){
            PrivacyShow.showServiceAgreement(this);
        }else if (R.id.tv_yinsi==v.getId()){
            PrivacyShow.showPrivacyAgreement(this);
        }  else if (R.id.loginbutton == v.getId()) {
            login();
        }
        else if (R.id.ll_wx_login==v.getId()){
            // This is the same agreement check that login() makes. Without a tick, no dialog
            // appears and no WeChat request is sent.
            if(!cbEnsure.isChecked()){
                ToastUtils.showSafeToast(this,"请查阅服务协议后登录");
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.alert_delete_loading,null);
            //初始化控件
            TextView tv_title = view.findViewById(R.id.tv_dialog_title);
            tv_title.setText("提示");
            TextView tv_hint = view.findViewById(R.id.tv_dialog_hint);
            tv_hint.setText("若您的互助社账号未绑定微信，首次使用微信登录将为您创建新的互助社账号");
            TextView cancelBtn = view.findViewById(R.id.dialog_btn_cancel);
            cancelBtn.setText("取消");
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // ClickUtil.isFastClick drops rapid repeat taps, so a double tap cannot
                    // dismiss twice or send two auth requests.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    AppDialog.INSTANCE.dismiss();
                }
            });
            TextView cancelOutBtn = view.findViewById(R.id.dialog_btn_ensure);
            cancelOutBtn.setText("立即登录");
            cancelOutBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    IWXAPI wxapi = WXAPIFactory.createWXAPI(LoginActivity.this, "YOUR_WECHAT_APP_ID");
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    // The WeChat SDK returns this state string with the auth response, so a
                    // receiver can tell this login request apart from other auth requests.
                    req.state = "wxlogin";
                    wxapi.sendReq(req);
                    AppDialog.INSTANCE.dismiss();
                }
            });
            AppDialog.INSTANCE.show(this, view);


        }

        if (intent != null) {
            startActivity(intent, false);
        }

    }



    /**
     * Checks run in order (account, password, agreement box, device id), and the first failure
     * shows a toast or dialog and returns. Only when all pass is the request sent.
     */
    private void login() {
        final String username = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showSafeToast(this, "请输入账号");
            return;
        }
        String pwd = mEtxtPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }
        if(!cbEnsure.isChecked()){
            ToastUtils.showSafeToast(this,"请查阅服务协议后登录");
            return;
        }
        imei = Phone_info.getLoginuniqinfo(this,username);
        if("".equals(imei)){
            // The confirm button has an empty handler, so it only closes the dialog. The user has
            // to grant the permission and tap login again to get a non-empty id.
            dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限请求")//设置对话框标题
                    .setMessage("登录账号时，会绑定您的手机，请赋予获取手机信息权限")//设置显示的内容
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {


                        }
                    }).create();
            dialog.show();
            return;
        }
        TaskRequestInterface.login(username,pwd,imei,new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A reply containing "failback" is treated as an error, and the text before the
                // first "##" is shown. For example, "A##failback" splits into ["A", "failback"]
                // and the toast shows "A".
                if (s.trim().contains("failback")) {
                    String[] str = s.trim().split("##");
                    ToastUtils.showSafeToast(LoginActivity.this, str[0]);
                } else {
                    Sys_login syslogin =JsonUtils.fromJson(s,Sys_login.class);
                    // A null unsealtime means no ban. When unsealtime is later than now, for
                    // example 5000 ms ahead so the difference is 5000 > 0, the ban message with
                    // the formatted time is shown. The method then returns before anything is
                    // saved.
                    if( syslogin.getUnsealtime()!=null){
                        long nowTime = new Date().getTime();
                        long unsealTime = syslogin.getUnsealtime().getTime();
                        LogUtils.d(TAG+ "  nowtime:"+nowTime+"   unsealtime:"+unsealTime);
                        if(unsealTime-nowTime>0){
                          ToastUtils.showSafeToast(LoginActivity.this, "当前账号已被封禁，解封时间: "+ConstantUtils.dateTimeFormat.format(syslogin.getUnsealtime()));
                          return;
                        }
                    }
                    ToastUtils.showSafeToast(LoginActivity.this, "登录成功");
                    User user = new User();
                    // The mobile number comes from the server reply, but the username is the
                    // trimmed text the user typed.
                    user.setMobi(syslogin.getPhone());
                    user.setUsername(username);
                    user.setId(123456L);
                    // Only an exact empty string selects the default avatar URL. A null headimg
                    // passes this test and is handed to setLogo_url as null.
                    if(!"".equals(syslogin.getHeadimg())){
                        user.setLogo_url(syslogin.getHeadimg());
                    }else{
                        user.setLogo_url("https://www.imagehost.example/headimg/headimg.png");
                    }
                    // Save comes first, then the reload from local storage, then setSysLogin. This
                    // order means the application already holds the new user and Sys_login before
                    // the heartbeat and SplashActivity start.
                    EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "12345678asfghdssa");
                    EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
                    EnjoyshopApplication.getApplicationInstance().setSysLogin(syslogin);
                    CommuniCationFun communiCationFun = new CommuniCationFun();
                    communiCationFun.startHeartBeatService();
                    startActivity(new Intent(LoginActivity.this, SplashActivity.class));
                    // Finishing removes the login screen, so Back from the next screen does not
                    // return here.
                    LoginActivity.this.finish();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(LoginActivity.this, "登录失败，请稍后重试");
            }

        });
    }

    /**
     * Sends the typed password through loginAdmin, passing it in both password positions. Unlike
     * login(), it does not reject an empty password, check the agreement box, read a device id or
     * check for a ban.
     */
    private void login_local() {

        final String username = mEtxtPhone.getText().toString().trim();
        if (TextUtils.isEmpty(username)) {
            ToastUtils.showSafeToast(this, "请输入手机号码");
            return;
        }
        String pwd = mEtxtPwd.getText().toString().trim();


        TaskRequestInterface.loginAdmin(username,pwd,pwd,new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                String responseData = s.trim();
                if (responseData.trim().contains("failback")) {
                    String[] str = responseData.trim().split("##");
                    ToastUtils.showSafeToast(LoginActivity.this, str[0]);
                } else {
                    // In this path, Sys_login supplies only the avatar. The mobile number is taken
                    // from the typed username, and nothing is passed to setSysLogin or
                    // loadUserFromLocal.
                    Sys_login syslogin =JsonUtils.fromJson(s,Sys_login.class);
                    ToastUtils.showSafeToast(LoginActivity.this, "登录成功");
                    EnjoyshopApplication app = EnjoyshopApplication.getApplicationInstance();

                    User user = new User();
                    user.setMobi(username);
                    user.setUsername(username);
                    user.setId(123456L);
                    if(!"".equals(syslogin.getHeadimg())){
                        user.setLogo_url(syslogin.getHeadimg());
                    }else{
                        user.setLogo_url("https://www.imagehost.example/headimg/headimg.png");
                    }
                    app.saveUserAndToken(user, "12345678asfghdssa");

                    CommuniCationFun communiCationFun = new CommuniCationFun();
                    communiCationFun.startHeartBeatService();

                    // 关闭当前登录activity
                    LoginActivity.this.finish();


                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(LoginActivity.this, "登陆失败，请稍后重试");
            }
        });
    }


    /**
     * Every clickable view funnels into this activity's onClick. The toolbar's right button is the
     * exception and keeps its own listener from initToolbar.
     */
    @Override
    public void setListener() {
        super.setListener();
        findViewById(R.id.btn_local_login).setOnClickListener(this);
        findViewById(R.id.phone_reg).setOnClickListener(this);
        findViewById(R.id.reg_agreement).setOnClickListener(this);
        findViewById(R.id.tv_yinsi).setOnClickListener(this);
        findViewById(R.id.loginbutton).setOnClickListener(this);
        findViewById(R.id.ll_wx_login).setOnClickListener(this);
        findViewById(R.id.cb_ensure).setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes an activity by default. The extra finish() makes
        // sure the screen closes even if BaseActivity changes the Back behaviour.
        super.onBackPressed();
        finish();
    }


}
