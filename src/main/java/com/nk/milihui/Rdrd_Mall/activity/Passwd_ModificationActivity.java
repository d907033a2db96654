/*
 * Lets a signed-in user set a new password after a verification code has already been obtained.
 * The code arrives as the "code" intent extra in init, and the toolbar's right button is the
 * submit action. Submitting reads both password fields, checks them locally and only then sends
 * the username, code and new password to the server. On a success reply the fields are cleared,
 * stored user data is wiped and the splash screen is opened.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import com.gyf.immersionbar.ImmersionBar;

public class Passwd_ModificationActivity extends BaseActivity {
    private final String TAG = "Passwd_ModificationActivity ";
    /**
     * Verification code handed over by the launching screen; it is sent unchanged with the change
     * request.
     */
    private String code="";

    EnjoyshopToolBar mToolBar;
    ClearEditText mEtxtPasswd_New;
    ClearEditText mEtxtPasswd_Newchk;

    private String passwd_new;
    private String passwd_new_chk;

    @Override
    public void init() {
        // The launching intent must carry extras, because getExtras() is dereferenced directly.
        code=getIntent().getExtras().getString("code");
        initToolBar();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.et_anim_toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar=findViewById(R.id.et_anim_toolbar);

        mEtxtPasswd_New =findViewById(R.id.et_pwd_new);
        mEtxtPasswd_Newchk=findViewById(R.id.et_pwd_chk);
    }

    @Override
    public int getContentResourseId() {
        return R.layout.activity_passwd_mod;
    }

    /**
     * Relies on mToolBar having already been assigned by initView, since it is used here without a
     * null check.
     */
    private void initToolBar(){
        mToolBar.setRightButtonText("提交");
        mToolBar.setTitle("密码修改");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    private void getCode() {

        // Both inputs are trimmed, so " abc1 " and "abc1" count as the same password for the
        // checks below and for the request.
        passwd_new = mEtxtPasswd_New.getText().toString().trim();
        passwd_new_chk = mEtxtPasswd_Newchk.getText().toString().trim();
        checkPhoneNum();
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. An empty
     * confirmation is therefore reported before a weak password, and a mismatch is only reported
     * once the new password passes the strength check.
     */
    private void checkPhoneNum() {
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

        ChangePasswd();
    }

    private void ChangePasswd(){
        // Only passwd_new is sent; the confirmation copy is used solely for the local equality
        // check.
        TaskRequestInterface.changePasswdPasswd(EnjoyshopApplication.getUsername2(), code,passwd_new,new HzsResultCallback<String>() {

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showSafeToast(Passwd_ModificationActivity.this, "发送消息失败，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {
                // A reply containing "failback" is a failure, and the text before the first "##"
                // is shown, e.g. "code expired##failback" shows "code expired". Any other reply
                // counts as success.
                String repstr = response.trim();
                if(repstr.trim().contains("failback")){
                    String[] items = repstr.trim().split("##");
                    ToastUtils.showSafeToast(Passwd_ModificationActivity.this, items[0]);
                }else {
                    ToastUtils.showSafeToast(Passwd_ModificationActivity.this, "密码修改成功");
                    // The view updates and the navigation are posted through runOnUiThread, so
                    // they run on the UI thread whichever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEtxtPasswd_New.setText("");
                            mEtxtPasswd_Newchk.setText("");
                            // Stored user data is cleared before the splash screen is started.
                            EnjoyshopApplication.getApplicationInstance().clearUserData();
                            Intent intent=new Intent(Passwd_ModificationActivity.this, com.nk.milihui.HActivity.SplashActivity.class);
                            startActivityForResult(intent, 0);
                        }
                    });
                }
            }
        });
    }

    private void JumpToLogin(){
        Intent intent = new Intent(this, LoginActivity.class);
        startActivityForResult(intent, 0);
    }

}
