/*
 * Sends requests to the server's "Ground" endpoint as HTTP GETs built with OkHttpUtils. Each
 * request carries an interface name that selects the operation, plus a token derived from the
 * server URL. Every method passes the raw response string to the caller's HzsResultCallback
 * through onSuccess, or reports the fixed text "err" through onError, dropping the exception.
 * Calls return at once and results arrive later through the callback. The lazily created singleton
 * holds no state, and saveUserAndGroundInfo is static, so it needs no instance.
 */
package com.nk.milihui.easeim.common.leancloud;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.Utils;
import com.nk.milihui.Utils.okhttputils.OkHttpUtils;
import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.callback.StringCallback;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import okhttp3.Call;

public class GroundManager {
    private static GroundManager instance;
    private final String TAG = "GroundManager ";

    private GroundManager() {

    }

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static GroundManager getInstance() {
        if (instance == null) {
            instance = new GroundManager();
        }
        return instance;
    }

    /**
     * Sends the given username and id under interface GroundJoin; the username is taken from the
     * caller rather than from EnjoyshopApplication.
     */
    public static void saveUserAndGroundInfo(String username, String id,final HzsResultCallback callBack){
            GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+ "Ground");
            getBuilder.addParams("username", username);
            getBuilder.addParams("id", id);
            getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
            getBuilder.addParams("interface", "GroundJoin");
            getBuilder.build().execute(new StringCallback() {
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
     * 根据keyword 获取圈子列表
     */
    public void getGroundListByKey(String key, final HzsResultCallback callBack) {
            // Sends key under interface GroundSearch, with the username read from
            // EnjoyshopApplication.getUsername2() instead of being passed in.
            GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+ "Ground");
            getBuilder.addParams("key", key);
            getBuilder.addParams("username", EnjoyshopApplication.getUsername2());
            getBuilder.addParams("token", Utils.getToken(EnjoyshopApplication.serverUrl));
            getBuilder.addParams("interface", "GroundSearch");
            getBuilder.build().execute(new StringCallback() {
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
     * Sends the new describe text for the given id under interface GroundDesModify, again with the
     * application's username; the callback receives the server's reply unparsed.
     */
    public void updateGroundDescribe(String id,String describe,final HzsResultCallback callBack){

        GetBuilder getBuilder = OkHttpUtils.get().url(EnjoyshopApplication.serverUrl+ "Ground");
        getBuilder.addParams("username",EnjoyshopApplication.getUsername2());
        getBuilder.addParams("id",id);
        getBuilder.addParams("describe",describe);
        getBuilder.addParams("token",Utils.getToken(EnjoyshopApplication.serverUrl));
        getBuilder.addParams("interface","GroundDesModify");
        getBuilder.build().execute(new StringCallback() {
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

}
