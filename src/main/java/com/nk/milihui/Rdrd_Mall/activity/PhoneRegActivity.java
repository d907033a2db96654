/*
 * Screen for registering an account by phone number, with a button that requests an SMS
 * verification code and a button that submits the registration. Clicks on either button copy the
 * input fields into the string fields, run a chain of checks that stops at the first empty or
 * invalid value with a toast, and only then call the request helper. A successful code request
 * starts the countdown timer, which locks the code button until it ends. A successful registration
 * parses the response, stores the user in the application, starts the heartbeat service, opens the
 * splash screen and closes this one.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.HUtils.PrivacyShow;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import com.nk.milihui.HUtils.JsonUtils;

public class PhoneRegActivity extends BaseActivity implements View.OnClickListener{

    private final String TAG = "PhoneRegActivity ";
    ClearEditText mEtxtPhone;
    ClearEditText mEtxtPwd;
    ClearEditText mEtxtPwd_check;
    ClearEditText mEtxtCode;
    ClearEditText mEtxtMasterAccount;
    TextView tvGetPhoneCode;
    EnjoyshopToolBar mToolBar;

    TextView reg_agreement;
    TextView tvYinSi;
    TextView tvPhoneReg;

    /**
     * Snapshot of the inputs, rewritten on every button press and read by the check and request
     * methods that follow in the same click.
     */
    private String phone;
    private String pwd;
    private String pwd_chk;
    private String code;
    private String masteraccount;
    /**
     * Created in init, started only after a code request succeeds, and cancelled when registration
     * succeeds.
     */
    private Timecount timecount;
    /**
     * 1000 * 120 = 120,000 ms, so with the 1000 ms tick interval the code button counts down for
     * two minutes.
     */
    private final long Totaltime = 1000*120;
    /**
     * Reassigned each time the permission notice is shown; only the latest dialog is kept.
     */
    private AlertDialog dialog;
    @Override
    public int getContentResourseId() {
        return R.layout.activity_phone_reg;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.mToolBar)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mEtxtPhone = findViewById(R.id.mEtxt_phone);
        mEtxtPwd = findViewById(R.id.mEtxt_pwd);
        mEtxtPwd_check = findViewById(R.id.mEtxt_pwd_check);
        mEtxtCode = findViewById(R.id.mEtxt_code);
        mEtxtMasterAccount = findViewById(R.id.mEtxt_masterAccount);
        tvGetPhoneCode = findViewById(R.id.tv_getPhoneCode);
        mToolBar = findViewById(R.id.mToolBar);
        reg_agreement = findViewById(R.id.reg_agreement);
        tvYinSi = findViewById(R.id.tv_yinsi);
        tvPhoneReg = findViewById(R.id.tv_phoneReg);
        // All four clickable views share this activity as listener and are told apart by id in
        // onClick.
        reg_agreement.setOnClickListener(this);
        tvGetPhoneCode.setOnClickListener(this);
        tvYinSi.setOnClickListener(this);
        tvPhoneReg.setOnClickListener(this);
    }

    /**
     * 手机号注册
     */
    private void PhoneReg() {
        // Besides trimming, every whitespace character inside the number is removed, so "138 0000
        // 1111" becomes "13800001111" before validation.
        phone = mEtxtPhone.getText().toString().trim().replaceAll("\\s*", "");
        pwd = mEtxtPwd.getText().toString().trim();
        pwd_chk = mEtxtPwd_check.getText().toString().trim();
        code = mEtxtCode.getText().toString().trim();
        masteraccount = mEtxtMasterAccount.getText().toString().trim();
        checkPhoneNum();
    }

    /**
     * 检验手机号验证码的值
     */
    private void checkPhoneNum() {
        // Checks run in this order and the first failure shows its toast and returns; the master
        // account is never checked, so it may be sent empty, and unlike checkGetPhoneCode the
        // phone format is not checked here.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwd_chk)) {
            ToastUtils.showSafeToast(this, "请再次输入密码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            ToastUtils.showSafeToast(this, "请填写验证码");
            return;
        }
        if (!StringUtils.isPwdStrong(pwd)) {
            ToastUtils.showSafeToast(this, "密码太短,请重新设置");
            return;
        }
        if (!pwd.equals(pwd_chk)) {
            ToastUtils.showSafeToast(this, "密码不一致，请重新输入");
            return;
        }
        queryUserData();
    }

    /**
     * 获取验证码
     */
    private void getPhoneCode() {
        // The verification code field is not read, since it is what this press asks the server to
        // send.
        phone = mEtxtPhone.getText().toString().trim().replaceAll("\\s*", "");
        pwd = mEtxtPwd.getText().toString().trim();
        pwd_chk = mEtxtPwd_check.getText().toString().trim();
        masteraccount = mEtxtMasterAccount.getText().toString().trim();
        checkGetPhoneCode();
    }

    /**
     * 检验手机号的值
     */
    private void checkGetPhoneCode() {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showSafeToast(this, "请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showSafeToast(this, "请输入密码");
            return;
        }
        if (TextUtils.isEmpty(pwd_chk)) {
            ToastUtils.showSafeToast(this, "请再次输入密码");
            return;
        }
        // The format check runs only after the three emptiness checks pass, so an empty number
        // reports as missing rather than malformed.
        if (!StringUtils.isMobileNum(phone)) {
            ToastUtils.showSafeToast(this, "手机号码格式不正确");
            return;
        }
        if (!StringUtils.isPwdStrong(pwd)) {
            ToastUtils.showSafeToast(this, "密码太短,请重新设置");
            return;
        }
        if (!pwd.equals(pwd_chk)) {
            ToastUtils.showSafeToast(this, "密码不一致，请重新输入");
            return;
        }
        getPhoneCodeAct();
    }

    private void getPhoneCodeAct() {
        // An empty identifier blocks the request and shows a dialog asking for phone-information
        // permission; its confirm button only closes the dialog, so the user must press the button
        // again.
        String loginuniqinfo = Phone_info.getLoginuniqinfo(this, phone);
        if("".equals(loginuniqinfo)){
            dialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限请求").setMessage("为保证用户唯一性，请赋予获取手机信息权限")
                    .setPositiveButton("确认", (dialog, which) -> {})
                    .create();
            dialog.show();
        }else{
            // 发送验证码
            TaskRequestInterface.getPhoneCodeAct(phone, pwd, new HzsResultCallback<String>() {
                @Override
                public void onError(String errormsg) {
                    ToastUtils.showSafeToast(PhoneRegActivity.this,"获取验证码失败，请稍后重试");
                }

                @Override
                public void onSuccess(String data) {
                    // The server reports failures inside a successful response: a body containing
                    // "failback" is split on "##" and its first piece shown, so "code
                    // expired##failback" shows "code expired"; with no "##" the whole trimmed body
                    // is shown.
                    if(data.trim().contains("failback")){
                        String[] datas = data.trim().split("##");
                        ToastUtils.showSafeToast(PhoneRegActivity.this,datas[0]);
                    }else{
                        // Starting the timer makes onTick disable the code button until onFinish
                        // re-enables it.
                        timecount.start();
                    }
                }
            });
        }
    }

    @Override
    public void init() {
        initToolbar();
        // The timer must exist before any code request succeeds, because the success callback
        // starts it without a null check.
        timecount = new Timecount(Totaltime,1000);
    }

    private void initToolbar() {
        // The toolbar's right button is blanked and given a listener that does nothing.
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("手机号注册");
        mToolBar.setRightButtonOnClickListener(v -> { });
    }

    //注册手机号
    private void queryUserData() {
        String loginuniqinfo = Phone_info.getLoginuniqinfo(this,phone);
        // Brand and model are joined with no separator, e.g. brand "Acme" and model "X1" give
        // "AcmeX1".
        String phonemodel = Build.BRAND+Build.MODEL;
        if("".equals(loginuniqinfo)){
            dialog = new AlertDialog.Builder(this,androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("权限请求").setMessage("为保证用户唯一性，请赋予获取手机信息权限")
                    .setPositiveButton("确认", (dialog, which) -> {})
                    .create();
            dialog.show();
        }else{
            // Sends the phone, password, entered code, master account (possibly empty), device
            // identifier and model string in one registration call.
            TaskRequestInterface.registerUni(phone, pwd,code, masteraccount, loginuniqinfo, phonemodel ,new HzsResultCallback<String>() {
                @Override
                public void onError(String errormsg) {
                    ToastUtils.showSafeToast(PhoneRegActivity.this,"注册失败，请稍后重试");
                }

                @Override
                public void onSuccess(String data) {
                    // Same "failback" convention as the code request: the text before the first
                    // "##" is shown and nothing is stored.
                    if(data.trim().contains("failback")){
                        String[] datas = data.trim().split("##");
                        ToastUtils.showSafeToast(PhoneRegActivity.this,datas[0]);
                    }else{
                        // The response body is parsed as the login record; the user object takes
                        // its phone from the input and its username and avatar from that record,
                        // while the id and token are fixed values written in this code.
                        Sys_login sys_login = JsonUtils.fromJson(data,Sys_login.class);
                        ToastUtils.showSafeToast(PhoneRegActivity.this,"登录成功");
                        User user = new User();
                        user.setMobi(phone);
                        user.setUsername(sys_login.getUsername());
                        user.setId(new Long("123456"));
                        // An empty avatar string from the server is replaced by a default image
                        // address.
                        if(!"".equals(sys_login.getHeadimg())){
                            user.setLogo_url(sys_login.getHeadimg());
                        }else{
                            user.setLogo_url("https://www.avatar-host.example/headimg/headimg.png");
                        }
                        // The user is saved before loadUserFromLocal is called, and the login
                        // record is stored after both.
                        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user,"12345678asfghdssa");
                        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();

                        EnjoyshopApplication.getApplicationInstance().setSysLogin(sys_login);

                        //start heartBeatService
                        CommuniCationFun communiCationFun = new CommuniCationFun();
                        // The heartbeat is started before navigating, while this activity is still
                        // alive.
                        communiCationFun.startHeartBeatService();
                        startActivity(new Intent(PhoneRegActivity.this, SplashActivity.class));
                        // Cancelling stops further onTick and onFinish calls from touching the
                        // button of an activity that is about to finish.
                        timecount.cancel();
                        finish();

                    }
                }
            });
        }
    }

    /**
     * Inner, non-static timer so its callbacks can update the code button directly.
     */
    public class Timecount extends CountDownTimer {

        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the button after the full countdown so a new code can be requested.
            tvGetPhoneCode.setText("重新发送");
            tvGetPhoneCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            tvGetPhoneCode.setClickable(false);
            LogUtils.d("Totaltime:"+Totaltime +" millisUntilFinished:"+millisUntilFinished );
            // Integer division truncates, so 119,999 ms remaining displays as "119s".
            tvGetPhoneCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onClick(View v) {
        // Ids that match none of the four branches are ignored.
        if(R.id.reg_agreement == v.getId()){
            PrivacyShow.showServiceAgreement(this);
        }else if(R.id.tv_getPhoneCode == v.getId()){
            getPhoneCode();
        }else if(R.id.tv_yinsi == v.getId()){
            PrivacyShow.showPrivacyAgreement(this);
        }else if(R.id.tv_phoneReg == v.getId()){
            PhoneReg();
        }
    }
}
