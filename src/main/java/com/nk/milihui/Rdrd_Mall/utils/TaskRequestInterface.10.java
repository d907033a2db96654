package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.FileDupInfo;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.Callback;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.File;
import java.util.List;

import unnamed.JsonUtils;
import unnamed.pm;
import unnamed.ws2;

// Sends HTTP requests to the server and hands the results to a callback.
public class TaskRequestInterface {

    /**
     * 获取系统apk最新版本的下载地址
     */
    public static void requestUpdateApkUrl(String type, final HzsResultCallback callback) {
        // The base URL and the token both come from extraText1. The interface parameter chooses
        // the operation, because several methods share the CommonInterface endpoint.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "CommonInterface")//
                .addParams("type", type)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "ApkUpdateUrl");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                // The exception and call are dropped, so every failure reaches the callback as the
                // same "err" string.
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is trimmed before delivery so that surrounding whitespace or
                // newlines from the server do not reach string comparisons in callers.
                callback.onSuccess(response.trim());
            }
        });
    }

    public static void requestVipLevelWithType(String type, final HzsResultCallback callback) {
        // This goes to the same CommonInterface endpoint as requestUpdateApkUrl and is told apart
        // only by the interface value.
        GetBuilder builder = OkHttpUtils//
                .get()//
                .url(EnjoyshopApplication.extraText1 + "CommonInterface")//
                .addParams("type", type)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "VipLevelGetWithType");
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

    public static void sameHistoryAnswerGet(String answercreatuser, String maintype, String tasktype, final HzsResultCallback callback) {
        // The normalTask endpoint is shared by several methods in this class, and each one selects
        // its action through the interface value.
        GetBuilder builder = OkHttpUtils//
                .get()//
                .url(EnjoyshopApplication.extraText1 + "normalTask")//
                .addParams("answercreatuser", answercreatuser)
                .addParams("maintype", maintype)
                .addParams("tasktype", tasktype)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "GetSameHisAnswerByUsername");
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
     * The username comes from the caller here, not from the logged-in account used by most other
     * requests.
     */
    public static void shopActivityBuy(String username, String actId, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.extraText1 + "GroundShop")
                .addParams("username", username)
                .addParams("id", actId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "GroundActivityBuy");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Only this request passes the response on untrimmed. Leading or trailing
                // whitespace from the server reaches the callback as it is.
                callback.onSuccess(response);
            }
        });
    }

    /*外卖订单发货完成*/
    public static void shopDeliveryConfirm(String orderNum, final HzsResultCallback callback) {
        // The order number is sent under the parameter name "id".
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "GroundTask")//
                .addParams("id", orderNum)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "ShopDeliveryConfirm");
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

    /*外卖订单接单*/
    public static void shopDeliveryStart(String orderNum, final HzsResultCallback callback) {
        // This request is identical to shopDeliveryConfirm except for the interface value, which
        // is what separates accepting an order from finishing it.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "GroundTask")//
                .addParams("id", orderNum)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "ShopDeliveryStart");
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


    /*入驻业务资质提交*/
    public static void shopQulificationSubmit(String postclass, List<File> fileList, final HzsResultCallback callback) {
        // The whole list is sent under the single field name picFiles, as a multipart POST to the
        // POST variant of the endpoint.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.extraText1 + "GroundShopPOST")//
                .addFiles("picFiles", fileList)
                .addParams("postclass", postclass)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "GroundShopLicenseCreat");
        builder.build().execute(new Callback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // A log line is written on every progress tick before the tick is forwarded, so
                // large uploads log many lines.
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                // Progress values are forwarded unchanged, so the caller sees the same progress,
                // total and id that the upload callback receives.
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                // String.valueOf turns a null result into the text "null" instead of throwing.
                // This response is not trimmed, unlike the one in uploadVideoAndCover.
                String s = String.valueOf(response);
                callback.onSuccess(s);
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int id) {
                // Whatever this returns is handed to onResponse as its Object argument.
                return response.a().n();
            }

        });
    }

    /**
     * The username is taken from the caller, not from EnjoyshopApplication, so a task can be
     * stopped under any name passed in.
     */
    public static void stopNormalTask(String mainid, String username, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "normalTask")//
                .addParams("mainid", mainid)
                .addParams("username", username)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "stoptask");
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
     * 获取自己的 指定 状态商品
     *
     * @param category 分类
     */
    public static void studyRoomGetGoodsMe(String goodsstate, String category, int curPage, int pageSize,
                                           String shopId, final HzsResultCallback callback) {
        // The page numbers are sent as decimal text, so curPage 2 with pageSize 20 goes out as "2"
        // and "20".
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "BCHGoods")//
                .addParams("goodsstate", goodsstate)//
                .addParams("category", category)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "studyRoomGetGoodsMe");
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
     * 删除自己的or指定商品
     */
    public static void studyRoomGoodsDel(String goodsid, String username, String shopId,
                                         final HzsResultCallback callback) {
        // The username here is also the caller's argument, not the current login.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "BCHGoods")//
                .addParams("goodsid", goodsid)//
                .addParams("username", username)
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "studyRoomDelgoods");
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
     * 自己 or 指定Id 的推荐商品 增加
     */
    public static void studyRoomGoodsPush(String postclass, final HzsResultCallback callback) {
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.extraText1 + "BCHGoodsPOST")//
                .addParams("postclass", postclass)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "push_study_room_goods");
        // This POST carries only form fields and no files, but upload progress is still forwarded
        // to the callback.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 获取自己商品 模糊查询
     */
    public static void studyRoomGoodsSelectByKeyMe(String username, String key, String shopId, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "BCHGoods")//
                .addParams("username", username)
                .addParams("key", key)
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "studyRoomGoodsSelectMeKey");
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
     * 发起答题提交
     * <p>
     * question   问题类
     * answerList  提交答案数组
     * File 图片文件列表
     */
    public static void submitQuestionData(String question, String answerList, String username, List<File> fileList, final HzsResultCallback callback) {
        // The uploaded files share the picFiles field with the question and answer text in a
        // single multipart request.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.extraText1 + "GroundPOST")//
                .addParams("question", question)
                .addParams("answerList", answerList)
                .addParams("username", username)
                .addFiles("picFiles", fileList)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "QuestionCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The base handling runs first, and then the same values are passed on to the
                // caller's callback.
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    /**
     * 下架主任务
     *
     * @param taskmainId 主任务id
     * @param reason     下架原因
     */
    public static void taskCenterMainDown(String taskmainId, String reason, final HzsResultCallback<String> callback) {
        // Only this request trims the stored username before sending it. The others send
        // getUsername2() as returned.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "normalTask")//
                .addParams("mainid", taskmainId)
                .addParams("reason", reason)
                .addParams("username", EnjoyshopApplication.getUsername2().trim())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "normalTaskDownAdmin");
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

    public static void taskInvalidRemind(String type, String mainId, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "normalTask")//
                .addParams("type", type)//
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("mainid", mainId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "taskInvalidRemind");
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
     * 徒弟账户信息获取
     */
    public static void tuDiInfoGet(String tudiState, String uname, int curPage, int pageSize, final HzsResultCallback callback) {
        // Only the tudistate parameter differs from tuSunInfoGet. Both go to AccountInformation
        // with explicit paging.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "AccountInformation")//
                .addParams("tudistate", tudiState)//
                .addParams("username", uname)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "get_tudiinfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                // On failure this callback gets an empty message instead of "err". A caller that
                // matches on "err" will not recognise these failures.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 徒孙账户信息获取
     */
    public static void tuSunInfoGet(String tusunstate, String uname, int curPage, int pageSize, final HzsResultCallback callback) {
        // This request sends tusunstate where tuDiInfoGet sends tudistate. Everything else
        // matches.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "AccountInformation")//
                .addParams("tusunstate", tusunstate)//
                .addParams("username", uname)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "get_tusuninfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                // This error also reports an empty message, the same as tuDiInfoGet and wxLogin.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    /**
     * 多图答案上传 统一接口，每次上传一张图片
     *
     * @param total 图片总数
     * @param index 当前图片序号
     */
    public static void uniUploadMultiAnswerImage(String mainId, String mainType, String username, String answertype, String reportReason,
                                                 String userId, File file, int total, int index, FileDupInfo fileDupInfo, final String uuId, final HzsResultCallback callback) {
        // Unlike every other request here, the token is the caller's uuId and not Utils.getToken.
        // No interface parameter is added either, so the URL path alone selects the operation.
        // Each call uploads exactly one file. total and index travel as imgnum and nownum, so
        // several images take several calls, each with its own index.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.extraText1 + "uniUploadMultiAnswerImage")//
                .addParams("mainid", mainId)
                .addParams("requesttype", answertype)
                .addParams("username", username)
                .addParams("reportreason", reportReason)
                .addParams("userid", userId)
                .addParams("mainType", mainType)
                .addParams("imgnum", String.valueOf(total))
                .addParams("nownum", String.valueOf(index))
                .addParams("fileinfo", JsonUtils.toJson(fileDupInfo))
                .addFile("file", "file", file)
                .addParams("token", uuId);
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    /**
     * 上传视频和封面图
     *
     * @param videofile 视频文件
     * @param coverfile 封面图
     */
    public static void uploadVideoAndCover(String postclass, String mainType, File videofile, File coverfile, final HzsResultCallback callback) {
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.extraText1 + "ResourcePOST")//
                .addParams("postclass", postclass)
                .addParams("mainType", mainType)
                .addFile("videofile", "videofile", videofile)
                .addFile("coverfile", "coverfile", coverfile)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "MicroVideoPost");
        builder.build().execute(new Callback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // The base handling runs before progress is passed to the caller.
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(Object response, int id) {

                // The parsed result is converted and trimmed here, because this callback is not a
                // StringCallback and receives a plain Object.
                callback.onSuccess(String.valueOf(response).trim());
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int id) {
                // The value returned here becomes the Object passed to onResponse below.
                return response.a().n();
            }
        });
    }

    /**
     * 任务中心用户任务统计信息获取
     */
    public static void userStatisticBeanGet(final HzsResultCallback callback) {
        // Besides the interface value, this request carries only the current username and token.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.extraText1 + "normalTask")//
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "userStatisticBeanGet");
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
     * 微信登录接口
     *
     * @param imei 设备号
     */
    public static void wxLogin(String platform, String username, String code, String imei, final HzsResultCallback callback) {
        // The token here is derived from extraText1 like the others, and the WeChat code and imei
        // are sent next to it in the same query.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.extraText1 + "AccountInformation")
                .addParams("platform", platform)
                .addParams("username", username)
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("code", code)
                .addParams("imei", imei)
                .addParams("interface", "wxLogin");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int id) {
                // A failed login reports an empty message, not "err".
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 微信支付接口
     *
     * @param userId     用户id
     * @param couponBean 优惠券对象
     */
    public static void wxPayRequest(String userId, int totalFee, int getFee, String postclass, String paytype,
                                    String platform, String openid, double usePoint, GroundActivityDetail couponBean, final HzsResultCallback callback) {

        // The payment request is a GET to the transfer endpoint. The app version, the two fees and
        // a serialized coupon are sent along with the usual username and token.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.extraText1 + "transfer")
                .addParams("userId", userId)
                .addParams("version", EnjoyshopApplication.versionName)
                .addParams("totalFee", String.valueOf(totalFee))
                .addParams("getFee", String.valueOf(getFee))
                .addParams("postclass", postclass)
                .addParams("paytype", paytype)
                .addParams("platform", platform)
                .addParams("openid", openid)
                .addParams("usePoint", String.valueOf(usePoint))
                .addParams("coupon", couponBean == null ? "" : JsonUtils.toJson(couponBean))
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "v1/weixin/apppay.json");
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(pm request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // A response containing "failback" anywhere is treated as a failure notice. The
                // text before the first "##" is shown as a toast, so "no stock##17" shows "no
                // stock". With no "##", split returns the whole trimmed string as args[0], and the
                // toast shows the full response.
                if (response.trim().contains("failback")) {
                    String[] args = response.trim().split("##");
                    ToastUtils.showSafeToast(EnjoyshopApplication.getApp(), args[0]);
                }
                // onSuccess still runs after a failback toast, so callers receive the same trimmed
                // text and have to check for "failback" themselves.
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * 支付宝请求支付信息
     *
     * @param userId 用户id
     */
    public static void zfbPayRequest(String userId, int totalFee, int getFee, String postclass, String paytype,
                                     String platform, String openid, double usePoint, GroundActivityDetail couponBean, final HzsResultCallback callback) {
        // This method sends the same endpoint and the same parameter list as wxPayRequest, and
        // only the interface value differs. Keeping the two lists in step keeps both payment paths
        // sending the same fields.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.extraText1 + "transfer")
                .addParams("userId", userId)
                .addParams("version", EnjoyshopApplication.versionName)
                .addParams("totalFee", String.valueOf(totalFee))
                .addParams("getFee", String.valueOf(getFee))
                .addParams("postclass", postclass)
                .addParams("paytype", paytype)
                .addParams("platform", platform)
                .addParams("openid", openid)
                .addParams("usePoint", String.valueOf(usePoint))
                .addParams("coupon", couponBean == null ? "" : JsonUtils.toJson(couponBean))
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.extraText1))
                .addParams("interface", "zfbpay");
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(pm request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // This check is the same as in wxPayRequest. Any "failback" text is toasted up to
                // its first "##", and the full trimmed response still goes to onSuccess.
                if (response.trim().contains("failback")) {
                    String[] args = response.trim().split("##");
                    ToastUtils.showSafeToast(EnjoyshopApplication.getApp(), args[0]);
                }
                callback.onSuccess(response.trim());
            }
        });
    }


}
