/*
 * Publishes one study-room seat listing for a shop. init reads the "type", "shopId" and JSON
 * "gsbb" extras and wires a category row that opens a GoodsCategoryManageDialog. initToolbar makes
 * the toolbar's right button validate the shop, the chosen category and the seat number. When they
 * pass, it fills the shared StudyRoomGoods and calls submitGoodsData, which posts it as JSON and
 * finishes the screen on a "success" reply. The category picked in the dialog callback and the
 * LoadingDialog built in init are the state that the later submit relies on.
 */
package com.nk.milihui.HActivity;

import android.os.BaseBundle;
import android.view.View;
import android.widget.EditText;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsCategoryManageDialog;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.StudyRoomGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.UIUtils;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * 商品自习座位推送页面
 */
public class GoodsStudyRoomPushActivity extends BaseActivity {

    private final String TAG = "GoodsStudyRoomPushActivity ";
    EnjoyshopToolBar mToolBar;
    ArrowItemView aivCategoryManage;

    ////////////////////////////////////study room data//////////////////////////////////
    private EditText etGoodsCode;
    /**
     * Stays null until the category dialog reports a choice; submit refuses to continue while it
     * is null.
     */
    private GroundShopCategory groundShopCategory = null;
    /**
     * One instance is reused across submit presses, and each press overwrites the fields it sends.
     */
    private StudyRoomGoods studyRoomGoods = new StudyRoomGoods();
    private GoodsCategoryManageDialog goodsCategoryManageDialog = null;
    /**
     * Parsed from the "gsbb" extra in init; when it is null, submit shows a toast and stops,
     * because owner and shop id come from it.
     */
    private GroundShopBasicBean groundShopBasicBean = null;
    /**
     * Only the value "community" changes behaviour here: it makes the category row visible.
     */
    private String type = "";
    private String shopId = "";
    /////////////////////////////////////////////////////////////////

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.activity_ground_goods_push_toolbar);
        aivCategoryManage = findViewById(R.id.activity_ground_goods_push_aiv_category_manage_dialog);
        etGoodsCode = findViewById(R.id.activity_ground_goods_push_et_goods_code);
    }

    /**
     * Built in init and reused by submitGoodsData, so a submit needs init to have run first.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void init() {
        // Binds the toolbar, category row and seat-number field before the code below touches
        // them.
        initView();

        BaseBundle bundle = getIntent().getExtras();
        type = bundle.getString("type");
        shopId = bundle.getString("shopId");
        // The "gsbb" extra holds a GroundShopBasicBean serialized as JSON.
        groundShopBasicBean = JsonUtils.fromJson(bundle.getString("gsbb"), GroundShopBasicBean.class);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setMessage("获取类目信息中");
        loadingDialog.dialogShow();

        // For any other type, the category row keeps the visibility set in the layout.
        if ("community".equals(type)) {
            aivCategoryManage.setVisibility(View.VISIBLE);
        }

        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }

        initToolbar();
        aivCategoryManage.getTvTitle().setText("类目管理");
        aivCategoryManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A repeated tap within the fast-click window is dropped, so one tap opens one
                // dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // A new dialog is made for each tap, and the field keeps the latest one so the
                // success callback can close it.
                goodsCategoryManageDialog = new GoodsCategoryManageDialog(GoodsStudyRoomPushActivity.this,
                        shopId, new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // The result is the chosen category as JSON; it is kept for submit, and
                        // its name is shown in the row and in a toast.
                        groundShopCategory = JsonUtils.fromJson(result, GroundShopCategory.class);
                        aivCategoryManage.getTvContent().setText(groundShopCategory.getCategoryName());
                        ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                                groundShopCategory.getCategoryName());
                        if (null != goodsCategoryManageDialog) {
                            goodsCategoryManageDialog.dismiss();
                        }
                    }

                    // A failure is ignored, so any category chosen before stays in place.
                    @Override
                    public void onError(String errMsg) {

                    }
                });
                goodsCategoryManageDialog.show(getSupportFragmentManager(), "");
            }
        });


    }

    private void initToolbar() {
        mToolBar.setRightButtonText("提交");
        mToolBar.setTitle("发布座位");
        // The checks run in order (shop bean, then category, then seat number), and each failure
        // shows a toast and returns before any field is sent.
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null == groundShopBasicBean) {
                    ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                            "请认证商铺后使用");
                    return;
                }

                if (null == groundShopCategory) {
                    ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                            "请选择座位类别");
                    return;
                }
                studyRoomGoods.setGoodsId("");
                // The category name, not an id, is what gets sent with the seat.
                studyRoomGoods.setGoodsCategory(groundShopCategory.getCategoryName());
                // A non-empty seat number must still parse as an int: only an optional sign and
                // digits, within int range. Other text is refused like an empty one.
                if (!"".equals(etGoodsCode.getText().toString())) {
                    try {
                        studyRoomGoods.setGoodsIndex(Integer.parseInt(etGoodsCode.getText().toString()));
                    } catch (NumberFormatException e) {
                        ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                                "座位编号不能为空");
                        return;
                    }
                    studyRoomGoods.setGoodsState("n");
                    // Owner and shop id come from the parsed shop bean, not from the "shopId"
                    // extra.
                    studyRoomGoods.setGoodsOwner(groundShopBasicBean.getShopOwner());
                    studyRoomGoods.setShopId(groundShopBasicBean.getShopId());

                    submitGoodsData();
                } else {
                    ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                            "座位编号不能为空");
                }
            }
        });


    }

    /**
     * Shows the loading dialog, posts studyRoomGoods as JSON, and then reacts to the server's
     * plain-text reply.
     */
    private void submitGoodsData() {
        loadingDialog.setMessage("座位信息提交中");
        loadingDialog.dialogShow();
        TaskRequestInterface.studyRoomGoodsPush(JsonUtils.toJson(studyRoomGoods),
                new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long total, int id) {
                        super.inProgress(progress, total, id);
                        // Turns a fraction into a percentage with two decimals: progress 0.12345
                        // becomes round(1234.5) = 1235, then 1235 / 100 = 12.35, shown as
                        // "12.35%".
                        loadingDialog.setMessage((float) Math.round(progress * 10000) * 1.0f / 100 + "%");
                    }

                    @Override
                    public void onSuccess(final String result) {

                        // The dialog is closed before the UI work is posted, so it goes away
                        // whether the reply is a success or a failure.
                        loadingDialog.dismiss();
                        GoodsStudyRoomPushActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact text "success" after trimming counts as
                                // published; any other reply shows the failure toast and keeps the
                                // screen open.
                                if ("success".equals(result.trim())) {
                                    ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                                            "发布成功");
                                    // Sends the "ground_mement_updata" broadcast through the app's
                                    // BroadcastManager for any receiver listening for that action.
                                    BroadcastManager.getInstance(UIUtils.getContext()).sendBroadcast(
                                            "ground_mement_updata");

                                    finish();
                                } else {
                                    ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                                            "发布失败，请稍后重试");
                                }
                            }
                        });

                    }

                    @Override
                    public void onError(final String error) {
                        // A request error shows a network toast and closes the dialog but keeps
                        // the screen, so the user can submit again.
                        ToastUtils.showSafeToast(GoodsStudyRoomPushActivity.this,
                                "网络异常，请稍后重试");
                        loadingDialog.dismiss();

                    }
                });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and lets ImmersionBar adjust the layout when the
        // soft keyboard opens.
        ImmersionBar.with(this).
                titleBar(R.id.activity_ground_goods_push_toolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_ground_goods_push;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoadingDialog.setInstanceNull();
    }
}
