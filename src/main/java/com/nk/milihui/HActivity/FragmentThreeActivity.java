/*
 * Builds the app's main screen: a four-page pager with a bottom tab bar, plus start-up checks for
 * a logged-in user. `init` runs in a fixed order. It binds views, registers four named receivers
 * on `BroadcastManager` and builds the pager. When a user name is present, it starts the
 * foreground service, stores any offline messages carried by
 * `EnjoyshopApplication.loginManageBean` and checks the stored login against this device. Last, it
 * checks the version string and looks at the clipboard and at a saved unfinished task. The
 * receivers and `showUnfinishedTask` both feed the popup activity, and `onDestroy` unregisters the
 * same four broadcast names that `registerBR` set up.
 */
package com.nk.milihui.HActivity;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Fragment.HomePageFragment;
import com.nk.milihui.Fragment.MineFragment;
import com.nk.milihui.Fragment.RecentMessageFragment;
import com.nk.milihui.Fragment.TaskFragment;
import com.nk.milihui.HBean.LoginManageBean;
import com.nk.milihui.HService.ForegroundService;
import com.nk.milihui.HUtils.Utils;
import com.nk.milihui.Immersionbar.view.CustomViewPager;
import com.nk.milihui.Rdrd_Communication.database.HistoryMessageBean;
import com.nk.milihui.Rdrd_Communication.database.LocalMessageBean;
import com.nk.milihui.Rdrd_Mall.activity.CustomPopupWindowMainPageActivity;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskMainInfo;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.Utils.Phone_info;
import com.nk.milihui.fywechat.db.model.ChatMessageBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.presenter.MainAtPresenter;
import com.nk.milihui.fywechat.ui.view.IMainAtView;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.king.app.updater.callback.AppUpdateCallback;
import com.king.app.updater.AppUpdater;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;
import com.king.app.dialog.AppDialog;

/**
 * The presenter generic comes from `BaseActivity`, but `createPresenter` returns null. The
 * page-change and click callbacks below keep the pager and the tab bar in step.
 */
public class FragmentThreeActivity extends BaseActivity <IMainAtView, MainAtPresenter> implements
        View.OnClickListener,ViewPager.OnPageChangeListener{
    private final String TAG = "FragmentThreeActivity ";

    /**
     * The tab containers are bound in `init`; `onClick` and `tabSelected` expect all four of home,
     * activity, message and mine to be non-null.
     */
    LinearLayout llHome, llShopCart, llMessage, llMine, llActivity;
    TextView tvCount;
    CustomViewPager viewPager;
    private ArrayList<Fragment> mFragments;
    private AlertDialog dialog;
    /**
     * Set to true in `init` when the preference "isJoinGround" holds any non-empty string.
     */
    private boolean isJoinGround = false;
    private LoadingDialog loadingDialog = null;

    /**
     * Holds whichever notification a receiver built most recently; each receiver overwrites it
     * before posting.
     */
    private Notification notification = null;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means the next
     * back press always shows the toast.
     */
    private long exitTime = 0;

    /**
     * Kept as a field so the updater built inside the confirm button's listener outlives that
     * listener call.
     */
    private AppUpdater mAppUpdater;
    @Override
    public MainAtPresenter createPresenter() {
        return null;
    }

    @Override
    public int provideContentViewId() {
        // The layout must contain view_pager, the four tab ids and tv_count, since `init` looks
        // all of them up.
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void init() {
        // The base class runs first so the content view is set before any `findViewById` call
        // below.
        super.init();
        viewPager = findViewById(R.id.view_pager);
        llHome = findViewById(R.id.ll_home);
        llActivity = findViewById(R.id.ll_activity);
        llMessage = findViewById(R.id.ll_message);
        llMine = findViewById(R.id.ll_mine);
        tvCount = findViewById(R.id.tv_count);
        LogUtils.d(TAG+"init start"+ConstantUtils.dateTimeFormat.format(new Date()));

        LogUtils.d("1");
        // Any non-empty stored value counts as joined; a missing key is treated as not joined,
        // assuming `PreferencesUtils` returns an empty string for it.
        if(!"".equals(PreferencesUtils.getString(FragmentThreeActivity.this, "isJoinGround"))){
            isJoinGround = true;
        }

        // Receivers are registered before the pager and its fragments exist, so a broadcast sent
        // while those fragments start up can still reach this screen.
        registerBR();

        // The order of this list fixes the page indexes: 0 home, 1 task, 2 recent messages, 3
        // mine. `onClick` and `onPageSelected` rely on the same indexes.
        mFragments = new ArrayList<>();
        llActivity.setVisibility(View.VISIBLE);
        mFragments.add(new HomePageFragment());
        mFragments.add(new TaskFragment());
        mFragments.add(new RecentMessageFragment());
        mFragments.add(new MineFragment());
        viewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // The limit of 5 is above the four pages, so no page is torn down when the user moves away
        // from it.
        viewPager.setOffscreenPageLimit(5);
        // Page 0 is shown first, so its tab starts highlighted; later changes go through
        // `tabSelected`.
        llHome.setSelected(true);
        llHome.setOnClickListener(this);
        llActivity.setOnClickListener(this);
        llMessage.setOnClickListener(this);
        llMine.setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);

        // An empty user name means nobody is logged in. In that case the service, the offline
        // messages and the login checks are all skipped, and the code goes straight to the version
        // check.
        if(!"".equals(EnjoyshopApplication.getUsername2())) {
            // Without the notification permission, only a toast is shown and the foreground
            // service is not started.
            if (ContextCompat.checkSelfPermission(FragmentThreeActivity.this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showSafeToast(FragmentThreeActivity.this, "通知权限未开启，无法接收实时消息");
            } else {
                // The service is looked up by its fully qualified class name, so this string must
                // match the class passed to `startService` below; a running service is not started
                // twice.
                if (!Utils.isServiceWork(FragmentThreeActivity.this, "com.nk.milihui.HService.ForegroundService")) {
                    startService(new Intent(FragmentThreeActivity.this, ForegroundService.class));
                    LogUtils.d("HeartBeatService startService ForegroundService true");
                }//end if
            }//end if

            // Offline messages and device details arrive with the login result kept on the
            // application object.
            LoginManageBean mInfobean = EnjoyshopApplication.loginManageBean;
            if(mInfobean != null) {
                if(mInfobean.getMslist()!=null&&!mInfobean.getMslist().isEmpty()){
                    List<ChatMessageBean> mslist = mInfobean.getMslist();
                    // Each pending message is written twice: once as a conversation summary row
                    // and once as a message row. After that, a per-message broadcast goes out.
                    for (int x = 0; x < mslist.size(); x++) {
                        ChatMessageBean mslistItem = mslist.get(x);
                        LogUtils.d(":"+ JsonUtils.toJson(mslistItem));
                        // Conversation rows are keyed by sender and logged-in account. The list is
                        // empty when no conversation with this sender exists yet, and only its
                        // first row is used.
                        List<HistoryMessageBean> messageHistoryInfolist = EnjoyshopApplication.getDatabaseService().HistoryMessageTable_GetinfoBytargetAccount(mslistItem.getSenderUserid(), EnjoyshopApplication.getUsername2());
                        // A message of type "9" plays the shared alert sound and, on Android 8.0
                        // or later, vibrates for 1000 ms. It does neither while the sound is
                        // already playing, so a batch of such messages does not restart it.
                        if("9".equals(mslistItem.getMessageType())){
                            if(!EnjoyshopApplication.mediaPlayer.isPlaying()){
                                EnjoyshopApplication.mediaPlayer.start();
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                                    EnjoyshopApplication.mVibrator.vibrate(vibrationEffect);
                                }
                            }
                        }
                        // A new conversation starts unread with a count of 1, is not pinned and
                        // has an empty remark name.
                        if (messageHistoryInfolist.size() == 0) {
                            HistoryMessageBean in = new HistoryMessageBean();
                            in.setTargetNickName(mslistItem.getSendNickName());
                            in.setTargetAccount(mslistItem.getSenderUserid());
                            in.setTargetHeadImage(mslistItem.getSendHeadImage());
                            in.setMessageType(mslistItem.getMessageType());
                            in.setMessageContent(mslistItem.getContent());
                            in.setSendTime(mslistItem.getSentTime().getTime());
                            in.setReceiveTime(new java.util.Date().getTime());
                            in.setConvertionType(mslistItem.getConversationType());
                            in.setIsToped("0");
                            in.setIsReaded("0");
                            in.setIsShowed("1");
                            in.setRemardName("");
                            in.setUnreadNum(1);
                            in.setMessageId(mslistItem.getMessageId());
                            in.setMessageDirection(2);
                            in.setSendStatus(mslistItem.getSentStatus());
                            in.setLoginAccount(EnjoyshopApplication.getUsername2());
                            EnjoyshopApplication.getDatabaseService().HistoryMessageTable_insertData(in);
                        } else {
                            // The existing row is updated in place. It keeps its pinned flag and
                            // remark name, and its unread count goes up by one, for example from 2
                            // to 3.
                            HistoryMessageBean in = messageHistoryInfolist.get(0);
                            in.setTargetNickName(mslistItem.getSendNickName());
                            in.setTargetAccount(mslistItem.getSenderUserid());
                            in.setTargetHeadImage(mslistItem.getSendHeadImage());
                            in.setMessageType(mslistItem.getMessageType());
                            in.setMessageContent(mslistItem.getContent());
                            in.setSendTime(mslistItem.getSentTime().getTime());
                            in.setReceiveTime(new java.util.Date().getTime());
                            in.setConvertionType(mslistItem.getConversationType());
                            in.setIsToped(messageHistoryInfolist.get(0).getIsToped());
                            in.setIsReaded("0");
                            in.setIsShowed("1");
                            in.setRemardName(messageHistoryInfolist.get(0).getRemardName());
                            in.setUnreadNum(messageHistoryInfolist.get(0).getUnreadNum() + 1);
                            in.setMessageId(mslistItem.getMessageId());
                            in.setMessageDirection(2);
                            in.setSendStatus(mslistItem.getSentStatus());
                            in.setLoginAccount(EnjoyshopApplication.getUsername2());
                            EnjoyshopApplication.getDatabaseService().HistoryMessageTable_updateData(in);
                        }//end if
                        // Every incoming message is also stored as its own row, with direction 2,
                        // image path, extra data and read-receipt info copied from the server
                        // message.
                        LocalMessageBean inmsgbean = new LocalMessageBean();
                        inmsgbean.setTargetNickName(mslistItem.getSendNickName());
                        inmsgbean.setTargetAccount(mslistItem.getSenderUserid());
                        inmsgbean.setTargetHeadImage(mslistItem.getSendHeadImage());
                        inmsgbean.setMessageType(mslistItem.getMessageType());
                        inmsgbean.setMessageContent(mslistItem.getContent());
                        inmsgbean.setMessageImagePath(mslistItem.getImgPath());
                        inmsgbean.setSendTime(mslistItem.getSentTime().getTime());
                        inmsgbean.setReceiveTime(new java.util.Date().getTime());
                        inmsgbean.setConvertionType(mslistItem.getConversationType());
                        inmsgbean.setMessageId(mslistItem.getMessageId());
                        inmsgbean.setMessageDirection(2);
                        inmsgbean.setSendStatus(mslistItem.getSentStatus());
                        inmsgbean.setLoginAccount(EnjoyshopApplication.getUsername2());
                        inmsgbean.setData(mslistItem.getData());
                        inmsgbean.setReadReceiptinfo(mslistItem.getReadReceiptinfo());
                        EnjoyshopApplication.getDatabaseService().LocalMessageBeanTable_insertData(inmsgbean);
                        // Sent once per message with the stored bean, so an open chat view can
                        // append each one as it arrives.
                        BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("update_current_session", inmsgbean);
                    }
                    // Sent once after the whole batch, so the conversation list refreshes a single
                    // time rather than once per message.
                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("update_conversations");
                }
                // A missing or empty stored device id clears the user data at once and again on
                // confirm. The dialog cannot be dismissed any other way.
                if ("".equals(mInfobean.getImei())||mInfobean.getImei() == null) {
                    EnjoyshopApplication.getApplicationInstance().clearUserData();
                    dialog = new AlertDialog.Builder(FragmentThreeActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("登陆数据异常").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            EnjoyshopApplication.getApplicationInstance().clearUserData();
                        }
                    }).create();
                    dialog.show();
                    // `setCancelable(false)` blocks the back key and outside taps, so the confirm
                    // button is the only way out.
                    dialog.setCancelable(false);
                } else {
                    // The stored device id must appear in the string `Phone_info` builds for this
                    // device and user name. If it does not, the login is treated as replaced and
                    // confirming clears the user data.
                    if (Phone_info.getLoginuniqinfo(FragmentThreeActivity.this, EnjoyshopApplication.getUsername2()).contains(mInfobean.getImei())) {
                        if(EnjoyshopApplication.getSysLogin()!=null){
                            if(EnjoyshopApplication.getSysLogin().getUnsealtime()!=null){
                                long nowtime = new java.util.Date().getTime();
                                long unsealtime = EnjoyshopApplication.getSysLogin().getUnsealtime().getTime();
                                LogUtils.d(TAG+"   nowtime:" + nowtime + "   unsealtime:" + unsealtime);
                                // The remaining time until the restriction ends, in milliseconds.
                                // For example, an unseal time of 61,000 and a current time of
                                // 1,000 give 60,000, which is positive, so the notice with its
                                // formatted unseal time is shown.
                                long systime = unsealtime - nowtime;
                                // Zero or a negative value means the restriction has already
                                // ended, and nothing is shown.
                                if (systime > 0) {
                                    String strTitle = "当前账号部分功能已被限制使用，如需提现，请联系平台客服，解封时间: " + ConstantUtils.dateTimeFormat.format(EnjoyshopApplication.getSysLogin().getUnsealtime());
                                    dialog = new AlertDialog.Builder(FragmentThreeActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(strTitle).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                        }
                                    }).create();
                                    dialog.show();
                                    dialog.setCancelable(false);
                                }//end if
                            }//end if
                        }//end if
                    } else {
                        // Confirming clears the stored user data; the dialog itself does not open
                        // another screen.
                        dialog = new AlertDialog.Builder(FragmentThreeActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("当前账号登陆信息已更新，请重新登录后使用").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                EnjoyshopApplication.getApplicationInstance().clearUserData();
                            }
                        }).create();
                        dialog.show();
                        dialog.setCancelable(false);
                    }//end if
                }//end if

            }//end if
        }

        // The version string picks the path. With no "#", or with "notforce" anywhere in it, only
        // `showUnfinishedTask` runs. Otherwise the update check runs first and the code then falls
        // through to `showUnfinishedTask` below. A null value skips straight to it.
        if(EnjoyshopApplication.loginManageBean.getApkVersion()!=null){
            if(!EnjoyshopApplication.loginManageBean.getApkVersion().contains("#")){
                showUnfinishedTask();
                return;
            }else{
                if(EnjoyshopApplication.loginManageBean.getApkVersion().contains("notforce")){
                    showUnfinishedTask();
                    return;
                }//end if
                //有最新版本时候强制更新判断和版本判断
                requestApkVersionSuccess(EnjoyshopApplication.loginManageBean.getApkVersion());
            }//end if
        }//end if

        // Reached after a forced-update check or when the version string is null, so the clipboard
        // and unfinished-task checks still run in those cases.
        showUnfinishedTask();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The page starts with a white status bar and dark icons; `onPageSelected` re-applies the
        // same bar and also sets the navigation bar color for each page.
        ImmersionBar.with(this).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_ffffff).init();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        LogUtils.d(TAG+"onDestroy start");
        // Unregisters the same four names `registerBR` added, so their receivers no longer reach
        // this finished activity.
        unRegisterBR();
        LoadingDialog.setInstanceNull();
    }
    @Override
    public void onClick(View view) {
        // A tab tap moves the pager directly and highlights the tab at once. The resulting
        // `onPageSelected` call then highlights the same tab again.
        if (view.getId() == R.id.ll_home) {
            viewPager.setCurrentItem(0);
            tabSelected(llHome);
        } else if (view.getId() == R.id.ll_activity) {
            viewPager.setCurrentItem(1);
            tabSelected(llActivity);
        } else if (view.getId() == R.id.ll_message) {
            viewPager.setCurrentItem(2);
            tabSelected(llMessage);
        } else if (view.getId() == R.id.ll_mine) {
            viewPager.setCurrentItem(3);
            tabSelected(llMine);
        }
    }

    /**
     * Clears all four tabs before selecting the given one, so at most one tab looks selected at
     * any time.
     */
    private void tabSelected(LinearLayout tabItem) {
        llHome.setSelected(false);
        llActivity.setSelected(false);
        llMessage.setSelected(false);
        llMine.setSelected(false);
        tabItem.setSelected(true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab bar in step when the user swipes between pages rather than tapping a tab.
        switch (position) {
            case 0:
                tabSelected(llHome);
                // 虚拟按键颜色 和状态栏颜色 status bar color
                ImmersionBar.with(this).navigationBarColor( R.color.color_f2f2f2).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_ffffff).init();
                break;
            case 1:
                tabSelected(llActivity);
                ImmersionBar.with(this).navigationBarColor( R.color.color_f2f2f2).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_ffffff).init();
                break;
            case 2:
                tabSelected(llMessage);
                ImmersionBar.with(this).navigationBarColor( R.color.color_f2f2f2).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_ffffff).init();
                break;
            // The mine page uses a slightly different navigation bar color from the other three
            // pages.
            case 3:
                tabSelected(llMine);
                ImmersionBar.with(this).navigationBarColor( R.color.color_f7f7f7).fitsSystemWindows(false).statusBarDarkFont(true, 0.2f).statusBarColor(R.color.color_ffffff).init();
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Returns the fragments already built in `mFragments` instead of creating new ones, so each
     * page keeps a single fragment for the life of the adapter.
     */
    public class MyAdapter extends FragmentPagerAdapter {
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // The position is an index into `mFragments`, so it must stay below the four entries
            // added in `init`.
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the press-down of the back key is handled here; all other keys and actions go to
        // the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms close the screen. For example, a first press at 10,000 ms
            // with `exitTime` 0 gives 10,000, which is over 2000, so the toast shows and
            // `exitTime` becomes 10,000. A second press at 11,500 gives 1,500, so the activity
            // finishes.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showSafeToast(FragmentThreeActivity.this, "再点一次退出互助社");
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back press in both branches, so the base class never
            // handles it.
            return true;
        }
      return super.onKeyDown(keyCode, event);
    }

///////////////////////////////////////////////////////////////////////////
// 包相关
///////////////////////////////////////////////////////////////////////////
    private String getPackageName(Context context) {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        // getPackageName()是你当前类的包名，0代表是获取版本信息
        PackageInfo packInfo = null;
        // Returns the installed versionName, or null when the package lookup fails.
        // `requestApkVersionSuccess` compares this value with the server's version.
        String version=null;
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version= packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Registers four receivers by broadcast name. Each one reads its payload from the "String"
     * extra; `unRegisterBR` removes them by the same names.
     */
    private void registerBR(){

        // The payload is the total unread count as text, which `setMessageBadge` turns into the
        // badge on the message tab.
        BroadcastManager.getInstance(FragmentThreeActivity.this).register("fetch_recentmessage_complete", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentString = intent.getStringExtra("String");
                LogUtils.d(TAG+"FETCH_RECENTMESSAGE_COMPLETE:" + intentString);
                setMessageBadge(intentString);
            }
        });

        //接收剪贴板指定内容广播，并处理
        BroadcastManager.getInstance(FragmentThreeActivity.this).register("clipboard_listen", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Clipboard prompts are ignored when no user is logged in.
                if("".equals(EnjoyshopApplication.getUsername2())){
                   return;
                }
                String mClipboardContent = intent.getStringExtra("String");
                LogUtils.d(TAG+"CLIPBOARD_LISTEN:" + mClipboardContent);

                // Only text containing the fixed marker phrase opens the popup. The popup is given
                // the "helpnormaltask" type and the full clipboard text.
                if (mClipboardContent.contains("福氣多多快樂連連")) {
                    Intent localintent = new Intent(context, CustomPopupWindowMainPageActivity.class);
                    // `CLEAR_TOP` brings back an existing popup activity instead of stacking a new
                    // one on top of it, and `NO_ANIMATION` suppresses the transition.
                    localintent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    localintent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    Bundle localbundle = new Bundle();
                    localbundle.putString("type", "helpnormaltask");
                    localbundle.putString("title", "基础活动口令");
                    localbundle.putString("content","您的好友正在发布基础活动");
                    localbundle.putString("ClipboardContent", mClipboardContent);
                    localintent.putExtras(localbundle);
                    startActivity(localintent);
                }

            }
        });

        //接收基础任务答案并弹窗
        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("normal_task_answer_receive");
        // The payload is JSON for a `TaskCenterMain`; its main type is put into both the
        // notification text and the toast.
        BroadcastManager.getInstance(FragmentThreeActivity.this).register("normal_task_answer_receive", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentString = intent.getStringExtra("String");
                LogUtils.d(TAG+"NORMAL_TASK_ANSWER_RECEIVE:" + intentString);

                TaskCenterMain RespTaskCenterMain = JsonUtils.fromJson(intentString,TaskCenterMain.class);

                // The system notification and the vibration are only used on Android 8.0 or later.
                // The toast is shown on every version.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //Android 8.0开始支持
                    notification = new Notification.Builder(FragmentThreeActivity.this,"vally")
                            .setContentTitle("活动参与通知")
                            .setContentText("您的"+RespTaskCenterMain.getMainType()+"有新的提交了")
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResource(),R.mipmap.ic_launcher))
                            .build();

                    // Creating a channel whose id already exists does not add a second one, so
                    // repeating this on each broadcast is fine.
                    NotificationChannel mChannel = new NotificationChannel("vally","通知",NotificationManager.IMPORTANCE_HIGH);
                    EnjoyshopApplication.notificationManager.createNotificationChannel(mChannel);
                    // A fixed notification id means a newer submission notice replaces the
                    // previous one rather than stacking.
                    EnjoyshopApplication.notificationManager.notify(12345,notification);
                }//end if
                ToastUtils.showSafeToast(FragmentThreeActivity.this,"您的"+RespTaskCenterMain.getMainType()+"活动有新的提交");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                    EnjoyshopApplication.mVibrator.vibrate(vibrationEffect);
                }//end if

            }
        });

        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("system_info_receive");
        // The payload is plain text. It is shown as-is in the notification and in the toast.
        BroadcastManager.getInstance(FragmentThreeActivity.this).register("system_info_receive", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String intentString = intent.getStringExtra("String");
                LogUtils.d(TAG+"SYSTEM_INFO_RECEIVE: " + intentString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {  //Android 8.0开始支持
                    notification = new Notification.Builder(FragmentThreeActivity.this,"systeminfo")
                            .setContentTitle("系统通知")
                            .setContentText(intentString)
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setLargeIcon(BitmapFactory.decodeResource(UIUtils.getResource(),R.mipmap.ic_launcher))
                            .build();

                    NotificationChannel mChannel = new NotificationChannel("systeminfo","通知",NotificationManager.IMPORTANCE_HIGH);
                    EnjoyshopApplication.notificationManager.createNotificationChannel(mChannel);
                    // Uses its own channel and id, so system notices replace one another but never
                    // replace task-submission notices.
                    EnjoyshopApplication.notificationManager.notify(666,notification);
                }//end if
                ToastUtils.showSafeToast(FragmentThreeActivity.this,intentString);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(1000, VibrationEffect.DEFAULT_AMPLITUDE);
                    EnjoyshopApplication.mVibrator.vibrate(vibrationEffect);
                }//end if

            }
        });
    }

    /**
     * Must cover every name `registerBR` registers; a name missing here would keep its receiver
     * pointing at this activity after it is destroyed.
     */
    private void unRegisterBR(){
        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("fetch_recentmessage_complete");
        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("clipboard_listen");
        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("normal_task_answer_receive");
        BroadcastManager.getInstance(FragmentThreeActivity.this).unregister("system_info_receive");
    }

    /**
     * Runs only for a logged-in user. It first forwards a matching clipboard text through the
     * "clipboard_listen" receiver, then reopens a saved task that has not yet expired.
     */
    private void showUnfinishedTask(){
        if("".equals(EnjoyshopApplication.getUsername2())){
            return;
        }
        LogUtils.d("showUnfinishedTask");

        LogUtils.d("3");

        String ClipboardContent="";
        ClipboardManager cm=null;//剪贴板Manager
        // Reading the clipboard falls back to an empty string at every step: no manager, no clip,
        // no first item or no text.
        cm = (ClipboardManager) getApplication().getSystemService(CLIPBOARD_SERVICE);
        if(cm!=null) {
            LogUtils.d("ClipboardContent cm != null");
            ClipData data = cm.getPrimaryClip();
            if(data!=null){
                LogUtils.d("ClipboardContent data != null");
                ClipData.Item item = data.getItemAt(0);
                if(item!=null){
                    LogUtils.d("ClipboardContent item != null");
                    if(item.getText()!=null){
                        LogUtils.d("ClipboardContent itemgetText != null");
                        ClipboardContent = item.getText().toString();
                    }//end if
                }//end if
            }//end if
        }//end if

        LogUtils.d(TAG+"test 07 ClipboardContent:" + ClipboardContent);

        // Forwards the text only if it contains the marker phrase, lacks the second fixed phrase
        // and differs from `EnjoyshopApplication.copiedPassword`.
        if (!EnjoyshopApplication.copiedPassword.equals(ClipboardContent)&& !ClipboardContent.contains("##打開互助社")&& ClipboardContent.contains("福氣多多快樂連連")) {
            BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast("clipboard_listen",ClipboardContent);
            // Replacing the clip with empty text means a later call finds no marker phrase and
            // does not open the popup again for the same text.
            ClipData clipData = ClipData.newPlainText("Label", "");
            cm.setPrimaryClip(clipData);
        }//end if

        // "nowtask" holds a saved `TaskMainInfo` as JSON; an empty value means no task is pending.
        String nowtask = PreferencesUtils.getString(FragmentThreeActivity.this,"nowtask");
        if(!"".equals(nowtask)) {
            LogUtils.d(TAG+"test 04 nowtask:" + nowtask);
            TaskMainInfo taskMainInfo = JsonUtils.fromJson(nowtask,TaskMainInfo.class);
            long localtime = System.currentTimeMillis();
            // Despite its name, the result is in milliseconds. For example, a stored time of
            // 1,000,000 plus a 10-minute limit (600,000) minus a current time of 1,300,000 leaves
            // 300,000, which is still positive.
            long remain_seconds = taskMainInfo.getNowTime() + EnjoyshopApplication.getTaskSignUpLimitMins() * 60 * 1000 - localtime;
            // A positive remainder reopens the popup with the "localnormaltask" type. Once the
            // limit has passed, the saved task is left as it is and nothing opens.
            if(remain_seconds>0){
                Intent intent = new Intent(FragmentThreeActivity.this, CustomPopupWindowMainPageActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                Bundle bundle = new Bundle();
                bundle.putString("type", "localnormaltask");
                bundle.putString("title", "基础活动");
                bundle.putString("content","您存在未完成的基础活动");
                intent.putExtras(bundle);
                startActivity(intent);
            }//end if
        }//end if
        LogUtils.d(TAG+"test 06 nowtask:");
    }

    /**
     * Shows the update dialog for a download URL. The flag decides the mode: "notforceupdate"
     * returns before any listener is attached or the dialog is shown, and "forceupdate" hides the
     * cancel button.
     */
    private void clickBtn6(String mUrl,String forceFlag,String content){

        View localView = LayoutInflater.from(FragmentThreeActivity.this).inflate(R.layout.layout_exitbtn4, null);
        TextView sureExitTxt  =localView.findViewById(R.id.btn_confirmexit);
        TextView exitContent  =localView.findViewById(R.id.exitcontent);
        exitContent.setText(content);
        View cancelBtn=localView.findViewById(R.id.layout_exitbtn_cancel);
        // The flag is trimmed before both comparisons, so surrounding spaces from the split
        // version string do not change the mode.
        if("notforceupdate".equals(forceFlag.trim())){
            return;
        }
        if("forceupdate".equals(forceFlag.trim())){
            cancelBtn.setVisibility(View.GONE);
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // `ClickUtil.isFastClick` drops rapid repeated taps, so one tap dismisses the
                // dialog once.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                AppDialog.INSTANCE.dismiss();
            }
        });
        View sureBtn=localView.findViewById(R.id.layout_exitbtn_sure);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The download starts only when confirm is tapped. The callback reports completion
                // with a toast and ignores progress updates.
                mAppUpdater = new AppUpdater.Builder()
                        .setUrl(mUrl).build(FragmentThreeActivity.this)
                        .setUpdateCallback(new AppUpdateCallback() {
                            @Override
                            public void onFinish(File file) {
                                //下载完成
                                UIUtils.showToast("下载完成");
                            }

                            @Override
                            public void onProgress(long progress, long total, boolean isChange) {
                            }

                            @Override
                            public void onStart(String url) {
                                super.onStart(url);

                                // The loading dialog is a shared instance, and any error while
                                // showing it is only logged so the download still goes on.
                                loadingDialog = LoadingDialog.getInstance(FragmentThreeActivity.this);
                                try {
                                    loadingDialog.setMessage("后台更新中，请您耐心等待");
                                    loadingDialog.dialogShow();
                                }catch(Exception e){
                                    LogUtils.e(""+e);
                                }//end try
                                // The loading dialog is closed after 5000 ms whether or not the
                                // download has finished; the 500 ms ticks do nothing.
                                CountDownTimer countDownTimer= new CountDownTimer(5000,500) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }
                                    @Override
                                    public void onFinish() {
                                        if(loadingDialog != null){
                                            loadingDialog.dismiss();
                                        }//end if
                                    }
                                };
                                countDownTimer.start();
                            }
                        });
                // The update dialog is dismissed right after the download starts, so from then on
                // only the loading dialog is visible.
                mAppUpdater.start();
                AppDialog.INSTANCE.dismiss();
            }
        });
        // Nothing is shown until this line, so the early return for "notforceupdate" leaves the
        // screen unchanged.
        AppDialog.INSTANCE.show(this,localView);
    }

    private void setMessageBadge(String mUnreadCountTotal){
        LogUtils.d(TAG+"setMessageBadge mUnreadCountTotal:" + mUnreadCountTotal);
        // The text must be a whole number. Any value above zero, for example "3", shows the badge,
        // while "0" hides it.
        if (Integer.parseInt(mUnreadCountTotal) > 0) {
            tvCount.setVisibility(View.VISIBLE);
        } else {
            tvCount.setVisibility(View.GONE);
        }//end if
    }

    /**
     * The server's version string is split on "#" into a state, a version name and an optional
     * message. For example, "forceupdate#1.2.0#Fixes" gives the state "forceupdate", the version
     * "1.2.0" and the message "Fixes".
     */
    private void requestApkVersionSuccess(String respInfo) {
        // Any string containing "failback" ends the check with no dialog and no request.
        if (respInfo.trim().contains("failback")) {
            return;
        }else {
            String[] newvStrings = respInfo.trim().split("#");
            String resp_state = newvStrings[0].trim();
            String resp_content = newvStrings[1].trim();
            String finalResp_state = resp_state;
            String resp_content2 ="";
            // Without a third part the message stays an empty string, and the dialog shows it
            // blank.
            if(newvStrings.length==3){
                resp_content2 = newvStrings[2].trim();
            }//end if
            String finalContent = resp_content2;
            // Stores the installed version on the application object before comparing, so other
            // code reads the same value.
            EnjoyshopApplication.versionName = getPackageName(FragmentThreeActivity.this);
            // Any difference from the server's version name, newer or older, triggers a request
            // for the download URL; an equal name does nothing.
            if (!EnjoyshopApplication.versionName.equals(resp_content)) {
                TaskRequestInterface.requestUpdateApkUrl("1", new HzsResultCallback<String>() {
                    @Override
                    public void onError(String errorMsg) {
                        ToastUtils.showSafeToast(FragmentThreeActivity.this,"网络异常");
                    }

                    @Override
                    public void onSuccess(String rawData) {
                        // A reply containing "failback" is split on "##" and its first part shown
                        // as a toast. Any other reply, trimmed, is used as the download URL
                        // together with the state and message split out above.
                        if(rawData.trim().contains("failback")){
                            String [] failmsg = rawData.trim().split("##");
                            ToastUtils.showSafeToast(FragmentThreeActivity.this,failmsg[0]);
                        }else {
                            //弹窗提示是否更新
                            clickBtn6(rawData.trim(), finalResp_state,finalContent);
                        }//end if
                    }
                });
            }//end if
        }//end if
    }
}
