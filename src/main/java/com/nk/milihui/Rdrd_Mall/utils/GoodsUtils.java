/*
 * Keeps local goods data in step with server data. Server goods can be copied field by field into
 * another goods object, or written into the local database as a delete, insert or update chosen by
 * state and by whether the id already exists. The class also sums the checked items of a shopping
 * cart.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HUtils.NumUtils;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoodsShopCartLocal;
import com.nk.milihui.Rdrd_Sqlite3.BaiChuangHuiGoodsSQL;
import com.nk.milihui.fywechat.util.LogUtils;

import java.util.List;

import com.nk.milihui.Utils.BeanUtils;

public class GoodsUtils {

    /**
     * 初始化商品列表信息
     */
    public static void initGoodsLocal(BaiChuangHuiGoods goodsFromServer, BaiChuangHuiGoods goodsLocal) {
        // Copies fields one by one from the server object into goodsLocal, overwriting what it
        // held.
        goodsLocal.setGoodsId(goodsFromServer.getGoodsId());
        goodsLocal.setGoodsFirstcategory(goodsFromServer.getGoodsFirstcategory());
        goodsLocal.setGoodsSecondcategory(goodsFromServer.getGoodsSecondcategory());
        goodsLocal.setGoodsUnit(goodsFromServer.getGoodsUnit());
        goodsLocal.setGoodsName(goodsFromServer.getGoodsName());
        goodsLocal.setGoodsTitleimgurl(goodsFromServer.getGoodsTitleimgurl());
        // Price and discount pass through NumUtils.decimalPointExchange before storage; every
        // other field is copied unchanged.
        goodsLocal.setGoodsNowprice(NumUtils.decimalPointExchange(goodsFromServer.getGoodsNowprice()));
        goodsLocal.setGoodsOwner(goodsFromServer.getGoodsOwner());
        goodsLocal.setGoodsCreattime(goodsFromServer.getGoodsCreattime());
        goodsLocal.setGoodsState(goodsFromServer.getGoodsState());
        goodsLocal.setGoodsNownum(goodsFromServer.getGoodsNownum());
        goodsLocal.setGoodsSalenum(goodsFromServer.getGoodsSalenum());
        goodsLocal.setGoodsEvalnum(goodsFromServer.getGoodsEvalnum());
        goodsLocal.setGoodsGoodevalnum(goodsFromServer.getGoodsGoodevalnum());
        goodsLocal.setGoodsMidevalnum(goodsFromServer.getGoodsMidevalnum());
        goodsLocal.setGoodsBadevalnum(goodsFromServer.getGoodsBadevalnum());
        goodsLocal.setGoodsDiscount(NumUtils.decimalPointExchange(goodsFromServer.getGoodsDiscount()));
        goodsLocal.setGoodsMaxnum(goodsFromServer.getGoodsMaxnum());
    }


    public static void handGoodsFromServer(BaiChuangHuiGoods goods, BaiChuangHuiGoodsSQL goodsSQL) {
        // The local rows for this id are looked up before the branch. Only the insert-or-update
        // choice uses them.
        List<BaiChuangHuiGoodsSQL> localList = EnjoyshopApplication.getDatabaseService().ShopGoodsGetWithId(goods.getGoodsId());

        // A state of "o" removes the goods by id, whether or not a local row exists.
        if ("o".equals(goods.getGoodsState())) {
            LogUtils.d("handGoodsFromServer del id:" + goods.getGoodsId());
            EnjoyshopApplication.getDatabaseService().ShopGoodsDeleteData(goods.getGoodsId());
        } else if (localList.size() == 0) {
            LogUtils.d("handGoodsFromServer list.size()==0:" + goods.getGoodsId());

            // The caller's goodsSQL is filled in place from goods and then inserted as a new row,
            // because no row exists for this id.
            BeanUtils.copyProperties(goods, goodsSQL);
            LogUtils.d("handGoodsFromServer list.size()==0 tmp:" + EnjoyshopApplication.getDatabaseService().ShopGoodsInsertData(goodsSQL));
        } else {
            LogUtils.d("handGoodsFromServer list.size()!=0:" + goods.getGoodsId());
            // When a row already exists, the same copy is written as an update instead.
            BeanUtils.copyProperties(goods, goodsSQL);
            LogUtils.d("handGoodsFromServer list.size()!=0 tmp:" + EnjoyshopApplication.getDatabaseService().ShopGoodsUpdate(goodsSQL));
        }
    }

    /**
     * 购物车的总金额
     */
    public static double getTotalPrice(List<BaiChuangHuiGoodsShopCartLocal> list) {
        // A null list gives 0, and an empty list also ends at 0 because the loop never runs.
        if (list == null) return 0;
        double tmp = 0;
        for (BaiChuangHuiGoodsShopCartLocal item : list) {
            if (item.isChecked()) {
                // Only checked items count. For example, checked items of 2 × 3.5 and 1 × 4.0 plus
                // an unchecked one give 11.0.
                tmp += item.getCount() * item.getGoodsNowprice();
            }
        }
        return tmp;
    }

}
