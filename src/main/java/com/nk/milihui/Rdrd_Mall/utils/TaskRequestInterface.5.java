package com.nk.milihui.Rdrd_Mall.utils;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.bean.TextResourceBean;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;
import com.nk.milihui.Utils.okhttputils.callback.Callback;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.bean.VideoResourceBean;

import java.io.File;
import java.util.List;

import unnamed.Request;
import unnamed.Response;

/**
 * Static request helpers. Each one builds a single request to EnjoyshopApplication.extraText1
 * followed directly by an endpoint name. It adds a token derived from that same base and picks the
 * server operation with the "interface" parameter. Nothing here parses the body, so onSuccess only
 * means the server answered; any business error has to be read from the text.
 */
public class TaskRequestInterface {

    public static void getDepositRecordInfo(String type, HzsResultCallback callback) {
        // The endpoint name is appended with no separator, so extraText1 must already end where a
        // path segment can begin.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // The token is computed again for each request from the base address, so it follows any
        // change to extraText1 made before the call.
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "DepositRecordGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // The request and exception are dropped here, so callers learn only that the call
                // failed, not why.
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                // callback must be non-null. It is first used when the request finishes, so a null
                // one fails then rather than at this call.
                callback.onSuccess(response.trim());

            }
        });
    }

    public static void convertPoint(String platform, double point, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "transfer");
        // The platform argument is what the server receives as username.
        builder.addParams("username", platform);
        // point + "" uses Double.toString, so 10 is sent as "10.0", 0.0001 as "1.0E-4" and
        // 12345678 as "1.2345678E7". The server has to accept that form.
        builder.addParams("point", point + "");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "ConvertPoint");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {

                callback.onSuccess(response.trim());
            }
        });
    }

    public static void convertPointRechargeToCashOut(String platform, double point, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "transfer");
        // The platform argument is what the server receives as username.
        builder.addParams("username", platform);
        // Same Double.toString form as in convertPoint: 2.5 goes out as "2.5" and 5 as "5.0".
        builder.addParams("point", point + "");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "ConvertPointRechargeToCash");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    public static void getCashOutRecordInfo(String type, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "cashout_record");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "AllRightsGetMe");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "VirtualResourceDown");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        // bean must be non-null. A null bean throws here, before any request is sent.
        builder.addParams("id", bean.getTextid());
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "TextResourceDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });

    }

    public static void deleteVideoResourceById(VideoResourceBean bean, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Resource");
        // bean must be non-null. A null bean throws here, before any request is sent.
        builder.addParams("id", bean.getVideoid());
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "VideoResourceDel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("platform", platform);
        // pushcode is sent as username and openid as code.
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("code", openid);
        builder.addParams("interface", "wxBind");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // Failure is reported with an empty string instead of "err", so callers that
                // compare the error text see a different value here.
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // platform is sent as username. Success only means a response arrived; the text says what
        // the server did with the account.
        builder.addParams("username", platform);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "CancleAccount");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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

        // This request sends no username, token or interface parameter, so it needs no stored
        // login name or token.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "accessAgreementGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // pushcode is sent as username, alongside platform.
        builder.addParams("platform", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "getAppsecretParams");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // Failure is reported with an empty string instead of "err".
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

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // platform is sent as the task's mainid and pushcode as username.
        builder.addParams("mainid", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "cancletask");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        // This is the only method here that types its callback; the others take a raw
        // HzsResultCallback.
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("username", username);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "AviteInfoThirty");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });
    }


    public static void chatSendImages(String platform, List<File> files, HzsResultCallback callback) {
        // The files need a form POST. The text parameters go into the same form body rather than
        // the query string.
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "ChatMessagePOST");
        // platform is sent as postclass; the stored login name goes as username.
        builder.addParams("postclass", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "ChatSendImageMessage");
        builder.build().execute(new StringCallback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // Upload progress is forwarded unchanged so the caller can show it.
                callback.inProgress(progress, total, id);
            }


            @Override
            public void onError(Request request, Exception e, int id) {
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
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "GoodsRentPOST");
        // platform is sent as username and postclass keeps its own key.
        builder.addParams("username", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("postclass", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "GoodsConfirmRentSubmit");
        // This uses the generic Callback rather than StringCallback, so it has to supply
        // parseNetworkResponse itself.
        builder.build().execute(new Callback() {
            @Override
            public void inProgress(float progress, long total, int id) {
                // The base implementation runs first, then the caller receives the same progress
                // values.
                super.inProgress(progress, total, id);
                callback.inProgress(progress, total, id);
            }

            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(Object response, int id) {
                // String.valueOf turns a null result into the text "null" instead of throwing, so
                // a caller can receive "null" as a success value.
                String result = String.valueOf(response);
                callback.onSuccess(result);
            }

            @Override
            public Object parseNetworkResponse(Response response, int id) {
                // The whole body is read here as one string. This is the only method that reads
                // the raw response itself, and its text reaches the caller untrimmed, unlike the
                // other methods.
                return response.body().string();
            }
        });


    }

    //增减任务模板数量
    public static void decreseTaskNum(String platform, String pushcode, HzsResultCallback callback) {

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        // platform is the task's mainid and pushcode is sent as text under "num".
        builder.addParams("mainid", platform);
        builder.addParams("num", pushcode);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "decreseTaskNum");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "Moment");
        // platform identifies the moment and pushcode is sent as username.
        builder.addParams("momentid", platform);
        builder.addParams("username", pushcode);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "MomentDelMine");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                // The body is passed on without trim(), so surrounding whitespace or a trailing
                // line break reaches the caller, unlike the other methods.
                callback.onSuccess(response);
            }


        });

    }


    public static void creatTaskModel(String platform, List<File> files, HzsResultCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(EnjoyshopApplication.extraText1 + "normalTaskPOST");
        // platform is sent as postclass; the stored login name goes as username.
        builder.addParams("postclass", platform);
        builder.addFiles("picFiles", files);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "creatTaskModel");
        // Progress from this upload is not passed on, so callers get only the final result.
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("postclass", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "deleteTaskModel");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }


    public static void clearInvalidNums(String platform, String pushcode, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "normalTask");
        builder.addParams("mainid", platform);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // pushcode is sent as the "type" of the numbers to clear for mainid.
        builder.addParams("type", pushcode);
        builder.addParams("interface", "taskInvalidNumClear");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "GroundShop");
        // platform goes out as username, pushcode as type and type as shopId.
        builder.addParams("username", platform);
        builder.addParams("type", pushcode);
        builder.addParams("shopId", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "ShopCategoryGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        // The type is fixed to "app" for this request.
        builder.addParams("type", "app");
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "QuestionAnswerGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "get_customerserviceinfo");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }
        });

    }



    public static void cashDetailSepGet(String username, String postclass, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        builder.addParams("username", username);
        // postclass is sent under the key "type".
        builder.addParams("type", postclass);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "CashdetailSepGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // Failure is reported with an empty string instead of "err".
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }


    /**
     * The response text is passed on as is; this method does not check whether the transfer went
     * through.
     */
    public static void cashOut(String openid, double money, String username, String platform, String type, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "transfer");
        builder.addParams("openid", openid);
        // money is sent under the key "point" in Double.toString form, so 1 becomes "1.0" and
        // 0.0005 becomes "5.0E-4".
        builder.addParams("point", money + "");
        builder.addParams("username", username);
        builder.addParams("platform", platform);
        builder.addParams("type", type);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        // Unlike every other request here, this interface value contains slashes. It travels as a
        // query value and is not appended to the URL path.
        builder.addParams("interface", "/transfer/transferPay");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "cashOutPriceBeanGet");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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

        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // username is sent as account and platform as mail. The stored login name goes separately
        // as username.
        builder.addParams("account", username);
        builder.addParams("mail", platform);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "getpasswd_bymail");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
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
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "AccountInformation");
        // platform is sent as account, account as the verification code and mail as the new
        // password.
        builder.addParams("account", platform);
        builder.addParams("code", account);
        builder.addParams("passwdnew", mail);
        builder.addParams("username", EnjoyshopApplication.getUsername2());
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "change_passwd");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                callback.onError("err");

            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());

            }
        });


    }



    public static void getAddress(String platform, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // platform is sent as username.
        builder.addParams("username", platform);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "get_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // Failure is reported with an empty string instead of "err".
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }


    public static void deleteAddress(String platform, String addressid, HzsResultCallback callback) {
        GetBuilder builder = OkHttpUtils.get().url(EnjoyshopApplication.extraText1 + "CommonInterface");
        // platform is sent as username and addressid picks the entry to remove.
        builder.addParams("username", platform);
        builder.addParams("addressid", addressid);
        builder.addParams("token", Utils.getToken(EnjoyshopApplication.extraText1));
        builder.addParams("interface", "del_myaddress");
        builder.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e, int id) {
                // Failure is reported with an empty string instead of "err".
                callback.onError("");
            }

            @Override
            public void onResponse(String response, int id) {
                callback.onSuccess(response.trim());
            }

        });
    }






}
