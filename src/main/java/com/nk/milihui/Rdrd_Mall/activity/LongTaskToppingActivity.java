/*
 * Shows a long-running task's details and lets the user apply for a right on it, priced as
 * validity count times the chosen right's unit price. init() parses the "task" intent extra into
 * tcm, then starts three requests: the task details fill the views through setupViews, the wallet
 * balance fills rechargepoint, and the list of rights fills ltaList. Picking a right in the popup
 * sets lta, isSelectAttr and PriceLimit; every edit of the validity field recomputes total_jf and
 * iscaupush. The submit button checks those shared fields in order before RePushTask sends the
 * application.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewReferenceImgesAdpter;
import com.nk.milihui.HAdapter.LongTaskToppingAdapter;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.LongTaskAttribute;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 权益申请
 */
public class LongTaskToppingActivity extends BaseActivity {
    /**
     * Log prefix for the task-id line in init().
     */
    private final String TAG = "ReModifyLongTaskActivity ";
    private EnjoyshopToolBar mToolBar;

    private TextView task_title_rec;//任务标题
    private TextView task_brief_detail;//任务简介

    private TextView task_link;//参考链接

    private TextView rechargepoint_jf;//充值账户金额
    private TextView estimated_cost_jf;//预计扣除金额


    private LinearLayout task_link_layout;//参考链接layout

    private LinearLayout qrimg_linearlayout;//二维码 任务
    private GridView gv_img_qr, gv_img_sample;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_qrimg, gridViewAddImgesAdpter_reference;
    private List<String> datas_qrimg, datas_reference;


    /**
     * tcm is parsed from the intent extra and supplies the id, type and creator for every request;
     * tcm_new holds the server's fuller copy and only feeds setupViews.
     */
    TaskCenterLong tcm = new TaskCenterLong();
    TaskCenterLong tcm_new = new TaskCenterLong();
    private String task = "";
    private String mainid = "";
    /**
     * Set true by the validity watcher only when the total is at most 1E06; submit refuses while
     * it is false.
     */
    private boolean iscaupush = false;
    private double PriceLimit = 0;//当前权益单价
    private String rechargepoint;//充值钱包金额
    /**
     * Estimated cost, validity times PriceLimit, e.g. 3 × 2.5 = 7.5; reset to 0 at the start of
     * each watcher run.
     */
    private double total_jf = 0;
    /**
     * Created in init() after the requests start; only RePushTask uses it, and that is reachable
     * only from the submit click.
     */
    private LoadingDialog ld;


    LinearLayout ly_search;
    LinearLayout llLongTaskType;
    TextView tvLongTaskType;
    ImageView ivPriceReduce;//减号
    ImageView ivPricePlus;//加号
    EditText etLongTaskValid;//权益时效

    private PopupWindow mPopWin_LongTaskType;
    private ListView rootList_LongTaskType;
    private LinearLayout layout_LongTaskType;

    /**
     * Guards both the cost watcher and submit; it becomes true only from a popup item click and is
     * never reset.
     */
    private boolean isSelectAttr = false;//是否选择了活动权益

    private LongTaskAttribute lta;
    /**
     * Replaced wholesale when the rights request succeeds, so a popup opened before that response
     * is built on this initial empty list.
     */
    private List<LongTaskAttribute> ltaList = new ArrayList<LongTaskAttribute>();//活动权益列表List
    private final List<TaskCenterLong> tcl_list = new ArrayList<>();


    //权益重新提交
    private void RePushTask() {

        // Sends tcm's id and type from the intent, the raw validity text, the trimmed right id and
        // the logged-in user; success shows a toast and closes the screen.
        ld.setMessage("权益申请信息提交中");
        ld.dialogShow();
        TaskRequestInterface.RePushLongTaskApplyAttr(tcm.getTaskId(), etLongTaskValid.getText().toString(), lta.getAttributeId().trim(), EnjoyshopApplication.getUsername2(), tcm.getTaskType(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                ld.dismiss();
                // Both outcomes re-enable the submit button that the click handler disabled, so
                // the user can retry after an error.
                mToolBar.getRightButton().setEnabled(true);
            }

            @Override
            public void onSuccess(String response) {

                ld.dismiss();
                // A reply containing "failback" carries its message before the first "##", which
                // is shown as the toast.
                if (response.trim().contains("failback")) {
                    String[] strings = response.trim().split("##");
                    mToolBar.getRightButton().setEnabled(true);
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, strings[0]);
                } else {
                    mToolBar.getRightButton().setEnabled(true);
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "权益申请成功");
                    finish();
                }
            }
        });
    }


    private void initToolbar() {
        // Submit validates in a fixed order: a right chosen, validity non-empty, validity not 0,
        // balance known and at least total_jf, then the watcher's limit flag.
        mToolBar.setRightButtonText("提交");
        mToolBar.setTitle("权益申请");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isSelectAttr) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "请选择活动权益");
                    return;
                }
                if ("".equals(etLongTaskValid.getText().toString())) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "请填写权益时效");
                    return;
                }
                if (Integer.parseInt(etLongTaskValid.getText().toString()) == 0) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "权益时效不能为0");
                    return;
                }
                // A null balance (not loaded yet, or the server answered "failback") also blocks
                // submit; e.g. total 7.5 against balance "5" is rejected.
                if (rechargepoint == null || total_jf > Double.parseDouble(rechargepoint)) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "充值账户金额不足，提交失败!");
                    return;
                }
                if (!iscaupush) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "使用金额异常");
                    return;
                }


                // Disabled before sending so repeated taps do not submit twice while the request
                // runs.
                mToolBar.getRightButton().setEnabled(false);
                RePushTask();
            }
        });
    }


    private void requestLongTaskAttr(TaskCenterLong tcl) {

        // Uses the task's creator from tcm; on success the parsed list replaces ltaList, which the
        // popup reads only when it next opens.
        TaskRequestInterface.requestLongTaskAttr(tcl.getTaskId(), tcl.getTaskCreatuser(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {

                ToastUtils.showSafeToast(LongTaskToppingActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String response) {

                if (response.trim().contains("failback")) {
                    String[] strings = response.trim().split("##");
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, strings[0]);
                } else {

                    ltaList = JsonUtils.parseList(response.trim(),LongTaskAttribute.class);
                }
            }
        });
    }




    /**
     * Loads the user's wallet balance for display and for the submit check.
     */
    private void requestRechargePoint() {
        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showSafeToast(LongTaskToppingActivity.this, "获取可用金额失败");
            }

            @Override
            public void onSuccess(String response) {
                // On "failback" rechargepoint stays null, which makes submit report insufficient
                // funds.
                if (response.trim().contains("failback")) {
                    return;
                }
                // Stored as text; the submit check parses it as a number.
                rechargepoint = response.trim();
                rechargepoint_jf.setText("可用金额：" + rechargepoint);
            }
        });
    }


    /**
     * Builds fresh image lists and adapters on each call, then fills the title, introduction,
     * optional link and the two image grids from the task.
     */
    private void setupViews(TaskCenterLong tcl) {

        datas_qrimg = new ArrayList<>();
        gridViewAddImgesAdpter_qrimg = new GridViewReferenceImgesAdpter(datas_qrimg, this);
        gv_img_qr.setAdapter(gridViewAddImgesAdpter_qrimg);

        datas_reference = new ArrayList<>();
        gridViewAddImgesAdpter_reference = new GridViewReferenceImgesAdpter(datas_reference, this);
        gv_img_sample.setAdapter(gridViewAddImgesAdpter_reference);

        task_title_rec.setText(tcl.getTaskTitle());
        task_brief_detail.setText(tcl.getTaskIntroduction());

        // The link row only changes visibility when the link is non-empty.
        if (!"".equals(tcl.getTaskLink())) {
            task_link_layout.setVisibility(View.VISIBLE);
            task_link.setText(tcl.getTaskLink());
        }


        // Image URLs are joined with "#", e.g. "a#b" gives two images. An empty string splits to
        // one empty element, so the first-element length check keeps the QR section hidden then.
        String[] qrimages = tcl.getTaskQRimgurl().split("#");

        if (qrimages.length > 0 && qrimages[0].length() > 0) {
            qrimg_linearlayout.setVisibility(View.VISIBLE);
            for (int j = 0; j < qrimages.length; j++) {
                datas_qrimg.add(qrimages[j]);
            }
            gridViewAddImgesAdpter_qrimg.notifyDataSetChanged();
        }

        String[] referenceimages = tcl.getTaskImgurl().split("#");

        // Unlike the QR grid, the reference grid's container visibility is not changed here; only
        // its data is filled.
        if (referenceimages.length > 0 && referenceimages[0].length() > 0) {

            for (int i = 0; i < referenceimages.length; i++) {
                datas_reference.add(referenceimages[i]);
            }
            gridViewAddImgesAdpter_reference.notifyDataSetChanged();
        }

    }
    /**
     * Inflates a new list popup on every open, sized by the caller, and anchors it just below the
     * right selector with a 1-pixel offset.
     */
    private void showPopupWindow_Type(int popupWidth, int popupHeight) {


        layout_LongTaskType = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.popup_category_longtask, null);
        rootList_LongTaskType = layout_LongTaskType.findViewById(R.id.rootcategory);

        final BaseAdapter adapter = new LongTaskToppingAdapter(this, ltaList);
        rootList_LongTaskType.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        mPopWin_LongTaskType = new PopupWindow(layout_LongTaskType, popupWidth, popupHeight, true);

        /**
         * popupWindow 设置点击屏幕其他区域消失
         */
        mPopWin_LongTaskType.setBackgroundDrawable(new BitmapDrawable());
        mPopWin_LongTaskType.showAsDropDown(llLongTaskType, 1, 1);
        mPopWin_LongTaskType.update();

        rootList_LongTaskType.setOnItemClickListener(

                new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (ClickUtil.isFastClick()) {
                            return;
                        }

                        // Copies the chosen right's name and unit price into the screen state that
                        // the cost watcher and submit read.
                        lta = ltaList.get(position);
                        isSelectAttr = true;
                        tvLongTaskType.setText(lta.getAttributeName());
                        // Changing the right updates PriceLimit, then re-sets the validity text so
                        // that total_jf and the shown cost are recomputed.
                        PriceLimit = lta.getAttributeUnitprice();//金额--当前权益单价
                        etLongTaskValid.setText(etLongTaskValid.getText().toString());


                        //关闭浮动窗口
                        if (mPopWin_LongTaskType != null) {
                            // Closes the popup once a right is picked.
                            mPopWin_LongTaskType.dismiss();
                        }

                    }
                });
    }

    /**
     * 提供精确的除法运算的方法div
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 精确的小数点以后的位数（一般精确到小数点以后两位，也就是百分之几）
     * @return 两个参数的商
     */
    public double div(double v1, double v2, int scale) {
        // Both values go through Double.toString so BigDecimal works from their shortest decimal
        // form, not the exact binary value; e.g. div(10, 3, 2) gives 3.33 with half-up rounding.
        if (scale < 0) {
            throw new IllegalArgumentException("The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }


    @Override
    public int getContentResourseId() {
        // Layout resource for this screen, returned to BaseActivity.
        return R.layout.activity_long_task_topping;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Offsets the toolbar below the status bar, uses dark status-bar icons (0.2 alpha is the
        // fallback where dark icons are unsupported), leaves keyboard resizing off and colors the
        // navigation bar.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false)
                .statusBarDarkFont(true,0.2f).navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    public void initView() {
        // Only binds views; listeners and data are attached later in init().
        mToolBar = findViewById(R.id.toolbar);

        task_title_rec = findViewById(R.id.task_title_rec);
        task_brief_detail = findViewById(R.id.task_brief_detail);
        task_link = findViewById(R.id.task_link);
        rechargepoint_jf = findViewById(R.id.rechargepoint_jf);
        estimated_cost_jf = findViewById(R.id.estimated_cost_jf);

        task_link_layout = findViewById(R.id.task_link_layout);

        qrimg_linearlayout = findViewById(R.id.qrimg_linearlayout);
        gv_img_qr = findViewById(R.id.gv_img_qr);
        gv_img_sample = findViewById(R.id.gv_img_sample);


        ly_search = findViewById(R.id.ly_search);
        llLongTaskType = findViewById(R.id.llLongTaskType);
        tvLongTaskType = findViewById(R.id.tvLongTaskType);

        ivPriceReduce = findViewById(R.id.ivPriceReduce);//减号
        ivPricePlus = findViewById(R.id.ivPricePlus);//加号
        etLongTaskValid = findViewById(R.id.etLongTaskValid);//权益时效

    }

    @Override
    public void init() {
        initView();

        // The "task" extra is a JSON string of a TaskCenterLong; the screen needs it before any
        // request can be built.
        task = getIntent().getExtras().getString("task");
        LogUtils.d("task:"+task);
        tcm = JsonUtils.fromJson(task, TaskCenterLong.class);

        mainid = tcm.getTaskId();
        LogUtils.d(TAG + "mainid:"+mainid);
        initToolbar();

        // Fetches the full task by id and type; the view update is posted with runOnUiThread.
        TaskRequestInterface.GetLongTaskById(tcm.getTaskId(), tcm.getTaskType(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showSafeToast(LongTaskToppingActivity.this,"网络异常");
            }

            @Override
            public void onSuccess(String response) {

                if (response.trim().contains("failback")) {
                    String[] strings = response.trim().split("##");
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, strings[0]);
                } else {

                    //反序列化请求返回的任务数据
                    tcm_new = JsonUtils.fromJson(response.trim(), TaskCenterLong.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setupViews(tcm_new);
                        }
                    });
                }

            }
        });


        // Balance and rights requests run alongside the details request, so their replies can
        // arrive in any order.
        requestRechargePoint();

        requestLongTaskAttr(tcm);

        ld = new LoadingDialog(this);

        //点击，显示popupWindow
        llLongTaskType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Popup width matches ly_search and its height is 100 pixels shorter, so it fits
                // within that area below the anchor.
                showPopupWindow_Type(ly_search.getWidth(), ly_search.getHeight() - 100);

            }
        });
        //页面加号减号点击功能
        ivPriceReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Decrement stops at 0, e.g. "5" becomes "4" and "0" stays "0"; an empty field is
                // left unchanged.
                if (!"".equals(etLongTaskValid.getText().toString())) {
                    int values = Integer.parseInt(etLongTaskValid.getText().toString());
                    if (values != 0) {
                        etLongTaskValid.setText(String.valueOf(values - 1));
                    } else {
                        etLongTaskValid.setText("0");
                    }

                }

            }
        });

        ivPricePlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Increment treats an empty field as 0, so it becomes "1"; each setText here
                // re-runs the cost watcher.
                if (!"".equals(etLongTaskValid.getText().toString())) {
                    int values = Integer.parseInt(etLongTaskValid.getText().toString());
                    etLongTaskValid.setText(String.valueOf(values + 1));
                } else {
                    etLongTaskValid.setText("1");
                }

            }
        });

        etLongTaskValid.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Resetting first means an empty field yields a cost of 0 rather than the previous
                // total.
                total_jf = 0.00;
                // Without a chosen right the watcher returns before touching iscaupush, so it
                // keeps its last value (false until a right has been priced).
                if (!isSelectAttr) {
                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "请选择活动权益");
                    return;
                }
                if (!"".equals(etLongTaskValid.getText().toString())) {

                    total_jf = Integer.parseInt(etLongTaskValid.getText().toString()) * PriceLimit;

                }
                // Totals above 1,000,000 mark the amount invalid and show a cost of 0, e.g. 400001
                // × 2.5 = 1,000,002.5.
                if (Double.valueOf(total_jf) > 1E06) {
                    iscaupush = false;

                    ToastUtils.showSafeToast(LongTaskToppingActivity.this, "权益总价过高");
                    estimated_cost_jf.setText("使用：" + 0 + " 元");
                    return;
                }
                iscaupush = true;

                // The total is divided by ConstantUtils.num1, rounded half-up to two decimal
                // places, and shown as the cost in yuan.
                BigDecimal decimal = new BigDecimal(total_jf).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP);//值改为货币形式

                String value = decimal.toString();
                estimated_cost_jf.setText("使用：" + value + " 元");
            }
        });

    }





    /**
     * These lifecycle overrides only delegate to BaseActivity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
