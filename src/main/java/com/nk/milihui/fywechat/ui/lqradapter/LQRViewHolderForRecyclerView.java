/*
 * Row holder that looks up views by id with findViewById on every call, caching none, and returns
 * itself from each setter.
 */
package com.nk.milihui.fywechat.ui.lqradapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public class LQRViewHolderForRecyclerView extends RecyclerView.ViewHolder implements LQRViewHolder {

    public LQRViewHolderForRecyclerView(View itemView) {
        super(itemView);
    }

    @Override
    public <T extends View> T getView(int viewId) {
        return itemView.findViewById(viewId);
    }

    @Override
    public LQRViewHolderForRecyclerView setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    @Override
    public LQRViewHolderForRecyclerView setViewVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    @Override
    public LQRViewHolderForRecyclerView setBackgroundColor(int viewId, int colorRes) {
        // Sets a resource as the background, so colorRes must be a colour or drawable resource id,
        // not an ARGB value.
        getView(viewId).setBackgroundResource(colorRes);
        return this;
    }
}
