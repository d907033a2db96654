/*
 * Runs the launch screen. It counts down while it fetches the server address and the app-open
 * config on background threads, and it may show a full-screen splash ad. The countdown, the skip
 * button and the ad close callback each call jumpActivity. jumpActivity only moves on once two
 * volatile flags, set by the network callbacks, are both true, waiting up to 30 seconds otherwise.
 * On a login-enabled config reply, a handler message opens the app-wide socket connection with its
 * message listeners attached.
 */
package com.nk.milihui.HActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HListener.HeartDectListener;
import com.nk.milihui.HListener.HeartLoginListner;
import com.nk.milihui.HListener.NewChatMessageListner;
import com.nk.milihui.Rdrd_Communication.RdrdConnection;
import com.nk.milihui.Rdrd_Mall.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.bean.ServerManageBean;
import com.nk.milihui.Rdrd_Mall.config.TTAdManagerHolderNew;
import com.nk.milihui.Rdrd_Mall.contants.HttpContants;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.utils.UIUtils;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Timer;
import java.util.TimerTask;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "SplashActivity";
    TextView mTvTime;
    /**
     * Set to null every time it is cancelled, so later code uses null to mean the countdown has
     * already stopped and must not trigger another jump.
     */
    private Timer timer = new Timer();
    /**
     * Seconds shown on the countdown label; each timer tick decrements it before displaying it.
     */
    private int duration = 5;
    /**
     * Written by network callback threads and read by the wait thread and the main thread, hence
     * volatile; together with isLoadSuccess it gates the move to the next screen.
     */
    private volatile boolean iscanLogin = false;
    private volatile boolean isLoadSuccess = false;
    /**
     * Created at most once, by the first jumpActivity call that finds the flags not yet set; later
     * calls during the wait just return.
     */
    private Thread jumpWait;
    /**
     * Set when the wait thread stops polling, so the retried jumpActivity decides immediately
     * (jump or dialog) instead of waiting again.
     */
    private volatile boolean jumpWaited = false;
    /**
     * Held as one instance so handler.removeCallbacks can cancel a queued retry, both in
     * jumpActivity and in onDestroy.
     */
    private final Runnable jumpRetry = this::jumpActivity;

    private CSJSplashAd mCsjSplashAd;
    private TTAdNative.CSJSplashAdListener mCSJSplashAdListener;
    private CSJSplashAd.SplashAdListener mCSJSplashInteractionListener;
    private FrameLayout mSplashContainer;

    @Override
    public int getContentResourseId() {
        return R.layout.activity_splash;
    }

    private void initListeners() {
        mCSJSplashAdListener = new TTAdNative.CSJSplashAdListener() {
            public void onSplashLoadSuccess() {
            }

            @Override
            public void onSplashLoadFail(CSJAdError error) {
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                // Stops the countdown while the ad is on screen; from then on only the ad close
                // callback leads to jumpActivity, and the skip button does nothing because it
                // checks for a non-null timer.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                mCsjSplashAd = csjSplashAd;
                csjSplashAd.setSplashAdListener(mCSJSplashInteractionListener);
                View splashView = csjSplashAd.getSplashView();
                UIUtils.removeFromParent(splashView);

                // Clears the container first so only the rendered ad view is shown;
                // removeFromParent above detaches the view in case it already has a parent.
                mSplashContainer.removeAllViews();
                mSplashContainer.addView(splashView);
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError error) {
            }

            @Override
            public void onSplashLoadSuccess(CSJSplashAd ad) {
            }
        };
        mCSJSplashInteractionListener = new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                // Jumps whether or not the countdown already ran out. The jump finishes this
                // activity once the config has loaded.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    jumpActivity();
                } else {
                    jumpActivity();
                }
            }
        };
    }

    // 收到登录信息后建立Socket连接
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Sent only from the config reply in init, after iscanLogin is set and the sys-login
            // value is stored on the application.
            if (msg.what == -1431655766) {
                //新的Connection
                new Thread(() -> {
                    try {
                        // Runs on its own thread because Android forbids socket connects on the
                        // main thread. The host is serverIp, which the server-info reply set.
                        EnjoyshopApplication.rdrdConnection = new RdrdConnection(EnjoyshopApplication.serverIp, HttpContants.SocketPort);
                        EnjoyshopApplication.rdrdConnection.connect();
                        // Clears any listeners before registering the heartbeat-login,
                        // heartbeat-detect and chat-message listeners on the new connection.
                        EnjoyshopApplication.rdrdConnection.removeAllMessageListener();
                        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartLoginListner());
                        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new HeartDectListener());
                        EnjoyshopApplication.rdrdConnection.addOnMessageListener(new NewChatMessageListner());
                    } catch (IOException e) {
                        // Failure is only logged, and the app keeps running without the socket.
                        e.printStackTrace();
                    }
                }).start();
            }
        }
    };

    /**
     * Tries a blocking connect with no timeout set and returns true only if it succeeded; the
     * socket is closed in every case, and a failure when closing is only printed.
     */
    public static boolean isHostConnectable(String host, int port) {
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port));
        } catch (IOException e){
            e.printStackTrace();
            return false;
        } finally {
            try {
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    @Override
    public void init() {
        // The flag defaults to true when never saved, so the ad SDK is set up only on launches
        // where isFirst has already been stored as false.
        boolean isFirst = PreferencesUtils.getBoolean(this, "isFirst", true);
        if (!isFirst) {
            //初始化广告SDK
            TTAdManagerHolderNew.init(SplashActivity.this);
            //启动广告SDK
            TTAdManagerHolderNew.start(this);
            // The ad is requested only when the stored activitypoint is positive; with the default
            // 0 no ad loads and only the countdown runs.
            int ActivityPoint = PreferencesUtils.getInt(SplashActivity.this, "activitypoint", 0);
            if (ActivityPoint > 0) {
                //加载Layoutj显示广告布局
                loadAndShowSplashAd();
            }
        }

        // Ticks at once and then every second, starting the countdown regardless of whether an ad
        // or network request is pending.
        timer.schedule(task, 0, 1000);
        // A non-empty username takes the full path: server info, then config, then the socket.
        // Otherwise only the config is fetched and the flags are set at once.
        if (!"".equals(EnjoyshopApplication.getUsername2())) {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    //设置服务器地址
                    if (setServerUrl()) {
                        //1.获取最新的地址和服务器IP
                        TaskRequestInterface.UsableServerInfoGet(new HzsResultCallback<String>() {
                            @Override
                            public void onError(String errorInfo) {
                                LogUtils.d("usableServerInfoGet onError" + errorInfo);
                            }

                            @Override
                            public void onSuccess(String result) {
                                LogUtils.d("usableServerInfoGet " + result);
                                // A reply containing failback stops the chain here, so neither
                                // flag is set and jumpActivity ends with the network dialog after
                                // its 30 second wait.
                                if (result.trim().contains("failback")) {
                                    return;
                                } else {
                                    ServerManageBean sManageBean = JsonUtils.fromJson(result.trim(), ServerManageBean.class);
                                    //当然得把地址和IP保存下来
                                    EnjoyshopApplication.serverUrl = sManageBean.getServerUsableUrl();
                                    EnjoyshopApplication.serverIp = sManageBean.getServerIp();
                                    TaskRequestInterface.openAppDateGet(new HzsResultCallback<String>() {
                                        @Override
                                        public void onError(String errorInfo) {
                                            ToastUtils.showSafeToast(SplashActivity.this, "网络异常");
                                        }

                                        @Override
                                        public void onSuccess(String result) {
                                            // Marked loaded even for a failback reply, but
                                            // iscanLogin still needs a non-null sys-login value
                                            // below.
                                            isLoadSuccess = true;
                                            if (result.trim().contains("failback")) {
                                                // The user-facing text is the part before the first
                                                // "##"; for a reply like "no account##failback" the
                                                // toast shows "no account".
                                                String[] rdrdUserError = result.trim().split("##");
                                                ToastUtils.showSafeToast(SplashActivity.this, rdrdUserError[0]);
                                            } else {
                                                LoginManageBean rbean = JsonUtils.fromJson(result.trim(), LoginManageBean.class);

                                                EnjoyshopApplication.loginManageBean = rbean;
                                                // The token map is cleared first, so it holds a
                                                // single entry keyed by the server URL just
                                                // received.
                                                if (rbean.getTokenManage() != null) {
                                                    EnjoyshopApplication.urlTokens.clear();
                                                    EnjoyshopApplication.urlTokens.put(EnjoyshopApplication.serverUrl, rbean.getTokenManage());
                                                }

                                                if (rbean.getIconList() != null && !rbean.getIconList().isEmpty()) {
                                                    EnjoyshopApplication.iconList = rbean.getIconList();
                                                    BroadcastManager.getInstance(SplashActivity.this).sendBroadcast("icon_receive", "");
                                                }

                                                // iscanLogin is set before the message is sent, so a
                                                // pending jumpActivity wait can end while the socket
                                                // is still being opened.
                                                if (rbean.getSys_login() != null) {
                                                    EnjoyshopApplication.getApplicationInstance().setSysLogin(rbean.getSys_login());
                                                    Message msg = new Message();
                                                    msg.what = -1431655766;
                                                    iscanLogin = true;
                                                    handler.sendMessage(msg);
                                                }
                                            }
                                        }
                                    });
                                }
                            }
                        });
                    }
                }
            }.start();
        } else {
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    // The result is ignored here because setServerUrl always returns true.
                    setServerUrl();
                    PreferencesUtils.putString(SplashActivity.this, "isJoinGround", "");
                    // Both flags are set before the request is sent, so on this path the jump
                    // never waits for the config reply, and an error reply only shows a toast.
                    isLoadSuccess = true;
                    iscanLogin = true;
                    TaskRequestInterface.openAppDateGet(new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errorInfo) {
                            ToastUtils.showSafeToast(SplashActivity.this, "网络异常");
                        }

                        @Override
                        public void onSuccess(String result) {
                            isLoadSuccess = true;
                            // Same "##" split as the logged-in path: the first segment is shown as
                            // a toast.
                            if (result.trim().contains("failback")) {
                                String[] rdrdUserError = result.trim().split("##");
                                ToastUtils.showSafeToast(SplashActivity.this, rdrdUserError[0]);
                            } else {
                                LoginManageBean rbean = JsonUtils.fromJson(result.trim(), LoginManageBean.class);

                                EnjoyshopApplication.loginManageBean = rbean;
                                if (rbean.getIconList() != null && !rbean.getIconList().isEmpty()) {
                                    EnjoyshopApplication.iconList = rbean.getIconList();
                                    BroadcastManager.getInstance(SplashActivity.this).sendBroadcast("icon_receive", "");
                                }
                            }
                        }
                    });
                }
            }.start();
        }
    }


    private void jumpActivity() {
        // Drops a retry already queued by the wait thread, so a direct call followed by the queued
        // one cannot start the next screen twice.
        handler.removeCallbacks(jumpRetry);
        boolean isFirst = PreferencesUtils.getBoolean(this, "isFirst", true);
        // Polls every 200 ms for up to 30000 ms, which is at most 150 checks, until both load
        // flags are true. The wait runs on its own thread, which then posts the jump back to the
        // main thread, so the main thread is not blocked.
        if (!(isLoadSuccess && iscanLogin) && !jumpWaited) {
            if (jumpWait == null) {
                jumpWait = new Thread(() -> {
                    int count = 0;
                    while (count < 1000 * 30 && !(isLoadSuccess && iscanLogin)) {
                        try {
                            Thread.sleep(200);
                            count += 200;
                        } catch (InterruptedException e) {
                            // Interruption comes from onDestroy; returning here skips posting the
                            // retry to a destroyed activity.
                            return;
                        }
                    }
                    // Reached either when both flags turned true or after the 30 second limit; the
                    // posted retry then takes the jump branch or the dialog branch.
                    jumpWaited = true;
                    handler.post(jumpRetry);
                });
                jumpWait.start();
            }
            return;
        }
        if (isLoadSuccess && iscanLogin) {
            // isFirst true sends the user to the guide screen; otherwise the countdown is also
            // stopped before opening the main screen.
            if (isFirst) {
                startActivity(new Intent(SplashActivity.this, GuideActivity.class));
            } else {
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                startActivity(new Intent(SplashActivity.this, FragmentThreeActivity.class));
            }
            SplashActivity.this.finish();
        } else {
            // Shown only after the wait has ended without both flags; it cannot be cancelled, and
            // its button has no action, so the user stays on this screen.
            AlertDialog alertDialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("消息")//设置对话框标题
                    .setMessage("网络不佳，请稍后重试")//设置显示的内容
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {//添加确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件

                        }

                    }).create();
            alertDialog.show();
            alertDialog.setCancelable(false);
        }

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Hides the navigation bar and uses dark status-bar icons over a transparent status bar
        // for the full-screen launch view.
        ImmersionBar.with(this)
                .hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR)
                .statusBarDarkFont(true, 1.0f)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mTvTime = findViewById(R.id.tv_time);
        mSplashContainer = findViewById(R.id.splash_container);
    }

    /**
     * Timer callbacks run on the timer's own thread, so each tick is moved to the UI thread before
     * touching the label or the activity.
     */
    private final TimerTask task = new TimerTask() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    duration--;
                    mTvTime.setText(duration + "");
                    // With duration starting at 5, ticks at 0, 1, 2 and 3 seconds show 4, 3, 2 and
                    // 1; at 1 the timer stops and the jump runs.
                    if (duration < 2) {
                        if (timer != null) {
                            timer.cancel();
                            timer = null;
                            jumpActivity();
                        }
                    }
                }
            });
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_jump:
                // The skip acts only while the countdown is running; once the timer is null,
                // through countdown end or ad render, taps are ignored.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                    jumpActivity();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (jumpWait != null) {
            // Wakes the wait thread from its sleep so it returns without posting jumpRetry.
            jumpWait.interrupt();
        }
        handler.removeCallbacks(jumpRetry);
        // Releases the mediation resources of the ad if one was rendered; mCsjSplashAd stays null
        // when no ad rendered.
        if (mCsjSplashAd != null && mCsjSplashAd.getMediationManager() != null) {
            mCsjSplashAd.getMediationManager().destroy();
        }
    }

    private boolean setServerUrl() {
        //1.服务器集群的打开App配置(线上地址; the setting milihui.server points it elsewhere)
        EnjoyshopApplication.serverUrl = System.getProperty("milihui.server", "https://www.api-server.example:8886/account-service/");

        // The server URL comes from the milihui.server system property when set, else the built-in
        // address; the method always returns true.
        return true;
    }

    /**
     * 加载Layoutj显示广告布局
     */
    private void loadAndShowSplashAd() {
        //step2: 创建AdSlot，设置相关参数
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_SPLASH_CODE_ID")
                .setImageAcceptedSize(UIUtils.getScreenWidthInPx(this), UIUtils.getScreenHeightInPx(this))
                .build();
        // initListeners must run before loadSplashAd so that both listener fields are set; the
        // render callback attaches the interaction listener to the ad.
        TTAdNative ttAdNative = TTAdManagerHolderNew.get().createAdNative(SplashActivity.this);

        //初始化所有回调监听
        initListeners();

        //step3: 调用loadSplashAd方法请求广告，展示开屏页
        ttAdNative.loadSplashAd(adSlot, mCSJSplashAdListener, 0);
    }
}
