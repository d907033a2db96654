/*
 * Turns each server operation the app uses into a static method that builds one OkHttpUtils
 * request, sends it and reports the outcome to an HzsResultCallback. The URL is
 * EnjoyshopApplication.serverUrl with an endpoint name appended. Most methods add a username, a
 * token from Utils.getToken(serverUrl) and an interface value naming the operation, so serverUrl
 * must be set before any call. Plain fields go out as GET query parameters, while uploads use a
 * multipart POST form whose progress is passed on through inProgress. On success the body text is
 * forwarded, trimmed in most methods and raw in some; on failure the callback gets a fixed text,
 * err in most methods and an empty string in a few.
 */
package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.FileDupInfo;
import com.nk.milihui.HBean.GroundActivityDetail;
import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HBean.TaskCenterBlackList;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.Callback;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.fywechat.util.LogUtils;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.io.File;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * Each method sends one request to EnjoyshopApplication.serverUrl plus an endpoint name. The
 * "interface" parameter picks the server operation, so several methods share one endpoint and
 * differ only in that value. Every failure reaches the caller as the bare string "err", and the
 * Call and Exception are dropped, so callers cannot tell a timeout from a refused request.
 */
public class TaskRequestInterface {
   private final String TAG = "TaskRequestInterface ";


    /**
     * Buys an added service through the AddedService endpoint, acting as the value of
     * getUsername2(). type is already a String, so String.valueOf returns it unchanged, and a null
     * type becomes the four-letter text null. The body reaches onSuccess untrimmed here, unlike
     * AddedServiceGet on the same endpoint, so a caller comparing it with a fixed word must allow
     * for surrounding whitespace.
     */
    public static void AddedServiceBuy(String type, String serviceid, String resid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"AddedService");
        getBuilder.addParams("type", String.valueOf(type));
        getBuilder.addParams("serviceid", serviceid);
        getBuilder.addParams("resid", resid);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is computed from the same serverUrl value that prefixes the URL.
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "AddedServiceBuy");
        // Nothing is returned from this method; the result reaches the caller only through the
        // callback once the library finishes the request.
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Queries AddedService for one day given as three separate numbers. String.valueOf adds no
     * zero padding, so month 3 and day 7 go out as 3 and 7 rather than 03 and 07.
     */
    public static void AddedServiceGet(int year, int month, int day, String type, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"AddedService");
        getBuilder.addParams("year", String.valueOf(year));
        getBuilder.addParams("month", String.valueOf(month));
        getBuilder.addParams("day", String.valueOf(day));
        getBuilder.addParams("type", type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "AddedServiceGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is trimmed before it reaches the caller, so leading and trailing
                // whitespace or a final newline from the server never shows up in the callback.
                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * Sends a refund request for one order to BCHGoodsOrder, with the order id sent as id. The
     * username comes from the argument, not from getUsername2(), so the caller chooses the account
     * named in the request. CancleOrder, DeleteOrderInfo, ManageOrder and ManageRefund share this
     * endpoint and differ in the interface value and the fields they send.
     */
    public static void ApplyRefund(String orderid, String username, String reason,String type,final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoodsOrder");
        getBuilder.addParams("id", orderid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("reason", reason);
        getBuilder.addParams("type", type);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "applyRefund");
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
     * Asks GroundShop for the records tied to shopowner, sent together with getUsername2() as
     * username, so the request names both the shop owner and the account making the request.
     */
    public static void BasicShopBeanGetMe(String shopowner, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GroundShop");
        getBuilder.addParams("shopowner", shopowner);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ShopBeansGetAboutMe");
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
     * Fetches one page of the blacklist kept for reviewer through CommonInterface. Page and size
     * go out as decimal text, so page 2 with pageSize 20 is sent as page=2 and pageSize=20.
     */
    public static void BlackListGet(String reviewer, int page, int pageSize, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"CommonInterface");
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        getBuilder.addParams("reviewer", reviewer);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "BlackListGet");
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
     * Cancels the order whose id is orderid through the orderCancle operation of BCHGoodsOrder.
     * The username field is filled from getUsername2().
     */
    public static void CancleOrder(String orderid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoodsOrder");
        getBuilder.addParams("id", orderid);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "orderCancle");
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
     * Deletes one chat message by messageid. ChatReCallMessage and ChatReSendMessage below build
     * the same four fields on ChatMessage and differ only in the interface value, so a parameter
     * change made to one of them most likely belongs in all three.
     */
    public static void ChatDeleteMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ChatDeleteMessage");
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
     * Recalls a sent chat message. The username sent is the argument, not getUsername2(), so the
     * caller must pass the account that owns the message.
     */
    public static void ChatReCallMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ChatReCallMessage");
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
     * Asks the server to send an earlier message again. The interface text is ReSendChatMessage,
     * whose word order differs from the method name, so search for that literal when tracing the
     * operation on the server side.
     */
    public static void ChatReSendMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ReSendChatMessage");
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
     * Sends a text chat message as a GET, so the message text travels in the query string rather
     * than in a form body. Image messages go through chatSendImages, which uses a multipart POST
     * instead.
     */
    public static void ChatSendMessage(String message, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"ChatMessage");
        getBuilder.addParams("message", message);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ChatSendTextMessage");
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
     * Deletes an order with the DelOrder operation. The order key is sent as orderid here, while
     * ApplyRefund and CancleOrder on the same endpoint send it as id, so the field name depends on
     * the operation.
     */
    public static void DeleteOrderInfo(String orderid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoodsOrder");
        getBuilder.addParams("orderid", orderid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "DelOrder");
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
     * Looks up one Franchisee record by id through the DynamicGetWithKey operation and forwards
     * the trimmed body.
     */
    public static void DynamicGetById(String id, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"Franchisee");
        getBuilder.addParams("id", id);
        // fixed account name rather than the logged-in user
        getBuilder.addParams("username", 	"sampleuser");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "DynamicGetWithKey");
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
     * Fetches a single goods record by goodsid from BCHGoods, sent with getUsername2() as
     * username, and passes the trimmed body on for the caller to parse.
     */
    public static void GetGoodsById(String goodsid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_goodsbyid");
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
     * Reads one task from normalTask by its mainid, the same key that RePushTask,
     * InvalidRecordGet, decreseTaskNum and clearInvalidNums send.
     */
    public static void GetNormalTaskById(String mainid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"normalTask");
        getBuilder.addParams("mainid", mainid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "gettask_bymainid");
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
     * Lists tasks of one mainType, sending the nickname and a credit point together with
     * getUsername2() as username.
     */
    public static void GetNormalTaskWithType(String maintype, String nickname, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"normalTask");
        getBuilder.addParams("mainType", maintype);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("nickname", 	nickname);
        // creditpoint becomes the text 0 when getSysLogin() returns null; otherwise the stored
        // value is converted with String.valueOf, so its text form follows the type that
        // getCreditpoint returns. getSysLogin() is called twice, once for the test and once for
        // the value.
        getBuilder.addParams("creditpoint", 	(EnjoyshopApplication.getSysLogin() == null) ? "0" : String.valueOf( EnjoyshopApplication.getSysLogin().getCreditpoint()));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_task");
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
     * Requests the SecretGet operation of ManageGet, sending getUsername2() as username.
     */
    public static void GetSecret(final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"ManageGet");
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        // The token is sent as a literal empty value instead of the Utils.getToken result used
        // everywhere else, so this request does not depend on the token derived from serverUrl.
        getBuilder.addParams("token", "");
        getBuilder.addParams("interface", "SecretGet");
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
     * Fetches one video resource from the Resource endpoint by id through VideoResourceGet;
     * deleteVideoResourceById later removes an entry by its video id.
     */
    public static void GetVideoResourceById(String id, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"Resource");
        getBuilder.addParams("id", id);
        getBuilder.addParams("username",	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "VideoResourceGet");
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
     * Sends a caller-built postclass payload to GoodsRent with the GoodsRentApplyBack operation.
     * GoodsConfirmBack, GoodsRejectBack and GoodsRentCancle send the same three fields and differ
     * only in interface, so the payload format is decided entirely by the caller.
     */
    public static void GoodsApplyBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentApplyBack");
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
     * Same request shape as GoodsApplyBack, sent with the GoodsRentConfirmBack operation.
     */
    public static void GoodsConfirmBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentConfirmBack");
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
     * Deletes goods from one shop. The shop key goes out as shopId with a capital I, while some
     * GroundShop calls send shopid in lower case, so keep the spelling each operation already
     * uses.
     */
    public static void GoodsDel(String goodsid, String username, String shopid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("shopId", shopid);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "delgoods");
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
     * Takes goods off sale with the downgoods operation; GoodsReUp sends the same goodsid and
     * username with upgoods to bring them back.
     */
    public static void GoodsDown(String goodsid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "downgoods");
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
     * Asks Ground for nearby entries. Longitude and latitude arrive as strings formatted by the
     * caller and are sent unchanged, so their precision is whatever the caller produced.
     */
    public static void GoodsNearByGet(String username,String longitude, String latitude, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"Ground");
        getBuilder.addParams("username", username);
        getBuilder.addParams("longitude", longitude);
        getBuilder.addParams("latitude", latitude);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundNearByGet");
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
     * Uploads a new goods listing as a multipart POST to BCHGoodsPOST. Every file in files is
     * attached under the one field name picFiles, and mainType travels beside the caller-built
     * postclass.
     */
    public static void GoodsPush(String postclass,String mainType, List<File> files, final HzsResultCallback callback)
    {
        PostFormBuilder getBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl+"BCHGoodsPOST");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("mainType", mainType);
        getBuilder.addFiles("picFiles", files);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "push_goods");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Upload progress is handed straight to the caller, so a progress bar can follow
                // the multipart body as it is written.
                callback.inProgress(progress, total, id);
            }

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
     * Resends an edited goods listing with its pictures through goodsModify on BCHGoodsPOST. It
     * matches GoodsPush except that no mainType is sent.
     */
    public static void GoodsRePush(String postclass,String mainType, List<File> files, final HzsResultCallback callback)
    {
        PostFormBuilder getBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl+"BCHGoodsPOST");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addFiles("picFiles", files);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "goodsModify");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }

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
     * Puts goods back on sale with upgoods; the goodsID argument goes out under the lower-case key
     * goodsid.
     */
    public static void GoodsReUp(String goodsID,String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"BCHGoods");
        getBuilder.addParams("goodsid", goodsID);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "upgoods");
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
     * Same request shape as GoodsApplyBack, sent with the GoodsRentRejectBack operation.
     */
    public static void GoodsRejectBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentRejectBack");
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
     * Same request shape as GoodsApplyBack, sent with the GoodsRentCancle operation.
     */
    public static void GoodsRentCancle(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentCancle");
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
     * Pages through rent records filtered by state for the username given by the caller, using the
     * GoodsRentGetShop operation. GoodsRentGetMe below sends getUsername2() instead.
     */
    public static void GoodsRentGet(String state, String username, int page, int pagesize , final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pagesize));
        getBuilder.addParams("username",username);
        getBuilder.addParams("state",state);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentGetShop");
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
     * Pages through rent records of the getUsername2() account in one state. pagesize is sent
     * under the key pageSize, so the Java name and the wire name differ only in case.
     */
    public static void GoodsRentGetMe(String state, int page, int pagesize , final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"GoodsRent");
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pagesize));
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("state",state);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GoodsRentGetMe");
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
     * @param key      模糊关键字
     * @Description:小程序-手机端-个人中心-我的店铺（商品）-查询店铺商品信息（模糊搜索）
     */

    public static void GoodsRentSelectByKeyShop(String username, String key,
                                                final HzsResultCallback callback) {

        // Searches rent records by key for the given username. No page or pageSize field is sent
        // with this search, so the request carries no paging.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GoodsRent");

        builder.addParams("username", username);
        builder.addParams("key", key);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GoodsRentSelectShopKey");
        builder.build().execute(new StringCallback() {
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
     * @Description:小程序-手机端-个人中心-我的店铺（商品）-商品查询-根据商品名称查询（店铺中-面包屑下方）
     */

    public static void GoodsSelectByKeyMe(String username, String key,
                                          String shopId, final HzsResultCallback callback) {

        // Searches goods in one shop by key. studyRoomGoodsSelectByKeyMe sends the same username,
        // key and shopId to BCHGoods with a different interface value.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        builder.addParams("username", username);
        builder.addParams("key", key);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GoodsSelectMeKey");
        builder.build().execute(new StringCallback() {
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
     * @Description:小程序-手机端-首页－－－-最新活动－－－－活动取消领取
     */

    public static void GroundActivityCancle(String username, String id,
                                            String shopId, final HzsResultCallback callback) {

        // Reverses GroundActivityReceive: both send username, id and shopId to GroundShop and
        // differ only in the interface value.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityCancle");
        builder.build().execute(new StringCallback() {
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
     * @Description: 查询当前用户在指定店铺的活动明细（分页）
     */

    public static void GroundActivityDetailGetMe(String shop, int pageNo, int pageSize,
                                                 final HzsResultCallback<String> callback) {

        // Pages through activity details on AccountInformation. The page number goes out as
        // curPage rather than page, so pageNo 1 with pageSize 10 is sent as curPage=1 and
        // pageSize=10.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("curPage", String.valueOf(pageNo));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("shop", shop);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityDetailGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is trimmed before it reaches the callback, which is typed for String
                // results.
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

        // Loads activities for one shop and position. page and pageSize convert with
        // String.valueOf, and groundId is sent under the lower-case key groundid. The username is
        // getUsername2(), not an argument.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("type", type);
        builder.addParams("groundid", groundId);
        builder.addParams("shopId", shopId);
        builder.addParams("position", position);
        builder.addParams("shopOwner", shopOwner);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body goes to onSuccess untrimmed, unlike most methods here, so a trailing
                // newline from the server reaches the caller.
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * @Description: 小程序－手机端－焦点图活动：hot	焦点图：icon	最新活动：home
     */

    public static void GroundActivityGetAll(String username, String groundId,
                                            final HzsResultCallback callback) {

        // Asks Ground for every activity of one group through GroundActivityGetAll, with groundId
        // sent as groundid and the caller's username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        builder.addParams("username", username);
        builder.addParams("groundid", groundId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityGetAll");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序－手机端-个人中心-最新活动（页面展示）
     */

    public static void GroundActivityGetWithType(String username,
                                                 String groundId, String type, int curPage, int pageSize,
                                                 final HzsResultCallback callback) {

        // Pages through activities of one type in a group. The page number goes out as curPage, so
        // curPage 2 with pageSize 15 becomes curPage=2 and pageSize=15.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        builder.addParams("username", username);
        builder.addParams("groundid", groundId);
        builder.addParams("curPage", String.valueOf(curPage));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("type", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityGetWithType");
        builder.build().execute(new StringCallback() {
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
     * @Description:小程序-手机端-首页－－－-最新活动－－－－活动领取
     */

    public static void GroundActivityReceive(String username, String id,
                                             String shopId, final HzsResultCallback callback) {

        // Claims an activity in a shop with GroundActivityReceive; GroundActivityCancle sends the
        // same fields to undo the claim.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundActivityReceive");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-个人中心-我的任务（页面展示）-任务创建
     */

    public static void GroundCreatTask(String postClass,
                                       final HzsResultCallback callback) {

        // Creates a task on GroundTask from a caller-built postclass. Although it creates data, it
        // is sent as a GET, so the whole payload travels in the query string.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTaskCreat");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-个人中心-我的余额押金
     */


    public static void GroundDepositMe(String username, final HzsResultCallback callback) {

        // Reads the balance and deposit information of the given username from AccountInformation
        // through GroundDepositMe.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundDepositMe");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-首页－－－加盟入驻（店铺分页展示）
     */

    public static void GroundGetWithUser(int page, int pageSize, String username,
                                         final HzsResultCallback callBack) {

        // Pages through Franchisee entries for the given username with page and pageSize. The body
        // reaches the callback untrimmed.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Franchisee");
        builder.addParams("username", username);
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundGetWithUser");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-发起任务、回答问题、启动活动 --- 更新使用量
     */

    public static void GroundLocationUpdate(String id, String type, String num,
                                            final HzsResultCallback callback) {

        // Updates usage counts on Ground for the entry id. type and num are passed through as
        // strings, so num must already be the decimal text the server expects.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        builder.addParams("id", id);
        builder.addParams("type", type);
        builder.addParams("num", num);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundLocationUpdate");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-分销中心-任务回答问题详情（页面展示）
     */

    public static void GroundQuestionAnswerGetWithQuestionId(String id,
                                                             final HzsResultCallback<String> callback) {

        // Loads the answers to one question id from Ground through GroundAnswerGetWithQuestionId,
        // sending getUsername2() as username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("id", id);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundAnswerGetWithQuestionId");
        builder.build().execute(new StringCallback() {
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
     * 小程序-手机端-点赞-32
     */

    public static void GroundSetHost(String id,
                                     final HzsResultCallback callback) {

        // Sends the GroundHostSet operation for the entry id as the getUsername2() account.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        builder.addParams("id", id);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundHostSet");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-首页－－－热点活动
     */

    public static void GroundShopActivityGet(String owner, String shopId,
                                             final HzsResultCallback<String> callback) {

        // Loads the activities of one shop, naming the shop by owner and shopId and the requester
        // by getUsername2().
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("owner", owner);
        builder.addParams("shopId", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundShopActivityGet");
        builder.build().execute(new StringCallback() {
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
     * @param imgUrl 未使用
     * @Description: 小程序-手机端-首页－－－-热点活动－－－－详情页－－轮播图
     */

    public static void GroundShopBasicInfoGet(String imgUrl, String owner,
                                              String shopId, final HzsResultCallback callback) {

        // The owner argument is sent both as username and as shopowner, and the shop key goes out
        // in lower case as shopid. The body reaches the callback untrimmed.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", owner);
        builder.addParams("shopowner", owner);
        builder.addParams("shopid", shopId);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundShopBasicInfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * @Description: 小程序-手机端-首页－－－－商城频道－－－-商品－－－－详情页面
     */

    public static void GroundShopGoodsBeanGet(String shopOwner,
                                              String groundId, final HzsResultCallback callback) {

        // Loads the goods of a shop by shopOwner and groundId, sent as shopowner and groundid,
        // together with getUsername2().
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("shopowner", shopOwner);
        builder.addParams("groundid", groundId);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundShopGoodsBeanGet");
        builder.build().execute(new StringCallback() {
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
        // The username comes from user().getUsername(), trimmed, rather than from getUsername2()
        // as elsewhere. If user() or that username is null, this line throws a
        // NullPointerException before any request is sent.
        String username = EnjoyshopApplication.user().getUsername().trim();

        // This request carries no token and no interface value: ShopCartUpdate is reached by its
        // endpoint name alone, and groundId goes out under the lower-case key groundid.
        OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "ShopCartUpdate")
                .addParams("username", username).
                addParams("id", id)
                .addParams("type", type)
                .addParams("owner", owner)
                .addParams("groundid", groundId)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // When the trimmed body is exactly fail, the literal fail is forwarded through
                // onSuccess; any other body is forwarded trimmed. Both branches yield the trimmed
                // text, so the caller has to compare the result with fail itself to detect a
                // refusal.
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

        // Submits a caller-built postclass to GroundShop with the ShopInfoApplyAll operation;
        // GroundShopInfoApplySingle sends the same fields with ShopInfoApplySingle.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopInfoApplyAll");
        builder.build().execute(new StringCallback() {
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
     * 单一店铺申请
     *
     * @Description: 小程序-手机端-首页－－－加盟入驻＞申请店铺入住（申请店铺弹出页面＞确认申请－提交申请信息）
     */

    public static void GroundShopInfoApplySingle(String postClass,
                                                 final HzsResultCallback callback) {

        // Same request shape as GroundShopInfoApplyAll, differing only in the interface value
        // ShopInfoApplySingle.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopInfoApplySingle");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-个人中心-我的店铺-店铺基本信息
     */

    public static void GroundShopMe(String username,
                                    final HzsResultCallback callback) {

        // Loads the shop record of the given username from GroundShop. The body reaches the
        // callback untrimmed.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundShopMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }


    /**
     * @Description: 小程序-手机端-分销中心-任务申请（取消）
     */

    public static void GroundTaskAnswerCancle(String postClass,
                                              final HzsResultCallback callback) {

        // GroundTaskAnswerCancle, GroundTaskAnswerFinish and GroundTaskAnswerStart send the same
        // postclass and getUsername2() to GroundTask and differ only in the interface value:
        // GroundAnswerCancle, GroundAnswerFinish or GroundAnswerStart.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundAnswerCancle");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-分销中心-任务申请（完成）
     */

    public static void GroundTaskAnswerFinish(String postClass,
                                              final HzsResultCallback callback) {

        // Same request shape as GroundTaskAnswerCancle, with the GroundAnswerFinish operation.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundAnswerFinish");
        builder.build().execute(new StringCallback() {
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
     * @param state    0 未开始  1 进行中  2 已结束
     * @param username 作为 id 参数发送
     * @Description: 小程序-手机端-分销中心-任务回答问题（页面展示）
     */

    public static void GroundTaskAnswerGetMe(String state, String username,
                                             int page, int pageSize, final HzsResultCallback callback) {

        // Pages through answers on GroundTask filtered by state, as the getUsername2() account.
        // page and pageSize convert with String.valueOf, so page 1 of 20 goes out as page=1 and
        // pageSize=20.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("id", username);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTaskAnswerGetMe");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-分销中心-任务申请（成功>进行中）
     */

    public static void GroundTaskAnswerStart(String postClass,
                                             final HzsResultCallback callback) {

        // Same request shape as GroundTaskAnswerCancle, with the GroundAnswerStart operation.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundAnswerStart");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-分销中心-全部任务>任务取消
     */

    public static void GroundTaskCancle(String postClass,
                                        final HzsResultCallback callback) {

        // Cancels a task with the caller-built postclass through GroundTaskCancle, as the
        // getUsername2() account.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTaskCancle");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-分销中心-全部任务＞任务确认领取
     */

    public static void GroundTaskConfirmFinishDelivery(String postClass,
                                                       final HzsResultCallback callback) {

        // The interface literal is spelled GroundTakConfirmFinishDelivery, without an s in Tak,
        // and that exact text is what the server receives; GroundTaskStartDelivery uses the same
        // GroundTak spelling.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("postclass", postClass);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTakConfirmFinishDelivery");
        builder.build().execute(new StringCallback() {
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
     * @param state    0 未开始  1 进行中  2 已结束
     * @param username 发布任务人
     * @param id       用户名
     * @Description: 小程序-手机端-分销中心-任务大厅
     */

    public static void GroundTaskGet(String state, String username, String type,
                                     String id, int page, int pageSize, final HzsResultCallback callback) {

        // Lists tasks on GroundTask with every identity field supplied by the caller: username,
        // id, type and state all come from the arguments, unlike GroundTaskGetMe, which takes the
        // username from getUsername2().
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("username", username);
        builder.addParams("id", id);
        builder.addParams("type", type);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTaskGet");
        builder.build().execute(new StringCallback() {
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
     * @Description: 小程序-手机端-个人中心-我的任务（页面展示）-任务创建-任务列表&&已领取列表
     */

    public static void GroundTaskGetMe(String state, String name, int page,
                                       int pageSize, final HzsResultCallback callback) {

        // Lists tasks of the getUsername2() account in one state; the name argument goes out as
        // id, and page and pageSize convert with String.valueOf.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("id", name);
        builder.addParams("state", state);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GroundTaskGetMe");
        builder.build().execute(new StringCallback() {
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
     * Claims a task on GroundTask with a caller-built postclass through the GroundTaskReceive
     * operation, as the getUsername2() account.
     */
    public static void GroundTaskReceive(String postclass, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        get.addParams("postclass", postclass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "GroundTaskReceive");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The trimmed text replaces the local response variable before it is forwarded,
                // which gives the same result as passing response.trim() directly.
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Starts delivery for a task; the interface literal uses the GroundTak spelling also found in
     * GroundTaskConfirmFinishDelivery.
     */
    public static void GroundTaskStartDelivery(String postclass, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        get.addParams("postclass", postclass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "GroundTakStartDelivery");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Uploads cover images for the Ground entry id as a multipart POST with every file under
     * coverimage. A raw Callback is used, so parseNetworkResponse below decides what reaches
     * onResponse.
     */
    public static void GroundUpdateImage(String id, List<File> goodsImage, final HzsResultCallback callback) {
        PostFormBuilder post = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "GroundPOST");
        post.addFiles("coverimage", goodsImage);
        post.addParams("id", id);
        post.addParams("username", EnjoyshopApplication.getUsername2());
        post.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        post.addParams("interface", "GroundImageUp");
        post.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // super.inProgress runs first, then progress is logged and forwarded, so the
                // logged values and the caller's values are the same numbers.
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // parseNetworkResponse reads the whole body into one string before onResponse
                // runs; an OkHttp response body can be read only once, so this string is the only
                // copy that is passed on.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response, int id) {
                // String.valueOf turns the parsed object into text; the log shows the trimmed
                // form, but onSuccess receives the untrimmed string.
                String string = String.valueOf(response);
                LogUtils.d("requestTaskData onResponse string:" + string.trim());
                callback.onSuccess(string);
            }
        });
    }

    //热点推荐
    public static void HotMessageGetWithType(String type, final HzsResultCallback callback) {
        // Loads hot messages of one type from CommonInterface. getUsername2() is trimmed before
        // sending here, so a null username throws a NullPointerException at this line.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        get.addParams("username", EnjoyshopApplication.getUsername2().trim());
        get.addParams("type", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "HotMessageGetWithType");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body goes to onSuccess untrimmed.
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Reads the invalid-notify records of the task mainid from normalTask, as the getUsername2()
     * account.
     */
    public static void InvalidRecordGet(String mainid, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        get.addParams("mainid", mainid);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "InvalidNotifyRecordGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Adds blackusername to a shop blacklist through ShopJoinBlack. getUsername2() fills both
     * reviewer and username, so the account making the request is also recorded as the reviewer.
     */
    public static void JoinShopBlack(String blackusername, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        get.addParams("blackUserName", blackusername);
        get.addParams("reviewer", EnjoyshopApplication.getUsername2());
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "ShopJoinBlack");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Leaves the Ground entry id through GroundExit, as the getUsername2() account.
     */
    public static void LeaveGround(String id, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        get.addParams("id", id);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "GroundExit");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Changes an order on BCHGoodsOrder: ordertype goes out as type and orderpusher as reason,
     * while username is getUsername2().
     */
    public static void ManageOrder(String ordertype, String id, String orderpusher, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        get.addParams("id", id);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("type", ordertype);
        get.addParams("reason", orderpusher);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "ManageOrder");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Handles a refund item on BCHGoodsOrder; the reviewer argument is sent as username, so the
     * caller chooses the account making the decision.
     */
    public static void ManageRefund(String id, String reviewer, String type, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        get.addParams("id", id);
        get.addParams("username", reviewer);
        get.addParams("type", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "ManageItemRefund");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Creates a media record on MediaShop from a caller-built postclass, sent as a GET like
        // the other MediaShop operations.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("postclass", postClass);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordCreat");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Searches media records on MediaShop by key through MediaRecordGetWithKey.
     */
    public static void MediaRecordGetWithKey(String key, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("key", key);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordGetWithKey");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Pages through media records. The id argument goes out under the key type, and page and
     * pageSize convert with String.valueOf.
     */
    public static void MediaRecordShowGet(String id, int page, int pageSize, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("type", id);
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordShowGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Changes the state of media record id: operate is sent as type. The body reaches the callback
     * untrimmed.
     */
    public static void MediaRecordStateChange(String id, String operate, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("type", operate);
        get.addParams("id", id);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordStateChange");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Pages through media shops with page and pageSize. The body reaches the callback untrimmed.
     */
    public static void MediaShopGet(int page, int pageSize, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaShopGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Changes the state of a media shop: the id argument is sent as code and operate as type. The
     * body reaches the callback untrimmed.
     */
    public static void MediaShopStateChange(String id, String operate, final HzsResultCallback resultCallback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("code", id);
        get.addParams("type", operate);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaShopStateChange");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                resultCallback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                resultCallback.onSuccess(response);
            }
        });
    }

    /**
     * Pages through the text and video resources of media shop id with page and pageSize, and
     * trims the body before forwarding.
     */
    public static void MideaShopTextAndVideoResourceGet(String id, int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", id);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaShopResourceGet");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Pages through record details of the getUsername2() account; the type argument goes out under
     * the key id.
     */
    public static void MideaRecordDetailGetMe(String type, int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", type);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordDetailGetMe");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Pages through the media records of the getUsername2() account with page and pageSize.
     */
    public static void MideaRecordGetMe(int page, int pageSize, final HzsResultCallback<String> callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        get.addParams("page", String.valueOf(page));
        get.addParams("pageSize", String.valueOf(pageSize));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MediaRecordGetMe");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Refreshes moments. type is already a String, so String.valueOf changes nothing except
     * turning null into the text null, and showWhenComments goes out as id. The body is forwarded
     * untrimmed.
     */
    public static void MomentReFresh(String type, String showWhenComments, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Moment");
        get.addParams("type", String.valueOf(type));
        get.addParams("id", showWhenComments);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "MomentRefresh");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Searches the orders of the given username on BCHGoodsOrder by key through OrderSelectMeKey.
     */
    public static void OrderSelectByKeyMe(String username, String key, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        get.addParams("username", username);
        get.addParams("key", key);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "OrderSelectMeKey");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Posts a comment on goods through put_comment. The caller-built postclass carries the
        // comment, and orderid ties it to an order.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        get.addParams("username", username);
        get.addParams("postclass", postclass);
        get.addParams("orderid", orderid);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "put_comment");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Confirms receipt of the order orderid through put_recgoods, as the getUsername2()
        // account.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        get.addParams("orderid", orderid);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "put_recgoods");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Sends a settlement amount. point is a double, so String.valueOf always writes a decimal
        // point: 12.5 goes out as 12.5 and 5 as 5.0.
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        get.addParams("username", username);
        get.addParams("point", String.valueOf(point));
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "PushSettleInfo");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                response = response.trim();
                callback.onSuccess(response);
            }
        });
    }

    /**
     * Adds to an existing task: id goes out as mainid, num as addnum and price as addprice, all as
     * the caller's strings.
     */
    public static void RePushTask(String id, String num, String price, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        get.addParams("mainid", id);
        get.addParams("addnum", num);
        get.addParams("addprice", price);
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "repush_task");
        get.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Uploads two sets of identity images as one multipart POST: file under postive and file2
        // under negtive, together with the caller-built postclass.
        PostFormBuilder post = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "AccountInformationPOST");
        post.addFiles("postive", file);
        post.addFiles("negtive", file2);
        post.addParams("postclass", postClass);
        post.addParams("username", EnjoyshopApplication.getUsername2());
        post.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        post.addParams("interface", "RealName");
        post.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                // The body is read once into a string here; onResponse then converts it with
                // String.valueOf and forwards it untrimmed.
                return response.body().string();
            }

            @Override
            public void onResponse(Object response, int id) {
                String string = String.valueOf(response);
                callback.onSuccess(string);
            }
        });
    }

    /**
     * Pages through reports on Franchisee. start goes out as page and count as pageSize, so start
     * 0 with count 20 becomes page=0 and pageSize=20.
     */
    public static void ReportGet(String state, String reportId, int start, int count, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Franchisee");
        get.addParams("page", String.valueOf(start));
        get.addParams("pageSize", String.valueOf(count));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", reportId);
        get.addParams("state", state);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "ReportGet");
        get.build().execute(new StringCallback() {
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
     * Pages through reports on AccountInformation: start becomes page, count becomes pageSize, and
     * reportId becomes id.
     */
    public static void ReportMeGet(String key, String reportId, int start, int count, final HzsResultCallback callback) {
        GetBuilder get = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        get.addParams("page", String.valueOf(start));
        get.addParams("pageSize", String.valueOf(count));
        get.addParams("username", EnjoyshopApplication.getUsername2());
        get.addParams("id", reportId);
        get.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        get.addParams("interface", "ReportGetMe");
        get.build().execute(new StringCallback() {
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
     * Uploads a report with pictures to CommonInterfacePOST. POST goes out as postclass, className
     * as mainType and every image as picFiles.
     */
    public static void ReportWithImage( final String POST, final String className,
                                                final List<File> imgs, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "CommonInterfacePOST");
        postFormBuilder.addParams("postclass", POST);
        postFormBuilder.addParams("mainType", className);
        postFormBuilder.addFiles("picFiles", imgs);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is looked up from serverUrl each time a request is built; it is not cached in
        // this class.
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        // terminal is fixed to app here and in the two ReviewNormalTask uploads, so those requests
        // always identify themselves the same way.
        postFormBuilder.addParams("terminal", "app");
        postFormBuilder.addParams("interface", "ReportPost");
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                callback.onSuccess(String.valueOf(o).trim());
            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                // The body is parsed to a string once; onResponse trims it after String.valueOf
                // before forwarding.
                return response.body().string();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }
        });
    }

    /**
     * Reviews an answer with the putAnswerIsAnyPay operation. answerValue goes out as answerid,
     * answerId as answervalue, img as answerreason, className as passnum and POST as point, so
     * point 3 is written 3.0; the hid files go as picFiles.
     */
    public static void ReviewNormalTaskAnswerAnyPay(final double POST, final int className, final int answerId,
                                                            final String answerValue, final String img, final List<File> hid, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "normalTaskPOST");
        postFormBuilder.addParams("answerid", answerValue);
        postFormBuilder.addParams("answervalue", String.valueOf(answerId));
        postFormBuilder.addParams("answerreason", img);
        postFormBuilder.addParams("passnum", String.valueOf(className));
        postFormBuilder.addParams("point", String.valueOf(POST));
        postFormBuilder.addFiles("picFiles", hid);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        postFormBuilder.addParams("terminal", "app");
        postFormBuilder.addParams("interface", "putAnswerIsAnyPay");
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Reviews an answer with the put_myanswer operation: answerId goes out as answerid, className
     * as answervalue, answerValue as answerreason and POST as passnum, with the img files as
     * picFiles.
     */
    public static void ReviewNormalTaskAnswerWithImage( final int POST, final int className,
                                                               final String answerId, final String answerValue, final List<File> img, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "normalTaskPOST");
        postFormBuilder.addParams("answerid", answerId);
        postFormBuilder.addParams("answervalue", String.valueOf(className));
        postFormBuilder.addParams("answerreason", answerValue);
        postFormBuilder.addParams("passnum", String.valueOf(POST));
        postFormBuilder.addFiles("picFiles", img);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        postFormBuilder.addParams("terminal", "app");
        postFormBuilder.addParams("interface", "put_myanswer");
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Settles advertisement income on the transfer endpoint; the double POST becomes the point
     * text, so 8 is sent as 8.0.
     */
    public static void SettleAdvertisementIncome(final double POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("point", String.valueOf(POST));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "SettleAdvertisementIncome");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Settles a media shop: longitude goes out as code and rdrd as type. The body reaches the
     * callback untrimmed.
     */
    public static void SettleMediaShop(String longitude, String rdrd, final HzsResultCallback callBack) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("code", longitude);
        builder.addParams("type", rdrd);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "MediaShopSettle");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callBack.onSuccess(s);
            }
        });
    }

    /**
     * Uploads shop banner images as a multipart POST to GroundShopPOST: rdrd is sent as shopId,
     * latit as shopOwner, and every file in longit under picFiles.
     */
    public static void ShopBannerCreat(final String rdrd, final String latit, final List<File> longit, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "GroundShopPOST");
        postFormBuilder.addFiles("picFiles", longit);
        postFormBuilder.addParams("shopId", rdrd);
        postFormBuilder.addParams("shopOwner", latit);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        postFormBuilder.addParams("interface", "ShopBannerCreat");
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                // The parsed body is forwarded untrimmed after String.valueOf; only the log line
                // in inProgress reports progress.
                String str = String.valueOf(o);
                callback.onSuccess(str);
            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                return response.body().string();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }
        });
    }

    /**
     * Deletes a shop banner: POST goes out as username, tap as shopId, image as shopOwner and
     * className as id. The body reaches the callback untrimmed.
     */
    public static void ShopBannerDel(final String POST, final String tap,final String image,final String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopId", tap);
        builder.addParams("shopOwner", image);
        builder.addParams("id", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopBannerDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Loads the shop banners: POST goes out as username, tap as shopId and image as shopOwner. The
     * body reaches the callback untrimmed.
     */
    public static void ShopBannerInfoGet(final String POST, final String tap, final String image, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopId", tap);
        builder.addParams("shopOwner", image);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopBannerGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Creates a shop category: rdrd goes out as image, POST as name and className as shopId, with
     * getUsername2() as username.
     */
    public static void ShopCategoryCreat(final String rdrd, final String POST, final String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("image", rdrd);
        builder.addParams("name", POST);
        builder.addParams("shopId", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopCategoryCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Reads the creator and the category id from the bean for username and id. A null
     * groundShopCategory throws a NullPointerException before any request is built.
     */
    public static void ShopCategoryDel(GroundShopCategory groundShopCategory, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", groundShopCategory.getCreatuser());
        builder.addParams("id", groundShopCategory.getCategoryId());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopCategoryDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Sends a new category order: POST goes out as username and tap as category, so tap must
     * already hold the serialised order the server reads.
     */
    public static void ShopCategorySortUpdate(final String POST, final String tap, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("category", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopCategorySortUp");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Serialises the whole category bean with JsonUtils.toJson into postclass and sends POST as
     * type, so every field of the bean travels in the query string.
     */
    public static void ShopCategoryUpdate(final String POST, GroundShopCategory groundShopCategory, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("postclass", JsonUtils.toJson(groundShopCategory));
        builder.addParams("type", POST);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopCategoryHeadUp");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Deletes a study-room coupon: POST goes out as username, tap as vipid and rdrd as the
     * lower-case shopid.
     */
    public static void StudyRoomCouponDel(final String POST, String tap,String rdrd, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("vipid", tap);
        builder.addParams("shopid", rdrd);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "StudyRoomShopCouponDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Sends a new coupon order: longitude goes out as username and POST as coupons.
     */
    public static void StudyRoomCouponSortUpdate(String longitude, final String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", longitude);
        builder.addParams("coupons", POST);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "StudyRoomCouponSortUpdate");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Creates a study-room coupon from the caller's POST payload sent as postclass, with className
     * as shopid and getUsername2() as username.
     */
    public static void StudyRoomShopCouponCreat(String POST, String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("postclass", POST);
        builder.addParams("shopid", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "StudyRoomShopCouponCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Loads study-room coupons: POST goes out as username and tap as shopid. The body reaches the
     * callback untrimmed.
     */
    public static void StudyRoomShopCouponGet(final String POST,final String tap, final HzsResultCallback callBack) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopid", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "StudyRoomShopCouponGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callBack.onSuccess(s);
            }
        });
    }

    /**
     * Uploads shop images as a multipart POST under coverimage, with POST as postclass, through
     * GroundShopBasicCreat.
     */
    public static void SubmitClassWithThreeImage( final String POST, final List<File> className, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "GroundShopPOST");
        postFormBuilder.addFiles("coverimage", className);
        postFormBuilder.addParams("postclass", POST);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        postFormBuilder.addParams("interface", "GroundShopBasicCreat");
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                // The parsed body is forwarded untrimmed.
                String str = String.valueOf(o);
                callback.onSuccess(str);
            }

            @Override
            public Object parseNetworkResponse(Response response, int i) throws Exception {
                return response.body().string();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }
        });
    }

    /**
     * Sends a chosen head image address as url for the getUsername2() account.
     */
    public static void SubmitSelectHeadImage( String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("url", POST);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "SelectHeadImagePush");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Adds tap to the task-centre blacklist of the POST account; tap goes out as blackuser.
     */
    public static void TaskCenterBlackListAdd(final String POST, final String tap, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("username", POST);
        builder.addParams("blackuser", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "taskCenterBlackListAdd");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Pages through the task-centre blacklist of the getUsername2() account: tap goes out as
     * curPage and className as pageSize, so tap 1 with className 20 becomes curPage=1 and
     * pageSize=20.
     */
    public static void TaskCenterBlackListGetMe(final String POST, final int tap, final int className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("curPage", String.valueOf(tap));
        builder.addParams("pageSize", String.valueOf(className));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "taskCenterBlackListGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Loads task models from normalTask for the getUsername2() account.
     */
    public static void TaskModelGet( final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "TaskModelGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Looks up a task from a shared link: the POST text goes out as content.
     */
    public static void UniGetTaskByLink( String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("content", POST);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "UniGetTaskByLink");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Updates an address: POST goes out as username and className as postclass.
     */
    public static void UpdateAddress(String POST, String className,  final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", POST);
        builder.addParams("postclass",className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "up_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                // Failures here reach the caller as an empty string rather than err, so a check
                // for err will not match them.
                callback.onError("");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Loads the list of usable server information through ClientUsableServerInfoGet on
     * CommonInterface.
     */
    public static void UsableServerInfoGet( final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ClientUsableServerInfoGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Loads WeChat payment details: POST goes out as username, tap as type and className as id.
     */
    public static void WxPayDetailGet(final String POST, final String tap, final String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        builder.addParams("username", POST);
        builder.addParams("id", className);
        builder.addParams("type", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "WxPayDetailGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Pages through the added services of the given username with page and pageSize. The body
     * reaches the callback untrimmed.
     */
    public static void addedServiceMeGet(String username, int page, int pageSize, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AddedService");
        builder.addParams("username", username);
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "AddedServiceMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * Updates an answer sign: POST goes out as type, tap as id, className as url and type as
     * username.
     */
    public static void answerSignUpdate( String POST, String tap, String className, String type, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("type", POST);
        builder.addParams("id", tap);
        builder.addParams("url", className);
        builder.addParams("username", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "AnswerSignUpdate");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * Loads deposit records through DepositRecordGet; the request carries only username, token and
     * interface.
     */
    public static void getDepositRecordInfo(String type, HzsResultCallback callback) {
        // The endpoint name is appended with no separator, so serverUrl must already end where a
        // path segment can begin.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is computed again for each request from the base address, so it follows any
        // change to serverUrl made before the call.
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "DepositRecordGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }

    /**
     * Converts points on the transfer endpoint: platform goes out as username, and point + ""
     * writes the double with a decimal point, so 10 becomes 10.0.
     */
    public static void convertPoint(String platform, double point, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
        builder.addParams("username", platform);
        builder.addParams("point", point + "");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ConvertPoint");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {

                callback.onSuccess(response.trim());
            }
        });
    }

    /**
     * Same fields as convertPoint, sent with the ConvertPointRechargeToCash operation.
     */
    public static void convertPointRechargeToCashOut(String platform, double point, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
        builder.addParams("username", platform);
        builder.addParams("point", point + "");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ConvertPointRechargeToCash");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    /**
     * Loads cash-out records of the getUsername2() account through cashout_record.
     */
    public static void getCashOutRecordInfo(String type, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "cashout_record");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }


    //获取会员当日任务奖励
    public static void getAllActivityToday(HzsResultCallback callback) {
        // Requests the AllRightsGetMe operation of CommonInterface for the getUsername2() account.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "AllRightsGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });
    }

    //下载虚拟资源
    public static void downloadVirtualResource(HzsResultCallback callback) {
        // Requests the VirtualResourceDown operation of Resource for the getUsername2() account.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "VirtualResourceDown");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }


    //删除文本资源
    public static void deleteTextResourceById(TextResourceBean bean, HzsResultCallback callback) {
        // Deletes a text resource; the id comes from bean.getTextid(), so a null bean throws
        // before the request is built.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        builder.addParams("id", bean.getTextid());
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "TextResourceDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }

    public static void deleteVideoResourceById(VideoResourceBean bean, HzsResultCallback callback) {
        // Deletes a video resource by bean.getVideoid(); a null bean throws before the request is
        // built.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        builder.addParams("id", bean.getVideoid());
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "VideoResourceDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }


    //绑定微信
    public static void bindWx(String platform, String pushcode, String openid, HzsResultCallback callback) {
        // Binds WeChat: pushcode goes out as username and openid as code, next to platform.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("platform", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("code", openid);
        builder.addParams("interface", "wxBind");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    //注销账号
    public static void cancleAccount(String platform, HzsResultCallback callback) {
        // Cancels the account named by platform, which goes out as username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", platform);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "CancleAccount");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }


    //注册协议
    public static void getAccessAgreement(HzsResultCallback callback) {

        // Fetches the agreement text from its own endpoint with no parameters at all: no username,
        // token or interface. getPrivacyAgreement, getReleaseAgreement and getServiceAgreement
        // follow the same pattern.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "accessAgreementGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }


    //获取密令
    public static void getAppSecret(String platform, String pushcode, HzsResultCallback callback) {

        // Requests app secret parameters: pushcode goes out as username with platform beside it.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("platform", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "getAppsecretParams");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }


    //取消正常任务
    public static void cancleNormalTask(String platform, String pushcode, HzsResultCallback callback) {

        // Cancels a task: platform goes out as mainid and pushcode as username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("mainid", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "cancletask");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }

    //请求邀请信息以及数量
    public static void getAviteInfo(String username, HzsResultCallback<String> callback) {
        // Loads invitation information for the given username through AviteInfoThirty.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "AviteInfoThirty");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    /**
     * Sends chat images as a multipart POST under picFiles, with platform as postclass. The
     * StringCallback forwards upload progress without calling the parent inProgress.
     */
    public static void chatSendImages(String platform, List<File> files, HzsResultCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "ChatMessagePOST");
        builder.addParams("postclass", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ChatSendImageMessage");
        builder.build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                callback.inProgress(progress, total, id);
            }


            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    //提交确认租赁
    public static void confirmRentSubmit(String platform, List<File> files, String postclass, HzsResultCallback callback) {
        // Submits a rent confirmation with pictures: platform goes out as username, the files
        // under picFiles and postclass beside them.
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "GoodsRentPOST");
        builder.addParams("username", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("postclass", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "GoodsConfirmRentSubmit");
        builder.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object response, int id) {
                // The parsed body is forwarded untrimmed.
                String result = String.valueOf(response);
                callback.onSuccess(result);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }
        });


    }

    //增减任务模板数量
    public static void decreseTaskNum(String platform, String pushcode, HzsResultCallback callback) {

        // Changes the remaining count of a task: platform goes out as mainid and pushcode as num.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("mainid", platform);
        builder.addParams("num", pushcode);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "decreseTaskNum");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }





    //删除动态
    public static void delMomentItem(String platform, String pushcode, HzsResultCallback callback) {

        // Deletes a moment: platform goes out as momentid and pushcode as username. The body
        // reaches the callback untrimmed.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Moment");
        builder.addParams("momentid", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "MomentDelMine");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }


        });

    }


    /**
     * Creates a task model as a multipart POST: platform goes out as postclass and every file
     * under picFiles.
     */
    public static void creatTaskModel(String platform, List<File> files, HzsResultCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "normalTaskPOST");
        builder.addParams("postclass", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "creatTaskModel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    //删除任务模板
    public static void deleteTaskModel(String postclass, HzsResultCallback callback) {
        // Deletes a task model described by postclass, as the getUsername2() account.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("postclass", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "deleteTaskModel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    /**
     * Clears invalid counts of a task: platform goes out as mainid and pushcode as type.
     */
    public static void clearInvalidNums(String platform, String pushcode, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        builder.addParams("mainid", platform);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("type", pushcode);
        builder.addParams("interface", "taskInvalidNumClear");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    //获取店铺分类
    public static void getCategoryData(String platform, String pushcode, String type, HzsResultCallback callback) {
        // Loads shop categories: platform goes out as username, pushcode as type and type as
        // shopId.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        builder.addParams("username", platform);
        builder.addParams("type", pushcode);
        builder.addParams("shopId", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "ShopCategoryGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    //获取常见问题
    public static void getCommonQuestion(HzsResultCallback callback) {
        // Loads common questions; type is fixed to app for this request.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("type", "app");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "QuestionAnswerGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }


    //获取客服信息
    public static void getCustomServiceInfo(HzsResultCallback callback) {
        // Loads customer service information through get_customerserviceinfo.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "get_customerserviceinfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }



    /**
     * Loads a cash detail view: postclass goes out as type beside the given username.
     */
    public static void cashDetailSepGet(String username, String postclass, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("type", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "CashdetailSepGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }


    /**
     * Requests a cash-out on the transfer endpoint; money + "" writes the double with a decimal
     * point, so 1.5 goes out as 1.5 and 2 as 2.0.
     */
    public static void cashOut(String openid, double money, String username, String platform, String type, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
        builder.addParams("openid", openid);
        builder.addParams("point", money + "");
        builder.addParams("username", username);
        builder.addParams("platform", platform);
        builder.addParams("type", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        // The interface value here is a path-like text with slashes; it is sent as an ordinary
        // parameter value, not appended to the URL.
        builder.addParams("interface", "/transfer/transferPay");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {

                callback.onSuccess(response.trim());
            }
        });

    }


    //获取提现价格和提现翻滚豆
    public static void cashOutPriceBeanGet(HzsResultCallback callback) {

        // Loads cash-out prices through cashOutPriceBeanGet.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "cashOutPriceBeanGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }


    //修改密码邮箱验证码
    public static void changePasswdEmail(String username, String platform, HzsResultCallback callback) {

        // Requests a password mail code: username goes out as account and platform as mail, with
        // getUsername2() as username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("account", username);
        builder.addParams("mail", platform);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "getpasswd_bymail");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }


    //修改密码
    public static void changePasswdPasswd(String platform, String account, String mail, HzsResultCallback callback) {
        // Changes a password: platform goes out as account, account as code and mail as passwdnew.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        builder.addParams("account", platform);
        builder.addParams("code", account);
        builder.addParams("passwdnew", mail);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "change_passwd");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }



    /**
     * Loads the addresses of the account named by platform, sent as username.
     */
    public static void getAddress(String platform, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", platform);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "get_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }


    /**
     * Deletes one address by addressid for the account named by platform.
     */
    public static void deleteAddress(String platform, String addressid, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        builder.addParams("username", platform);
        builder.addParams("addressid", addressid);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface", "del_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }


    /**
     * 根据 id 获取版面信息 GroundGet
     */
    public static void getGroundById(String id,  final HzsResultCallback callback) {
        // Loads one Ground entry by id through GroundGet.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        getBuilder.addParams("id", id);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundGet");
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
     * 获取版面资金发放记录 GroundDevFundRecordGet
     * */
    public static void getGroundDevFundRecordInfo(String type,String curpage, final HzsResultCallback callback) {
        // Pages through fund records: type goes out as username and curpage as id, so the page
        // number travels under the key id.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        getBuilder.addParams("username",type);
        getBuilder.addParams("id", curpage);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundDevFundRecordGet");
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
     * 版面资金 每天的详细信息 GroundDailyIncomeRecordGet
     * */
    public static void getGroundFundDailyInfo(String date,String curpage, final HzsResultCallback callback) {
        // Loads daily fund details: date goes out as username and curpage as id, the same mapping
        // as getGroundDevFundRecordInfo with a different interface value.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        getBuilder.addParams("username", date);
        getBuilder.addParams("id", curpage);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundDailyIncomeRecordGet");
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
     * 版面商家
     */
    public static void getGroundMediaShopList(String id, final HzsResultCallback resultCallback) {
        // Loads the media shops of a group: id goes out as groundid.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "MediaShop");
        getBuilder.addParams("groundid", id);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundMediaShopGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads the latest valid tasks: nextPage goes out as curPage and groupId as type, with the
        // caller's username.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(nextPage));
        getBuilder.addParams("type", groupId);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "latestValidNormalTaskGet");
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
     * 获取最新的对话消息
     */
    public static void getNewChatMessage(String data, final HzsResultCallback callback) {
        // Polls for new chat messages; the data argument goes out as username.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "ChatMessage");
        getBuilder.addParams("username", data);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GetNewChatMessage");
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
     * 获取普通回答信息
     */
    public static void getNormalAnseweInfo(String username, String normalTypeType, int curPage, String shopName, final HzsResultCallback resultCallback) {
        // Loads answers with the page size fixed at 20: curPage 2 is sent as curPage=2 and
        // pageSize=20. shopName goes out as username and username as taskcreatuser.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(20));
        getBuilder.addParams("answertype", normalTypeType);
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("taskcreatuser", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_myanswer");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads the answers of one task with the page size fixed at 10, half of what
        // getNormalAnseweInfo asks for. taskId goes out as id.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(10));
        getBuilder.addParams("answertype", normalTypeType);
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("taskcreatuser", username);
        getBuilder.addParams("id", taskId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "normalTaskAnswerGetWithTask");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads the answers of one task with the page size fixed at 20; answerId goes out as
        // mainid.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(20));
        getBuilder.addParams("username", username);
        getBuilder.addParams("mainid", answerId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GetTaskAnswerById");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads one answer: taskId goes out as answerid.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("answerid", taskId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GetTaskAnswerByAnswerId");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads answer reviews of the task mainid newer than latestTime, which goes out under the
        // key latestime.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("username", username);
        getBuilder.addParams("mainid", mainid);
        getBuilder.addParams("latestime", latestTime);
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GetNormalTaskAnswerReview");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Requests a WeChat openid from the code, with platform and username beside it.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("platform", platform);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("code", code);
        getBuilder.addParams("interface", "wxIdGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // Requests an SMS code for phone; the password is sent as passwd in the same query.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("phone", phone);
        getBuilder.addParams("passwd", password);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "sendSmsCaptcha");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Checks whether phone may use SMS login, with type passed through unchanged.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("phone",phone);
        getBuilder.addParams("type",type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "checkSmslogin");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Fetches the privacy agreement from its own endpoint with no parameters.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "privacyAgreementGet");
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
     * 获取与我相关的公开评价
     */
    public static void getPublicReviewAboutMe(int curPage, String shopName, final HzsResultCallback callback) {
        // Loads public reviews about an account; shopName goes out as username.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "publicReviewMeGet");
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
     * 获取用户实名信息
     */
    public static void getRealNameInfo(String owner, final HzsResultCallback resultCallback) {
        // The logged-in app user asks for the record of the owner, who may be another user.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("owner", owner);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        // The interface value RealNameInfoGet selects the operation; owner names the record asked
        // for.
        getBuilder.addParams("interface", "RealNameInfoGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Loads recharge records of the getUsername2() account through recharge_record.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "recharge_record");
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
     * 获取发布协议
     */
    public static void getReleaseAgreement(final HzsResultCallback callback) {
        // Fetches the release agreement from its own endpoint with no parameters.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "releaseAgreementGet");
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
     * 查询用户权限"RightsGetMe"
     */
    public static void getRights(String shopName, String username, final HzsResultCallback resultCallback) {
        // Loads rights: shopName goes out as username and username as id.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        getBuilder.addParams("username", shopName);
        getBuilder.addParams("id", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "RightsGetMe");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Pages through sold orders in one orderstate for the given username, with the page number
        // as curPage.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        getBuilder.addParams("orderstate", orderState);
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_mysaleorder");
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
     * 获取服务协议
     */
    public static void getServiceAgreement(final HzsResultCallback callback) {
        // Fetches the service agreement from its own endpoint with no parameters.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "serviceAgreementGet");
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
     * 根据日期获取商品信息
     *
     * @param username 店主
     * @param date     时间
     * @param date2    店铺 id
     */
    public static void getShopGoodsWithDate(String username, long date, int curPage, int pageSize, String date2, final HzsResultCallback callback) {
        // Pages through shop goods from a time on; the long date goes out in decimal as time, so
        // 12345 becomes time=12345.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        getBuilder.addParams("curPage", String.valueOf(curPage));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("owner", username);
        getBuilder.addParams("shopId", date2);
        getBuilder.addParams("time", String.valueOf(date));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "ShopGoodsGetWithDate");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The raw body is logged before trimming, so the log shows any whitespace the
                // callback does not receive.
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
        // Searches study rooms by key as the getUsername2() account.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "StudyRoom");
        getBuilder.addParams("key", key);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "StudyRoomGetWithKey");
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
     * 获取附近的自习室列表
     * 网络请求
     */
    public static void getStudyRoomListNear(String key, String longitude, String dis, final HzsResultCallback callback) {
        // Finds nearby study rooms: key goes out as username, longitude as longitude and dis as
        // latitude.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "StudyRoom");
        getBuilder.addParams("username", key);
        getBuilder.addParams("longitude", longitude);
        getBuilder.addParams("latitude", dis);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "StudyRoomGetNear");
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
     * 获取用户关注的版面列表
     */
    public static void getUserGroundList(String key, final HzsResultCallback callback) {
        // Loads the Ground entries followed by an account; key goes out as username.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        getBuilder.addParams("username", key);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GroundGZGet");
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
     * 通过微信更新头像和昵称
     */
    public static void getWxHeadNickName(String platform, String username, String code, final HzsResultCallback callback) {
        // Updates head image and nickname from WeChat with the code, platform and username given.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("platform", platform);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("code", code);
        getBuilder.addParams("interface", "upDateHNWithWx");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // Converts gold coins on transfer: perCount goes out as type, maxPrice as nums and
        // devRegister as point, both ints written without decimals, so 50 stays 50.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
        getBuilder.addParams("username", username);
        getBuilder.addParams("type", perCount);
        getBuilder.addParams("nums", String.valueOf(maxPrice));
        getBuilder.addParams("point", String.valueOf(devRegister));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "goldCoinConvert");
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
     * 金币领赏
     */
    public static void goldCoinRewardFinish(String type, final HzsResultCallback callback) {
        // Claims a gold coin reward of one type through goldCoinFinish.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("type", type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "goldCoinFinish");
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

    public static void graduateSchoolPush(String loginid, String school, final HzsResultCallback callback) {   // 毕业院校接口
        // Sends loginid and school to AccountInformation with put_schoolinfo; failures reach the
        // caller as an empty string.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("loginid", loginid);
        getBuilder.addParams("school", school);     // 毕业院校
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "put_schoolinfo");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Sends a station management payload: param goes out as postclass for the given username.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+"Franchisee");
        builder.addParams("username",username);
        builder.addParams("postclass",param);
        builder.addParams("token",Utils.getToken(EnjoyshopApplication.serverUrl));
        builder.addParams("interface","GroundCoStationManage");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callBack.onSuccess(response);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param type 请求类型
     * @param bannerFiles 图片文件
     */
    public static void groundCreat(String type, List<File> bannerFiles,final HzsResultCallback callback) {
        // Uploads cover images for a new Franchisee entry as a multipart POST to FranchiseePOST,
        // with type as postclass.
        String request_url = EnjoyshopApplication.serverUrl + "FranchiseePOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addFiles("coverimage", bannerFiles);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "GroundCreat");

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
                // The log shows the trimmed text, while onSuccess receives the untrimmed string.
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
        // Creates a shop activity with a GET despite the builder's name; change_type goes out as
        // maxbuynum, so 3 becomes maxbuynum=3.
        String request_url = EnjoyshopApplication.serverUrl + "GroundShop";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("maxbuynum", String.valueOf(change_type));
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "GroundShopActivityCreat");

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
        // Uploads cover images for a new media shop to MediaShopPOST, with type as postclass.
        String request_url = EnjoyshopApplication.serverUrl + "MediaShopPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addFiles("coverimage", bannerFiles);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "MediaShopCreat");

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
                // The parsed body is forwarded untrimmed; only the log line trims it.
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
        // Picks up fund money: id goes out as username, money as point with a decimal point (20
        // becomes 20.0), and the token argument as id; the token field itself still comes from
        // Utils.getToken.
        String request_url = EnjoyshopApplication.serverUrl + "Franchisee";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", id);
        postFormBuilder.addParams("point", String.valueOf(money));
        postFormBuilder.addParams("id", token);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "GroundFundPickUp");

        postFormBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String string, int id) {
                // The body reaches the callback untrimmed.
                callback.onSuccess(string);
            }
        });

    }

    /**
     * Pages through the group-buy tasks of the getUsername2() account with page and type. The body
     * reaches the callback untrimmed.
     */
    public static void groupBuyTaskGetMe(int page, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("page", String.valueOf(page));
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "groupBuyTaskGetMe");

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

    /**
     * Clears invalid counts of a group-buy task; the type argument goes out as id.
     */
    public static void groupBuyTaskInvalidNumClear(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "groupBuyTaskInvalidNumClear");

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

    /**
     * Sends an invalid-task reminder for a group-buy task; type goes out as id.
     */
    public static void groupBuyTaskInvalidRemind(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "groupBuyTaskInvalidRemind");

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

    /**
     * Stops a group-buy task; type goes out as id.
     */
    public static void groupBuyTaskStop(String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("id", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "groupBuyTaskStop");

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

    /**
     * Adds an address: phone goes out as username and type as postclass.
     */
    public static void insertAddress(String phone, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "push_myaddress");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    /**
     * Asks whether the account phone may cash out; the interface value is a path-like text sent as
     * an ordinary parameter.
     */
    public static void isCanCashOut(String phone, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "/transfer/iscan_cashout");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    /**
     * Checks account access with phone as username and postClass as postclass. The body reaches
     * the callback untrimmed.
     */
    public static void isCanGoAccount(String phone, String postClass, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroundShop";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("postclass", postClass);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "IsCanGoAccount");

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
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", phone);
        postFormBuilder.addParams("username", postClass);
        postFormBuilder.addParams("mainId", token);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "isTaskOverdue");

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

    /**
     * Loads the latest group-buy tasks with page and phone as type. The body reaches the callback
     * untrimmed.
     */
    public static void latestValidGroupBuyTaskGet(int page, String phone, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "GroupBuyTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("page", String.valueOf(page));
        postFormBuilder.addParams("type", phone);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "latestValidGroupBuyTaskGet");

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

    /**
     * Logs in with a POST form to AccountInformationPOST: phone goes out as username, next to
     * passwd and imei.
     */
    public static void login(String phone, String passwd, String imei, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformationPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("passwd", passwd);
        postFormBuilder.addParams("imei", imei);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "android_login");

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

    /**
     * Logs in as an administrator: phone goes out as phone, while username comes from
     * getUsername2().
     */
    public static void loginAdmin(final String phone, String passwd, String imei, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformationPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("passwd", passwd);
        postFormBuilder.addParams("imei", imei);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "androidLoginAdmin");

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

    /**
     * Sets a nickname for the account phone, sent as username.
     */
    public static void nickNamePush(String phone, String nickname, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username", phone);
        postFormBuilder.addParams("nickname", nickname);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "put_nickinfo");


        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
                callback.onError("");
            }

            @Override
            public void onResponse(String string, int id) {
                callback.onSuccess(string.trim());
            }
        });

    }

    /**
     * Creates a task as a multipart POST: type goes out as postclass, title as mainType, the files
     * under picFiles, and version beside them.
     */
    public static void normalTaskCreat(String version, String type, String title, List<File> bannerFiles, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTaskPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("postclass", type);
        postFormBuilder.addParams("mainType", title);
        postFormBuilder.addFiles("picFiles", bannerFiles);
        postFormBuilder.addParams("version", version);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "push_task");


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

    /**
     * Signs up for a task: type goes out as mainType, title as username, username as mainId,
     * subject as applynum, examination as creditpoint and ratings as nickname, with type fixed to
     * app.
     */
    public static void normalTaskSignup(String version, String type, String title, String username, String subject, String examination, String ratings, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("applynum", subject);
        postFormBuilder.addParams("creditpoint", examination);
        postFormBuilder.addParams("nickname", ratings);
        postFormBuilder.addParams("type", "app");
        postFormBuilder.addParams("version", version);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "taskSignup");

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

    /**
     * Supports a task: type goes out as mainType, title as username and username as mainId;
     * normalTaskUnSupport sends the same mapping with taskSetUnSupport.
     */
    public static void normalTaskSupport(String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "taskSetSupport");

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

    /**
     * Tops a task: title goes out as postclass and type as type; normalTaskToppingLongTime sends
     * the same fields with its own interface value.
     */
    public static void normalTaskTopping(String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", title);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "normalTaskTopping");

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


    /**
     * Same fields as normalTaskTopping, sent with the normalTaskToppingLongTime operation.
     */
    public static void normalTaskToppingLongTime(String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("postclass", title);
        postFormBuilder.addParams("type", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "normalTaskToppingLongTime");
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

    /**
     * Same mapping as normalTaskSupport, sent with the taskSetUnSupport operation.
     */
    public static void normalTaskUnSupport(String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTask";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("mainType", type);
        postFormBuilder.addParams("username", title);
        postFormBuilder.addParams("mainId", username);
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "taskSetUnSupport");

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

    /**
     * Loads open-app information for the getUsername2() account through openAppDateGet.
     */
    public static void openAppDateGet(final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "CommonInterface";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "openAppDateGet");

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

    /**
     * Reads the part-time job state from ManageGet; unlike GetSecret on the same endpoint, this
     * request sends a real token.
     */
    public static void partTimeJobStateGet(final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "ManageGet";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "partTimeJobStateGet");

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

    /**
     * Passes answers in bulk as a POST form without files: answer goes out as answers and type
     * beside it.
     */
    public static void passTaskAnswerAll(String answer, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "normalTaskPOST";
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(request_url);
        postFormBuilder.addParams("answers", answer);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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

    /**
     * Changes a password by SMS: type goes out as code and title as newd, next to phone.
     */
    public static void passwdModification(String phone, String type, String title, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("newd", title);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "passwdModification");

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

    /**
     * Binds phone using the SMS code passed as type, which goes out as code.
     */
    public static void phoneBind(String phone, String type, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "phoneBind");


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

    /**
     * Logs in by SMS: type goes out as code, title as imei and username as type, next to phone.
     */
    public static void phoneCodeLogin(String phone, String type, String title, String username, final HzsResultCallback callback) {
        String request_url = EnjoyshopApplication.serverUrl + "AccountInformation";
        GetBuilder postFormBuilder = OkHttpUtils.get().url(request_url);
        postFormBuilder.addParams("phone", phone);
        postFormBuilder.addParams("code", type);
        postFormBuilder.addParams("imei",title);
        postFormBuilder.addParams("type", username);
        postFormBuilder.addParams("username",  EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "smslogin");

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
	/**
	 * 拼团任务发布
	 */
	public static void pinTuanTaskCreat(String taskInfo, String reqCode, List<File> shopImgList, final HzsResultCallback callback) {
		// Both the URL and the token derive from serverUrl, so it must be set before any method
		// here runs. taskInfo goes out as "version" and reqCode as "postclass"; the server reads
		// the parameter names, not the Java names.
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "GroupBuyTaskPOST");
		formBuilder.addParams("postclass", reqCode);
		formBuilder.addFiles("picFiles", shopImgList);
		formBuilder.addParams("version", taskInfo);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "GroupBuyTaskCreat");
		// The body is trimmed before it reaches the callback; upload progress is not forwarded by
		// this method.
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Posts a moment with pictures: momentStr goes out as postclass, resultJson as mainType and
	 * every file under picFiles.
	 */
	public static void postMoment(String momentStr, String resultJson, List<File> file, final HzsResultCallback callback) {
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "MomentPOST");
		formBuilder.addParams("postclass", momentStr);
		formBuilder.addParams("mainType", resultJson);
		formBuilder.addFiles("picFiles", file);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "MicroTextPost");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}

			@Override
			public void inProgress(float progress, long total, int id) {
				// super.inProgress runs before the caller's callback, so the library's own
				// progress handling stays in place.
				super.inProgress(progress, total, id);
				callback.inProgress(progress, total, id);
			}
		});
	}

	/**
	 * Closes a public review: id goes out as postclass.
	 */
	public static void publicReviewClose(String id, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("postclass", id);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewClose");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//申请创建一个评审
	public static void publicReviewCreat(final String postclass, final String username, final HzsResultCallback callback) {

		// Creates a public review for the given username with the caller's postclass payload.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("username", username);
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewCreat");

		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}


	//申请评审的内容提交
	public static void publicReviewItemCreat(String taskInfo, List<File> fileList, final HzsResultCallback callback) {
		//1构建请求参数
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "publicReviewPOST");
		formBuilder.addParams("postclass", taskInfo);
		formBuilder.addFiles("picFiles", fileList);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewItemCreat");
		//2 发送请求
		formBuilder.build().execute(new Callback<String>() {
			@Override
			public void inProgress(float progress, long total, int id) {
				super.inProgress(progress, total, id);
				callback.inProgress(progress, total, id);
			}

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(String.valueOf(response).trim());
			}

			@Override
			public String parseNetworkResponse(Response response, int id) throws Exception {
				String json = response.body().string();
				return json;
			}
		});
	}

	/**
	 * 获取评审
	 */
	public static void publicReviewItemGet(String username, final HzsResultCallback callback) {
		// Loads review items; the username argument goes out as id, while username is
		// getUsername2().
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("id", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewItemGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 投递点赞
	 */

	public static void publicReviewSendPoint(String postclass, String point, final HzsResultCallback callback) {
		// Sends a point vote: postclass and point pass through as the caller's strings.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("point", point);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewSendPoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	// 获取所有评审信息

	public static void publicReviewValidGet(final HzsResultCallback callback) {
		// Loads every valid public review; type is fixed to all.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("type", "all");
		formBuilder.addParams("interface", "publicReviewValidGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 投票
	 *
	 * @param id 选项id(评审id)
	 */
	public static void publicReviewVote(String id, String type, final HzsResultCallback callback) {
		// Votes on a review option id with the caller's type.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "publicReview");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("id", id);
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "publicReviewVote");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 完成任务接口
	 */
	public static void pushFinishTask(String id, String category, String UserName, String applysub, String DetailDescription, String requestTime, List<File> shopImgList, String other_username, List<FileDupInfo> fileinfo, final HzsResultCallback callback) {
		// Submits task completion as a multipart POST: requestTime goes out as userid,
		// other_username as applynum, applysub as requesttype and DetailDescription as
		// reportreason. The fileinfo list is serialised with JsonUtils.toJson.
		PostFormBuilder formBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "normalTaskPOST");
		formBuilder.addParams("mainid", id);
		formBuilder.addParams("mainType", category);
		formBuilder.addParams("username", UserName);
		formBuilder.addParams("requesttype", applysub);
		formBuilder.addParams("reportreason", DetailDescription);
		formBuilder.addParams("userid", requestTime);
		formBuilder.addFiles("picFiles", shopImgList);
		formBuilder.addParams("applynum", other_username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("fileinfo", JsonUtils.toJson(fileinfo));
		formBuilder.addParams("interface", "push_finishtask");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}

			@Override
			public void inProgress(float progress, long total, int id) {
				// Progress is forwarded without calling the parent inProgress.
				callback.inProgress(progress, total, id);
			}

		});
	}

	/**
	 * Likes a goods comment by commentid as the getUsername2() account.
	 */
	public static void pushGoodsCommentLike(String commentid, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
		formBuilder.addParams("commentid", commentid);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "put_commentlike");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 点赞
	 */

	public static void pushLike(String momentId, String usename, final HzsResultCallback callback) {
		// Likes a moment as the given account, which goes out as username. The body reaches the
		// callback untrimmed.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Moment");
		formBuilder.addParams("momentid", momentId);
		formBuilder.addParams("username", usename);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "MomentLikePut");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response);
			}
		});
	}

	/**
	 * Sends a report decision. iswNo + "" writes the boolean as true or false, so isblack is one
	 * of those two words.
	 */
	public static void pushReviewInfo(String report_id, String reason, String day_num, boolean iswNo, String reduce_num, String adp_flag, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Franchisee");
		formBuilder.addParams("report_id", report_id);
		formBuilder.addParams("reasontext", reason);//拒绝理由
		formBuilder.addParams("days", day_num);//失效天数
		formBuilder.addParams("isblack", iswNo + "");
		formBuilder.addParams("reducenum", reduce_num);//扣除积分
		formBuilder.addParams("ispass", adp_flag);//是否通过
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "ReportReview");

		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 重新上架
	 */
	public static void pushTaskAgain(String id, final HzsResultCallback callback) {
		// Puts a task on again: id goes out as postclass.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
		formBuilder.addParams("postclass", id);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "push_task_again");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Converts recharge points into a service: nums + "" gives a whole number such as 3, while
	 * point + "" writes a decimal point, so 5 becomes 5.0.
	 */
	public static void rechargePointConvertAddService(int nums, String service_name, String username, double point, final HzsResultCallback callBack) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "transfer");
		formBuilder.addParams("username", username);
		formBuilder.addParams("type", service_name);
		formBuilder.addParams("nums", nums + "");
		formBuilder.addParams("point", point + "");
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "AddServiceConvertWithRechargePoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callBack.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {

				callBack.onSuccess(response.trim());
			}
		});
	}

	/**
	 * 获取单价
	 */
	public static void rechargePriceBeanGet(final HzsResultCallback callback) {
		// Loads recharge prices; type is fixed to app.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("type", "app");
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "rechargePriceBeanGet");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Registers by phone: recomtel goes out as phone, passwordMd5_32 as passwd, code_moble as
	 * code, era as imei and model as brandmodel.
	 */
	public static void registerUni(String recomtel, String passwordMd5_32, String code_moble, String masteraccount, String era, String model, final HzsResultCallback callback) {
		GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
		builder.addParams("phone", recomtel);
		builder.addParams("passwd", passwordMd5_32);
		builder.addParams("code", code_moble);
		builder.addParams("masteraccount", masteraccount);
		builder.addParams("imei", era);
		builder.addParams("brandmodel", model);
		builder.addParams("username", EnjoyshopApplication.getUsername2());
		builder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		builder.addParams("interface", "PhoneReg");
		builder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//黑名单删除
	public static void removeUserFromBlackList(final String id, String selectedId, final HzsResultCallback callback) {
		// Removes a user from a shop blacklist: id goes out as id and selectedId as reviewer.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
		formBuilder.addParams("id", id);
		formBuilder.addParams("reviewer", selectedId);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "ShopBlackUserRemove");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Removes an entry from the task-centre blacklist using the item's id and username as id and
	 * blackuser; a null item throws before the request is built.
	 */
	public static void removeUserFromTaskCenterBlackList(TaskCenterBlackList item, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
		formBuilder.addParams("id", item.getId());
		formBuilder.addParams("blackuser", item.getUsername());
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "taskCenterBlackListDel");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Submits a rent request for the given username with postclass. The body reaches the callback
	 * untrimmed.
	 */
	public static void rentSubmit(String username, String postclass, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GoodsRent");
		formBuilder.addParams("username", username);
		formBuilder.addParams("postclass", postclass);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "GoodsRentSubmit");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response);
			}
		});
	}

	//		获取商城活动数据
	public static void requestActivityBannerData(String type, final HzsResultCallback callback) {
		// Loads activity banner data of one type from CommonInterface through ActivityInfo.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "ActivityInfo");
		formBuilder.build().execute(new StringCallback() {

			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());

			}
		});
	}

	/**
	 * Loads address items: the username argument goes out as code, while username is
	 * getUsername2().
	 */
	public static void requestAdressList(String type, String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
		formBuilder.addParams("type", type);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("code", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "AddressItemGet");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());

			}
		});
	}

	/**
	 * Requests the apk version with type fixed to 1.
	 */
	public static void requestApkVersion(final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
		formBuilder.addParams("type", "1");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "getapk_version");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	//获取首页banner
	public static void requestBannerData(String type, final HzsResultCallback callback) {
		// Loads the home banner of one type through get_rdrdbanner.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");

		formBuilder.addParams("type", type);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "get_rdrdbanner");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Loads the current points of the given username.
	 */
	public static void requestCurrentPoint(String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
		formBuilder.addParams("username", username);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "get_currentpoint");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				// Failures reach the caller as an empty string rather than err.
				callback.onError("");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}


		});

	}

	/**
	 * Loads delivery user information: the username argument goes out as id.
	 */
	public static void requestDeliveryUserInfo(String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
		formBuilder.addParams("id", username);
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "DeliveryUserInfo");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}
		});
	}

	/**
	 * Pages through the given username's entries; currentPage + "" and pageSize + "" write plain
	 * integers. The body reaches the callback untrimmed.
	 */
	public static void requestFreeHallData(String type, int currentPage, int pageSize, String username, final HzsResultCallback callback) {
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Moment");
		formBuilder.addParams("curPage", currentPage + "");
		formBuilder.addParams("pageSize", pageSize + "");
		formBuilder.addParams("username", username);
		formBuilder.addParams("type", type);
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "FreeHallGetMine");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response);
			}
		});

	}

	public static void requestGoodsActivity(final HzsResultCallback callback) {

		// Loads goods activities from BCHGoods through get_goodsactivitys.
		GetBuilder formBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
		formBuilder.addParams("username", EnjoyshopApplication.getUsername2());
		formBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
		formBuilder.addParams("interface", "get_goodsactivitys");
		formBuilder.build().execute(new StringCallback() {
			@Override
			public void onError(Call request, Exception e, int id) {
				callback.onError("err");
			}

			@Override
			public void onResponse(String response, int id) {
				callback.onSuccess(response.trim());
			}


		});

	}
    /**
     * 请求添加商品的二级分类数据
     */
    public static void requestGoodsSubCategory(final HzsResultCallback callback) {

        // Loads second-level goods categories through get_subtype; requestGoodsSuperCategory below
        // asks for the first level with get_supertype.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is recomputed from serverUrl on every request, so a change to that field
        // applies from the next call on.
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_subtype");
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
     * 请求添加商品的一级分类数据
     */
    public static void requestGoodsSuperCategory(final HzsResultCallback callback) {

        // Same request as requestGoodsSubCategory except for the interface value get_supertype.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        // goodsSearchCondition goes out as title, and page + "" writes the page as a plain
        // integer.
        postBuilder.addParams("title", goodsSearchCondition);
        postBuilder.addParams("page", page + "");
        postBuilder.addParams("pageSize", pageSize + "");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through the goods of the getUsername2() account in one state; subCategoryId goes
        // out as category and the page number as curPage.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("goodsstate", goodState);
        getBuilder.addParams("category", subCategoryId);
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("shopId", shopId);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads goods rights: type goes out as rights.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("username", username);
        getBuilder.addParams("id", id);
        getBuilder.addParams("rights", type);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through the comments of goodsId, with the page number sent as curPage.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("goodsid", goodsId);
        getBuilder.addParams("username", userName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads every goods right; type is sent with an empty value.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoods");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("type", "");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through orders: status goes out as goodsowner. type + "" leaves a String
        // unchanged, except that a null type becomes the text null.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "BCHGoodsOrder");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", userName);
        getBuilder.addParams("type", type + "");
        getBuilder.addParams("goodsowner", status);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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

    /**
     * Loads the task marquee messages through TaskMarqueeMessageGet.
     */
    public static void requestTaskMarqueeMessageData(final HzsResultCallback callback){
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Reads the stored login imei of the getUsername2() account.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through tools with type fixed to show and the page number sent as curPage.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through shop daily income: tabTitle goes out as username.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        getBuilder.addParams("username", tabTitle);
        getBuilder.addParams("page", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through the comments of one shop; shopId goes out as id and the page number as
        // curPage.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundShop");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("interface", "ShopCommentGet");
        getBuilder.addParams("id", shopId);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads icons of one label, sent as type.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        getBuilder.addParams("type", label);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Requests video resources with a fixed username literal instead of getUsername2(), so
        // every account sends the same name.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        getBuilder.addParams("username", "demoaccount");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through moments with one label: pullType goes out under the key lable and
        // latestTime as latestime.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Moment");
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("lable", pullType);
        getBuilder.addParams("latestime", latestTime + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads recharge points of the given account.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "AccountInformation");
        getBuilder.addParams("username", userName);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "get_rechargepoint");
        getBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // Loads shop details: shopId goes out as id and tag as type.
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "GroundTask");
        postBuilder.addParams("id", shopId);
        postBuilder.addParams("type", tag);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads first-level image categories through get_imgsupertype.
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads second-level image categories through get_imgsubtype.
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        postBuilder.addParams("interface", "get_imgsubtype");
        postBuilder.build().execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // label starts empty and stays empty for any pullType not listed below, so an unknown or
        // null pullType sends type with no value.
        String label = "";
        // Each known pullType picks one fixed label string: 头像 gives 7, 壁纸 8, 文案 6, 活动 5, 图标 9 and
        // 素材 10.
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
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "CommonInterface");
        getBuilder.addParams("type", label);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads long-task categories of one type from normalTask.
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        postBuilder.addParams("type", type);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Pages through peer shop goods: shopId goes out as username and goodsCategory as type.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Ground");
        getBuilder.addParams("curPage", page + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", shopId);
        getBuilder.addParams("type", goodsCategory);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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

        // Pages through text and video resources: label goes out as type, pullType as resourceid
        // and subCategoryType as function.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        getBuilder.addParams("type", label);
        getBuilder.addParams("resourceid", pullType);
        getBuilder.addParams("function", subCategoryType);
        getBuilder.addParams("page", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // label starts empty and stays empty for any pullType not in the chain below, so an
        // unknown pullType sends type with no value.
        String label = "";
        // 视频文案 and 图标 both map to 9, so those two choices send the same type; the others map to 6,
        // 5, 10, 7 and 8 in the order listed.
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
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "Resource");
        getBuilder.addParams("type", label);
        getBuilder.addParams("category", category);
        getBuilder.addParams("function", subCategoryType);
        getBuilder.addParams("page", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads task models of one main type: tabTitle goes out as mainType.
        GetBuilder postBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        postBuilder.addParams("mainType", tabTitle);
        postBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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
        // Loads task sub-category information: tabTitle goes out as category.
        OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask")
                .addParams("category", tabTitle)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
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
    public static void requestLongTaskType(final HzsResultCallback callback) {
        // Loads long-task types from the longTask endpoint, which the next six methods also use
        // with their own interface values.
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "requestLongTaskType");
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
     * Pages through long tasks of one taskType, with the page number sent as curPage.
     */
    public static void requestLongTask(int curPage, int pageSize, String taskType, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("taskType", taskType);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "requestLongTask");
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
     * Pages through long tasks of the getUsername2() account in one taskstate.
     */
    public static void requestLongTaskMe(String taskstate, int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("taskstate", taskstate);
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "requestLongTaskMe");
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
     * Loads one long task by taskid and tasktype.
     */
    public static void GetLongTaskById(String taskid, String tasktype, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("taskid", taskid);
        getBuilder.addParams("tasktype", tasktype);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "GetLongTaskById");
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
     * Loads attributes of a long task by taskid and creatuser.
     */
    public static void requestLongTaskAttr(String taskid, String creatuser, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("taskid", taskid);
        getBuilder.addParams("creatuser", creatuser);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "requestLongTaskAttr");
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
     * Reapplies a long-task attribute, sending taskid, valid, attributeid, creatuser and tasktype
     * unchanged.
     */
    public static void RePushLongTaskApplyAttr(String taskid, String valid, String attributeid, String creatuser, String tasktype, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "longTask");
        getBuilder.addParams("taskid", taskid);
        getBuilder.addParams("valid", valid);
        getBuilder.addParams("attributeid", attributeid);
        getBuilder.addParams("creatuser", creatuser);
        getBuilder.addParams("tasktype", tasktype);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface", "RePushLongTaskApplyAttr");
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
     * Creates a long task as a multipart POST: taskJson and version beside the files under
     * picFiles.
     */
    public static void LongTaskCreat(String taskJson, String version, List<File> picFiles, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.serverUrl + "longTaskPOST");
        postFormBuilder.addParams("taskJson", taskJson);
        postFormBuilder.addFiles("picFiles", picFiles);
        postFormBuilder.addParams("version", version);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl)).addParams("interface", "LongTaskCreat");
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

    /**
     * Pages through the tasks of the getUsername2() account: taskStatus goes out as taskstate.
     */
    public static void requestNormalTaskMe(String taskStatus, int curPage, int pageSize, final HzsResultCallback callback) {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl + "normalTask");
        getBuilder.addParams("taskstate", taskStatus);
        getBuilder.addParams("curPage", curPage + "");
        getBuilder.addParams("pageSize", pageSize + "");
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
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

    /**
     * 获取系统apk最新版本的下载地址
     */
    public static void requestUpdateApkUrl(String type, final HzsResultCallback callback) {
        // The base URL and the token both come from serverUrl. The interface parameter chooses
        // the operation, because several methods share the CommonInterface endpoint.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "CommonInterface")//
                .addParams("type", type)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "ApkUpdateUrl");
        // The trimmed body is forwarded; failures become err.
        builder.build().execute(new StringCallback() {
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
     * Loads VIP levels of one type from CommonInterface.
     */
    public static void requestVipLevelWithType(String type, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils//
                .get()//
                .url(EnjoyshopApplication.serverUrl + "CommonInterface")//
                .addParams("type", type)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "VipLevelGetWithType");
        builder.build().execute(new StringCallback() {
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
     * Loads earlier answers by answercreatuser for one maintype and tasktype.
     */
    public static void sameHistoryAnswerGet(String answercreatuser, String maintype, String tasktype, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils//
                .get()//
                .url(EnjoyshopApplication.serverUrl + "normalTask")//
                .addParams("answercreatuser", answercreatuser)
                .addParams("maintype", maintype)
                .addParams("tasktype", tasktype)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "GetSameHisAnswerByUsername");
        builder.build().execute(new StringCallback() {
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
     * Buys a shop activity: actId goes out as id. The body reaches the callback untrimmed.
     */
    public static void shopActivityBuy(String username, String actId, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.serverUrl + "GroundShop")
                .addParams("username", username)
                .addParams("id", actId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "GroundActivityBuy");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response);
            }
        });
    }

    /*外卖订单发货完成*/
    public static void shopDeliveryConfirm(String orderNum, final HzsResultCallback callback) {
        // Confirms delivery of an order: orderNum goes out as id.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "GroundTask")//
                .addParams("id", orderNum)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "ShopDeliveryConfirm");
        builder.build().execute(new StringCallback() {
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

    /*外卖订单接单*/
    public static void shopDeliveryStart(String orderNum, final HzsResultCallback callback) {
        // Starts delivery of an order: orderNum goes out as id; shopDeliveryConfirm sends the same
        // fields to finish it.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "GroundTask")//
                .addParams("id", orderNum)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "ShopDeliveryStart");
        builder.build().execute(new StringCallback() {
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


    /*入驻业务资质提交*/
    public static void shopQulificationSubmit(String postclass, List<File> fileList, final HzsResultCallback callback) {
        // Uploads qualification images under picFiles with postclass through
        // GroundShopLicenseCreat.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.serverUrl + "GroundShopPOST")//
                .addFiles("picFiles", fileList)
                .addParams("postclass", postclass)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "GroundShopLicenseCreat");
        builder.build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(Object response, int id) {
                // The parsed body is forwarded untrimmed.
                String s = String.valueOf(response);
                callback.onSuccess(s);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }

        });
    }

    public static void stopNormalTask(String mainid, String username, final HzsResultCallback callback) {
        // Stops the task mainid for the given username.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "normalTask")//
                .addParams("mainid", mainid)
                .addParams("username", username)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "stoptask");
        builder.build().execute(new StringCallback() {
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
     * 获取自己的 指定 状态商品
     *
     * @param category 分类
     */
    public static void studyRoomGetGoodsMe(String goodsstate, String category, int curPage, int pageSize,
                                           String shopId, final HzsResultCallback callback) {
        // Pages through study-room goods in one state and category, with the page number as
        // curPage.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "BCHGoods")//
                .addParams("goodsstate", goodsstate)//
                .addParams("category", category)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "studyRoomGetGoodsMe");
        builder.build().execute(new StringCallback() {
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
     * 删除自己的or指定商品
     */
    public static void studyRoomGoodsDel(String goodsid, String username, String shopId,
                                         final HzsResultCallback callback) {
        // Deletes study-room goods by goodsid in shop shopId.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "BCHGoods")//
                .addParams("goodsid", goodsid)//
                .addParams("username", username)
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "studyRoomDelgoods");
        builder.build().execute(new StringCallback() {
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
     * 自己 or 指定Id 的推荐商品 增加
     */
    public static void studyRoomGoodsPush(String postclass, final HzsResultCallback callback) {
        // Pushes study-room goods as a POST form with postclass only; no files are attached, yet
        // upload progress is still forwarded.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.serverUrl + "BCHGoodsPOST")//
                .addParams("postclass", postclass)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "push_study_room_goods");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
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
        // Searches study-room goods by key; same fields as GoodsSelectByKeyMe with a different
        // interface value.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "BCHGoods")//
                .addParams("username", username)
                .addParams("key", key)
                .addParams("shopId", shopId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "studyRoomGoodsSelectMeKey");
        builder.build().execute(new StringCallback() {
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
     * 发起答题提交
     * <p>
     * question   问题类
     * answerList  提交答案数组
     * File 图片文件列表
     */
    public static void submitQuestionData(String question, String answerList, String username, List<File> fileList, final HzsResultCallback callback) {
        // Submits a question as a multipart POST: question and answerList as text fields and the
        // files under picFiles.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.serverUrl + "GroundPOST")//
                .addParams("question", question)
                .addParams("answerList", answerList)
                .addParams("username", username)
                .addFiles("picFiles", fileList)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "QuestionCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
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
        // Takes a task down: taskmainId goes out as mainid and reason as reason. getUsername2() is
        // trimmed, so a null username throws here.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "normalTask")//
                .addParams("mainid", taskmainId)
                .addParams("reason", reason)
                .addParams("username", EnjoyshopApplication.getUsername2().trim())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "normalTaskDownAdmin");
        builder.build().execute(new StringCallback() {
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

    public static void taskInvalidRemind(String type, String mainId, final HzsResultCallback callback) {
        // Sends an invalid-task reminder of one type for mainId.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "normalTask")//
                .addParams("type", type)//
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("mainid", mainId)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "taskInvalidRemind");
        builder.build().execute(new StringCallback() {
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
     * 徒弟账户信息获取
     */
    public static void tuDiInfoGet(String tudiState, String uname, int curPage, int pageSize, final HzsResultCallback callback) {
        // Pages through linked accounts filtered by tudiState, with the page number as curPage.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "AccountInformation")//
                .addParams("tudistate", tudiState)//
                .addParams("username", uname)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "get_tudiinfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // Same shape as tuDiInfoGet, with tusunstate and get_tusuninfo.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "AccountInformation")//
                .addParams("tusunstate", tusunstate)//
                .addParams("username", uname)
                .addParams("curPage", String.valueOf(curPage))
                .addParams("pageSize", String.valueOf(pageSize))
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "get_tusuninfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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
        // Sends one image of a set per call to its own endpoint with no interface value. total and
        // index go out as imgnum and nownum, so the second of three images is imgnum=3 and
        // nownum=2; the token is the caller's uuId, not Utils.getToken.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.serverUrl + "uniUploadMultiAnswerImage")//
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
            public void onError(Call call, Exception e, int id) {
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
        // Uploads one video and one cover as separate files under videofile and coverfile, each
        // with the field name as its file name.
        PostFormBuilder builder = OkHttpUtils
                .post()//
                .url(EnjoyshopApplication.serverUrl + "ResourcePOST")//
                .addParams("postclass", postclass)
                .addParams("mainType", mainType)
                .addFile("videofile", "videofile", videofile)
                .addFile("coverfile", "coverfile", coverfile)
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "MicroVideoPost");
        builder.build().execute(new Callback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onResponse(Object response, int id) {

                // The parsed body is trimmed after String.valueOf before forwarding.
                callback.onSuccess(String.valueOf(response).trim());
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) throws Exception {
                return response.body().string();
            }
        });
    }

    /**
     * 任务中心用户任务统计信息获取
     */
    public static void userStatisticBeanGet(final HzsResultCallback callback) {
        // Loads task statistics of the getUsername2() account.
        GetBuilder builder = OkHttpUtils
                .get()//
                .url(EnjoyshopApplication.serverUrl + "normalTask")//
                .addParams("username", EnjoyshopApplication.getUsername2())
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "userStatisticBeanGet");
        builder.build().execute(new StringCallback() {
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
     * 微信登录接口
     *
     * @param imei 设备号
     */
    public static void wxLogin(String platform, String username, String code, String imei, final HzsResultCallback callback) {
        // The token here is derived from serverUrl like the others, and the WeChat code and imei
        // are sent next to it in the same query.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.serverUrl + "AccountInformation")
                .addParams("platform", platform)
                .addParams("username", username)
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("code", code)
                .addParams("imei", imei)
                .addParams("interface", "wxLogin");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Call request, Exception e, int id) {
                // Failures reach the caller as an empty string rather than err.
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

        // Requests WeChat payment data. A null couponBean sends coupon with an empty value,
        // otherwise its JSON; usePoint writes a decimal point, so 2 becomes 2.0, and version comes
        // from EnjoyshopApplication.versionName.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.serverUrl + "transfer")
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
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "v1/weixin/apppay.json");
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // When the trimmed body contains failback, the text before the first ## is shown
                // as a toast, so msg##failback shows msg. The trimmed body still goes to onSuccess
                // either way.
                if (response.trim().contains("failback")) {
                    String[] args = response.trim().split("##");
                    ToastUtils.showSafeToast(EnjoyshopApplication.getApp(), args[0]);
                }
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
        // Same fields as wxPayRequest, sent with the zfbpay operation.
        GetBuilder builder = OkHttpUtils
                .get()
                .url(EnjoyshopApplication.serverUrl + "transfer")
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
                .addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl))
                .addParams("interface", "zfbpay");
        builder.build().execute(new StringCallback() {

            @Override
            public void onError(Call request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The same failback handling as wxPayRequest: a toast shows the part before the
                // first ##, and the trimmed body is forwarded regardless.
                if (response.trim().contains("failback")) {
                    String[] args = response.trim().split("##");
                    ToastUtils.showSafeToast(EnjoyshopApplication.getApp(), args[0]);
                }
                callback.onSuccess(response.trim());
            }
        });
    }

}
