package com.nk.milihui.okhttputils.model;

import java.util.LinkedHashMap;

/** Request headers, name to value. */
public class HttpHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();
}
