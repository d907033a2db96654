/*
 * Pairs a view-type number with an untyped payload; readers cast data according to type.
 */
package com.nk.milihui.Rdrd_Mall.adapter;

public class ItemModel {
    public int type;
    public Object data;

    public ItemModel(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
