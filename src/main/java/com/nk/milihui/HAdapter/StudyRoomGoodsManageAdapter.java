/*
 * Lists the seats of a study room as rows showing seat number, category and shelf state, and lets
 * the owner delete a seat after confirming in a dialog. Binding gives each row's delete button a
 * handler that builds an AlertDialog and keeps it in a field. Confirming calls DeleteGoods, which
 * sends the request through TaskRequestInterface and, only on a reply of "success", removes the
 * item and refreshes. Row taps go through the adapter's own onClick, which passes the position
 * stored as the row's tag to an optional listener.
 */
package com.nk.milihui.HAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.HBean.GroundShopCategory;
import com.nk.milihui.HDialog.GoodsGroupBuyCreatDialog;
import com.nk.milihui.Rdrd_Mall.bean.StudyRoomGoods;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBasicBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

/**
 * 自习室下的座位信息适配器
 */
public class StudyRoomGoodsManageAdapter extends RecyclerView.Adapter<StudyRoomGoodsManageAdapter.ViewHolder>
        implements View.OnClickListener {

    private final String TAG = "StudyRoomGoodsManageAdapter ";
    private final Context mContext;
    private final List<StudyRoomGoods> mDatas;
    private OnItemClickListener mOnItemClickListener = null;
    private LayoutInflater mInflater;
    //  分类列表
    private List<GroundShopCategory> groundShopCategoryList;
    private GroundShopBasicBean gsbb;
    private GoodsGroupBuyCreatDialog goodsGroupBuyCreatDialog = null;
    ///  提示用户删除座位信息的dialog
    private AlertDialog dialog;

    /**
     * The list passed in is held by reference, so adds, removes and clears made here change the
     * caller's list as well.
     */
    public StudyRoomGoodsManageAdapter(List<StudyRoomGoods> mDatas, List<GroundShopCategory> groundShopCategoryList,
                                       GroundShopBasicBean gsbb, Context mContext) {
        this.mDatas = mDatas;
        this.mContext = mContext;
        this.groundShopCategoryList = groundShopCategoryList;
        this.gsbb = gsbb;
    }

    /**
     * 请求服务器删除自习室下的座位信息
     */
    private void DeleteGoods(StudyRoomGoods studyRoomGoods, TextView goods_delete) {
        // Disabling the delete button blocks a second request for the same seat until one of the
        // callbacks below enables it again.
        goods_delete.setEnabled(false);
        // The seat is identified to the server by goods id, owner and shop id together, all read
        // from the item captured when the row was bound.
        TaskRequestInterface.studyRoomGoodsDel(studyRoomGoods.getGoodsId(), studyRoomGoods.getGoodsOwner(),
                studyRoomGoods.getShopId()
                , new HzsResultCallback<String>() {
                    @Override
                    public void onError(String result) {
                        // On a request error the button is enabled again and the dialog held in
                        // the field is closed, with no message shown and no change to the list.
                        goods_delete.setEnabled(true);
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(String result) {
                        goods_delete.setEnabled(true);
                        // Replies are trimmed first; one containing "failback" carries its message
                        // before the first "##", so a reply "Seat busy##failback" shows "Seat
                        // busy".
                        if (result.trim().contains("failback")) {
                            String[] arr = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext, arr[0]);
                            dialog.dismiss();
                        } else {
                            // Only a reply of exactly "success" removes the seat; any other reply
                            // leaves the row and the dialog as they are.
                            if ("success".equals(result.trim())) {
                                ToastUtils.showSafeToast(mContext, "删除成功");
                                dialog.dismiss();
                                // Removal is by object, not position, so the right row goes even
                                // if positions shifted while the request ran; the full refresh
                                // then rebinds every row so each position tag is current again.
                                mDatas.remove(studyRoomGoods);
                                notifyDataSetChanged();
                            }

                        }

                    }
                });
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; positions come from
     * RecyclerView binding.
     */
    private StudyRoomGoods getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<StudyRoomGoods> list) {
        addData(0, list);
    }

    public void clearData() {
        // The size is read before clearing because it is 0 afterwards; with 4 rows this notifies
        // removal of positions 0 to 3.
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * 移除数据，供外部调用
     *
     * @param newsfeedBean 待移除的数据模型
     */
    public void deleteData(StudyRoomGoods newsfeedBean) {
        // List.remove(Object) drops the first element equal to the argument; an item not in the
        // list changes nothing but still triggers a full refresh.
        mDatas.remove(newsfeedBean);
        notifyDataSetChanged();
    }

    /**
     * 获取当前数据集合，供外部使用
     *
     * @return 模型集合
     */
    public List<StudyRoomGoods> getDatas() {
        // Returns the live list, so changes made through it skip the notify calls and the caller
        // must refresh the adapter itself.
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * 实现监听方法，执行自定义监听的回调方法
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // The tag must hold an Integer position; onBindViewHolder sets it on each row's root,
        // which is the view wired to this method.
        if (mOnItemClickListener != null) {
            //注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(view, (int) view.getTag());
        }

    }

    /**
     * 自定义监听方法，执行监听的回调方法
     *
     * @param mOnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * The list is always appended to the end of mDatas, whatever the position. A null or empty list
     * changes nothing.
     */
    public void addData(int position, List<StudyRoomGoods> list) {
        //判断当前集合是否为空，true为空，false代表有数据
        if (list != null && list.size() > 0) {
            mDatas.addAll(list);
            // The inserted range starts at the old end: with 5 rows and 3 added, the size becomes
            // 8 and positions 5 to 7 are notified.
            notifyItemRangeInserted(mDatas.size() - list.size(), list.size());
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvGoodsIndex, //// 座位编号
                goodsCategory, //// 商品分类
        goods_state,// 商品状态
        goods_delete; //// 删除座位信息


        public ViewHolder(View itemView) {
            super(itemView);
            tvGoodsIndex = itemView.findViewById(R.id.tvGoodsIndex);
            goodsCategory = itemView.findViewById(R.id.goodsCategory);
            goods_state = itemView.findViewById(R.id.goods_state);
            goods_delete = itemView.findViewById(R.id.goods_delete);
        }
    }

    /**
     * 创建ViewHolder
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        mInflater = LayoutInflater.from(viewGroup.getContext());
        View view = mInflater.inflate(R.layout.template_study_room_goods_outline, viewGroup, false);
        // Each row root routes taps to this adapter's onClick.
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }

    /**
     * 绑定viewHolder
     */
    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        StudyRoomGoods data = getData(i);
//        商品ID 商品分类
//        商品编号 商品状态 商品所属人
//        店铺ID
        String goodsId = data.getGoodsId();
        String goodsCategory = data.getGoodsCategory();
        int goodsIndex=data.getGoodsIndex();
        String goodsOwner = data.getGoodsOwner();
        // The state code picks the label below: "y" means on shelf, "n" means off shelf, and
        // anything else, null included, shows the unknown label; comparing from the literal side
        // keeps a null state from throwing.
        String goodsState = data.getGoodsState();
        String shopId = data.getShopId();

        ///  商品的状态 是否上架中，
        if ("y".equals(goodsState)) {
            viewHolder.goods_state.setText("上架中");
        } else if("n".equals(goodsState)) {
            viewHolder.goods_state.setText("已下架");
        }else {
             viewHolder.goods_state.setText("未知状态");
        }
        viewHolder.goodsCategory.setText(goodsCategory);
        // The number is appended to a fixed prefix, so seat index 12 shows as 编号：12.
        viewHolder.tvGoodsIndex.setText("编号："+goodsIndex);

        // The tag records the position at bind time; it stays right because list changes here are
        // followed by refreshes that rebind rows.
        viewHolder.itemView.setTag(i);
        // A new listener is set on every bind so it captures this row's item; a recycled holder
        // has its previous listener replaced.
        viewHolder.goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps return early so one burst opens a single dialog.
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //dialog参数设置
                dialog = new AlertDialog.Builder(mContext,R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认信息")  //设置标题
                        .setMessage("您确定删除该座位信息吗，删除后不可恢复！")  //设置内容
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {

                            // Confirming passes the item captured at bind time and this row's
                            // button to DeleteGoods.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  ///  确认按钮
                                ///  删除座位信息
                                DeleteGoods(data, viewHolder.goods_delete);
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            // Cancel adds nothing beyond the dialog's own dismissal on a button
                            // press.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {  ///  取消按钮

                            }
                        }).create();  //创建AlertDialog对象
                // The dialog is stored in the field before it is shown so DeleteGoods's callbacks
                // can dismiss it; opening a dialog on another row replaces the stored one.
                dialog.show();
            }
        });
    }

}
