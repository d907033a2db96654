/*
 * Displays one group-buy activity passed as JSON in the "date" extra: title, platform, optional
 * link, reminder count and a three-column grid of images. It then counts down to the activity's
 * end time and closes the screen at zero. The remaining milliseconds are split once into day,
 * hour, minute and second fields. A Timer then fires every second on its own thread and posts a
 * message to timeHandler, which on the main thread calls computeTime to decrement those fields and
 * redraws the hour, minute and second views. onDestroy cancels the timer and drops pending
 * messages so no tick arrives after the screen is gone.
 */
package com.nk.milihui.HActivity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.HAdapter.ImageListAdapter;
import com.nk.milihui.HBean.GroupBuyMain;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class PinTuanShowActivity extends BaseActivity {

    private final String TAG="PinTuanShowActivity ";
    EnjoyshopToolBar mToolBar;
    TextView task_title_rec;
    TextView tvShareTask;
    TextView task_compensation_me;
    TextView task_link;
    TextView task_link_copy;
    TextView tvInvalidNums;
    TextView tvRemindInvalid;

    LinearLayout task_link_layout;

    RecyclerView gv_img_sample;

    LinearLayout task_visiable;
    LinearLayout ll_empty_task;


    //time
    TextView mHours_Tv;
    TextView mMinutes_Tv;
    TextView mSeconds_Tv;


    private String date="";
    private GroupBuyMain groupBuyMain=null;
    /**
     * Image URLs backing the adapter; filled in init and followed by notifyDataSetChanged.
     */
    private List<String> datas_reference =new ArrayList<>();
    private ImageListAdapter imageListAdapter;
    private AlertDialog dialog = null;


    //记录倒计时的时间
    private long mDay = 0;
    private long mHour = 0;
    private long mMin = 0;
    private long mSecond = 0;    //秒
    /**
     * Created in init before startRun schedules on it; once cancelled it cannot take new tasks.
     */
    private Timer mTimer;


    @Override
    public void initView() {
        super.initView();


        mToolBar = findViewById(R.id.toolbar);
        task_title_rec=findViewById(R.id.task_title_rec);
        tvShareTask=findViewById(R.id.tv_share_task);
        task_compensation_me=findViewById(R.id.task_compensation_me);
        task_link=findViewById(R.id.task_link);
        task_link_copy=findViewById(R.id.task_link_copy);
        tvInvalidNums=findViewById(R.id.tv_invalid_nums);
        tvRemindInvalid=findViewById(R.id.tv_remind_invalid);

        task_link_layout=findViewById(R.id.task_link_layout);

        gv_img_sample=findViewById(R.id.gv_img_sample);
        task_visiable=findViewById(R.id.task_visiable);
        ll_empty_task=findViewById(R.id.ll_empty_task);


        //time
        mHours_Tv=findViewById(R.id.mHours_Tv);
        mMinutes_Tv=findViewById(R.id.mMinutes_Tv);
        mSeconds_Tv=findViewById(R.id.mSeconds_Tv);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_pintuan;
    }

    @Override
    public void init() {
        date = getIntent().getStringExtra("date");
        // Every later step reads groupBuyMain, so the extra must hold GroupBuyMain JSON.
        groupBuyMain = JsonUtils.fromJson(date, GroupBuyMain.class);

        initToolbar();
        mTimer = new Timer();

        //recyclerView
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(this, 3);
        gv_img_sample.setLayoutManager(gridLayoutManager1);
        imageListAdapter = new ImageListAdapter(datas_reference, this);
        gv_img_sample.setAdapter(imageListAdapter);

        // runOnUiThread runs the block at once when already on the main thread, and otherwise
        // posts it there.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                task_title_rec.setText(groupBuyMain.getBuyTitle());

                task_compensation_me.setText(groupBuyMain.getBuyPlatform() + "活动");

                // An empty link hides the link row; the text is still set either way.
                if (!"".equals(groupBuyMain.getBuyLink())) {
                    task_link_layout.setVisibility(View.VISIBLE);
                    task_link.setText(groupBuyMain.getBuyLink());
                } else {
                    task_link_layout.setVisibility(View.GONE);
                    task_link.setText(groupBuyMain.getBuyLink());
                }
                if (groupBuyMain.getBuyInValidNums()>0) {
                    tvInvalidNums.setVisibility(View.VISIBLE);
                    tvInvalidNums.setText("已提醒失效" + groupBuyMain.getBuyInValidNums() + "次");
                } else {
                    tvInvalidNums.setVisibility(View.GONE);
                }

                // Image URLs are joined with "#". An empty string splits into one empty element,
                // which the length check below skips, so no blank image is added.
                String[] imgurls = groupBuyMain.getBuyImage().split("#");
                LogUtils.d("imgurls size:" + imgurls.length);
                if (imgurls.length > 0 && imgurls[0].length() > 0) {
                    for (int i = 0; i < imgurls.length; i++) {
                        LogUtils.d("imgurls:"+imgurls[i]);
                        datas_reference.add(imgurls[i]);
                    }
                }
                imageListAdapter.notifyDataSetChanged();

                long nowMili = groupBuyMain.getBuyEndTime().getTime();
                long nowtime = System.currentTimeMillis();
                // Worked example: millis = 90,061,000 gives 1 day, 1 hour, 1 minute and 1 second.
                // If the end time has passed, no countdown starts and the time views keep their
                // layout text.
                long millis = nowMili - nowtime;
                if (millis > 0) {
                    mDay = millis / 1000 / 60 / 60 / 24;
                    mHour = millis / 1000 / 60 / 60 % 24;
                    mMin = millis / 1000 / 60 % 60;
                    mSecond = millis / 1000 % 60;
                    // 开始倒计时
                    startRun();
                }

            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(PinTuanShowActivity.this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(false)
                .autoStatusBarDarkModeEnable(true,0.2f)
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
        timeHandler.removeCallbacksAndMessages(null);
        LoadingDialog.setInstanceNull();
    }

    private void initToolbar() {
        mToolBar.setRightButtonText("");
        mToolBar.setTitle(groupBuyMain.getBuyPlatform());
        mToolBar.setRightButtonOnClickListener((view)->{

        });
    }

    private void startRun() {
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                Message message = Message.obtain();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };
        // The first tick is immediate, then one follows every 1000 ms. The task only posts a
        // message, because views are updated on the main thread.
        mTimer.schedule(task, 0, 1000);
    }

    /**
     * Created on the main thread, so handleMessage runs there and can update views.
     */
    private final Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                // The decrement comes before drawing, so the first tick already shows one second
                // less than init computed. Days are not shown, so 1 day 1:01:01 first appears as
                // 01:01:00.
                computeTime();
                mHours_Tv.setText(getTv(mHour));
                mMinutes_Tv.setText(getTv(mMin));
                mSeconds_Tv.setText(getTv(mSecond));
                // Reaching all zeros stops the timer and closes the screen.
                if (mSecond == 0 && mDay == 0 && mHour == 0 && mMin == 0) {
                    mTimer.cancel();
                    LogUtils.d("mTimer.cancel()");
                    if (PinTuanShowActivity.this == null) {
                        LogUtils.d("mTimer.cancel() return");
                        return;
                    }

                    LogUtils.d("mTimer.cancel() finish");
                    finish();
                }

            }
        }
    };

    //倒计时计算
    private void computeTime() {
        // Borrows through the units: 0 days 1:00:00 becomes 0 days 0:59:59. A borrow past zero
        // days resets every field to zero.
        mSecond--;
        if (mSecond < 0) {
            mMin--;
            mSecond = 59;
            if (mMin < 0) {
                mMin = 59;
                mHour--;
                if (mHour < 0) {
                    mHour = 23;
                    mDay--;
                    if (mDay < 0) {
                        // 倒计时结束
                        mDay = 0;
                        mHour = 0;
                        mMin = 0;
                        mSecond = 0;
                    }
                }
            }
        }
    }

    /**
     * Pads to two digits: 7 gives "07" and 12 gives "12".
     */
    private String getTv(long count) {
        String tvCount = "";
        if (count >= 10) {
            tvCount = count + "";
        } else {
            tvCount = "0" + count;
        }
        return tvCount;
    }
}
