package com.nk.milihui.Utils.okhttputils.callback;

import java.io.IOException;

import okhttp3.Response;

/** Hands the whole answer body to onResponse as a String. */
public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws IOException {
        return response.body().string();
    }
}
