/*
 * Shows a community card in a bottom sheet and lets a logged-in user join that community. The join
 * button checks the user, asks for confirmation and shows a loading dialog. After 500 ms it runs a
 * chain of nested network callbacks: save membership, reload the user's followed communities,
 * fetch a community by id, then load shop goods, and finally open FragmentThreeActivity. Each step
 * writes to static fields on EnjoyshopApplication and to the "isJoinGround" preference, so later
 * screens read the joined state from there. Any response body containing "failback" counts as a
 * failure.
 */
package com.nk.milihui.HDialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HActivity.FragmentThreeActivity;
import com.nk.milihui.Rdrd_Mall.activity.LoginActivity;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.PreferencesUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.leancloud.GroundManager;
import com.nk.milihui.easeim.section.dialog.CustomDialogFragment;
import com.nk.milihui.easeim.section.ground.bean.GroundBean;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.easeim.section.home.dialog.CustomDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.galrilix.acg.com.view.RoundImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Height comes from getHeight; the layout and all listeners are set up in onCreateView.
 */
public class GroundJoinDialog extends BaseBottomSheetDialog {
    private final String TAG = "GroundJoinDialog ";
    private final Context mContext;
    /**
     * Stays null until the user confirms a join, which is why loadDialogDismiss checks it before
     * dismissing.
     */
    private LoadingDialog loadingDialog = null;     // 加载

    TextView ivPopupWindowClose;
    TextView tvTitle;
    TextView mGroundName;
    TextView tvNum;
    RoundImageView ivCover;
    TextView mGroundDescribe;
    TextView mJoinGround;
    private View view;
    /**
     * The one community this sheet shows and joins; it is read by the title, setSheetChannel and
     * the join flow.
     */
    private GroundBean mGroundBean;
    private final HzsResultCallback mCallback;

    /**
     * Only stores its arguments; views are looked up later in onCreateView, so nothing here
     * touches the layout.
     */
    public GroundJoinDialog(GroundBean groundBean, Context context, HzsResultCallback callback) {
        this.mGroundBean = groundBean;
        this.mContext = context;
        this.mCallback = callback;
    }

    @Override
    public int getHeight() {
        // Leaves 200 px of screen above the sheet: on a 2400 px tall display the sheet is 2200 px.
        int height = getResources().getDisplayMetrics().heightPixels - 200;
        return height;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_ground_channel_join, container);
        tvTitle = view.findViewById(R.id.tv_title);
        ivPopupWindowClose = view.findViewById(R.id.tv_cancel);
        ivCover = view.findViewById(R.id.iv_cover);
        mGroundName = view.findViewById(R.id.tv_name);
        tvNum = view.findViewById(R.id.tv_num);
        mGroundDescribe = view.findViewById(R.id.tv_ground_describe);
        mJoinGround = view.findViewById(R.id.tv_join_ground);

        // The title is the community name followed by a fixed suffix.
        tvTitle.setText(mGroundBean.getGroundName() + "社区");
        ivPopupWindowClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Repeated taps within ClickUtil's window are dropped, so one tap closes the sheet
                // only once.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                dismiss();
            }
        });
        // Fills the card before the view is returned, so the sheet never shows empty fields.
        setSheetChannel(mGroundBean);
        mJoinGround.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // An empty username2 is taken to mean "not logged in": a toast is shown and
                // LoginActivity opens instead of the join.
                if ("".equals(EnjoyshopApplication.getUsername2())) {
                    ToastUtils.showSafeToast(mContext, "请登录后使用");
                    Intent intent=new Intent(getActivity(), LoginActivity.class);
                    startActivity(intent);
                } else {
                    joinGround(mGroundBean);
                }
            }
        });
        return view;
    }

    /**
     * Asks for confirmation first; casting mContext to AppCompatActivity means the context passed
     * in must be one.
     */
    private void joinGround(GroundBean groundBean) {
        new CustomDialog.Builder((AppCompatActivity) mContext)
                .setTitle("提示")
                .setMsg("确认加入" + groundBean.getGroundName() + "社区?")
                .setMsgKey(groundBean.getGroundName())
                .setOnConfirmClickListener(new CustomDialogFragment.OnConfirmClickListener() {
                    @Override
                    public void onConfirmClick(View v) {
                        // The loading dialog comes from a shared instance; a failure to show it is
                        // only logged, so the join still goes ahead.
                        loadingDialog = LoadingDialog.getInstance(getActivity());
                        try {
                            loadingDialog.dialogShow();
                        } catch (Exception e) {
                            LogUtils.e("" + e);
                        }

                        // Posts the save 500 ms later while the loading dialog is visible, rather
                        // than running it inside the click callback.
                        UIUtils.postTaskDelay(() -> {
                            saveUserAndGroundInfo(groundBean);
                        }, 500);
                    }
                }).show();
    }

    /**
     * Every branch that ends the request chain, whether success or error, calls this so the
     * loading dialog never stays up.
     */
    private void loadDialogDismiss() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The start of the nested chain; each later request is issued only from the previous one's
     * success branch.
     */
    private void saveUserAndGroundInfo(GroundBean result) {
        GroundManager.getInstance().saveUserAndGroundInfo(EnjoyshopApplication.getUsername2(), result.getGroundId(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                loadDialogDismiss();
                ToastUtils.showSafeToast(mContext, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String bean) {
                // A body such as "already joined##failback" is a server-side refusal; the text
                // before "##" ("already joined") is shown as the toast.
                if (bean.trim().contains("failback")) {
                    loadDialogDismiss();
                    String[] split = bean.trim().split("##");
                    ToastUtils.showSafeToast(mContext, split[0]);
                } else {

                    // Cached followed communities, the current community and the goods lists are
                    // cleared before reloading, so data from a previous community is not kept.
                    if (EnjoyshopApplication.guanZhuList != null) {
                        EnjoyshopApplication.guanZhuList.clear();
                    }
                    EnjoyshopApplication.groundBean = null;
                    if (EnjoyshopApplication.shopGoodsList != null) {
                        EnjoyshopApplication.shopGoodsList.clear();
                    }
                    if (EnjoyshopApplication.extraList2 != null) {
                        EnjoyshopApplication.extraList2.clear();
                    }
                    // Reloads the list of communities this user follows, now including the one
                    // just joined.
                    TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                        @Override
                        public void onError(String errorMsg) {
                            loadDialogDismiss();
                        }

                        @Override
                        public void onSuccess(String bean) {
                            if (bean.trim().contains("failback")) {
                                loadDialogDismiss();
                                // A refused reload records the user as not joined by writing an
                                // empty flag.
                                PreferencesUtils.putString(getActivity(), "isJoinGround", "");
                            } else {
                                List<GroundGuanZhuBean> groundGuanZhuBeans1 = JsonUtils.parseList(bean.trim(), GroundGuanZhuBean.class);
                                // Replaces the cleared list with the fresh parse and sets the
                                // joined flag that other screens read.
                                EnjoyshopApplication.guanZhuList = groundGuanZhuBeans1;
                                PreferencesUtils.putString(getActivity(), "isJoinGround", "success");

                                // Looks up the community whose id comes from
                                // EnjoyshopApplication.getGuanZhuBean(); its body is only logged.
                                TaskRequestInterface.getGroundById(EnjoyshopApplication.getGuanZhuBean().getGroundId(), new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String errorMsg) {
                                        loadDialogDismiss();
                                    }

                                    @Override
                                    public void onSuccess(String bean) {
                                        if (bean.trim().contains("failback")) {
                                            loadDialogDismiss();
                                            return;
                                        }
                                        LogUtils.d("getGroundById: " + bean);
                                        // Requests "ground" shop goods for this user with 0 and 20
                                        // as the paging arguments.
                                        TaskRequestInterface.requestGroundShopDate("ground", 0, 20, EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                                            @Override
                                            public void onError(String errorMsg) {
                                                // The join is already saved, so even when goods fail
                                                // to load the flag is set and the user is taken to
                                                // FragmentThreeActivity.
                                                loadDialogDismiss();
                                                PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                startActivity(intent);
                                            }

                                            @Override
                                            public void onSuccess(String bean) {
                                                loadDialogDismiss();
                                                LogUtils.d("requestGroundShopDate " + bean);
                                                // A refusal here only means no goods are stored;
                                                // navigation happens the same way as on success.
                                                if (bean.trim().contains("failback")) {
                                                    PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                    Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    // The parsed goods replace the list cleared earlier,
                                                    // so FragmentThreeActivity can read them from
                                                    // EnjoyshopApplication.shopGoodsList.
                                                    List<GroundShopGoodsBean> groundShopDateBeans = JsonUtils.parseList(bean.trim(), GroundShopGoodsBean.class);
                                                    EnjoyshopApplication.shopGoodsList = groundShopDateBeans;
                                                    PreferencesUtils.putString(mContext, "isJoinGround", "success");
                                                    Intent intent = new Intent(mContext, FragmentThreeActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Copies cover, name, description and member count from the bean into the card views.
     */
    private void setSheetChannel(GroundBean groundBean) {
        ivCover.setSrccenterCrop(groundBean.getGroundCover());
        mGroundName.setText(groundBean.getGroundName());
        mGroundDescribe.setText(groundBean.getGroundDescribe());
        tvNum.setText("本社区共有" + groundBean.getGroundTotal() + "人");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clears the shared LoadingDialog instance so a later getInstance call builds a new one
        // instead of returning this sheet's.
        LoadingDialog.setInstanceNull();
    }
}
