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

import unnamed.pm;
import unnamed.ws2;

/**
 * Static wrappers around the app's HTTP endpoints. Each URL is EnjoyshopApplication.extraText1
 * plus a servlet name. The "interface" parameter picks the operation, so several methods post to
 * the same servlet and differ only in that value and their parameters. The token is computed from
 * extraText1 on every call, so changing extraText1 changes the host and the token together. All
 * methods return void; results arrive only through the callback.
 */
public class TaskRequestInterface {
    public static void GroundTaskReceive(String postclass, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        get.addParams("postclass", postclass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "GroundTaskReceive");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                // Any failure reaches the caller as the fixed string "err". The call and exception
                // are dropped, so a caller cannot tell a timeout from a server error and must
                // treat "err" as the only failure signal. The same holds for every onError in this
                // class.
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The caller gets the body with leading and trailing whitespace removed. A null
                // body would make trim throw NullPointerException inside this callback, and
                // onSuccess would never run.
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void GroundTaskStartDelivery(String postclass, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundTask");
        get.addParams("postclass", postclass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "GroundTakStartDelivery");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void GroundUpdateImage(String id, List<File> goodsImage, final HzsResultCallback callback) {
        // Multipart POST. Files and text fields travel in one form body to the POST variant of the
        // servlet.
        PostFormBuilder post = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "GroundPOST");
        // Every file in the list is sent under the single field name "coverimage".
        post.addFiles("coverimage", goodsImage);
        post.addParams("id", id);
        post.addParams("username", EnjoyshopApplication.getUsername2());
        post.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        post.addParams("interface", "GroundImageUp");
        post.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The base behaviour runs before the progress is forwarded, so anything the parent
                // class does with progress is kept.
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                // Upload progress is passed through unchanged with the same id, so the caller can
                // drive a progress display.
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int id) {
                // Whatever this returns is the Object that onResponse receives. The body is read
                // here rather than in onResponse.
                return response.a().n();
            }

            @Override
            public void onResponse(Object response, int id) {
                // String.valueOf turns a null parse result into the text "null" instead of
                // throwing. Callers may therefore see "null" as a success value.
                String string = String.valueOf(response);
                // Only the log line is trimmed. The caller gets the string with any surrounding
                // whitespace.
                LogUtils.d("requestTaskData onResponse string:" + string.trim());
                callback.onSuccess(string);
            }
        });
    }

    //热点推荐
    public static void HotMessageGetWithType(String type, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // Only this method trims the username before sending it. The others send getUsername2() as
        // it is.
        get.addParams("username", EnjoyshopApplication.getUsername2().trim());
        get.addParams("type", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "HotMessageGetWithType");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is passed untrimmed here, unlike most methods in this class. Callers
                // comparing against fixed text must allow for whitespace.
                callback.onSuccess(response);
            }
        });
    }

    public static void InvalidRecordGet(String mainid, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        get.addParams("mainid", mainid);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "InvalidNotifyRecordGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void JoinShopBlack(String blackusername, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // blackUserName is the account being acted on. The logged-in user goes out both as
        // reviewer and as username.
        get.addParams("blackUserName", blackusername);
        get.addParams("reviewer", EnjoyshopApplication.getUsername2());
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "ShopJoinBlack");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void LeaveGround(String id, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Ground");
        get.addParams("id", id);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "GroundExit");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void ManageOrder(String ordertype, String id, String orderpusher, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        get.addParams("id", id);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("type", ordertype);
        // The orderpusher argument is sent under the parameter name "reason".
        get.addParams("reason", orderpusher);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "ManageOrder");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void ManageRefund(String id, String reviewer, String type, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        get.addParams("id", id);
        // The reviewer argument takes the place of the logged-in user as "username". The server
        // sees whatever name the caller passes, not getUsername2().
        get.addParams("username", reviewer);
        get.addParams("type", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "ManageItemRefund");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    //发布任务
    public static void MediaRecordCreatTask(String postClass, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        // Same MediaShop servlet as the methods below. Only the interface value and the parameters
        // differ.
        get.addParams("postclass", postClass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaRecordCreat");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MediaRecordGetWithKey(String key, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("key", key);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaRecordGetWithKey");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MediaRecordShowGet(String id, int page, int pageSize, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        // The id argument goes out as "type".
        get.addParams("type", id);
        // Page numbers are sent as decimal text. For example, page 2 with pageSize 20 sends "2"
        // and "20". Negative or zero values are not checked here and are sent as they are.
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaRecordShowGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MediaRecordStateChange(String id, String operate, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        // The operate argument is sent as "type" and id as "id".
        get.addParams("type", operate);
        get.addParams("id", id);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaRecordStateChange");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed untrimmed.
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MediaShopGet(int page, int pageSize, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaShopGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed untrimmed.
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MediaShopStateChange(String id, String operate, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        // The id argument goes out as "code", not "id".
        get.addParams("code", id);
        get.addParams("type", operate);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaShopStateChange");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed untrimmed.
                resultCallback.onSuccess(response);
            }
        });
    }

    public static void MideaShopTextAndVideoResourceGet(String id, int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        // The id argument is sent as "id" alongside paging. The callback is typed to String here.
        get.addParams("id", id);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaShopResourceGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void MideaRecordDetailGetMe(String type, int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        // The type argument is sent under the name "id".
        get.addParams("id", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MediaRecordDetailGetMe");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void MideaRecordGetMe(int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // No id or type is sent. The list is scoped only by the logged-in username and the page.
        get.addParams("interface", "MediaRecordGetMe");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void MomentReFresh(String type, String showWhenComments, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Moment");
        // String.valueOf on a String argument turns null into the literal text "null". The
        // parameter is still sent rather than left out.
        get.addParams("type", String.valueOf(type));
        // showWhenComments is sent under the name "id".
        get.addParams("id", showWhenComments);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "MomentRefresh");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The response is passed untrimmed.
                callback.onSuccess(response);
            }
        });
    }

    public static void OrderSelectByKeyMe(String username, String key, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        // The username comes from the caller rather than getUsername2(), so it can name a
        // different account.
        get.addParams("username", username);
        get.addParams("key", key);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "OrderSelectMeKey");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    //评论
    public static void PushComment(String username, String postclass, String orderid, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoods");
        // The username comes from the caller here as well.
        get.addParams("username", username);
        get.addParams("postclass", postclass);
        get.addParams("orderid", orderid);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "put_comment");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    //确认收货
    public static void PushRecGoods(String orderid, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "BCHGoodsOrder");
        // Only the order id and the logged-in user identify the order being confirmed.
        get.addParams("orderid", orderid);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "put_recgoods");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    //结算信息
    public static void PushSettleInfo(String username, double point, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // The username is taken from the caller, not from the logged-in session.
        get.addParams("username", username);
        // Java's double formatting decides the text sent: 12.5 becomes "12.5", 10 becomes "10.0",
        // and 10000000 becomes "1.0E7". The server must accept all of these forms.
        get.addParams("point", String.valueOf(point));
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "PushSettleInfo");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    public static void RePushTask(String id, String num, String price, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // id is sent as "mainid". num and price are sent as "addnum" and "addprice" exactly as
        // given, with no numeric check.
        get.addParams("mainid", id);
        get.addParams("addnum", num);
        get.addParams("addprice", price);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "repush_task");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }


    //实名认证
    public static void RealNameWithTwoImage(String postClass, List<File> file, List<File> file2, final HzsResultCallback callback) {
        // Multipart POST that carries two separate file lists plus text fields.
        PostFormBuilder post = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "AccountInformationPOST");
        // The two lists go under the distinct field names "postive" and "negtive", spelled as the
        // server expects them. Swapping the arguments swaps which images land in which field.
        post.addFiles("postive", file);
        post.addFiles("negtive", file2);
        post.addParams("postclass", postClass);
        post.addParams("username", EnjoyshopApplication.getUsername2());
        post.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        post.addParams("interface", "RealName");
        post.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Progress is forwarded without logging, unlike the image upload above.
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int id) {
                // The same body extraction as the image upload. Its return value becomes the
                // Object in onResponse.
                return response.a().n();
            }

            @Override
            public void onResponse(Object response, int id) {
                // A null parse result reaches the caller as the text "null".
                String string = String.valueOf(response);
                callback.onSuccess(string);
            }
        });
    }

    public static void ReportGet(String state, String reportId, int start, int count, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Franchisee");
        // Whatever start holds is sent as "page", and count is sent as "pageSize".
        get.addParams("page", String.valueOf(start));
        get.addParams("pageSize", String.valueOf(count));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", reportId);
        // state filters the reports. The reportId is sent as "id".
        get.addParams("state", state);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "ReportGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(pm call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Trimmed inline. A null body would throw here before onSuccess is called.
                callback.onSuccess(response.trim());
            }
        });
    }

    public static void ReportMeGet(String key, String reportId, int start, int count, final HzsResultCallback callback) {
        // This uses the AccountInformation servlet rather than Franchisee, and it sends no state.
        // start and count map to page and pageSize as in ReportGet.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        get.addParams("page", String.valueOf(start));
        get.addParams("pageSize", String.valueOf(count));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", reportId);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        get.addParams("interface", "ReportGetMe");
        get.build().execute(new StringCallback() {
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
