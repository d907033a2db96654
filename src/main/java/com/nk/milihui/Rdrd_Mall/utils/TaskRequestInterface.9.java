package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import okhttp3.Call;

/**
 * Each method sends one GET request to EnjoyshopApplication.extraText1 plus an endpoint name.
 * Parameters travel in the query string, and the "interface" value chooses the operation within
 * that endpoint. Every success body is trimmed before it reaches onSuccess. Every failure reaches
 * onError as a fixed string, and the exception is dropped.
 */
public class TaskRequestInterface {
    /**
     * 请求添加商品的二级分类数据
     */
    public static void requestGoodsSubCategory(final HzsResultCallback callback) {

        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is recomputed from extraText1 on every request, so a change to that field
        // applies from the next call on.
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_subtype");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // The exception and the request id are discarded. Callers only learn that
                // something failed, never the cause.
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Trimming strips leading and trailing whitespace, such as a trailing newline, so
                // callers can parse or compare the body directly.
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 请求添加商品的一级分类数据
     */
    public static void requestGoodsSuperCategory(final HzsResultCallback callback) {

        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_supertype");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 根据商品名模糊查询 获取商品信息
     */
    public static void requestGoodsWares(String goodsSearchCondition, int page, int pageSize,
                                         final HzsResultCallback callback) {
        //请求商城的数据
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        // The search text is sent as "title".
        postBuilder.addParams("title", goodsSearchCondition);
        // This interface takes paging as "page" and "pageSize", while several others in this class
        // use "curPage". The names are per interface and must match what the server reads.
        // Integers go out as decimal text, for example 3 becomes "3". Zero and negative values are
        // passed through unchanged.
        postBuilder.addParams("page", page + "");
        postBuilder.addParams("pageSize", pageSize + "");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "GoodsPullWithSuperName");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }

    /**
     * 获取我的商品
     */
    public static void requestGoodsMe(String goodState, String subCategoryId, int page, int pageSize,
                                      String shopId, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        getBuilder.addParams("goodsstate", goodState);
        // subCategoryId is sent as "category", and goodState as "goodsstate".
        getBuilder.addParams("category", subCategoryId);
        // Paging here is "curPage" plus "pageSize". The integer becomes decimal text, so page 2 is
        // sent as "2".
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // shopId is sent alongside the signed-in username.
        getBuilder.addParams("shopId", shopId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_mygoods");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取商品权限 by id
     */
    public static void requestGoodsRights(String username, String id, String type, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        // Unlike most methods here, the username comes from the caller rather than from
        // EnjoyshopApplication.getUsername2().
        getBuilder.addParams("username", username);
        // The "rights" parameter carries the type argument.
        getBuilder.addParams("id", id);
        getBuilder.addParams("rights", type);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_goodsrights");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取指定商品的评论
     */
    public static void requestGoodsCommentData(int curPage, int pageSize,
                                               String goodsId, String userName, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        // goodsId is sent as "goodsid".
        getBuilder.addParams("goodsid", goodsId);
        // The username is supplied by the caller, not taken from the signed-in account.
        getBuilder.addParams("username", userName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_comment");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取所有拥有的权限
     */
    public static void requestGoodsRightsAll(final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // "type" is always sent, and always empty, for this interface.
        getBuilder.addParams("type", "");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_goodsrightsall");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取我的订单
     */
    public static void requestMyOrderData(String status, String type, String userName,
                                          int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", userName);
        // Appending "" turns a null type into the literal text "null" instead of leaving it out.
        // For example, null becomes "null" and "2" stays "2".
        getBuilder.addParams("type", type + "");
        // The goodsowner parameter carries the status argument.
        getBuilder.addParams("goodsowner", status);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_goodsorder");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    public static void requestTaskMarqueeMessageData(final HzsResultCallback callback){
        // No paging or filter parameters are sent, only the account name and token.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "TaskMarqueeMessageGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }
    /**
     * 请求IMEI
     */
    public static void requestImei(final HzsResultCallback callback) {
        // Only the account name and token are sent.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_loginimei");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 请求商家工具数据
     */
    public static void requestHomeToolsDate(int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // "type" is fixed to "show" for this listing.
        getBuilder.addParams("type", "show");
        getBuilder.addParams("interface", "toolsGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 请求店铺每日收入
     */
    public static void requestShopDaliyIncome(String tabTitle, int page, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // The username parameter carries tabTitle, not the signed-in user, so the caller decides
        // whose income is fetched.
        getBuilder.addParams("username", tabTitle);
        // Paging here uses "page", not "curPage".
        getBuilder.addParams("page", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "ShopDaliyIncomeGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取店铺评论
     */
    public static void requestGroundShopComment(String shopId, int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("interface", "ShopCommentGet");
        // The shop id travels as "id".
        getBuilder.addParams("id", shopId);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取图标数据
     */
    public static void requestIconData(String label, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // label is sent as "type" exactly as given, with no lookup like the one in
        // requestSubTypeByCategory.
        getBuilder.addParams("type", label);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "IconGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 请求参考视频
     */
    public static void requestHuZhuSheTeachVideo(final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        // Always sends the fixed account name "demoaccount" rather than the signed-in user, so the
        // result does not depend on who is logged in. Only the token comes from the current
        // settings.
        getBuilder.addParams("username", "demoaccount");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_videoresource");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 获取社区动态
     */
    public static void requestSheQuDynamic(String pullType, int page, int pageSize,
                                           long latestTime, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Moment");
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("lable", pullType);
        // The long is sent as decimal text, for example 1500 becomes "1500" and 0 becomes "0". The
        // parameter name is spelled "latestime", and the label parameter is spelled "lable"; both
        // must stay as the server reads them.
        getBuilder.addParams("latestime", latestTime + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "FreeHallLableGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取充值点
     */
    public static void requestRechargePoint(String userName, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // The caller supplies the account whose recharge points are requested.
        getBuilder.addParams("username", userName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_rechargepoint");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // On failure this method passes an empty string, not "err", so a caller that tests
                // for "err" will not notice a failure from here.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取商家详细信息
     */
    public static void requestGroundDeliveryShopBean(String shopId, String tag, final HzsResultCallback callback) {
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        // shopId is sent as "id", and tag as "type".
        postBuilder.addParams("id", shopId);
        postBuilder.addParams("type", tag);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "DeliveryShopBean");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取图片一级分类
     */
    public static void requestSuperType(final HzsResultCallback callback) {
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "get_imgsupertype");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }

    /**
     * 获取图片二级分类
     */
    public static void requestSubType(final HzsResultCallback callback) {
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "get_imgsubtype");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failure is reported as an empty string here, unlike the "err" used by most
                // methods in this class.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }

    /**
     * 根据分类名获取二级分类
     */
    public static void requestSubTypeByCategory(String pullType, final HzsResultCallback callback) {
        // Same lookup style as requestTextResourceByCategory. Names the two tables share map to
        // the same codes there, so change both together. An unmatched or null pullType sends an
        // empty "type".
        String label = "";
        if ("头像".equals(pullType)) {
            label = "7";
        } else if ("壁纸".equals(pullType)) {
            label = "8";
        } else if ("文案".equals(pullType)) {
            label = "6";
        } else if ("活动".equals(pullType)) {
            label = "5";
        } else if ("图标".equals(pullType)) {
            label = "9";
        } else if ("素材".equals(pullType)) {
            label = "10";
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        getBuilder.addParams("type", label);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_categorysubtype");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 商家任务分类
     */
    public static void requestLongTaskCategoryWithType(String type, final HzsResultCallback callback) {
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // type is sent as given.
        postBuilder.addParams("type", type);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "longTaskCategoryGetWithType");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 请求同行商家数据
     */
    public static void requestGroundShopDate(String goodsCategory, int page, int pageSize,
                                             String shopId, final HzsResultCallback callback) {
        // The endpoint here is "Ground", not "GroundShop".
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        // The username parameter carries shopId here, so the caller decides which account the
        // listing is fetched for.
        getBuilder.addParams("username", shopId);
        getBuilder.addParams("type", goodsCategory);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GroundCSGoodsGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 文案和视频资源
     */
    public static void requestTextAndVideoResourceByCategory(String label, String pullType, String subCategoryType,
                                                             int curPage, int pageSize, boolean refresh,
                                                             final HzsResultCallback<String> callback) {

        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        // label is sent as "type" unchanged, pullType as "resourceid", and subCategoryType as
        // "function". Unlike requestTextResourceByCategory, no name-to-code lookup happens here.
        getBuilder.addParams("type", label);
        getBuilder.addParams("resourceid", pullType);
        getBuilder.addParams("function", subCategoryType);
        // Paging here uses "page", not "curPage". The value is sent exactly as given.
        getBuilder.addParams("page", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "TextVideoResourceGet");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 根据任务分类请求特定文案资源
     */
    public static void requestTextResourceByCategory(String pullType, String subCategoryType, String category,
                                                     int curPage, int pageSize, boolean refresh,
                                                     final HzsResultCallback<String> callback) {
        // Maps the tab name to the code sent as "type". Matching is exact, so any other text, or a
        // null pullType, leaves the code as the empty string, and that empty string is still sent.
        String label = "";
        // The literal stands first in each equals call, so a null pullType compares false here
        // instead of throwing.
        if ("视频文案".equals(pullType)) {//视频文案
            label = "9";
        } else if ("图文文案".equals(pullType)) {//图文文案
            label = "6";
        } else if ("活动".equals(pullType)) {//活动
            label = "5";
        } else if ("图标".equals(pullType)) {//图标
            label = "9";
        } else if ("素材".equals(pullType)) {//素材
            label = "10";
        } else if ("头像".equals(pullType)) {//头像
            label = "7";
        } else if ("壁纸".equals(pullType)) {//壁纸
            label = "8";
        }
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        // "type" carries the code chosen above, which may be empty. "category" and "function"
        // carry the caller's values as given.
        getBuilder.addParams("type", label);
        getBuilder.addParams("category", category);
        getBuilder.addParams("function", subCategoryType);
        getBuilder.addParams("page", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_textresource");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 商家任务模块
     */
    public static void requestNormalTaskModel(String tabTitle, final HzsResultCallback callback) {
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // tabTitle is sent as "mainType".
        postBuilder.addParams("mainType", tabTitle);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postBuilder.addParams("interface", "get_taskmodel");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }

    /**
     * 普通任务子分类信息
     */
    public static void requestNormalTaskSubCategoryData(String tabTitle, final HzsResultCallback callback) {
        // Chained form of the same GET request the other methods build step by step.
        OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask")
                .addParams("category", tabTitle)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "get_normaltaskinfo")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        callback.onError("err");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        callback.onSuccess(response.trim());
                    }
                });
    }

    /**
     * 我的任务
     */
    public static void requestNormalTaskMe(String taskStatus, int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // taskStatus is sent as "taskstate".
        getBuilder.addParams("taskstate", taskStatus);
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_mytask");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }
}
