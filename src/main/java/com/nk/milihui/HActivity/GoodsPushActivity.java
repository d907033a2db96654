/*
 * Collects a new goods listing from the form, validates it and uploads it as JSON together with
 * compressed photos. The launching intent's "type" extra chooses the mode. In "community" mode the
 * category comes from a shop-category dialog. In every other mode two tag rows are filled from two
 * chained server requests, and the first-level pick filters the second. The submit button fills
 * the shared BaiChuangHuiGoods field step by step and returns at the first failed check. Only when
 * every check passes does submitGoodsData upload on a worker thread, then finish the screen on a
 * "success" reply.
 */
package com.nk.milihui.HActivity;

import android.content.Intent;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GridViewAddImgesNumAdpter;
import com.nk.milihui.HAdapter.StringTagAdapter;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsCategoryManageDialog;
import com.nk.milihui.HView.AllShowGridView;
import com.nk.milihui.HView.DataEditTextView;
import com.nk.milihui.Immersionbar.activity.BaseActivity;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiSubType;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiSuperType;
import com.nk.milihui.Rdrd_Mall.helper.MyEditTextChangeListener;
import com.nk.milihui.Rdrd_Mall.interfaces.OnFlexboxSubscribeListener;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.ImageUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.TagFlowLayout;
import com.nk.milihui.Utils.LoadingDialog;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.fywechat.util.UIUtils;
import com.nk.milihui.imagepicker.ImagePicker;
import com.nk.milihui.imagepicker.bean.ImageItem;
import com.nk.milihui.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

/**
 * Every view field stays null until initView runs, and init calls it before anything else, so the
 * listeners below may use the views freely.
 */
public class GoodsPushActivity extends BaseActivity {
    private final String TAG="GoodsPushActivity ";
    EnjoyshopToolBar mToolBar;
    ArrowItemView aivCategoryManage;
    LinearLayout llFirstCategory;
    TagFlowLayout mSingleTagFlowLayout;
    TextView goods_firstcat;
    LinearLayout llSecondCategory;
    TagFlowLayout mSingleTagFlowLayoutSecond;
    TextView goods_secondcat;
    DataEditTextView goodsName;
    EditText goodsNowprice;
    TextView tvShowPrice;
    LinearLayout llRentInfo;
    EditText goodsRentPrice;
    TagFlowLayout tflRentUnitlayout;
    TextView tvRentShowPrice;
    EditText goodsNownum;
    AllShowGridView goods_titleimg;

    private StringTagAdapter mFirstCategoryStringTagAdapter;//一级分类适配器
    private StringTagAdapter mSecondCategoryStringTagAdapter;//二级分类适配器
    private StringTagAdapter mGoodsRentUnitStringTagAdapter;//商品出租单位适配器

    private GridViewAddImgesNumAdpter gvAdpter_titleimg;//上传图片适配器
    /**
     * Backing list of the photo grid; each entry is a map with the single key "path", which the
     * handler writes and submitGoodsData reads.
     */
    private List<Map<String, Object>> datas_titleimg;

    private List<String> first_catlist;
    /**
     * Filled by the first category request and searched by name in firstCategorySelectListener to
     * find the selected super id.
     */
    private List<BaiChuangHuiSuperType> superlist = null;//一级分类
    /**
     * Filled by the second, nested request, so it can still be null when the user picks a
     * first-level tag; the filter loop checks for that.
     */
    private List<BaiChuangHuiSubType> sublist = null;//二级分类
    /**
     * Both category strings hold the "#"-joined tag selections, and "" means nothing is chosen;
     * the submit checks rely on that.
     */
    private String goodsFirstcategory = "";
    private String goodsSecondcategory = "";
    /**
     * Set only by the category-manage dialog; in community mode submit refuses to proceed while it
     * is null.
     */
    private GroundShopCategory groundShopCategory = null;
    private String rights_selectstr = "";

    /**
     * One instance is reused across submit attempts, so fields set by an earlier, rejected attempt
     * stay until they are overwritten.
     */
    private BaiChuangHuiGoods bchg = new BaiChuangHuiGoods();
    /**
     * Passed to ImageUtil when each photo is compressed before upload.
     */
    private final int requestcode_qrimg = 1111;

    private LoadingDialog ld;

    private final List<GroundShopCategory> groundShopCategoryList=null;

    private GoodsCategoryManageDialog goodsCategoryManageDialog = null;

    /**
     * Parsed from the "gsbb" extra; it supplies shopId, shop type and goods type, and its shop
     * type decides whether the rent section is used.
     */
    private GroundShopBasicBean groundShopBasicBean=null;

    private String goodsunit = "";
    private String rentunit = "";

    /**
     * "community" switches category handling, the rent section and the submit checks; any other
     * value uses the server category tags.
     */
    private String type="";
    private String shopId="";

    /**
     * Joins the selected tags with "#" and drops the trailing separator, e.g. ["a","b"] builds
     * "a#b#" and returns "a#b"; a single tag comes back unchanged and an empty list gives "".
     */
    private String getRightsStr(List<String> rights) {
        String rights_str = "";
        if (rights.size() == 0) {
            return rights_str;
        }
        Iterator iterator2 = rights.iterator();
        while (iterator2.hasNext()) {
            rights_str += ((String) iterator2.next()) + "#";
        }

        if (!"".equals(rights_str)) {
            return rights_str.substring(0, rights_str.length() - 1);
        } else {
            return rights_str;
        }
    }

    /**
     * The right toolbar button is the only place a submission starts; every failed check shows a
     * toast and returns before submitGoodsData.
     */
    private void initToolbar() {
        mToolBar.setRightButtonText("提交");
        mToolBar.setTitle("发布商品");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Community mode needs a verified shop and a category from the dialog, stores the
                // category id as the second category, and clears the activity and resource fields.
                if("community".equals(type)){
                    if(groundShopBasicBean==null){
                        ToastUtils.showSafeToast(GoodsPushActivity.this,"请认证商铺后使用");
                        return;
                    }
                    bchg.setGoodsFirstcategory("社区百货");



                    if(groundShopCategory==null){
                        ToastUtils.showSafeToast(GoodsPushActivity.this,"请选择商品类目");
                        return;
                    }
                    bchg.setGoodsSecondcategory(groundShopCategory.getCategoryId());
                    bchg.setGoodsActivity("");
                    bchg.setResourceUrl("");
                    bchg.setResourceCode("");
                }else{
                    // Any other mode rejects the "推荐" tag or a missing selection, and requires
                    // between 1 and 5 grid photos.
                    if ("推荐".equals(goodsFirstcategory) || goodsFirstcategory.equals("") ||
                            goodsSecondcategory.equals("")) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "类目选择不正确");
                        return;
                    }
                    if (datas_titleimg.size() == 0) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "请上传商品示例图!");
                        return;
                    } else if (datas_titleimg.size() > 5) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "头部图片做多上传5张，请修改!");
                        return;
                    }

                    if ("".equals(goodsFirstcategory)) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "请选择一级目录类别");
                        return;
                    }
                    bchg.setGoodsFirstcategory(goodsFirstcategory);
                    if ("".equals(goodsSecondcategory)) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "请选择二级目录类别");
                        return;
                    }
                    bchg.setGoodsSecondcategory(goodsSecondcategory);
                    bchg.setGoodsActivity("");
                }

                bchg.setGoodsUnit(goodsunit);//商品单位


                if (!"".equals(goodsName.getText().toString())) {
                    bchg.setGoodsName(goodsName.getText().toString());
                } else {
                    ToastUtils.showSafeToast(GoodsPushActivity.this, "商品标题不能为空");
                    return;
                }

                // "" and a lone "." are refused first because Double.valueOf would not parse them;
                // anything above 1,000,000 is refused before the price is stored.
                if ("".equals(goodsNowprice.getText().toString()) || ".".equals(goodsNowprice.getText().toString())) {
                    ToastUtils.showSafeToast(GoodsPushActivity.this, "商品价格不能为空");
                    return;
                } else if (Double.valueOf(goodsNowprice.getText().toString()) > 1000000) {
                    ToastUtils.showSafeToast(GoodsPushActivity.this, "售价过高，发布失败");
                    return;
                }
                bchg.setGoodsNowprice(Double.valueOf(goodsNowprice.getText().toString()));


                // Text that does not parse as an int, including "", counts as 0. Zero and negative
                // counts are refused too.
                int goodsnum;
                try {
                    goodsnum = Integer.parseInt(goodsNownum.getText().toString());
                } catch (NumberFormatException e) {
                    goodsnum = 0;
                }
                if ("".equals(goodsNownum.getText().toString()) || goodsnum <= 0) {
                    ToastUtils.showSafeToast(GoodsPushActivity.this, "商品个数不能为空");
                    return;
                }
                bchg.setGoodsNownum(goodsnum);
                // The two fixed guarantee tags always lead the rights string, and any extra
                // selection is appended after another "#".
                if (!"".equals(rights_selectstr)) {
                    bchg.setGoodsRights("商家质保#消费者保障服务#" + rights_selectstr);
                } else {
                    bchg.setGoodsRights("商家质保#消费者保障服务");
                }
                String username = EnjoyshopApplication.getUsername2();
                // Server-side fields start empty or at fixed defaults: state "n", sales 0,
                // discount 10, max count 0 and a null creation time.
                bchg.setGoodsId("");
                bchg.setGoodsImgurl("");
                bchg.setGoodsTitleimgurl("");
                bchg.setGoodsOwner(username);
                bchg.setGoodsCreattime(null);
                bchg.setGoodsState("n");
                bchg.setGoodsSalenum(0);
                bchg.setGoodsDiscount(10);
                bchg.setGoodsMaxnum(0);
                if (groundShopBasicBean != null) {
                    bchg.setShopId(groundShopBasicBean.getShopId());
                }


                if(groundShopBasicBean!=null){
                    // Rent data is read only for the library shop type: an empty or "." rent price
                    // means sale only (price 0, no unit); up to 10 is accepted but then needs a
                    // rent unit; above 10 is refused.
                    if ("微社区图书馆".equals(groundShopBasicBean.getShopType())) {
                        if ("".equals(goodsRentPrice.getText().toString()) ||
                                ".".equals(goodsRentPrice.getText().toString())) {
                            bchg.setGoodsRentPrice(0);
                            bchg.setGoodsRentUnit("");
                        } else if (Double.valueOf(goodsRentPrice.getText().toString()) > 10) {
                            ToastUtils.showSafeToast(GoodsPushActivity.this, "租价过高，发布失败");
                            return;
                        } else {
                            bchg.setGoodsRentPrice(Double.valueOf(goodsRentPrice.getText().toString()));
                            if ("".equals(rentunit)) {
                                ToastUtils.showSafeToast(GoodsPushActivity.this, "请选择商品出租单位");
                                return;
                            }
                            bchg.setGoodsRentUnit(rentunit);
                        }
                    } else {
                        bchg.setGoodsRentPrice(0);
                        bchg.setGoodsRentUnit("");
                    }
                    bchg.setGoodsType(groundShopBasicBean.getShopType());

                }else{
                    bchg.setGoodsRentPrice(0);
                    bchg.setGoodsRentUnit("");
                    bchg.setGoodsType("");
                }

                submitGoodsData();
            }
        });
    }

    /**
     * Runs compression and the upload call off the main thread; the loading dialog shown here is
     * dismissed on each exit path: the photo limit, success and error.
     */
    private void submitGoodsData() {
        ld.setMessage("商品发布中");
        ld.dialogShow();
        Thread thread = new Thread() {
            @Override
            public void run() {
                List<String> filepaths = new ArrayList<>();
                List<File> qrimgfilelist = new ArrayList<>();
                List<Map<String, Object>> qrimglist = gvAdpter_titleimg.getImglist();
                LogUtils.d("qrimglist size:" + qrimglist.size());
                // Photos are counted again from the adapter's own list; more than three stops the
                // upload before any file is compressed.
                if (qrimglist.size() > 3) {
                    ld.dismiss();
                    ToastUtils.showSafeToast(mActivity, "主图限三张");
                    return;
                }
                if (null != datas_titleimg) {
                    // Each picked path is compressed to a new file; the new paths are remembered
                    // so both callbacks can delete those copies afterwards.
                    for (Map<String, Object> map : qrimglist) {
                        final String path = map.get("path").toString();
                        String npath = ImageUtil.CompressGoodsImageWithRequestCode(path, requestcode_qrimg);
                        filepaths.add(npath);
                        File file = new File(npath);
                        qrimgfilelist.add(file);
                    }
                }

                // bchg is serialized at this point, so every value set by the submit handler is
                // part of the request.
                TaskRequestInterface.GoodsPush(JsonUtils.toJson(bchg), "",qrimgfilelist, new HzsResultCallback<String>() {
                    @Override
                    public void inProgress(float progress, long number, int id) {
                        super.inProgress(progress, number, id);
                        // Shows the fraction as a percent with two decimals, e.g. progress 0.12345
                        // rounds 1234.5 to 1235 and shows 12.35%.
                        ld.setMessage(Math.round(progress * 10000) * 1.00f / 100 + "%");
                    }

                    @Override
                    public void onSuccess(final String response) {
                        // The temporary compressed files are removed whatever the reply says,
                        // before the reply is checked.
                        ImageUtil.remove_compressimg(filepaths);
                        ld.dismiss();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only the exact body "success", ignoring surrounding whitespace,
                                // counts as published; the broadcast lets other screens refresh
                                // and finish closes this form.
                                if ("success".equals(response.trim())) {
                                    ToastUtils.showSafeToast(GoodsPushActivity.this, "发布成功");
                                    BroadcastManager.getInstance(UIUtils.getContext())
                                            .sendBroadcast("ground_mement_updata");
                                    finish();
                                } else {
                                    ToastUtils.showSafeToast(GoodsPushActivity.this, "发布失败，请稍后重试");
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(String errmsg) {
                        ToastUtils.showSafeToast(GoodsPushActivity.this, "网络异常，请稍后重试");
                        ImageUtil.remove_compressimg(filepaths);
                        ld.dismiss();
                    }
                });
            }
        };
        thread.start();
    }

    @Override
    public void init() {
        initView();

        BaseBundle bundle=getIntent().getExtras();
        type=bundle.getString("type");
        shopId=bundle.getString("shopId");
        String gsbb_str=bundle.getString("gsbb");
        groundShopBasicBean=JsonUtils.fromJson(gsbb_str,GroundShopBasicBean.class);

        first_catlist = new ArrayList<>();
        datas_titleimg = new ArrayList<>();
        // The grid adapter shares datas_titleimg, so the handler's additions show after
        // notifyDataSetChanged.
        gvAdpter_titleimg = new GridViewAddImgesNumAdpter(datas_titleimg, this, 6);
        goods_titleimg.setAdapter(gvAdpter_titleimg);



        ld = new LoadingDialog(this);
        ld.setMessage("获取商品类目信息中");
        ld.dialogShow();
        // Community mode needs no category request, so the loading dialog is dismissed at once and
        // the server tag rows are hidden.
        if("community".equals(type)){
            aivCategoryManage.setVisibility(View.VISIBLE);
            llFirstCategory.setVisibility(View.GONE);
            llSecondCategory.setVisibility(View.GONE);
            if (null != ld) {
                ld.dismiss();
            }

            //出租标识
            if(groundShopBasicBean!=null && "微社区图书馆".equals(groundShopBasicBean.getShopType())){
                llRentInfo.setVisibility(View.VISIBLE);
                mGoodsRentUnitStringTagAdapter = new StringTagAdapter(this, ConstantUtils.rentUnit);
                tflRentUnitlayout.setAdapter(mGoodsRentUnitStringTagAdapter);
                mGoodsRentUnitStringTagAdapter.setOnSubscribeListener(new goodsRentUnitSelectListener());

                //设置租价
                goodsRentPrice.addTextChangedListener(new MyEditTextChangeListener() {
                    @Override
                    public void afterTextChanged(Editable editable) {
                        if ("".equals(goodsRentPrice.getText().toString())) {
                            tvRentShowPrice.setText("只售不租");
                        } else {
                            // The preview uses whatever rentunit holds now, so it may end in "元/"
                            // until a unit tag is picked.
                            tvRentShowPrice.setText("租价：" + goodsRentPrice.getText().toString() + "元/" + rentunit);
                        }
                    }
                });
            }else{
                llRentInfo.setVisibility(View.GONE);
            }

        }else{
            aivCategoryManage.setVisibility(View.GONE);
            llFirstCategory.setVisibility(View.VISIBLE);
            llSecondCategory.setVisibility(View.VISIBLE);


            // First-level categories load first; the second-level request starts only after they
            // succeed, so a failure here leaves both lists unset.
            TaskRequestInterface.requestGoodsSuperCategory(new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    if (null != ld) {
                        ld.dismiss();
                    }
                    String response = s.trim();
                    // A reply containing "failback" is treated as no data, and no tags are built.
                    if (response.contains("failback")) {
                        return;
                    }
                    superlist = JsonUtils.parseList(response, BaiChuangHuiSuperType.class);
                    for (int i = 0; i < superlist.size(); i++) {
                        first_catlist.add(superlist.get(i).getSuperTypename());
                    }
                    mFirstCategoryStringTagAdapter = new StringTagAdapter(GoodsPushActivity.this, first_catlist);
                    mSingleTagFlowLayout.setAdapter(mFirstCategoryStringTagAdapter);
                    mFirstCategoryStringTagAdapter.setOnSubscribeListener(new firstCategorySelectListener());

                    TaskRequestInterface.requestGoodsSubCategory(new HzsResultCallback<String>() {
                        @Override
                        public void onSuccess(String s) {
                            if (null != ld) {
                                ld.dismiss();
                            }
                            String response = s.trim();
                            if (response.contains("failback")) {
                                return;
                            }
                            sublist = JsonUtils.parseList(response, BaiChuangHuiSubType.class);
                        }

                        @Override
                        public void onError(String errmsg) {
                            if (null != ld) {
                                ld.dismiss();
                            }
                        }
                    });

                }

                @Override
                public void onError(String errmsg) {
                    if (null != ld) {
                        ld.dismiss();
                    }
                }
            });



        }






        initToolbar();
        // registerForActivityResult must run before the activity reaches STARTED, so init has to
        // be called while the activity is being created.
        ActivityResultLauncher<Intent> selectQRImageActivityResultLauncher =
                registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        Intent data = result.getData();
                        // Only the picker's own result code with data is handled; each returned
                        // path is posted to the handler, which adds it to the grid.
                        if (result.getResultCode() == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                            boolean isOrig = data.getBooleanExtra("isOrigin", false);
                            ArrayList<ImageItem> images =
                                    (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                            for (int i = 0; i < images.size(); i++) {
                                ImageItem item = images.get(i);


                                Message msg = new Message();
                                // The handler accepts only this same constant, so both places must
                                // change together.
                                msg.what = 0xAAAAAAAA;
                                msg.obj = item.path;
                                handler.sendMessage(msg);
                            }
                        }
                    }
                });

        goods_titleimg.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // Every tap on a grid cell opens the picker in single mode with a limit of 3,
                // whichever cell is tapped.
                ImagePicker.getInstance().setMultiMode(false);
                ImagePicker.getInstance().setSelectLimit(3);
                Intent intent = new Intent(GoodsPushActivity.this, ImageGridActivity.class);
                selectQRImageActivityResultLauncher.launch(intent);//图片选择器
            }
        });
        //设置售价
        goodsNowprice.addTextChangedListener(new MyEditTextChangeListener() {
            @Override
            public void afterTextChanged(Editable editable) {
                // An empty price box only shows a prompt; the preview keeps its last text.
                if ("".equals(goodsNowprice.getText().toString())) {
                    ToastUtils.showSafeToast(GoodsPushActivity.this, "请填写单价");
                } else {
                    tvShowPrice.setText("售价：" + goodsNowprice.getText().toString() + "元");
                }
            }
        });


        aivCategoryManage.getTvTitle().setText("类目管理");
        aivCategoryManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                // A new dialog is created on each tap; a successful pick stores the parsed
                // category that community submit needs, shows its name and closes the dialog.
                goodsCategoryManageDialog = new GoodsCategoryManageDialog(GoodsPushActivity.this, shopId, new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String s) {
                        groundShopCategory = JsonUtils.fromJson(s, GroundShopCategory.class);
                        aivCategoryManage.getTvContent()
                                .setText(groundShopCategory.getCategoryName());
                        ToastUtils.showSafeToast(GoodsPushActivity.this, groundShopCategory.getCategoryName());
                        if (null != goodsCategoryManageDialog) {
                            goodsCategoryManageDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(String errmsg) {

                    }
                });
                goodsCategoryManageDialog.show(getSupportFragmentManager(), "");
            }
        });

    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this)
                .titleBar(R.id.title_toolbar)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        mToolBar = findViewById(R.id.title_toolbar);
        aivCategoryManage = findViewById(R.id.aiv_category_manage);
        llFirstCategory = findViewById(R.id.llFirstCategory);
        mSingleTagFlowLayout = findViewById(R.id.index_single_flowlayout);
        goods_firstcat = findViewById(R.id.goods_firstcat);
        llSecondCategory = findViewById(R.id.llSecondCategory);
        mSingleTagFlowLayoutSecond = findViewById(R.id.index_single_flowlayout2);
        goods_secondcat = findViewById(R.id.goods_secondcat);
        goodsName = findViewById(R.id.goodsName);
        goodsNowprice = findViewById(R.id.goodsrent_price_edit);
        tvShowPrice = findViewById(R.id.tvShowPrice);
        llRentInfo = findViewById(R.id.llRentInfo);
        goodsRentPrice = findViewById(R.id.goodsNing_price_edit);
        tflRentUnitlayout = findViewById(R.id.flexboxLayout);
        tvRentShowPrice = findViewById(R.id.tvRentShowPrice);
        goodsNownum = findViewById(R.id.goodsnum_edit);
        goods_titleimg = findViewById(R.id.goods_titleimg);
    }


    /**
     * Created with the no-argument constructor, it uses the looper of the thread that builds the
     * activity, so grid updates run on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0xAAAAAAAA) {
                String path = msg.obj.toString();
                Map<String, Object> map = new HashMap<>();
                map.put("path", path);
                datas_titleimg.add(map);
                gvAdpter_titleimg.notifyDataSetChanged();
            }
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();

        LoadingDialog.setInstanceNull();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goodspush;
    }



    //一级分类监听
    public class firstCategorySelectListener implements OnFlexboxSubscribeListener<String> {

        /**
         * The private constructor means only the enclosing activity creates this listener, in the
         * category request callback.
         */
        private firstCategorySelectListener() {}

        @Override
        public void onSubscribe(List<String> selectlist) {
            //获取选中的标签
            goodsFirstcategory = getRightsStr(selectlist);
            goods_firstcat.setText("一级类目：" + goodsFirstcategory);
            goods_secondcat.setText("");
            goodsSecondcategory = "";
            // If no name matches after trimming, the index stays 0, so only subtypes whose parent
            // id is 0 are listed.
            int SuperTypeIndex = 0;
            int i;
            for (i = 0; i < superlist.size(); i++) {
                if (goodsFirstcategory.trim().equals(superlist.get(i).getSuperTypename().trim())) {
                    SuperTypeIndex = superlist.get(i).getSuperId();
                    break;
                }
            }
            List<BaiChuangHuiSubType> subtype = new ArrayList<>();
            List<String> tagList = new ArrayList<String>();
            // Subtypes are matched by parent id, e.g. a super id of 3 keeps only subtypes with
            // supertypeId 3; a sublist that has not arrived yet gives an empty row.
            for (i = 0; sublist != null && i < sublist.size(); i++) {
                if (SuperTypeIndex == (int) sublist.get(i).getSupertypeId()) {
                    LogUtils.d("SuperTypeIndex text:" + SuperTypeIndex);
                    tagList.add(sublist.get(i).getSubtypeName());
                }
            }
            // The second row is rebuilt with a fresh adapter and listener on each first-level
            // change.
            mSecondCategoryStringTagAdapter = new StringTagAdapter(GoodsPushActivity.this, tagList);
            mSingleTagFlowLayoutSecond.setAdapter(mSecondCategoryStringTagAdapter);
            mSecondCategoryStringTagAdapter.setOnSubscribeListener(new secondCategorySelectListener());
        }


    }

    //二级分类监听
    public class secondCategorySelectListener implements OnFlexboxSubscribeListener<String> {

        private secondCategorySelectListener() {}

        @Override
        public void onSubscribe(List<String> selectlist) {
            //获取选中的标签
            goodsSecondcategory = getRightsStr(selectlist);
            goods_secondcat.setText("类目：" + goodsSecondcategory);
            if(groundShopCategoryList==null){
                return;
            }

            for (GroundShopCategory groundShopCategory1 : groundShopCategoryList) {
                if (goodsSecondcategory.equals(groundShopCategory1.getCategoryName())) {
                    groundShopCategory = groundShopCategory1;
                }
            }
        }

    }

    //商品出租单位监听
    public class goodsRentUnitSelectListener implements OnFlexboxSubscribeListener<String> {

        private goodsRentUnitSelectListener() {}

        @Override
        public void onSubscribe(List<String> selectlist) {
            //获取选中的标签
            rentunit = getRightsStr(selectlist);
            if ("".equals(goodsRentPrice.getText().toString())) {
                ToastUtils.showSafeToast(GoodsPushActivity.this, "请填写出租单价");
            } else {
                tvRentShowPrice.setText("租价：" + goodsRentPrice.getText().toString() + "元/" + rentunit);
            }

        }
    }
}
