/*
 * Wraps a list of shop type strings. It has a getter and no setter.
 */
package com.nk.milihui.HBean;

import java.util.List;

public class shopTypeAll {
    private List<String> shopType;

    public List<String> getShopType() {
        return shopType;
    }
}
