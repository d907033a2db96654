/*
 * Lists shop settings, one row per community, each with a goods switch, a delivery switch, a
 * minimum-order field, an apply-to-all button and an update button. Flipping a switch opens a
 * confirm dialog, sets the matching flag on the row's bean at once and sends that bean as JSON. On
 * a network error or a reply containing "failback" the flag is set back and the list redrawn.
 * Binding takes the switch listeners off before setting each switch from the bean, so redraws
 * never reopen a dialog. Update sends the row's edited values for that row only; apply-to-all
 * sends them once and, on success, copies them into every bean in the list.
 */
package com.nk.milihui.HAdapter;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.nk.milihui.R;
import com.nk.milihui.Rdrd_Mall.utils.ClickUtil;
import com.nk.milihui.Rdrd_Mall.utils.TaskRequestInterface;
import com.nk.milihui.Rdrd_Mall.utils.ToastUtils;
import com.nk.milihui.easeim.common.widget.SwitchItemView;
import com.nk.milihui.easeim.section.ground.bean.GroundShopBean;
import com.nk.milihui.fywechat.manager.HzsResultCallback;

import java.util.List;

import com.nk.milihui.HUtils.JsonUtils;

/**
 * The adapter is the click listener on every row view (set in onCreateViewHolder), and onClick
 * forwards the position stored in the row's tag.
 */
public  class  GroundShopSepInfoManageAdapter extends RecyclerView.Adapter<GroundShopSepInfoManageAdapter.ViewHolder> implements View.OnClickListener {
    private final String TAG = "GroundShopSepInfoManageAdapter ";
    private final List<GroundShopBean> mDatas;
    private LayoutInflater mInflater;
    /**
     * While null, row taps do nothing.
     */
    private GroundShopSepInfoManageAdapter.OnItemClickListener mOnItemClickListener = null;
    private final Context mContext;
    /**
     * The list is kept by reference, so add, clear and delete change the caller's list directly.
     */
    public GroundShopSepInfoManageAdapter(final List<GroundShopBean> mDatas, Context context) {
        this.mDatas = mDatas;
        mContext = context;
    }

    private GroundShopBean getData(int pos) {
        GroundShopBean data = mDatas.get(pos);
        return data;
    }

    /**
     * Appends the rows at the end.
     */
    public void addData(List<GroundShopBean> datas) {
        addData(0, datas);
    }

    /**
     * Reports the old size as removed from position 0; on an empty list that is a removal of zero
     * rows.
     */
    public void clearData() {
        int size = mDatas.size();
        mDatas.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Removes the first element equal to shopBean, if there is one, then redraws every row since
     * the removed position is not known here.
     */
    public void deleteData(GroundShopBean shopBean) {
        mDatas.remove(shopBean);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it skip the adapter's notify calls.
     */
    public List<GroundShopBean> getDatas() {
        return mDatas;
    }


    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // The tag is the Integer position written at the end of onBindViewHolder for this row.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());
        }
    }

    public void setOnItemClickListener(GroundShopSepInfoManageAdapter.OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    /**
     * A null or empty batch is ignored. Otherwise rows are appended at the end, whatever i, and
     * reported as inserted.
     */
    public void addData(int i, List<GroundShopBean> datas) {
        if (datas != null && datas.size() > 0) {
            mDatas.addAll(datas);
            notifyItemRangeInserted(mDatas.size() - datas.size(), datas.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull GroundShopSepInfoManageAdapter.ViewHolder holder, int pos) {
        // data is final so the listeners and dialog callbacks below can edit this row's bean after
        // binding returns.
        final GroundShopBean data = getData(pos);
        if (data.getType() == 0) {
            holder.tvTitle.setText(data.getGroundName());
        } else if (data.getType() == 1) {
            holder.tvTitle.setText("(主)" + data.getGroundName());
        }
        holder.tvTitle.setText(data.getGroundName());

        // 0 means closed and any other value is shown as open. The hint names the action a tap
        // would take. The listeners are taken off first, so setting the state here asks for no
        // confirmation (neither this row's after a reverted change nor a recycled row's old one).
        holder.sivGoods.setOnCheckedChangeListener(null);
        holder.sivDelivery.setOnCheckedChangeListener(null);
        if (data.getShopIsopen() == 0) {
            holder.sivGoods.setTvHint("点击开通商品服务");
            holder.sivGoods.getSwitch().setChecked(false);
        } else {
            holder.sivGoods.setTvHint("点击关闭商品服务");
            holder.sivGoods.getSwitch().setChecked(true);
        }

        if (data.getDeliveryIsopen() == 0) {
            holder.sivDelivery.setTvHint("点击开通配送服务");
            holder.sivDelivery.getSwitch().setChecked(false);
        } else {
            holder.sivDelivery.setTvHint("点击关闭配送服务");
            holder.sivDelivery.getSwitch().setChecked(true);
        }

        // Shows the stored minimum-order amount; what the user types stays only in the field until
        // update or apply reads it.
        holder.etFreeDeliveryFee.setText(String.valueOf(data.getStartDeliveryPrice()));
        // Apply-to-all: after confirming, the current switch and field values go into this row's
        // bean, which is sent once for all followed communities.
        holder.tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }


                AlertDialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage("当前社区的信息将同步到所有已关注社区，是否应用到全部")
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The switch states are read when confirm is pressed, so changes
                                // made while the dialog is open are included.
                                data.setShopIsopen(holder.sivGoods.getSwitch().isChecked() ? 1 : 0);
                                data.setDeliveryIsopen(holder.sivDelivery.getSwitch().isChecked() ? 1 : 0);
                                // The delivery cost is always sent as 0 from this screen.
                                data.setDeliveryCost(0);
                                try {
                                    // An empty field counts as 0. "25" gives 25, while "25.5" or
                                    // "abc" throw NumberFormatException, show the whole-number
                                    // prompt and stop before anything is sent.
                                    data.setStartDeliveryPrice(Integer.parseInt("".equals(holder.etFreeDeliveryFee.getText().toString()) ? "0" : holder.etFreeDeliveryFee.getText().toString()));
                                } catch (NumberFormatException e) {
                                    ToastUtils.showSafeToast(mContext, "起送金额请填写整数");
                                    return;
                                }
                                String dataString = JsonUtils.toJson(data);
                                // The button stays disabled until either callback runs, so a
                                // second request can't start while one is pending.
                                holder.tvApply.setEnabled(false);

                                TaskRequestInterface.GroundShopInfoApplyAll(dataString, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        holder.tvApply.setEnabled(true);

                                        ToastUtils.showSafeToast(mContext, "网络异常");

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        holder.tvApply.setEnabled(true);

                                        // Any reply containing "failback" counts as failure, and
                                        // the text before the first "##" is shown. For
                                        // "msg##failback" the toast says "msg"; with no "##" the
                                        // whole trimmed reply is shown.
                                        if (result.trim().contains("failback")) {
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, split[0]);
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "应用成功");

                                            // On success every row takes this row's four values,
                                            // and the full redraw sets each row's switches and
                                            // field from its bean.
                                            for (GroundShopBean bean : mDatas) {
                                                bean.setShopIsopen(data.getShopIsopen());
                                                bean.setDeliveryIsopen(data.getDeliveryIsopen());
                                                bean.setDeliveryCost(data.getDeliveryCost());
                                                bean.setStartDeliveryPrice(data.getStartDeliveryPrice());
                                            }
                                            notifyDataSetChanged();
                                        }
                                    }
                                });
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).create();
                dialog.show();
                // After this, back and outside taps no longer close the dialog; only its buttons
                // do.
                dialog.setCancelable(false);

            }
        });

        // Update: same reading of switches and field as apply, but sent for this row only; the
        // bean keeps the values whatever the reply is.
        holder.tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtil.isFastClick()) {
                    return;
                }

                data.setShopIsopen(holder.sivGoods.getSwitch().isChecked() ? 1 : 0);
                data.setDeliveryIsopen(holder.sivDelivery.getSwitch().isChecked() ? 1 : 0);
                data.setDeliveryCost(0);
                try {
                    data.setStartDeliveryPrice(Integer.parseInt("".equals(holder.etFreeDeliveryFee.getText().toString()) ? "0" : holder.etFreeDeliveryFee.getText().toString()));
                } catch (NumberFormatException e) {
                    ToastUtils.showSafeToast(mContext, "起送金额请填写整数");
                    return;
                }
                String dataString = JsonUtils.toJson(data);
                // Disabled until the reply arrives, as with apply.
                holder.tvUpdate.setEnabled(false);

                TaskRequestInterface.GroundShopInfoApplySingle(dataString, new HzsResultCallback<String>() {
                    @Override
                    public void onError(String error) {
                        holder.tvUpdate.setEnabled(true);

                        ToastUtils.showSafeToast(mContext, "网络异常");

                    }

                    @Override
                    public void onSuccess(String result) {
                        holder.tvUpdate.setEnabled(true);

                        // Same "failback" rule as apply: the text before "##" is shown; otherwise
                        // a success message.
                        if (result.trim().contains("failback")) {
                            String[] split = result.trim().split("##");
                            ToastUtils.showSafeToast(mContext, split[0]);
                        } else {
                            ToastUtils.showSafeToast(mContext, "更新成功");
                        }
                    }
                });
            }
        });


        // Attached only after the switch state is set above, so only later changes (user taps)
        // open this dialog.
        holder.sivGoods.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchItemView view, boolean isChecked) {
                int shopIsopen = data.getShopIsopen();
                String s;
                if (isChecked) {
                    s = "确认打开商品服务";
                } else {
                    s = "确认关闭商品服务";
                }
                // The dialog has only a confirm button and is made non-cancelable, so every change
                // that reaches it is confirmed and sent.
                AlertDialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage(s)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The flag is set before sending so the JSON carries the new
                                // state; it is undone below if the send fails.
                                if (isChecked) {
                                    data.setShopIsopen(1);
                                } else {
                                    data.setShopIsopen(0);
                                }
                                String dataString = JsonUtils.toJson(data);
                                // The switch is disabled while the request is pending so it can't
                                // be flipped again mid-request.
                                holder.sivGoods.setEnabled(false);
                                TaskRequestInterface.GroundShopInfoApplySingle(dataString, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        holder.sivGoods.setEnabled(true);
                                        // On a network error the flag goes back to the opposite of
                                        // isChecked. The redraw then sets the switch from the bean
                                        // without its listener, so no new dialog opens.
                                        if (isChecked) {
                                            data.setShopIsopen(0);
                                        } else {
                                            data.setShopIsopen(1);
                                        }
                                        notifyDataSetChanged();
                                        ToastUtils.showSafeToast(mContext, "网络异常");

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        holder.sivGoods.setEnabled(true);

                                        // A "failback" reply also sets the flag back; any other
                                        // reply keeps the new value, set again here.
                                        if (result.trim().contains("failback")) {
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, split[0]);
                                            if (isChecked) {
                                                data.setShopIsopen(0);
                                            } else {
                                                data.setShopIsopen(1);
                                            }
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "更新成功");
                                            if (isChecked) {
                                                data.setShopIsopen(1);
                                            } else {
                                                data.setShopIsopen(0);
                                            }
                                        }
                                        // Redraws in both cases so the switch matches the bean,
                                        // undoing the visual flip when the change was refused.
                                        notifyDataSetChanged();
                                    }
                                });

                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });

        // Works like the goods switch, but on the delivery flag and the delivery switch.
        holder.sivDelivery.setOnCheckedChangeListener(new SwitchItemView.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchItemView view, boolean isChecked) {
                int deliveryIsopen = data.getDeliveryIsopen();
                String s;
                if (isChecked) {
                    s = "确认打开配送服务";
                } else {
                    s = "确认关闭配送服务";
                }
                AlertDialog dialog = new AlertDialog.Builder(mContext, androidx.appcompat.R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setTitle("确认消息")
                        .setMessage(s)
                        .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (isChecked) {
                                    data.setDeliveryIsopen(1);
                                } else {
                                    data.setDeliveryIsopen(0);
                                }
                                String dataString = JsonUtils.toJson(data);
                                holder.sivDelivery.setEnabled(false);

                                TaskRequestInterface.GroundShopInfoApplySingle(dataString, new HzsResultCallback<String>() {
                                    @Override
                                    public void onError(String error) {
                                        // On error the delivery flag is set back and redrawn, as
                                        // for goods.
                                        holder.sivDelivery.setEnabled(true);
                                        if (isChecked) {
                                            data.setDeliveryIsopen(0);
                                        } else {
                                            data.setDeliveryIsopen(1);
                                        }
                                        notifyDataSetChanged();
                                        ToastUtils.showSafeToast(mContext, "网络异常");

                                    }

                                    @Override
                                    public void onSuccess(String result) {
                                        holder.sivDelivery.setEnabled(true);

                                        // A "failback" reply sets the delivery flag back; any
                                        // other reply keeps it.
                                        if (result.trim().contains("failback")) {
                                            String[] split = result.trim().split("##");
                                            ToastUtils.showSafeToast(mContext, split[0]);
                                            if (isChecked) {
                                                data.setDeliveryIsopen(0);
                                            } else {
                                                data.setDeliveryIsopen(1);
                                            }
                                        } else {
                                            ToastUtils.showSafeToast(mContext, "更新成功");
                                            if (isChecked) {
                                                data.setDeliveryIsopen(1);
                                            } else {
                                                data.setDeliveryIsopen(0);
                                            }
                                        }
                                        notifyDataSetChanged();
                                    }
                                });
                            }
                        }).create();
                dialog.show();
                dialog.setCancelable(false);
            }
        });
        // 将position保存在itemView的Tag中，以便点击时进行获取
        holder.itemView.setTag(pos);
    }

    @NonNull
    @Override
    public GroundShopSepInfoManageAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The inflater is taken from the parent's context each time a row is created.
        mInflater = LayoutInflater.from(parent.getContext());
        View view = mInflater.inflate(R.layout.adapter_ground_seperate, parent, false);
        // 将创建的View注册点击事件
        view.setOnClickListener(this);
        return new ViewHolder(view);
    }


    /**
     * Holds one row's views, looked up once when the layout is inflated.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        EditText etFreeDeliveryFee;
        TextView tvApply;
        TextView tvUpdate;
        SwitchItemView sivGoods;
        SwitchItemView sivDelivery;
        LinearLayout llDeliveryInfo;

        public ViewHolder(View itemView) {
            super(itemView);

            tvTitle = itemView.findViewById(R.id.tv_title);
            tvApply = itemView.findViewById(R.id.tv_btn_apply);
            tvUpdate = itemView.findViewById(R.id.tv_btn_update);
            sivGoods = itemView.findViewById(R.id.siv_goods);
            sivDelivery = itemView.findViewById(R.id.siv_delivery);
            llDeliveryInfo = itemView.findViewById(R.id.ll_delivery_info);
            etFreeDeliveryFee = itemView.findViewById(R.id.et_free_delivery_fee);
        }
    }


    /**
     * item点击接口
     */
    public interface OnItemClickListener {
        /**
         * pos is the adapter position stored in the row's tag at its last bind.
         */
        void onItemClick(View view, int pos);
    }
}
