/*
 * Lists GroundTaskModel delivery templates in a RecyclerView and lets the user delete one or pick
 * one. Each row shows the template's contact, ground, addresses, time limit, intro and price. The
 * delete button asks for confirmation in a dialog, then deletes the record by model id through
 * EnjoyshopApplication.getDatabaseService() and removes matching rows from mDatas before redrawing
 * the list. Tapping a row hands the view, its bean and its bind position to the
 * OnItemClickListener.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nk.milihui.R;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.EnjoyshopApplication;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Sqlite3.GroundTaskModel;

import java.util.Iterator;
import java.util.List;

/**
 * 快递模板适配器
 */
public class GroundTaskModelAdapter extends RecyclerView.Adapter<GroundTaskModelAdapter.ViewHolder> {

    // 布局展示类型
    private static final int NEW_SIMPLE_TYPE = 0;
    // 数据
    private final List<GroundTaskModel> mDatas;
    /**
     * Used to build the delete confirmation dialog, so it has to be a context that can show an
     * AlertDialog.
     */
    private Context mContext;

    public interface OnItemClickListener {
        /**
         * Receives the template bean and its position directly, so the caller does not have to
         * read the view tag.
         */
        void onItemClick(View view, GroundTaskModel groundTaskModel, int position);
    }

    private OnItemClickListener mOnItemClickListener = null;

    private final String TAG = "GroundTaskModelAdapter ";

    public GroundTaskModelAdapter(List<GroundTaskModel> mDatas, Context mContext1) {
        this.mDatas = mDatas;
        mContext = mContext1;
    }

    /**
     * There is no bounds check; RecyclerView only asks for positions below getItemCount.
     */
    private GroundTaskModel getData(int position) {
        return mDatas.get(position);
    }

    public void addData(List<GroundTaskModel> newData) {
        addData(NEW_SIMPLE_TYPE, newData);
    }

    /**
     * Empties the list passed to the constructor, so the caller's list is cleared too.
     */
    public void clearData() {
        mDatas.clear();
        notifyDataSetChanged();
    }

    public List<GroundTaskModel> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mDatas == null ? 0 : mDatas.size();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * New items are always appended, whatever the position, and addData(list) passes 0. A null
     * list adds nothing.
     */
    public void addData(int position, List<GroundTaskModel> newData) {
        // A non-empty list is appended and notified as a range; an empty list triggers a full
        // redraw, and a null list is skipped entirely.
        if (null != newData && newData.size() > 0) {
            mDatas.addAll(newData);
            notifyItemRangeInserted(mDatas.size() - newData.size(), newData.size());
        } else if (null != newData) {
            mDatas.addAll(newData);
            notifyDataSetChanged();
        }
    }

    /**
     * ViewHolder
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        // 常规字段
        TextView tvDel;
        TextView tvName;
        TextView tvPhone;
        TextView tvGroundName;
        TextView tvStartAddress;
        TextView tvToAddress;

        TextView tvLimit;
        TextView tvIntro;
        TextView tvPrice;

        /**
         * Looks up each row view once per holder, so binding does not repeat findViewById.
         */
        public ViewHolder(View view) {
            super(view);
            tvDel = view.findViewById(R.id.tvDel);
            tvPrice = view.findViewById(R.id.tvPrice);
            tvGroundName = view.findViewById(R.id.tvGroundName);
            tvStartAddress = view.findViewById(R.id.tvStartAddress);
            tvName = view.findViewById(R.id.tvName);
            tvPhone = view.findViewById(R.id.tvPhone);
            tvToAddress = view.findViewById(R.id.tvToAddress);
            tvLimit = view.findViewById(R.id.tvLimit);
            tvIntro = view.findViewById(R.id.tvIntro);
        }
    }

    @Override
    public void onBindViewHolder(GroundTaskModelAdapter.ViewHolder viewHolder, int position) {
        // 获取bean
        final GroundTaskModel bean = getData(position);
        
        // 常规字段
        final String modelId = bean.getModelId();
        bean.getModelCreatuser();
        String modelIntroduction = bean.getModelIntroduction();
        // Price and limit are Integer values; a null price prints as the text "null" through
        // String.valueOf.
        Integer modelPrice = bean.getModelPrice();
        String modelStartAddress = bean.getModelStartAddress();
        String modelEndAddress = bean.getModelEndAddress();
        String modelGroundName = bean.getModelGroundName();
        Integer modelLimitMinute = bean.getModelLimitMinute();
        String modelPhone = bean.getModelPhone();
        String modelNickName = bean.getModelNickName();

        viewHolder.tvName.setText(modelNickName);
        viewHolder.tvPhone.setText(modelPhone);

        viewHolder.tvGroundName.setText(modelGroundName);
        viewHolder.tvStartAddress.setText(modelStartAddress);
        viewHolder.tvToAddress.setText(modelEndAddress);
        // A limit of 30, for example, shows as 跑单限时30分钟.
        viewHolder.tvLimit.setText("跑单限时" + modelLimitMinute + "分钟");
        viewHolder.tvIntro.setText(modelIntroduction);
        viewHolder.tvPrice.setText(String.valueOf(modelPrice));
        
        viewHolder.tvDel.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                Dialog dialog = new AlertDialog.Builder(mContext, R.style.Theme_AppCompat_Light_Dialog_Alert).setTitle("确认消息")
                        .setMessage("确定删除快递配送模板信息吗？")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The database record is deleted first, then the in-memory rows,
                                // so the list matches storage after the dialog closes.
                                EnjoyshopApplication.getDatabaseService().ExpressCollectionDeleteData(modelId);
                                Iterator iter = mDatas.iterator();
                                while (iter.hasNext()) {
                                    GroundTaskModel eb = (GroundTaskModel)iter.next();
                                    String eId = eb.getModelId();
                                    // Every row with the same model id is removed, through the
                                    // iterator so that the removal does not break the loop.
                                    if (eId.equals(modelId)) {
                                        iter.remove();
                                    }
                                }
                                // A full refresh is used because removing rows shifts the
                                // positions of the rows after them.
                                notifyDataSetChanged();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .create();
                dialog.show();
                // Once this is set, the back key and taps outside do not close the dialog, so the
                // user has to press one of its buttons.
                dialog.setCancelable(false);
            }
        });
        // Stores the bind position on the row view as well, although the listener already receives
        // it directly.
        viewHolder.itemView.setTag(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }
                //如果设置了回调，则回调点击事件
                if (mOnItemClickListener != null) {
                    // The bean and position are captured at bind time; after a deletion,
                    // notifyDataSetChanged rebinds the rows, so the values passed here are
                    // refreshed.
                    mOnItemClickListener.onItemClick(v, bean, position);
                }
            }
        });

    }

    @Override
    public GroundTaskModelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false lets RecyclerView add the view itself while still
        // using the parent's layout params.
        return new GroundTaskModelAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ground_task_model, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one template layout, so there is a single view type.
        return NEW_SIMPLE_TYPE;
    }


}
