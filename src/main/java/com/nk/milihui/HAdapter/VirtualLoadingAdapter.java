/*
 * Supplies one placeholder row that runs a loading animation. The constructor adds a single dummy
 * item so the adapter reports one row, and binding that row starts the LoadingView.
 */
package com.nk.milihui.HAdapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.nk.milihui.R;
import com.galrilix.acg.com.view.LoadingView;
import com.galrilix.acg.com.view.recycler.RecyclerAdapter;
import com.galrilix.acg.com.view.recycler.VirtualAdapter;

import com.alibaba.android.vlayout.layout.SingleLayoutHelper;

public class VirtualLoadingAdapter extends VirtualAdapter {

    public VirtualLoadingAdapter() {
        // The value is never read; it only makes the item count one.
        add(0);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new SingleLayoutHelper();
    }

    @Override
    public RecyclerAdapter.ViewHolder onCreateViewHolder(View itemView, int type) {
        return new VirtualLoadingAdapter.VH(itemView);
    }

    @Override
    public int getViewType(int index) {
        return 0;
    }

    public class VH extends RecyclerAdapter.ViewHolder {
        LoadingView loadingView;

        public VH(View itemView) {
            super(itemView);
            loadingView = itemView.findViewById(R.id.loadingView);
        }

        @Override
        public void onBind(Object o) {
            loadingView.start();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Casts the holder to RecyclerAdapter.ViewHolder before passing it on, so the holder must
        // be one that this adapter's onCreateViewHolder created.
        super.onBindViewHolder((RecyclerAdapter.ViewHolder) holder, position);
    }
}
