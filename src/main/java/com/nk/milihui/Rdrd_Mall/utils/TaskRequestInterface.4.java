package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.HBean.GroundShopCategory;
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

/**
 * Static request helpers. Each one builds a single call to baseUrl plus an endpoint and attaches a
 * username, a token looked up from baseUrl and an interface name that picks the server action. The
 * outcome goes only to the given HzsResultCallback; nothing is returned.
 */
public class TaskRequestInterface {
    public static void ReportWithImage( final String POST, final String className,
                                                final List<File> imgs, final HzsResultCallback callback) {
        // A multipart POST is used because files travel with the fields. The username, token and
        // interface values go as form parts, the same as in the GET calls.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.baseUrl + "CommonInterfacePOST");
        postFormBuilder.addParams("postclass", POST);
        postFormBuilder.addParams("mainType", className);
        // Every file in imgs is attached under the single field name picFiles.
        postFormBuilder.addFiles("picFiles", imgs);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is looked up from baseUrl each time a request is built; it is not cached in
        // this class.
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        // Only the CommonInterfacePOST and normalTaskPOST uploads send terminal.
        postFormBuilder.addParams("terminal", "app");
        postFormBuilder.addParams("interface", "ReportPost");
        // A plain Callback is used rather than StringCallback so that upload progress can be
        // forwarded through inProgress.
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                // The request and exception are dropped, so every failure reaches the caller as
                // the same "err" text, whatever its cause.
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                // The reply is trimmed before delivery. ShopBannerCreat and
                // SubmitClassWithThreeImage hand theirs over untrimmed.
                callback.onSuccess(String.valueOf(o).trim());
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int i) {
                // Whatever this returns is what onResponse below receives as o. There it becomes
                // text through String.valueOf, so a null here reaches the caller as the four
                // letters "null".
                return response.a().n();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // super runs first, then the same three values reach the caller unchanged.
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }
        });
    }

    public static void ReviewNormalTaskAnswerAnyPay(final double POST, final int className, final int answerId,
                                                            final String answerValue, final String img, final List<File> hid, final HzsResultCallback callback) {
        // This upload shares the normalTaskPOST endpoint with ReviewNormalTaskAnswerWithImage. The
        // interface value putAnswerIsAnyPay is what sets the two apart.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.baseUrl + "normalTaskPOST");
        postFormBuilder.addParams("answerid", answerValue);
        postFormBuilder.addParams("answervalue", String.valueOf(answerId));
        postFormBuilder.addParams("answerreason", img);
        postFormBuilder.addParams("passnum", String.valueOf(className));
        // String.valueOf on a double always keeps a decimal part and switches to exponent form
        // from ten million up. For example, 5 is sent as "5.0", 12.5 as "12.5" and 10000000 as
        // "1.0E7".
        postFormBuilder.addParams("point", String.valueOf(POST));
        postFormBuilder.addFiles("picFiles", hid);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        postFormBuilder.addParams("terminal", "app");
        postFormBuilder.addParams("interface", "putAnswerIsAnyPay");
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void ReviewNormalTaskAnswerWithImage( final int POST, final int className,
                                                               final String answerId, final String answerValue, final List<File> img, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.baseUrl + "normalTaskPOST");
        // Mapping: answerId goes out as answerid, className as answervalue, answerValue as
        // answerreason and POST as passnum.
        postFormBuilder.addParams("answerid", answerId);
        postFormBuilder.addParams("answervalue", String.valueOf(className));
        postFormBuilder.addParams("answerreason", answerValue);
        postFormBuilder.addParams("passnum", String.valueOf(POST));
        postFormBuilder.addFiles("picFiles", img);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        postFormBuilder.addParams("terminal", "app");
        // The interface value put_myanswer selects this action on the shared normalTaskPOST
        // endpoint.
        postFormBuilder.addParams("interface", "put_myanswer");
        postFormBuilder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void SettleAdvertisementIncome(final double POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "transfer");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // The point amount is formatted the same way: 3 goes out as "3.0" and 20000000 as "2.0E7".
        builder.addParams("point", String.valueOf(POST));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "SettleAdvertisementIncome");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * longitude is sent as code and rdrd as type.
     */
    public static void SettleMediaShop(String longitude, String rdrd, final HzsResultCallback callBack) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "MediaShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("code", longitude);
        builder.addParams("type", rdrd);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "MediaShopSettle");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                // The reply is passed on without trim, so the caller sees any surrounding
                // whitespace the server sends. ShopBannerDel, ShopBannerInfoGet,
                // StudyRoomShopCouponGet and addedServiceMeGet do the same.
                callBack.onSuccess(s);
            }
        });
    }

    /**
     * rdrd is sent as shopId and latit as shopOwner. The files in longit go under picFiles.
     */
    public static void ShopBannerCreat(final String rdrd, final String latit, final List<File> longit, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.baseUrl + "GroundShopPOST");
        postFormBuilder.addFiles("picFiles", longit);
        postFormBuilder.addParams("shopId", rdrd);
        postFormBuilder.addParams("shopOwner", latit);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        postFormBuilder.addParams("interface", "ShopBannerCreat");
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                String str = String.valueOf(o);
                callback.onSuccess(str);
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int i) {
                String str = response.a().n();
                return str;
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                super.inProgress(progress, total, id);
                // Logs once on every progress tick before forwarding it.
                LogUtils.d("upProgress -- " + progress + "  total:" + total);
                callback.inProgress(progress, total, id);
            }
        });
    }

    /**
     * The user here is the POST argument, not the logged-in user. tap is sent as shopId, image as
     * shopOwner and className as id.
     */
    public static void ShopBannerDel(final String POST, final String tap,final String image,final String className, final HzsResultCallback callback) {
        // Many methods here share the GroundShop endpoint. Only the interface value tells them
        // apart, so it must stay paired with the parameters that action expects.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopId", tap);
        builder.addParams("shopOwner", image);
        builder.addParams("id", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopBannerDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * The user is the POST argument; tap is sent as shopId and image as shopOwner.
     */
    public static void ShopBannerInfoGet(final String POST, final String tap, final String image, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopId", tap);
        builder.addParams("shopOwner", image);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopBannerGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    /**
     * rdrd is sent as image, POST as name and className as shopId. The user is always the
     * logged-in one.
     */
    public static void ShopCategoryCreat(final String rdrd, final String POST, final String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("image", rdrd);
        builder.addParams("name", POST);
        builder.addParams("shopId", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopCategoryCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void ShopCategoryDel(GroundShopCategory groundShopCategory, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        // The username comes from the category's creator, not from the logged-in user. A null
        // category throws here, before any request is built.
        builder.addParams("username", groundShopCategory.getCreatuser());
        builder.addParams("id", groundShopCategory.getCategoryId());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopCategoryDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as username and tap as category.
     */
    public static void ShopCategorySortUpdate(final String POST, final String tap, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("category", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopCategorySortUp");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void ShopCategoryUpdate(final String POST, GroundShopCategory groundShopCategory, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        // The whole category object is serialized to JSON and sent as the GET query parameter
        // postclass, so every field it serializes ends up in the URL. The kind of update travels
        // separately as type, taken from POST.
        builder.addParams("postclass", JsonUtils.toJson(groundShopCategory));
        builder.addParams("type", POST);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ShopCategoryHeadUp");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as username, tap as vipid and rdrd as shopid.
     */
    public static void StudyRoomCouponDel(final String POST, String tap,String rdrd, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("vipid", tap);
        builder.addParams("shopid", rdrd);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "StudyRoomShopCouponDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * longitude is sent as username and POST as coupons.
     */
    public static void StudyRoomCouponSortUpdate(String longitude, final String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", longitude);
        builder.addParams("coupons", POST);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "StudyRoomCouponSortUpdate");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as postclass and className as shopid, under the logged-in user.
     */
    public static void StudyRoomShopCouponCreat(String POST, String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("postclass", POST);
        builder.addParams("shopid", className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "StudyRoomShopCouponCreat");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as username and tap as shopid.
     */
    public static void StudyRoomShopCouponGet(final String POST,final String tap, final HzsResultCallback callBack) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "GroundShop");
        builder.addParams("username", POST);
        builder.addParams("shopid", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "StudyRoomShopCouponGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callBack.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callBack.onSuccess(s);
            }
        });
    }

    public static void SubmitClassWithThreeImage( final String POST, final List<File> className, final HzsResultCallback callback) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url(EnjoyshopApplication.baseUrl + "GroundShopPOST");
        // The files go under coverimage here, not the picFiles name used by the other uploads.
        postFormBuilder.addFiles("coverimage", className);
        postFormBuilder.addParams("postclass", POST);
        postFormBuilder.addParams("username", EnjoyshopApplication.getUsername2());
        postFormBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        postFormBuilder.addParams("interface", "GroundShopBasicCreat");
        postFormBuilder.build().execute(new Callback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object o, int i) {
                String str = String.valueOf(o);
                callback.onSuccess(str);
            }

            @Override
            public Object parseNetworkResponse(ws2 response, int i) {
                String str = response.a().n();
                return str;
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
     * POST is sent as url for the logged-in user.
     */
    public static void SubmitSelectHeadImage( String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("url", POST);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "SelectHeadImagePush");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as username and tap as blackuser.
     */
    public static void TaskCenterBlackListAdd(final String POST, final String tap, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "normalTask");
        builder.addParams("username", POST);
        builder.addParams("blackuser", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "taskCenterBlackListAdd");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * The paging values come from tap as curPage and className as pageSize. The user is always the
     * logged-in one.
     */
    public static void TaskCenterBlackListGetMe(final String POST, final int tap, final int className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "normalTask");
        builder.addParams("curPage", String.valueOf(tap));
        builder.addParams("pageSize", String.valueOf(className));
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "taskCenterBlackListGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void TaskModelGet( final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "normalTask");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "TaskModelGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as content, together with the logged-in user.
     */
    public static void UniGetTaskByLink( String POST, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "normalTask");
        builder.addParams("content", POST);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "UniGetTaskByLink");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    /**
     * POST is sent as username and className as postclass.
     */
    public static void UpdateAddress(String POST, String className,  final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "CommonInterface");
        builder.addParams("username", POST);
        builder.addParams("postclass",className);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "up_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                // Unlike every other method in this class, a failure here reaches the caller as an
                // empty string, not "err". A check written against "err" does not match this call.
                callback.onError("");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void UsableServerInfoGet( final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "ClientUsableServerInfoGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void WxPayDetailGet(final String POST, final String tap, final String className, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "BCHGoodsOrder");
        builder.addParams("username", POST);
        // The third argument, className, is sent as id, and the second, tap, as type.
        builder.addParams("id", className);
        builder.addParams("type", tap);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "WxPayDetailGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

    public static void addedServiceMeGet(String username, int page, int pageSize, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "AddedService");
        builder.addParams("username", username);
        // This endpoint pages with a parameter named page, while taskCenterBlackListGetMe uses
        // curPage.
        builder.addParams("page", String.valueOf(page));
        builder.addParams("pageSize", String.valueOf(pageSize));
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "AddedServiceMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s);
            }
        });
    }

    public static void answerSignUpdate( String POST, String tap, String className, String type, final HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.baseUrl + "normalTask");
        builder.addParams("type", POST);
        builder.addParams("id", tap);
        builder.addParams("url", className);
        // The argument order does not follow the parameter names. POST is sent as type, tap as id,
        // className as url, and the last string, type, as username.
        builder.addParams("username", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.baseUrl));
        builder.addParams("interface", "AnswerSignUpdate");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(pm request, Exception e, int i) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String s, int i) {
                callback.onSuccess(s.trim());
            }
        });
    }

}
