/*
 * Shows each address entry's code and name on a card and hands the tapped entry back to the caller
 * as a JSON string through the supplied callback. onCreateViewHolder inflates a row, and the
 * holder looks up the card and its two text views once. onBindData, overridden from the base
 * adapter, then fills the holder from one item and sets the tap handler. Repeated fast taps are
 * dropped by ClickUtil before the callback runs.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.HzsAddressItem;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.fywechat.manager.HzsResultCallback;
import com.nk.milihui.rdrdtiktop.base.BaseRvAdapter;
import com.nk.milihui.rdrdtiktop.base.BaseRvViewHolder;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class AddressItemSelectAdapter extends BaseRvAdapter<HzsAddressItem, AddressItemSelectAdapter.CommentViewHolder> {

    private Context mContext;
    private HzsResultCallback<String> mCallback;
    /**
     * The callback is called on a tap with no null check, so it must not be null.
     */
    public AddressItemSelectAdapter(Context context, List<HzsAddressItem> datas, HzsResultCallback<String> callback) {
        super(context, datas);
        mContext = context;
        mCallback = callback;
    }

    @Override
    public void onBindData(CommentViewHolder holder, final HzsAddressItem hzsAddressItem, int position) {
        int id = hzsAddressItem.getId();
        String name = hzsAddressItem.getName();
        String code = hzsAddressItem.getCode();
        // String.valueOf on a null String picks the Object overload and yields the text "null"
        // rather than throwing.
        holder.tvCode.setText(String.valueOf(code));
        holder.tvName.setText(String.valueOf(name));

        // The listener is replaced on every bind, so a recycled card always reports the item it
        // currently shows, held by the final parameter.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) return;
                mCallback.onSuccess(JsonUtils.toJson(hzsAddressItem));
            }
        });
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.item_address_item_select, parent,false);
        return new CommentViewHolder(v);
    }

    public class CommentViewHolder extends BaseRvViewHolder {
        CardView card;
        TextView tvCode;
        TextView tvName;

        public CommentViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.card);
            tvCode = itemView.findViewById(R.id.tvCode);
            tvName = itemView.findViewById(R.id.tvName);
        }
    }

}
