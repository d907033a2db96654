/*
 * Lists recent conversations through a presenter and offers scanning and account search from the
 * header. Conversations load through mPresenter.getConversations at three points: a 100 ms delayed
 * call from initData, each "update_conversations" broadcast, and every onResume once a broadcast
 * has arrived. The receiver is registered in init and removed in onDestroy under the same action
 * key. The search button looks up an account and, when the lookup succeeds, opens a
 * SessionActivity for it.
 */
package com.nk.milihui.Fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.PermissionUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Communication.CommuniCationFun;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.ui.activity.ScanTestActivity;
import com.nk.milihui.fywechat.ui.activity.SessionActivity;
import com.nk.milihui.fywechat.ui.base.BaseActivity;
import com.nk.milihui.fywechat.ui.base.BaseFragment;
import com.nk.milihui.fywechat.ui.presenter.RecentMessageFgPresenter;
import com.nk.milihui.fywechat.ui.view.IRecentMessageFgView;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.fywechat.widget.LQRRecyclerView;

import com.nk.milihui.HUtils.JsonUtils;

public class RecentMessageFragment extends BaseFragment<IRecentMessageFgView, RecentMessageFgPresenter> implements IRecentMessageFgView {
    TextView ivScanLink;
    EditText etSearchLink;
    TextView ivSearchLink;
    TextView tvChatGroup;
    LQRRecyclerView mRvRecentMessage;
    LinearLayout llRecentMessageNull;
    private AlertDialog dialog;
    private View mLocalView;
    private final String TAG = "RecentMessageFragment ";

    /**
     * Stays true until the first update broadcast arrives; while it is true onResume skips
     * reloading, so the first load comes only from initData.
     */
    private boolean isFirst = true;

    private void registerBR() {
        // Registration is keyed by this action string; unRegisterBR must pass the same key to
        // remove it.
        BroadcastManager.getInstance(getActivity()).register("update_conversations", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LogUtils.d("AppConst.UPDATE_CONVERSATIONS onReceive");
                // A broadcast reloads conversations at once and also turns on reloading in
                // onResume.
                mPresenter.getConversations();
                isFirst = false;
            }
        });
    }

    private void unRegisterBR() {
        BroadcastManager.getInstance(getActivity()).unregister("update_conversations");
    }

    @Override
    public RecentMessageFgPresenter createPresenter() {
        // Hosted by FragmentThreeActivity (the messages tab) or RecentMessageActivity.
        return new RecentMessageFgPresenter((BaseActivity) getActivity());
    }

    @Override
    public int provideContentViewId() {
        return R.layout.fragment_recent_message;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        ivScanLink = view.findViewById(R.id.scan_link);
        etSearchLink = view.findViewById(R.id.et_search_link);
        ivSearchLink = view.findViewById(R.id.search_link);
        tvChatGroup = view.findViewById(R.id.chat_group);
        mRvRecentMessage = view.findViewById(R.id.rv_recent_message);
        llRecentMessageNull = view.findViewById(R.id.ll_recent_message_null);
    }

    /**
     * Exposes the list to the presenter side through IRecentMessageFgView.
     */
    @Override
    public LQRRecyclerView getRvRecentMessage() {
        return mRvRecentMessage;
    }

    /**
     * Exposes the empty-state layout through the same view interface.
     */
    @Override
    public LinearLayout getllRecentMessageNull() {
        return llRecentMessageNull;
    }

    @Override
    public void init() {
        registerBR();
    }

    @Override
    public void initListener() {
        super.initListener();

        etSearchLink.setHint("查找好友");

        ivScanLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are dropped before any permission check.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // When the check with code 4 fails, an explanation dialog is shown and the scanner
                // is not opened on this tap.
                if (!PermissionUtils.checkPermission(getActivity(), 4)) {
                    dialog = new AlertDialog.Builder(getActivity(), androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("权限说明")
                            .setMessage("该功能需要获取相机权限，是否设置？")
                            .setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Both buttons issue the same runtime camera request; this one
                                    // also opens the system settings page for this app, addressed
                                    // with a "package" URI of the app's package name.
                                    PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                    //启动应用权限设置页面
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", UIUtils.getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }).
                                    setNegativeButton("暂不设置", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            PermissionUtils.requestMultiPermissions(getActivity(), "camera");
                                        }
                                    }).
                                    create();
                    dialog.show();
                    // This still applies after show, so the back key and outside taps cannot
                    // dismiss the dialog and the user must pick a button.
                    dialog.setCancelable(false);
                    return;
                }

                // SDK_INT > 26 means API 27 or newer; on API 26 and below only a toast appears.
                if (Build.VERSION.SDK_INT > 26) {
                    Intent intent = new Intent(getActivity(), ScanTestActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtils.showSafeToast(getActivity(), "请升级手机系统");
                }
            }
        });

        ivSearchLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Checks run in order: empty input, then an empty logged-in user name, then the
                // user's own account, which returns silently with no message.
                String searchAccount = etSearchLink.getText().toString().trim();
                if ("".equals(searchAccount)) {
                    ToastUtils.showSafeToast(getActivity(), "请输入好友互助社账号");
                    return;
                }

                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(getActivity(), "请登录后操作");
                    return;
                }

                if (EnjoyshopApplication.getUsername2().equals(searchAccount)) {
                    return;
                }

                // onError is empty, so a failed lookup gives the user no feedback.
                CommuniCationFun.requestNormalUserData(searchAccount, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String errString) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        // The reply can arrive after the fragment has been detached; getActivity
                        // then returns null and the result is dropped.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        if (result.trim().contains("failback")) {
                            // The toast shows the text before the first "##"; a reply of "A##B
                            // failback" shows "A".
                            String[] failback = result.trim().split("##");
                            ToastUtils.showSafeToast(activity, failback[0]);
                        } else {
                            // The reply is parsed on the callback's thread, and only starting the
                            // activity is moved to the UI thread.
                            final Sys_login sl = JsonUtils.fromJson(result, Sys_login.class);
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Bundle bundle = new Bundle();
                                    Intent intent = new Intent(activity, SessionActivity.class);
                                    // The session is opened with the looked-up username as its id,
                                    // type 1, entry way "normal" and the looked-up nickname.
                                    bundle.putString("sessionId", sl.getUsername());
                                    bundle.putInt("sessionType", 1);
                                    bundle.putString("enterway", "normal");
                                    bundle.putString("targetnickname", sl.getNickname());
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                }
                            });
                        }
                    }

                });
            }
        });
    }

    @Override
    public void initData() {
        // Loading waits 100 ms through UIUtils.postTaskDelay instead of running inside initData.
        UIUtils.postTaskDelay(() -> mPresenter.getConversations(), 100);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver so broadcasts no longer reach a destroyed fragment's presenter.
        unRegisterBR();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Skips the reload until a broadcast has cleared isFirst, so the initial resume does not
        // duplicate the load from initData.
        if (!isFirst) {
            mPresenter.getConversations();
        }

    }

}
