package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import unnamed.NetworkCall;

/**
 * 任务(赚)相关 请求提取的工具类
 */

public class TaskRequestInterface {


    /**
     * 根据 id 获取版面信息 GroundGet
     */
    public static void getGroundById(String id,  final HzsResultCallback callback) {
        // Every request in this class is a GET to the base address plus a path. Several methods
        // share a path, and the interface parameter picks the operation. The token is recomputed
        // from the same base address on each call.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        getBuilder.addParams("id", id);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // The Ground path is shared by four methods in this class. This interface value alone
        // makes it a single-ground lookup rather than a fund record, a daily income or a
        // followed-list request.
        getBuilder.addParams("interface", "GroundGet");
        getBuilder.build().execute(new StringCallback() {
            // Inside this callback and onResponse the name id is the request id supplied by the
            // library. It hides the method's own id argument, so the ground id cannot be read here
            // under that name.
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                // The exception is dropped. The caller learns only that the request failed, not
                // why.
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Trimming drops leading and trailing whitespace, so "ok\n" arrives as "ok" and a
                // blank body arrives as "". The callback is used without a null check, so it must
                // never be null.
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取版面资金发放记录 GroundDevFundRecordGet
     * */
    public static void getGroundDevFundRecordInfo(String type,String curpage, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        // The type argument is sent under the username key and curpage under the id key. Callers
        // must pass what the server expects for those keys, whatever the Java parameter names
        // suggest.
        getBuilder.addParams("username",type);
        getBuilder.addParams("id", curpage);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GroundDevFundRecordGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 版面资金 每天的详细信息 GroundDailyIncomeRecordGet
     * */
    public static void getGroundFundDailyInfo(String date,String curpage, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        // The date argument is sent as username and curpage as id. The keys, not the parameter
        // names, decide how the server reads the values.
        getBuilder.addParams("username", date);
        getBuilder.addParams("id", curpage);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GroundDailyIncomeRecordGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }



    /**
     * 版面商家
     */
    public static void getGroundMediaShopList(String id, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        getBuilder.addParams("groundid", id);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GroundMediaShopGet");
        getBuilder.build().execute(new StringCallback() {
            // The callback's id parameter hides the method's id argument. Inside onError and
            // onResponse, id is the library's request id, not the ground id sent as groundid.
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取最新有效的普通任务
     */
    public static void getLatestValidNormalTask(String groupId, int nextPage, String username, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // nextPage goes out as decimal text under curPage, and groupId is sent as type.
        getBuilder.addParams("curPage", String.valueOf(nextPage));
        getBuilder.addParams("type", groupId);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "latestValidNormalTaskGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取最新的对话消息
     */
    public static void getNewChatMessage(String data, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "ChatMessage");
        // The data argument is sent as username. No paging field is sent, so the server decides
        // how many messages to return.
        getBuilder.addParams("username", data);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GetNewChatMessage");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取普通回答信息
     */
    public static void getNormalAnseweInfo(String username, String normalTypeType, int curPage, String shopName, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(20));
        getBuilder.addParams("answertype", normalTypeType);
        // shopName is sent as username and the username argument as taskcreatuser. The page size
        // is fixed at 20, so callers only choose curPage.
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("taskcreatuser", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_myanswer");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 根据TaskId获取普通任务的回答信息
     */
    public static void getNormalAnseweInfoWithTask(String taskId, String username, String normalTypeType, int curPage, String shopName, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        // The page size here is fixed at 10, while the sibling getNormalAnseweInfo uses 20.
        // Callers that share paging code between the two must not assume the same number of rows
        // per page.
        getBuilder.addParams("pageSize", String.valueOf(10));
        getBuilder.addParams("answertype", normalTypeType);
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("taskcreatuser", username);
        getBuilder.addParams("id", taskId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "normalTaskAnswerGetWithTask");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });

    }

    /**
     * 获取所有的普通回答列表
     */
    public static void getNormalTaskAnswerList(String answerId, int curPage, String username, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(20));
        getBuilder.addParams("username", username);
        // answerId is sent as mainid, with the page size fixed at 20.
        getBuilder.addParams("mainid", answerId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GetTaskAnswerById");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 根据 id获取普通任务答题信息
     */
    public static void getNormalTaskAnswerWithId(String taskId, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The taskId argument is sent under the answerid key, not as a task id key.
        getBuilder.addParams("answerid", taskId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GetTaskAnswerByAnswerId");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取普通任务审核信息
     */
    public static void getNormalaskAnswerReviewInfo(String username, String mainid, String latestTime, int curPage, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        getBuilder.addParams("username", username);
        getBuilder.addParams("mainid", mainid);
        // The key is spelled latestime. The server matches keys exactly, so it must stay as
        // written.
        getBuilder.addParams("latestime", latestTime);
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GetNormalTaskAnswerReview");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取 openid
     */
    public static void getOpenId(String platform, String username, String code, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // platform and code are passed through unchanged. The server exchanges code together with
        // platform for the id.
        getBuilder.addParams("platform", platform);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("code", code);
        getBuilder.addParams("interface", "wxIdGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                // Failure here reports an empty string, not "err" as most requests in this class
                // do. A caller that tests for "err" will not recognise a failure from this method.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取手机验证码
     */
    public static void getPhoneCodeAct(String phone, String password, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        getBuilder.addParams("phone", phone);
        getBuilder.addParams("passwd", password);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "sendSmsCaptcha");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 手机短信登录判断
     */
    public static void getPhoneCodeLoginCheck(String phone, String type, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // type is passed through as given alongside the phone. The username is always the
        // logged-in app user.
        getBuilder.addParams("phone",phone);
        getBuilder.addParams("type",type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "checkSmslogin");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 获取个人隐私协议
     */
    public static void getPrivacyAgreement(final HzsResultCallback callback) {
        // Agreement requests send no username, token or interface parameter. The path alone
        // selects the document, so they can be called before any user is known.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "privacyAgreementGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取与我相关的公开评价
     */
    public static void getPublicReviewAboutMe(int curPage, String shopName, final HzsResultCallback callback) {
        // shopName is sent as username. The curPage argument is not placed in the request.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "publicReview");
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "publicReviewMeGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取用户实名信息
     */
    public static void getRealNameInfo(final HzsResultCallback resultCallback) {
        // No caller input is sent. The lookup is always for the logged-in app user.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "RealNameInfoGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取充值记录信息
     * 网络访问
     */
    public static void getRechargeRecordInfo(String month, final HzsResultCallback callback) {
        // Only the user and token are sent. The month argument is not placed in the request.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "recharge_record");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取发布协议
     */
    public static void getReleaseAgreement(final HzsResultCallback callback) {
        // Like the other agreement requests, only the path is sent.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "releaseAgreementGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 查询用户权限"RightsGetMe"
     */
    public static void getRights(String shopName, String username, final HzsResultCallback resultCallback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // shopName is sent as username and the username argument is sent as id. Passing them in
        // the other order changes which account the rights are looked up for.
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("id", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "RightsGetMe");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response.trim());
            }
        });
    }

    //获取已卖出商品
    public static void getSaleOrder(String orderState, int curPage, int pageSize, String username, final HzsResultCallback callback) {
        // All four values are caller-supplied. The ints curPage and pageSize go out as decimal
        // text, so 2 and 20 become "2" and "20".
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        getBuilder.addParams("orderstate", orderState);
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "get_mysaleorder");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 获取服务协议
     */
    public static void getServiceAgreement(final HzsResultCallback callback) {
        // Only the path is sent, with no user or token.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "serviceAgreementGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 根据日期获取商品信息
     *
     * @param username 店主
     * @param date     时间
     * @param date2    店铺 id
     */
    public static void getShopGoodsWithDate(String username, long date, int curPage, int pageSize, String date2, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        // username always carries the logged-in app user. The username argument goes under owner,
        // date2 under shopId, and the long date under time as decimal digits, so 12345L becomes
        // "12345".
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("owner", username);
        getBuilder.addParams("shopId", date2);
        getBuilder.addParams("time", String.valueOf(date));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "ShopGoodsGetWithDate");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // This is the only request here that logs the body, and it logs it before
                // trimming. Surrounding whitespace therefore shows in the log but not in what the
                // callback receives.
                LogUtils.d("getShopGoodsWithDate:"+response);
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取自习室列表通过key值
     * 网络请求
     */
    public static void getStudyRoomListByKey(String key, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "StudyRoom");
        // key is sent unchanged. The username is always the logged-in app user.
        getBuilder.addParams("key", key);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "StudyRoomGetWithKey");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 获取附近的自习室列表
     * 网络请求
     */
    public static void getStudyRoomListNear(String key, String longitude, String dis, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "StudyRoom");
        // The key argument is sent as username, and dis is sent as latitude next to longitude.
        // Callers pass the latitude in dis.
        getBuilder.addParams("username", key);
        getBuilder.addParams("longitude", longitude);
        getBuilder.addParams("latitude", dis);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "StudyRoomGetNear");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 获取用户关注的版面列表
     */
    public static void getUserGroundList(String key, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        // key is sent as username. This is the fourth request on the Ground path, told apart by
        // GroundGZGet.
        getBuilder.addParams("username", key);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "GroundGZGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }



    /**
     * 通过微信更新头像和昵称
     */
    public static void getWxHeadNickName(String platform, String username, String code, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // This uses the same path and fields as getOpenId. Only the interface value upDateHNWithWx
        // makes it an update instead of a lookup.
        getBuilder.addParams("platform", platform);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("code", code);
        getBuilder.addParams("interface", "upDateHNWithWx");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                // Like getOpenId, this reports an empty string on failure rather than "err".
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 金币获取兑换
     */
    public static void goldCoinConvert(int maxPrice, String perCount, String username, int devRegister, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "transfer");
        // perCount is sent as type, maxPrice as nums and devRegister as point. The ints go out as
        // decimal text, so maxPrice 150 becomes "150" and a negative value keeps its minus sign.
        getBuilder.addParams("username", username);
        getBuilder.addParams("type", perCount);
        getBuilder.addParams("nums", String.valueOf(maxPrice));
        getBuilder.addParams("point", String.valueOf(devRegister));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "goldCoinConvert");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 金币领赏
     */
    public static void goldCoinRewardFinish(String type, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // type is passed through as given. The username is always the logged-in app user, not a
        // caller-chosen one.
        getBuilder.addParams("type", type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "goldCoinFinish");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    public static void graduateSchoolPush(String loginid, String school, final HzsResultCallback callback) {   // 毕业院校接口
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // loginid comes from the caller while username always comes from the app. Both are sent,
        // so the two may differ.
        getBuilder.addParams("loginid", loginid);
        getBuilder.addParams("school", school);     // 毕业院校
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "put_schoolinfo");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                // Failure reports an empty string, not "err". Callers must not rely on the error
                // text to detect it.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 地推站点管理 GroundCoStationManage
     * 返回内容不做 trim
     */
    public static void groundCoStationManage(String username,String param,final HzsResultCallback callBack) {
        // This goes to the Franchisee path. param is sent under postclass.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"Franchisee");
        builder.addParams("username",username);
        builder.addParams("postclass",param);
        builder.addParams("token",Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface","GroundCoStationManage");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(NetworkCall call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // A body made only of whitespace reaches the caller as a non-empty string. Any
                // trimming or blank check is the caller's job here.
                callBack.onSuccess(response);
            }
        });
    }

}
