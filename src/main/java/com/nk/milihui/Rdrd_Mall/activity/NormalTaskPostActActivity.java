/*
 * Lets a user publish a paid activity built on a server template. On start it reads the maintype
 * and bigtype extras, fetches the available balance and the template for mainType, and fills the
 * form from the template and then, if the "localmodel" extra is given, from a saved local
 * template. Watchers on price and quantity recompute the estimated cost and shown prices and set
 * iscanpush, which submit requires. Picked images reach the QR and sample grids through a Handler.
 * Submit runs a chain of checks into tcmSubmit, then goes through submitTaskData to
 * submitTaskDataTrue, which compresses images on a worker thread and uploads.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.gzuliyujiang.wheelpicker.widget.DatimeWheelLayout;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.GridViewReferenceImgesAdpter;
import com.nk.milihui.HAdapter.RecycleImageListAdapter;
import com.nk.milihui.HUtils.EmojiFilter;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainLocalModel;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMainModel;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import com.github.gzuliyujiang.wheelpicker.contract.DatimePickedListener;
import com.github.gzuliyujiang.wheelpicker.DatimePickerDialog;
import com.github.gzuliyujiang.wheelpicker.entity.DatimeUtils;
import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * 普通活动发布页面
 */
public class NormalTaskPostActActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "NormalTaskPostActActivity ";
    TextView estimated_cost_jf, rechargepoint_jf;
    DataEditTextView task_title_user, task_link_user, task_content_user;
    EditText task_price_user, task_nums_user, task_frequency_user, task_valide_time, taskReviewLimitTime;
    CheckBox contract_checkbox;
    /**
     * Switch rows whose checked states are read only when the template is saved or the task is
     * submitted; each maps to a "y"/"n" or 1/0 field on the outgoing model rather than being
     * stored here.
     */
    SwitchItemView sivMultiAnswer, sivVip, sivIsAnyPay, sivSingleSubmit;
    RelativeLayout rlIsAnyPayNotice;
    GridView model_reference, gv_qrimg;

    //用户提交示例图信息
    GridView self_model_reference;
    RecyclerView rvImageView;

    TextView task_getmodel, task_submit;
    EnjoyshopToolBar mToolBar;
    ImageView ivNumReduce, ivNumPlus;

    TextView tvShowPrice, tvUniAppShowPrice, task_generatemodel;

    ArrowItemView aivPreRelease;
    LinearLayout llPreRelease, llMultiAnswer, llVip, llIsAnyPay, llSingleSubmit;

    TextView tvLowPriceRole;

    //模板数据
    private boolean isgetmodel = false;
    /**
     * Image URLs of the server template, split on "#" in requestTaskData. A non-empty list makes
     * any later template reply stop early with a repeat-operation toast.
     */
    private List<String> model_datas_reference = new ArrayList<String>();
    private GridViewReferenceImgesAdpter model_gv_adpter = null;

    //二维码数据
    private List<Map<String, Object>> datas_qrimg = new ArrayList<Map<String, Object>>();
    /**
     * Backs the QR grid. The Handler appends {"path": file} maps to its list, submit accepts at
     * most one entry, and submitTaskDataTrue compresses each entry with requestcode_qrimg before
     * upload.
     */
    private GridViewAddImgesNumAdpter qrimg_adpter = null;

    //用户提交示例图信息
    private List<Map<String, Object>> self_model_datas = new ArrayList<Map<String, Object>>();
    /**
     * Holds the user's own sample images as {"path": file} maps. Submit and template saving both
     * cap it at two entries, and at one when multi-answer is on. It can also stand in for a
     * missing template image.
     */
    private GridViewAddImgesNumAdpter self_model_gv_adpter = null;

    //消息主类型
    private String mainType = "";
    /**
     * Both come from the intent extras. mainType selects the template and is sent with the upload.
     * A bigType of "长期活动" switches the form to the long-term layout, lifts the 24-hour cap on
     * valid hours and sets the creating department to 3 instead of 1.
     */
    private String bigType = "";

    /**
     * Available balance, kept as the raw trimmed string from requestRechargePoint. It stays "0"
     * until a reply without "failback" arrives, so before then the balance check at submit rejects
     * any positive total.
     */
    private String rechargepoint = "0";

    /**
     * Template parsed in requestTaskData, and null until that reply arrives. While it is null,
     * both price watchers, the any-pay switch and the submit button stop with a template-error
     * toast.
     */
    TaskCenterMainModel taskCenterMainModel = null;

    /**
     * Rebuilt on every submit click and filled step by step by the check chain. The 1-hour review
     * confirmation reads this field when its button is pressed, not a local copy.
     */
    TaskCenterMain tcmSubmit = null;

    /**
     * Passed to ImageUtil.CompressImageWithRequestCode in submitTaskDataTrue, the first for QR
     * images and the second for sample images. Picking itself runs through the result launchers,
     * not request codes.
     */
    private final int requestcode_qrimg = 1111;
    private final int requestcode_gw = 2222;

    /**
     * Created in init before requestTaskData runs, because that method shows it straight away.
     */
    private LoadingDialog loadingDialog = null;

    /**
     * Receives the "#"-separated parts of the template's getMainBidding on each successful
     * template load. This class only appends to it and never clears it.
     */
    private final List<String> strings = new ArrayList<String>();

    private final boolean issubmit = false;
    //是否计费成功，可发布
    private boolean iscanpush = false;

    /**
     * Date and time from the pre-release picker. selectYear stays 0 until a date is picked, and
     * submit treats any non-zero year as a scheduled release. The month is kept as the picker
     * reports it and is shifted down by one for Calendar, so a picked 3 becomes Calendar index 2,
     * March.
     */
    private int selectYear = 0;
    private int selectMonth = 0;
    private int selectDay = 0;
    private int selectHour = 0;
    private int selectMinute = 0;
    private int selectSecond = 0;


    /**
     * Shared by the long-term notice in init and the restriction notice in submitTaskData. Each
     * assignment replaces the reference to whichever dialog was stored before.
     */
    private AlertDialog dialog = null;

    /**
     * JSON of a saved TaskCenterMainLocalModel from the "localmodel" extra, or "" when there is
     * none. A non-empty value changes how requestTaskData fills the form, how submit picks the
     * main image URL and which image URL template saving stores.
     */
    private String localModelStr = "";


    @Override
    public int getLayoutId() {
        return R.layout.normal_task_post;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar and lets the layout adjust for the soft keyboard.
        // It uses dark status-bar icons and colours both system bars with appbar_color.
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(true).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.appbar_color).statusBarColor(R.color.appbar_color).init();
    }

    @Override
    public void initView() {
        super.initView();
        // Binds the widgets that init, the listeners and the network callbacks use later. Each
        // lookup must find its id in normal_task_post.
        estimated_cost_jf = findViewById(R.id.estimated_cost_jf);
        rechargepoint_jf = findViewById(R.id.rechargepoint_jf);
        task_title_user = findViewById(R.id.task_title_user);
        task_link_user = findViewById(R.id.task_link_user);
        task_content_user = findViewById(R.id.task_content_user);
        task_price_user = findViewById(R.id.task_price_user);
        task_nums_user = findViewById(R.id.task_nums_user);
        task_frequency_user = findViewById(R.id.task_frequency_user);
        task_valide_time = findViewById(R.id.task_valide_time);
        taskReviewLimitTime = findViewById(R.id.taskReviewLimitTime);
        contract_checkbox = findViewById(R.id.contract_checkbox);
        sivMultiAnswer = findViewById(R.id.sivMultiAnswer);
        sivVip = findViewById(R.id.sivVip);
        sivIsAnyPay = findViewById(R.id.sivIsAnyPay);
        rlIsAnyPayNotice = findViewById(R.id.rlIsAnyPayNotice);
        self_model_reference = findViewById(R.id.self_model_reference);

        rvImageView = findViewById(R.id.rvImageView);

        model_reference = findViewById(R.id.model_reference);
        gv_qrimg = findViewById(R.id.gv_qrimg);
        task_getmodel = findViewById(R.id.task_getmodel);
        task_submit = findViewById(R.id.task_submit);
        mToolBar = findViewById(R.id.toolbar);
        ivNumReduce = findViewById(R.id.ivNumReduce);
        ivNumPlus = findViewById(R.id.ivNumPlus);
        tvShowPrice = findViewById(R.id.tvShowPrice);
        tvUniAppShowPrice = findViewById(R.id.tvUniAppShowPrice);
        task_generatemodel = findViewById(R.id.task_generatemodel);

        aivPreRelease = findViewById(R.id.aivPreRelease);
        llPreRelease = findViewById(R.id.llPreRelease);
        llMultiAnswer = findViewById(R.id.llMultiAnswer);
        llVip = findViewById(R.id.llVip);
        llIsAnyPay = findViewById(R.id.llIsAnyPay);
        tvLowPriceRole = findViewById(R.id.tvLowPriceRole);
        sivSingleSubmit = findViewById(R.id.sivSingleSubmit);
        llSingleSubmit = findViewById(R.id.llSingleSubmit);
    }

    @Override
    public void init() {

        // maintype and bigtype are required, and a null or empty value in either calls finish().
        // finish() only schedules the close, so the rest of init still runs on that path.
        BaseBundle b = getIntent().getExtras();

        mainType = b.getString("maintype");
        bigType = b.getString("bigtype");
        if ("".equals(mainType) || mainType == null || "".equals(bigType) || bigType == null) {
            finish();
        }

        // Defaults to "", so a missing extra means no local template.
        localModelStr = b.getString("localmodel", "");

        initToolbar();

        // The template grid holds plain URL strings. The QR and sample grids hold maps with a
        // "path" key, which the Handler adds from picker results.
        model_gv_adpter = new GridViewReferenceImgesAdpter(model_datas_reference, NormalTaskPostActActivity.this);
        model_reference.setAdapter(model_gv_adpter);
        qrimg_adpter = new GridViewAddImgesNumAdpter(datas_qrimg, NormalTaskPostActActivity.this, 2);
        gv_qrimg.setAdapter(qrimg_adpter);

        //示例图item适配器
        self_model_gv_adpter = new GridViewAddImgesNumAdpter(self_model_datas, NormalTaskPostActActivity.this, 4);
        self_model_reference.setAdapter(self_model_gv_adpter);

        // Must be built before requestTaskData below, which sets its message and shows it
        // immediately.
        loadingDialog = new LoadingDialog(this);


        llVip.setVisibility(View.GONE);

        // The two requests are independent. The balance matters only for the submit check, while
        // the template reply enables the price watchers and most submit checks.
        requestRechargePoint();

        requestTaskData();

        // For the long-term type, the page shows a notice that can only be closed with its button.
        // It hints that validity may be any number of hours, pre-fills a 24-hour review limit, and
        // shows the multi-answer and single-submit rows. It hides the any-pay and
        // scheduled-release rows. requestTaskData also writes the validity and review fields, so
        // whichever write runs last decides the values shown.
        if ("长期活动".equals(bigType)) {
            dialog = new AlertDialog.Builder(this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("长期活动说明").setMessage("该活动类型将收取一定比例推广费用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            dialog.setCancelable(false);
            task_valide_time.setHint("任意小时");
            taskReviewLimitTime.setText("24");
            sivMultiAnswer.setVisibility(View.VISIBLE);
            sivIsAnyPay.setVisibility(View.GONE);
            rlIsAnyPayNotice.setVisibility(View.GONE);
            llPreRelease.setVisibility(View.GONE);
            llMultiAnswer.setVisibility(View.VISIBLE);

            llIsAnyPay.setVisibility(View.GONE);

            llSingleSubmit.setVisibility(View.VISIBLE);
        } else {
            llSingleSubmit.setVisibility(View.GONE);
        }

        // Shows the low-price penalty rules as an information dialog only. No form state changes.
        tvLowPriceRole.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("低价处罚说明").setMessage("" +
                                "1、未按指定版块低于指导价发布活动，参与人可投诉\n" +
                                "2、版块指导价格为市场均价\n" +
                                "3、低于市场均价10%，核实后下架处理\n" +
                                "4、低于市场均价20%，核实后下架，并每单处罚1-10元，限制使用1-7天\n" +
                                "5、版块定价不合理可联系客服调整").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        //预售发布
        aivPreRelease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values arrive only through the listener. Closing the picker without choosing
                // keeps any earlier choice in the select fields.
                DatimePickerDialog dialog = new DatimePickerDialog(NormalTaskPostActActivity.this);
                DatimeWheelLayout wheelLayout = dialog.getWheelLayout();
                dialog.setOnDatimePickedListener(new DatimePickedListener() {
                    @Override
                    public void onDatimePicked(int year, int month, int day, int hour, int minute, int second) {
                        LogUtils.d("year:" + year + " month:" + month + " day:" + day + " hour:" + hour + "minute:" + minute + "second:" + second);
                        // Stored for submit, which rebuilds a Calendar from these values. The
                        // label shows year, month, day, hour and minute, and leaves out seconds.
                        selectYear = year;
                        selectMonth = month;
                        selectDay = day;
                        selectHour = hour;
                        selectMinute = minute;
                        selectSecond = second;

                        String timeinfo = selectYear + "-" + selectMonth + "月" + selectDay + "日 " + selectHour + "时" + selectMinute + "分";

                        aivPreRelease.getTvContent().setText(timeinfo);
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, timeinfo);
                    }
                });
                wheelLayout.setDateMode(0);
                wheelLayout.setTimeMode(0);
                // Picks are limited to the range from now to one year ahead. Submit narrows this
                // further to times within 24 hours of the click.
                wheelLayout.setRange(DatimeUtils.now(), DatimeUtils.nowPlusYears(1));
                wheelLayout.setDateLabel("年", "月", "日");
                wheelLayout.setTimeLabel("时", "分", "秒");
                dialog.show();
            }
        });

        rlIsAnyPayNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("任意付说明").setMessage("" +
                                "1、设置单价为展示担保价格\n" +
                                "2、仅用于差异账号阶梯助力场景，非阶梯助力恶意低价发布将被处罚1~10元\n" +
                                "3、标题中需说明支付阶梯，违规将被下架\n" +
                                "4、不通过金额最长36小时返款\n" +
                                "5、恶意审核不通过，损害平台形象，处罚款或封号\n" +
                                "6、建议审核限时24小时，避免系统自动审核").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // When any-pay is toggled, only the second shown price is recomputed. On uses
        // getTaskShowPrice and off uses getTaskUniAppSharePrice, both fed the entered price and
        // the template's getMainPercent. An empty or lone "." price is skipped because Double
        // parsing cannot read it.
        sivIsAnyPay.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchItemView buttonView, boolean isChecked) {
                if (taskCenterMainModel == null) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板数据异常");
                    return;
                }
                if ("".equals(task_price_user.getText().toString()) || ".".equals(task_price_user.getText().toString())) {
                    return;
                }
                if (isChecked) {
                    tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                } else {
                    tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskUniAppSharePrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                }
            }
        });

        // Recomputes the estimated cost and both shown prices on every price edit. The quantity
        // watcher below repeats the same logic, and these two watchers are the only places
        // iscanpush is set. Example: price 2.5 and quantity 100 give a total of 250, under the
        // cap, so iscanpush becomes true. The cost shown is then 250 divided by ConstantUtils.num1
        // at two decimals.
        task_price_user.addTextChangedListener(new MyEditTextChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (taskCenterMainModel == null) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板数据异常");
                    return;
                }
                // Until price and quantity both hold usable text, nothing is recomputed and
                // iscanpush keeps its last value.
                if ("".equals(task_price_user.getText().toString()) || ".".equals(task_price_user.getText().toString()) || "".equals(task_nums_user.getText().toString())) {

                } else {
                    // A quantity longer than four characters, such as "10000", returns here before
                    // any recompute and leaves iscanpush unchanged. Submit repeats this length
                    // check.
                    if (task_nums_user.getText().toString().length() > 4) {
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动数量过多");
                        return;
                    }
                    // Unit prices above 1000 clear iscanpush and leave the displayed totals as
                    // they were. For example, 1000.5 fails and 1000 passes.
                    if (Double.valueOf(task_price_user.getText().toString()) > 1000) {
                        iscanpush = false;
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动单价过高");
                        return;
                    }
                    double total = Double.valueOf(task_price_user.getText().toString()) * Double.valueOf(task_nums_user.getText().toString());

                    // Totals above 1,000,000 clear iscanpush and zero all three displays. For
                    // example, price 200 with quantity 6000 gives 1,200,000.
                    if (total > 1000000) {
                        iscanpush = false;
                        //超出，禁止推送
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动总价过高");

                        estimated_cost_jf.setText("0");
                        tvShowPrice.setText("0");
                        tvUniAppShowPrice.setText("0");
                    } else {
                        iscanpush = true;
                        // new BigDecimal(double) takes the exact binary value of total. Dividing
                        // with scale 2 and rounding mode 4, which is BigDecimal.ROUND_HALF_UP,
                        // rounds the quotient to two decimal places.
                        BigDecimal bigDecimal = new BigDecimal(total);
                        BigDecimal divide = bigDecimal.divide(ConstantUtils.num1, 2, 4);
                        String s = divide.toString();

                        estimated_cost_jf.setText("" + s);

                        tvShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));

                        // The second display follows the any-pay switch, using the same two
                        // formulas as the switch listener.
                        if (sivIsAnyPay.getSwitch().isChecked()) {
                            tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                        } else {
                            tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskUniAppSharePrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                        }
                    }
                }
            }
        });

        // Mirrors the price watcher, so editing either field refreshes the cost and iscanpush. A
        // change to the limits or formulas has to be made in both watchers.
        task_nums_user.addTextChangedListener(new MyEditTextChangeListener() {

            @Override
            public void afterTextChanged(Editable editable) {
                if (taskCenterMainModel == null) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板数据异常");
                    return;
                }
                if ("".equals(task_price_user.getText().toString()) || ".".equals(task_price_user.getText().toString()) || "".equals(task_nums_user.getText().toString())) {

                } else {
                    if (task_nums_user.getText().toString().length() > 4) {
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动数量过多");
                        return;
                    }
                    if (Double.valueOf(task_price_user.getText().toString()) > 1000) {
                        iscanpush = false;
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动单价过高");
                        return;
                    }
                    double total = Double.valueOf(task_price_user.getText().toString()) * Double.valueOf(task_nums_user.getText().toString());
                    if (total > 1000000) {
                        iscanpush = false;
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动总价过高");

                        estimated_cost_jf.setText("0");
                        tvShowPrice.setText("0");
                        tvUniAppShowPrice.setText("0");
                    } else {
                        iscanpush = true;
                        BigDecimal bigDecimal = new BigDecimal(total);
                        BigDecimal divide = bigDecimal.divide(ConstantUtils.num1, 2, 4);
                        String s = divide.toString();

                        estimated_cost_jf.setText("" + s);

                        tvShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));

                        if (sivIsAnyPay.getSwitch().isChecked()) {
                            tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                        } else {
                            tvUniAppShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskUniAppSharePrice(new Double(task_price_user.getText().toString()), taskCenterMainModel.getMainPercent())));
                        }
                    }
                }
            }
        });

        // Steps the quantity down by one with a floor of 1. For example, 5 becomes 4, while 1
        // would become 0 and is reset to 1 with a toast. An empty field is left alone. Each
        // setText fires the quantity watcher, so the cost refreshes as well, and isFastClick drops
        // rapid repeat taps.
        ivNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!"".equals(task_nums_user.getText().toString())) {
                    int num = Integer.parseInt(task_nums_user.getText().toString());
                    if (num < 1) {
                        task_nums_user.setText("1");
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动个数不能低于1个");
                    } else {
                        num = num - 1;
                        if (num < 1) {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动个数不能低于1个");
                            task_nums_user.setText("1");
                        } else {
                            task_nums_user.setText(String.valueOf(num));
                        }
                    }
                }
            }
        });

        // Steps the quantity up by one; a value below 1 is reset to 1 instead. The field must hold
        // a plain integer for parseInt, and the new text again triggers the quantity watcher.
        ivNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (!"".equals(task_nums_user.getText().toString())) {
                    int num = Integer.parseInt(task_nums_user.getText().toString());
                    if (num < 1) {
                        task_nums_user.setText("1");
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动个数不能低于3个");
                    } else {
                        num = num + 1;

                        if (num < 1) {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动个数不能低于3个");
                            task_nums_user.setText("1");
                        } else {
                            task_nums_user.setText(String.valueOf(num));
                        }
                    }
                }
            }
        });

        // Any cell opens the image picker. Results come back through
        // selectQRImageActivityResultLauncher and are appended, not swapped in, so the one-QR
        // limit is enforced only at submit.
        gv_qrimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(NormalTaskPostActActivity.this, ImageGridActivity.class);
                selectQRImageActivityResultLauncher.launch(intent);
            }
        });

        // Opens the picker for sample images, whose results are appended through
        // selectImageActivityResultLauncher. The two-image limit is checked only when saving or
        // submitting.
        self_model_reference.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(NormalTaskPostActActivity.this, ImageGridActivity.class);
                selectImageActivityResultLauncher.launch(intent);
            }
        });


        // Only runs the fast-click check. requestTaskData enables this view after a template
        // loads.
        task_getmodel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClickUtil.isFastClick();
            }
        });


        // Saves the current form as a reusable template. Fields are checked in a fixed order, and
        // each failure shows a toast and returns before the confirmation dialog appears. A new
        // UUID is generated on each click, so two saves carry different ids.
        task_generatemodel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //生成本地模板数据
                TaskCenterMainLocalModel model = new TaskCenterMainLocalModel();
                model.setTaskModelId(UUID.randomUUID().toString());

                if (task_title_user.getText() == null || "".equals(task_title_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板标题");
                    return;
                }
                if (EmojiFilter.containsEmoji(task_title_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "标题不支持emoji字符");
                    return;
                }
                model.setMainTitle(task_title_user.getText().toString());

                model.setMainCreatuser(EnjoyshopApplication.getUsername2());
                // Same department rule as submit: 3 for the long-term type and 1 otherwise.
                if ("长期活动".equals(bigType)) {
                    model.setMainCreatdep(3);
                } else {
                    model.setMainCreatdep(1);
                }
                model.setMainType(mainType);

                if (task_price_user.getText() == null || "".equals(task_price_user.getText().toString()) || ".".equals(task_price_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板单价");
                    return;
                }
                // The price is normalised by NumUtils before being stored.
                double priceString = NumUtils.decimalPointExchangeString(task_price_user.getText().toString());


                model.setMainTaskunitprice(priceString);

                // The quantity must parse as an int, and unlike submit no minimum or length limit
                // is applied here.
                if (task_nums_user.getText() == null || "".equals(task_nums_user.getText().toString()) || ".".equals(task_nums_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板数量");
                    return;
                }
                model.setMainTasknum(Integer.parseInt(task_nums_user.getText().toString()));


                // Multi-answer maps to frequency 1 or 0. Any-pay and single-submit below map to
                // "y" or "n".
                if (sivMultiAnswer.getSwitch().isChecked()) {
                    model.setMainTaskfrequency(1);
                } else {
                    model.setMainTaskfrequency(0);
                }
                if (sivIsAnyPay.getSwitch().isChecked()) {
                    model.setIsAnyPay("y");
                } else {
                    model.setIsAnyPay("n");
                }
                if (sivSingleSubmit.getSwitch().isChecked()) {
                    model.setIsSingleSubmit("y");
                } else {
                    model.setIsSingleSubmit("n");
                }
                if (task_content_user.getText() == null || "".equals(task_content_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板活动简介");
                    return;
                }
                if (EmojiFilter.containsEmoji(task_content_user.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动简介不支持emoji字符");
                    return;
                }
                model.setMainIntroduction(task_content_user.getText().toString());
                // The review limit is stored in the MainIsneeduserid field, the same field submit
                // uses for it. This path has no 1 to 24 range check.
                if (taskReviewLimitTime.getText() == null || "".equals(taskReviewLimitTime.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板审核时限");
                    return;
                }
                model.setMainIsneeduserid(Integer.parseInt(taskReviewLimitTime.getText().toString()));


                // Valid hours must be a plain integer here. No 24-hour cap or zero check is
                // applied when saving.
                if (task_valide_time.getText() == null || "".equals(task_valide_time.getText().toString())) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请输入模板时效");
                    return;
                }
                model.setValidHours(Integer.parseInt(task_valide_time.getText().toString()));

                //用于标记标签
                model.setBigType(bigType);

                // A form loaded from a local template keeps that template's image URL. A fresh
                // form saves an empty URL and relies on the sample files uploaded below.
                if (!"".equals(localModelStr)) {
                    model.setMainImgurl(JsonUtils.fromJson(localModelStr, TaskCenterMainLocalModel.class).getMainImgurl());
                } else {
                    model.setMainImgurl("");
                }

                model.setCreatDate(new Date());
                // Only the positive button starts the upload. The model fields are already copied
                // from the form, so edits made after this point do not change what is sent.
                Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("提示").setMessage("是否保存模板数据")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Compression and the request start off the main thread. filepaths
                                // records each compressed copy so that both callbacks can delete
                                // them.
                                new Thread() {
                                    @Override
                                    public void run() {

                                        List<String> filepaths = new ArrayList<String>();
                                        //循环压缩示例图
                                        List<File> filelist = new ArrayList<File>();
                                        List<Map<String, Object>> self_model_datas = self_model_gv_adpter.getImglist();
                                        // Stops before compressing anything when more than two
                                        // sample images are present.
                                        if (self_model_datas.size() > 2) {
                                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "最多支持2张示例图");
                                            return;
                                        }
                                        for (Map<String, Object> selfimg : self_model_datas) {
                                            // Each entry's "path" value is the picked file. Its
                                            // compressed copy goes into filepaths for cleanup and
                                            // into filelist for upload.
                                            String selfmodel_zip = ImageUtil.CompressImage(selfimg.get("path").toString());//压缩图片
                                            filepaths.add(selfmodel_zip);
                                            filelist.add(new File(selfmodel_zip));
                                        }

                                        String taskmain = JsonUtils.toJson(model);
                                        TaskRequestInterface.creatTaskModel(taskmain, filelist, new HzsResultCallback<String>() {
                                            @Override
                                            public void onSuccess(final String accountResult) {
                                                ImageUtil.remove_compressimg(filepaths);

                                                // A reply containing "failback" is an error, and
                                                // only the text before the first "##" is shown. For
                                                // example, "text##more" shows "text".
                                                if (accountResult.trim().contains("failback")) {
                                                    String[] feedback = accountResult.trim().split("##");

                                                    new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                                            .setTitle("提示").setMessage(feedback[0])
                                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                                @Override
                                                                public void onClick(DialogInterface dialog, int which) {
                                                                }
                                                            }).create().show();
                                                    return;
                                                }
                                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板创建成功");
                                            }

                                            @Override
                                            public void onError(String error) {
                                                // The compressed copies are removed on failure too,
                                                // so no temporary files are left either way.
                                                ImageUtil.remove_compressimg(filepaths);
                                                ToastUtils.showSafeToast(BaseApp.getContext(), "网络异常");
                                            }
                                        });
                                    }
                                }.start();
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // Runs an ordered chain of checks while filling tcmSubmit, and each failure ends the click
        // with a message. Only when every check passes does it reach submitTaskData, either
        // directly or after the 1-hour review confirmation. Because title, introduction and review
        // limit are checked as nested if/else blocks, their empty-field messages sit at the end of
        // the method.
        task_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                if (taskCenterMainModel == null) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板数据异常");
                    return;
                }

                tcmSubmit = new TaskCenterMain();

                //信誉值
                if (EnjoyshopApplication.getSysLogin().getCreditpoint() < 60) {
                    // Accounts with a credit point below 60 cannot publish. For example, 59 is
                    // blocked and 60 passes.
                    Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示").setMessage("信誉值较低暂无法发布活动").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                    return;
                }

                // At most one QR image and two sample images are accepted, however many the picker
                // returned.
                if (qrimg_adpter.getImglist().size() > 1) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "仅支持1张二维码");
                    return;
                }

                if (self_model_gv_adpter.getImglist().size() > 2) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "最多支持2张示例图");
                    return;
                }

                // isgetmodel becomes true only after a template reply has been parsed and its
                // images added.
                if (!isgetmodel) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "模板数据异常");
                    return;
                }
                //是否为本地数据

                if (!"".equals(localModelStr)) {
                    // With a local template that has no image URL, the server template image
                    // counts as missing when it is empty, null or contains "wu.jpg". In that case
                    // at least one sample image is required. When the local template has a URL,
                    // that URL is sent as the main image.
                    TaskCenterMainLocalModel model = JsonUtils.fromJson(localModelStr, TaskCenterMainLocalModel.class);
                    //模板数据
                    if (model.getMainImgurl() == null || "".equals(model.getMainImgurl())) {
                        if (("".equals(taskCenterMainModel.getMainImgurl()) || taskCenterMainModel.getMainImgurl() == null || taskCenterMainModel.getMainImgurl().contains("wu.jpg")) && self_model_gv_adpter.getImglist().size() == 0) {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请提供自定义示例图");
                            return;
                        }

                        tcmSubmit.setMainImgurl("");
                    } else {
                        tcmSubmit.setMainImgurl(model.getMainImgurl());
                    }
                    // A local template saved with any-pay cannot be used once the server
                    // template's getIsAnyPay is null, empty or "n". Without any-pay, the switch is
                    // forced off in that case, so the later read sends "n".
                    if ("y".equals(model.getIsAnyPay())) {
                        if (taskCenterMainModel.getIsAnyPay() == null || "".equals(taskCenterMainModel.getIsAnyPay()) || "n".equals(taskCenterMainModel.getIsAnyPay())) {
                            //没有权限
                            Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setTitle("提示").setMessage("该模块已限制使用任意付模式，仅支持普通发布，当前模板已失效，请重新生成模板后使用").setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    }).create();
                            dialog.show();
                            dialog.setCancelable(false);
                            return;
                        }
                    } else {
                        if (taskCenterMainModel.getIsAnyPay() == null || "".equals(taskCenterMainModel.getIsAnyPay()) || "n".equals(taskCenterMainModel.getIsAnyPay())) {
                            sivIsAnyPay.getSwitch().setChecked(false);
                        }
                    }
                } else {
                    //模板数据
                    if (("".equals(taskCenterMainModel.getMainImgurl()) || taskCenterMainModel.getMainImgurl() == null || taskCenterMainModel.getMainImgurl().contains("wu.jpg")) && self_model_gv_adpter.getImglist().size() == 0) {
                        // A fresh form follows the same missing-image rule as a local template
                        // without a URL, and always sends an empty main image URL.
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请提供自定义示例图");
                        return;
                    }
                    tcmSubmit.setMainImgurl("");
                }

                // Repeated here because the watchers' length check returns without clearing
                // iscanpush.
                if (task_nums_user.getText().toString().length() > 4) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动数量过多");
                    return;
                }


                //标题
                if (!"".equals(task_title_user.getText().toString())) {
                    if (EmojiFilter.containsEmoji(task_title_user.getText().toString())) {
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "标题中不支持emoji表情");
                        return;
                    }
                    // The link may be empty at this point. The link-or-QR check further down
                    // decides whether that is acceptable.
                    tcmSubmit.setMainTitle(task_title_user.getText().toString());
                    tcmSubmit.setMainTasklink(task_link_user.getText().toString());

                    //简介
                    if (!"".equals(task_content_user.getText().toString())) {
                        if (EmojiFilter.containsEmoji(task_content_user.getText().toString())) {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "简介中不支持emoji表情");
                            return;
                        }
                        tcmSubmit.setMainIntroduction(task_content_user.getText().toString());

                        //单价
                        if (!"".equals(task_price_user.getText().toString()) && !".".equals(task_price_user.getText().toString())) {
                            // The unit price is parsed and stored through
                            // NumUtils.decimalPointExchange. A lone "." was ruled out above
                            // because Double.valueOf cannot read it.
                            double price = Double.valueOf(task_price_user.getText().toString());
                            tcmSubmit.setMainTaskunitprice(NumUtils.decimalPointExchange(price));
                        } else {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动单价不能为空");
                            return;
                        }

                        //数量
                        if ("".equals(task_nums_user.getText().toString()) || (Integer.parseInt(task_nums_user.getText().toString()) < 1)) {
                            // The quantity must be at least 1, so "0" is rejected here.
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "单次发布活动数量不能低于3个");
                            return;
                        }
                        tcmSubmit.setMainTasknum(Integer.parseInt(task_nums_user.getText().toString()));

                        //判断余额是否充足
                        if (Integer.parseInt(task_nums_user.getText().toString()) * Double.valueOf(task_price_user.getText().toString()) > Double.valueOf(rechargepoint)) {
                            // Compares quantity times unit price with the raw rechargepoint
                            // string, not with the divided figure shown in rechargepoint_jf. For
                            // example, 100 × 2.5 = 250 passes only when rechargepoint parses to at
                            // least 250.
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "充值金额不足，请充值后使用");
                            return;
                        }

                        // Every path that reaches submission passes the multi-answer block below,
                        // which replaces this value with 1 or 0.
                        tcmSubmit.setMainTaskfrequency(60);


                        //审核时限
                        if (!"".equals(taskReviewLimitTime.getText().toString())) {
                            //高于24，禁止提交
                            if (Integer.parseInt(taskReviewLimitTime.getText().toString()) > 24) {
                                // The review limit must be from 1 to 24 hours. Both 0 and 25 are
                                // rejected.
                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "审核时限不能超过24小时");
                                return;
                            }

                            if (Integer.parseInt(taskReviewLimitTime.getText().toString()) == 0) {
                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "审核时限不能为0");
                                return;
                            }

                            tcmSubmit.setMainIsneeduserid(Integer.parseInt(taskReviewLimitTime.getText().toString()));
                            //指导价比较
                            if (isgetmodel) {
                                // The entered price may not fall below the template's unit price.
                                // With a template price of 0.5, 0.4 is rejected and 0.5 passes.
                                if (Double.valueOf(task_price_user.getText().toString()) < taskCenterMainModel.getMainTaskunitprice()) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动单价过低，请大于模板价格:" + taskCenterMainModel.getMainTaskunitprice());
                                    return;
                                }
                            }


                            // At least one of a link and a QR image is required, and either one
                            // alone is enough.
                            if (("".equals(task_link_user.getText().toString()) && qrimg_adpter.getImglist().size() == 0)) {
                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "口令和二维码请至少上传一种");
                                return;
                            }


                            // Multi-answer allows at most one sample image and sends frequency 1.
                            // Otherwise frequency is 0.
                            if (sivMultiAnswer.getSwitch().isChecked()) {
                                if (self_model_gv_adpter.getImglist().size() > 1) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "开启多单功能时，仅支持使用一张示例图");
                                    return;
                                } else {
                                    tcmSubmit.setMainTaskfrequency(1);
                                }
                            } else {
                                tcmSubmit.setMainTaskfrequency(0);
                            }

                            // The any-pay choice travels in MainResult. submitTaskData reads it to
                            // decide whether to ask for the any-pay confirmation.
                            if (sivIsAnyPay.getSwitch().isChecked()) {
                                tcmSubmit.setMainResult("y");
                            } else {
                                tcmSubmit.setMainResult("n");
                            }


                            // Sends 1 when the account's member date lies in the future and 0 when
                            // it is past or missing.
                            if (EnjoyshopApplication.getSysLogin().getMemberDate() != null && EnjoyshopApplication.getSysLogin().getMemberDate().getTime() > System.currentTimeMillis()) {
                                //如果大于当前时间，说明是会员
                                tcmSubmit.setMainTaskreportednum(1);
                            } else {
                                //关闭
                                tcmSubmit.setMainTaskreportednum(0);
                            }

                            // iscanpush holds the last verdict of the price and quantity watchers,
                            // so totals over the cap or prices over 1000 stop here.
                            if (!iscanpush) {
                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "价格设置有误");
                                return;
                            }

                            //如果为预售发布
                            if (selectYear != 0) {

                                // The Calendar starts from now, and set() leaves the current
                                // millisecond in place. The chosen time must not be in the past
                                // and may be at most 86,400,000 ms, or 24 hours, ahead. For
                                // example, picking tomorrow at the same minute plus one fails.
                                Calendar c = Calendar.getInstance();
                                c.set(selectYear, selectMonth - 1, selectDay, selectHour, selectMinute, selectSecond);
                                Date time = c.getTime();
                                long ctime = time.getTime();

                                if (ctime < System.currentTimeMillis()) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "预约发布时间不能在当前时间之前");
                                    return;
                                }

                                tcmSubmit.setMainCreat(time);

                                if (ctime - System.currentTimeMillis() > 24 * 60 * 60 * 1000) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "仅支持预约24小时以内时间");
                                    return;
                                }
                                // For a scheduled release, the end time is the release time plus
                                // the valid hours times 3,600,000 ms. For example, a release at
                                // 10:00 valid for 5 hours ends at 15:00. Other types allow 1 to 24
                                // hours, and the long-term type accepts any non-zero count.
                                if ("".equals(task_valide_time.getText().toString())) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时间不能为空");
                                    return;
                                }

                                if (!"长期活动".equals(bigType)) {
                                    //高于24，禁止提交
                                    //低于24，进行时间转换
                                    if (Integer.parseInt(task_valide_time.getText().toString()) > 24) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能超过24小时");
                                        return;
                                    }
                                    //转换时间

                                    if (Integer.parseInt(task_valide_time.getText().toString()) == 0) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能为0");
                                        return;
                                    }
                                    Date date = new Date();
                                    // 60 * 60 * 1000 is the int 3,600,000. Multiplying it by a
                                    // Long unboxes to long arithmetic, so large hour counts do not
                                    // wrap in int.
                                    Long long1 = 60 * 60 * 1000 * new Long(Integer.parseInt(task_valide_time.getText().toString()));

                                    date.setTime(time.getTime() + long1);

                                    tcmSubmit.setMainEndtime(date);

                                } else {
                                    if (Integer.parseInt(task_valide_time.getText().toString()) == 0) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能为0");
                                        return;
                                    }

                                    Date date = new Date();
                                    Long long1 = 60 * 60 * 1000 * new Long(Integer.parseInt(task_valide_time.getText().toString()));
                                    date.setTime(time.getTime() + long1);
                                    tcmSubmit.setMainEndtime(date);
                                }

                            } else {
                                //如果为普通发布
                                Date date = new Date();
                                // For an immediate release, start time is now and the end time is
                                // now plus the valid hours. The same 1 to 24 rule and long-term
                                // exception apply as for a scheduled release.
                                date.setTime(System.currentTimeMillis());

                                tcmSubmit.setMainCreat(date);

                                if ("".equals(task_valide_time.getText().toString())) {
                                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时间不能为空");
                                    return;
                                }

                                if (!"长期活动".equals(bigType)) {
                                    //高于24，禁止提交
                                    //低于24，进行时间转换
                                    if (Integer.parseInt(task_valide_time.getText().toString()) > 24) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能超过24小时");
                                        return;
                                    }
                                    //转换时间

                                    if (Integer.parseInt(task_valide_time.getText().toString()) == 0) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能为0");
                                        return;
                                    }
                                    Date date2 = new Date();
                                    Long long1 = 60 * 60 * 1000 * new Long(Integer.parseInt(task_valide_time.getText().toString()));
                                    date2.setTime(System.currentTimeMillis() + long1);
                                    tcmSubmit.setMainEndtime(date2);
                                } else {
                                    if (Integer.parseInt(task_valide_time.getText().toString()) == 0) {
                                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动有效时长不能为0");
                                        return;
                                    }
                                    Date date2 = new Date();
                                    Long long1 = 60 * 60 * 1000 * new Long(Integer.parseInt(task_valide_time.getText().toString()));
                                    date2.setTime(System.currentTimeMillis() + long1);
                                    tcmSubmit.setMainEndtime(date2);
                                }
                            }


                            // Creator and department follow the same rule as template saving:
                            // department 3 for the long-term type and 1 otherwise.
                            String username = EnjoyshopApplication.getUsername2();
                            tcmSubmit.setMainCreatuser(username);
                            if ("长期活动".equals(bigType)) {
                                tcmSubmit.setMainCreatdep(3);
                            } else {
                                tcmSubmit.setMainCreatdep(1);
                            }


                            tcmSubmit.setMainType(mainType);

                            if (sivSingleSubmit.getSwitch().isChecked()) {
                                // Single-submit travels in MainReviewer as "y" or "n". The review
                                // time is stamped with the click time.
                                tcmSubmit.setMainReviewer("y");
                            } else {
                                tcmSubmit.setMainReviewer("n");
                            }
                            tcmSubmit.setMainReviewtime(new Date());

                            // Fixed values for a new task: empty QR URL and id, MainIsuse "n", no
                            // added service, and the template's percent.
                            tcmSubmit.setMainQRimgurl("");
                            tcmSubmit.setMainId("");

                            tcmSubmit.setMainIsuse("n");
                            tcmSubmit.setMainPercent(taskCenterMainModel == null ? 1 : taskCenterMainModel.getMainPercent());
                            tcmSubmit.setBigType(bigType);
                            tcmSubmit.setAddedService("n");

                            // A review limit of exactly 1 hour needs a second confirmation,
                            // because unreviewed entries pass automatically when that time runs
                            // out. Any other limit goes straight to submitTaskData.
                            if (tcmSubmit.getMainIsneeduserid() == 1) {
                                //进行弹窗二次确认
                                Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                        .setTitle("提示").setMessage("审核时限为1小时，超时未审核将自动通过，是否继续发布")
                                        .setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                submitTaskData(tcmSubmit);
                                            }
                                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                            }
                                        }).create();
                                dialog.show();
                                dialog.setCancelable(false);
                            } else {
                                submitTaskData(tcmSubmit);
                            }
                        } else {
                            ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "审核时限不能为空");
                            return;
                        }
                    } else {
                        ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动简介不能为空");
                        return;
                    }
                } else {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "活动标题不能为空");
                    return;
                }
            }
        });
    }


    /**
     * Joins entries with "#" and drops the trailing separator. For example, ["a", "b"] builds
     * "a#b#" and returns "a#b", and an empty list returns "". This matches the "#" format split
     * elsewhere for image URLs and bidding.
     */
    private String ListToString(List<String> list) {
        String result = "";
        for (String model : list) {
            result = result + model + "#";
        }
        if (!"".equals(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    private void initToolbar() {
        // The title set here stays until a template reply replaces it with the template's title.
        // The right button has empty text and a listener that does nothing.
        mToolBar.setRightButtonText("");
        mToolBar.setTitle("基础活动发布");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }


    /**
     * Registered as a field initializer, so it exists before the activity starts, as
     * registerForActivityResult requires. On RESULT_CODE_ITEMS with data present, each picked
     * item's path is posted to the handler with code 0xBBBBBBBB, which appends it to the sample
     * grid. Other result codes are ignored.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    Intent data = result.getData();
                    if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem m = images.get(i);
                            Message message = new Message();
                            message.what = 0xBBBBBBBB;
                            message.obj = m.path;
                            handler.sendMessage(message);
                        }
                    }
                }
            });
    /**
     * Same flow as the sample launcher, but posts each path with code 0xAAAAAAAA, which the
     * handler appends to the QR grid. Selecting several images adds them all, and submit later
     * rejects more than one.
     */
    ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    int resultCode = result.getResultCode();
                    Intent data = result.getData();
                    if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < images.size(); i++) {
                            ImageItem m = images.get(i);
                            Message message = new Message();
                            message.what = 0xAAAAAAAA;
                            message.obj = m.path;
                            handler.sendMessage(message);
                        }
                    }
                }
            });

    /**
     * Built with the no-argument constructor while the activity is created, so it runs on the main
     * thread's looper. Each message appends one {"path": ...} map to the matching grid's list and
     * refreshes that grid. Unknown codes fall through to default and change nothing.
     */
    Handler handler = new Handler() {


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //二维码图片
                case 0xAAAAAAAA:

                    String path = msg.obj.toString();

                    Map<String, Object> mapth = new HashMap<String, Object>();
                    mapth.put("path", path);
                    qrimg_adpter.getImglist().add(mapth);
                    qrimg_adpter.notifyDataSetChanged();
                    break;

                //自定义示例图
                case 0xBBBBBBBB:

                    String selfpath = msg.obj.toString();

                    Map<String, Object> mselfapth = new HashMap<String, Object>();
                    mselfapth.put("path", selfpath);
                    self_model_gv_adpter.getImglist().add(mselfapth);
                    self_model_gv_adpter.notifyDataSetChanged();
                    break;

                default:
                    break;
            }
        }
    };

    //获取模板
    private void requestTaskData() {
        // Shows the loading dialog until a reply arrives. Both callbacks dismiss it before
        // anything else.
        loadingDialog.setMessage("获取模板数据中");
        loadingDialog.dialogShow();
        TaskRequestInterface.requestNormalTaskModel(mainType, new HzsResultCallback<String>() {

            @Override
            public void onSuccess(final String accountResult) {
                LogUtils.d("requestNormalTaskModel:" + accountResult);
                loadingDialog.dismiss();
                // An error reply shows the text before the first "##" and returns. The template
                // stays null, so the form remains blocked.
                if (accountResult.trim().contains("failback")) {
                    String[] feedback = accountResult.trim().split("##");

                    new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                            .setTitle("提示").setMessage(feedback[0])
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).create().show();
                    return;
                }

                // Guards against a second load adding template images twice. Once the template
                // grid has entries, later replies only show a toast.
                if (model_gv_adpter.getImglist().size() > 0) {
                    ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "请勿重复操作！");
                    return;
                }
                if (accountResult.trim().contains("failback")) {
                    return;
                } else {
                    // Enables the template button before the model is parsed.
                    task_getmodel.setEnabled(true);
                    //解析模板
                    taskCenterMainModel = JsonUtils.fromJson(accountResult, TaskCenterMainModel.class);

                    // The bidding string is split on "#" and each part appended to strings.
                    String[] strArray = taskCenterMainModel.getMainBidding().split("#");
                    for (int i = 0; i < strArray.length; i++) {
                        strings.add(strArray[i]);
                    }

                    // These setText calls run after taskCenterMainModel is assigned, so the price
                    // and quantity watchers they trigger find it non-null and compute the costs.
                    // Setting the fields first would trigger the template-error toast instead.
                    task_title_user.setText(taskCenterMainModel.getMainTitle());

                    mToolBar.setTitle(taskCenterMainModel.getMainTitle());

                    task_link_user.setText(taskCenterMainModel.getMainTasklink());
                    task_content_user.setText(taskCenterMainModel.getMainIntroduction());
                    task_price_user.setText(String.valueOf(taskCenterMainModel.getMainTaskunitprice()));
                    task_nums_user.setText(String.valueOf(taskCenterMainModel.getMainTasknum()));
                    // Default validity is 24 hours and default review limit 1 hour. This means an
                    // untouched form hits the 1-hour confirmation at submit.
                    task_valide_time.setText("24");
                    taskReviewLimitTime.setText("1");
                    //示例图处理
                    String[] model_datas = taskCenterMainModel.getMainImgurl().split("#");

                    // split always returns at least one element, so an empty image URL adds one
                    // empty string to the template grid.
                    if (model_datas.length > 0) {
                        for (int i = 0; i < model_datas.length; i++) {
                            model_gv_adpter.getImglist().add(model_datas[i]);
                        }
                    }

                    qrimg_adpter.notifyDataSetChanged();
                    model_gv_adpter.notifyDataSetChanged();

                    // Setting isgetmodel after the grid is filled unblocks submit's template
                    // check.
                    isgetmodel = true;

                    // Any-pay is offered only when the template's getIsAnyPay is set to something
                    // other than "n". Otherwise the rows are hidden and the switch is forced off.
                    if (taskCenterMainModel.getIsAnyPay() == null || "".equals(taskCenterMainModel.getIsAnyPay()) || "n".equals(taskCenterMainModel.getIsAnyPay())) {
                        llIsAnyPay.setVisibility(View.GONE);
                        rlIsAnyPayNotice.setVisibility(View.GONE);
                        sivIsAnyPay.getSwitch().setChecked(false);
                    } else {
                        llIsAnyPay.setVisibility(View.VISIBLE);
                        rlIsAnyPayNotice.setVisibility(View.VISIBLE);
                    }

                    //判断是否为本地模板导入
                    if (!"".equals(localModelStr)) {
                        // A local template overrides the server defaults: title and introduction
                        // trimmed, link cleared, and price, quantity, validity, review limit and
                        // switches restored. Any-pay is switched on only when the local value is
                        // "y" and the server template still allows it.
                        LogUtils.d("requestNormalTaskModel:" + localModelStr);
                        TaskCenterMainLocalModel localModel = JsonUtils.fromJson(localModelStr, TaskCenterMainLocalModel.class);

                        if (localModel.getMainTitle() == null || "".equals(localModel.getMainTitle())) {
                            task_title_user.setText("");
                        } else {
                            task_title_user.setText(localModel.getMainTitle().trim());
                        }
                        task_link_user.setText("");

                        if (localModel.getMainIntroduction() == null || "".equals(localModel.getMainIntroduction())) {
                            task_content_user.setText("");
                        } else {
                            task_content_user.setText(localModel.getMainIntroduction().trim());
                        }

                        task_price_user.setText("" + NumUtils.decimalPointExchange(localModel.getMainTaskunitprice()));
                        task_nums_user.setText("" + localModel.getMainTasknum());
                        task_valide_time.setText("" + localModel.getValidHours());
                        taskReviewLimitTime.setText("" + localModel.getMainIsneeduserid());

                        if (localModel.getMainTaskfrequency() == 0) {
                            sivMultiAnswer.getSwitch().setChecked(false);
                        } else {
                            sivMultiAnswer.getSwitch().setChecked(true);
                        }
                        if ("y".equals(localModel.getIsAnyPay())) {
                            sivIsAnyPay.getSwitch().setChecked(true);
                        } else {
                            sivIsAnyPay.getSwitch().setChecked(false);
                        }
                        if (taskCenterMainModel.getIsAnyPay() == null || "".equals(taskCenterMainModel.getIsAnyPay()) || "n".equals(taskCenterMainModel.getIsAnyPay())) {
                            sivIsAnyPay.getSwitch().setChecked(false);
                        }

                        if (localModel.getIsSingleSubmit() != null && "y".equals(localModel.getIsSingleSubmit())) {
                            sivSingleSubmit.getSwitch().setChecked(true);
                        } else {
                            sivSingleSubmit.getSwitch().setChecked(false);
                        }


                        //自定义示例图处理
                        if (localModel.getMainImgurl() == null || "".equals(localModel.getMainImgurl())) {
                            // Without a local image URL, the editable sample grid is shown and
                            // emptied. With one, the grid is emptied and hidden, and the
                            // "#"-separated URLs appear in a three-column RecyclerView instead.
                            rvImageView.setVisibility(View.GONE);
                            self_model_reference.setVisibility(View.VISIBLE);

                            //检查原图是否为空，不为空则清空集合
                            if (self_model_gv_adpter.getImglist().size() != 0) {
                                self_model_gv_adpter.ClearImglist();
                            }
                            self_model_gv_adpter.notifyDataSetChanged();
                        } else {
                            rvImageView.setVisibility(View.VISIBLE);
                            self_model_reference.setVisibility(View.GONE);

                            //检查原图是否为空，不为空则清空集合
                            if (self_model_gv_adpter.getImglist().size() != 0) {
                                self_model_gv_adpter.ClearImglist();
                            }
                            self_model_gv_adpter.notifyDataSetChanged();

                            List<UserViewInfo> userViewInfos = new ArrayList<>();

                            // 图片分割
                            String[] selfmodel_datas = localModel.getMainImgurl().split("#");
                            for (int i = 0; i < selfmodel_datas.length; i++) {
                                String vv = selfmodel_datas[i];

                                UserViewInfo viewInfo = new UserViewInfo(vv);
                                userViewInfos.add(viewInfo);
                            }

                            GridLayoutManager fullyGridLayoutManager = new GridLayoutManager(
                                    NormalTaskPostActActivity.this, 3);
                            rvImageView.setLayoutManager(fullyGridLayoutManager);
                            RecycleImageListAdapter adapter = new RecycleImageListAdapter(userViewInfos, NormalTaskPostActActivity.this,
                                    rvImageView);
                            rvImageView.setAdapter(adapter);
                        }
                    }

                    // A non-empty template notice is shown in a dialog after the form is filled.
                    if (taskCenterMainModel.getMainNotice() != null && !"".equals(taskCenterMainModel.getMainNotice())) {
                        new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                .setTitle("提示").setMessage(taskCenterMainModel.getMainNotice())
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).create().show();

                    }
                }
            }

            @Override
            public void onError(String error) {
                // On failure only the dialog closes. taskCenterMainModel stays null, so watchers
                // and submit keep reporting a template error.
                loadingDialog.dismiss();
            }
        });
    }

    private void submitTaskData(final TaskCenterMain tcm) {
        // An unseal time in the future blocks submission and shows that time, formatted by
        // ConstantUtils.dateTimeFormat. A missing login or unseal time skips this check.
        if (EnjoyshopApplication.getSysLogin() != null && EnjoyshopApplication.getSysLogin().getUnsealtime() != null) {

            long nowtime = new Date().getTime();
            long unsealtime = EnjoyshopApplication.getSysLogin().getUnsealtime().getTime();
            LogUtils.d("NormalTaskPostActActivity   " + "nowtime:" + nowtime + "   unsealtime:" + unsealtime);
            if (unsealtime - nowtime > 0) {
                //说明单独发布任务，已经被封停
                //将无法进行提交操作
                dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("当前账号部分功能已被限制使用，如需提现，请联系平台客服，解封时间: " + ConstantUtils.dateTimeFormat.format(EnjoyshopApplication.getSysLogin().getUnsealtime())).setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).create();
                dialog.show();
                dialog.setCancelable(false);
                return;
            }
        }


        // An any-pay task needs one more confirmation before uploading. Other tasks go straight to
        // submitTaskDataTrue.
        if ("y".equals(tcm.getMainResult())) {
            Dialog dialog = new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle("提示").setMessage("请确认已了解任意付活动发布规则").setPositiveButton("继续发布", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            submitTaskDataTrue(tcm);
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).create();
            dialog.show();
            dialog.setCancelable(false);
        } else {
            submitTaskDataTrue(tcm);
        }
    }

    /**
     * Disables the submit button for the duration of the upload; it is re-enabled on a failure
     * reply or a network error, and in the success path before the page closes.
     */
    private void submitTaskDataTrue(final TaskCenterMain tcm) {
        //发起推送请求
        task_submit.setEnabled(false);

        // Compression and the request start on a new thread. filepaths collects the compressed
        // copies so either callback can delete them.
        loadingDialog.setMessage("发布活动中");
        loadingDialog.dialogShow();
        List<String> filepaths = new ArrayList<String>();
        new Thread() {
            public void run() {
                List<File> filelist = new ArrayList<File>();
                //压缩自定义示例图
                List<Map<String, Object>> self_model_datas = self_model_gv_adpter.getImglist();
                // Sample images are compressed first and QR images after, so filelist holds
                // samples followed by QR files, each in grid order.
                for (Map<String, Object> selfimg : self_model_datas) {
                    String selfmodel_zip = ImageUtil.CompressImageWithRequestCode(selfimg.get("path").toString(), requestcode_gw);
                    filepaths.add(selfmodel_zip);
                    filelist.add(new File(selfmodel_zip));
                }
                for (Map<String, Object> m : qrimg_adpter.getImglist()) {
                    String filepath = m.get("path").toString();
                    //压缩
                    String erweima_zip = ImageUtil.CompressImageWithRequestCode(filepath, requestcode_qrimg);
                    filepaths.add(erweima_zip);
                    filelist.add(new File(erweima_zip));
                }
                String tcmstring = JsonUtils.toJson(tcm);
                // Sends the app version, the task as JSON, mainType and the compressed files
                // together.
                TaskRequestInterface.normalTaskCreat(EnjoyshopApplication.versionName, tcmstring, mainType, filelist, new HzsResultCallback<String>() {

                    @Override
                    public void onSuccess(final String accountResult) {
                        // Compressed copies are removed before the reply is examined, for failures
                        // and successes alike.
                        ImageUtil.remove_compressimg(filepaths);
                        loadingDialog.dismiss();

                        NormalTaskPostActActivity.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // A "failback" reply shows the text before the first "##" and
                                // leaves the form as it was, so the user can correct it and retry.
                                if (accountResult.trim().contains("failback")) {
                                    String[] feedback = accountResult.trim().split("##");
                                    new AlertDialog.Builder(NormalTaskPostActActivity.this, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                                            .setTitle("提示").setMessage(feedback[0])
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            }).create().show();
                                    task_submit.setEnabled(true);
                                    return;
                                }
                                //传送成功
                                task_submit.setEnabled(true);
                                task_title_user.setText("");
                                task_link_user.setText("");
                                task_content_user.setText("");
                                task_price_user.setText("");
                                task_nums_user.setText("");
                                rechargepoint_jf.setText("");
                                estimated_cost_jf.setText("");
                                tvShowPrice.setText("");
                                tvUniAppShowPrice.setText("");
                                task_valide_time.setText("");
                                taskReviewLimitTime.setText("");
                                model_gv_adpter.getImglist().clear();
                                qrimg_adpter.getImglist().clear();
                                self_model_gv_adpter.getImglist().clear();
                                model_gv_adpter.notifyDataSetChanged();
                                qrimg_adpter.notifyDataSetChanged();
                                self_model_gv_adpter.notifyDataSetChanged();

                                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "发布活动成功");

                                finish();
                            }
                        });
                    }

                    @Override
                    public void onError(String error) {
                        // On a network error the copies are removed, the dialog closed and the
                        // submit button re-enabled on the UI thread. A general error toast is also
                        // shown.
                        ImageUtil.remove_compressimg(filepaths);
                        loadingDialog.dismiss();
                        NormalTaskPostActActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                task_submit.setEnabled(true);
                            }
                        });
                        ToastUtils.showSafeToast(BaseApp.getContext(), "网络异常");
                    }

                });
            }
        }.start();
    }


    private void requestRechargePoint() {
        // A "failback" reply is ignored, leaving rechargepoint at its previous value, "0" on first
        // load. Otherwise the raw string is kept for the submit check, and the display shows it
        // divided by ConstantUtils.num1, rounded half-up to two decimals.
        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {

            @Override
            public void onSuccess(final String accountResult) {
                if (accountResult.trim().contains("failback")) {
                    return;
                } else {
                    rechargepoint = accountResult.trim();
                    BigDecimal rechargepointbigDecimal = new BigDecimal(rechargepoint);
                    rechargepointbigDecimal = rechargepointbigDecimal.divide(ConstantUtils.num1, 2, 4);

                    rechargepoint_jf.setText("" + NumUtils.decimalPointExchangeString(rechargepointbigDecimal.toString()));
                }


            }

            @Override
            public void onError(String error) {
                // On failure rechargepoint keeps its previous value, so the submit balance check
                // still uses that value.
                ToastUtils.showSafeToast(NormalTaskPostActActivity.this, "获取可用金额失败");
            }
        });
    }
}
