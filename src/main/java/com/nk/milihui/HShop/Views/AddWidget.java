/*
 * A plus/minus control bound to one goods item through setData. Each click writes the new count
 * into the goods' selectCount, updates the text and visibility, then calls the OnAddClick owner so
 * it can store the count and recompute totals. setData must run before any click, because both
 * handlers read goods and onAddClick.
 */
package com.nk.milihui.HShop.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;

/**
 * 购物车加减按钮：减号、数量、加号。数量存在商品的selectCount里，为0时只显示加号。
 * 每次加减后通知OnAddClick。
 */
public class AddWidget extends FrameLayout {

    private final View sub;
    private final TextView tvCount;
    private OnAddClick onAddClick;
    private BaiChuangHuiGoodsSQL goods;

    public interface OnAddClick {
        void onAddClick(View view, BaiChuangHuiGoodsSQL goods);

        void onSubClick(BaiChuangHuiGoodsSQL goods);
    }

    public AddWidget(Context context) {
        this(context, null);
    }

    public AddWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.shop_view_addwidget, this);
        View add = findViewById(R.id.addbutton);
        sub = findViewById(R.id.iv_sub);
        tvCount = findViewById(R.id.tv_count);
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count is changed before the callback, so the owner already sees the raised
                // value.
                setCount(goods.getSelectCount() + 1);
                onAddClick.onAddClick(v, goods);
            }
        });
        sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the count from going below 0; at 0 no callback is made.
                if (goods.getSelectCount() == 0) {
                    return;
                }
                setCount(goods.getSelectCount() - 1);
                onAddClick.onSubClick(goods);
            }
        });
    }

    public void setData(OnAddClick onAddClick, BaiChuangHuiGoodsSQL goods) {
        this.onAddClick = onAddClick;
        this.goods = goods;
        // Shows the goods' current count straight away, so a reused widget displays the right
        // number and visibility.
        setCount(goods.getSelectCount());
    }

    private void setCount(int count) {
        goods.setSelectCount(count);
        tvCount.setText(String.valueOf(count));
        // At 0, minus and the count are made INVISIBLE rather than GONE, so their space stays
        // reserved.
        int visibility = count == 0 ? INVISIBLE : VISIBLE;
        sub.setVisibility(visibility);
        tvCount.setVisibility(visibility);
    }
}
