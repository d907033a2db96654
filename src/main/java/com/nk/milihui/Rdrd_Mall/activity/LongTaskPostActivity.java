/*
 * Runs a form for posting a long-running activity. The user picks a type, a per-attempt time limit
 * and a validity period from dropdown lists, fills in the title, link, text, unit price and count,
 * attaches sample and QR images, and submits it all to the server. The type list and the available
 * balance are fetched during setup. Picking a type fills in the price and sets the minimum price
 * that submit enforces. Two text watchers keep the shown total and the iscanpush flag in step with
 * price and count, and forms can be saved to and reloaded from local templates in the app
 * database.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.LongTaskLocalModelAdapter;
import com.nk.milihui.HAdapter.LongTaskTypeListAdapter;
import com.nk.milihui.HAdapter.StringListAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.LongTaskType;
import com.nk.milihui.Rdrd_Mall.bean.Sys_login;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLongModel;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;
import com.nk.milihui.rdrdtiktop.view.MarqueeTextView;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The base activity supplies the layout through getLayoutId, then calls initView to bind views and
 * init to load data and wire listeners; init reads views that initView assigned, so it relies on
 * that order.
 */
public class LongTaskPostActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    /**
     * The trailing space separates the tag from the text that follows it in each log line.
     */
    private final String TAG = "LongTaskPostActivity ";

    MarqueeTextView hotmessage;
    EnjoyshopToolBar mToolBar;

    TextView estimated_cost_jf;

    TextView rechargepoint_jf;

    /**
     * Available balance parsed from the recharge-point response. It stays 0.00 if the request
     * fails or returns "failback", so submit then rejects any positive total as insufficient
     * funds.
     */
    private double rechargepoint = 0.00;///充值金额

    DataEditTextView task_title_user;//标题

    DataEditTextView task_link_user;//链接

    DataEditTextView task_content_user;//内容

    EditText task_price_user;//单价

    EditText task_nums_user;//数量

    EditText task_valide_time;//有效时间

    CheckBox contract_checkbox;


    GridView gw;
    GridView gv_qrimg;

    TextView task_submit;
    TextView task_generatemodel;

    /**
     * A single instance is reused for every submit attempt and filled field by field during
     * validation; an attempt that stops early leaves earlier fields set, and the next attempt
     * overwrites them.
     */
    TaskCenterLong tcl = new TaskCenterLong();//活动


    /**
     * Each entry is a map with one "path" key holding a local file path for a sample image;
     * template saving and submit read the same key.
     */
    private List<Map<String, Object>> datas; //具体项的数据
    /**
     * Same map-with-"path" layout as datas, but for QR images; entries come from the picker
     * handler or from a loaded template.
     */
    private List<Map<String, Object>> datas_qrimg; //具体项的数据

    private GridViewAddImgesNumAdpter gvAdpter_qrimg;
    private GridViewAddImgesNumAdpter gridViewAddImgesAdpter;
    /**
     * This code and requestcode_gw are only passed to ImageUtil.CompressImageWithRequestCode,
     * which tells the QR group and the sample group apart when they are compressed on submit.
     */
    private final int requestcode_qrimg = 1111;
    private final int requestcode_gw = 2222;


    DataEditTextView etTaskAppName;
    ImageView ivNumReduce;
    ImageView ivNumPlus;


    LinearLayout llLongTaskType;
    TextView tvLongTaskType;

    LinearLayout llLongTaskDoTaskLimit;
    TextView tvLongTaskDoTaskLimit;

    LinearLayout llLongTaskActiveTime;
    TextView tvLongTaskActiveTime;

    private LoadingDialog ld;

    LinearLayout ly_search;

    private PopupWindow mPopWin_doTaskLimit;
    private ListView rootList_doTaskLimit;
    private LinearLayout layout_doTaskLimit;
    private final List<String> doTaskLimitlist = new ArrayList<>();

    private PopupWindow mPopWin_TaskActiveTime;
    private ListView rootList_TaskActiveTime;
    private LinearLayout layout_TaskActiveTime;
    private final List<String> TaskActiveTimelist = new ArrayList<>();

    private PopupWindow mPopWin_LongTaskType;
    private ListView rootList_LongTaskType;
    private LinearLayout layout_LongTaskType;
    private List<LongTaskType> LongTaskTypelist = new ArrayList<LongTaskType>();

    TextView tvShowPrice;//展示价格


    /**
     * Minimum unit price of the chosen type, taken from the type popup or from a template whose
     * type name matches. Submit rejects any price below it; while no type is chosen it stays 0, so
     * any price passes.
     */
    private double PriceLimit = 0;//当前活动类型的最低单价

    ///本地模板
    private List<TaskCenterLongModel> modellist = new ArrayList<>();
    private LongTaskLocalModelAdapter modelAdapter;
    /**
     * Holds the template being built by the generate button, and is replaced by the selected entry
     * when a template is picked from the popup.
     */
    private TaskCenterLongModel model = new TaskCenterLongModel();
    private PopupWindow mPopupWindow;
    private View mPopupView;


    /**
     * Makes the toolbar's right button open the template chooser.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("模板");
        mToolBar.setTitle("长期活动发布");

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modellist.size() != 0) {
                    modellist.clear();
                }
                // The list is reloaded from the database on every tap, so templates saved in this
                // session show up; the clear above only empties the list that is being replaced.
                modellist = EnjoyshopApplication.getDatabaseService().LongTaskModelInfo_getallinfo();
                showPopup(Gravity.NO_GRAVITY, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.style.RightAnimation);

            }
        });
    }


    /**
     * Keeps the toolbar clear of the status bar, uses dark status bar icons and sets the
     * navigation bar colour.
     */
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).titleBar(R.id.toolbar).keyboardEnable(false).statusBarDarkFont(true, 0.2F).
                navigationBarColor(R.color.colorPrimary).init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_long_task_post;
    }

    /**
     * Only binds view fields here; all data loading and listener wiring happen later in init.
     */
    @Override
    public void initView() {
        super.initView();
        hotmessage = this.findViewById(R.id.hotmessage);

        llLongTaskType = findViewById(R.id.llLongTaskType);
        tvLongTaskType = findViewById(R.id.tvLongTaskType);

        mToolBar = findViewById(R.id.toolbar);
        estimated_cost_jf = findViewById(R.id.estimated_cost_jf);
        rechargepoint_jf = findViewById(R.id.rechargepoint_jf);
        task_title_user = findViewById(R.id.task_title_user);
        task_link_user = findViewById(R.id.task_link_user);
        task_content_user = findViewById(R.id.task_content_user);
        task_price_user = findViewById(R.id.task_price_user);
        task_nums_user = findViewById(R.id.task_nums_user);
        task_valide_time = findViewById(R.id.task_valide_time);

        contract_checkbox = findViewById(R.id.contract_checkbox);

        gw = this.findViewById(R.id.gw);
        gv_qrimg = this.findViewById(R.id.gv_qrimg);
        task_submit = findViewById(R.id.task_submit);
        task_generatemodel = findViewById(R.id.task_generatemodel);
        etTaskAppName = findViewById(R.id.etTaskAppName);
        ivNumReduce = findViewById(R.id.ivNumReduce);
        ivNumPlus = findViewById(R.id.ivNumPlus);

        llLongTaskDoTaskLimit = findViewById(R.id.llLongTaskDoTaskLimit);
        tvLongTaskDoTaskLimit = findViewById(R.id.tvLongTaskDoTaskLimit);

        llLongTaskActiveTime = findViewById(R.id.llLongTaskActiveTime);
        tvLongTaskActiveTime = findViewById(R.id.tvLongTaskActiveTime);

        ly_search = findViewById(R.id.ly_search);
        tvShowPrice = findViewById(R.id.tvShowPrice);


    }

    /**
     * Lists are filled only when empty, so a repeat call of init neither duplicates entries nor
     * refetches types.
     */
    @Override
    public void init() {

        if (LongTaskTypelist.size() == 0) {
            // Runs asynchronously; until it succeeds the type popup shows an empty list.
            requestLongTaskType();
        }

        if (doTaskLimitlist.size() == 0) {
            // Values are minutes for the per-attempt time limit. The chosen string is later parsed
            // with Integer.parseInt, so every entry must stay a plain integer.
            doTaskLimitlist.add("15");
            doTaskLimitlist.add("30");
            doTaskLimitlist.add("60");
            doTaskLimitlist.add("120");
            doTaskLimitlist.add("240");
            doTaskLimitlist.add("360");
            doTaskLimitlist.add("720");
            doTaskLimitlist.add("1440");
        }


        if (TaskActiveTimelist.size() == 0) {
            // Values are days of validity; submit multiplies the chosen value by 24 × 3600 × 1000
            // to get the end time.
            TaskActiveTimelist.add("1");
            TaskActiveTimelist.add("3");
            TaskActiveTimelist.add("7");
            TaskActiveTimelist.add("30");
            TaskActiveTimelist.add("365");
            TaskActiveTimelist.add("9999");
        }
        // Starts the notice loop thread, which runs until onDestroy sets loopStopped.
        requestMessageData();


        datas_qrimg = new ArrayList<>();
        //实例化一个适配器
        gvAdpter_qrimg = new GridViewAddImgesNumAdpter(datas_qrimg, this, 2);
        //设置适配器
        gv_qrimg.setAdapter(gvAdpter_qrimg);


        datas = new ArrayList<>();
        //实例化一个适配器
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(datas, LongTaskPostActivity.this, 4);
        //设置适配器
        gw.setAdapter(gridViewAddImgesAdpter);


        ld = new LoadingDialog(this);

        // Fills rechargepoint for the balance check on submit; until the response arrives the
        // balance is 0.
        requestRechargePoint();//请求充值金额数据
        initToolbar(); //初始化toolbar
        //添加长期活动大类型
        llLongTaskType.setOnClickListener(new View.OnClickListener() {
            // The popup is sized to the ly_search container so it lines up under the form rows.
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                showPopupWindow_Type(ly_search.getWidth(), ly_search.getHeight());

            }
        });

        //添加活动时间 ---- 其实就是活动有效期
        llLongTaskActiveTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                showPopupWindow(ly_search.getWidth(), ly_search.getHeight());
            }
        });

        //时间限时
        llLongTaskDoTaskLimit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                showPopupWindow_DoTaskLimit(ly_search.getWidth(), ly_search.getHeight());
            }
        });


        // Recomputes the total whenever the price changes. This also fires when a type or template
        // writes the price field, so iscanpush is updated without the user typing.
        task_price_user.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {

                // Empty text, a lone "." or an empty count cannot be parsed, so the watcher
                // returns early and leaves iscanpush and the displayed totals unchanged.
                if ("".equals(task_price_user.getText().toString())
                        || ".".equals(task_price_user.getText().toString())
                        || "".equals(task_nums_user.getText().toString())) {
                    return;
                }
                // A unit price over 1000 only shows a toast here and leaves iscanpush as it was;
                // submit rejects it separately.
                if (Double.valueOf(task_price_user.getText().toString()) > 1000) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动单价过高");
                    return;
                }
                // Example: price "2.5" and count "4" give 10.0, which is under the 1,000,000 cap,
                // so iscanpush becomes true; price 1000 with count 1001 gives 1,001,000, so
                // iscanpush becomes false and both displays reset to "0".
                double alltotal = Double.valueOf(task_price_user.getText().toString()) * Integer.parseInt(task_nums_user.getText().toString());

                if (alltotal > 1000000) {
                    iscanpush = false;
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动总价过高");
                    estimated_cost_jf.setText("0");
                    tvShowPrice.setText("0");
                    return;
                } else {
                    iscanpush = true;

                    //显示总额
                    String showk = new BigDecimal(alltotal).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString();
                    // The total is wrapped in a BigDecimal and divided by ConstantUtils.num1 at
                    // two decimal places, half-up, so the label shows exactly two decimals.
                    estimated_cost_jf.setText("" + showk);


                    // The display price passes the unit price and 0.9 to
                    // TaskUtils.getTaskShowPrice and formats the result with
                    // NumUtils.decimalPointExchange.
                    tvShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), 0.9)));

                }


            }
        });

        // Same computation as the price watcher, run when the count changes, so whichever field is
        // edited last decides iscanpush.
        task_nums_user.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                if ("".equals(task_price_user.getText().toString())
                        || ".".equals(task_price_user.getText().toString())
                        || "".equals(task_nums_user.getText().toString())) {
                    return;
                }
                if (Double.valueOf(task_price_user.getText().toString()) > 1000) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动单价过高");
                    return;
                }
                double alltotal = Double.valueOf(task_price_user.getText().toString()) * Integer.parseInt(task_nums_user.getText().toString());

                if (alltotal > 1000000) {
                    iscanpush = false;
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动总价过高");
                    estimated_cost_jf.setText("0");
                    tvShowPrice.setText("0");
                    return;
                } else {
                    iscanpush = true;
                    //显示总额
                    String showk = new BigDecimal(alltotal).divide(ConstantUtils.num1, 2, BigDecimal.ROUND_HALF_UP).toString();
                    estimated_cost_jf.setText("" + showk);
                    tvShowPrice.setText("" + NumUtils.decimalPointExchange(TaskUtils.getTaskShowPrice(new Double(task_price_user.getText().toString()), 0.9)));

                }

            }
        });

        //点击减少数量
        ivNumReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }

                // An empty count field makes both stepper buttons do nothing.
                if (!"".equals(task_nums_user.getText().toString())) {

                    int orignumvalue = Integer.parseInt(task_nums_user.getText().toString());
                    // A count already below 1 is reset to 1 before any decrement.
                    if (orignumvalue < 1) {
                        task_nums_user.setText("1");
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动个数不能低于1个");
                        return;
                    }

                    orignumvalue--;


                    // Example: a count of 1 becomes 0 here, so the field is reset to "1" with a
                    // toast; a count of 2 becomes 1 and is shown as is.
                    if (orignumvalue < 1) {
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动个数不能低于1个");
                        task_nums_user.setText("1");
                        return;
                    }


                    task_nums_user.setText(String.valueOf(orignumvalue));

                }
            }
        });


        //点击增加数量
        ivNumPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }

                if (!"".equals(task_nums_user.getText().toString())) {

                    int orignumvalue = Integer.parseInt(task_nums_user.getText().toString());
                    if (orignumvalue < 1) {
                        task_nums_user.setText("1");
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动个数不能低于1个");
                        return;
                    }
                    // The check below can only fail if the increment overflows, because the value
                    // was at least 1 before it.
                    orignumvalue++;


                    if (orignumvalue < 1) {
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动个数不能低于1个");
                        task_nums_user.setText("1");
                        return;

                    }
                    task_nums_user.setText(String.valueOf(orignumvalue));

                }
            }
        });


        // AndroidX requires launchers to be registered before the activity reaches STARTED, so
        // both registrations have to stay in this setup path rather than in the click handlers.
        ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //处理返回结果
                        Intent data = result.getData();
                        // Only a result coded ImagePicker.RESULT_CODE_ITEMS with data carries
                        // picked images; cancelling the picker adds nothing.
                        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                            data.getBooleanExtra("isOrigin", false);
                            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            // Each picked path is posted as its own message, and the handler
                            // appends it to the QR list; message.what tells the handler which grid
                            // a path belongs to.
                            for (int i = 0; i < images.size(); i++) {
                                ImageItem item = images.get(i);
                                Message message = new Message();
                                message.what = 0xaaaaaaaa;
                                message.obj = item.path;
                                handler.sendMessage(message);

                            }

                        }
                    }
                });

        gv_qrimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The picker limit is set on the shared ImagePicker instance before each launch,
                // because both grids use the same picker.
                ImagePicker.getInstance().setSelectLimit(3);
                Intent intent = new Intent(LongTaskPostActivity.this, ImageGridActivity.class);
                selectQRImageActivityResultLauncher.launch(intent);
            }
        });

        // Same flow as the QR launcher, but tagged so the handler appends paths to the
        // sample-image list instead.
        ActivityResultLauncher<Intent> selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        //处理返回结果
                        Intent data = result.getData();
                        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                            data.getBooleanExtra("isOrigin", false);
                            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            for (int i = 0; i < images.size(); i++) {
                                ImageItem item = images.get(i);
                                Message message = new Message();
                                message.what = 0xbbbbbbbb;
                                message.obj = item.path;
                                handler.sendMessage(message);
                            }
                        }
                    }
                });

        gw.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                ImagePicker.getInstance().setSelectLimit(3);
                Intent intent = new Intent(LongTaskPostActivity.this, ImageGridActivity.class);
                selectImageActivityResultLauncher.launch(intent);
            }
        });

        //生成模板
        task_generatemodel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }

                // A template needs a type; the placeholder text "活动类型" or an empty label means
                // none was chosen.
                if ("活动类型".equals(tvLongTaskType.getText().toString()) || "".equals(tvLongTaskType.getText().toString())) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请输入模板活动类型");
                    return;
                }

                model.setTaskType(tvLongTaskType.getText().toString());
                model.setTaskAppname(etTaskAppName.getText().toString());
                model.setTaskTitle(task_title_user.getText().toString());
                model.setTaskLink(task_link_user.getText().toString());
                model.setTaskIntroduction(task_content_user.getText().toString());
                // Blank fields get defaults instead of being rejected: price 0 if empty or ".",
                // count 1 if empty, frequency 60.
                if (!"".equals(task_price_user.getText().toString())
                        && !".".equals(task_price_user.getText().toString())) {
                    model.setTaskUnitprice(NumUtils.decimalPointExchange(Double.valueOf(task_price_user.getText().toString())));
                } else {
                    model.setTaskUnitprice(0);
                }

                // Example: an empty count field stores 1, and "5" stores 5.
                if (!"".equals(task_nums_user.getText().toString())) {
                    model.setTaskNum(Integer.parseInt(task_nums_user.getText().toString()));
                } else {
                    model.setTaskNum(1);
                }

                //刷新间隔
                model.setTaskFrequency(60);

                //单次限时
                if (!"分钟".equals(tvLongTaskDoTaskLimit.getText().toString()) && !"".equals(tvLongTaskDoTaskLimit.getText().toString())) {
                    // The labels show the placeholders "分钟" and "天" until a value is picked; those
                    // placeholders, like empty text, fall back to 15 minutes and 1 day.
                    model.setTaskTimelimit(Integer.parseInt(tvLongTaskDoTaskLimit.getText().toString()));
                } else {
                    model.setTaskTimelimit(15);
                }

                //活动有效期 单位天
                if (!"天".equals(tvLongTaskActiveTime.getText().toString()) && !"".equals(tvLongTaskActiveTime.getText().toString())) {
                    model.setTaskValidDays(Integer.parseInt(tvLongTaskActiveTime.getText().toString()));
                } else {
                    model.setTaskValidDays(1);//默认1天
                }


                if (contract_checkbox.isChecked()) {

                    model.setTaskIsIdNeed("y");
                } else {

                    model.setTaskIsIdNeed("y");
                }

                // Image path gathering and the database insert run off the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        if (datas_qrimg != null) {

                            List<String> filepaths = new ArrayList<>();
                            List<Map<String, Object>> orgimglist = gvAdpter_qrimg.getImglist();
                            for (Map<String, Object> filemap : orgimglist) {

                                // Paths are taken from the adapters' image lists and joined with
                                // "#" by ListToString; the template loader splits on the same
                                // character.
                                filepaths.add(filemap.get("path").toString());


                            }
                            if (filepaths.size() != 0)
                                model.setQrImgPath(ListToString(filepaths));
                            else
                                model.setQrImgPath("");
                        }

                        if (datas != null) {

                            List<String> filepaths = new ArrayList<>();
                            List<Map<String, Object>> imglist = gridViewAddImgesAdpter.getImglist();

                            for (Map<String, Object> filemap : imglist) {

                                filepaths.add(filemap.get("path").toString());
                            }
                            if (filepaths.size() != 0)
                                model.setSampleImgPath(ListToString(filepaths));
                            else
                                model.setSampleImgPath("");
                        }
                        // A fresh random UUID per save means saving the same form twice stores two
                        // separate templates.
                        model.setTaskModelId(UUID.randomUUID().toString());//唯一ID

                        //写入数据
                        EnjoyshopApplication.getDatabaseService().LongTaskModelInfo_insertData(model);
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "模板生成成功");

                    }
                }.start();

            }
        });


        // Checks the inputs in a fixed order, copying each value into tcl as it passes, and stops
        // at the first failure with a toast; only when all checks pass does submitTaskData run.
        task_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (ClickUtil.isFastClick()) {
                    return;
                }


                // Both dates start from the same millis value, so the end time is exactly the
                // validity period after the creation time.
                Date da = new Date();
                Date db = new Date();
                long millis = System.currentTimeMillis();
                da.setTime(millis);

                // Only empty text is refused here, not the placeholder label that
                // generate-template checks for.
                if ("".equals(tvLongTaskType.getText().toString())) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请输入活动类型");
                    return;
                }
                tcl.setTaskType(tvLongTaskType.getText().toString());

                if ("".equals(etTaskAppName.getText().toString())) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请输入三方平台名称");
                    return;
                }
                tcl.setTaskAppname(etTaskAppName.getText().toString());


                //二维码最多上传1张
                if (datas_qrimg.size() > 1) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "二维码图片最多上传1张");
                    return;
                }

                // Refuses more than one QR image, more than three sample images, or no sample
                // image at all.
                if (datas.size() > 3) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "用户示例图片不能大于3张!");
                    return;
                }

                if (datas.size() == 0) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请上传示例图");
                    return;
                }


                String priceStr = task_price_user.getText().toString();
                if ("".equals(priceStr)
                        || ".".equals(priceStr)) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请填写活动单价");
                    return;
                }
                // Parsed once here for the minimum-price and balance checks below.
                double price = Double.valueOf(priceStr);
                if (Double.valueOf(priceStr) > 1000) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动单价过高");
                    return;
                }


                if ("".equals(task_title_user.getText().toString())) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动标题不能为空");
                    return;
                }

                tcl.setTaskTitle(task_title_user.getText().toString());
                tcl.setTaskLink(task_link_user.getText().toString());

                if ("".equals(task_content_user.getText().toString())) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动简介不能为空");
                    return;
                }
                tcl.setTaskIntroduction(task_content_user.getText().toString());
                if ("".equals(task_price_user.getText().toString())
                        || ".".equals(task_price_user.getText().toString())) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "活动单价不能为空");
                    return;
                }
                // Example: after picking a type priced 0.5, a price of 0.4 is refused and the
                // toast shows the 0.5 minimum.
                if (price < PriceLimit) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "当前活动类型最低价为：" + PriceLimit);
                    return;
                }
                // The stored unit price goes through NumUtils.decimalPointExchange, the same
                // conversion the template save uses.
                tcl.setTaskUnitprice(NumUtils.decimalPointExchange(Double
                        .valueOf(task_price_user.getText().toString())));


                // An empty count is caught before Integer.parseInt, since the || stops the parse
                // from running.
                if ("".equals(task_nums_user.getText().toString()) || Integer.parseInt(task_nums_user.getText().toString()) < 1) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "单次发布活动数量不能低于1个");
                    return;
                }
                tcl.setTaskNum(Integer.parseInt(task_nums_user.getText().toString()));

                // Example: count 10 at price 1.5 is 15, which is above a balance of 12, so the
                // post is refused until the user recharges.
                if (Integer.parseInt(task_nums_user.getText().toString()) * price > rechargepoint) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "金额不足，请充值后使用");
                    return;
                }
                // The placeholder "分钟" means no time limit was picked; the value parsed after this
                // must be one of the integer strings from doTaskLimitlist.
                if ("".equals(tvLongTaskDoTaskLimit.getText().toString()) || "分钟".equals(tvLongTaskDoTaskLimit.getText().toString())) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请选择做当前活动单次限时");
                    return;
                }
                tcl.setTaskTimelimit(Integer.parseInt(tvLongTaskDoTaskLimit.getText().toString()));

                if ("".equals(tvLongTaskActiveTime.getText().toString()) || "天".equals(tvLongTaskActiveTime.getText().toString())) {

                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "请选择活动有效时间");
                    return;
                }

                // The arithmetic is done in long because the first operand is a Long. Example: 7
                // days gives 7 × 24 × 3600 × 1000 = 604,800,000 ms, and 9999 days gives
                // 863,913,600,000 ms, which still fits.
                Long tp = new Long(Integer.parseInt(tvLongTaskActiveTime.getText().toString())) * 24 * 3600 * 1000;
                db.setTime(millis + tp);
                tcl.setTaskEndtime(db);//活动有效时间

                // A task needs either a link or a QR image; with an empty link at least one QR
                // image is required.
                if ("".equals(task_link_user.getText().toString())) {
                    if (datas_qrimg.size() == 0) {
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "口令和二维码请至少上传一种");
                        return;
                    }
                }
                // iscanpush starts false and is set only by the price and count watchers, so a
                // post is refused until a total within the cap has been computed.
                if (!iscanpush) {
                    ToastUtils.showSafeToast(LongTaskPostActivity.this, "价格设置有误");
                    return;
                }

                if (!contract_checkbox.isChecked()) {
                    tcl.setTaskIsneeduserid(1);

                } else {

                    tcl.setTaskIsneeduserid(1);
                }
                // Creator, state "n", creation time and head image come from the logged-in
                // session, not from the form.
                tcl.setTaskCreatuser(EnjoyshopApplication.getUsername2());///获取登录用户的ID
                tcl.setTaskState("n");
                tcl.setTaskCreattime(da);

                Sys_login sys_login = EnjoyshopApplication.getSysLogin();
                // A missing or empty head image is sent as an empty string.
                if (sys_login.getHeadimg() != null && !"".equals(sys_login.getHeadimg())) {
                    tcl.setTaskHeadimg(sys_login.getHeadimg());
                } else {
                    tcl.setTaskHeadimg("");
                }
                tcl.setAddedServiceState(0);
                // Returns right away; the upload runs on a background thread and re-enables the
                // button when it finishes.
                submitTaskData();
            }
        });

    }

    /**
     * 请求信息
     */
    private void requestMessageData() {
        // Notices are fixed strings added on each call; requestMessageData is called once from
        // init.
        mVFMessagesList.add("公告：禁止提交实名类活动");
        mVFMessagesList.add("公告：请勿提交违法违规类活动");
        mVFMessagesList.add("公告：禁止发布刷单刷量等流量造假类活动");

        // Each call starts a new loop thread; onDestroy stops it through loopStopped.
        new LoopThread().start();

    }

    /**
     * 请求充值点
     */
    private void requestRechargePoint() {

        TaskRequestInterface.requestRechargePoint(EnjoyshopApplication.getUsername2(),
                new HzsResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {

                        // A reply containing "failback" leaves both rechargepoint and the label
                        // unchanged.
                        if (response.trim().contains("failback")) {

                            return;
                        }
                        // Double.valueOf throws on any other non-numeric reply.
                        rechargepoint = Double.valueOf(response.trim());

                        rechargepoint_jf.setText("" + NumUtils.decimalPointExchangeString(response.trim()));


                    }

                    @Override
                    public void onError(String error) {
                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "获取可用金额失败");
                    }
                });
    }

    /**
     * 请求活动类型
     */
    private void requestLongTaskType() {

        // The fetched list replaces LongTaskTypelist as a whole; the type popup and the template
        // loader both read from it.
        TaskRequestInterface.requestLongTaskType(
                new HzsResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {

                        // On "failback" or a network error the list stays as it was, which after
                        // init is empty.
                        if (response.trim().contains("failback")) {

                            return;
                        }
                        // Replacing the reference does not affect an adapter already built on the
                        // old list; the next popup builds a new adapter on the new list.
                        LongTaskTypelist = JsonUtils.parseList(response.trim(), LongTaskType.class);

                    }

                    @Override
                    public void onError(String error) {

                    }
                });
    }


    /**
     * Each call inflates a new layout, adapter and PopupWindow, so the list always shows the
     * current doTaskLimitlist.
     */
    private void showPopupWindow_DoTaskLimit(int width, int height) {
        layout_doTaskLimit = (LinearLayout) LayoutInflater.from(this).inflate(com.nk.milihui.R.layout.popup_category_longtask, null);
        rootList_doTaskLimit = layout_doTaskLimit.findViewById(com.nk.milihui.R.id.rootcategory);
        BaseAdapter list_doTaskLimitlistAdapter = new StringListAdapter(this, doTaskLimitlist);
        rootList_doTaskLimit.setAdapter(list_doTaskLimitlistAdapter);
        list_doTaskLimitlistAdapter.notifyDataSetChanged();//数据改变时要手动刷新
        // The focusable flag together with the background drawable lets a touch outside the popup
        // or a back press dismiss it.
        mPopWin_doTaskLimit = new PopupWindow(layout_doTaskLimit, width, height, true);
        mPopWin_doTaskLimit.setBackgroundDrawable(new BitmapDrawable());
        // The popup is anchored just below the time-limit row, offset 5 px right and 1 px down.
        mPopWin_doTaskLimit.showAsDropDown(llLongTaskDoTaskLimit, 5, 1);
        mPopWin_doTaskLimit.update();
        rootList_doTaskLimit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // The label keeps the raw minute string, which submit later parses with
                // Integer.parseInt.
                tvLongTaskDoTaskLimit.setText(doTaskLimitlist.get(position).trim());


                if (mPopWin_doTaskLimit != null) {
                    mPopWin_doTaskLimit.dismiss();
                }


            }
        });

    }


    /**
     * Same pattern as the time-limit popup, but lists validity days and writes the choice into
     * tvLongTaskActiveTime.
     */
    private void showPopupWindow(int width, int height) {
        layout_TaskActiveTime = (LinearLayout) LayoutInflater.from(this).inflate(com.nk.milihui.R.layout.popup_category_longtask, null);
        rootList_TaskActiveTime = layout_TaskActiveTime.findViewById(com.nk.milihui.R.id.rootcategory);
        BaseAdapter list_TaskActiveTimelistAdapter = new StringListAdapter(this, TaskActiveTimelist);
        rootList_TaskActiveTime.setAdapter(list_TaskActiveTimelistAdapter);
        list_TaskActiveTimelistAdapter.notifyDataSetChanged();//数据改变时要手动刷新
        mPopWin_TaskActiveTime = new PopupWindow(layout_TaskActiveTime, width, height, true);
        mPopWin_TaskActiveTime.setBackgroundDrawable(new BitmapDrawable());
        mPopWin_TaskActiveTime.showAsDropDown(llLongTaskActiveTime, 5, 1);
        mPopWin_TaskActiveTime.update();
        rootList_TaskActiveTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                tvLongTaskActiveTime.setText(TaskActiveTimelist.get(position).trim());


                if (mPopWin_TaskActiveTime != null) {
                    mPopWin_TaskActiveTime.dismiss();
                }


            }
        });

    }


    /**
     * Lists the fetched activity types; choosing one sets the type label, the price field and
     * PriceLimit together.
     */
    private void showPopupWindow_Type(int width, int height) {
        layout_LongTaskType = (LinearLayout) LayoutInflater.from(this).inflate(com.nk.milihui.R.layout.popup_category_longtask, null);
        rootList_LongTaskType = layout_LongTaskType.findViewById(com.nk.milihui.R.id.rootcategory);
        BaseAdapter list_LongTaskTypelistAdapter = new LongTaskTypeListAdapter(this, LongTaskTypelist);
        rootList_LongTaskType.setAdapter(list_LongTaskTypelistAdapter);
        list_LongTaskTypelistAdapter.notifyDataSetChanged();//数据改变时要手动刷新
        mPopWin_LongTaskType = new PopupWindow(layout_LongTaskType, width, height, true);
        mPopWin_LongTaskType.setBackgroundDrawable(new BitmapDrawable());
        mPopWin_LongTaskType.showAsDropDown(llLongTaskType, 1, 1);
        mPopWin_LongTaskType.update();
        //长期活动父item的点击事件
        rootList_LongTaskType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // position indexes LongTaskTypelist directly; the adapter was built on that same
                // list.
                LongTaskType item = LongTaskTypelist.get(position);

                tvLongTaskType.setText(item.getTypeName());
                // Writing the price field fires the price watcher, which recomputes the total and
                // iscanpush for the current count.
                task_price_user.setText(String.valueOf(item.getTypeUnitprice()));
                // Example: a type priced 0.5 fills "0.5" into the price field, and any later
                // submit below 0.5 is refused.
                PriceLimit = item.getTypeUnitprice();

                if (mPopWin_LongTaskType != null) {
                    mPopWin_LongTaskType.dismiss();
                }

            }
        });
    }


    /**
     * 添加本地模板mpopupwindow
     *
     * @param gravity
     * @param width
     * @param height
     */
    private void showPopup(int gravity, int width, int height, int style) {


        // Builds a full-screen chooser listing the saved templates in modellist, dimming the
        // window behind it while it is open.
        mPopupView = LayoutInflater.from(mActivity).inflate(R.layout.popup_longtaskmodel_choose, null);
        mPopupWindow = new PopupWindow(mPopupView, width, height);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // Lets the soft keyboard resize the popup content; with clipping disabled, the popup can
        // draw outside the normal window bounds.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setClippingEnabled(false);

        mPopupWindow.setAnimationStyle(style);
        mPopupWindow.showAtLocation(getWindow().getDecorView(), gravity, 0, 0);
        // Dims the activity window to half opacity; the dismiss listener restores it to 1, so
        // every way the popup closes undoes the dimming.
        backgroundAlpha(0.5f);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        // Fills the inflated view only after the popup is shown, because it reads mPopupView,
        // which was set just above.
        updatePopupView();

    }

    /**
     * 更新Popupwindow的View里面的内容
     */
    private void updatePopupView() {

        // Both navigation bar size calls ignore their results and have no effect on the layout
        // here.
        ImmersionBar.getNavigationBarHeight(this);
        ImmersionBar.getNavigationBarWidth(this);
        if (mPopupView != null) {

            // Pads the popup's own toolbar below the status bar, because the popup is not part of
            // the activity layout that ImmersionBar adjusted.
            ImmersionBar.setTitleBar(this, mPopupView.findViewById(R.id.toolbar));
            EnjoyshopToolBar mToolbarTitle = mPopupView.findViewById(R.id.toolbar);
            mToolbarTitle.setTitle("选择模板");
            final View mRootView = mPopupView.findViewById(R.id.rlContent);

            RecyclerView mMoreShopRv = mPopupView.findViewById(R.id.recycler_view);
            mToolbarTitle.HideLeftIcon();
            // The adapter is built on the modellist the toolbar button just reloaded from the
            // database.
            modelAdapter = new LongTaskLocalModelAdapter(modellist);
            mMoreShopRv.setAdapter(modelAdapter);
            mMoreShopRv.setLayoutManager(new LinearLayoutManager(this));
            modelAdapter.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    if (ClickUtil.isFastClick()) {
                        return;
                    }

                    // The picked template becomes the current model. The loop below sets
                    // PriceLimit to the unit price of the type whose name equals the template's
                    // trimmed type; if no name matches, PriceLimit keeps its previous value.
                    model = (TaskCenterLongModel) adapter.getData().get(position);

                    //填充数据
                    //活动类型需要获取对应的价格
                    for (int i = 0; i < LongTaskTypelist.size(); i++) {
                        LongTaskType item = LongTaskTypelist.get(i);

                        if ("".equals(model.getTaskType()) ||
                                model.getTaskType() == null) {
                            continue;
                        }
                        if (model.getTaskType().trim().equals(item.getTypeName())) {
                            PriceLimit = item.getTypeUnitprice();
                        }

                    }

                    // An empty or null template type leaves the type label as it was.
                    if (!"".equals(model.getTaskType()) &&
                            model.getTaskType() != null) {
                        tvLongTaskType.setText(model.getTaskType().trim());
                    }

                    // An empty text field in the template hides the matching input rather than
                    // clearing it, except the app name, which is cleared because submit needs it.
                    if (!"".equals(model.getTaskAppname()) &&
                            model.getTaskAppname() != null) {
                        etTaskAppName.setText(model.getTaskAppname().trim());
                    } else {
                        etTaskAppName.setText("");
                    }

                    if (!"".equals(model.getTaskTitle()) &&
                            model.getTaskTitle() != null) {
                        task_title_user.setText(model.getTaskTitle().trim());
                    } else {
                        task_title_user.setVisibility(View.GONE);
                    }

                    if (!"".equals(model.getTaskLink()) &&
                            model.getTaskLink() != null) {
                        task_link_user.setText(model.getTaskLink().trim());
                    } else {
                        task_link_user.setVisibility(View.GONE);
                    }


                    if (!"".equals(model.getTaskIntroduction()) &&
                            model.getTaskIntroduction() != null) {
                        task_content_user.setText(model.getTaskIntroduction().trim());
                    } else {
                        task_content_user.setVisibility(View.GONE);
                    }


                    if (!"".equals(model.getTaskUnitprice())) {
                        task_price_user.setText(String.valueOf(model.getTaskUnitprice()));
                    }


                    if (!"".equals(model.getTaskNum())) {
                        task_nums_user.setText(String.valueOf(model.getTaskNum()));
                    }


                    if (!"".equals(model.getTaskTimelimit())) {
                        tvLongTaskDoTaskLimit.setText(String.valueOf(model.getTaskTimelimit()));
                    }

                    if (!"".equals(model.getTaskValidDays())) {
                        tvLongTaskActiveTime.setText(String.valueOf(model.getTaskValidDays()));
                    }


                    if ("n".equals(model.getTaskIsIdNeed())) {
                        contract_checkbox.setChecked(true);
                    } else {
                        if ("y".equals(model.getTaskIsIdNeed())) {
                            contract_checkbox.setChecked(true);
                        }
                    }


                    //二维码
                    if (!"".equals(model.getQrImgPath()) &&
                            model.getQrImgPath() != null) {

                        // Existing images are cleared only when the template has QR paths; a
                        // template without them leaves the current QR images in place.
                        if (gvAdpter_qrimg.getImglist().size() != 0) {
                            datas_qrimg.clear();
                            gvAdpter_qrimg.getImglist().clear();
                            gvAdpter_qrimg.notifyDataSetChanged();
                        }
                        // The path string uses the "#" separator written by ListToString; example:
                        // "a.jpg#b.jpg" splits into two paths.
                        String[] qrpaths = model.getQrImgPath().split("#");
                        // An empty first part means no usable path, so nothing is added.
                        if (qrpaths.length > 0 && qrpaths[0].length() > 0) {
                            for (int i = 0; i < qrpaths.length; i++) {

                                String filepath = qrpaths[i];
                                Map<String, Object> map = new HashMap<String, Object>();
                                File file = new File(filepath);
                                // Paths whose files no longer exist on the device are skipped, so
                                // a template can load with fewer images than it saved.
                                if (file.exists()) {
                                    map.put("path", filepath);
                                    datas_qrimg.add(map);
                                }

                            }
                        }
                        gvAdpter_qrimg.notifyDataSetChanged();

                    }


                    //示例图
                    if (!"".equals(model.getSampleImgPath()) &&
                            model.getSampleImgPath() != null) {

                        // Same clear-and-refill as for QR images, applied to the sample grid.
                        if (gridViewAddImgesAdpter.getImglist().size() != 0) {
                            datas.clear();
                            gridViewAddImgesAdpter.getImglist().clear();
                            gridViewAddImgesAdpter.notifyDataSetChanged();
                        }
                        String[] samplepaths = model.getSampleImgPath().split("#");
                        if (samplepaths.length > 0 && samplepaths[0].length() > 0) {
                            for (int i = 0; i < samplepaths.length; i++) {
                                String filepath = samplepaths[i];

                                Map<String, Object> map = new HashMap<String, Object>();
                                File file = new File(filepath);
                                if (file.exists()) {
                                    map.put("path", filepath);
                                    datas.add(map);
                                }

                            }
                        }
                        gridViewAddImgesAdpter.notifyDataSetChanged();

                    }

                    // Closing the chooser also fires its dismiss listener, which restores the
                    // window alpha.
                    if (mPopupWindow != null && mPopupWindow.isShowing())
                        mPopupWindow.dismiss();

                }
            });
            // Runs after layout. The rotation value is read and not used, and the root view's own
            // layout params are set back on it, which asks for a new layout pass.
            mPopupView.post(new Runnable() {
                @Override
                public void run() {
                    getWindowManager().getDefaultDisplay().getRotation();
                    mRootView.setLayoutParams((FrameLayout.LayoutParams) mRootView.getLayoutParams());
                }
            });

        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha ranges from 0.0 for fully transparent to 1.0 for opaque, and applies to the whole
        // activity window.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Set only by the price and count watchers: true after a total within 1,000,000 is computed,
     * false after a total above it.
     */
    private boolean iscanpush = false;

    /**
     * Built while the activity is constructed, so messages are handled on the thread that built
     * the activity; grid lists are therefore changed on that thread and not in the picker
     * callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The what code picks the target list: one code appends to the QR images, the other to
            // the sample images, each as a map with a "path" key.
            if (msg.what == 0xaaaaaaaa) {
                String filepath = msg.obj.toString();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("path", filepath);
                datas_qrimg.add(map);
                gvAdpter_qrimg.notifyDataSetChanged();

            } else if (msg.what == 0xbbbbbbbb) {

                String filepath = msg.obj.toString();
                Map<String, Object> map = new HashMap<String, Object>();
                map.put("path", filepath);
                datas.add(map);
                gridViewAddImgesAdpter.notifyDataSetChanged();
            }

        }
    };

    /**
     * Joins paths with "#" and drops the trailing separator. Example: ["a","b"] builds "a#b#" and
     * returns "a#b"; an empty list returns "".
     */
    private String ListToString(List<String> filepaths) {
        String result = "";
        for (String temp : filepaths) {
            result += temp + "#";
        }
        // The guard stops substring from running on an empty result, where length() - 1 would be
        // -1.
        if (!"".equals(result)) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }

    /**
     * The submit button stays disabled and the loading dialog stays shown from here until the
     * server replies, which blocks repeated posts.
     */
    private void submitTaskData() {

        task_submit.setEnabled(false);
        ld.setMessage("发布活动中");
        ld.dialogShow();

        // Both lists are filled on the worker thread and read again in the callbacks: filepaths to
        // delete the compressed copies, filepathslist as the upload payload.
        List<String> filepaths = new ArrayList<>();
        List<File> filepathslist = new ArrayList<>();

        // Lists are captured here on the calling thread; the worker thread reads them while
        // compressing.
        List<Map<String, Object>> imglist = gridViewAddImgesAdpter.getImglist();

        List<Map<String, Object>> qrimglist = gvAdpter_qrimg.getImglist();
        LogUtils.d(TAG + "imglist size:" + imglist.size() + "    qrimglist size:" + qrimglist.size());
        // Compression and the upload call run off the UI thread; sample images are added first and
        // QR images after, so the file order in the upload follows that grouping.
        new Thread() {
            @Override
            public void run() {
                if (datas != null) {
                    for (Map<String, Object> filemap : imglist) {

                        String filepath_old = filemap.get("path").toString();
                        // Each image is compressed to a new file and the new path is uploaded; the
                        // original picked file is left alone.
                        String filepath_new = ImageUtil.CompressImageWithRequestCode(filepath_old, requestcode_gw);
                        LogUtils.d(TAG + "filepath_old:" + filepath_old + "    filepath_new:" + filepath_new);
                        filepaths.add(filepath_new);
                        filepathslist.add(new File(filepath_new));
                        LogUtils.d(TAG + "imglist path:" + filemap.get("path").toString());

                    }
                }
                if (datas_qrimg != null) {
                    for (Map<String, Object> filemap : qrimglist) {

                        String filepath_old = filemap.get("path").toString();
                        String filepath_new = ImageUtil.CompressImageWithRequestCode(filepath_old, requestcode_qrimg);

                        filepaths.add(filepath_new);
                        filepathslist.add(new File(filepath_new));

                    }
                }
                // The task goes as tcl serialized to JSON, an empty string and the compressed
                // files.
                TaskRequestInterface.LongTaskCreat(JsonUtils.toJson(tcl)
                        , "",
                        filepathslist,
                        new HzsResultCallback<String>() {

                            @Override
                            public void onSuccess(final String response) {
                                // Compressed copies are deleted whether the post succeeds or
                                // fails, so they do not pile up.
                                ImageUtil.remove_compressimg(filepaths);

                                ld.dismiss();
                                // View changes are posted to the UI thread, because the callback
                                // thread is not known to be that thread.
                                LongTaskPostActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // Only a trimmed reply of exactly "success" counts as
                                        // posted; it clears the form and finishes the activity,
                                        // and any other reply re-enables the button.
                                        if ("success".equals(response.trim())) {

                                            task_submit.setEnabled(true);
                                            task_title_user.setText("");
                                            task_link_user.setText("");
                                            task_content_user.setText("");
                                            task_price_user.setText("");
                                            task_nums_user.setText("");
                                            rechargepoint_jf.setText("");
                                            estimated_cost_jf.setText("");
                                            tvShowPrice.setText("");
                                            task_valide_time.setText("");
                                            datas_qrimg.clear();
                                            datas.clear();
                                            gvAdpter_qrimg.notifyDataSetChanged();
                                            gridViewAddImgesAdpter.notifyDataSetChanged();
                                            ToastUtils.showSafeToast(LongTaskPostActivity.this, "发布活动成功");
                                            LongTaskPostActivity.this.finish();
                                        } else {
                                            task_submit.setEnabled(true);
                                            ToastUtils.showSafeToast(LongTaskPostActivity.this, "发布失败");
                                        }
                                    }
                                });
                            }

                            @Override
                            public void onError(String error) {

                                // Same cleanup as on success, but the form is kept so the user can
                                // retry.
                                ImageUtil.remove_compressimg(filepaths);

                                ld.dismiss();
                                LongTaskPostActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        task_submit.setEnabled(true);
                                        ToastUtils.showSafeToast(LongTaskPostActivity.this, "发布失败");
                                    }
                                });
                            }
                        });

            }
        }.start();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The loop thread sees the flag at its next check after its current sleep, so it may post
        // one more message; removing queued messages here drops any already waiting.
        loopStopped = true;
        handlerMarq.removeCallbacksAndMessages(null);
    }

    ///虚拟通知
    private List<String> mVFMessagesList = new ArrayList<>();

    private String tv_notice = "";
    /**
     * volatile makes the write in onDestroy visible to the loop thread without locking.
     */
    private volatile boolean loopStopped = false;

    /**
     * Shows each notice in turn by storing it in tv_notice and messaging handlerMarq, waiting five
     * seconds between notices.
     */
    public class LoopThread extends Thread {
        @Override
        public void run() {
            super.run();
            // At the last notice i is set to -1, so the loop's i++ brings it back to 0 and the
            // notices cycle until loopStopped is set.
            for (int i = 0; !loopStopped && i < mVFMessagesList.size(); i++) {
                tv_notice = mVFMessagesList.get(i);
                Message message = new Message();
                message.what = 0;
                handlerMarq.sendMessage(message);
                if (i == mVFMessagesList.size() - 1) {
                    i = -1;
                }

                try {
                    // Interruption is only logged, so the loop goes on after an interrupt.
                    Thread.sleep(5000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Runs on the thread that built the activity, so the marquee text is set there rather than on
     * the loop thread; it reads tv_notice, which the loop thread wrote just before sending.
     */
    private Handler handlerMarq = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {

                // A marquee only scrolls while the view is single-line, selected and focusable, so
                // these settings are applied before each text update.
                if (hotmessage != null) {
                    hotmessage.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                    hotmessage.setSingleLine(true);
                    hotmessage.setSelected(true);
                    hotmessage.setFocusable(true);
                    hotmessage.setFocusableInTouchMode(true);
                }


                hotmessage.setText(tv_notice);//需要显示的文本
            }
        }
    };


}
