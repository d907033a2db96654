package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.io.File;
import java.util.List;

import okhttp3.Call;

/**
 * Each method sends one request to EnjoyshopApplication.extraText1 plus an endpoint name. The
 * "interface" parameter picks the server operation, so several methods share one endpoint and
 * differ only in that value. Every failure reaches the caller as the bare string "err", and the
 * Call and Exception are dropped, so callers cannot tell a timeout from a refused request.
 */
public class TaskRequestInterface {
   private final String TAG = "TaskRequestInterface ";


    public static void AddedServiceBuy(String type, String serviceid, String resid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"AddedService");
        // The type is already a String, so String.valueOf changes only one case: a null type goes
        // out as the four-letter text "null" rather than as null.
        getBuilder.addParams("type", String.valueOf(type));
        getBuilder.addParams("serviceid", serviceid);
        getBuilder.addParams("resid", resid);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is computed from the same extraText1 value that prefixes the URL.
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "AddedServiceBuy");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // Unlike every other method here, this one passes the response on untrimmed.
                // Callers comparing the text must allow for leading or trailing whitespace
                // themselves.
                callback.onSuccess(response);
            }
        });
    }

    public static void AddedServiceGet(int year, int month, int day, String type, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"AddedService");
        // Each date part is sent as a plain decimal with no padding and no range check. For
        // example, month 3 goes out as "3", not "03".
        getBuilder.addParams("year", String.valueOf(year));
        getBuilder.addParams("month", String.valueOf(month));
        getBuilder.addParams("day", String.valueOf(day));
        getBuilder.addParams("type", type);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "AddedServiceGet");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // trim() strips leading and trailing whitespace only, so a body of " 1\n" reaches
                // the callback as "1". Inner spaces are kept.
                callback.onSuccess(response.trim());
            }
        });
    }

    public static void ApplyRefund(String orderid, String username, String reason,String type,final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoodsOrder");
        getBuilder.addParams("id", orderid);
        // The username comes from the caller, not getUsername2(), so the refund is filed under
        // whatever name is passed in.
        getBuilder.addParams("username", username);
        getBuilder.addParams("reason", reason);
        getBuilder.addParams("type", type);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Looks up shop data for the given shopowner. The logged-in name is sent separately as
     * username, so the two may differ.
     */
    public static void BasicShopBeanGetMe(String shopowner, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GroundShop");
        getBuilder.addParams("shopowner", shopowner);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void BlackListGet(String reviewer, int page, int pageSize, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"CommonInterface");
        // Paging values go out as decimal strings with no range check. Page 2 with pageSize 20 is
        // sent as "2" and "20".
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pageSize));
        // The reviewer is sent in addition to the logged-in username. Neither replaces the other.
        getBuilder.addParams("reviewer", reviewer);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * The request carries the logged-in name from getUsername2() as username, together with the
     * order id.
     */
    public static void CancleOrder(String orderid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoodsOrder");
        getBuilder.addParams("id", orderid);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void ChatDeleteMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        // Delete, recall and resend all take the username from the caller. ChatSendMessage always
        // uses the logged-in name instead.
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void ChatReCallMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void ChatReSendMessage(String messageid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"ChatMessage");
        getBuilder.addParams("messageid", messageid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "ReSendChatMessage");
        // Note that the interface value is "ReSendChatMessage", which is ordered differently from
        // the method name.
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

    public static void ChatSendMessage(String message, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"ChatMessage");
        // The message text is sent as given, with no length or emptiness check. The sender is
        // always the logged-in user.
        getBuilder.addParams("message", message);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void DeleteOrderInfo(String orderid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoodsOrder");
        // This operation sends the order under the key "orderid". ApplyRefund and CancleOrder use
        // the same BCHGoodsOrder endpoint but send it as "id", so the key must match the
        // operation.
        getBuilder.addParams("orderid", orderid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void DynamicGetById(String id, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"Franchisee");
        getBuilder.addParams("id", id);
        // fixed account name rather than the logged-in user
        getBuilder.addParams("username", 	"sampleuser");
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Fetches one goods item by id as the logged-in user.
     */
    public static void GetGoodsById(String goodsid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Fetches one task by mainid. This uses the same normalTask endpoint as GetNormalTaskWithType
     * but a different interface value.
     */
    public static void GetNormalTaskById(String mainid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"normalTask");
        getBuilder.addParams("mainid", mainid);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GetNormalTaskWithType(String maintype, String nickname, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"normalTask");
        // The server key is "mainType" with a capital T. The lowercase parameter name does not
        // carry over.
        getBuilder.addParams("mainType", maintype);
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("nickname", 	nickname);
        // With no login held, creditpoint is sent as "0". Otherwise getSysLogin() is called a
        // second time to read the value, so the check and the read are two separate calls.
        getBuilder.addParams("creditpoint", 	(EnjoyshopApplication.getSysLogin() == null) ? "0" : String.valueOf( EnjoyshopApplication.getSysLogin().getCreditpoint()));
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GetSecret(final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"ManageGet");
        getBuilder.addParams("username", 	EnjoyshopApplication.getUsername2());
        // This is the only request that does not take its token from Utils.getToken. The token
        // field is sent empty, so this call never depends on what getToken reads.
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
     * The id is sent as given to the Resource endpoint under "VideoResourceGet".
     */
    public static void GetVideoResourceById(String id, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"Resource");
        getBuilder.addParams("id", id);
        getBuilder.addParams("username",	EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Rent workflow calls (apply back, confirm back, reject back, cancel) all post a postclass to
     * GoodsRent as the logged-in user. They differ only in the interface value.
     */
    public static void GoodsApplyBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsConfirmBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Deleting a goods item is the only goods operation here that also sends a shop id. The
     * username comes from the caller.
     */
    public static void GoodsDel(String goodsid, String username, String shopid, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", username);
        // The key is "shopId" in camel case, unlike the lowercase argument name. It must stay
        // exactly as the server expects.
        getBuilder.addParams("shopId", shopid);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsDown(String goodsid, String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoods");
        getBuilder.addParams("goodsid", goodsid);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsNearByGet(String username,String longitude, String latitude, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"Ground");
        // The username here is supplied by the caller rather than taken from the login.
        getBuilder.addParams("username", username);
        // Longitude comes before latitude in both the signature and the query. Both are forwarded
        // as strings unchanged, so the caller decides their format and precision.
        getBuilder.addParams("longitude", longitude);
        getBuilder.addParams("latitude", latitude);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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


    public static void GoodsPush(String postclass,String mainType, List<File> files, final HzsResultCallback callback)
    {
        // Multipart POST to BCHGoodsPOST. Every file in the list is attached under the field name
        // "picFiles", alongside the text fields.
        PostFormBuilder getBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1+"BCHGoodsPOST");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("mainType", mainType);
        getBuilder.addFiles("picFiles", files);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        getBuilder.addParams("interface", "push_goods");
        getBuilder.build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Upload progress is forwarded unchanged. Only the two POST methods pass
                // inProgress on to the caller; the GET methods report only success or "err".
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

    public static void GoodsRePush(String postclass,String mainType, List<File> files, final HzsResultCallback callback)
    {
        // Same endpoint and file field as GoodsPush. The server tells the two apart only by the
        // interface value "goodsModify" versus "push_goods".
        PostFormBuilder getBuilder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1+"BCHGoodsPOST");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addFiles("picFiles", files);
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsReUp(String goodsID,String username, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"BCHGoods");
        getBuilder.addParams("goodsid", goodsID);
        getBuilder.addParams("username", username);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsRejectBack(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

    public static void GoodsRentCancle(String postclass, final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        getBuilder.addParams("postclass", postclass);
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * Lists rent records for the username passed in, using the shop-side operation
     * GoodsRentGetShop. GoodsRentGetMe is the variant bound to the logged-in user.
     */
    public static void GoodsRentGet(String state, String username, int page, int pagesize , final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        // The page and pagesize are sent as decimal strings. The key is "pageSize" with a capital
        // S, whatever the argument is named.
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pagesize));
        getBuilder.addParams("username",username);
        getBuilder.addParams("state",state);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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
     * The same listing as GoodsRentGet, but always for the logged-in user and with the
     * "GoodsRentGetMe" operation.
     */
    public static void GoodsRentGetMe(String state, int page, int pagesize , final HzsResultCallback callback)
    {
        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1+"GoodsRent");
        getBuilder.addParams("page", String.valueOf(page));
        getBuilder.addParams("pageSize", String.valueOf(pagesize));
        getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        getBuilder.addParams("state",state);
        getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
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

}
