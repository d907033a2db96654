/*
 * Shows and submits a real-name verification record for the account passed in the "owner" extra: a
 * name, an ID number, and a front and back ID image. init sets mType to "manage" when that account
 * is the logged-in user and to "show" otherwise, then asks the server for a stored record. A
 * stored record is shown read-only to everyone. A "failback" reply lets only the owner type in the
 * fields and pick images. Picked images return through the two result launchers, which post each
 * path to the handler; the handler appends it to positivedatas or negtivedatas and shows the
 * thumbnail. The toolbar's right button then builds or updates baiChuangHuiContract, renames the
 * picked files and uploads everything in one request.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiContract;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import de.hdodenhof.circleimageview.CircleImageView;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class RealNameActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {
    private final String TAG = "RealNameActivity ";

    EnjoyshopToolBar mToolBar;             //顶部工具栏

    TextView tvUserName;
    EditText etUserName;

    TextView tvUserId;
    EditText etUserId;

    LinearLayout llIdPositive;
    CircleImageView civIdPositive;
    TextView ivPositiveGoto;

    LinearLayout llIdNegtive;
    CircleImageView civIdNegtive;
    TextView ivNegtiveGoto;


    /**
     * Stays null until the server returns a stored record or the first submit creates one. While
     * it is null, the thumbnail click handlers do nothing.
     */
    private BaiChuangHuiContract baiChuangHuiContract = null;


    /**
     * Each entry is a map with a single "path" key for a picked image. Each launcher clears its
     * list before a new pick and the handler appends to it, so with the picker's select limit of 1
     * each list usually holds one entry.
     */
    private List<Map<String, Object>> positivedatas; //正面
    private List<Map<String, Object>> negtivedatas; //反面
    /**
     * Runs when the picker for the front image returns. Only a result with code
     * ImagePicker.RESULT_CODE_ITEMS and non-null data is handled. The previous front selection is
     * dropped before the new paths are posted.
     */
    ActivityResultLauncher<Intent> selectPositiveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            positivedatas.clear();
            data.getBooleanExtra("isOrigin", false);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            for (int i = 0; i < images.size(); i++) {
                ImageItem imageitem = images.get(i);
                // Each path goes through the handler instead of being added here, so the list
                // update and the image load both happen in handleMessage. The what code routes the
                // path to the front-side list.
                Message message = new Message();
                message.what = 0Xaaaaaaaa;
                message.obj = imageitem.path;
                this.handler.sendMessage(message);
            }
        }

    });
    /**
     * Works like the front-side launcher but for the back image. It uses its own message code, so
     * the handler files these paths into negtivedatas and civIdNegtive.
     */
    ActivityResultLauncher<Intent> selectNegtiveLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Intent data = result.getData();
        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
            negtivedatas.clear();
            data.getBooleanExtra("isOrigin", false);
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");

            for (int i = 0; i < images.size(); i++) {
                ImageItem imageitem = images.get(i);
                Message message = new Message();
                message.what = 0Xbbbbbbbb;
                message.obj = imageitem.path;
                this.handler.sendMessage(message);
            }
        }

    });

    /**
     * Set by init to "manage" or "show" before initToolbar reads it to choose the title and button
     * text.
     */
    private String mType = "";
    /**
     * The account whose record is fetched, read from the "owner" extra.
     */
    private String shopOwner = "";


    @Override
    public int getLayoutId() {
        return R.layout.acitivity_real_name;
    }


    /**
     * 初始化顶部的Toolbar
     */
    private void initToolbar() {
        // In manage mode the right button becomes a save action. In show mode its text is cleared,
        // but the click listener below is still attached; the server reply later hides the button
        // whenever the screen is read-only.
        if ("manage".equals(mType)) {
            mToolBar.setRightButtonText("保存");
            mToolBar.setTitle("实名认证");
        } else if ("show".equals(mType)) {
            mToolBar.setRightButtonText("");
            mToolBar.setTitle("实名信息");
        }

        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The empty-field checks run on every submit; a contract loaded from the server
                // (or made by an earlier submit) only gets the edited name and ID.
                if ("".equals(etUserName.getText().toString())) {
                    ToastUtils.showSafeToast(RealNameActivity.this, "请填写实名人姓名");
                    return;
                }

                if ("".equals(etUserId.getText().toString())) {
                    ToastUtils.showSafeToast(RealNameActivity.this, "请填写实名人身份证号");
                    return;
                }
                if (baiChuangHuiContract != null) {
                    baiChuangHuiContract.setContractUsername(etUserName.getText().toString());
                    baiChuangHuiContract.setContractUserId(etUserId.getText().toString());
                } else {
                    // A first submit creates the contract with an empty id, the logged-in account,
                    // validity and deposit flags of 0, an empty phone number and the current time
                    // as its submit date.
                    baiChuangHuiContract = new BaiChuangHuiContract(); //合同信息
                    baiChuangHuiContract.setContractId("");
                    baiChuangHuiContract.setContractUserAccount(EnjoyshopApplication.getUsername2());
                    baiChuangHuiContract.setContractIsvalid(0);
                    baiChuangHuiContract.setContractUsername(etUserName.getText().toString());
                    baiChuangHuiContract.setContractUserId(etUserId.getText().toString());
                    baiChuangHuiContract.setContractSubmitDate(new Date());
                    baiChuangHuiContract.setDepositIspay(0); // 签约时是否已经交保证金
                    baiChuangHuiContract.setDeposit(0); // 意向金
                    baiChuangHuiContract.setTelPhone("");

                }


                // Each picked path is passed to ImageUtil.RenameImage with the side tag and 60. An
                // empty returned name stops the whole submit with a toast before anything is sent.
                // Both lists stay empty if no image was picked.
                List<File> files_positive = new ArrayList<>();
                if (positivedatas != null) {
                    for (Map<String, Object> imageitem : positivedatas) {
                        String filename = ImageUtil.RenameImage(imageitem.get("path").toString(), "postive", 60);
                        if (!"".equals(filename)) {
                            files_positive.add(new File(filename));
                        } else {
                            ToastUtils.showSafeToast(RealNameActivity.this, "图片不存在");
                            return;
                        }
                    }
                }


                List<File> files_negtive = new ArrayList<>();
                if (negtivedatas != null) {
                    for (Map<String, Object> imageitem : negtivedatas) {
                        String filename = ImageUtil.RenameImage(imageitem.get("path").toString(), "negtive", 60);
                        if (!"".equals(filename)) {
                            files_negtive.add(new File(filename));
                        } else {
                            ToastUtils.showSafeToast(RealNameActivity.this, "图片不存在");
                            return;
                        }
                    }
                }


                // Sends the contract as JSON, together with both file lists, in a single request.
                TaskRequestInterface.RealNameWithTwoImage(JsonUtils.toJson(baiChuangHuiContract), files_positive, files_negtive, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String result) {
                        ToastUtils.showSafeToast(RealNameActivity.this, "网络异常");
                    }

                    @Override
                    public void onSuccess(String result) {
                        // A reply containing "failback" carries its message before the first "##";
                        // for example, "msg##x" shows "msg" and leaves the screen open. Any other
                        // reply counts as success and closes the activity.
                        if (result.trim().contains("failback")) {
                            String[] res = result.trim().split("##");
                            ToastUtils.showSafeToast(RealNameActivity.this, res[0]);
                        } else {
                            ToastUtils.showSafeToast(RealNameActivity.this, "实名信息提交成功");
                            finish();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.mToolBar);

        tvUserName = findViewById(R.id.tvUserName);
        etUserName = findViewById(R.id.etUserName);

        tvUserId = findViewById(R.id.tvUserId);
        etUserId = findViewById(R.id.etUserId);

        llIdPositive = findViewById(R.id.llIdPositive);
        civIdPositive = findViewById(R.id.civIdPositive);
        ivPositiveGoto = findViewById(R.id.ivPositiveGoto);

        llIdNegtive = findViewById(R.id.llIdNegtive);
        civIdNegtive = findViewById(R.id.civIdNegtive);
        ivNegtiveGoto = findViewById(R.id.ivNegtiveGoto);
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Pads the toolbar below the status bar, uses dark status icons on a light bar and sets
        // the navigation bar color.
        ImmersionBar.with(this).titleBar(R.id.mToolBar).keyboardEnable(false).statusBarDarkFont(true, 0.2F).navigationBarColor(R.color.cl_27).init();
    }

    @Override
    public void init() {
        // This one extra decides whose record is fetched and, when compared with the logged-in
        // account, whether the screen can be edited.
        shopOwner = getIntent().getExtras().getString("owner");
        if ("".equals(shopOwner)) {
            finish();
        }

        // For example, if the owner equals getUsername2(), the screen is in "manage" mode and the
        // picker arrows are visible. Any other account gives "show" mode with the arrows hidden.
        if (shopOwner.equals(EnjoyshopApplication.getUsername2())) {
            mType = "manage";
            ivPositiveGoto.setVisibility(View.VISIBLE);
            ivNegtiveGoto.setVisibility(View.VISIBLE);
        } else {
            mType = "show";
            ivPositiveGoto.setVisibility(View.GONE);
            ivNegtiveGoto.setVisibility(View.GONE);
        }

        // The lists are created here, before the picker click listeners exist, so the launchers
        // and the submit loop find them non-null.
        positivedatas = new ArrayList<>();
        negtivedatas = new ArrayList<>();

        // Must run after mType is set, because the toolbar title and button text depend on it.
        initToolbar();

        TaskRequestInterface.getRealNameInfo(shopOwner, new HzsResultCallback<String>() {
            @Override
            public void onError(String result) {
                ToastUtils.showSafeToast(RealNameActivity.this, "网络异常");
            }

            @Override
            public void onSuccess(String result) {
                // "failback" means no record is stored, so for the owner the fields become editable
                // and the pickers are wired up. The pickers are attached only in this branch, so a
                // stored record's images can't be re-picked here.
                if (result.trim().contains("failback")) {
                    // A viewer who is not the owner and has no stored record gets the read-only
                    // labels, left empty, and no save button.
                    if (!"manage".equals(mType)) {
                        tvUserName.setVisibility(View.VISIBLE);
                        etUserName.setVisibility(View.GONE);
                        tvUserId.setVisibility(View.VISIBLE);
                        etUserId.setVisibility(View.GONE);
                        mToolBar.getRightButton().setVisibility(View.GONE);
                        return;
                    }
                    tvUserName.setVisibility(View.GONE);
                    etUserName.setVisibility(View.VISIBLE);
                    tvUserId.setVisibility(View.GONE);
                    etUserId.setVisibility(View.VISIBLE);
                    ivPositiveGoto.setVisibility(View.VISIBLE);
                    ivNegtiveGoto.setVisibility(View.VISIBLE);

                    llIdPositive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            // Both pickers allow only one image, which matches the single front
                            // and back slot on screen.
                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent = new Intent(RealNameActivity.this, ImageGridActivity.class);
                            selectPositiveLauncher.launch(intent);
                        }
                    });

                    llIdNegtive.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtil.isFastClick()) {
                                return;
                            }
                            ImagePicker.getInstance().setSelectLimit(1);
                            Intent intent = new Intent(RealNameActivity.this, ImageGridActivity.class);
                            selectNegtiveLauncher.launch(intent);
                        }
                    });
                } else {
                    // A stored record fills both the edit fields and the labels and loads both
                    // image URLs. It then switches everything to read-only and hides save, for the
                    // owner as well as for other viewers.
                    baiChuangHuiContract = JsonUtils.fromJson(result.trim(), BaiChuangHuiContract.class);
                    etUserName.setText(baiChuangHuiContract.getContractUsername());
                    tvUserName.setText(baiChuangHuiContract.getContractUsername());

                    etUserId.setText(String.valueOf(baiChuangHuiContract.getContractUserId()));
                    tvUserId.setText(String.valueOf(baiChuangHuiContract.getContractUserId()));

                    GlideUtils.load(RealNameActivity.this, baiChuangHuiContract.getContractPosImg(), civIdPositive);
                    GlideUtils.load(RealNameActivity.this, baiChuangHuiContract.getContractNegImg(), civIdNegtive);

                    tvUserName.setVisibility(View.VISIBLE);
                    etUserName.setVisibility(View.GONE);
                    tvUserId.setVisibility(View.VISIBLE);
                    etUserId.setVisibility(View.GONE);
                    ivPositiveGoto.setVisibility(View.GONE);
                    ivNegtiveGoto.setVisibility(View.GONE);

                    mToolBar.getRightButton().setVisibility(View.GONE);

                }
            }
        });


        // Tapping the front thumbnail previews the contract's front image URL, growing the preview
        // from the thumbnail's on-screen rectangle. Nothing opens when there is no contract or the
        // URL is empty.
        civIdPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }


                if (baiChuangHuiContract != null) {

                    if (!"".equals(baiChuangHuiContract.getContractPosImg())) {
                        UserViewInfo userViewInfopositive = new UserViewInfo(baiChuangHuiContract.getContractPosImg());
                        List<UserViewInfo> listpositive = new ArrayList<>();
                        listpositive.add(userViewInfopositive);
                        for (int i = 0; i < listpositive.size(); i++) {
                            // The rectangle tells the preview where to start its open animation.
                            // If it is never filled, it stays empty.
                            Rect bounds = new Rect();
                            if (civIdPositive != null) {
                                civIdPositive.getGlobalVisibleRect(bounds);
                            }
                            listpositive.get(i).setBounds(bounds);
                            listpositive.get(i).setUrl(listpositive.get(i).getUrl());
                            listpositive.get(i).setUser("大厅");
                        }

                        GPreviewBuilder.from(RealNameActivity.this).setData(listpositive).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();
                    }
                }
            }
        });


        // Tapping the back thumbnail previews the contract's back image URL in the same way as the
        // front one.
        civIdNegtive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                if (baiChuangHuiContract != null) {
                    if (baiChuangHuiContract != null) {
                        if (!"".equals(baiChuangHuiContract.getContractNegImg())) {
                            UserViewInfo userViewInfopositive = new UserViewInfo(baiChuangHuiContract.getContractNegImg());
                            List<UserViewInfo> listnegtive = new ArrayList<>();
                            listnegtive.add(userViewInfopositive);
                            for (int i = 0; i < listnegtive.size(); i++) {
                                Rect bounds = new Rect();
                                if (civIdPositive != null) {
                                    civIdNegtive.getGlobalVisibleRect(bounds);
                                }
                                listnegtive.get(i).setBounds(bounds);
                                listnegtive.get(i).setUrl(listnegtive.get(i).getUrl());
                                listnegtive.get(i).setUser("大厅");
                            }

                            GPreviewBuilder.from(RealNameActivity.this).setData(listnegtive).setCurrentIndex(0).setType(GPreviewBuilder.IndicatorType.Dot).start();
                        }
                    }
                }
            }
        });
    }

    /**
     * Created with the no-argument constructor, so the handler uses the looper of the thread that
     * builds the activity. handleMessage therefore runs on the main thread, where the lists and
     * thumbnails can be updated.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The codes set in the launchers choose which list and thumbnail receive the path.
            // Messages with any other code are ignored.
            switch (msg.what) {
                case 0Xaaaaaaaa:
                    Map<String, Object> itempositive = new HashMap<>();
                    itempositive.put("path", msg.obj.toString());
                    positivedatas.add(itempositive);
                    GlideUtils.load(RealNameActivity.this, msg.obj.toString(), civIdPositive);
                    break;
                case 0Xbbbbbbbb:
                    Map<String, Object> itemnegtive = new HashMap<>();
                    itemnegtive.put("path", msg.obj.toString());
                    negtivedatas.add(itemnegtive);
                    GlideUtils.load(RealNameActivity.this, msg.obj.toString(), civIdNegtive);
                    break;
            }
        }
    };
}
