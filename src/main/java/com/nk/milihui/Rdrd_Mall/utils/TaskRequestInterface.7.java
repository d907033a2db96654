package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.Callback;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 请求网络接口
 */

public class TaskRequestInterface {

    /**
     * 上传图片
     *
     * @param type 请求类型
     * @param bannerFiles 图片文件
     */
    public static void groundCreat(String type, List<File> bannerFiles,final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "FranchiseePOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addFiles("coverimage", bannerFiles);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "GroundCreat");

        postFormBuilder.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object response, int id) {
                final String string1 = String.valueOf(response);
                LogUtils.d("requestTaskData onResponse string:" + string1.trim());
                callback.onSuccess(string1);

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }
        });

    }

    /**
     * @param type 请求类型
     * @param callback
     */
    public static void groundShopActivityCreat(String type, int change_type, final HzsResultCallback<String> callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroundShop";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("maxbuynum", String.valueOf(change_type));
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "GroundShopActivityCreat");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }/**
     * 上传图片
     *
     * @param type 请求类型
     * @param callback
     */
    public static void mediaShopCreat(String type, List<File> bannerFiles, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "MediaShopPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addFiles("coverimage", bannerFiles);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "MediaShopCreat");

        postFormBuilder.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object response, int id) {
                final String string1 = String.valueOf(response);
                LogUtils.d("requestTaskData onResponse string:" + string1.trim());
                callback.onSuccess(string1);

            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }
        });

    }

    /**
     * @param money 金额
     * @param callback
     */
    public static void groundDevFundPickUp(String id, double money,final String token, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "Franchisee";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", id);
        postFormBuilder.addParams("point", String.valueOf(money));
        postFormBuilder.addParams("id", token);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "GroundFundPickUp");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string);
            }
        });

    }

    public static void groupBuyTaskGetMe(int page, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("page", String.valueOf(page));
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "groupBuyTaskGetMe");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string);
            }
        });

    }

    public static void groupBuyTaskInvalidNumClear(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "groupBuyTaskInvalidNumClear");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void groupBuyTaskInvalidRemind(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "groupBuyTaskInvalidRemind");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void groupBuyTaskStop(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "groupBuyTaskStop");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void insertAddress(String phone, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "push_myaddress");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void isCanCashOut(String phone, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "/transfer/iscan_cashout");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void isCanGoAccount(String phone, String postClass, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroundShop";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("postclass", postClass);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "IsCanGoAccount");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string);
            }
        });

    }
    public static void isTaskOverdue(String phone, String postClass, String token, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", phone);
        postFormBuilder.addParams("username", postClass);
        postFormBuilder.addParams("mainId", token);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "isTaskOverdue");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void latestValidGroupBuyTaskGet(int page, String phone, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("page", String.valueOf(page));
        postFormBuilder.addParams("type", phone);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "latestValidGroupBuyTaskGet");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string);
            }
        });

    }

    public static void login(String phone, String passwd, String imei, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("passwd", passwd);
        postFormBuilder.addParams("imei", imei);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "android_login");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void loginAdmin(final String phone, String passwd, String imei, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("passwd", passwd);
        postFormBuilder.addParams("imei", imei);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "androidLoginAdmin");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void nickNamePush(String phone, String nickname, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("nickname", nickname);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "put_nickinfo");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void normalTaskCreat(String version, String type, String title, List<File> bannerFiles, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTaskPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("mainType", title);
        postFormBuilder.addFiles("picFiles", bannerFiles);
        postFormBuilder.addParams("version", version);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "push_task");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void normalTaskSignup(String version, String type, String title, String username, String subject, String examination, String ratings, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("applynum", subject);
        postFormBuilder.addParams("creditpoint", examination);
        postFormBuilder.addParams("nickname", ratings);
        postFormBuilder.addParams("type", "app");
        postFormBuilder.addParams("version", version);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "taskSignup");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void normalTaskSupport(String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "taskSetSupport");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void normalTaskTopping(String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", title);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "normalTaskTopping");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }


    public static void normalTaskToppingLongTime(String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", title);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "normalTaskToppingLongTime");
        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void normalTaskUnSupport(String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "taskSetUnSupport");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void openAppDateGet(final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "openAppDateGet");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void partTimeJobStateGet(final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "ManageGet";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "partTimeJobStateGet");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });
    }

    public static void passTaskAnswerAll(String answer, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "normalTaskPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("answers", answer);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("interface", "answerPassAll");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void passwdModification(String phone, String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("newd", title);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "passwdModification");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });
    }

    public static void phoneBind(String phone, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "phoneBind");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    public static void phoneCodeLogin(String phone, String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.extraText1 + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("imei",title);
        postFormBuilder.addParams("type", username);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1)).addParams("interface", "smslogin");

        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }


}
