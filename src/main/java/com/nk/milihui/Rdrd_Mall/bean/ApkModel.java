/*
 * Serializable holder for a downloaded app's name, icon URL and download URL, filled only through
 * setters. Being Serializable lets AppCacheUtils.put write it.
 */
package com.nk.milihui.Rdrd_Mall.bean;

import java.io.Serializable;

/**
 * 下载的App信息，由AppCacheUtils按下载地址缓存
 */
public class ApkModel implements Serializable {
    private String name;
    private String iconUrl;
    private String url;

    public void setName(String name) {
        this.name = name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
