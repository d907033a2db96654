package com.nk.milihui.Rdrd_Mall.bean;

import java.util.List;

/**
 * RecycleView 一级分类数据
 */

public class SortBean<T> {

    public int bigSortId;//品牌id
    public String bigSortName; //品牌简称
    public boolean isSelected;//是否被选中

    /**
     * list is never set here, so it is null until assigned.
     */
    public List<T> list; //品牌简称集合


    public static class ListBean {
        public int smallSortId;//品牌二级id
        public String smallSortName; //品牌二级 简称
    }
}
