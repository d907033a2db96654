/*
 * Shows the details of one submitted task answer. init parses a TaskCenterAnswer from the "task"
 * intent extra and closes the screen if that fails. It then binds views, splits the answer text on
 * '#' into image URLs for the answer grid, and shows the submitter ID and the receive and submit
 * times. Next, getTaskBytaskid fetches the task by its id and fills in the title, price,
 * introduction, optional link, and the QR and reference image grids. Each grid's adapter wraps a
 * list that is filled in place and then notified, so every list must exist before its data
 * arrives.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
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

import com.bumptech.glide.Glide;
import com.nk.milihui.HAdapter.GridViewReferenceImgesAdpter;
import com.nk.milihui.HAdapter.RdrdCatgoryAdapter;
import com.nk.milihui.HUtils.TaskUtils;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HomeCampaignBean;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterAnswer;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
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

import com.youth.banner.loader.ImageLoader;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class MyFinishTaskDetailActivity extends BaseActivity {
    RecyclerView mRecyclerView;
    EnjoyshopToolBar mToolBar;
    private String TAG = "TaskReviewActivity ";
    private String mainid = "";
    private GridView gv_img_answer;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_answer;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_qrimg;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_reference;
    private List<String> datas_answer;
    private List<String> datas_qrimg;
    private List<String> datas_reference;
    private int answervalue = 0;
    private int nowanswer = 0;
    private List<TaskCenterAnswer> tca_list = new ArrayList<>();
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private String submittime = "";
    private List<HomeCampaignBean> datas = new ArrayList<>();
    private View viewHeader;
    private Banner mBanner;
    private RdrdCatgoryAdapter mAdatper;
    private TextView taskuserid;
    private TextView gettasktime;
    private TextView submittasktime;
    private LinearLayout rv_taskreview_bottom;
    private LinearLayout review_noinfo;
    TaskCenterAnswer tca = new TaskCenterAnswer();
    TaskCenterMain tcm = new TaskCenterMain();
    TextView task_title_rec;
    TextView task_compensation_me;
    Button task_link_copy;
    TextView task_link;
    TextView task_brief_detail;
    LinearLayout task_link_layout;
    LinearLayout qrimg_linearlayout;
    GridView gv_img_qr;
    GridView gv_img_sample;
    LinearLayout task_visiable;

    /**
     * Loads the task that this answer belongs to. Only the UI work is posted through
     * runOnUiThread. datas_reference, datas_qrimg and their adapters are dereferenced in the
     * runnable, so init creates them before calling this.
     */
    private void getTaskBytaskid() {
        TaskRequestInterface.GetNormalTaskById(tca.getTaskId(), new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // A response body containing "failback" is treated as a failure and dropped
                // without any message; only onError shows a toast.
                if (s.trim().contains("failback")) return;
                tcm = JsonUtils.fromJson(s.trim(), TaskCenterMain.class);
                if (tcm == null) return;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        task_title_rec.setText(tcm.getMainTitle());
                        // The price shown comes from TaskUtils using the unit price and the
                        // percent, with the yuan sign appended.
                        task_compensation_me.setText(TaskUtils.getTaskShowPrice(tcm.getMainTaskunitprice(), tcm.getMainPercent()) + "元");
                        task_brief_detail.setText(tcm.getMainIntroduction());
                        // The link row is made visible only for a non-empty link. An empty link
                        // never changes its visibility here.
                        if (!"".equals(tcm.getMainTasklink())) {
                            task_link_layout.setVisibility(View.VISIBLE);
                            task_link.setText(tcm.getMainTasklink());
                        }
                        // Splitting "a#b" gives ["a","b"], but splitting "" gives [""], a single
                        // empty entry. Checking that the first entry is non-empty keeps an empty
                        // image field from adding a blank URL.
                        String[] imgurls = tcm.getMainImgurl().split("#");
                        LogUtils.d("imgurls size:" + imgurls.length);
                        if (imgurls.length > 0 && imgurls[0].length() > 0) {
                            for (int i = 0; i < imgurls.length; i++) {
                                LogUtils.d("imgurls:" + imgurls[i]);
                                datas_reference.add(imgurls[i]);
                            }
                        }
                        // Same '#' splitting as the reference images. The QR section is made
                        // visible only when at least one real URL is present.
                        String[] qrimgurls = tcm.getMainQRimgurl().split("#");
                        LogUtils.d("qrimgurls size:" + qrimgurls.length);
                        if (qrimgurls.length > 0) {
                            if (qrimgurls[0].length() > 0) {
                                qrimg_linearlayout.setVisibility(View.VISIBLE);
                                for (int i = 0; i < qrimgurls.length; i++) {
                                    LogUtils.d("qrimgurls:" + qrimgurls[i]);
                                    datas_qrimg.add(qrimgurls[i]);
                                }
                            }
                        }
                        // The adapters hold references to datas_qrimg and datas_reference, so
                        // notifying them after the in-place adds is what redraws the grids.
                        gridViewAddImgesAdpter_qrimg.notifyDataSetChanged();
                        gridViewAddImgesAdpter_reference.notifyDataSetChanged();
                    }
                });

            }

            @Override
            public void onError(String s) {
                ToastUtils.showSafeToast(MyFinishTaskDetailActivity.this, "网络异常，请稍后重试");
            }
        });
    }

    /**
     * mToolBar is bound in initView, not setupViews, so this relies on initView having run first.
     */
    private void initToolbar() {
        mToolBar.setTitle("提交的活动详情");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }

    /**
     * Feeds the shared images and titles lists to the banner. The delay of 50 * 1000 ms gives 50
     * seconds per page.
     */
    private void setBannerData() {
        mBanner.setImages(images);
        mBanner.setBannerTitles(titles);
        mBanner.setIndicatorGravity(6);
        mBanner.setDelayTime(50 * 1000);
        mBanner.start();
    }

    /**
     * The banner lives in viewHeader, which is added as the adapter's header above the datas rows.
     * setupViews must have inflated viewHeader first.
     */
    private void setBannerRecyclerViewData() {
        mAdatper = new RdrdCatgoryAdapter(datas);
        mRecyclerView.setAdapter(mAdatper);
        mRecyclerView.addItemDecoration(new DividerItemDecortion());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdatper.addHeaderView(viewHeader);
    }

    /**
     * Clears before copying so a repeated call does not duplicate images. datas_answer must
     * already be the list wrapped by gridViewAddImgesAdpter_answer.
     */
    private void setGridView() {
        datas_answer.clear();
        for (int i = 0; i < images.size(); i++) {
            datas_answer.add(images.get(i));
        }
    }

    /**
     * Runs the header text, the grid copy and the adapter notify together on the UI thread.
     */
    private void setUIinfo_Withdata() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showheadinfo();
                setGridView();
                gridViewAddImgesAdpter_answer.notifyDataSetChanged();
            }
        });
    }

    /**
     * Several of these ids are also bound in initView. Both assign the same views, so either order
     * leaves the fields set.
     */
    private void setupViews() {
        review_noinfo = findViewById(R.id.review_noinfo);
        rv_taskreview_bottom = findViewById(R.id.rv_taskreview_bottom);
        taskuserid = findViewById(R.id.taskuserid);
        gettasktime = findViewById(R.id.gettasktime);
        submittasktime = findViewById(R.id.submittasktime);
        gv_img_answer = findViewById(R.id.gv_img_answer);
        mRecyclerView = findViewById(R.id.recyclerview_img);
        // Inflated against the RecyclerView's parent only for layout params. Passing false leaves
        // attachment to the adapter header.
        viewHeader = LayoutInflater.from(this).inflate(R.layout.task_review_banner, (ViewGroup) mRecyclerView.getParent(), false);
        mBanner = viewHeader.findViewById(R.id.reviewbanner);
        mBanner.setBannerStyle(4);
        mBanner.setImageLoader(new GlideImageLoader());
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

    /**
     * Converts each answer timestamp through getTime into a java.sql.Date and formats it with the
     * shared dateTimeFormat. The user ID row is only filled when the ID is non-empty.
     */
    private void showheadinfo() {
        Date gettime = new Date(tca.getAnswerGettime().getTime());
        Date creattime = new Date(tca.getAnswerCreat().getTime());
        if (!"".equals(tca.getAnswerUserid())) {
            taskuserid.setText("助力ID：" + tca.getAnswerUserid());
        }
        gettasktime.setText("接收时间：" + ConstantUtils.dateTimeFormat.format(gettime));
        submittasktime.setText("提交时间：" + ConstantUtils.dateTimeFormat.format(creattime));
    }

    @Override
    public void init() {
        // Expects extras carrying a "task" JSON string. A string that fails to parse gives a null
        // tca and closes the screen below.
        String str = getIntent().getExtras().getString("task");
        LogUtils.d(TAG + "answer:" + str);
        tca = JsonUtils.fromJson(str, TaskCenterAnswer.class);
        if (tca == null) {
            finish();
            return;
        }
        setupViews();
        initToolbar();
        // The same creation time feeds submittime and every banner title.
        Date creattime = new Date(tca.getAnswerCreat().getTime());
        String[] imgs = tca.getAnswerText().split("#");
        submittime = ConstantUtils.dateTimeFormat.format(creattime);
        // nowanswer is 0 here, so every title reads as the first submission with a 1-based image
        // index. Answer text "u1#u2" yields two images titled image 1 and image 2.
        for (int i = 0; i < imgs.length; i++) {
            images.add(imgs[i]);
            titles.add("第" + String.valueOf(nowanswer + 1) + "个提交    第" + String.valueOf(i + 1) + "张图    提交时间：" + ConstantUtils.dateTimeFormat.format(creattime));
        }
        // The answer list and its adapter are created before setUIinfo_Withdata, whose setGridView
        // clears and fills this list.
        datas_answer = new ArrayList<>();
        gridViewAddImgesAdpter_answer = new GridViewReferenceImgesAdpter(datas_answer, this);
        gv_img_answer.setAdapter(gridViewAddImgesAdpter_answer);
        setUIinfo_Withdata();//添加数据
        datas_qrimg = new ArrayList<>();
        gridViewAddImgesAdpter_qrimg = new GridViewReferenceImgesAdpter(datas_qrimg, this);
        gv_img_qr.setAdapter(gridViewAddImgesAdpter_qrimg);
        datas_reference = new ArrayList<>();
        gridViewAddImgesAdpter_reference = new GridViewReferenceImgesAdpter(datas_reference, this);
        gv_img_sample.setAdapter(gridViewAddImgesAdpter_reference);
        getTaskBytaskid();//添加数据

        //任务链接复制点击
        task_link_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores taps that ClickUtil reports as too fast, so one press does not copy and
                // toast twice.
                if (ClickUtil.isFastClick()) return;
                String copy_text = task_link.getText().toString();
                // Copies whatever text the link view currently shows. That text stays empty until
                // a task with a non-empty link has loaded, and the user is told the link is
                // missing.
                if (copy_text.equals("")) {
                    ToastUtils.showSafeToast(MyFinishTaskDetailActivity.this, "口令链接不存在");
                } else {
                    ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("Label", copy_text);
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showSafeToast(MyFinishTaskDetailActivity.this, "已复制");
                }


            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(false)
                .navigationBarDarkIcon(true, 0.2f)
                .statusBarColor(R.color.colorPrimary)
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
        mToolBar = findViewById(R.id.toolbar);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_finish_task_detail;
    }


    /**
     * Image loader handed to the banner in setupViews. The generic View overload casts to
     * ImageView and delegates to the typed overload.
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, View imageView) {
            displayImage(context, path, (ImageView) imageView);
        }

        public void displayImage(Context context, Object path, ImageView imageView) {
            // Clearing first cancels any earlier Glide request on a reused view, so an old image
            // cannot land after the new one.
            Glide.with(context).clear(imageView);
            Glide.with(context).load(path).into(imageView);
        }
    }
}
