/*
 * Shows the submitted answers that still await review for one task, with counts of submitted,
 * pending and reviewed answers, and lets the reviewer pass all loaded answers at once. For the
 * "normal" task type, init parses the task from the intent and then fires two requests: one for
 * the first page of answers and one for the task's counters. showAnswerData reads the shared state
 * field to decide whether to build the adapter or append a page. Scrolling to the bottom loads
 * more pages, at most one every three seconds. Broadcasts adjust the pending count and the
 * loading-dialog text, and image-picker results reach imagedatas through the handler.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.R;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.AnswerSubmitReviewAdapter;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HListener.OnVerticalScrollListener;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.SimpleDividerItemDecoration;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.app.base.BaseApp;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

public class AnswerSubmitReviewActivity extends BaseActivity {
    private final String TAG = "AnswerSubmitReviewActivity ";
    /**
     * Read once when the activity is constructed and sent as the user argument of every
     * answer-page request.
     */
    private final String username = EnjoyshopApplication.getUsername2();

    /**
     * Each view is looked up by layout id in initView. The request callbacks and listeners below
     * use them without null checks.
     */
    EnjoyshopToolBar mToolBar;
    TextView tvTotalSubmit;
    TextView tvRemainReview;
    TextView tvTotalReview;
    RecyclerView rvReviewAnswer;
    LinearLayout llNoMessage;
    private AnswerSubmitReviewAdapter mAnswerSubmitReviewAdapter;

    /**
     * Taken from the intent extras. Only "normal" loads data, collects ids for pass-all, and lets
     * refresh or more results reach the adapter.
     */
    private String tasktype = "";
    /**
     * Starts as the task parsed from the "task" extra and is replaced by the server copy whenever
     * GetNormalTaskById succeeds. The toolbar button reads its result flag.
     */
    private TaskCenterMain tcm = null;
    private String taskid = "";

    /**
     * tca_list holds the first (or refreshed) page. tca_list_more holds only the page fetched by
     * the latest loadMoreData call, which showAnswerData appends to the adapter.
     */
    private List<TaskCenterAnswer> tca_list = new ArrayList<>();
    private List<TaskCenterAnswer> tca_list_more = new ArrayList<>();

    /**
     * Tells showAnswerData how to treat a response: NORMAL builds the adapter, REFREH replaces its
     * contents, MORE appends. In this class the field is only assigned in loadMoreData, which sets
     * MORE.
     */
    private static final int STATE_NORMAL = 0;
    private static final int STATE_REFREH = 1;
    private static final int STATE_MORE = 2;

    private int state = STATE_NORMAL;
    /**
     * Page index sent with each answer request. It is 0 for the first load and is incremented
     * before every load-more request.
     */
    private int currPage = 0;
    private final int pageSize = 20;
    /**
     * Time of the last accepted load-more, in milliseconds. It starts at 0, so the first scroll to
     * the bottom always loads.
     */
    private long exitTime = 0;

    /**
     * remainReviewnum is submitted minus passed minus failed, taken from the task counters.
     * Broadcasts then lower it without a new fetch, and the pass-all result message compares
     * against it.
     */
    private int totalSubmitnum = 0;
    private int remainReviewnum = 0;
    private final int alreadyReviewnum = 0;

    private String url = "";

    //先声明操作图片用的item
    List<Map<String, Object>> imagedatas = null;
    /**
     * Created in init over imagedatas and handed to the answer adapter, so image rows inside
     * answer items render from that shared list.
     */
    GridViewAddImgesNumAdpter gridViewAddImgesAdpter = null;
    /**
     * Registered in onCreate and passed to AnswerSubmitReviewAdapter, so item rows can start the
     * image picker. Its result returns to the callback registered there.
     */
    ActivityResultLauncher<Intent> selectImageActivityResultLauncher = null;

    /**
     * Created when pass-all is confirmed. The pass-all broadcast rewrites its message, and
     * loadDialogDismiss closes it.
     */
    private LoadingDialog loadingDialog = null;

    private AlertDialog dialog = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the activity, the main
     * thread. Adding to imagedatas and notifying the grid adapter therefore happen on the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message code shared with the picker callback in onCreate. obj carries one image
                // path, and each message adds one {"path": path} map and refreshes the grid.
                case 0xaaaaaaaa:
                    String imagePath = msg.obj.toString();
                    Map<String, Object> map = new HashMap<>();
                    map.put("path", imagePath);
                    imagedatas.add(map);
                    gridViewAddImgesAdpter.notifyDataSetChanged();
                    break;
            }
        }
    };

    @Override
    public int getContentResourseId() {
        // Every id looked up in initView and initImmersionBar must exist in this layout.
        return com.nk.milihui.R.layout.activity_answer_submit_review;
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(com.nk.milihui.R.id.answer_submit_review_tb);
        tvTotalSubmit = findViewById(com.nk.milihui.R.id.tv_total_submit);
        tvRemainReview = findViewById(com.nk.milihui.R.id.tv_remain_review);
        tvTotalReview = findViewById(com.nk.milihui.R.id.tv_total_review);
        rvReviewAnswer = findViewById(com.nk.milihui.R.id.rv_review_answer);
        llNoMessage = findViewById(com.nk.milihui.R.id.town_no_message_rl);
    }

    @Override
    public void init() {
        LogUtils.d("AnswerSubmitReviewActivity init start");
        // The launching intent must carry extras with "tasktype" and "task". With no extras,
        // getExtras returns null and the next line throws.
        Bundle bundle = getIntent().getExtras();
        tasktype = bundle.getString("tasktype");
        String task = bundle.getString("task");

        // The image list and grid adapter are created before any request, so showAnswerData can
        // pass them into the answer adapter when the first page arrives.
        imagedatas = new ArrayList<>();
        gridViewAddImgesAdpter = new GridViewAddImgesNumAdpter(imagedatas, AnswerSubmitReviewActivity.this, 4);

        // Other task types get no requests, so the list stays empty and no adapter is ever
        // created.
        if ("normal".equals(tasktype)) {
            LogUtils.d("AnswerSubmitReviewActivity normal");
            tcm = JsonUtils.fromJson(task, TaskCenterMain.class);
            taskid = tcm.getMainId();
            // First page request: the cutoff is the task's review time in epoch milliseconds, and
            // currPage is still 0.
            TaskRequestInterface.getNormalaskAnswerReviewInfo(username, taskid, String.valueOf(tcm.getMainReviewtime().getTime()), currPage, new HzsResultCallback<String>() {

                @Override
                public void onError(String errorMessage) {
                    // A failed first load shows the empty-message layout in place of the list.
                    llNoMessage.setVisibility(View.VISIBLE);
                    rvReviewAnswer.setVisibility(View.GONE);
                    ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(String response) {
                    LogUtils.d("AnswerSubmitReviewActivity response", JsonUtils.toJson(response));
                    // A response containing "failback" is a server-side failure, and the text
                    // before the first "##" is the reason. On a first load, the placeholder is
                    // shown instead of the reason.
                    if (response.trim().contains("failback")) {
                        if (state != STATE_MORE) {
                            llNoMessage.setVisibility(View.VISIBLE);
                            rvReviewAnswer.setVisibility(View.GONE);
                        } else {
                            String[] responseProcess = response.trim().split("##");
                            ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, responseProcess[0]);
                        }
                        return;
                    } else {
                        llNoMessage.setVisibility(View.GONE);
                    }

                    // On the first load state is still NORMAL, so the page goes into tca_list and
                    // showAnswerData builds the adapter from it.
                    if (state == STATE_MORE) {
                        tca_list_more = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    } else if (state == STATE_REFREH) {
                        tca_list = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    } else if (state == STATE_NORMAL) {
                        tca_list = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    }
                    showAnswerData(tca_list);
                }
            });

            // Fetched in parallel with the answer page, so either callback may finish first. It
            // only feeds the three counter views.
            TaskRequestInterface.GetNormalTaskById(taskid, new HzsResultCallback<String>() {

                @Override
                public void onError(String errorMessage) {
                    ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        String[] responseProcess = response.trim().split("##");
                        ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, responseProcess[0]);
                        return;
                    }
                    if ("normal".equals(tasktype)) {
                        tcm = JsonUtils.fromJson(response.trim(), TaskCenterMain.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                totalSubmitnum = tcm.getMainTaskcomlpletednum();
                                int totalPassnum = tcm.getMainTaskpassednum();
                                int totalFailnum = tcm.getMainTasknopassednum();
                                // Example: 10 completed, 4 passed and 1 failed gives 5 pending.
                                // The reviewed view then shows 10 − 5 = 5.
                                remainReviewnum = totalSubmitnum - totalPassnum - totalFailnum;

                                tvTotalSubmit.setText(String.valueOf(totalSubmitnum));
                                tvRemainReview.setText(String.valueOf(remainReviewnum));
                                tvTotalReview.setText(String.valueOf(totalSubmitnum - remainReviewnum));
                            }
                        });
                    }

                }
            });
        }

        initToolbar();
        registerBR();
        // Only onScrolledToBottom adds behaviour. The other overrides just defer to the base
        // listener.
        rvReviewAnswer.addOnScrollListener(new OnVerticalScrollListener() {
            @Override
            public void onScrolledToTop() {
                super.onScrolledToTop();
            }

            @Override
            public void onScrolledToBottom() {
                super.onScrolledToBottom();
                long currentTime = System.currentTimeMillis();
                // Example: loads at t = 0 and t = 2000 ms. The second shows the "too frequent"
                // toast and leaves exitTime unchanged, so the next load is allowed after t = 3000.
                if (currentTime - exitTime > 3000) {
                    loadMoreData();
                    //When doing operations, the exitTime need to be assigned as new time.
                    exitTime = System.currentTimeMillis();
                } else {
                    ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, "请勿频繁刷新");
                }
            }

            @Override
            public void onScrolledUp() {
                super.onScrolledUp();
            }

            @Override
            public void onScrolledDown() {
                super.onScrolledDown();
            }
        });

    }

    private void initToolbar() {
        mToolBar.setRightButtonText("一键通过");

        mToolBar.setTitle("待审核提交");

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tasks whose main result is "y" are refused with a toast, and no confirmation
                // dialog is built.
                if (tcm != null && "y".equals(tcm.getMainResult())) {
                    ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, "任意付活动不支持一键通过");
                    return;
                } else {
                    // The confirmation dialog is made non-cancelable after showing, so only its
                    // two buttons close it.
                    dialog = new AlertDialog.Builder(AnswerSubmitReviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage("确认后当前活动所有未审均会通过，活动金额直接汇入参与人账户").setPositiveButton("继续通过", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A null adapter means no answer page was ever shown, so there is
                            // nothing to pass.
                            if (mAnswerSubmitReviewAdapter == null) {
                                return;
                            }
                            loadingDialog = LoadingDialog.getInstance(AnswerSubmitReviewActivity.this);
                            // A failure to show the loading dialog is only logged, and the
                            // pass-all request still goes out.
                            try {
                                loadingDialog.dialogShow();
                            } catch (Exception e) {
                                LogUtils.e("" + e);
                            }
                            // Stays "" for non-normal task types and is sent to the server
                            // unchanged.
                            String task_id = "";

                            if ("normal".equals(tasktype)) {
                                // Only the answers currently loaded in the adapter are sent, not
                                // every pending answer on the server. With none loaded, the dialog
                                // is closed and no request is made.
                                List<TaskCenterAnswer> currentList = mAnswerSubmitReviewAdapter.getNormalAnswerDatas();
                                if (currentList == null || currentList.size() == 0) {
                                    loadDialogDismiss();
                                    return;
                                }

                                // Ids are serialised as one JSON array string. For example, three
                                // loaded answers produce an array of three ids.
                                List<Object> answerIds = new ArrayList<>();
                                for (int i = 0; i < currentList.size(); i++) {
                                    answerIds.add(currentList.get(i).getAnswerId());
                                }
                                task_id = JsonUtils.toJson(answerIds);
                            }
                            TaskRequestInterface.passTaskAnswerAll(task_id, tasktype, new HzsResultCallback<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // Both outcomes close the loading dialog before anything else
                                    // is shown.
                                    loadDialogDismiss();
                                    if (result.trim().contains("failback")) {
                                        String[] responseProcess = result.trim().split("##");
                                        ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, responseProcess[0]); //返回失败原因
                                        return;
                                    } else {
                                        // After a successful pass the activity closes only from
                                        // this dialog's button. Only the loaded answers were
                                        // sent, so with more pending the dialog says how many
                                        // passed and how many still wait.
                                        int passNum = mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size();
                                        // Example: 25 pending with 20 loaded gives "passed 20, 5
                                        // still pending". With 25 loaded, or more than
                                        // remainReviewnum, the message says all passed.
                                        String message = passNum < remainReviewnum ? "已通过" + passNum + "条，尚有" + (remainReviewnum - passNum) + "条待审核" : "已全部通过";
                                        Dialog dialogn = new AlertDialog.Builder(AnswerSubmitReviewActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                finish();
                                            }
                                        }).create();
                                        dialogn.show();
                                        dialogn.setCancelable(false);
                                    }
                                }

                                @Override
                                public void onError(String error) {
                                    loadDialogDismiss();
                                    // Uses the application context for this toast, unlike the
                                    // other toasts here.
                                    ToastUtils.showSafeToast(BaseApp.getContext(), "网络异常");
                                }
                            });
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).create();
                    dialog.show();
                    dialog.setCancelable(false);
                }
            }
        });
    }

    /**
     * Does nothing if no loading dialog has been created yet.
     */
    private void loadDialogDismiss() {
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears the previous extra page, switches state to MORE, and advances currPage before
     * requesting. The request's cutoff is the creation time of the last answer in the adapter.
     */
    private void loadMoreData() {
        if ("normal".equals(tasktype)) {//加载更多
            tca_list_more.clear();
            state = STATE_MORE;
            currPage++;

            // Requires the adapter to exist and hold at least one answer, because the last one's
            // creation time is the paging cursor.
            int currSize = mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size();
            TaskCenterAnswer tca = mAnswerSubmitReviewAdapter.getNormalAnswerDatas().get(currSize - 1);
            TaskRequestInterface.getNormalaskAnswerReviewInfo(username, taskid, String.valueOf(tca.getAnswerCreat().getTime()), currPage, new HzsResultCallback<String>() {

                // Load-more network errors are ignored, with no toast and no change to the list.
                @Override
                public void onError(String errorMessage) {

                }

                @Override
                public void onSuccess(String response) {
                    // A failure marker ends the load-more quietly; unlike the first load, no
                    // placeholder or reason is shown.
                    if (response.trim().contains("failback")) {
                        return;
                    }

                    // state is MORE here, so the page lands in tca_list_more, and showAnswerData
                    // appends that field rather than its argument.
                    if (state == STATE_MORE) {
                        tca_list_more = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    } else if (state == STATE_REFREH) {
                        tca_list = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    } else if (state == STATE_NORMAL) {
                        tca_list = JsonUtils.parseList(response.trim(), TaskCenterAnswer.class);
                    }
                    showAnswerData(tca_list);

                }
            });
            // The counters are refetched on every load-more, overwriting any reductions made by
            // broadcasts.
            TaskRequestInterface.GetNormalTaskById(taskid, new HzsResultCallback<String>() {
                @Override
                public void onError(String errorMessage) {
                    ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, "网络异常");
                }

                @Override
                public void onSuccess(String response) {
                    if (response.trim().contains("failback")) {
                        String[] responseProcess = response.trim().split("##");
                        ToastUtils.showSafeToast(AnswerSubmitReviewActivity.this, responseProcess[0]);
                        return;
                    }
                    if ("normal".equals(tasktype)) {
                        tcm = JsonUtils.fromJson(response.trim(), TaskCenterMain.class);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                totalSubmitnum = tcm.getMainTaskcomlpletednum();
                                int totalPassnum = tcm.getMainTaskpassednum();
                                int totalFailnum = tcm.getMainTasknopassednum();
                                remainReviewnum = totalSubmitnum - totalPassnum - totalFailnum;

                                tvTotalSubmit.setText(String.valueOf(totalSubmitnum));
                                tvRemainReview.setText(String.valueOf(remainReviewnum));
                                tvTotalReview.setText(String.valueOf(totalSubmitnum - remainReviewnum));
                            }
                        });
                    }
                }
            });
        }
    }

    private void registerBR() {
        // The "String" extra holds a decimal count subtracted from the pending number. Example:
        // pending 5 and "2" gives pending 3 and reviewed total − 3. Text that is not a number, or
        // a missing extra, makes Integer.parseInt throw.
        BroadcastManager.getInstance(this).register("answer_review_update", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        String num = intent.getStringExtra("String");
                        remainReviewnum = remainReviewnum - Integer.parseInt(num);
                        tvTotalSubmit.setText(String.valueOf(totalSubmitnum));
                        tvRemainReview.setText(String.valueOf(remainReviewnum));
                        tvTotalReview.setText(String.valueOf(totalSubmitnum - remainReviewnum));
                    }
                });

            }
        });

        // Progress text during pass-all replaces the loading dialog's message. It is dropped when
        // no loading dialog exists.
        BroadcastManager.getInstance(this).register("answer_review_pass_all", new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (loadingDialog != null) {
                            String num = intent.getStringExtra("String");
                            loadingDialog.setMessage(num);
                        }
                    }
                });
            }
        });
    }

    /**
     * The parameter shadows the field of the same name. The MORE branch reads the tca_list_more
     * field, not this parameter.
     */
    private void showAnswerData(List<TaskCenterAnswer> tca_list) {
        //初始化 适配器
        if (state == STATE_NORMAL) {
            // Builds the adapter once for the first page, passing the shared image grid adapter
            // and picker launcher so item rows can pick images.
            mAnswerSubmitReviewAdapter = new AnswerSubmitReviewAdapter(tca_list, tasktype, AnswerSubmitReviewActivity.this, gridViewAddImgesAdpter, selectImageActivityResultLauncher);
            rvReviewAnswer.setAdapter(mAnswerSubmitReviewAdapter);
            rvReviewAnswer.setLayoutManager(new LinearLayoutManager(AnswerSubmitReviewActivity.this));
            rvReviewAnswer.setItemAnimator(new DefaultItemAnimator());
            Drawable divider = ContextCompat.getDrawable(AnswerSubmitReviewActivity.this, com.nk.milihui.R.drawable.line_divider);
            rvReviewAnswer.addItemDecoration(new SimpleDividerItemDecoration(AnswerSubmitReviewActivity.this, divider, 2));
        } else if (state == STATE_REFREH) {
            if ("normal".equals(tasktype)) {
                // Replaces all loaded answers with the new page and returns to the top.
                mAnswerSubmitReviewAdapter.clearNormalAnswerData();
                mAnswerSubmitReviewAdapter.addNormalAnswerData(tca_list);
                rvReviewAnswer.scrollToPosition(0);
            }
        } else if (state == STATE_MORE) {
            if ("normal".equals(tasktype)) {
                // An empty page appends nothing, but the list still scrolls. Example: 20 loaded
                // and 20 fetched are inserted at position 20, then the list scrolls to 40.
                if (tca_list_more.size() != 0) {
                    mAnswerSubmitReviewAdapter.addNormalAnswerData(mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size(), tca_list_more);
                }
                rvReviewAnswer.scrollToPosition(mAnswerSubmitReviewAdapter.getNormalAnswerDatas().size());
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Activity-result launchers must be registered before the activity is started, which is
        // why this happens in onCreate rather than in a click handler.
        selectImageActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                int resultCode = result.getResultCode();
                Intent data = result.getData();
                //这里对图片进行处理
                if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
                    if (data != null) {
                        data.getBooleanExtra("isOrigin", false);
                        //这里是返回已选择的并进行了部分设置包括是否原图，压缩后的图片信息列表
                        ArrayList<ImageItem> list = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                        for (int i = 0; i < list.size(); i++) {
                            ImageItem im = list.get(i);
                            Message msgTemp = new Message();
                            msgTemp.what = 0xaaaaaaaa;
                            msgTemp.obj = im.path;
                            handler.sendMessage(msgTemp);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();

        // Treats the toolbar as the title bar so it sits below the status bar, and sets dark
        // status-bar text on the page background colour.
        ImmersionBar.with(this)
                .titleBar(com.nk.milihui.R.id.answer_submit_review_tb)
                .statusBarColor(com.nk.milihui.R.color.base_bg_color)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(com.nk.milihui.R.color.colorPrimary)
                .init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters both broadcast names registered in registerBR, then calls
        // LoadingDialog.setInstanceNull.
        unRegisterBR();
        LoadingDialog.setInstanceNull();
    }

    /**
     * These names must match the ones used in registerBR exactly.
     */
    private void unRegisterBR() {
        BroadcastManager.getInstance(this).unregister("answer_review_update");
        BroadcastManager.getInstance(this).unregister("answer_review_pass_all");
    }
}
