/*
 * Shows the user's shopping cart grouped by shop, totals the checked goods with any delivery fees,
 * and passes the selection on to order creation. init loads the local count records, makes sure
 * the followed ground is known for the toolbar, then fetches the cart from the server. The reply
 * is merged with the local count and check state into dataArray, one GoodsShopCartLocal per shop,
 * and the adapter is built over it. Adapter callbacks drop goods whose count reaches zero and
 * refresh the total. The checkout button checks the selection with getTotalPrice and IsCanSettle
 * before serializing it.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HAdapter.MyShopCartAdapter;
import com.nk.milihui.HBean.GoodsShopCart;
import com.nk.milihui.HDialog.GroundSelectDialog;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsLocal;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;
import com.nk.milihui.Rdrd_Mall.widget.WrapContentLinearLayoutManager;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Rdrd_Sqlite3.ShopCartGoodsNum;
import com.nk.milihui.Utils.BeanUtils;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartItemSelect;
import com.nk.milihui.easeim.section.ground.bean.GoodsShopCartLocal;
import com.nk.milihui.easeim.section.ground.bean.GroundGuanZhuBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Call;
import com.nk.milihui.HUtils.JsonUtils;
import com.gyf.immersionbar.ImmersionBar;

/**
 * Overrides the base activity's hooks to supply the layout, status bar styling, view lookup and
 * setup.
 */
public class MyShopCartActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    public static final int ACTION_EDIT = 1;//编辑状态
    public static final int ACTION_CAMPLATE = 2;//完成状态

    EnjoyshopToolBar mToolBar;
    RecyclerView mRecyclerView;
    CheckBox mCheckBox;
    TextView mTextTotal;
    TextView mBtnOrder;
    RelativeLayout mRvBottom;
    LinearLayout mLlEmpty;

    private MyShopCartAdapter mAdapter;
    private boolean isSelectAll;
    /**
     * Holds one entry per shop from the server reply. It is passed to the adapter and read by the
     * pricing methods and checkout, so totals stay 0 until the reply has filled it.
     */
    private List<GoodsShopCartLocal> dataArray;
    private List<GoodsShopCart> sclist;
    /**
     * Local database records of each goods item's count and check state. They are read once in
     * init and matched by goods id while the cart reply is merged.
     */
    private List<ShopCartGoodsNum> shopCartGoodsNumList;
    private String TAG = "MyShopCartActivity ";
    /**
     * Formats amounts with exactly two decimals, so 30 prints as 30.00 and 4.5 as 4.50.
     */
    private DecimalFormat df = new DecimalFormat("0.00");//设置保留位数
    /**
     * The current followed ground. While it is null, the toolbar's right button shows empty text.
     */
    private GroundGuanZhuBean groundGuanZhuBean = null;//关注小区

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopcart;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Fits the toolbar below the status bar, uses dark status bar icons and lets the layout
        // adjust for the soft keyboard.
        ImmersionBar.with(this)
                .titleBar(R.id.toolbar)
                .statusBarDarkFont(true)
                .navigationBarColor(R.color.status_bar_color_translucent)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        // init and the network callbacks use these fields, so they must be set before init runs.
        mToolBar = findViewById(R.id.toolbar);
        mRecyclerView = findViewById(R.id.recyclerView);
        mCheckBox = findViewById(R.id.check_box);
        mTextTotal = findViewById(R.id.tv_shopcart_total);
        mBtnOrder = findViewById(R.id.btn_check_out);
        mRvBottom = findViewById(R.id.rv_bottom);
        mLlEmpty = findViewById(R.id.ll_empty);
    }

    @Override
    public void init() {
        // Created empty before the fetch, because the response handler appends shops to it and the
        // pricing methods iterate over it.
        dataArray = new ArrayList<>();
        // Loaded before the cart request so the response handler can match each goods id against
        // these records.
        shopCartGoodsNumList = EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumGetAllInfo();

        // The bean is set before initToolbar, which shows its ground name. On a later launch
        // nothing may have loaded the followed grounds yet: they are loaded here, and the toolbar
        // shows the current ground once they arrive.
        if (EnjoyshopApplication.guanZhuList == null) {
            TaskRequestInterface.getUserGroundList(EnjoyshopApplication.getUsername2(), new HzsResultCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // A "failback" reply (no followed ground) leaves the list unloaded.
                    if (!result.trim().contains("failback")) {
                        EnjoyshopApplication.guanZhuList = JsonUtils.parseList(result.trim(), GroundGuanZhuBean.class);
                        groundGuanZhuBean = EnjoyshopApplication.getGuanZhuBean();
                        initToolbar();
                    }
                }

                @Override
                public void onError(String error) {
                }
            });
        } else {
            groundGuanZhuBean = EnjoyshopApplication.getGuanZhuBean();
        }

        // Runs right away in both branches. When the grounds are still loading, the bean is null
        // and the right button text is empty.
        initToolbar();
        //获取购物车商品数据
        GetGoodsIntoShopCart();

        //结算事件
        mBtnOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The total including fees also serves as the selection test: 0 means nothing is
                // checked, or only goods whose count or price is 0.
                float flag = getTotalPrice();
                if(flag<=0){
                    // Nothing priced is selected, so a toast is shown and no order is started.
                    ToastUtils.showSafeToast(MyShopCartActivity.this, "\u8bf7\u9009\u62e9\u5546\u54c1\u540e\u4e0b\u5355");
                }else if (!IsCanSettle()){
                    // The selected shops mix delivery and pickup, so another toast is shown
                    // instead.
                    ToastUtils.showSafeToast(MyShopCartActivity.this, "\u591a\u5546\u94fa\u4ec5\u652f\u6301\u4e00\u79cd\u914d\u9001\u65b9\u5f0f");
                }else{
                   //先剔除去未选择的商品
                    List<GoodsShopCartItemSelect> shopCartItemSelectArray =new ArrayList<>();
                    GoodsShopCartItemSelect goodsShopCartItemSelect;
                    // Keeps only shops with at least one checked item, and only their checked
                    // goods, copied into the goods form order creation reads (its count as
                    // selectCount).
                    for (GoodsShopCartLocal Ship: dataArray) {
                        // A GoodsShopCartLocal is built but held as its GoodsShopCartItemSelect
                        // supertype. Shops without a checked item leave it unused.
                        goodsShopCartItemSelect =new GoodsShopCartLocal();
                        if (isShopSelectGoods(Ship)){
                            goodsShopCartItemSelect.setIsDelivery(Ship.getIsDelivery());
                            goodsShopCartItemSelect.setGsb(Ship.getGsb());
                            goodsShopCartItemSelect.setGsbb(Ship.getGsbb());
                            Iterator<BaiChuangHuiGoodsLocal> iterator = Ship.getGoods().iterator();
                            List<BaiChuangHuiGoodsSQL> baiChuangHuiGoodsList=new ArrayList<>();
                            BaiChuangHuiGoodsLocal baiChuangHuiGoods;
                            while (iterator.hasNext()){
                                baiChuangHuiGoods = iterator.next();
                                if (baiChuangHuiGoods.isChecked()){
                                    BaiChuangHuiGoodsSQL goodsSQL = new BaiChuangHuiGoodsSQL();
                                    // Copies the matching bean properties from the cart goods into
                                    // the order goods; selectCount then takes the cart count, so a
                                    // count of 3 becomes selectCount 3.
                                    BeanUtils.copyProperties(baiChuangHuiGoods, goodsSQL);
                                    goodsSQL.setSelectCount(baiChuangHuiGoods.getCount());
                                    baiChuangHuiGoodsList.add(goodsSQL);
                                }
                            }
                            goodsShopCartItemSelect.setGoods(baiChuangHuiGoodsList);
                            shopCartItemSelectArray.add(goodsShopCartItemSelect);
                        }
                    }
                    // The selection goes to order creation as JSON, as the shop's cart bar hands it on.
                    Intent intent = new Intent(MyShopCartActivity.this, CreateShopOrderActivity.class);
                    // shopCartItemSelectArray holds one entry per shop with checked goods, each
                    // carrying its delivery flag and settings.
                    intent.putExtra("itemClickGoods", JsonUtils.toJson(shopCartItemSelectArray));
                    intent.putExtra("type", "shopcart");
                    startActivity(intent);
                }
            }
        });

        //全选
        mCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 从服务器端获取购物车商品列表
     */
    private void GetGoodsIntoShopCart() {
        // The logged-in user's name, trimmed, is the only request parameter.
        String username = EnjoyshopApplication.getApplicationInstance().user().getUsername().trim();
        // The endpoint name is appended directly to the base address held in serverUrl.
        String url = EnjoyshopApplication.serverUrl + "GoodsShopCartGet";
        OkHttpUtils.get()
                .url(url)
                .addParams("username", username)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On a network failure only a toast appears; neither the list nor the
                        // empty view is shown.
                        ToastUtils.showSafeToast(MyShopCartActivity.this, "\u7f51\u7edc\u5f02\u5e38");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        // A body of exactly fail, after trimming, is handled like an empty cart.
                        if ("fail".equals(response.trim())) {
                            initEmptyView();
                        } else {
                            //解析数据
                            sclist = JsonUtils.parseList(response.trim(), GoodsShopCart.class);
                            // A null parse result is treated the same as an empty list.
                            if (sclist == null || sclist.size() == 0) {
                                initEmptyView();
                            } else {
                                LogUtils.d(" sclist size:" + String.valueOf(sclist.size()));
                                for (GoodsShopCart goodsShopCart : sclist) {
                                    // Each shop starts with fresh reservation fields: no date, a
                                    // start and end of 0, and an empty note.
                                    GoodsShopCartLocal goodsShopCartItemSelect = new GoodsShopCartLocal();
                                    goodsShopCartItemSelect.setGsbb(goodsShopCart.getGsbb());
                                    goodsShopCartItemSelect.setYuYueDate(null);
                                    goodsShopCartItemSelect.setYuYueStart(0);
                                    goodsShopCartItemSelect.setYuYueEnd(0);
                                    goodsShopCartItemSelect.setEtNote("");
                                    // Shops with no gsbList entry are skipped entirely, because
                                    // the delivery settings below come from its first entry.
                                    if (goodsShopCart.getGsbList() == null || goodsShopCart.getGsbList().size() == 0) {
                                        continue;
                                    }
                                    // The delivery flag and settings come only from the first entry
                                    // of gsbList, and a deliveryIsopen value of 1 means delivery.
                                    goodsShopCartItemSelect.setIsDelivery(goodsShopCart.getGsbList().get(0).getDeliveryIsopen() == 1);
                                    goodsShopCartItemSelect.setGsb(goodsShopCart.getGsbList().get(0));

                                    List<BaiChuangHuiGoodsLocal> goodsList = new ArrayList<>();
                                    BaiChuangHuiGoodsLocal goods;
                                    LogUtils.d(" goodsShopCart.getGoods() size:" + String.valueOf(goodsShopCart.getGoods().size()));
                                    // An explicit iterator is used because a goods item may be
                                    // removed from the parsed server list while that list is
                                    // walked.
                                    Iterator<BaiChuangHuiGoods> iterator = goodsShopCart.getGoods().iterator();
                                    while (iterator.hasNext()) {
                                        BaiChuangHuiGoods mBaiChuangHuiGoods = iterator.next();
                                        goods = new BaiChuangHuiGoodsLocal();
                                        LogUtils.d(" shopCartGoodsNumList size:" + String.valueOf(shopCartGoodsNumList.size()));
                                        //从本地库记录中取出商品的数量和选中状态
                                        if (shopCartGoodsNumList != null) {
                                            for (ShopCartGoodsNum vincartG : shopCartGoodsNumList) {
                                                // A local record with a count of 0 or less for this
                                                // id triggers three steps. A sub count update goes
                                                // to the server with an empty first argument, the
                                                // local record is deleted, and the goods is removed
                                                // from the parsed server list. The record loop then
                                                // stops.
                                                if (vincartG.getGoodsId().equals(mBaiChuangHuiGoods.getGoodsId()) && vincartG.getGoodsNum() <= 0) {
                                                    TaskRequestInterface.GroundShopGoodsBuyNumUpdate("", mBaiChuangHuiGoods.getGoodsId(), mBaiChuangHuiGoods.getGoodsOwner(), "sub", new HzsResultCallback<String>() {
                                                        @Override
                                                        public void onSuccess(String result) {
                                                        }

                                                        @Override
                                                        public void onError(String error) {
                                                        }
                                                    });

                                                    //本地库操作
                                                    EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumDeleteData(vincartG.getGoodsId());
                                                    iterator.remove();
                                                    break;
                                                } else {
                                                    // Otherwise the first record with the same id
                                                    // supplies the count and check state, and any
                                                    // non-zero isCheck counts as checked. For example,
                                                    // goodsNum 2 with isCheck 1 gives a count of 2,
                                                    // checked. Without a matching record the bean keeps
                                                    // its default count and check state.
                                                    if (vincartG.getGoodsId().equals(mBaiChuangHuiGoods.getGoodsId())) {
                                                        goods.setCount(vincartG.getGoodsNum());
                                                        goods.setIsChecked(vincartG.getIsCheck() != 0);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // The server goods fields are copied one by one into the
                                        // local bean that the adapter and pricing methods read.
                                        goods.setGoodsId(mBaiChuangHuiGoods.getGoodsId());
                                        goods.setGoodsFirstcategory(mBaiChuangHuiGoods.getGoodsFirstcategory());
                                        goods.setGoodsSecondcategory(mBaiChuangHuiGoods.getGoodsSecondcategory());
                                        goods.setGoodsUnit(mBaiChuangHuiGoods.getGoodsUnit());
                                        goods.setGoodsName(mBaiChuangHuiGoods.getGoodsName());
                                        goods.setGoodsTitleimgurl(mBaiChuangHuiGoods.getGoodsTitleimgurl());
                                        goods.setGoodsImgurl(mBaiChuangHuiGoods.getGoodsImgurl());
                                        goods.setGoodsNowprice(mBaiChuangHuiGoods.getGoodsNowprice());
                                        goods.setGoodsOwner(mBaiChuangHuiGoods.getGoodsOwner());
                                        goods.setGoodsCreattime(mBaiChuangHuiGoods.getGoodsCreattime());
                                        goods.setGoodsState(mBaiChuangHuiGoods.getGoodsState());
                                        goods.setGoodsNownum(mBaiChuangHuiGoods.getGoodsNownum());
                                        goods.setGoodsSalenum(mBaiChuangHuiGoods.getGoodsSalenum());
                                        goods.setGoodsRights(mBaiChuangHuiGoods.getGoodsRights());
                                        goods.setGoodsEvalnum(mBaiChuangHuiGoods.getGoodsEvalnum());
                                        goods.setGoodsGoodevalnum(mBaiChuangHuiGoods.getGoodsGoodevalnum());
                                        goods.setGoodsMidevalnum(mBaiChuangHuiGoods.getGoodsMidevalnum());
                                        goods.setGoodsBadevalnum(mBaiChuangHuiGoods.getGoodsBadevalnum());
                                        goods.setGoodsActivity(mBaiChuangHuiGoods.getGoodsActivity());
                                        goods.setGoodsDiscount(mBaiChuangHuiGoods.getGoodsDiscount());
                                        goods.setResourceUrl(mBaiChuangHuiGoods.getResourceUrl());
                                        goods.setResourceCode(mBaiChuangHuiGoods.getResourceCode());
                                        goodsList.add(goods);
                                    }
                                    //每个店商品列表
                                    goodsShopCartItemSelect.setGoods(goodsList);
                                    // Only shops that passed the gsbList check are added, in the
                                    // order of the reply.
                                    dataArray.add(goodsShopCartItemSelect);
                                }

                                // The adapter is built only after a non-empty reply, and it
                                // receives the followed ground as it is at this moment.
                                mAdapter = new MyShopCartAdapter("shopcart", groundGuanZhuBean, MyShopCartActivity.this, dataArray, new MyShopCartAdapter.CheckItemListener() {
                                    @Override
                                    public void itemChecked(BaiChuangHuiGoodsLocal goods, boolean IsChecked) {


                                        //减除为0
                                        if (goods.getCount() == 0) {
                                            // Removes every goods entry with this id from every
                                            // shop. A shop left with no goods stays in dataArray,
                                            // and isShopSelectGoods then reports it as unselected.
                                            Iterator<GoodsShopCartLocal> iterator = dataArray.iterator();
                                            GoodsShopCartLocal onelist;
                                            while (iterator.hasNext()) {
                                                onelist = iterator.next();
                                                Iterator<BaiChuangHuiGoodsLocal> itero = onelist.getGoods().iterator();
                                                BaiChuangHuiGoodsLocal mGoodsMabage;
                                                while (itero.hasNext()) {
                                                    mGoodsMabage = itero.next();
                                                    if (goods.getGoodsId().equals(mGoodsMabage.getGoodsId())) {
                                                        itero.remove();
                                                    }
                                                }
                                            }
                                            mAdapter.notifyDataSetChanged();
                                        }

                                        // The total is refreshed on every check change, whether or
                                        // not anything was removed.
                                        showTotalPrice();

                                    }
                                }, new HzsResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String s) {
                                        showTotalPrice();
                                    }

                                    @Override
                                    public void onError(String msg) {
                                        // An error body of exactly fail shows a toast and leaves
                                        // the total as it was; any other error still refreshes the
                                        // total.
                                        if ("fail".equals(msg.trim())) {
                                            ToastUtils.showSafeToast(MyShopCartActivity.this, "\u8be5\u5546\u6237\u4ec5\u652f\u6301\u5230\u5e97\u81ea\u63d0");
                                        } else {
                                            showTotalPrice();
                                        }
                                    }
                                });

                                // The adapter, a vertical layout manager and a divider are set
                                // together once per successful reply. showTotalPrice then reflects
                                // the check states restored from the local records.
                                mRecyclerView.setAdapter(mAdapter);
                                mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(MyShopCartActivity.this, LinearLayoutManager.VERTICAL, false));
                                mRecyclerView.addItemDecoration(new DividerItemDecoration(MyShopCartActivity.this, DividerItemDecoration.VERTICAL));
                                showTotalPrice();
                            }
                        }

                    }

                });
    }

    private void registerBR() {
    }

    /**
     * 判断单个商铺里面是否有选中的商品
     */
    private boolean isShopSelectGoods(GoodsShopCartLocal mGoodsShopCartLocal) {
        // Returns at the first checked goods. A shop with no goods returns false.
        Iterator<BaiChuangHuiGoodsLocal> it = mGoodsShopCartLocal.getGoods().iterator();
        BaiChuangHuiGoodsLocal mBaiChuangHuiGoods;
        Boolean flag = false;
        while (it.hasNext()) {
            mBaiChuangHuiGoods = it.next();
            if (mBaiChuangHuiGoods.isChecked()) {
                flag = true;
                return flag;
            }
        }
        return flag;
    }

    /**
     * 判断商品列表里面是否有选中的商品
     */
    private boolean IsShopSelectGoods(List<BaiChuangHuiGoodsLocal> goodsList) {
        // Performs the same test as isShopSelectGoods, but on a bare goods list. IsCanSettle uses
        // it for each shop.
        for (BaiChuangHuiGoodsLocal mBaiChuangHuiGoods : goodsList) {
            if (mBaiChuangHuiGoods.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断商铺是否有选中的商品
     */
    private boolean isSelectShop(List<BaiChuangHuiGoodsLocal> goodsList) {
        // Returns true at the first checked goods and false for an empty list.
        for (BaiChuangHuiGoodsLocal mBaiChuangHuiGoods : goodsList) {
            if (mBaiChuangHuiGoods.isChecked()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 取出选中的商品
     */
    private List<BaiChuangHuiGoodsLocal> getSelectGoods(List<BaiChuangHuiGoodsLocal> goodsList) {
        // The result holds the same goods objects in their original order, and is empty when none
        // is checked.
        List<BaiChuangHuiGoodsLocal> selectList = new ArrayList<>();
        for (BaiChuangHuiGoodsLocal mBaiChuangHuiGoods : goodsList) {
            if (mBaiChuangHuiGoods.isChecked()) {
                selectList.add(mBaiChuangHuiGoods);
            }
        }
        return selectList;
    }

    /**
     * 判断订单是否可以结算，多商户定单只支持配送消费，或者到店消费
     */
    private boolean IsCanSettle() {
        // Collects the delivery flag of each shop that has a checked item. intA then counts pickup
        // shops and intB counts delivery shops.
        List<Boolean> IsDeliverys = new ArrayList<>();
        for (GoodsShopCartItemSelect Ship : dataArray) {
            if (IsShopSelectGoods(Ship.getGoods())) {
                IsDeliverys.add(Ship.getIsDelivery());
            }
        }
        int intA = 0;
        int intB = 0;
        //数量累加
        for (Boolean mBoolean : IsDeliverys) {
            if (mBoolean == false) {
                intA++;
            } else {
                intB++;
            }
        }
        // Settling is allowed when all selected shops share one mode, and also when none is
        // selected, since both counts are then 0. For example, two delivery shops and one pickup
        // shop give intA 1 and intB 2, so it returns false.
        if (intA == 0 || intB == 0) {
            return true;
        }
        return false;
    }

    private void initToolbar() {

              /* 注册点击事件*/
        String name = groundGuanZhuBean == null ? "" : groundGuanZhuBean.getGroundName();
        // With no ground loaded, the right button shows empty text.
        mToolBar.setRightButtonText(name);
        mToolBar.setTitle("\u8d2d\u7269\u8f66");
        mToolBar.setRightButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the ground picker as a dialog fragment with an empty tag.
                new GroundSelectDialog(MyShopCartActivity.this, new HzsResultCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        //解析
                        groundGuanZhuBean = JsonUtils.fromJson(result.trim(), GroundGuanZhuBean.class);
                    }

                    @Override
                    public void onError(String msg) {

                    }
                }).show(getSupportFragmentManager(), "");
            }
        });
    }


    private void initEmptyView() {
        // Only the bottom bar and the empty layout change; the list itself is left as it is.
        mRvBottom.setVisibility(View.GONE);
        mLlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 检验购物车是否有商品
     */
    public boolean isNull() {
        // True when dataArray exists and has at least one shop, including shops whose goods were
        // all removed.
        return !(null == dataArray || dataArray.size() <= 0);
    }


    /**
     * 统计选中的商品的总价
     */
    public void showTotalPrice() {
        float total = getTotalPrice();
        float getGoodsPrice = getGoodsPrice();
        // Equal sums mean no delivery fee was added, so only the total is shown. Otherwise the
        // difference is the fee: goods of 25.00 with a total of 30.00 show a fee of 5.00.
        if (total == getGoodsPrice) {
            mTextTotal.setText("\u603b\u4ef7\uff1a" + df.format(total));
        } else {
            float postCost = total - getGoodsPrice;
            mTextTotal.setText("\u603b\u4ef7\uff1a" + df.format(total) + "   \u542b\u914d\u9001\u8d39\uff1a" + df.format(postCost));
        }

    }


    /**
     * 计算选中的商品的总价
     * 逻辑：先各店累计商品价格，在计算配送费,相加
     */
    private float getTotalPrice() {
        // sumShop holds one shop's subtotal and is cleared after it is added, so each shop is
        // judged against its own start-delivery price.
        float sumShop = 0.00f;
        float sumTotal = 0.00f;
        for (GoodsShopCartLocal Ship : dataArray) {
            // The cast is needed because shops in dataArray hold BaiChuangHuiGoodsLocal entries,
            // while checkout fills the same goods field with BaiChuangHuiGoodsSQL.
            for (BaiChuangHuiGoodsLocal un : (List<BaiChuangHuiGoodsLocal>) Ship.getGoods()) {
                if (un.isChecked()) {
                    // Prices are in yuan, as the order charges them, so a price of 12.5 and a count
                    // of 2 add 25.0 to the shop subtotal.
                    sumShop += (un.getCount() * (float) un.getGoodsNowprice());
                }
            }
            LogUtils.d("sumShop:" + String.valueOf(sumShop));
            //有选择的商品
            if (sumShop != 0) {
                sumTotal += sumShop;
                //配送且金额不足的，加上配送费
                if (Ship.getIsDelivery()) {
                    // The fee applies only below the shop's start-delivery price. A subtotal of 25
                    // with a start price of 30 and a cost of 5 adds 30 in all, while a subtotal of
                    // 30 adds just 30.
                    if (sumShop < Ship.getGsb().getStartDeliveryPrice()) {
                        sumTotal += Ship.getGsb().getDeliveryCost();
                    }
                }
                LogUtils.d("sumTotal:" + String.valueOf(sumTotal));
                sumShop = 0.00f;
            }
        }
        return sumTotal;
    }

    /**
     * 计算选中的商品的原价
     */
    private float getGoodsPrice() {
        // Uses the same per-item formula as getTotalPrice but adds no fees, so the two differ
        // exactly by the fees that showTotalPrice reports.
        float sum = 0.00f;
        for (GoodsShopCartLocal Ship : dataArray) {
            for (BaiChuangHuiGoodsLocal bun : (List<BaiChuangHuiGoodsLocal>) Ship.getGoods()) {
                if (bun.isChecked()) {
                    sum += (bun.getCount() * (float) bun.getGoodsNowprice());
                }
            }
        }
        return sum;
    }

}
