package com.nk.milihui.Rdrd_Mall.bean;

/**
 * 充当 recyclerView中网络获取的数据的 bean类
 */

public class SortItem<T> {
   public double  id; //id 有时可能存在 商品id 或 分类Id 比如 品牌 和 类别 这些的id 不一的
   public  String name; //名字
    public int viewType = 0; //控制 多类型item
    public  String type; //类型
    public T tcm; // 泛型
    /**
     * position starts at -1 and viewType at 0 until assigned.
     */
    public  int position = -1;
}
