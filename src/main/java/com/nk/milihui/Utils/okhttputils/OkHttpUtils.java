package com.nk.milihui.Utils.okhttputils;

import com.nk.milihui.Utils.okhttputils.builder.GetBuilder;
import com.nk.milihui.Utils.okhttputils.builder.PostFormBuilder;

/**
 * Entry point of the request builders: get() for a GET with its params in the query, post() for a
 * POST form (multipart once a file is added). Requests run on one shared OkHttpClient and their
 * results reach the callback on the main thread (see request.RequestCall).
 */
public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }
}
