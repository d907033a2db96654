/*
 * Serves three flows on one screen, chosen by the "type" intent extra: binding a phone number
 * ("phonebind"), changing the password with an SMS code ("passwdmodification") and logging in with
 * an SMS code ("loginbycode"). Step one, getPhoneCode → checkGetPhoneCode → getPhoneCodeAct, fixes
 * the phone field, requests a code and, on success, starts the resend countdown and reveals the
 * code section. Step two, tapping tvLogin, dispatches by type to PhoneBind, PasswdModification or
 * PhoneCodeLogin. Each of these submits the phone stored during step one. The type and phone
 * fields are the state the two steps share.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.xuexiang.xui.widget.edittext.verify.VerifyCodeEditText;

import java.util.Date;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class PhoneCodeLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Resend lock-out in milliseconds: 120000 ms gives a 120-second countdown.
     */
    private final long Totaltime = 120000;
    /**
     * Set when a code is requested and reused by every submit, so a submit uses the number from
     * the last code request, not the current text of the phone field.
     */
    private  String phone = "";
    /**
     * A value outside the three known cases leaves title, content and button text empty, and
     * onClick then ignores tvLogin.
     */
    private  String type = "";
    private  Timecount timecount;
    private AlertDialog dialog;

    EnjoyshopToolBar mToolBar;

    TextView tvTitle;
    TextView tvContent;

    LinearLayout ll_getcode;
    ClearEditText mEtxtPhone;
    TextView tvPhone;
    TextView tvGetPhoneCode;

    LinearLayout ll_codelogin;
    TextView phoneNumberStr;
    VerifyCodeEditText phone_code_input;
    TextView tvLogin;

    LinearLayout ll_setnewpwd;
    ClearEditText mEtxtPasswd_New;
    ClearEditText mEtxtPasswd_Newchk;

    private String title = "";
    private String content = "";
    private String btn = "";


    @Override
    public void init() {
        type = getIntent().getExtras().getString("type");

        // String switch on type; a missing "type" extra makes it null and the switch throws.
        switch (type){
            case "phonebind":
                title = "手机号绑定";
                content = "绑定手机号可用于验证码登录和修改密码验证";
                btn = "立即绑定";
                break;
            case "passwdmodification":
                title = "密码修改";
                content = "手机号验证通过后可修改密码";
                btn = "立即修改";
                // In this mode the number comes from the stored login, so the input field is
                // hidden and a masked copy of that number is shown instead.
                mEtxtPhone.setVisibility(View.GONE);
                tvPhone.setVisibility(View.VISIBLE);
                tvPhone.setText(StringUtils.getHideAccount(EnjoyshopApplication.getSysLogin().getPhone()));
                break;
            case "loginbycode":
                title = "验证码登录";
                content = "登录前请先绑定手机号";
                btn = "登录";
                break;
        }
        initToolbar();

        tvTitle.setText(title);
        tvContent.setText(content);

        tvLogin.setText(btn);

        // Starts in step one: only the phone and send-code section is visible, while the code
        // entry and password sections stay hidden until a code is sent.
        ll_getcode.setVisibility(View.VISIBLE);
        ll_codelogin.setVisibility(View.GONE);
        ll_setnewpwd.setVisibility(View.GONE);

        // Ticks every 1000 ms over Totaltime; it is created once here and started by each
        // successful code request.
        timecount = new Timecount(Totaltime, 1000);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.et_anim_toolbar).statusBarDarkFont(true).keyboardEnable(true).navigationBarColor(R.color.gray_background).init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar=findViewById(R.id.et_anim_toolbar);
        tvTitle = findViewById(R.id.tv_tittle);
        tvContent=findViewById(R.id.tvTips);

        ll_getcode = findViewById(R.id.ll_getcode);
        mEtxtPhone = findViewById(R.id.et_comfirmpwd_confirm_mobile);
        tvPhone = findViewById(R.id.tv_phone_note);
        tvGetPhoneCode = findViewById(R.id.tv_send_code);

        ll_codelogin = findViewById(R.id.ll_verifycode_input);
        phoneNumberStr=findViewById(R.id.tvPhoneNum);
        phone_code_input = findViewById(R.id.vicetv_input);
        tvLogin = findViewById(R.id.tv_login);

        ll_setnewpwd = findViewById(R.id.ll_setnewpwd);
        mEtxtPasswd_New =findViewById(R.id.et_pwd_new);
        mEtxtPasswd_Newchk=findViewById(R.id.et_pwd_chk);

        findViewById(R.id.tv_send_code).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_phonecodelogin;
    }

    /**
     * Cancelling the timer keeps onTick and onFinish from touching the views after the activity is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        if (timecount != null) {
            timecount.cancel();
        }
        super.onDestroy();
    }

    private void initToolbar(){
        mToolBar.setRightButtonText("");
        mToolBar.setTitle(title);
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Drives the send-code label. While it runs, the label shows the seconds left and cannot be
     * clicked; when it finishes, the label offers a resend and becomes clickable again.
     */
    public class Timecount extends CountDownTimer {

        public Timecount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tvGetPhoneCode.setText("重新发送");
            tvGetPhoneCode.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            tvGetPhoneCode.setClickable(false);
            // Integer division truncates, so 119500 ms shows "119s".
            tvGetPhoneCode.setText(millisUntilFinished / 1000 + "s");
        }
    }

    @Override
    public void onClick(View view) {
        if (R.id.tv_send_code == view.getId()) {
            getPhoneCode();
        } else if(R.id.tv_login == view.getId()){
            // tvLogin is made visible by a successful code request; while it is hidden, taps on it
            // do nothing.
            if(tvLogin.getVisibility() == View.VISIBLE){
                switch (type){
                    case "phonebind":
                        PhoneBind();
                        break;
                    case "passwdmodification":
                        PasswdModification();
                        break;
                    case "loginbycode":
                        PhoneCodeLogin();
                        break;
                }
            }
        }
    }

    private void PasswdModification(){
        phone_code_input.getEditText();
        // The value from getEtNumber must be at least 6; otherwise a toast asks for a valid code
        // and nothing is sent.
        int etNumber = phone_code_input.getEtNumber();
        if(etNumber < 6){
            ToastUtils.showSafeToast(this, "请填入有效验证码");
            return;
        }
        // The same trimmed, ordered checks as the standalone password screen run here: empty new,
        // empty confirmation, strength, then equality.
        String passwd_new = mEtxtPasswd_New.getText().toString().trim();
        String passwd_new_chk = mEtxtPasswd_Newchk.getText().toString().trim();
        if (TextUtils.isEmpty(passwd_new)) {
            ToastUtils.showSafeToast(this, "请输入新密码");
            return;
        }

        if (TextUtils.isEmpty(passwd_new_chk)) {
            ToastUtils.showSafeToast(this, "请再次输入新密码");
            return;
        }

        if(!StringUtils.isPwdStrong(passwd_new)){
            ToastUtils.showSafeToast(this, "密码格式不正确，请重新输入");
            return;
        }

        if(!passwd_new.equals(passwd_new_chk)){
            ToastUtils.showSafeToast(this, "两次新密码不一致");
            return;
        }

        // The entered code is read only after all local checks have passed.
        String InputValue = phone_code_input.getInputValue();

        LogUtils.d("EtNumber:"+etNumber+"   InputValue:"+InputValue+"   phone:"+phone);

        // Sends the phone captured at code-request time, together with the code and the new
        // password.
        TaskRequestInterface.passwdModification(phone,InputValue,passwd_new, new HzsResultCallback<String>() {
            @Override

            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "修改失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                String repstr = response.trim();
                // A reply containing "failback" is a failure, and its text before the first "##"
                // is shown; anything else is success.
                if(repstr.trim().contains("failback")){
                    String[] items = repstr.trim().split("##");
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, items[0]);
                }else {
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "密码修改成功");
                    // On success, UI work is posted to the UI thread: the fields are cleared,
                    // stored user data is wiped and the splash screen is started.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEtxtPasswd_New.setText("");
                            mEtxtPasswd_Newchk.setText("");
                            EnjoyshopApplication.getApplicationInstance().clearUserData();
                            Intent intent=new Intent(PhoneCodeLoginActivity.this, com.nk.milihui.HActivity.SplashActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    });
                }
            }
        });
    }

    /**
     * Binds the phone captured at code-request time to the current account.
     */
    private void PhoneBind(){
        phone_code_input.getEditText();
        int etNumber = phone_code_input.getEtNumber();
        if(etNumber < 6){
            ToastUtils.showSafeToast(this, "请填入有效验证码");
            return;
        }
        String InputValue = phone_code_input.getInputValue();

        LogUtils.d("EtNumber:"+etNumber+"   InputValue:"+InputValue+"   phone:"+phone);

        TaskRequestInterface.phoneBind(phone,InputValue, new HzsResultCallback<String>() {
            @Override

            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "绑定失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                String repstr = response.trim();
                if(repstr.trim().contains("failback")){
                    String[] items = repstr.trim().split("##");
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, items[0]);
                }else {
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "绑定成功");
                    // Broadcasts the new number under "phone_bind_key" so other listeners can
                    // update, and patches the in-memory login record before closing this screen.
                    BroadcastManager.getInstance(PhoneCodeLoginActivity.this).sendBroadcast("phone_bind_key",phone);

                    Sys_login tmpsys_login = EnjoyshopApplication.getSysLogin();
                    tmpsys_login.setPhone(phone);
                    PhoneCodeLoginActivity.this.finish();
                }
            }
        });
    }

    private void PhoneCodeLogin(){
        phone_code_input.getEditText();
        int etNumber = phone_code_input.getEtNumber();
        if(etNumber < 6){
            ToastUtils.showSafeToast(this, "请填入有效验证码");
            return;
        }
        String InputValue = phone_code_input.getInputValue();

        LogUtils.d("EtNumber:"+etNumber+"   InputValue:"+InputValue+"   phone:"+phone);

        // Device-specific info derived with the phone. An empty result aborts the login and shows
        // a dialog asking for the phone-info permission; the dialog's button only dismisses it.
        String uniqinfo = Phone_info.getLoginuniqinfo(this,phone);
        if("".equals(uniqinfo)){
            dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("权限请求")
                    .setMessage("为保证用户唯一性，请赋予获取手机信息权限")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            return;
        }

        // Also passes type, so the server receives the flow name with the login request.
        TaskRequestInterface.phoneCodeLogin(phone,InputValue,uniqinfo,type,new HzsResultCallback<String>() {
            @Override

            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "登录失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                String repstr = response.trim();
                if(repstr.trim().contains("failback")){
                    String[] items = repstr.trim().split("##");
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, items[0]);
                }else {
                    // A success reply is parsed as JSON into the login record.
                    Sys_login tmpsys_login = JsonUtils.fromJson(response,Sys_login.class);

                    long curdate = new Date().getTime();
                    // A ban check: an unseal time still in the future blocks the login. For
                    // example, unseal one hour ahead gives a positive difference, so the toast
                    // shows the formatted time and nothing is saved. A null or past unseal time
                    // continues.
                    if(tmpsys_login.getUnsealtime()!=null && (tmpsys_login.getUnsealtime().getTime()-curdate) >0){
                        ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "当前账号已被封禁，解封时间: "+ ConstantUtils.dateTimeFormat.format(tmpsys_login.getUnsealtime()));
                        return;
                    }

                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "登录成功");

                    // Builds the local User from the phone and the server's username with a fixed
                    // id. Only an empty headimg string falls back to the default image address.
                    User user = new User();
                    user.setMobi(phone);
                    user.setUsername(tmpsys_login.getUsername());
                    user.setId(new Long(123456));
                    if(!"".equals(tmpsys_login.getHeadimg())){
                        user.setLogo_url(tmpsys_login.getHeadimg());
                    }else{
                        user.setLogo_url("https://www.mall-server.example/headimg/headimg.png");
                    }

                    // Saves the user and token first, so the following loadUserFromLocal runs
                    // after the new user is stored. It then installs the login record and starts
                    // the heartbeat service before handing over to the splash screen.
                    EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "12345678asfghdssa");
                    EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
                    EnjoyshopApplication.getApplicationInstance().setSysLogin(tmpsys_login);

                    CommuniCationFun mCommuniCationFun = new CommuniCationFun();
                    mCommuniCationFun.startHeartBeatService();

                    Intent intent=new Intent(PhoneCodeLoginActivity.this, com.nk.milihui.HActivity.SplashActivity.class);
                    startActivity(intent);
                    PhoneCodeLoginActivity.this.finish();
                }
            }
        });
    }

    /**
     * Decides which number the flow uses and stores it in phone for the later submit.
     */
    private void getPhoneCode() {
        if(!"passwdmodification".equals(type)){
            // Trims and strips every whitespace character, e.g. "138 0013 8000" becomes
            // "13800138000".
            phone = mEtxtPhone.getText().toString().trim().replaceAll("\\s*", "");
        }else{
            // Password change always uses the number saved on the login record, so it skips the
            // input-format checks below.
            phone = EnjoyshopApplication.getSysLogin().getPhone();
        }

        checkGetPhoneCode();
    }

    /**
     * For the bind and login flows, rejects an empty number and then a malformed one, each with
     * its own toast, before any request is made.
     */
    private void checkGetPhoneCode() {
        if (!"passwdmodification".equals(type)) {
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.showSafeToast(this, "请输入手机号");
                return;
            }

            if(!StringUtils.isMobileNum(phone)){
                ToastUtils.showSafeToast(this, "手机号码格式不正确");
                return;
            }
        }

        getPhoneCodeAct();
    }

    private void getPhoneCodeAct() {

        // The same device-info requirement as the login path applies before a code is requested;
        // an empty result shows the permission dialog and stops.
        String uniqinfo = Phone_info.getLoginuniqinfo(this,phone);
        if("".equals(uniqinfo)){
            dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("权限请求")
                    .setMessage("为保证用户唯一性，请赋予获取手机信息权限")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            return;
        }

        /**
         * 获取短信验证码
         */
        TaskRequestInterface.getPhoneCodeLoginCheck(phone,type,new HzsResultCallback<String>() {

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, "获取验证码失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                String repstr = response.trim();
                // A reply containing "failback" is a failure, and its text before the first "##"
                // is shown.
                if(repstr.contains("failback")){
                    String[] items = repstr.trim().split("##");
                    ToastUtils.showSafeToast(PhoneCodeLoginActivity.this, items[0]);
                }else {
                    // On success, the submit button and code entry appear, the resend countdown
                    // begins, and the masked number confirms where the code went.
                    tvLogin.setVisibility(View.VISIBLE);
                    timecount.start();
                    ll_codelogin.setVisibility(View.VISIBLE);
                    phoneNumberStr.setText("验证码已发送至"+ StringUtils.getHideAccount(phone));
                    // The password fields are revealed only in the password-change flow, since
                    // only PasswdModification reads them.
                    if("passwdmodification".equals(type)){
                        ll_setnewpwd.setVisibility(View.VISIBLE);
                    }

                }
            }
        });
    }
}
