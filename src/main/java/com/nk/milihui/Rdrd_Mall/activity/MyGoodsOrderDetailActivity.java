/*
 * Order detail screen, filled once in init after the Immersionbar BaseActivity has set the layout.
 * The "itemClickGoods" extra is parsed as a list of orders and only its first element is used. The
 * text views get shop, receiver, address, pickup code, note and totals. The order's items,
 * together with its state, owner and payment flag, go to GoodsOrderItemAdapter.
 */
package com.nk.milihui.Rdrd_Mall.activity;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HAdapter.GoodsOrderItemAdapter;
import com.nk.milihui.HUtils.JsonUtils;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsOrderServer;
import com.nk.milihui.Rdrd_Mall.widget.EnjoyshopToolBar;

/**
 * 我的订单详情（extras: itemClickGoods，只含一个订单的JSON列表）：店铺、收货信息、取货码、备注、金额和订单里的商品。
 */
public class MyGoodsOrderDetailActivity extends com.nk.milihui.Immersionbar.activity.BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_goods_order_detail;
    }

    @Override
    public void init() {
        // The extra is a JSON array; any elements after index 0 are ignored.
        BaiChuangHuiGoodsOrderServer order = JsonUtils.parseList(getIntent().getStringExtra("itemClickGoods"), BaiChuangHuiGoodsOrderServer.class).get(0);
        ((EnjoyshopToolBar) findViewById(R.id.toolbar)).setTitle("订单详情");
        ((TextView) findViewById(R.id.tv_shop_name)).setText(order.getShopName());
        ((TextView) findViewById(R.id.tv_name)).setText(order.getOrderRecName() + "  " + order.getOrderRecPhone());
        ((TextView) findViewById(R.id.tv_address)).setText(order.getOrderBigAddress() + order.getOrderSmallAddress());
        ((TextView) findViewById(R.id.tv_order_code)).setText("取货码：" + order.getOrderCode());
        ((TextView) findViewById(R.id.tv_note)).setText("备注：" + order.getOrderNotes());
        ((TextView) findViewById(R.id.tv_total_price)).setText("应付：" + order.getOrderTotalPrice() + "  实付：" + order.getActualTotalPrice());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is built once with the fixed mode string "normal", so the item list does not
        // change while the screen is open.
        recyclerView.setAdapter(new GoodsOrderItemAdapter("normal", order.getOrderState(), order.getGoodsOwner(), order.getItemlist(), order.getIsUsePay(), this));
    }
}
