package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import unnamed.pm;

/**
 * Static wrappers for GET requests. Each one builds the URL from EnjoyshopApplication.extraText1
 * plus a path, adds a token from Utils.getToken and an interface name that picks the operation,
 * then reports through HzsResultCallback. Every transport failure reaches onError as the fixed
 * string "err"; the call and the exception are dropped.
 */
public class TaskRequestInterface {

    /**
     * @param key      模糊关键字
     * @Description:小程序-手机端-个人中心-我的店铺（商品）-查询店铺商品信息（模糊搜索）
     */

    public static void GoodsRentSelectByKeyShop(String username, String key,
                                                final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GoodsRent");

        builder.addParams("username", username);
        builder.addParams("key", key);
        // The token is fetched anew for each request; nothing is cached in this class.
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GoodsRentSelectShopKey differs from the method name. Keep the
        // literal as written when renaming the method.
        builder.addParams("interface", "GoodsRentSelectShopKey");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                // The exception is discarded here and in every method below, so callers only ever
                // see "err".
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Leading and trailing whitespace is removed before the text reaches the callback.
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description:小程序-手机端-个人中心-我的店铺（商品）-商品查询-根据商品名称查询（店铺中-面包屑下方）
     */

    public static void GoodsSelectByKeyMe(String username, String key,
                                          String shopId, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        builder.addParams("username", username);
        builder.addParams("key", key);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GoodsSelectMeKey differs from the method name. Keep it as written.
        builder.addParams("interface", "GoodsSelectMeKey");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description:小程序-手机端-首页－－－-最新活动－－－－活动取消领取
     */

    public static void GroundActivityCancle(String username, String id,
                                            String shopId, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityCancle");
        builder.build().execute(new StringCallback() {
            // Inside both callbacks, id is the int request id and hides the String id argument.
            // Copy the argument to another name first if it is needed here.
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 查询当前用户在指定店铺的活动明细（分页）
     */

    public static void GroundActivityDetailGetMe(String shop, int pageNo, int pageSize,
                                                 final HzsResultCallback<String> callback) {

        // This activity query goes to the AccountInformation path, not to GroundShop or Ground.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // This call and GroundActivityGetWithType send curPage; the others send page. Values are
        // not checked, so pageNo 2 and pageSize 10 go out as "2" and "10", and a negative number
        // goes out unchanged.
        builder.addParams("curPage", String.valueOf(pageNo));
        builder.addParams("pageSize", String.valueOf(pageSize));
        // The caller cannot choose the user here. The logged-in name from getUsername2() is always
        // sent.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("shop", shop);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityDetailGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @param shopOwner 活动所在店主用户ID
     * @param groundId  当前店铺群组ID
     * @param position  活动位置[热点活动：hot 焦点图：icon 最新活动：home]
     * @param type      活动类型
     * @Description: 小程序-手机端-焦点图活动：hot	焦点图：icon	最新活动：home
     */

    public static void GroundActivityGet(String shopOwner,
                                         String groundId, String position, String type, int page,
                                         int pageSize, String shopId, final HzsResultCallback callBack) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // The user is always the logged-in one from getUsername2(). The shopOwner argument is sent
        // separately under its own key.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // This call pages with page, not curPage.
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("type", type);
        // groundid is lowercase here, while shopId keeps its capital. The two spellings must stay
        // as written.
        builder.addParams("groundid", groundId);
        builder.addParams("shopId", shopId);
        builder.addParams("position", position);
        builder.addParams("shopOwner", shopOwner);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // This response is not trimmed, unlike most calls here, so any surrounding
                // whitespace reaches the callback.
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * @Description: 小程序－手机端－焦点图活动：hot	焦点图：icon	最新活动：home
     */

    public static void GroundActivityGetAll(String username, String groundId,
                                            final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        builder.addParams("username", username);
        builder.addParams("groundid", groundId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityGetAll");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description: 小程序－手机端-个人中心-最新活动（页面展示）
     */

    public static void GroundActivityGetWithType(String username,
                                                 String groundId, String type, int curPage, int pageSize,
                                                 final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        builder.addParams("username", username);
        builder.addParams("groundid", groundId);
        // This call pages with curPage, not page.
        builder.addParams("curPage", String.valueOf(curPage));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("type", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityGetWithType");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description:小程序-手机端-首页－－－-最新活动－－－－活动领取
     */

    public static void GroundActivityReceive(String username, String id,
                                             String shopId, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundActivityReceive");
        // In the callbacks below, id is the int request id, not the String id argument.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description: 小程序-手机端-个人中心-我的任务（页面展示）-任务创建
     */

    public static void GroundCreatTask(String postClass,
                                       final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        // The creator is always the logged-in user from getUsername2(). Only postClass comes from
        // the caller.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundTaskCreat differs from the method name GroundCreatTask. Keep
        // the literal as written.
        builder.addParams("interface", "GroundTaskCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-个人中心-我的余额押金
     */


    public static void GroundDepositMe(String username, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundDepositMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description: 小程序-手机端-首页－－－加盟入驻（店铺分页展示）
     */

    public static void GroundGetWithUser(int page, int pageSize, String username,
                                         final HzsResultCallback callBack) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Franchisee");
        builder.addParams("username", username);
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundGetWithUser");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed on untrimmed, unlike most calls in this class.
                callBack.onSuccess(response);
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-发起任务、回答问题、启动活动 --- 更新使用量
     */

    public static void GroundLocationUpdate(String id, String type, String num,
                                            final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        builder.addParams("id", id);
        builder.addParams("type", type);
        // num goes out as the caller's string, with no parsing or range check in this class.
        builder.addParams("num", num);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundLocationUpdate");
        // In the callbacks below, id is the int request id and hides the String id argument.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-任务回答问题详情（页面展示）
     */

    public static void GroundQuestionAnswerGetWithQuestionId(String id,
                                                             final HzsResultCallback<String> callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("id", id);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundAnswerGetWithQuestionId differs from the method name. Keep it
        // as written.
        builder.addParams("interface", "GroundAnswerGetWithQuestionId");
        // In the callbacks below, id is the int request id, not the activity id that was sent.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 小程序-手机端-点赞-32
     */

    public static void GroundSetHost(String id,
                                     final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        builder.addParams("id", id);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundHostSet differs from the method name GroundSetHost. Keep it as
        // written.
        builder.addParams("interface", "GroundHostSet");
        // In the callbacks below, id is the int request id and hides the String id argument.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description: 小程序-手机端-首页－－－热点活动
     */

    public static void GroundShopActivityGet(String owner, String shopId,
                                             final HzsResultCallback<String> callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // The username key carries the logged-in user, separate from the owner key.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("owner", owner);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundShopActivityGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @param imgUrl 未使用
     * @Description: 小程序-手机端-首页－－－-热点活动－－－－详情页－－轮播图
     */

    public static void GroundShopBasicInfoGet(String imgUrl, String owner,
                                              String shopId, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // The owner is sent both as username and as shopowner, so this lookup runs in the owner's
        // name, not the logged-in user's.
        builder.addParams("username", owner);
        builder.addParams("shopowner", owner);
        // The key is shopid in lowercase here, while the other GroundShop calls send shopId. Keys
        // go out exactly as written.
        builder.addParams("shopid", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundShopBasicInfo has no Get suffix, unlike the method name. Keep
        // it as written.
        builder.addParams("interface", "GroundShopBasicInfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed on untrimmed, unlike most calls in this class.
                callback.onSuccess(response);
            }
        });
    }

    /**
     * @Description: 小程序-手机端-首页－－－－商城频道－－－-商品－－－－详情页面
     */

    public static void GroundShopGoodsBeanGet(String shopOwner,
                                              String groundId, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("shopowner", shopOwner);
        builder.addParams("groundid", groundId);
        // The username key carries the logged-in user, separate from the shopowner key.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundShopGoodsBeanGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @param id    商品  服务ID
     * @param type  操作类型
     * @param owner 店铺ID
     * @Description: 小程序-手机端-购物车-更新购物车购买数量
     */

    public static void GroundShopGoodsBuyNumUpdate(String groundId,
                                                   String id,
                                                   String owner,
                                                   String type,
                                                   final HzsResultCallback callback) {

        EnjoyshopApplication.getApplicationInstance();
        // The name comes from the stored user, not from getUsername2(), and it is trimmed. If
        // getUser() returns null, this line throws before any request is made.
        String username = EnjoyshopApplication.getUser().getUsername().trim();

        // Unlike every other request in this class, this one sends no token and no interface
        // parameter. The ShopCartUpdate path alone selects the operation, and adding either
        // parameter changes the request the server receives.
        OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "ShopCartUpdate")
                .addParams("username", username).
                addParams("id", id)
                .addParams("type", type)
                .addParams("owner", owner)
                .addParams("groundid", groundId)
                .build().execute(new StringCallback() {
            // Here id is the int request id and hides the String id argument of the method.
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // A "fail" reply goes to onSuccess, not onError, so callers must compare the
                // string themselves. Both branches pass the same trimmed text, so " fail\n"
                // arrives as "fail".
                if ("fail".equals(response.trim())) {
                    callback.onSuccess("fail");
                } else {
                    callback.onSuccess(response.trim());
                }
            }
        });

    }

    /**
     * 全部店铺申请
     *
     * @Description: 小程序-手机端-首页＞热销好店排行榜＞查看更多（申请店铺弹出页面＞确认申请－提交申请信息）
     */

    public static void GroundShopInfoApplyAll(String postClass,
                                              final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value ShopInfoApplyAll has no Ground prefix, unlike the method name. Keep
        // it as written.
        builder.addParams("interface", "ShopInfoApplyAll");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 单一店铺申请
     *
     * @Description: 小程序-手机端-首页－－－加盟入驻＞申请店铺入住（申请店铺弹出页面＞确认申请－提交申请信息）
     */

    public static void GroundShopInfoApplySingle(String postClass,
                                                 final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value ShopInfoApplySingle has no Ground prefix, unlike the method name.
        // Keep it as written.
        builder.addParams("interface", "ShopInfoApplySingle");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-个人中心-我的店铺-店铺基本信息
     */

    public static void GroundShopMe(String username,
                                    final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundShopMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed on untrimmed, unlike most calls in this class.
                callback.onSuccess(response);
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-任务申请（取消）
     */

    public static void GroundTaskAnswerCancle(String postClass,
                                              final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundAnswerCancle has no Task in it, unlike the method name. Keep
        // it as written.
        builder.addParams("interface", "GroundAnswerCancle");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * @Description: 小程序-手机端-分销中心-任务申请（完成）
     */

    public static void GroundTaskAnswerFinish(String postClass,
                                              final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundAnswerFinish has no Task in it, unlike the method name. Keep
        // it as written.
        builder.addParams("interface", "GroundAnswerFinish");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @param state    0 未开始  1 进行中  2 已结束
     * @param username 作为 id 参数发送
     * @Description: 小程序-手机端-分销中心-任务回答问题（页面展示）
     */

    public static void GroundTaskAnswerGetMe(String state, String username,
                                             int page, int pageSize, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        // The username key always carries the logged-in user from getUsername2(), whatever the
        // caller passes in.
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("id", username);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundTaskAnswerGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-任务申请（成功>进行中）
     */

    public static void GroundTaskAnswerStart(String postClass,
                                             final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundAnswerStart has no Task in it, unlike the method name. Keep it
        // as written.
        builder.addParams("interface", "GroundAnswerStart");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-全部任务>任务取消
     */

    public static void GroundTaskCancle(String postClass,
                                        final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundTaskCancle");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-全部任务＞任务确认领取
     */

    public static void GroundTaskConfirmFinishDelivery(String postClass,
                                                       final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The interface value GroundTakConfirmFinishDelivery is spelled differently from the
        // method name. Keep the literal exactly as written.
        builder.addParams("interface", "GroundTakConfirmFinishDelivery");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @param state    0 未开始  1 进行中  2 已结束
     * @param username 发布任务人
     * @param id       用户名
     * @Description: 小程序-手机端-分销中心-任务大厅
     */

    public static void GroundTaskGet(String state, String username, String type,
                                     String id, int page, int pageSize, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        // Here username is the caller's argument, not getUsername2(), unlike the GetMe calls.
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("type", type);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundTaskGet");
        // In the callbacks below, id is the int request id and hides the String id argument.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * @Description: 小程序-手机端-个人中心-我的任务（页面展示）-任务创建-任务列表&&已领取列表
     */

    public static void GroundTaskGetMe(String state, String name, int page,
                                       int pageSize, final HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // The name argument is sent under the id key. The username key always carries
        // getUsername2().
        builder.addParams("id", name);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GroundTaskGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


}
