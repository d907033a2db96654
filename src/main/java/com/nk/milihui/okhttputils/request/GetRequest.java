package com.nk.milihui.okhttputils.request;

import com.nk.milihui.okhttputils.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

/** A GET of url with the common headers and params, run on OkHttpUtils' client. */
public class GetRequest {
    private final String url;

    public GetRequest(String url) {
        this.url = url;
    }

    /** Runs the request on the calling thread; the caller closes the response. */
    public Response execute() throws IOException {
        OkHttpUtils utils = OkHttpUtils.getInstance();
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : utils.getCommonParams().urlParamsMap.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> header : utils.getCommonHeaders().headersMap.entrySet()) {
            request.header(header.getKey(), header.getValue());
        }
        return utils.getOkHttpClient().newCall(request.build()).execute();
    }
}
