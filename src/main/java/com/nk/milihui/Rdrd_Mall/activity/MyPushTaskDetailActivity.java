/*
 * Shows the details of one pushed task that arrives as JSON in the launching Intent. initView
 * binds the views, and init relies on them being bound first. init reads the "type" extra. For
 * "normal" it parses the "task" extra into a TaskCenterMain and fills the title, counts, price and
 * introduction. It splits the '#'-joined image URL strings into the reference and QR grids, and
 * shows the link and QR sections only when they have data. It also wires a button that copies the
 * displayed link to the clipboard.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.BaseBundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nk.milihui.HAdapter.GridViewReferenceImgesAdpter;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.TaskCenterMain;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class MyPushTaskDetailActivity extends BaseActivity {
    private final String TAG = "MyPushTaskDetailActivity ";
    EnjoyshopToolBar mToolBar;

    TextView task_title_rec;
    TextView taskcomlpletednum;
    TextView tasknopassednum;
    TextView task_compensation_me;
    TextView task_link;
    TextView task_brief_detail;
    TextView task_link_copy;
    LinearLayout task_link_layout;
    LinearLayout qrimg_linearlayout;
    GridView gv_img_qr;
    GridView gv_img_sample;
    LinearLayout task_visiable;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_qrimg;
    /**
     * Backing lists for the QR and reference image grids; they get entries only for "normal"
     * tasks.
     */
    private List<String> datas_qrimg;
    private List<String> datas_reference;
    private GridViewReferenceImgesAdpter gridViewAddImgesAdpter_reference;

    /**
     * Set from the "type" extra in init; only "normal" fills the screen.
     */
    private String taskType = "";
    /**
     * Parsed from the "task" extra; it stays null unless the type is "normal", and init
     * dereferences it only inside the "normal" branches.
     */
    private TaskCenterMain tcm = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_deatil_my_push_task;
    }


    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Registers the toolbar as the title bar so ImmersionBar offsets it below the status bar,
        // with dark status bar icons on white.
        ImmersionBar.with(this).titleBar(R.id.toolbar)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        // Every view that init writes to is bound here, so init must run after this method or its
        // setters hit null fields.
        mToolBar = findViewById(R.id.toolbar);


        task_title_rec = findViewById(R.id.task_title_rec);
        taskcomlpletednum = findViewById(R.id.taskcomlpletednum);
        tasknopassednum = findViewById(R.id.tasknopassednum);
        task_compensation_me = findViewById(R.id.task_compensation_me);
        task_link = findViewById(R.id.task_link);
        task_brief_detail = findViewById(R.id.task_brief_detail);
        task_link_copy = findViewById(R.id.task_link_copy);
        task_link_layout = findViewById(R.id.task_link_layout);
        qrimg_linearlayout = findViewById(R.id.qrimg_linearlayout);
        gv_img_qr = findViewById(R.id.gv_img_qr);
        gv_img_sample = findViewById(R.id.gv_img_sample);
        task_visiable = findViewById(R.id.task_visiable);

    }

    private void initToolbar() {
        mToolBar.setTitle("活动详情");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    @Override
    public void init() {
        BaseBundle bundle = getIntent().getExtras();

        // A missing key gives null, which matches neither branch, so the screen only gets empty
        // grids. finish() on "" just schedules closing, so the rest of init still runs.
        taskType = bundle.getString("type");
        if ("".equals(taskType)) {
            finish();
        } else if ("normal".equals(taskType)) {
            String task = bundle.getString("task");

            tcm = JsonUtils.fromJson(task, TaskCenterMain.class);
        }
        initToolbar();
        //初始化gridview
        datas_qrimg = new ArrayList<String>();
        // The adapters are created over empty lists, which are filled further down and then
        // refreshed.
        gridViewAddImgesAdpter_qrimg = new GridViewReferenceImgesAdpter(this.datas_qrimg, this);
        gv_img_qr.setAdapter(gridViewAddImgesAdpter_qrimg);
        datas_reference = new ArrayList<String>();
        gridViewAddImgesAdpter_reference = new GridViewReferenceImgesAdpter(this.datas_reference, this);
        gv_img_sample.setAdapter(gridViewAddImgesAdpter_reference);

        if ("normal".equals(taskType)) {
            task_title_rec.setText(tcm.getMainTitle());
            taskcomlpletednum.setText(tcm.getMainTaskcomlpletednum() + "人已赚");
            tasknopassednum.setText(tcm.getMainTasknopassednum() + "人未通过");
            task_compensation_me.setText(tcm.getMainTaskunitprice() + "元");
            task_brief_detail.setText(tcm.getMainIntroduction());
            // Only a non-empty link reveals the link row; otherwise the row and the task_link text
            // stay as the layout defines them.
            if ("".equals(tcm.getMainTasklink())) {
            } else {
                task_link_layout.setVisibility(View.VISIBLE);
                task_link.setText(tcm.getMainTasklink());
            }

            String imgurl = tcm.getMainImgurl();
            // "a.jpg#b.jpg" gives ["a.jpg", "b.jpg"]. An empty string gives [""] of length 1,
            // which is why the next check also tests the first element's length. "#a.jpg" gives
            // ["", "a.jpg"] and is skipped whole.
            String[] imgurls = imgurl.split("#");
            LogUtils.d("imgurls size:" + imgurls.length);
            if (imgurls.length > 0 && imgurls[0].length() > 0) {
                for (int i = 0; i < imgurls.length; i++) {
                    LogUtils.d("imgurls:" + imgurls[i]);
                    datas_reference.add(imgurls[i]);
                }
            }

            String imgurl_qr = tcm.getMainQRimgurl();
            String[] imgurls_qr = imgurl_qr.split("#");
            LogUtils.d("qrimgurls size:" + imgurls_qr.length);
            // The QR section is made visible only when the first split entry is non-empty, by the
            // same rule as the reference images.
            if (imgurls_qr.length > 0 && imgurls_qr[0].length() > 0) {
                qrimg_linearlayout.setVisibility(View.VISIBLE);
                for (int i = 0; i < imgurls_qr.length; i++) {
                    LogUtils.d("qrimgurls:" + imgurls_qr[i]);
                    datas_qrimg.add(imgurls_qr[i]);
                }
            }
            // The lists were filled after the adapters were attached, so both grids must be told
            // to redraw.
            gridViewAddImgesAdpter_qrimg.notifyDataSetChanged();
            gridViewAddImgesAdpter_reference.notifyDataSetChanged();

            //复制链接
            task_link_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps that ClickUtil judges too fast are ignored.
                    if (ClickUtil.isFastClick()) {
                        return;
                    }
                    // The link is read back from the view rather than from tcm, so an empty link
                    // shows the "missing" toast instead of copying.
                    String text = task_link.getText().toString();
                    if(text.equals("")){
                        ToastUtils.showSafeToast(MyPushTaskDetailActivity.this, "口令链接不存在");
                    }else {
                        LogUtils.d("29");
                        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        cmb.setPrimaryClip(ClipData.newPlainText("Label", text));
                        ToastUtils.showSafeToast(MyPushTaskDetailActivity.this, "已复制");
                    }

                }
            });

        }

    }

}
