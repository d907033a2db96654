/*
 * Lets a user request a password-change mail by entering an account and an email address. The
 * toolbar's right button runs getCode, then checkPhoneNum, then ChangePasswd. The inputs are read
 * and checked in order, and only then sent through TaskRequestInterface.changePasswdEmail. The
 * button stays disabled while a request is pending and is enabled again on failure; success clears
 * the fields, opens SplashActivity and closes this screen.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.nk.milihui.R;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.ClearEditText;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import com.gyf.immersionbar.ImmersionBar;

/**
 * 描述：密码找回
 */
public class ForgetPasswdActivity extends BaseActivity {

    private final String TAG = ForgetPasswdActivity.class.getSimpleName() + " ";

    private String account;
    private String mail;

    EnjoyshopToolBar mToolBar;

    Button mBtn_forgetpasswd;

    ClearEditText mEtxtAccount;

    ClearEditText mEtxtMail;


    @Override
    public int getContentResourseId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        super.initView();
        mBtn_forgetpasswd = findViewById(R.id.btn_register);
        mEtxtAccount = findViewById(R.id.et_register_phone);
        mEtxtMail = findViewById(R.id.et_register_mail);
        mToolBar = findViewById(R.id.toolbar);
    }

    @Override
    public void init() {
        initToolbar();
    }

    /**
     * function:读取输入的账号和邮箱并校验
     */
    private void getCode() {
        // Removes every whitespace character from the account, so " ab 12 " becomes "ab12", while
        // the mail is only trimmed at its ends.
        account = mEtxtAccount.getText().toString().trim().replaceAll("\\s*", "");
        mail = mEtxtMail.getText().toString().trim();
        checkPhoneNum();
    }

    /**
     * function:检查账号和邮箱输入是否正确
     */
    private void checkPhoneNum() {
        // Checks stop at the first failure, in this order: empty account, empty mail, then account
        // format. The mail is checked only for emptiness.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showSafeToast(this, "请输入账号");
            return;
        }
        if (TextUtils.isEmpty(mail)) {
            ToastUtils.showSafeToast(this, "请输入邮箱");
            return;
        }
        if (!StringUtils.isAccountOk(account)) {
            ToastUtils.showSafeToast(this, "账号格式不正确，请重新输入");
            return;
        }
        // 账号合法，发送修改密码邮件
        ChangePasswd();
    }

    /**
     * function:通过邮箱发送修改密码信息
     */
    private void ChangePasswd() {
        // Disabled before sending so repeated taps cannot start a second request; each reply path
        // below decides whether to enable it again.
        mToolBar.getRightButton().setEnabled(false);
        TaskRequestInterface.changePasswdEmail(account, mail, new HzsResultCallback<String>() {

            @Override
            public void onSuccess(String result) {
                String r = result.trim();
                LogUtils.d("ChangePasswd status:" + r);
                if (r.trim().contains("failback")) {
                    // A reply such as "message##failback" shows only the part before the first
                    // "##" as the toast.
                    String[] s = r.trim().split("##");
                    ToastUtils.showSafeToast(ForgetPasswdActivity.this, s[0]);
                    // View changes are posted with runOnUiThread so they run on the main thread,
                    // whatever thread delivers the callback.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mToolBar.getRightButton().setEnabled(true);
                        }
                    });
                } else {
                    ToastUtils.showSafeToast(ForgetPasswdActivity.this, "邮件发送成功，请尽快登录账号修改密码");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mEtxtAccount.setText("");
                            mEtxtMail.setText("");

                            // On success the button stays disabled, because this screen finishes
                            // right after opening SplashActivity.
                            startActivity(new Intent(ForgetPasswdActivity.this, SplashActivity.class));
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onError(String ex) {
                // Request errors show a generic toast and re-enable the button for another try.
                ToastUtils.showSafeToast(ForgetPasswdActivity.this, "发送消息失败，请稍后重试");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mToolBar.getRightButton().setEnabled(true);
                    }
                });
            }
        });

    }

    /**
     * function:设置自定义ToolBar标题
     */
    private void initToolbar() {
        // The right button is the screen's only submit control.
        mToolBar.setRightButtonText("提交");
        mToolBar.setTitle("密码找回");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode();
            }
        });
    }

    /**
     * 沉浸式状态栏
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, uses dark status bar text and colours the
        // navigation bar white.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2f).navigationBarColor(R.color.white).init();
    }

}
