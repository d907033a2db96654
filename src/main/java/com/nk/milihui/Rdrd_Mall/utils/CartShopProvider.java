package com.nk.milihui.Rdrd_Mall.utils;

import android.content.Context;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.Rdrd_Sqlite3.ShopCartGoodsNum;
import com.nk.milihui.fywechat.manager.BroadcastManager;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

/**
 * The local shopping cart: goods ids with their count and checked state, kept in the
 * ShopCartGoodsNum table.
 */
public class CartShopProvider {

    private final Context mContext;

    public CartShopProvider(Context context) {
        mContext = context;
    }

    public void put(BaiChuangHuiGoods goods) {
        add(goods.getGoodsId(), goods.getGoodsOwner());
    }

    public void put(BaiChuangHuiGoodsSQL goods) {
        add(goods.getGoodsId(), goods.getGoodsOwner());
    }

    /** Saves the count and checked state of a cart line. */
    public void updata(BaiChuangHuiGoodsShopCartLocal cart) {
        ShopCartGoodsNum num = new ShopCartGoodsNum();
        num.setGoodsId(cart.getGoodsId());
        num.setGoodsNum(cart.getCount());
        num.setIsCheck(cart.isChecked() ? 1 : 0);
        EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(num);
    }

    /**
     * One more of the goods: a new line starts at 1, checked. The server's cart (read by the cart
     * screen) is told too, and the shop page's cart bar is told through "goodsUpdate".
     */
    private void add(String goodsId, String owner) {
        List<ShopCartGoodsNum> lines = EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumGetSingle(goodsId);
        if (lines.isEmpty()) {
            ShopCartGoodsNum num = new ShopCartGoodsNum();
            num.setGoodsId(goodsId);
            num.setGoodsNum(1);
            num.setIsCheck(1);
            EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumInsertData(num);
        } else {
            ShopCartGoodsNum num = lines.get(0);
            num.setGoodsNum(num.getGoodsNum() + 1);
            EnjoyshopApplication.getDatabaseService().ShopCartGoodsNumUpdate(num);
        }
        TaskRequestInterface.GroundShopGoodsBuyNumUpdate("", goodsId, owner, "add", new HzsResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String error) {
            }
        });
        BroadcastManager.getInstance(mContext).sendBroadcast("goodsUpdate", "");
    }
}
