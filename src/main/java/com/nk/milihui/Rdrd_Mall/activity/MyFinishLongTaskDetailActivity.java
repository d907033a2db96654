/*
 * Shows one submitted answer for a long task together with the task it belongs to. init parses the
 * "task" extra into a TaskCenterLongAnswer, closing the screen if parsing fails. It splits the
 * answer's '#'-joined image URLs into images and titles and copies them into the answer grid
 * through setUIinfo_Withdata. It then requests the task by id and type, and on success fills the
 * title, price, introduction, link, reference grid and QR grid on the UI thread. The copy button
 * puts the displayed link text on the system clipboard.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.GridViewReferenceImgesAdpter;
import com.nk.milihui.HAdapter.RdrdCatgoryAdapter;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLong;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterLongAnswer;
import com.nk.milihui.Rdrd_Mall.helper.DividerItemDecortion;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.mikomiko.views.Banner;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.youth.banner.loader.ImageLoader;

//作品审核界面
public class MyFinishLongTaskDetailActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    /**
     * Prefix for log messages; the trailing space separates it from the text that follows.
     */
    private String TAG = "MyFinishLongTaskDetailActivity ";
    TextView task_title_rec;
    TextView task_compensation_me;
    TextView task_brief_detail;
    TextView task_link;
    Button task_link_copy;
    LinearLayout task_link_layout;

    LinearLayout qrimg_linearlayout;
    GridView gv_img_qr;
    GridView gv_img_sample;

    LinearLayout task_visiable;

    EnjoyshopToolBar mToolBar;

    private LinearLayout review_noinfo, rv_taskreview_bottom;
    private TextView taskuserid, gettasktime, submittasktime;
    private GridView gv_img_answer;
    private String mainid = "";

    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_answer;
    private List<String> datas_answer;

    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_qrimg;
    private List<String> datas_qrimg;


    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_reference;
    private List<String> datas_reference;

    /**
     * nowanswer stays 0 in this code, so every title reads "第1个提交".
     */
    private int answervalue = 0, nowanswer = 0;

    private List<TaskCenterLongAnswer> tca_list = new ArrayList<>();

    /**
     * images and titles are parallel lists: the title at index i describes the image at index i.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Formatted creation time of the answer, written in init.
     */
    private String submittime = "";


    //二级列表
    RecyclerView mRecyclerView;
    View viewHeader;
    private Banner mBanner;
    private RdrdCatgoryAdapter mAdatper;
    private List<HomeCampaignBean> datas = new ArrayList<>();


    /**
     * Default instance, replaced in init by the parsed extra before any view reads it.
     */
    TaskCenterLongAnswer tca = new TaskCenterLongAnswer();

    /**
     * Replaced by the parsed response in onSuccess; it keeps its default value if the request
     * fails.
     */
    TaskCenterLong tcm = new TaskCenterLong();


    @Override
    public void init() {
        Bundle bundle = getIntent().getExtras();
        String answer = bundle.getString("task");
        LogUtils.d(TAG + "answer:" + answer);
        // fromJson yields null when the extra cannot be parsed, so the screen closes before any
        // view or field is touched.
        Object o = JsonUtils.fromJson(answer, TaskCenterLongAnswer.class);
        if (o == null) {
            finish();
            return;
        }
        tca = (TaskCenterLongAnswer) o;
        // setupViews must run before the grid adapters are attached, because it assigns
        // gv_img_answer.
        setupViews();
        initToolbar();
        // Builds a java.sql.Date from the epoch milliseconds of the creation time so the shared
        // formatter can render it.
        Date submittimedate = new Date(tca.getAnswerCreattime().getTime());
        String imgStr = tca.getAnswerImgurl();
        // Splits on '#', so "a#b" gives ["a","b"]; an empty string gives [""], which adds one
        // empty entry to images.
        String[] imgAy = imgStr.split("#");
        submittime = ConstantUtils.dateTimeFormat.format(submittimedate);
        for (int i = 0; i < imgAy.length; i++) {
            images.add(imgAy[i]);
            // Example for the second image: i=1 yields "第1个提交    第2张图    提交时间：" followed by the
            // formatted time.
            titles.add("第" + String.valueOf(nowanswer + 1) + "个提交    第" + String.valueOf(i + 1) + "张图    提交时间：" + ConstantUtils.dateTimeFormat.format(submittimedate));
        }

        datas_answer = new ArrayList<>();  //提交答案
        gridViewAddImgesAdpter_answer = new GridViewReferenceImgesAdpter(datas_answer, this);
        gv_img_answer.setAdapter(gridViewAddImgesAdpter_answer);

        // This call must follow the adapter setup, because setGridView fills datas_answer and then
        // gridViewAddImgesAdpter_answer is notified.
        setUIinfo_Withdata();

        // The QR and reference lists are created before the request so that onSuccess can append
        // to them.
        datas_qrimg = new ArrayList<>();  //二维码
        gridViewAddImgesAdpter_qrimg = new GridViewReferenceImgesAdpter(datas_qrimg, this);
        gv_img_qr.setAdapter(gridViewAddImgesAdpter_qrimg);

        datas_reference = new ArrayList<>();  //参考样本
        gridViewAddImgesAdpter_reference = new GridViewReferenceImgesAdpter(datas_reference, this);
        gv_img_sample.setAdapter(gridViewAddImgesAdpter_reference);

        // The callback is asynchronous, which is why onSuccess moves all view updates into
        // runOnUiThread.
        TaskRequestInterface.GetLongTaskById(tca.getTaskId(), tca.getTaskType(), new HzsResultCallback<String>() {
            @Override
            public void onError(String errorInfo) {
                ToastUtils.showSafeToast(MyFinishLongTaskDetailActivity.this, "网络异常，请稍后重试");
            }

            @Override
            public void onSuccess(String result) {
                // A response containing "failback" is treated as a failure and ignored without a
                // message.
                if (result.trim().trim().contains("failback")) return;
                tcm = JsonUtils.fromJson(result, TaskCenterLong.class);
                if (tcm == null) return;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task_title_rec.setText(tcm.getTaskTitle());
                        // The displayed reward comes from TaskUtils, which combines the unit price
                        // and the percent; "元" is appended.
                        task_compensation_me.setText(TaskUtils.getTaskShowPrice(tcm.getTaskUnitprice(), tcm.getTaskPercent()) + "元");
                        task_brief_detail.setText(tcm.getTaskIntroduction());

                        // The link row is only made visible here, and only when the link is
                        // non-empty.
                        if (!"".equals(tcm.getTaskLink())) {
                            task_link_layout.setVisibility(View.VISIBLE);
                            task_link.setText(tcm.getTaskLink());
                        }

                        String imgurl = tcm.getTaskImgurl();
                        String[] ss = imgurl.split("#");
                        LogUtils.d("imgurls size:" + ss.length);
                        // An empty URL string splits into [""], so checking the first element
                        // skips that case and the grid stays empty.
                        if (ss.length > 0 && ss[0].length() > 0) {
                            for (int i = 0; i < ss.length; i++) {
                                LogUtils.d("imgurls:" + ss[i]);
                                datas_reference.add(ss[i]);
                            }
                        }

                        String qrurl = tcm.getTaskQRimgurl();
                        String[] qq = qrurl.split("#");
                        LogUtils.d("qrimgurls size:" + qq.length);
                        // The QR section is shown only when at least one QR URL exists.
                        if (qq.length > 0 && qq[0].length() > 0) {
                            qrimg_linearlayout.setVisibility(View.VISIBLE);
                            for (int i = 0; i < qq.length; i++) {
                                LogUtils.d("qrimgurls:" + qq[i]);
                                datas_qrimg.add(qq[i]);
                            }
                        }

                        // Both adapters are notified only after their backing lists have changed.
                        gridViewAddImgesAdpter_qrimg.notifyDataSetChanged();
                        gridViewAddImgesAdpter_reference.notifyDataSetChanged();
                    }
                });

            }
        });

        task_link_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeated taps within the ClickUtil interval are ignored.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                // Reads the link from the TextView rather than from tcm, so it is empty until
                // onSuccess has set a link.
                String tasklink = task_link.getText().toString();
                //获取剪贴板管理器：
                if (tasklink.equals("")) {
                    ToastUtils.showSafeToast(MyFinishLongTaskDetailActivity.this, "口令链接不存在");
                } else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    // 创建普通字符型ClipData
                    ClipData mClipData = ClipData.newPlainText("Label", tasklink);
                    // 将ClipData内容放到系统剪贴板里。
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showSafeToast(MyFinishLongTaskDetailActivity.this, "已复制");
                }
            }
        });


    }

    private void initToolbar() {
        // Only the title is set here; mToolBar is assigned in initView.
        mToolBar.setTitle("提交的活动详情");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    /**
     * Feeds images and titles in the same order, so each slide is shown with its matching title.
     */
    private void setBannerData() {
        //文字
        mBanner.setImages(images);
        mBanner.setBannerTitles(titles);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置轮播时间
        mBanner.setDelayTime(50000);
        //banner设置方法全部调用完毕时最后调用
        mBanner.start();
    }

    /**
     * Wraps datas in RdrdCatgoryAdapter and adds the inflated banner header as the list's header.
     */
    private void setBannerRecyclerViewData() {
        mAdatper = new RdrdCatgoryAdapter(datas);
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.addItemDecoration(new DividerItemDecortion());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdatper.addHeaderView(viewHeader);
    }

    private void setupViews() {
        review_noinfo = findViewById(R.id.review_noinfo);
        rv_taskreview_bottom = findViewById(R.id.rv_taskreview_bottom);
        taskuserid = findViewById(R.id.taskuserid);
        gettasktime = findViewById(R.id.gettasktime);
        submittasktime = findViewById(R.id.submittasktime);
        gv_img_answer = findViewById(R.id.gv_img_answer);
        //二级列表
        mRecyclerView = findViewById(R.id.recyclerview_img);
        // Passing the parent gives the header its layout params, and attachToRoot=false leaves
        // adding it to the adapter's header.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.task_review_banner, (ViewGroup) mRecyclerView.getParent(), false);
        mBanner = viewHeader.findViewById(R.id.reviewbanner);
        mBanner.setBannerStyle(4);
        // The banner loads its slides through the Glide-based loader defined below.
        mBanner.setImageLoader(new GlideImageLoader());

        // These lookups repeat those in initView and resolve the same ids, so the fields are set
        // whichever method runs.
        task_title_rec = findViewById(R.id.task_title_rec);
        task_compensation_me = findViewById(R.id.task_compensation_me);
        task_link_copy = findViewById(R.id.task_link_copy);
        task_link = findViewById(R.id.task_link);
        task_brief_detail = findViewById(R.id.task_brief_detail);
        task_link_layout = findViewById(R.id.task_link_layout);
        qrimg_linearlayout = findViewById(R.id.qrimg_linearlayout);
        gv_img_qr = findViewById(R.id.gv_img_qr);
        gv_img_sample = findViewById(R.id.gv_img_sample);
        task_visiable = findViewById(R.id.task_visiable);
    }

    private void showheadinfo() {

        // Both timestamps go through java.sql.Date so the shared formatter can render them.
        Date gettasktime_date = new Date(tca.getAnswerGettime().getTime());
        Date submittasktime_date = new Date(tca.getAnswerCreattime().getTime());

        // The user ID text is set only for a non-empty ID; otherwise the layout's text remains.
        if (!"".equals(tca.getAnswerUserid())) {
            taskuserid.setText("助力ID：" + tca.getAnswerUserid());
        }
        gettasktime.setText("接收时间：" + ConstantUtils.dateTimeFormat.format(gettasktime_date));
        submittasktime.setText("提交时间：" + ConstantUtils.dateTimeFormat.format(submittasktime_date));


    }

    private void setUIinfo_Withdata() { //设置UI

        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Fills the header first, then copies images into datas_answer, then refreshes the
                // answer grid.
                showheadinfo();
                setGridView();

                gridViewAddImgesAdpter_answer.notifyDataSetChanged();
            }
        });
    }


    private void setGridView() {
        // Clearing first keeps entries from being duplicated if the copy runs again.
        datas_answer.clear();
        for (int i = 0; i < images.size(); i++) {
            datas_answer.add(images.get(i));
        }
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, uses a dark status-bar font and colours the
        // navigation bar.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .keyboardEnable(false).statusBarDarkFont(true, 0.2f)//预先设置状态栏字体深色
                .navigationBarColor(R.color.colorPrimary)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        task_title_rec = findViewById(R.id.task_title_rec);
        task_compensation_me = findViewById(R.id.task_compensation_me);
        task_link = findViewById(R.id.task_link);
        task_brief_detail = findViewById(R.id.task_brief_detail);
        task_link_copy = findViewById(R.id.task_link_copy);
        task_link_layout = findViewById(R.id.task_link_layout);
        qrimg_linearlayout = findViewById(R.id.qrimg_linearlayout);
        gv_img_qr = findViewById(R.id.gv_img_qr);
        gv_img_sample = findViewById(R.id.gv_img_sample);
        task_visiable = findViewById(R.id.task_visiable);

        // mToolBar is assigned only here, and initToolbar depends on it.
        mToolBar = findViewById(R.id.toolbar);
    }

    /**
     * Connects the banner library's ImageLoader to Glide.
     */
    public class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View imageView) {
            // Casts the view and delegates to the ImageView overload below.
            displayImage(context, path, (ImageView) imageView);
        }

        public void displayImage(Context context, Object path, ImageView imageView) {
            // Clearing first cancels any pending load into this view before the new image loads.
            com.bumptech.glide.Glide.with(context).clear(imageView);
            com.bumptech.glide.Glide.with(context).load(path).into(imageView);
        }
    }

    @Override
    public int getLayoutId() {
        // Layout that holds every view id looked up in this class.
        return R.layout.activity_my_finish_long_task_detail;
    }


}
