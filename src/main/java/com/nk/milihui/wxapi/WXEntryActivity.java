/*
 * Receives WeChat SDK callbacks for login authorization and sharing, and turns a successful
 * authorization code into one of four server calls. onCreate and onNewIntent hand the intent to
 * api.handleIntent, which calls onReq or onResp. In onResp, the auth state string picks the flow:
 * cash-out openid lookup, login, account binding, or avatar and nickname refresh. Each flow goes
 * through TaskRequestInterface with a callback that dismisses the shared loadingDialog and shows a
 * toast. On success the callback stores the parsed Sys_login in the application or broadcasts a
 * keyed result, then finishes the activity. The layout buttons can also register the app, open
 * WeChat, or report whether the installed WeChat API level reaches TIMELINE_SUPPORTED_VERSION.
 */
package com.nk.milihui.wxapi;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HActivity.SplashActivity;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.User;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import com.nk.milihui.HUtils.JsonUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Compared against resp.getType() in onResp to tell an authorization response from a share
     * response.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1;
    private static final int RETURN_MSG_TYPE_SHARE = 2;

    private final String TAG = "WXEntryActivity ";
    private IWXAPI api;

    private Button gotoBtn, regBtn, launchBtn, checkBtn, payBtn, favButton;
    /**
     * Threshold the check button compares with api.getWXAppSupportAPI(); both values are shown in
     * hex in the toast.
     */
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Shared by all four request callbacks; it stays null on the cash-out path, which never calls
     * createProgressDialog, so every dismiss is null-checked.
     */
    private LoadingDialog loadingDialog;
    private AlertDialog dialog;
    /**
     * Filled by wxLogin just before the login request and sent along with the auth code.
     */
    private String imei = "";

    /**
     * Binds the WeChat account to the user in EnjoyshopApplication.getUsername2() using the auth
     * code. On success it stores the returned Sys_login and broadcasts its JSON under
     * "wx_bind_key" for screens listening for the bind result.
     */
    private void bindWx(String wxBindCode) {
        TaskRequestInterface.bindWx("milihui", EnjoyshopApplication.getUsername2(), wxBindCode, new HzsResultCallback<String>() {
            @Override
            public void onError(String error) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // onError closes the activity without a toast, unlike getOpenId and
                // getWxHeadAndNickName.
                finish();
            }

            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // A reply containing "failback" is a server-side failure. The text before the
                // first "##" is shown, so a reply "Already bound##failback" shows "Already bound",
                // and a reply with no "##" is shown whole.
                if (result.contains("failback")) {
                    String[] str = result.split("##");
                    ToastUtils.showSafeToast(WXEntryActivity.this, str[0]);
                    finish();
                } else {
                    Sys_login sys_login = JsonUtils.fromJson(result, Sys_login.class);
                    EnjoyshopApplication.getApplicationInstance().setSysLogin(sys_login);
                    ToastUtils.showSafeToast(WXEntryActivity.this, "绑定成功");
                    BroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast("wx_bind_key", JsonUtils.toJson(sys_login));
                    finish();
                }
            }
        });


    }

    private void createProgressDialog() {
        // Runs only for the login, bind and head/nickname states; onDestroy releases this instance
        // through LoadingDialog.setInstanceNull.
        loadingDialog = LoadingDialog.getInstance(this);
        // "".equals is checked first and accepts null without throwing. Both an empty and a null
        // username select the login message, and any other value selects the bind message.
        if ("".equals(EnjoyshopApplication.getUsername2()) || EnjoyshopApplication.getUsername2() == null) {
            loadingDialog.setMessage("登录中，请稍后");
        } else {
            loadingDialog.setMessage("绑定中，请稍后");
        }
        loadingDialog.dialogShow();
    }

    /**
     * Cash-out path: it is called straight from onResp without a progress dialog. On success the
     * trimmed reply is taken as the openid and broadcast under "cash_out".
     */
    private void getOpenId(String code) {
        TaskRequestInterface.getOpenId("milihui", EnjoyshopApplication.getUsername2(), code, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {

                LogUtils.d("getOpenId: " + result.trim());
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (result.contains("failback")) {
                    String str[] = result.split("##");
                    ToastUtils.showSafeToast(WXEntryActivity.this, str[0]);
                    finish();
                } else {
                    // trim() drops surrounding whitespace or line breaks from the server reply
                    // before it is used as the openid.
                    String openid = result.trim();
                    BroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast("cash_out", openid);
                    finish();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(WXEntryActivity.this, "网络异常，请稍后重试");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });
    }

    /**
     * 获取微信头像，昵称
     */
    private void getWxHeadAndNickName(String code) {
        // Sends the auth code to refresh the user's WeChat avatar and nickname. On success it
        // replaces the application's Sys_login and broadcasts its JSON under "wxHeadNickName".
        TaskRequestInterface.getWxHeadNickName("milihui", EnjoyshopApplication.getUsername2(), code, new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                if (result.contains("failback")) {
                    String str[] = result.split("##");
                    ToastUtils.showSafeToast(WXEntryActivity.this, str[0]);
                    finish();
                } else {
                    Sys_login sys_login = JsonUtils.fromJson(result, Sys_login.class);
                    EnjoyshopApplication.getApplicationInstance().setSysLogin(sys_login);
                    ToastUtils.showSafeToast(WXEntryActivity.this, "更新昵称头像成功");
                    BroadcastManager.getInstance(WXEntryActivity.this).sendBroadcast("wxHeadNickName", JsonUtils.toJson(sys_login));
                    finish();
                }

            }

            @Override
            public void onError(String error) {
                ToastUtils.showSafeToast(WXEntryActivity.this, "网络异常，请稍后重试");
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        });

    }

    private void wxLogin(String code) {
        // An empty identifier stops the login before any server call. The user sees a dialog
        // asking for phone-info permission, and confirming it closes the activity.
        imei = Phone_info.getLoginuniqinfo(WXEntryActivity.this, "");
        // The progress dialog is dismissed first so it does not stay behind the permission dialog.
        if ("".equals(imei)) {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            dialog = new AlertDialog.Builder(WXEntryActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("权限请求")
                    .setMessage("登录账号时，会绑定您的手机，请赋予获取手机信息权限")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .create();
            dialog.show();
        } else {
            // The device identifier goes to the server with the code, matching the dialog's
            // statement that login binds the phone.
            TaskRequestInterface.wxLogin("milihui", EnjoyshopApplication.getUsername2(), code, imei, new HzsResultCallback<String>() {
                @Override
                public void onError(String error) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    finish();

                }

                @Override
                public void onSuccess(String result) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    if (result.contains("failback")) {
                        String str[] = result.split("##");
                        ToastUtils.showSafeToast(WXEntryActivity.this, str[0]);
                        finish();
                    } else {

                        Sys_login sys_login = JsonUtils.fromJson(result, Sys_login.class);
                        ToastUtils.showSafeToast(WXEntryActivity.this, "登录成功");
                        // Builds the local User profile from the returned Sys_login. Only an empty
                        // head image is replaced by the default image URL; any other value,
                        // including null, is passed through unchanged.
                        User user = new User();
                        user.setMobi(sys_login.getPhone());
                        user.setUsername(sys_login.getUsername());
                        user.setId(123456l);
                        if (!("".equals(sys_login.getHeadimg()))) {
                            user.setLogo_url(sys_login.getHeadimg());
                        } else {
                            user.setLogo_url("https://www.app-server.example/headimg/headimg.png");
                        }
                        // 保存用户信息和 token
                        EnjoyshopApplication.getApplicationInstance().saveUserAndToken(user, "12345678asfghdssa");
                        // Runs after saveUserAndToken, so the application reloads the user record
                        // that was just saved. Sys_login is set last.
                        EnjoyshopApplication.getApplicationInstance().loadUserFromLocal();
                        EnjoyshopApplication.getApplicationInstance().setSysLogin(sys_login);

                        // 开启心跳服务
                        CommuniCationFun communicationFun = new CommuniCationFun();
                        // The heartbeat service starts only after the user and Sys_login are
                        // stored. SplashActivity then opens, and this activity finishes.
                        communicationFun.startHeartBeatService();
                        startActivity(new Intent(WXEntryActivity.this, SplashActivity.class));
                        finish();
                    }

                }
            });
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag makes this callback screen full screen over the status bar.
        setContentView(com.nk.milihui.R.layout.wxentryactivity);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must be created before the buttons and handleIntent below, since all of them use api.
        // The app is registered here only when the register button is clicked.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
        /** 注册微信 */
        regBtn = findViewById(com.nk.milihui.R.id.register_btn);
        regBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // ClickUtil.isFastClick() rejects rapid repeat taps; every button listener here
                // returns early when it reports true.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                api.registerApp("YOUR_WX_APP_ID");
                Toast.makeText(WXEntryActivity.this, "registerApp success", Toast.LENGTH_LONG).show();
            }
        });
        gotoBtn = findViewById(com.nk.milihui.R.id.goto_weixin);
        gotoBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });

        payBtn = findViewById(com.nk.milihui.R.id.pay_btn);
        payBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }
        });

        favButton = findViewById(com.nk.milihui.R.id.favorite);
        favButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
            }

        });

        /** 吊起微信 */
        launchBtn = findViewById(com.nk.milihui.R.id.launch_wx_btn);
        launchBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // openWXApp() returns whether WeChat could be launched, and that boolean is shown
                // in the toast.
                Toast.makeText(WXEntryActivity.this, "launch result = " + api.openWXApp(), Toast.LENGTH_LONG).show();
            }
        });
        /** 检测API是否支持 */
        checkBtn = findViewById(com.nk.milihui.R.id.check_timeline_supported_btn);
        checkBtn.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                int wxSdkVersion = api.getWXAppSupportAPI();
                // An API level at or above the threshold reports timeline support; a lower level,
                // for example when getWXAppSupportAPI returns 0, reports no support.
                if (wxSdkVersion >= TIMELINE_SUPPORTED_VERSION) {
                    Toast.makeText(WXEntryActivity.this, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline supported", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(WXEntryActivity.this, "wxSdkVersion = " + Integer.toHexString(wxSdkVersion) + "\ntimeline not supported", Toast.LENGTH_LONG).show();
                }
            }
        });
        // Dispatches the intent that started this activity to onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        /**退出activity时释放LoadingDialog实例*/
        LoadingDialog.setInstanceNull();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("protected void onNewIntent(Intent intent) {");
        // Lets getIntent() return the newest callback intent when the running activity is reused
        // for a later WeChat callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Only logs the request type; every request type, including unknown ones, ends with
        // finish().
        Toast.makeText(this, "openid = " + baseReq.openId, Toast.LENGTH_SHORT).show();
        LogUtils.d("onReq start:" + JsonUtils.toJson(baseReq));
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                LogUtils.d("ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                LogUtils.d("ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                break;
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                LogUtils.d("ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX");
                break;
            default:
                break;
        }
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d("onResp：" + JsonUtils.toJson(resp));
        // type is read once and reused by the inner switches on the success and cancel paths.
        int type = resp.getType();
        // A mini-program launch response is only logged here. It still goes through the errCode
        // switch below, where its type falls into the default branches.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM) {
            WXLaunchMiniProgram.Resp launchMiniProgramResp = (WXLaunchMiniProgram.Resp) resp;
            String extraData = launchMiniProgramResp.extMsg;
            LogUtils.i("extraData:" + extraData);
            LogUtils.i("errStr:" + launchMiniProgramResp.errStr);
            LogUtils.i("errCode:" + launchMiniProgramResp.errCode);
        }

        // Each branch except auth success with a listed state finishes the activity right away.
        // Such an auth success closes it from the request callbacks instead.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                LogUtils.d("case BaseResp.ErrCode.ERR_OK:");
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //登录成功
                        SendAuth.Resp resp1 = ((SendAuth.Resp) resp);
                        LogUtils.d("case BaseResp.ErrCode.ERR_OK ((SendAuth.Resp) resp):" + JsonUtils.toJson(resp1));

                        //登陆成功回调 code
                        String code = resp1.code;
                        //登陆成功回调 state
                        String state = resp1.state;
                        // Cash-out calls the server at once without a progress dialog. The other
                        // states show the dialog first and post the call 500 ms later. States not
                        // listed start no request and close the activity.
                        if ("cash_out".equals(state)) {
                            getOpenId(code);
                        } else if ("wxlogin".equals(state)) {
                            createProgressDialog();
                            // The lambda captures the code value from this response, so the
                            // delayed call uses it even if another response arrives before it
                            // runs.
                            UIUtils.postTaskDelay(() -> wxLogin(code), 500);
                        } else if ("wxbind".equals(state)) {
                            createProgressDialog();
                            UIUtils.postTaskDelay(() -> bindWx(code), 500);
                        } else if ("wxHeadNickName".equals(state)) {
                            createProgressDialog();
                            UIUtils.postTaskDelay(() -> getWxHeadAndNickName(code), 500);
                        } else {
                            finish();
                        }
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //分享成功
                        ToastUtils.showSafeToast(this, "微信分享成功");
                        finish();
                        break;
                    default:
                        finish();
                        break;
                }
                break;
            // Whatever the type, a cancel closes the activity after its toast; only the message
            // differs.
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                switch (type) {
                    case RETURN_MSG_TYPE_LOGIN:
                        //登录取消
                        ToastUtils.showSafeToast(this, "取消了微信登陆");
                        break;
                    case RETURN_MSG_TYPE_SHARE:
                        //分享取消
                        ToastUtils.showSafeToast(this, "取消了微信分享");
                        break;
                    default:
                        ToastUtils.showSafeToast(this, "");
                        break;
                }
                LogUtils.d("case BaseResp.ErrCode.ERR_USER_CANCEL:");
                finish();
                break;
            // A denied authorization shows the same refusal message for every response type.
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showSafeToast(this, "拒绝授权微信登陆");
                LogUtils.d("case BaseResp.ErrCode.ERR_AUTH_DENIED:");
                finish();
                break;
            default:
                // Any other error code, for example a send failure, shows a generic returned
                // message and closes the activity.
                ToastUtils.showSafeToast(this, "已返回");
                LogUtils.d("default:");
                finish();
                break;
        }
    }

}
