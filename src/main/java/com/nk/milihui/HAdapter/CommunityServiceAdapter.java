/*
 * Shows a vertical list of community shops, each row with an avatar, a name, a sales count,
 * delivery texts and a nested three-column grid of that shop's goods. The list passed to the
 * constructor is the adapter's own storage: addData, clearData and deleteData change it in place
 * and then notify RecyclerView. Whole-row taps go through this adapter's onClick, which reads the
 * position stored in the row tag and passes it to an optional OnItemClickListener. Taps on the
 * shop header instead open MainActivity with the shop serialized as JSON.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.nk.milihui.HShop.MainActivity;
import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.bean.BaiChuangHuiGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.GlideUtils;
import com.nk.milihui.Rdrd_Mall.utils.StringUtils;
import com.nk.milihui.easeim.section.ground.adapter.GroundGoodsAdapter;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.easeim.section.ground.bean.GroundShopGoodsBean;
import com.nk.milihui.fywechat.util.LogUtils;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

public class CommunityServiceAdapter extends RecyclerView.Adapter<CommunityServiceAdapter.ViewHolder>  implements View.OnClickListener {
    private final String TAG = "CommunityServiceAdapter ";
    /**
     * Kept by reference and handed out again by getDatas, so changes made through that reference
     * need a notify call from whoever makes them.
     */
    private final List<GroundShopGoodsBean> mDatas;
    private final Context mContext;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;

    public CommunityServiceAdapter(List<GroundShopGoodsBean>mDatas, Context mContext) {
        this.mDatas = mDatas;
        this.mContext=mContext;
    }

    // 用于获取data的方法。
    private GroundShopGoodsBean getData(int position) {
        return mDatas.get(position);
    }

    // 用于添加数据的方法
    public void addData(List<GroundShopGoodsBean>data) {
        // Delegates with position 0; the two-argument addData appends at the end whatever position
        // is given.
        addData(0, data);
    }
    public void clearData() {
        // The size is read before clear() so the removal notice covers every old row; on an empty
        // list the count is 0.
        int removedCount = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, removedCount);
    }
    public void deleteData(GroundShopGoodsBean sys_loginBean){
        mDatas.remove(sys_loginBean);
        notifyDataSetChanged();
    }
    public List<GroundShopGoodsBean> getDatas() {
        return mDatas;
    }
    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View view) {
        // The tag holds the position as of the last bind, set at the end of onBindViewHolder. With
        // no listener registered, the tap is ignored.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取position
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void addData(int position, List<GroundShopGoodsBean> data) {
        if (data != null && data.size() > 0) {
            // New items go to the end of the list. The change notice starts at position and spans
            // the new total, e.g. 4 rows plus 2 with position 0 notifies 6 rows from index 0.
            mDatas.addAll(data);
            notifyItemRangeChanged(position, mDatas.size());
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GroundShopGoodsBean data = getData(position);
        GroundShopBean groundShopBean=data.getGsb();
        GroundShopBasicBean groundShopBasicBean=data.getGsbb();
        List<BaiChuangHuiGoods> goodslist = data.getGoodslist();
        // Only an exact empty string selects the fixed default avatar; any other value, null
        // included, goes to GlideUtils.load.
        if(!"".equals(groundShopBasicBean.getShopCover())){
            GlideUtils.load(mContext,groundShopBasicBean.getShopCover(),holder.tvShopHead);
        }else {
            GlideUtils.load(mContext,"https://cdn.example/headimg/headimg.png",holder.tvShopHead);
        }
        // An empty shop name falls back to the owner. Either value passes through
        // StringUtils.getHideAccount before it is shown.
        if(!"".equals(groundShopBasicBean.getShopName())){
            holder.tvShopName.setText(StringUtils.getHideAccount(groundShopBasicBean.getShopName()));
        }else {
            holder.tvShopName.setText(StringUtils.getHideAccount(groundShopBasicBean.getShopOwner()));
        }
        holder.tvSaleNum.setText("已售"+groundShopBasicBean.getTotalSaleNum());
        holder.tvShopDeliveryCost.setText("免配送费");
        // The minimum order price comes from the shop's GroundShopBean, while the delivery cost
        // text is fixed.
        holder.tvShopFreeDeliveryCost.setText("起送￥"+groundShopBean.getStartDeliveryPrice());
        holder.rlShopHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When ClickUtil.isFastClick reports a rapid repeat, the tap is dropped before any
                // activity is started.
                if (ClickUtil.isFastClick()){
                    return;
                }
                LogUtils.d("CommunityServiceAdapter holder.rlShopHead.setOnClickListener:"+ JsonUtils.toJson(data));
                Intent mainIntent = new Intent(mContext, MainActivity.class);
                Bundle extras = new Bundle();
                extras.putString("type","社区店铺");
                // The whole item, goods list included, travels as JSON under the key
                // groundshopbean, next to type 社区店铺. MainActivity reads these keys to tell this
                // launch apart.
                extras.putString("groundshopbean",JsonUtils.toJson(data));
                mainIntent.putExtras(extras);
                mContext.startActivity(mainIntent);
            }
        });

        // A new nested adapter and a 3-span vertical staggered grid are created on every bind, so
        // a recycled row never shows the previous shop's goods. A null goods list leaves the new
        // adapter without data.
        GroundGoodsAdapter adapter = new GroundGoodsAdapter(false,null,mContext);
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3,StaggeredGridLayoutManager.VERTICAL);
        holder.rvShopGoods.setLayoutManager(staggeredGridLayoutManager);
        holder.rvShopGoods.setAdapter(adapter);
        if(goodslist!=null){
            adapter.setData(goodslist);
        }

        //将position保存在itemView的Tag中，以便点击时获取。
        holder.itemView.setTag(position);
    }

    //创建View，被LayoutManager所调用。
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The inflater is taken from the parent. Every row view gets this adapter as its click
        // listener, which forwards to OnItemClickListener.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.layout_community_service_list_item, parent, false);
        view.setOnClickListener(this);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }
    // 加载列表信息
    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvShopGoods;
        RelativeLayout rlShopHead;
        CircleImageView tvShopHead;
        TextView tvShopName;
        TextView tvSaleNum;
        TextView tvShopDeliveryCost;
        TextView tvShopFreeDeliveryCost;
        public ViewHolder(View view){
            super(view);
            rlShopHead = view.findViewById(R.id.rl_shop_head);
            tvShopHead = view.findViewById(R.id.iv_shop_avatar);
            tvShopName = view.findViewById(R.id.tv_shop_name);
            tvSaleNum = view.findViewById(R.id.tv_sale_num);
            tvShopDeliveryCost = view.findViewById(R.id.tv_shop_delivery_cost);
            tvShopFreeDeliveryCost = view.findViewById(R.id.tv_shop_free_delivery_cost);
            rvShopGoods = view.findViewById(R.id.rv_shop_goods_list);
        }
    }
}
