package com.nk.milihui.okhttputils.model;

import java.util.LinkedHashMap;

/** Query parameters, name to value. */
public class HttpParams {
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();
}
