/*
 * Plain holder that keeps just itemView; BaseRvAdapter requires its holder type to extend this.
 */
package com.nk.milihui.rdrdtiktop.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class BaseRvViewHolder extends RecyclerView.ViewHolder {
    public BaseRvViewHolder(View itemView) {
        super(itemView);
    }
}
