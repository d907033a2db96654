package com.nk.milihui.Utils.okhttputils.builder;

import com.nk.milihui.Utils.okhttputils.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET request: the params are appended to the url's query in the order they were added; a key
 * added twice keeps its last value.
 */
public class GetBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder addParams(String key, String val) {
        params.put(key, val);
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new RequestCall(new Request.Builder().url(urlBuilder.build()).get().build());
    }
}
