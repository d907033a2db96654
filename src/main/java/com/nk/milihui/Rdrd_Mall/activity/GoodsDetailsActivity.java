/*
 * Shows one product's detail page built from JSON passed in the intent extras. init parses the
 * product, the shop and the shop-basic objects, splits the product's '#'-joined image URLs into
 * banner and detail lists, wires the views, and then fills in the name, prices, sale count and
 * lending controls. The banner, the detail fragment and the pager height are filled in 500 ms
 * later by refulashData. Comments load asynchronously, and at most five are shown. Scrolling fades
 * in the toolbar background, and every click on the listened views first requires a non-empty
 * username.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.ibooker.zviewpagerlib.GeneralVpLayout;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.R;
import com.nk.milihui.HAdapter.GoodsCommentAdapter;
import com.nk.milihui.HAdapter.VPagerFragmentAdapter;
import com.nk.milihui.HDialog.GoodsCommentDialog;
import com.nk.milihui.HDialog.GoodsRentDialog;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsComment;
import com.nk.milihui.Rdrd_Mall.bean.ViewBundle;
import com.nk.milihui.Rdrd_Mall.fragment.GraphicDetailsFragment;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.ConstantUtils;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.view.ChildAutoHeightViewPager;
import com.nk.milihui.Rdrd_Mall.view.MyScrollView;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.easeim.common.widget.ArrowItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.imagepicker.bean.UserViewInfo;
import com.nk.milihui.imagepicker.imagePreview.com.previewlibrary.GPreviewBuilder;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.galrilix.acg.com.view.RoundImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import cc.ibooker.zviewpagerlib.Holder;
import cc.ibooker.zviewpagerlib.HolderCreator;
import cc.ibooker.zviewpagerlib.OnItemClickListener;
import com.gyf.immersionbar.ImmersionBar;
import com.nk.milihui.HUtils.JsonUtils;

public class GoodsDetailsActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity implements View.OnClickListener{
    private String TAG = "GoodsDetailsActivity ";
    private TextView backImg;
    private ImageView shareImg;
    private RelativeLayout toolbarLayout;

    private TextView tv_product_desc;
    private TextView tv_current_price;
    private TextView tv_old_price;
    private TextView sale_num;

    private TextView tvRentPrice;
    private TextView btRent;

    private ArrowItemView aivRights, aivEval;
    private MyScrollView myScrollView;
    private RecyclerView CommentRV;

    /**
     * Carousel of banner image URLs. It is only assigned when product_top_layout exists in the
     * layout.
     */
    private GeneralVpLayout<String> generalVpLayout;
    /**
     * Dot indicators, one per banner image, with the same index as the banner page they stand for.
     */
    private ImageView[] mImageViews;
    private LinearLayout mtopVGroup;
    private GraphicDetailsFragment graphicDetailsFragment;

    private VPagerFragmentAdapter bottomAdapter;
    private ChildAutoHeightViewPager bottomVPager;
    /**
     * Fragment pages for the bottom pager. Only the graphic details fragment is ever added.
     */
    private ArrayList<Fragment> mDatas = new ArrayList<>();

    /**
     * bannerList and detailList are filled from the same split string, so they hold the same URLs
     * in the same order.
     */
    private ArrayList<String> bannerList = new ArrayList<>();
    private ArrayList<String> detailList = new ArrayList<>();

    /**
     * Product parsed from the "food" extra. init finishes the activity before any view work when
     * that extra is an empty string.
     */
    private BaiChuangHuiGoodsSQL foodBean;
    private GroundShopBean gsb=null;
    private GroundShopBasicBean gsbb=null;


    private GoodsCommentAdapter commentAdapter;
    /**
     * Full parsed comment list from the last successful request. The adapter only receives its
     * first five entries.
     */
    private List<BaiChuangHuiGoodsComment> commentlist = new ArrayList<BaiChuangHuiGoodsComment>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        //沉浸式状态栏设置
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .keyboardEnable(false)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Splits on '#', so "a.jpg#b.jpg" adds two URLs to each list. A string without '#' adds one
     * entry, and an empty string adds a single empty entry.
     */
    private void initGoodsData() {
        String[] imgstr=foodBean.getGoodsTitleimgurl().split("#");
        for(int i=0;i<imgstr.length;i++){
            bannerList.add(imgstr[i]);
            detailList.add(imgstr[i]);
        }
    }

    /**
     * Looks up every view field, registers this activity as the click listener and starts the
     * toolbar fully transparent. The banner and fragment content are not filled here; refulashData
     * does that later.
     */
    private void initGoodsView(){
        backImg = findViewById(R.id.backImg);
        shareImg = findViewById(R.id.shareImg);
        backImg.setOnClickListener(this);
        shareImg.setOnClickListener(this);
        backImg.setVisibility(View.VISIBLE);
        shareImg.setVisibility(View.GONE);

        toolbarLayout = findViewById(R.id.toolbar_layout);
        // mutate() keeps the alpha change on this background only, so other views that share the
        // same drawable resource are not faded.
        toolbarLayout.getBackground().mutate().setAlpha(0);

        tv_product_desc = findViewById(R.id.tv_product_desc);
        tv_current_price = findViewById(R.id.tv_current_price);
        tv_old_price = findViewById(R.id.tv_old_price);
        tvRentPrice= findViewById(R.id.tv_rent_price);
        btRent= findViewById(R.id.bt_rent);
        btRent.setOnClickListener(this);

        sale_num = findViewById(R.id.sale_num);

        aivRights = findViewById(R.id.aiv_rights);
        aivRights.setOnClickListener(this);
        aivEval = findViewById(R.id.aiv_eval);
        aivEval.setOnClickListener(this);

        CommentRV = findViewById(R.id.CommentRV);

        /*** 商品头部滚动图片 ***/
        RelativeLayout topLayout = findViewById(R.id.product_top_layout);
        // When the top layout is absent, generalVpLayout and mtopVGroup stay null.
        if (topLayout != null) {
            generalVpLayout = (GeneralVpLayout<String>) findViewById(R.id.VpLayout);
            mtopVGroup = topLayout.findViewById(R.id.topVGroup);
        }
        bottomVPager = findViewById(R.id.vPager);
        graphicDetailsFragment = GraphicDetailsFragment.newInstance(new ViewBundle(bottomVPager));
        mDatas.add(graphicDetailsFragment);
        bottomAdapter = new VPagerFragmentAdapter(getSupportFragmentManager(), mDatas);
        bottomVPager.setAdapter(bottomAdapter);
        // mDatas holds one fragment here, so the offscreen limit is 1 and that page is kept alive.
        bottomVPager.setOffscreenPageLimit(mDatas.size());

        /** 监听滚动事件 **/
        myScrollView= findViewById(R.id.myScrollView);
        myScrollView.setOnScrollListener(new MyScrollView.OnScrollListener() {
            @Override
            public void onScrollchanged(int l, int t, int oldl, int oldt) {
                // Alpha grows as half the scroll offset: t=300 gives 150 and t=499 gives 249. From
                // 500 on it snaps to 255, fully opaque. A negative t leaves the alpha unchanged.
                if (t >= 0 && t < 500) {
                    toolbarLayout.getBackground().mutate().setAlpha(t / 2);
                    shareImg.setVisibility(View.GONE);
                } else if (t >= 500) {
                    toolbarLayout.getBackground().mutate().setAlpha(255);
                }
            }
            @Override
            public void onTouchUp() {
            }
            @Override
            public void onTouchDown() {

            }
        });
        myScrollView.smoothScrollTo(0, 0);

    }

    /**
     * Runs once, 500 ms after init, on the looper of the thread that created the Handler. It
     * pushes the banner URLs into the carousel, hands the detail URLs to the fragment, refreshes
     * the pager adapter and resets the pager height with 0.
     */
    private void refulashData(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setProductTopViewPager(bannerList);
                graphicDetailsFragment.setLinearLayoutData(detailList);
                bottomAdapter.reflashData(mDatas);
                bottomVPager.resetHeight(0);
            }
        }, 500);
    }

    /**
     * Reads three JSON strings from the extras. The product and basic-info strings are required,
     * and an empty one finishes the activity. The shop string is optional. After parsing, the
     * order is: data lists, views, deferred refresh, comment request, then the text fields.
     */
    @Override
    public void init() {
        Bundle bundle=this.getIntent().getExtras();
        String food=bundle.getString("food");
        String shopbean=bundle.getString("shopbean");
        String basicbean=bundle.getString("basicbean");
        // Only an empty string leads to finish. Any other value is trimmed and parsed.
        if(!"".equals(food)){
            foodBean= JsonUtils.fromJson(food.trim(),BaiChuangHuiGoodsSQL.class);
        }
        else {
            finish();
            return;
        }
        if(shopbean!=null && !"".equals(shopbean)){
            gsb= JsonUtils.fromJson(shopbean.trim(),GroundShopBean.class);
        }
        if(!"".equals(basicbean)){
            gsbb= JsonUtils.fromJson(basicbean.trim(),GroundShopBasicBean.class);
        }
        else {
            finish();
            return;
        }
        initGoodsData();
        initGoodsView();
        refulashData();

        requestCommentData();

        //是否为借阅
        if("微社区图书馆".equals(gsbb.getShopType())){
            btRent.setVisibility(View.VISIBLE);
            tvRentPrice.setVisibility(View.VISIBLE);
            // A non-zero rent price is shown as price per rent unit. Exactly 0.0 shows the
            // free-lending text instead.
            if(0.0!=foodBean.getGoodsRentPrice()){
                tvRentPrice.setText("借阅："+foodBean.getGoodsRentPrice()+"元/"+foodBean.getGoodsRentUnit());
            }
            else{
                tvRentPrice.setText("免费借阅");
            }

        }
        else {
            tvRentPrice.setVisibility(View.GONE);
            btRent.setVisibility(View.GONE);
        }

        tv_product_desc.setText(foodBean.getGoodsName());

        // With a discount other than 1.0, the struck old price is the now price divided by
        // ConstantUtils.num1. The current price is the now price times the discount, divided the
        // same way. Both are rounded half-up to two decimals, so a discount of 0.8 shows a current
        // price that is 80% of the old one.
        if(1.0!=foodBean.getGoodsDiscount()){
            BigDecimal b1=new BigDecimal(foodBean.getGoodsNowprice());
            BigDecimal b2= ConstantUtils.num1;
            String numOld= b1.divide(b2,2, BigDecimal.ROUND_HALF_UP).toString();
            b1=new BigDecimal(foodBean.getGoodsNowprice()*foodBean.getGoodsDiscount());
            String numNow= b1.divide(b2,2, BigDecimal.ROUND_HALF_UP).toString();

            tv_current_price.setText(numNow + "元");
            tv_old_price.setVisibility(View.VISIBLE);
            tv_old_price.setText(numOld+"元");
            tv_old_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//中划线

        }
        else{
            // Without a discount, only the current price is shown and the struck old price is
            // hidden.
            tv_old_price.setVisibility(View.GONE);
            BigDecimal b1=new BigDecimal(foodBean.getGoodsNowprice());
            BigDecimal b2= ConstantUtils.num1;
            String numOld= b1.divide(b2,2, BigDecimal.ROUND_HALF_UP).toString();
            tv_current_price.setText(numOld + "元");
        }
        sale_num.setText("已兑" + foodBean.getGoodsSalenum());

        aivRights.getTvContent().setText("商家质保");

        // The evaluation row title carries the product's evaluation count, and its content text is
        // cleared.
        aivEval.getTvTitle().setText("评价("+foodBean.getGoodsEvalnum()+")");
        aivEval.getTvContent().setText("");

    }

    /**
     * Requests comments with 0 and 20, the product id and the current username. Any response
     * containing "failback" is ignored, and so are errors. Otherwise the list is parsed and a
     * fresh adapter is built on each success.
     */
    private void requestCommentData() {
        TaskRequestInterface.requestGoodsCommentData(0,20,foodBean.getGoodsId(),EnjoyshopApplication.getUsername2(),new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if(response.trim().contains("failback")){

                }
                else{
                    List<BaiChuangHuiGoodsComment> normalcommentlist = new ArrayList<BaiChuangHuiGoodsComment>();
                    commentlist=JsonUtils.parseList(response.trim(), BaiChuangHuiGoodsComment.class);
                    //最多显示5个评论数据
                    for(int i=0;i<commentlist.size();i++){
                        // Copies only indexes 0 to 4: 12 comments show 5, and 3 comments show all
                        // 3.
                        if(i<5){
                            normalcommentlist.add(commentlist.get(i));
                        }
                    }

                    CommentRV.setLayoutManager(new LinearLayoutManager(GoodsDetailsActivity.this));
                    commentAdapter = new GoodsCommentAdapter(GoodsDetailsActivity.this, normalcommentlist);
                    CommentRV.setAdapter(commentAdapter);
                    commentAdapter.notifyDataSetChanged();

                    commentAdapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            if(!ClickUtil.isFastClick()){

                            }
                        }
                    });
                }
            }

            @Override
            public void onError(String response) {

            }
        });
    }

    /* 处理商品顶部滑动Banner */
    private void setProductTopViewPager(ArrayList<String> topList) {
        if ((topList != null) && (topList.size() > 0)) {
            generalVpLayout.setVisibility(View.VISIBLE);
            // The array is allocated on the first call only, sized to that call's list.
            if (mImageViews == null) {
                mImageViews = new ImageView[topList.size()];
            }
            mtopVGroup.removeAllViews();

            for (int i = 0; i < topList.size(); i++) {
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Dots are spaced by a 20-pixel right margin and centred vertically in the dot
                // group.
                margin.setMargins(0, 0, 20, 0);
                margin.gravity = Gravity.CENTER_VERTICAL;
                ImageView imageView = new ImageView(this);
                imageView.setLayoutParams(margin);
                mImageViews[i] = imageView;
                if (i == 0) {
                    mImageViews[i].setBackgroundResource(R.mipmap.ttkj_dotplus);
                } else {
                    mImageViews[i].setBackgroundResource(R.mipmap.ttkj_dot);
                }
                mtopVGroup.addView(mImageViews[i]);
            }

            //绑定轮播数据并设置点击预览
            generalVpLayout.init(new HolderCreator() {
                @Override
                public Holder createHolder() {
                    return new ImageViewHolder();
                }
            }, topList).setDuration(5000).setOpenInfiniteWheel(false).setOnItemClickListener(new OnItemClickListener() {
                // Does nothing when the application has no user. Otherwise it builds the preview
                // list by splitting the title image string again, gives every entry the carousel's
                // on-screen rectangle as its bounds and opens the preview at the clicked index.
                @Override
                public void onItemClickListener(int realPosition) {

                    //游客状态不开放功能
                    EnjoyshopApplication application=EnjoyshopApplication.getApplicationInstance();
                    if(null==application.getUser()){
                        return;
                    }

                    List<UserViewInfo> mInfoList =new ArrayList<>();
                    String[] imgstr=foodBean.getGoodsTitleimgurl().split("#");
                    for(int k=0;k<imgstr.length;k++){
                        UserViewInfo imgInfo = new UserViewInfo(imgstr[k]);
                        mInfoList.add(imgInfo);
                    }


                    Rect bounds = new Rect();
                    generalVpLayout.getGlobalVisibleRect(bounds);

                    // bannerList and mInfoList come from the same string and split, so their sizes
                    // match and index i exists in both.
                    for (int i = 0; i < bannerList.size(); i++) {

                        mInfoList.get(i).setBounds(bounds);
                        mInfoList.get(i).setUrl(mInfoList.get(i).getUrl());
                        mInfoList.get(i).setUser("图片");

                    }
                    GPreviewBuilder.from(GoodsDetailsActivity.this)
                            .setData(mInfoList)
                            .setCurrentIndex(realPosition)
                            .setType(GPreviewBuilder.IndicatorType.Dot)
                            .start();

                }
            }).start();
            generalVpLayout.setOnViewPagerChangeListener(new GeneralVpLayout.OnViewPagerChangeListener() {
                @Override
                public void onPageSelected(int newPosition) {
                    // The selected dot gets the highlighted image and every other dot is reset to
                    // the plain one.
                    for (int i = 0; i < mImageViews.length; i++) {
                        mImageViews[newPosition].setBackgroundResource(R.mipmap.ttkj_dotplus);
                        if (newPosition != i) {
                            mImageViews[i].setBackgroundResource(R.mipmap.ttkj_dot);
                        }
                    }
                }
            });
        } else {
            generalVpLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Each carousel page is a RoundImageView. createView must run before UpdateUI, because
     * UpdateUI uses the view stored there and loads the URL centre-cropped.
     */
    public class ImageViewHolder implements Holder<String> {
        private RoundImageView imageView;

        private ImageViewHolder() {
        }

        @Override
        public void UpdateUI(Context context, final int position, String data) {
            imageView.setSrccenterCrop(data);
        }
        @Override
        public View createView(Context context) {
            imageView = new RoundImageView(GoodsDetailsActivity.this);
            return imageView;
        }
    }


    /**
     * The login check comes before the id dispatch, so with an empty username even the back button
     * only shows the login toast.
     */
    @Override
    public void onClick(View view) {
        if("".equals(EnjoyshopApplication.getUsername2())){
            ToastUtils.showSafeToast(this, "请登录后使用");
            return;
        }

        if (R.id.backImg == view.getId()) {
            finish();
        }
        else if (R.id.shareImg == view.getId()) {

        }
        else if (R.id.aiv_rights==view.getId()){
            return;
        }
        else if (R.id.aiv_eval==view.getId()) {
            // The comment dialog gets the product id and its evaluation count.
            GoodsCommentDialog commentDialog = new GoodsCommentDialog(foodBean.getGoodsId(),foodBean.getGoodsEvalnum());
            commentDialog.show(getSupportFragmentManager(), "");
        }
        else if (R.id.bt_rent==view.getId()) {
            // The rent dialog gets the shop-basic and product objects plus this activity, but only
            // for the lending shop type. Other types get a toast.
            if ("微社区图书馆".equals(gsbb.getShopType())) {
                GoodsRentDialog commentDialog = new GoodsRentDialog(gsbb,foodBean,this);
                commentDialog.show(getSupportFragmentManager(), "");
            }
            else{
                ToastUtils.showSafeToast(this,"非借阅商品");
            }
        }
    }
}
