/*
 * Callback that hands the data of type T for the clicked item to the listener.
 */
package com.nk.milihui.easeim.section.inter;

public interface OnItemClickListener<T> {
    void onItemClick(T data);
}
